// Stand-in for the QSVideoPlayer library (org.song.videoplayer): it is published on JitPack only and
// the app calls it partly through obfuscated names no published build has. Written from the callers;
// it plays through android.media.MediaPlayer on a TextureView, with the cover image on top until
// the first frame.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A video view: setUp(url, title) names the video, play() prepares and starts it, a tap pauses or
 * resumes. It reports to its PlayListener: the state, the window mode and events.
 */
public class QSVideoView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_AUTO_COMPLETE = 5;

    public static final int MODE_WINDOW_NORMAL = 0;
    public static final int MODE_WINDOW_FULLSCREEN = 100;

    /** Playback came to its end. */
    public static final int EVENT_COMPLETION = 10;
    /** The video is prepared and plays. */
    public static final int EVENT_PREPARE_END = 11;
    /** Playback failed; extra[0] is MediaPlayer's what. */
    public static final int EVENT_ERROR = 14;
    /** The window mode changed: extra[0] is 1 in full screen, 0 back in the page. */
    public static final int EVENT_ORIENTATION = 15;
    /** Whether a surrounding list may scroll: extra[0] is 1 when it may, 0 in full screen. */
    public static final int EVENT_SCROLL = 16;
    /** The playback controls were shown (extra[0] 0) or hidden (1). */
    public static final int EVENT_CONTROL_VIEW = 17;

    private static final List<WeakReference<QSVideoView>> INSTANCES = new ArrayList<>();

    /** Warn before playing on mobile data (the CONFIG_WIFI setting); kept for the caller. */
    public boolean wifiAlert = true;
    public boolean wifiConfirm = true;
    public boolean WMWMWWWMMMWMWMMM = true;

    protected final TextureView textureView;
    protected final ImageView coverImageView;
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private String url;
    private Object[] objects;
    private PlayListener listener;
    private int state = STATE_NORMAL;
    private int mode = MODE_WINDOW_NORMAL;
    private int pendingSeek;
    private int lastPosition;
    private ViewGroup normalParent;
    private ViewGroup.LayoutParams normalParams;
    private int normalIndex;

    public QSVideoView(Context context) {
        this(context, null);
    }

    public QSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        synchronized (INSTANCES) {
            INSTANCES.add(new WeakReference<>(this));
        }
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * Names the video to play; objects[0], when given, is its title. A new url drops the old
     * player.
     */
    public void setUp(String url, Object... objects) {
        if (url != null && !url.equals(this.url)) {
            releasePlayer();
            lastPosition = 0;
            setState(STATE_NORMAL);
        }
        this.url = url;
        this.objects = objects;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    /**
     * Starts the video, preparing it first when needed; a paused one resumes.
     */
    public void play() {
        if (url == null) {
            return;
        }
        if (player != null && prepared) {
            player.start();
            coverImageView.setVisibility(View.GONE);
            setState(STATE_PLAYING);
            return;
        }
        if (player != null) {
            return; // preparing
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        if (surface != null) {
            player.setSurface(surface);
        }
        setState(STATE_PREPARING);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        play();
    }

    /**
     * Plays again from where the video stopped, with a new player.
     */
    public void retryPlay() {
        int position = getPosition();
        releasePlayer();
        pendingSeek = position;
        play();
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setState(STATE_PAUSE);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    /**
     * The play position in ms.
     */
    public int getPosition() {
        if (player != null && prepared) {
            return player.getCurrentPosition();
        }
        return lastPosition;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getCurrentState() {
        return state;
    }

    public int getCurrentMode() {
        return mode;
    }

    /**
     * Stops and frees the player; the view shows the cover again and can play once more.
     */
    public void release() {
        if (mode == MODE_WINDOW_FULLSCREEN) {
            quitWindowFullscreen();
        }
        releasePlayer();
        setState(STATE_NORMAL);
    }

    /**
     * Back to the state before play(), keeping the url.
     */
    public void reset() {
        release();
    }

    /**
     * Back leaves full screen; true when it did so and the back press is used up.
     */
    public boolean onBackPressed() {
        if (mode == MODE_WINDOW_FULLSCREEN) {
            quitWindowFullscreen();
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        return onBackPressed();
    }

    /**
     * Moves the view over the whole activity, in landscape.
     */
    public void enterWindowFullscreen() {
        Activity activity = findActivity(getContext());
        if (mode == MODE_WINDOW_FULLSCREEN || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalParams = getLayoutParams();
        normalIndex = normalParent.indexOfChild(this);
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        MWMWWMWMWWWWWWWM.WMMMWMWWMMMMWWMW(activity);
        setMode(MODE_WINDOW_FULLSCREEN);
    }

    /**
     * Puts the view back into its place in the page, in portrait.
     */
    public void quitWindowFullscreen() {
        Activity activity = findActivity(getContext());
        if (mode != MODE_WINDOW_FULLSCREEN) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MWMWWMWMWWWWWWWM.WMMWMMWWWWWMMMWM(activity);
        }
        setMode(MODE_WINDOW_NORMAL);
    }

    // ---- the obfuscated names some callers use ----

    public void WWMMWWWWMWMMWMMW(String url, Object... objects) {
        setUp(url, objects);
    }

    public void WMMMMWWMWMWMWWWM() {
        play();
    }

    public void MMWMWMMWMWWMMMMM() {
        pause();
    }

    public boolean MMWWWMMMMMWWWMWM() {
        return isPlaying();
    }

    public void MMWWMWMMWMWWMWMW(int position) {
        seekTo(position);
    }

    public void WWWMMMWWMWMMMWMM() {
        release();
    }

    public void MWMMMMWMMWWWMMMW() {
        release();
    }

    public boolean MWMWMMMMWMMWMWMM() {
        return onBackPressed();
    }

    public void WMMWWMMWWMWWMWWM() {
        quitWindowFullscreen();
    }

    // ---- player ----

    private void releasePlayer() {
        if (player != null) {
            if (prepared) {
                try {
                    lastPosition = player.getCurrentPosition();
                } catch (Exception ignored) {
                }
            }
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
        prepared = false;
        coverImageView.setVisibility(View.VISIBLE);
    }

    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (listener != null) {
            listener.onStatus(state);
        }
    }

    private void setMode(int mode) {
        this.mode = mode;
        if (listener != null) {
            listener.onMode(mode);
            listener.onEvent(EVENT_ORIENTATION, mode == MODE_WINDOW_FULLSCREEN ? 1 : 0);
            listener.onEvent(EVENT_SCROLL, mode == MODE_WINDOW_FULLSCREEN ? 0 : 1);
        }
    }

    protected void event(int event, Integer... extra) {
        if (listener != null) {
            listener.onEvent(event, extra);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        if (pendingSeek > 0) {
            mp.seekTo(pendingSeek);
            pendingSeek = 0;
        }
        mp.start();
        coverImageView.setVisibility(View.GONE);
        setState(STATE_PLAYING);
        event(EVENT_PREPARE_END);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        lastPosition = 0;
        setState(STATE_AUTO_COMPLETE);
        event(EVENT_COMPLETION);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != player) {
            return true;
        }
        releasePlayer();
        setState(STATE_ERROR);
        event(EVENT_ERROR, what);
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            try {
                player.setSurface(null);
            } catch (Exception ignored) {
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Releases the players of every live view.
     */
    static void releaseAll() {
        List<QSVideoView> views = new ArrayList<>();
        synchronized (INSTANCES) {
            for (int i = INSTANCES.size() - 1; i >= 0; i--) {
                QSVideoView v = INSTANCES.get(i).get();
                if (v == null) {
                    INSTANCES.remove(i);
                } else {
                    views.add(v);
                }
            }
        }
        for (QSVideoView v : views) {
            v.release();
        }
    }
}
