package com.wellabex.android.activity;

import java.util.TimerTask;

/** One frame (every 20 ms) of the script game's turning reel while a draw runs. */
class FrameTimerTask extends TimerTask {
	private final ScriptGameActivity activity;

	FrameTimerTask(ScriptGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs on the Timer's thread. The view itself is moved only through uiHandler, on the
		// main thread.
		activity.elapsedTime = System.currentTimeMillis() - activity.startTime;
		activity.uiHandler.obtainMessage(TimerTickHandler.FRAME).sendToTarget();
	}
}
