/*
 * Bound service that keeps one MediaPlayer and drives it for a screen through PlayerBinder. The
 * player is created on the first play and reset on each later one. play loads a URI
 * asynchronously; onPrepared marks the player ready, seeks to the requested start and starts it.
 * start then schedules a main-looper task that reports position and duration every 500 ms while
 * playing. The prepared flag gates start, pause, seekTo and the getters, so calls made before
 * preparation do nothing or return zero. The last display holder is remembered so a newly created
 * player picks it up.
 */
package com.wellabex.android.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * Bound service that plays one local video into the surface it is given (MediaPlayer), used by
 * the preview and clip screens.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener {

    /**
     * Events of the player. Each screen overrides the ones it needs.
     */
    public abstract static class PlayerCallback {
        public void onIdle() {
        }

        public void onPreparing() {
        }

        public void onPrepared() {
        }

        /**
         * onPreparingDone is called after onPrepared and after start has run.
         */
        public void onPreparingDone() {
        }

        public void onStarted() {
        }

        public void onPaused() {
        }

        public void onProgress(int current, int length) {
        }

        public void onSeekComplete() {
        }

        public void onBufferingStart() {
        }

        public void onBufferingEnd() {
        }

        public void onCompleted() {
        }

        public void onFinished() {
        }

        /**
         * Both onError forms are called together. Failures inside play pass MEDIA_ERROR_UNKNOWN
         * with extra 0.
         */
        public void onError() {
        }

        public void onError(int what, int extra) {
        }
    }

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * Milliseconds between progress reports.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private final IBinder binder = new PlayerBinder();
    /**
     * Main-looper handler: progress reports and deferred onPaused calls run on the UI thread,
     * whichever thread triggers them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlayerCallback callback;
    private SurfaceHolder display;
    private boolean prepared;
    private boolean paused;
    private int state;

    /**
     * Reschedules itself only while the player is prepared and playing, so a pause, completion or
     * error ends the loop at its next tick.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                if (callback != null) {
                    callback.onProgress(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stops the progress loop before the player is released and cleared.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the video and starts it once prepared, from startSeconds in.
     */
    public void play(Uri uri, Map<String, String> headers, float startSeconds, PlayerCallback callback) {
        // The callback is replaced on each play, so only the latest caller hears events.
        this.callback = callback;
        // Seconds become whole milliseconds by truncation: 2.5 gives 2500, and 0.0009 gives 0.
        final int startMs = (int) (startSeconds * 1000);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnInfoListener(this);
        } else {
            // reset returns a reused player to the idle state that setDataSource requires.
            player.reset();
        }
        // Cleared before loading so start, pause and seekTo ignore the player while the new source
        // prepares.
        prepared = false;
        paused = false;
        try {
            player.setDataSource(this, uri, headers);
            // Attaches the last surface given to setDisplay, which a freshly created player would
            // not have.
            if (display != null) {
                player.setDisplay(display);
            }
            if (callback != null) {
                callback.onPreparing();
            }
            // Saved for onPrepared, which seeks there once the player is ready.
            this.startMs = startMs;
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
                callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private int startMs;

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (callback != null) {
            callback.onPrepared();
        }
        // A zero start plays from the beginning with no seek. Otherwise start runs straight after
        // seekTo, without waiting for onSeekComplete.
        if (startMs > 0) {
            mp.seekTo(startMs);
        }
        start();
        if (callback != null) {
            callback.onPreparingDone();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the progress loop stops; prepared stays true, so a later start call is still
        // accepted.
        handler.removeCallbacks(progressTask);
        if (callback != null) {
            callback.onCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Cleared so the gated methods ignore the player until the next play.
        prepared = false;
        if (callback != null) {
            callback.onError();
            callback.onError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (callback != null) {
            callback.onSeekComplete();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            // Only the buffering start and end codes are forwarded; other info codes are ignored.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                callback.onBufferingStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                callback.onBufferingEnd();
            }
        }
        return false;
    }

    /**
     * A null holder detaches the video output. The holder is also kept for the next play.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    public void detachDisplay() {
        setDisplay(null);
    }

    /**
     * Lets go of the display; the player keeps its video.
     */
    public void release() {
        // Only the display is detached; the player, its prepared video and the callback stay.
        detachDisplay();
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
            paused = false;
            if (callback != null) {
                callback.onStarted();
            }
            // Removed before posting so repeated start calls keep a single progress loop instead
            // of stacking several.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        // Only a playing player is paused, so paused is never set on a stopped or still-preparing
        // one.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            paused = true;
            handler.removeCallbacks(progressTask);
            // Copied so the posted runnable reports to the callback that was current at pause
            // time, even if play swaps it before the post runs.
            final PlayerCallback cb = callback;
            if (cb != null) {
                // the screens touch their views in onPaused: it runs on the main thread even when
                // a watcher thread paused the player
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    cb.onPaused();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onPaused();
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds playback (as pause) while the screen is away.
     */
    public void suspend() {
        pause();
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        // stop is sent only to a prepared player; one still preparing is just marked unprepared.
        if (player != null && prepared) {
            player.stop();
        }
        prepared = false;
        paused = false;
        if (callback != null) {
            // onFinished is reported even when nothing was playing.
            callback.onFinished();
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
        prepared = false;
        paused = false;
        if (callback != null) {
            // After this, play must be called again before anything can start.
            callback.onIdle();
        }
    }

    public void seekTo(int millis) {
        if (player != null && prepared) {
            player.seekTo(millis);
        }
    }

    public boolean isPrepared() {
        return player != null && prepared;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean isPaused() {
        // True only between a pause and the next start, play, stop, reset or error.
        return prepared && paused;
    }

    public int getCurrentPosition() {
        // Returns zero while not prepared, so callers need not check isPrepared first.
        return isPrepared() ? player.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return isPrepared() ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return isPrepared() ? player.getVideoHeight() : 0;
    }

    /**
     * The screen's note of how playback stood when its surface went away (1: playing).
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the same field as setState, so wasPlaying reflects whichever of the two was called
     * last.
     */
    public void setRenderMode(int mode) {
        this.state = mode;
    }

    public boolean wasPlaying() {
        // Only 1 counts as playing; any other value, including the initial 0, reads as not
        // playing.
        return state == 1;
    }
}
