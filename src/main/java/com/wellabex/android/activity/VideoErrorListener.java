/*
 * When the script game's popup video fails, hides the popup's progress indicator, clears the
 * playing flag and shows a short toast.
 */
package com.wellabex.android.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

/** The script game's popup video cannot be played: says so. */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
	private final ScriptGameActivity activity;

	VideoErrorListener(ScriptGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.popupProgress.setVisibility(View.GONE);
		activity.isVideoPlaying = false;
		Toast.makeText(activity, "视频播放失败", Toast.LENGTH_SHORT).show();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// VideoCompletionListener, which would restart the broken video.
		return true;
	}
}
