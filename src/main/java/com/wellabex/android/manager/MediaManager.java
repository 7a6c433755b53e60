/*
 * Plays one audio source at a time through a single shared static MediaPlayer. Starting a new
 * play, or calling release, first calls the previous play's CancelListener before switching;
 * pause, resume and seekTo act only on that player.
 */
package com.wellabex.android.manager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * @ClassName: MediaManager
 * @Description: 多媒体播放类
 */
public class MediaManager {

    static MediaPlayer player;
    private static CancelListener cancelListener;
    private static boolean paused = false;

    public static void play(final String url, final MediaPlayer.OnCompletionListener listener, CancelListener listener1) {
        // The first call creates the player and its error listener; later calls reuse it after
        // reset and call the stored listener, so listener1 must not be null if another play or
        // release follows.
        if (player == null) {
            cancelListener = listener1;
            player = new MediaPlayer();
            // 设置一个error 监听器
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    // Returning false makes MediaPlayer call the OnCompletionListener after an
                    // error.
                    return false;
                }
            });
        } else {
            cancelListener.onCancel();
            cancelListener = listener1;
            player.reset();
        }

        try {
            player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(url);
            // prepare is synchronous, so the caller blocks until the source is ready; any failure
            // is only printed.
            player.prepare();
            player.start();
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

    public static boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void seekTo(int postion) {
        if (player != null && player.isPlaying()) {
            // Seeks only while playing; a seek during a pause is ignored.
            player.seekTo(postion);
        }
    }

    public static void resume() {
        // Restarts only after pause() has set the flag.
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void release() {
        if (player != null) {
            cancelListener.onCancel();
            cancelListener = null;
            player.release();
            player = null;
        }
    }
    public interface CancelListener{
        void onCancel();
    }

}
