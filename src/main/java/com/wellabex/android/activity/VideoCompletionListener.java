package com.wellabex.android.activity;

import android.media.MediaPlayer;

/** The script game's popup video plays in a loop while the popup is open. */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	private final ScriptGameActivity activity;

	VideoCompletionListener(ScriptGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// This restarts at the end, so the video loops until the popup is closed.
		activity.popupVideo.start();
	}
}
