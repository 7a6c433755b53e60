package com.wellabex.android.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Starts the drawn video (msg.obj, its URL) in the script game's popup while that is open. */
class VideoReadyHandler extends Handler {
	private final ScriptGameActivity activity;

	VideoReadyHandler(ScriptGameActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A URL arriving after the popup closed, or after the activity was destroyed, is dropped
		// rather than played.
		if (activity.isDestroyed || activity.popupDialog == null || !activity.popupDialog.isShowing()) {
			return;
		}
		activity.popupProgress.setVisibility(View.GONE);
		activity.popupVideo.setVideoURI(Uri.parse((String) msg.obj));
		activity.popupVideo.start();
		activity.isVideoPlaying = true;
	}
}
