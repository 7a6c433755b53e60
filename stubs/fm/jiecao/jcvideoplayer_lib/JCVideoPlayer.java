// Stand-in for JieCaoVideoPlayer 3.x (fm.jiecao.jcvideoplayer_lib): the served 4.x/5.x artifacts have a
// different API (no JCBuriedPointStandard, no JCMediaManager.intance()) and 3.x is not served.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * A video view: a surface with a start/pause button and a progress bar. The start button plays
 * the url given to {@link #setUp} through the shared {@link JCMediaManager} MediaPlayer (one
 * player plays at a time); each user action is reported to the buried-point listener.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    static JCBuriedPointStandard JC_BURIED_POINT;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url = "";
    public Object[] objects = new Object[0];

    public ImageView ivStart;
    public SeekBar skProgress;
    public TextView tvCurrentTime;
    public TextView tvTotalTime;
    public FrameLayout textureViewContainer;
    public LinearLayout llBottomControl;

    private TextureView textureView;
    private Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                showProgress();
                handler.postDelayed(this, 300);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llBottomControl = new LinearLayout(context);
        llBottomControl.setOrientation(LinearLayout.HORIZONTAL);
        llBottomControl.setGravity(Gravity.CENTER_VERTICAL);
        tvCurrentTime = new TextView(context);
        tvTotalTime = new TextView(context);
        skProgress = new SeekBar(context);
        skProgress.setMax(100);
        llBottomControl.addView(tvCurrentTime);
        llBottomControl.addView(skProgress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        llBottomControl.addView(tvTotalTime);
        addView(llBottomControl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ivStart = new ImageView(context);
        addView(ivStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ivStart.setOnClickListener(this);
        skProgress.setOnSeekBarChangeListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Sets the video url; objects are passed on to the buried-point listener. */
    public boolean setUp(String url, Object... objects) {
        if (JCMediaManager.intance().listener == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.objects = objects;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v != ivStart) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                onEvent(EVENT_START_ICON);
                prepareVideo();
                break;
            case CURRENT_STATE_ERROR:
                onEvent(EVENT_START_ERROR);
                prepareVideo();
                break;
            case CURRENT_STATE_PLAYING:
                onEvent(EVENT_STOP);
                JCMediaManager.intance().mediaPlayer.pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                onEvent(EVENT_RESUME);
                JCMediaManager.intance().mediaPlayer.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    /** Makes this the playing view and starts preparing its url. */
    protected void prepareVideo() {
        JCMediaManager manager = JCMediaManager.intance();
        if (manager.listener != null && manager.listener != this) {
            manager.listener.reset();
        }
        manager.listener = this;
        addTextureView();
        manager.prepareToPlay(getContext(), url);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    private void addTextureView() {
        textureViewContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    void onPrepared() {
        if (currentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (surface != null) {
            JCMediaManager.intance().mediaPlayer.setSurface(surface);
        }
        JCMediaManager.intance().mediaPlayer.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    void onAutoCompletion() {
        onEvent(EVENT_AUTO_COMPLETE);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        skProgress.setProgress(100);
    }

    void onBufferingUpdate(int percent) {
        if (currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_PREPAREING) {
            skProgress.setSecondaryProgress(percent);
        }
    }

    void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    void onInfo(int what, int extra) {
    }

    /** Back to the start state, without a surface. */
    void reset() {
        textureViewContainer.removeAllViews();
        textureView = null;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Stops whatever plays and puts its view back to the start state. */
    public static void releaseAllVideos() {
        JCMediaManager manager = JCMediaManager.intance();
        try {
            manager.mediaPlayer.stop();
        } catch (IllegalStateException e) {
            // never prepared or already released
        }
        if (manager.listener != null) {
            manager.listener.reset();
            manager.listener = null;
        }
    }

    protected void setStateAndUi(int state) {
        currentState = state;
        handler.removeCallbacks(progressUpdater);
        switch (state) {
            case CURRENT_STATE_PLAYING:
                ivStart.setImageResource(android.R.drawable.ic_media_pause);
                ivStart.setVisibility(VISIBLE);
                handler.post(progressUpdater);
                break;
            case CURRENT_STATE_PAUSE:
                ivStart.setImageResource(android.R.drawable.ic_media_play);
                ivStart.setVisibility(VISIBLE);
                break;
            case CURRENT_STATE_PREPAREING:
                ivStart.setVisibility(INVISIBLE);
                break;
            case CURRENT_STATE_NORMAL:
                skProgress.setProgress(0);
                skProgress.setSecondaryProgress(0);
                tvCurrentTime.setText(formatTime(0));
                tvTotalTime.setText(formatTime(0));
                ivStart.setImageResource(android.R.drawable.ic_media_play);
                ivStart.setVisibility(VISIBLE);
                break;
            default:
                ivStart.setImageResource(android.R.drawable.ic_media_play);
                ivStart.setVisibility(VISIBLE);
                break;
        }
    }

    private void showProgress() {
        try {
            int position = JCMediaManager.intance().mediaPlayer.getCurrentPosition();
            int duration = JCMediaManager.intance().mediaPlayer.getDuration();
            if (duration > 0) {
                skProgress.setProgress(position * 100 / duration);
            }
            tvCurrentTime.setText(formatTime(position));
            tvTotalTime.setText(formatTime(duration));
        } catch (IllegalStateException e) {
            handler.removeCallbacks(progressUpdater);
        }
    }

    static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onEvent(EVENT_SEEKBAR);
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            int duration = JCMediaManager.intance().mediaPlayer.getDuration();
            JCMediaManager.intance().mediaPlayer.seekTo(seekBar.getProgress() * duration / 100);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (JCMediaManager.intance().listener == this) {
            JCMediaManager.intance().mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * This stub has no fullscreen mode and no touch gestures, so no event here reaches
     * onEnterFullscreen, onQuitFullscreen, the other ...Fullscreen callbacks or the
     * onTouchScreenSeek... callbacks. In JieCaoVideoPlayer, switching to and from fullscreen
     * reports onEnterFullscreen and onQuitFullscreen.
     */
    static final int EVENT_START_ICON = 0;
    static final int EVENT_START_ERROR = 1;
    static final int EVENT_STOP = 2;
    static final int EVENT_RESUME = 3;
    static final int EVENT_SEEKBAR = 4;
    static final int EVENT_AUTO_COMPLETE = 5;
    static final int EVENT_START_THUMB = 6;

    /** Reports a user action to the buried-point listener. */
    void onEvent(int event) {
        JCBuriedPointStandard point = JC_BURIED_POINT;
        if (point == null) {
            return;
        }
        switch (event) {
            case EVENT_START_ICON:
                point.onClickStartIcon(url, objects);
                break;
            case EVENT_START_ERROR:
                point.onClickStartError(url, objects);
                break;
            case EVENT_STOP:
                point.onClickStop(url, objects);
                break;
            case EVENT_RESUME:
                point.onClickResume(url, objects);
                break;
            case EVENT_SEEKBAR:
                point.onClickSeekbar(url, objects);
                break;
            case EVENT_AUTO_COMPLETE:
                point.onAutoComplete(url, objects);
                break;
            case EVENT_START_THUMB:
                point.onClickStartThumb(url, objects);
                break;
            default:
                break;
        }
    }
}
