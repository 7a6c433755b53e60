/*
 * Plays one audio file at a time through a single shared static MediaPlayer, which play creates
 * and stop releases. When play is called while a player exists, it fires the previous
 * PlaybackCallback, then resets and reuses that player. stop fires the callback and drops both.
 * The paused flag links pause and resume, so resume only restarts playback that this class paused.
 */
package com.wellabex.android.helper;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

	private static MediaPlayer mediaPlayer;
	private static PlaybackCallback completionCallback;
	private static boolean paused = false;

	public interface PlaybackCallback {
		public void onComplete();
	}

	public static void play(final String filePath, final MediaPlayer.OnCompletionListener completion, final PlaybackCallback callback) {
		if (mediaPlayer == null) {
			completionCallback = callback;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
					// Resets the player to idle after an error. Returning false makes MediaPlayer
					// also call the completion listener.
					mediaPlayer.reset();
					return false;
				}
			});
		} else {
			// The previous caller is told its playback ended before its callback is replaced.
			completionCallback.onComplete();
			completionCallback = callback;
			mediaPlayer.reset();
		}

		// The setup runs on a player that is new or was just reset, so it starts from the idle
		// state. prepare is synchronous and blocks until the file is ready. Any failure is only
		// printed and leaves the player unstarted.
		try {
			// 设置要播放的文件
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completion);
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 音乐是否在播放中
	 */
	public static boolean isPlaying() {
		if (mediaPlayer != null)
			return mediaPlayer.isPlaying();
		else
			return false;
	}

	public static void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			paused = true;
		}
	}

	public static void seekTo(int progress) {
		// Seeking only takes effect while playing, so a paused player ignores it.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(progress);
		}
	}

	public static void resume() {
		if (mediaPlayer != null && paused) {
			mediaPlayer.start();
			paused = false;
		}
	}

	public static void stop() {
		if (mediaPlayer != null) {
			completionCallback.onComplete();
			completionCallback = null;
			mediaPlayer.release();
			// Nulling the field lets the next play build a fresh player after release.
			mediaPlayer = null;
		}
	}

}
