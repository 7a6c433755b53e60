/*
 * Displays native playback on a SurfaceView and forwards the surface's lifecycle to a PlayNative
 * instance. Each time a surface is created, the native player is initialized with it. Parameters
 * stored by setRenderParams are handed to renderSetting when startPlayback runs while the rendered
 * flag is false. When the surface is destroyed, the listener is notified, then the player is
 * stopped and released.
 */
package com.wellabex.android.views.playerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wellabex.android.smzplayer.jni.PlayNative;

public class SMZPlayerView extends SurfaceView implements
        SurfaceHolder.Callback {
    public static String TAG = "SMZPlayerView";
    private PlayNative player = null; // 用于播放的native对象
    private int pendingSeek = 0;
    private int renderStatus = 0;
    private String mediaPath = "";
    private String renderConfig = null;
    private String renderOptions = null;
    private String renderExtra = null;
    /**
     * Becomes true only after renderSetting returns 0, and is cleared by stopPlayback and release.
     * It decides whether start and stop reach the native player.
     */
    public boolean rendered = false;

    /**
     * Kept here so startPlayback can apply it again on every start. It defaults to on.
     */
    private boolean audioEnabled = true;

    private Context context;
    /**
     * getHolder() runs during field initialization, before either constructor registers this view
     * as the callback.
     */
    private SurfaceHolder surfaceHolder = getHolder();

    private PlaybackListener listener;

    public interface PlaybackListener {
        public void onSurfaceCreated();

        public void onSurfaceDestroyed();

        public void onSurfaceChanged();
    }

    public SMZPlayerView(Context context) {
        super(context);
        this.surfaceHolder.addCallback(this);
        this.context = context;

        this.player = new PlayNative();
    }

    public SMZPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceHolder.addCallback(this);
        this.context = context;

        this.player = new PlayNative();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        player.init(holder.getSurface());
        if (listener != null) {
            listener.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int weight, int height) {
        Log.i(TAG, "surfaceChanged");
        if (listener != null) {
            listener.onSurfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        if (listener != null) {
            listener.onSurfaceDestroyed();
        }
        // Stop runs before release because stopPlayback calls native stop only while rendered is
        // true, and release clears that flag.
        stopPlayback();
        release();
    }

    /**
     * Only stores the values and always returns 0. They reach the native player on the next
     * startPlayback while rendered is false.
     */
    public int setRenderParams(String mediaPath, String renderOptions, String renderConfig, String extra) {
        this.mediaPath = mediaPath;
        this.renderOptions = renderOptions;
        this.renderConfig = renderConfig;
        this.renderExtra = extra;
        return 0;
    }


    public void startPlayback() {
        if (rendered == false) {
            // A nonzero result leaves rendered false, so start is skipped and the next call tries
            // renderSetting again.
            if (this.player.renderSetting(mediaPath, renderOptions, renderConfig, renderExtra) == 0) {
                rendered = true;
            }
        }

        if (rendered == true) {
            //音频开关
            if (audioEnabled) {
                this.player.enableAudio(1);
            } else {
                this.player.enableAudio(0);
            }

            this.player.start();
        }
    }

    public void pausePlayback() {
        this.player.pause();
    }

    public void stopPlayback() {
        if (rendered == true) {
            rendered = false;
            this.player.stop();
        }
    }

    public int getDuration() {
        return this.player.getDuration();
    }

    public void seekTo(int progress) {
        this.player.seekTo(progress);
    }

    public void setEnableAudio(boolean enable) {
        // The value is stored for later starts and also sent to the player immediately, whether or
        // not rendering has been set up.
        audioEnabled = enable;
        if (audioEnabled) {
            this.player.enableAudio(1);
        } else {
            this.player.enableAudio(0);
        }
    }

    public void release(){
        // Clearing the flag makes the next startPlayback call renderSetting again.
        rendered = false;
        this.player.destroye();
    }

    public void setListener(PlaybackListener listener){
        this.listener = listener;
    }
}
