package com.wellabex.android.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.wellabex.android.R;
import com.wellabex.android.domain.RandomVideoInfo;

import java.net.URLEncoder;

/**
 * The script game's draw on the main thread: START asks the game's URL for a random video of the
 * selected script category while the reel turns (FRAME), DRAWN stops the reel after at least
 * {@link #MIN_TURN} ms and shows the drawn video's picture, which opens the video when tapped.
 */
class TimerTickHandler extends Handler {
	static final int START = 0;
	static final int FRAME = 1;
	static final int DRAWN = 2;
	/** The reel turns at least this long, even when the answer comes sooner. */
	static final long MIN_TURN = 2000;

	private final ScriptGameActivity activity;

	TimerTickHandler(ScriptGameActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed) {
			return;
		}
		switch (msg.what) {
			case START:
				// This stays set until DRAWN arrives, which marks a draw as running.
				activity.isPaused = true;
				final String url = activity.getResources().getString(R.string.scriptgameurl);
				final String cateid = activity.selectedScriptName;
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean drawn = false;
						try {
							// This is the network request and picture download, done off the main
							// thread. Any failure leaves drawn false.
							activity.parseVideoInfo(ScriptDownloadTask.read(url + "?cateid=" + URLEncoder.encode(cateid, "UTF-8")));
							if (!activity.randomVideos.isEmpty()) {
								RandomVideoInfo video = activity.randomVideos.get(0);
								activity.downloadImageFile(ScriptDownloadTask.absolute(video.getPictureJpg()), "scriptgame.jpg");
								drawn = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The wait keeps the reel turning at least MIN_TURN. An answer after 600
						// ms waits 1400 ms more; an answer after 3000 ms gives a negative wait,
						// clamped to 0.
						long wait = MIN_TURN - (System.currentTimeMillis() - activity.startTime);
						// arg1 carries the result: 1 drawn, 0 nothing drawn. Posting from this
						// thread is fine because the handler runs on the main looper.
						sendMessageDelayed(obtainMessage(DRAWN, drawn ? 1 : 0, 0), Math.max(0, wait));
					}
				}).start();
				break;
			case FRAME:
				// The reel moves a sixth of an item per frame, so one item every six frames.
				activity.topRecycler.scrollBy(activity.itemSize / 6, 0);
				break;
			case DRAWN:
				if (activity.playTimer != null) {
					// The reel stops whether or not the draw succeeded.
					activity.playTimer.cancel();
				}
				activity.isPaused = false;
				if (msg.arg1 == 0) {
					Toast.makeText(activity, "没有摇到剧本,请再试一次", Toast.LENGTH_SHORT).show();
					break;
				}
				// The picture is shown only if its file was written.
				if (activity.scriptFile != null && activity.scriptFile.isFile()) {
					activity.bottomImage.setImageBitmap(BitmapFactory.decodeFile(activity.scriptFile.getPath()));
				}
				activity.bottomLayout.startAnimation(activity.animIn);
				break;
		}
	}
}
