package com.wellabex.android.activity;

import com.wellabex.android.domain.RandomVideoInfo;

/**
 * Plays the drawn video in the popup from its URL and meanwhile downloads it as the game's clip
 * (scriptgame.mp4), which the shot is joined to.
 */
class PopupDownloadTask implements Runnable {
	private final ScriptGameActivity activity;

	PopupDownloadTask(ScriptGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RandomVideoInfo video = activity.randomVideos.get(0);
		String url = ScriptDownloadTask.absolute(video.getVideoMp4());
		// The popup gets the URL first, so playback streams while the file below downloads.
		activity.videoHandler.obtainMessage(0, url).sendToTarget();
		activity.downloadVideoFile(url, "scriptgame.mp4");
	}
}
