/*
 * Plays a single video inside a preview screen. initData reads the video path and binds
 * PlayerService. Playback begins only once both the view's surface exists and the service is
 * connected: whichever of these happens second posts MSG_START. Player callbacks post messages to
 * the handler, which pauses, finishes or clears the preparing flag. A tap anywhere closes the
 * screen. onDestroy stops and releases the player and unbinds the service.
 */
package com.wellabex.android.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.PlayerService;
import com.wellabex.android.widget.video.VideoView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PreviewVideoActivity extends BaseActivity implements VideoView.SurfaceCallback {
    private final static int MSG_START = 0;
    private final static int MSG_PAUSE = 2;
    private final static int MSG_FINISH = 3; //退出
    private final static int MSG_SHOW_VIEW = 4;
    private final static int MSG_RESET_PREPARING = 21;
    private final static int MSG_PLAYBACK_ENDED = 22;

    @InjectView(R.id.vv_preview)
    VideoView mVideoView;

    private PlayerService playerService;
    private boolean initialized;
    private boolean looping = false;
    private String videoPath;
    private boolean surfaceReady = false;
    private boolean serviceBound = false;
    private boolean playbackEnded = false;
    /**
     * Set when MSG_START calls play and cleared by MSG_RESET_PREPARING, so a second MSG_START
     * arriving before onPreparing does not call play again.
     */
    private AtomicBoolean preparing = new AtomicBoolean(false);
    private Object lock = new Object();

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the activity, so
     * every case below runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_START:
                    synchronized (lock) {
                        if (!preparing.get() && playerService != null) {
                            preparing.set(true);
                            if (mVideoView != null) {
                                // The display holder is attached before play so the frames render
                                // into this view.
                                playerService.setDisplay(mVideoView.getHolder());
                            }
                            // Plays from the start of the parsed path, with playerListener
                            // receiving the callbacks below.
                            playerService.play(Uri.parse(videoPath), null, 0.0F, playerListener);
                        }
                    }
                    break;
                case MSG_PAUSE:
                    playerService.pause();
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                case MSG_SHOW_VIEW:
                    if (mVideoView != null) {
                        mVideoView.setVisibility(View.GONE);
                        mVideoView.setVisibility(View.VISIBLE);
                        // Passes false for looping here rather than the looping field used in
                        // initViews.
                        mVideoView.init(PreviewVideoActivity.this, PreviewVideoActivity.this, false);
                    }
                    break;
                case MSG_RESET_PREPARING:
                    preparing.set(false);
                    break;
                case MSG_PLAYBACK_ENDED:
                    // Only records that playback completed; control then falls into the default
                    // case and nothing else happens.
                    playbackEnded = true;
                default:
                    break;
            }
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the returned binder to be a PlayerService.PlayerBinder; any other
            // binder throws ClassCastException.
            playerService = ((PlayerService.PlayerBinder) service).getService();
            serviceBound = true;
            // If the surface is not ready yet, surfaceCreated posts MSG_START later instead.
            if (surfaceReady) {
                handler.sendEmptyMessage(MSG_START);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
            serviceBound = false;
        }
    };


    private PlayerService.PlayerCallback playerListener = new PlayerService.PlayerCallback() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onPaused() {
            handler.sendEmptyMessage(MSG_PAUSE);
        }

        @Override
        public void onFinished() {
            handler.sendEmptyMessage(MSG_FINISH);
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingEnd() {

        }

        @Override
        public void onPreparing() {
            // Clearing preparing lets a later MSG_START, for example after the surface is
            // recreated, call play again.
            handler.sendEmptyMessage(MSG_RESET_PREPARING);
        }

        @Override
        public void onCompleted() {
            handler.sendEmptyMessage(MSG_PLAYBACK_ENDED);
        }

        @Override
        public void onError(int i, int i1) {
            if (mVideoView != null) {
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    public void initViews() {
        setDefaultTitle("预览");
        initialized = true;
        mVideoView.init(this, this, looping);

        // The height is fixed at 4:3 of the screen width. Multiplying before dividing keeps
        // integer precision: a width of 1080 gives 1080 * 3 / 4 = 810.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getScreenWidth(), getScreenWidth() * 3 / 4);
        mVideoView.setLayoutParams(layoutParams);

    }

    @Override
    public void initData() {
        // The intent must carry a VideoInfo under "values". Without it, videoInfo is null and
        // getVideoPath throws a NullPointerException.
        VideoInfo videoInfo = getIntent().getParcelableExtra("values");
        videoPath = videoInfo.getVideoPath();
        Intent bindIntent = new Intent(this, PlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed. The connection callback arrives later,
        // after this method has returned.
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady is set first, so that a connection arriving after this point also posts
        // MSG_START.
        surfaceReady = true;
        if (serviceBound) {
            handler.sendEmptyMessage(MSG_START);
        }
        if (playerService != null) {
            playerService.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // When the surface goes away, a paused player is first suspended and its state set to 1.
        // The player is then released, and it is paused if it still reports playing.
        if (playerService != null && playerService.isPrepared()) {
            if (playerService.isPaused()) {
                playerService.suspend();
                playerService.setState(1);
            }
            playerService.release();
            if (playerService.isPlaying()) {
                playerService.pause();
            }
        }
    }

    private boolean refresh() {
        // True only after initViews has run and while the bound service reports a prepared player.
        return initialized && playerService != null && playerService.isPrepared();
    }

    private void stopPlayer() {
        if (playerService != null) {
            playerService.stop();
            playerService.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch-down on an area that reaches the activity closes the preview.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (initialized) {
            // The player is stopped only when it is not paused. refresh is checked again below
            // because stopPlayer's stop and reset run in between.
            if (refresh() && !playerService.isPaused()) {
                stopPlayer();
            }

            if (refresh()) {
                playerService.release();
            }

            // Unbinding happens at most once, because serviceBound is cleared immediately after.
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        }
    }
}
