/*
 * Lets the user choose a time range and a visible region of one video, plays it in a 4:3 box, then
 * trims and crops it to a new file that is returned to the caller. Playback goes through a bound
 * PlayerService: once the service is bound and the surface exists, a message opens the video, and
 * onPrepared sizes the view and starts a polling thread that pauses at the range end. Dragging the
 * oversized view picks the crop offset. The finish button encodes on a worker thread, and
 * handler12 carries the UI steps back to the main thread.
 */
package com.wellabex.android.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ThreadUtils;
import com.wellabex.android.video.VideoHandler;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.PlayerService;
import com.wellabex.android.views.CreationRangeSeekBar;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频裁剪
 */
public class ClipVideoActivity extends BaseActivity implements
        SurfaceHolder.Callback, CreationRangeSeekBar.OnRangeSeekListener {

    /**
     * The injector in the same package assigns these fields directly, so they must not be private.
     */
    @InjectView(R.id.sv_player)
    SurfaceView mVideoView;
    @InjectView(R.id.iv_playbuttton)
    ImageView ivPlaybuttton;
    @InjectView(R.id.rl_player)
    RelativeLayout rlPlayer;
    @InjectView(R.id.rsb_clippingVideo)
    CreationRangeSeekBar rsbClippingVideo;
    @InjectView(R.id.tv_duration)
    TextView tvDuration;
    @InjectView(R.id.iv_teaching)
    ImageView ivTeaching;

    /**
     * Set once initViews has created the retriever and clipper; isPlayerReady and onDestroy check
     * it before using the player or releasing the retriever.
     */
    private boolean initialized;

    // 视频路径
    private String videoPath;
    // 播放控制
    private PlayerService playerService;
    // 播放界面
    private SurfaceHolder surfaceHolder;

    private MediaMetadataRetriever metadataRetriever;
    private VideoHandler clipper;



    // 播放界面大小
    private boolean surfaceSized = false;
    // 界面大小控制完毕
    private boolean surfaceReady = false;
    // 服务是否已绑定
    private boolean isServiceBound =false;
    /**
     * Set true on the main thread each time the player reports a finished seek.
     */
    private boolean isSeekReady =false;


    /**
     * Filled by the encoding thread on success and sent back as the "newVideo" extra.
     */
    private VideoInfo resultInfo = new VideoInfo();

    // 视频开始
    private int clipStart = 0;
    // 视频结束
    private int clipEnd = 0;
    // 停止进度监听
    private boolean needsPlayerReset = false;
    // 需要搜索到起点
    private boolean needsSeekToStart = false;

    // 容器的高宽
    private int containerHeight;
    /**
     * The container size is read from rlPlayer in adjustVideoLayout and later bounds the drag
     * clamping.
     */
    private int containerWidth;
    // 播放器高度
    private int videoViewHeight;
    private int videoViewWidth;

    // 视频高度
    private int videoWidth;
    private int videoHeight;
    // 播放器界面固定
    private boolean isHeightFixed = true;
    // 播放器点大小
    private Point cropOffset = new Point();
    /**
     * Source-pixel size of the part of the frame that fits the container, passed to the encoder as
     * the output crop size.
     */
    private int scaledWidth;
    private int scaledHeight;

    // 准备播放
    private AtomicBoolean isPreparing = new AtomicBoolean(false);
    // 对象锁
    private Object prepareLock = new Object();

    /**
     * Message codes for handler12; player callbacks, progressWatcher and the encoder thread post
     * them so the work runs on the main thread.
     */
    private static final int MSG_OPEN_VIDEO = 0;
    private static final int MSG_PLAY = 2;
    private static final int MSG_FINISH = 3;
    private static final int MSG_REFRESH_SURFACE = 4;
    private static final int MSG_CLEAR_BUSY = 21;
    private static final int MSG_SEEK_READY = 22;
    private static final int MSG_CLIP_DONE = 24;
    private static final int MSG_SET_RESULT = 25;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_video;
    }

    @Override
    public void initViews() {
        // 设置标题
        setDoubleImageTitle("裁剪", 0, "完成", new TitleLinearLayout.DraftListener() {
            @Override
            public void onClick() {
                // 剪辑指定区域的视频
                refresh();
            }
        });

        initialized = true;
        metadataRetriever = new MediaMetadataRetriever();
        clipper = new VideoHandler(this);
        // 动态设置播放器的高度
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rlPlayer
                .getLayoutParams();
        // The box height is three quarters of the screen width, e.g. 1080 px wide gives 810 px, a
        // 4:3 area that adjustVideoLayout later fills.
        rllp.height = 3 * getScreenWidth() / 4;
        rlPlayer.setLayoutParams(rllp);


        // 初始化SurfaceHolder
        surfaceHolder = mVideoView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        // 添加surfaceview监听
        surfaceHolder.addCallback(this);
    }

    @Override
    public void initData() {
        // Expects a parcelable VideoInfo under "values"; its path feeds both the retriever and,
        // later, the player.
        VideoInfo info = getIntent().getParcelableExtra("values");
        videoPath = info.getVideoPath();
        metadataRetriever.setDataSource(videoPath);
        // Duration is in milliseconds and becomes both the seek bar maximum and the initial clip
        // end, so an untouched range covers the whole video. The label shows seconds with one
        // decimal: 12345 ms gives 12 and 345/100 = 3, so "12.3s".
        int duration = (int) info.getDuration();
        clipEnd = duration;
        // 设置SeekBar的最大值
        rsbClippingVideo.setAbsoluteMaxValue(duration);
        // 设置视频时间
        tvDuration.setText(duration / 1000 + "." + (duration % 1000) / 100
                + "s");
        // 开启服务
        bindService(new Intent(this, PlayerService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initListeners() {
        // 播放器点击事件
        rlPlayer.setOnTouchListener(touchListener);
        // 设置区间seekBar滑动事件
        rsbClippingVideo.setOnRangeSeekBarChangeListener(this);
    }

    // 播放视频
    @OnClick(R.id.iv_playbuttton)
    public void doPlayVideo() {
        ivPlaybuttton.setVisibility(View.GONE);

        // Seeks only when the range starts past zero or the watcher stopped playback at clipEnd; a
        // first play of a range starting at 0 just resumes from the current position.
        if (clipStart != 0 || needsSeekToStart) {
            // 跳转到相应的点播放
            playerService.seekTo(clipStart);
            needsSeekToStart = false;
        }
        playerService.start();
    }

    /**
     * Created with the activity on the main thread, so player callbacks and worker threads post
     * here instead of touching views or the result directly.
     */
    private Handler handler12 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent only after the encoder thread has filled resultInfo; returns RESULT_OK with
                // the new video and closes the screen.
                case MSG_SET_RESULT: {
                    loadingDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("newVideo", resultInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                case MSG_CLEAR_BUSY:
                    // Clearing the flag lets a later MSG_OPEN_VIDEO open the video again once the
                    // service has finished preparing.
                    isPreparing.set(false);
                    break;
                case MSG_PLAY:

                    playerService.start();
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                case MSG_OPEN_VIDEO:
                    // The surface callback and the service connection can both post this message;
                    // isPreparing under prepareLock lets only the first one call play until
                    // preparing ends. The display is attached before play so frames render on this
                    // surface.
                    synchronized (prepareLock) {
                        if (!isPreparing.get() && playerService != null) {
                            isPreparing.set(true);
                            if (mVideoView != null) {
                                playerService.setDisplay(mVideoView
                                        .getHolder());
                            }
                            playerService.play(Uri.parse(videoPath), null, 0,
                                    playerListener);
                        }
                    }
                    break;
                case MSG_REFRESH_SURFACE:
                    if (mVideoView != null) {
                        mVideoView.setVisibility(View.GONE);
                        mVideoView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_SEEK_READY:
                    isSeekReady = true;
                    break;
                // Posted by progressWatcher when playback reaches clipEnd; showing the button lets
                // the user replay the range.
                case MSG_CLIP_DONE:
                    // 剧中播放按钮
                    ivPlaybuttton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };




    /**
     * 服务连接
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the service's own binder type, so this connection expects the
            // local PlayerService. If the surface already exists this is the later of the two
            // events and it starts the open; otherwise surfaceCreated does.
            playerService = ((PlayerService.PlayerBinder) binder).getService();
            isServiceBound = true;

            // 如果显示板改变了则马上通知准备
            if (surfaceReady) {
                handler12.sendEmptyMessage(MSG_OPEN_VIDEO);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes isPlayerReady false, so the watcher stops calling into
            // the player.
            playerService = null;
            isServiceBound = false;
        }
    };

    // MediaPlayer监听事件
    private PlayerService.PlayerCallback playerListener = new PlayerService.PlayerCallback() {

        @Override
        public void onProgress(int current, int length) {
            if (mVideoView != null) {
            }
        }

        @Override
        public void onPrepared() {
            // The real video size is known only after preparing, so the layout is adjusted here.
            // needsPlayerReset is cleared before a new progressWatcher starts, otherwise its loop
            // would exit at once, and MSG_PLAY moves start to the main thread.
            videoWidth = playerService.getVideoWidth();
            videoHeight = playerService.getVideoHeight();
            adjustVideoLayout();
            // 初始化
            needsPlayerReset = false;
            ThreadUtils.execute(progressWatcher);
            handler12.sendEmptyMessage(MSG_PLAY);
        }

        @Override
        public void onPreparingDone() {
            // Ends the busy window opened in MSG_OPEN_VIDEO.
            handler12.sendEmptyMessage(MSG_CLEAR_BUSY);
        }

        @Override
        public void onError() {
            // Any playback error closes the screen without setting a result.
            handler12.sendEmptyMessage(MSG_FINISH);
        }

        @Override
        public void onIdle() {

        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingEnd() {

        }

        @Override
        public void onPaused() {
            ivPlaybuttton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSeekComplete() {
            handler12.sendEmptyMessage(MSG_SEEK_READY);
        }

    };

    /**
     * Polls every 30 ms on a ThreadUtils thread until needsPlayerReset is set. Once the position
     * reaches clipEnd it pauses, marks needsSeekToStart so the next doPlayVideo restarts at
     * clipStart, and asks the main thread to show the play button; with clipEnd 4500 ms, a reading
     * of 4510 triggers the pause.
     */
    private Runnable progressWatcher = new Runnable() {

        @Override
        public void run() {
            while (!needsPlayerReset) {
                if (isPlayerReady() && playerService.isPlaying()) {
                    if (playerService.getCurrentPosition() >= clipEnd) {
                        playerService.pause();
                        needsSeekToStart = true;
                        handler12.sendEmptyMessage(MSG_CLIP_DONE);
                    }
                }
                try {
                    // An interrupt is only logged, so the loop keeps running until
                    // needsPlayerReset.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Scales the video view to fill the container on one side and overflow on the other, centred
     * with negative margins. Wide video: container 1080x810, video 1920x1080 gives a view of
     * 1440x810, k = 180 so margins of -180 left and right, and scaledWidth = 1920*1080/1440 = 1440
     * with scaledHeight 1080. Otherwise the width fills the container and the view overflows
     * vertically.
     */
    private void adjustVideoLayout() {
        containerHeight = rlPlayer.getHeight();
        containerWidth = rlPlayer.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView
                .getLayoutParams();
        // 计算宽和高
        if (((double) videoWidth / videoHeight) > 1.0) {// 高固定
            Logger.logDebug("高固定");
            // False here means the view overflows horizontally, so dragging and cropOffset use the
            // x axis.
            isHeightFixed = false;
            params.height = containerHeight;
            params.width = (int) (params.height * ((double) videoWidth / videoHeight));
            int k = (params.width - containerWidth) / 2;
            params.setMargins(-k, 0, -k, 0);
            scaledWidth = (int) (videoWidth * ((double) containerWidth / params.width));
            scaledHeight = videoHeight;
        } else {// 宽固定
            Logger.logDebug("宽固定");
            // Tall example: video 1080x1920 in 1080x810 gives a view of 1080x1920, k = 555, and
            // scaledHeight = 1920*810/1920 = 810.
            isHeightFixed = true;
            params.width = containerWidth;
            params.height = (int) (params.width * ((double) videoHeight / videoWidth));
            int k = (params.height - containerHeight) / 2;
            params.setMargins(0, -k, 0, -k);
            scaledWidth = videoWidth;
            scaledHeight = (int) (videoHeight * ((double) containerHeight / params.height));
        }

        mVideoView.setLayoutParams(params);
        videoViewWidth = params.width;
        videoViewHeight = params.height;
    }

    /**
     * True only after initViews ran and the bound service reports a prepared player.
     */
    private boolean isPlayerReady() {
        return initialized && playerService != null
                && playerService.isPrepared();
    }

    private void stopPlayer() {
        if (playerService != null) {
            playerService.stop();
            playerService.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (initialized) {
            // The retriever opened in initData is released here; an IOException is only logged.
            try { metadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            // The player is stopped and released only when it is not playing; the display is then
            // detached if the service still reports a prepared player.
            if (isPlayerReady() && !playerService.isPlaying()) {
                stopPlayer();
            }
            if (isPlayerReady()) {
                playerService.detachDisplay();
            }
            if (isServiceBound) {
                unbindService(serviceConnection);
                isServiceBound = false;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    // 本该显示Surface的时候，Android系统会回调。而Surface的销毁在界面该隐藏时，也需要回调，
    // 这样来创建和销毁surface，才不至于浪费资源
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Whichever of this callback and onServiceConnected comes second posts MSG_OPEN_VIDEO; the
        // display is also attached directly when the service is already connected.
        surfaceReady = true;
        if (isServiceBound) {
            handler12.sendEmptyMessage(MSG_OPEN_VIDEO);
        }
        if (playerService != null) {
            playerService.setDisplay(holder);
        }
    }

    // Surface被销毁时调用
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pauses and sets render mode 1 before detaching the display, restarts playback if the
        // service reports it was playing, and sets needsPlayerReset so the running progressWatcher
        // loop ends; onPrepared starts a new one.
        if (playerService != null && playerService.isPrepared()) {
            if (playerService.isPlaying()) {
                playerService.pause();
                playerService.setRenderMode(1);
            }
            playerService.detachDisplay();
            if (playerService.wasPlaying()) {
                playerService.start();
            }
            needsPlayerReset = true;
        }
    }

    // 裁剪表示数据发生变化
    @Override
    public void onRangeChanged(CreationRangeSeekBar seekBar, Integer leftValue,
                               Integer rightValue) {
        // Seek bar values are milliseconds. A new range pauses playback and shows the button, and
        // the label uses the same format as initData: 1000 to 4500 gives d = 3500 and "3.5s".
        clipStart = leftValue;
        clipEnd = rightValue;
        // 剧中播放按钮
        ivPlaybuttton.setVisibility(View.VISIBLE);
        int d = rightValue - leftValue;
        tvDuration.setText(d / 1000 + "." + (d % 1000) / 100 + "s");
        playerService.pause();
    }

    private void refresh() {
        // cropOffset is how far the view has been shifted past the container's top or left edge,
        // read from its current position after any dragging, before the worker thread starts.
        playerService.pause();
        setLoadingText("正在处理视频中...");
        loadingDialog.show();
        if (isHeightFixed) {
            cropOffset.x = 0;
            cropOffset.y = Math.abs(mVideoView.getTop());
        } else {
            cropOffset.x = Math.abs(mVideoView.getLeft());
            cropOffset.y = 0;
        }

        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                // The millisecond timestamp names both the output video and its screenshot,
                // pairing the two files.
                long videoid = System.currentTimeMillis();
                String outputPath = AppConstants.VIDEO_DIR + videoid;
                int rotation = clipper.getRotation(videoPath);
                rotation = rotation == 2 ? 1 : rotation;
                // Times are cut to whole seconds by integer division, e.g. clipStart 1500 ms and
                // clipEnd 4500 ms become 1 and 4; this code treats a result of 0 as success, as
                // for extractJpegFrame.
                int result = clipper.encodeVideoScaled(videoPath, outputPath,
                        scaledWidth, scaledHeight, cropOffset.x, cropOffset.y,
                        clipStart / 1000, clipEnd / 1000, rotation);
                if (result == 0) {
                    Logger.logInfo("视频裁剪成功！");
                    String screenshotPath = AppConstants.SCREENSHOT_DIR
                            + videoid;
                    result = clipper.extractJpegFrame(outputPath, screenshotPath,
                            1, 320, 240);
                    if (result == 0) {
                        Logger.logInfo("视频截图成功！");
                        // resultInfo is filled here on the worker thread and then read by the
                        // MSG_SET_RESULT handler; the stored duration stays in milliseconds.
                        resultInfo.setVideoid(String.valueOf(videoid));
                        resultInfo.setVideoPath(outputPath);
                        resultInfo.setScreenshotPath(screenshotPath);
                        resultInfo.setDuration(clipEnd - clipStart);
                        resultInfo.setShootTime(DateUtil
                                .formatTime(System.currentTimeMillis()));
                        handler12.sendEmptyMessage(MSG_SET_RESULT);
                    } else {
                        Logger.logInfo("视频截图失败！");
                        // On either failure the screen stays open: a toast is posted and the
                        // loading dialog is closed.
                        ToastUtil.postText("视频裁剪失败!");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    Logger.logInfo("视频裁剪失败！");
                    ToastUtil.postText("视频裁剪失败!");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 拖动视频左上坐标
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // lastX and lastY hold the previous move position, so each ACTION_MOVE shifts the view by
        // the movement since the last event.
        private float lastX, lastY, prevX, prevY, curX, curY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    prevX = lastX;
                    prevY = lastY;
                    curX = lastX;
                    curY = lastY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    curX = event.getX();
                    curY = event.getY();
                    // Only the overflowing axis can be dragged, and the shift is clamped so no gap
                    // opens inside the container. With top -200, bottom 1010 and containerHeight
                    // 810, a drag of +300 is cut to +200 so top becomes 0, and a drag of -300 is
                    // cut to -200 so bottom becomes 810.
                    if (isHeightFixed) {
                        int offsetY = (int) (curY - lastY);
                        int top = mVideoView.getTop();
                        int bottom = mVideoView.getBottom();
                        Logger.logInfo("top = " + top);
                        Logger.logInfo("bottom = " + bottom);
                        Logger.logInfo("offsetY = " + offsetY);
                        if ((offsetY > 0 && top < 0)
                                || (bottom > containerHeight && offsetY < 0)) {
                            // 边界处理
                            if (offsetY > 0 && offsetY > Math.abs(top)) {// 上边界
                                offsetY = -top;
                            } else if (offsetY < 0
                                    && Math.abs(offsetY) > (bottom - containerHeight)) {// 下边界
                                offsetY = -(bottom - containerHeight);
                            }
                            mVideoView.offsetTopAndBottom(offsetY);
                        }
                    } else {
                        // The horizontal drag is clamped the same way: with left at -180, a drag
                        // of +250 becomes +180.
                        int offsetX = (int) (curX - lastX);
                        int left = mVideoView.getLeft();
                        int right = mVideoView.getRight();
                        if ((offsetX < 0 && right > getScreenWidth())
                                || (offsetX > 0 && left < 0)) {
                            // 边界处理
                            if (offsetX > 0 && offsetX > Math.abs(left)) {// 左边界
                                offsetX = -left;
                            } else if (offsetX < 0
                                    && Math.abs(offsetX) > right - getScreenWidth()) {// 右边界
                                offsetX = -(right - containerWidth);
                            }
                            mVideoView.offsetLeftAndRight(offsetX);
                        }
                    }
                    lastX = curX;
                    lastY = curY;
                    break;
                default:
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is needed for the later ACTION_MOVE
            // events to reach this listener.
            return true;
        }
    };
}
