// Stand-in for the UtoVR player SDK (com.utovr.player): a proprietary SDK that no registry serves.
// Plain stand-in: it plays the source through android.media.MediaPlayer on a TextureView, without
// the SDK's panoramic (VR) rendering.
package com.utovr.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * Shows video in the given layout. When its surface exists, the {@link UVPlayerCallBack} (the
 * context, or else the nearest enclosing view that implements it) gets {@code createEnv}, where
 * the app calls initPlayer/setListener/setSurface/setSource. The source is prepared and played
 * when ready (unless paused); the callback gets the position while it plays.
 */
public class UVMediaPlayer implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final int STATE_PREPARING = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;

    private final Context context;
    private final UVPlayerCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && callBack != null) {
                callBack.updateProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private UVEventListener listener;
    private UVInfoListener infoListener;
    private RelativeLayout toolbar;
    private RelativeLayout topBar;
    private View bufferView;
    private boolean inited;
    private boolean prepared;
    private boolean playWhenReady = true;
    private boolean pausedByLifecycle;
    private boolean gyroEnabled;
    private boolean dualScreenEnabled;
    private int bufferPercent;

    public UVMediaPlayer(Context context, RelativeLayout parent) {
        this.context = context;
        this.callBack = findCallBack(context, parent);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleToolbars();
            }
        });
        parent.addView(textureView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static UVPlayerCallBack findCallBack(Context context, RelativeLayout parent) {
        if (context instanceof UVPlayerCallBack) {
            return (UVPlayerCallBack) context;
        }
        for (ViewParent p = parent; p != null; p = p.getParent()) {
            if (p instanceof UVPlayerCallBack) {
                return (UVPlayerCallBack) p;
            }
        }
        return null;
    }

    /** The toolbars that a tap on the video shows or hides; bufferView shows while loading. */
    public void setToolbar(RelativeLayout toolbar, RelativeLayout topBar, View bufferView) {
        this.toolbar = toolbar;
        this.topBar = topBar;
        this.bufferView = bufferView;
    }

    private void toggleToolbars() {
        if (toolbar != null) {
            int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            toolbar.setVisibility(visibility);
            if (topBar != null) {
                topBar.setVisibility(visibility);
            }
        }
    }

    /** Makes a new MediaPlayer (releasing the previous one). */
    public void initPlayer() {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public void setListener(UVEventListener listener) {
        this.listener = listener;
    }

    public void setInfoListener(UVInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** Loads url and plays it when ready (unless paused before). */
    public void setSource(UVMediaType type, String url) {
        if (!inited) {
            throw new IllegalStateException("initPlayer() must be called before setSource()");
        }
        prepared = false;
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            changeState(STATE_PREPARING);
            if (infoListener != null) {
                infoListener.onLoadStarted();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e, 6);
            }
        }
    }

    public void play() {
        playWhenReady = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startProgress();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void replay() {
        if (prepared) {
            mediaPlayer.seekTo(0);
            play();
        }
    }

    public void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isPausing() {
        return prepared && !playWhenReady;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    public long getBufferedPosition() {
        return getDuration() * bufferPercent / 100;
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public void setGyroEnabled(boolean enabled) {
        gyroEnabled = enabled;
    }

    public boolean isDualScreenEnabled() {
        return dualScreenEnabled;
    }

    public void setDualScreenEnabled(boolean enabled) {
        dualScreenEnabled = enabled;
    }

    /** The screen is paused: playback stops until {@link #onResume}. */
    public void onPause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            pausedByLifecycle = true;
        }
        handler.removeCallbacks(progressUpdater);
    }

    public void onResume(Context context) {
        if (pausedByLifecycle && prepared) {
            mediaPlayer.start();
            startProgress();
        }
        pausedByLifecycle = false;
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        inited = false;
        prepared = false;
    }

    private void startProgress() {
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void changeState(int state) {
        if (bufferView != null) {
            bufferView.setVisibility(state == STATE_PREPARING || state == STATE_BUFFERING ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        changeState(STATE_READY);
        if (infoListener != null) {
            infoListener.onLoadCompleted();
        }
        if (playWhenReady) {
            mp.start();
            startProgress();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressUpdater);
        changeState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressUpdater);
        if (listener != null) {
            listener.onError(new Exception("MediaPlayer error " + what + ", " + extra), 6);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            changeState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            changeState(STATE_READY);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (callBack != null) {
            callBack.createEnv(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
