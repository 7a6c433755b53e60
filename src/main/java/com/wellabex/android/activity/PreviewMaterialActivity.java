/*
 * Plays a video file for preview. The path comes from the "videoPath" extra of the starting intent
 * and is handed to the VideoView. The view's prepared callback goes to a PreviewPreparedListener
 * built with this activity and the view.
 */
package com.wellabex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import com.wellabex.android.R;

/**
 * 素材预览播放界面
 */
public class PreviewMaterialActivity extends BaseActivity {

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previewmaterial);
		intent=this.getIntent();
		String videopath=intent.getStringExtra("videoPath");
		VideoView videoView=(VideoView)findViewById(R.id.vv_preview);
		videoView.setVideoPath(videopath);
		videoView.setOnPreparedListener(new PreviewPreparedListener(this,videoView));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
