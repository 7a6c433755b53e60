/*
 * Shows a video file's download progress in a TextView, while the wrapped VideoLoadTarget receives
 * the finished file.
 */
package com.wellabex.android.adpater.target;

import android.view.View;
import android.widget.TextView;

import java.io.File;

public class VideoProgressTarget extends ProgressTarget<String, File> {
	private final TextView progressText;

	public VideoProgressTarget(VideoLoadTarget target,
							   TextView progressText) {
		super(target);
		this.progressText = progressText;
	}

	@Override
	public float getProgressGranularity() {
		// Replaces the base class value of 1.0 with 0.1.
		return 0.1f;
	}

	@Override
	protected void onProgress(long progress, long total) {
		// Integer percentage: 250 of 1000 bytes gives 25. total is never Long.MAX_VALUE here,
		// because that value routes to onStart instead.
		String text = "加载中(" + (int) (progress * 100 / total) + ")...";
		progressText.setText(text);
	}

	@Override
	protected void onStart() {
		// Makes the text visible in case it was hidden, then shows the loading text without a
		// percentage.
		progressText.setVisibility(View.VISIBLE);
		progressText.setText("加载中...");
	}

	@Override
	protected void onComplete() {
	}

	@Override
	protected void onReset() {
	}
}
