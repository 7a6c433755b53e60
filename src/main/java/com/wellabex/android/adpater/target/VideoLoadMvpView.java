/*
 * Callbacks a view offers a video-loading target: play a local path, supply its TextureVideoView,
 * and receive player events.
 */
package com.wellabex.android.adpater.target;

import android.media.MediaPlayer;

import com.waynell.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {
	void playVideo(String url);

	TextureVideoView getVideoView();

	void onVideoPrepared(MediaPlayer mp);

	void onVideoStart();

	void onVideoError();
}
