/*
 * Glide target bound to a TextureVideoView that hands a downloaded video file and player events to
 * a VideoLoadMvpView. When the file is ready, its absolute path goes to playVideo. The view's
 * media player callbacks are routed back to the same MVP view.
 */
package com.wellabex.android.adpater.target;

import android.media.MediaPlayer;
import android.os.Build;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;

public class VideoLoadTarget extends ViewTarget<TextureVideoView, File>
		implements TextureVideoView.MediaPlayerCallback {
	private final VideoLoadMvpView mvpView;

	public VideoLoadTarget(VideoLoadMvpView mvpView) {
		super(mvpView.getVideoView());
		// view was set by the super constructor from mvpView.getVideoView(), so the callback is
		// registered on that same widget.
		view.setMediaPlayerCallback(this);
		this.mvpView = mvpView;
	}

	@Override
	public void onResourceReady(File resource,
			GlideAnimation<? super File> glideAnimation) {
		mvpView.playVideo(resource.getAbsolutePath());
	}

	@Override
	public void getSize(SizeReadyCallback cb) {
		// Reporting the original size right away means Glide never waits for the view's layout to
		// learn a size.
		cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mvpView.onVideoError();
		// Returning true marks the error as handled by the player listener.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		boolean result = false;
		if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			mvpView.onVideoStart();
			result = true;
		}
		return result;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mvpView.onVideoPrepared(mp);
		// The rendering-start info event only exists from API 17, so older devices signal start
		// when the player is prepared.
		if (android.os.Build.VERSION.SDK_INT < 17) {
			mvpView.onVideoStart();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}
