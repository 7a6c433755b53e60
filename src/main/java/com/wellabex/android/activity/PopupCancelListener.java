package com.wellabex.android.activity;

import android.content.DialogInterface;

/**
 * The script game's popup is closed: stops its video, stops a running download of the clip
 * (isReady ends it) and lets the next shake draw again.
 */
class PopupCancelListener implements DialogInterface.OnCancelListener {
	private final ScriptGameActivity activity;

	PopupCancelListener(ScriptGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Playback stops first, so the draw flags below describe a popup that is already closed.
		activity.popupVideo.stopPlayback();
		activity.isVideoPlaying = false;
		// This also lets a new shake start a new draw.
		activity.isReady = true;
	}
}
