/*
 * Records short video clips with a full-width camera preview, adding one clip for each press of
 * the record button, until the clips reach a combined maxDuration. onResume opens and configures
 * the camera, and surfaceCreated attaches the preview to it. A long press calls startRecording and
 * releasing the button calls stopRecording; each clip is added to videoList, which progressView
 * also receives. Handler messages refresh the controls and stop recording once the combined
 * duration is reached. Confirm requires more than 3000 ms in total, then a worker thread returns
 * the last clip through setResult and a broadcast.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.camera.CameraManager;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.BitmapLoader;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

/**
 * 带全屏预览的拍摄
 */
public class TranscribeActivity640Copy extends BaseActivity implements MediaRecorder.OnErrorListener, SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    private static final String TAG = "TranscribeActivity";
	protected static final int DEFAULT_FLASH_MODE = 2;
	protected static final int DEFAULT_PREVIEW_MODE = 5;

    /**
     * Only shown while the back camera is active; the switch branch hides it for the front camera.
     */
    private ImageView lightButton;//闪光灯
    private ImageView switchButton;//切换摄像头
    /**
     * Tracks the torch state that the light button toggles, so each press flips between torch and
     * off.
     */
    public boolean flashOn;
    /**
     * True from the start of startRecording until stopRecording or a failed start; onLongClick
     * checks it so a second press cannot start a second recorder, and stopRecording does nothing
     * while it is false.
     */
    private boolean recording = false;

    /**
     * Created lazily in startRecording and released and set to null in stopRecording, so each clip
     * normally gets a fresh recorder.
     */
    private MediaRecorder mediaRecorder;
    private boolean stopped = false;
    private Camera camera;
    /**
     * Shared by the switch, torch and focus code; the torch and focus paths re-read it from the
     * camera before changing it.
     */
    private Parameters cameraParameters;

    /**
     * Message codes for handler: this one starts the progress animation, msgStopAt ends recording
     * at the duration cap, and msgWarning refreshes the controls when 3 seconds are reached.
     */
    private final int msgProgressUpdate = 6;
    private final int msgStopAt = 3;
    private final int msgWarning = 4;

    private ImageView deleteButton;

    private ImageView recordButton;
    VideoInfo shootVideo;
    private LinearLayout backLayout;

    /**
     * Cap in milliseconds on the combined length of all clips; progressView is scaled to it and
     * msgStopAt is scheduled from it.
     */
    private long maxDuration = 10000L;

    /**
     * Clips in the order they were recorded; the last entry is the one that gets an end time, is
     * removed by delete, and is returned on confirm.
     */
    List<VideoInfo> videoList;
    private VideoInfo currentVideo;
    private LinearLayout coverBottomLayout;
    private ImageView exitButton;
    ImageView confirmButton;
    Dialog progressDialog;
    /**
     * Picks the recorder orientation hint (90 back, 270 front) and the clip sort order (1 back, 2
     * front).
     */
    private boolean backFacing = true;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Default preview size in landscape terms; chooseBestPreviewSize may overwrite both fields
     * with a supported size, and startRecording also uses them as the video size.
     */
    private int previewHeight = 480;
    private int previewWidth = 640;

    ProgressView progressView;
    VideoDao videoDao;
    private int cameraCount = 0;
    public boolean enabled = true;
    /**
     * The first long press clears videoList and deletes leftover mp4 files from the cache; this
     * flag stops later presses from discarding clips already recorded.
     */
    public boolean listCleared = false;

    /**
     * 获取屏幕的宽度和高度
     */
    public static Point getScreenSize(Context context) {
        // Uses the raw display metrics in pixels; adjustPreviewSize sizes the preview from the
        // width.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        AppLog.d(TAG, "Screen---Width = " + screenWidth + " Height = " + screenHeigh + " densityDpi = " + dm.densityDpi);
        return new Point(screenWidth, screenHeigh);
    }

    private Timer recordTimer;

    /**
     * Sets up the layout and controls only; the camera itself is opened later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {//实现了surfaceholder.callback3个方法
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Set screen always on
        setContentView(R.layout.activity_camera2);
        setImmerseLayout(findViewById(R.id.activity_camera2));

        initViews();
        bindListeners();
        adjustPreviewSize();
        videoList = new ArrayList<VideoInfo>();
    }

    /**
     * 1 means the back camera is in use and 0 the front; it starts at 1 because Camera.open() in
     * onResume opens the first back-facing camera.
     */
    private int cameraFacing = 1;

    /**
     * Looks up the controls; progressView gets the same maxDuration that caps recording, so its
     * bar fills exactly when the auto-stop fires.
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);

        exitButton = (ImageView) findViewById(R.id.imageview_camera_exit);

        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        recordButton = (ImageView) findViewById(R.id.imageview_camera_main);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        switchButton = (ImageView) findViewById(R.id.iv_switch);
        lightButton = (ImageView) findViewById(R.id.iv_light);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview_camera);
        coverBottomLayout = (LinearLayout) findViewById(R.id.ll_coverbottom);
        progressView = (ProgressView) findViewById(R.id.pr_camera);
        progressView.setMaxDuration(maxDuration);

    }

    /**
     * The record button gets both a long-click listener (start) and a touch listener (stop on
     * release); onTouch returns false so the long-click detection still runs.
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        this.helper = new CameraManager(this);
        recordButton.setOnLongClickListener(this);
        recordButton.setOnTouchListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if (outputPath != null) {
                    BitmapLoader.deleteFile(outputPath);
                }
                finish();
                break;
            // When the back camera is active (cameraFacing 1) the loop looks for the first front
            // camera, otherwise for the first back camera; on a match it releases the old camera,
            // opens and configures the new one, restarts preview and focus, and flips
            // cameraFacing. The break ends the loop after the first match. If no match is found,
            // the current camera stays as it was.
            case R.id.iv_switch:
                adjustPreviewSize();
                CameraInfo cameraInfo = new CameraInfo();
                cameraCount = Camera.getNumberOfCameras();
                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraFacing == 1) {
                        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                            backFacing = false;
                            try {
                                // The old camera is released before Camera.open(i), because a
                                // camera held by this process cannot be opened again; a failure
                                // here is only logged.
                                camera.stopPreview();//停掉原来摄像头的预览
                                camera.setPreviewCallback(null);
                                camera.release();
                                camera = null;
                            } catch (Exception e) {
                                AppLog.e(TAG, "取消原来摄像头失败", e);
                            }
                            // The front branch also calls chooseBestPreviewSize, so the preview
                            // size held in the fields is matched to this camera's supported sizes.
                            camera = Camera.open(i);
                            cameraParameters = camera.getParameters();
                            chooseBestPreviewSize(cameraParameters.getSupportedPreviewSizes());
                            cameraParameters.setPreviewSize(previewWidth, previewHeight);

                            // In portrait the preview is rotated 90 degrees to display upright; in
                            // landscape it is not rotated.
                            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                cameraParameters.set("orientation", "portrait");
                                cameraParameters.set("rotation", 0);
                                camera.setDisplayOrientation(90);

                            } else {// 如果是横屏
                                cameraParameters.set("orientation", "landscape");
                                camera.setDisplayOrientation(0);
                            }

                            camera.setParameters(cameraParameters);
                            try {
                                // The preview surface has to be attached before startPreview, and
                                // autofocus is started only after the preview is running.
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.startPreview();
                            // 打开自动聚焦
                            startAutoFocus();
                            cameraFacing = 0;
                            break;
                        }
                    } else {
                        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                            backFacing = true;
                            try {
                                camera.stopPreview();
                                camera.setPreviewCallback(null);
                                camera.release();
                                camera = null;
                            } catch (Exception e) {
                                AppLog.e(TAG, "取消原来摄像头失败", e);
                            }
                            camera = Camera.open(i);
                            cameraParameters = camera.getParameters();
                            // Only this branch sets the NV21 preview format explicitly.
                            cameraParameters.setPreviewFormat(ImageFormat.NV21); // 设置预览格式
                            chooseBestPreviewSize(camera.getParameters().getSupportedPreviewSizes()); // 自适应相机的分辨率？
                            cameraParameters.setPreviewSize(previewWidth, previewHeight);

                            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                cameraParameters.set("orientation", "portrait");
                                cameraParameters.set("rotation", 0);
                                camera.setDisplayOrientation(90);

                            } else {// 如果是横屏
                                cameraParameters.set("orientation", "landscape");
                                camera.setDisplayOrientation(0);
                            }

                            camera.setParameters(cameraParameters);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.startPreview();
                            // 打开自动聚焦
                            startAutoFocus();
                            cameraFacing = 1;
                            break;
                        }
                    }
                }

                if (cameraFacing == 0) {//前置后置不同闪光灯样式
                    lightButton.setVisibility(View.GONE);
                } else {
                    lightButton.setVisibility(View.VISIBLE);
                }


                break;
            // Re-reads the parameters so other settings stay current, then switches between torch
            // mode (light stays on while filming) and off.
            case R.id.iv_light:
                if (flashOn == false) {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParameters);
                    flashOn = true;
                } else {

                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                    flashOn = false;
                }

                break;
            // Deletes the newest clip's file and its list entry, then refreshes which buttons are
            // visible.
            case R.id.iv_delete:
                if (videoList != null && videoList.size() > 0) {
                    int index = videoList.size() - 1;
                    BitmapLoader.deleteFile(videoList.get(index).getPath());
                    videoList.remove(index);
                    refreshControls();
                }
                break;

            // The button is made unclickable first so repeated taps cannot start several finishing
            // threads.
            case R.id.iv_confirm:
                confirmButton.setClickable(false);
                if (progressView.getDuration() > 3000) {
                    DialogHelper helper = new DialogHelper(this);
                    progressDialog = helper.createProgressDialog(getString(R.string.record_camera_progress_message));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // workerTask runs on this new thread; it dismisses the dialog and finishes the
                    // activity with the result.
                    Thread thread = new Thread(workerTask);
                    thread.start();

                    // The size is set after show(), making the dialog 70% of the screen width and
                    // 10% of its height.
                    progressDialog.getWindow().setLayout((int) (helper.screenWidth * 0.7), (int) (helper.screenHeight * 0.1));
                } else {
                    DialogHelper helper = new DialogHelper(this);
                    Dialog dialog = helper.createAlertDialog(getString(R.string.record_camera_alter_3secord));
                    dialog.show();
                    dialog.getWindow().setLayout((int) (helper.screenWidth * 0.7), (int) (helper.screenHeight * 0.2));
                }
                break;
            default:
                break;
        }
    }

    String outputPath = null;
    String tempPath = null;


    /**
     * Only starts a clip while the combined duration is below maxDuration; returning true consumes
     * the long press so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {

        if (progressView.getDuration() < maxDuration) {

            if (listCleared == false) {
                videoList.clear();
                deleteTempVideos();
                listCleared = true;
            }

            if (recording == false) {
                switchButton.setVisibility(View.GONE);
                backLayout.setVisibility(View.INVISIBLE);
                startRecording();
                stopped = false;
            } else {
                AppLog.d(TAG, "录制中......");
            }

        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                stopped = true;
                stopRecording();

                recording = false;
                switchButton.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.VISIBLE);
                stopped = true;
                if (recordTimer != null) {
                    recordTimer.cancel();
                    recordTimer = null;
                }
                break;

            default:
                break;
        }

        return false;
    }


    @Override
    protected void onPause() {

        stopped = true;
        stopRecording();

        recording = false;
        switchButton.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        stopped = true;
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are what older Android versions need for a camera preview;
            // newer ones ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // 开启相机
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21); // 设置预览格式
            // Runs before setPreviewSize so that the fields may be replaced with a size the camera
            // reports as supported.
            chooseBestPreviewSize(camera.getParameters().getSupportedPreviewSizes()); // 自适应相机的分辨率？
            AppLog.e(TAG, "PreviewSize,width: " + previewWidth + " height" + previewHeight);
            parameters.setPreviewSize(previewWidth, previewHeight); // 设置预览的分辨率

            // 设置自动白平衡
            if (listContains(parameters.getSupportedWhiteBalance(), Parameters.WHITE_BALANCE_AUTO)) {
                parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
            }

            List<int[]> fpsList = camera.getParameters().getSupportedPreviewFpsRange();
            int[] fpss = null;
            for (int i = 0; i < fpsList.size(); i++) {
                fpss = fpsList.get(i);
            }

            // 视频防抖
            String v;
            // Enables stabilization only when the camera reports the
            // "video-stabilization-supported" key as "true".
            v = parameters.get("video-stabilization-supported");
            if ("true".equals(v)) {
                parameters.set("video-stabilization", "true");
            }


            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                parameters.set("orientation", "portrait");
                parameters.set("rotation", 0);
                camera.setDisplayOrientation(90);

            } else {// 如果是横屏
                parameters.set("orientation", "landscape");
                camera.setDisplayOrientation(0);
            }

            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            if (camera == null) {
                finish();
            }
        }
    }

    /**
     * Makes the preview as wide as the screen and width*640/480 tall, matching a 640x480 preview
     * rotated to portrait; the bottom cover is padded down by width*3/4. For example, a 1080 px
     * wide screen gives a 1440 px tall preview and 810 px of padding.
     */
    private void adjustPreviewSize() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
        //设置sufaceview
        /*
         *  计算出32:24 对应的中间高大和留给底部的高度
		 */
        Point point = getScreenSize(this);
        layoutParams.width = point.x;
        int coverBottomHeight = point.x * 3 / 4;
        coverBottomLayout.setPadding(0, coverBottomHeight, 0, 0);

        layoutParams.height = point.x * 640 / 480;//按照640读取
        AppLog.e("width= " + layoutParams.width + "height=" + layoutParams.height
                + "xiangshangyidong=" + (layoutParams.height - point.x / 2) / 2);
        surfaceView.setLayoutParams(layoutParams);//用setLayoutParams
    }


    /**
     * Puts shootVideo (null if no clip was chosen) into a RESULT_OK intent, sends the
     * "increase_material" broadcast, then finishes.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("shootVideo", shootVideo);
        setResult(RESULT_OK, intent);

        Intent intentBroadcast = new Intent("increase_material");
        sendBroadcast(intentBroadcast);

        finish();
    }

    CameraManager helper;

    public TranscribeActivity640Copy() {
    }

    /**
     * A null list counts as not containing the value, because the camera may report no supported
     * options.
     */
    private boolean listContains(List<String> stringList, String needle) {
        return stringList != null && stringList.contains(needle);
    }


    /**
     * Keeps the current size if the camera supports it exactly. Otherwise it takes the first size
     * with the same height or a width within 100 px, and if none qualifies the fields stay
     * unchanged. For example, with 1280x720, 720x480 and 640x360 against 640x480, 1280x720 fails
     * both tests and 720x480 matches on height. Because the fields are overwritten, later calls
     * compare against the new values.
     */
    private void chooseBestPreviewSize(List<Camera.Size> sizeList) {
        boolean found = false;
        for (Camera.Size size : sizeList) {
            if (size.width == previewWidth && size.height == previewHeight) {
                found = true;
                break;
            }
        }

        if (!found) {
            Camera.Size bestSize = null;
            for (Camera.Size size : sizeList) {
                if (size.height == previewHeight || Math.abs(size.width - previewWidth) < 100) {
                    bestSize = size;
                    // The size was just assigned, so the loop stops at the first size that
                    // qualifies.
                    if (bestSize != null) {
                        break;
                    }
                }
            }


            if (!found && bestSize != null) {
                previewHeight = bestSize.height;
                previewWidth = bestSize.width;
            }
        }
    }

    /**
     * Shows delete whenever at least one clip exists, and confirm only when progressView reports
     * 3000 ms or more in total.
     */
    final void refreshControls() {
        if (videoList != null && videoList.size() > 0) {
            deleteButton.setVisibility(View.VISIBLE);

            // show confirm button if video duration >= 3 seconds
            if (progressView.getDuration() >= 3000) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.INVISIBLE);
            }
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 删除缓存目录里之前所有的录制文件
     */
    private void deleteTempVideos() {
        String dirString = AppConfig.videoCachePath;

        File dirFile = new File(dirString);
        if (dirFile.canWrite()) {
            for (File file : dirFile.listFiles()) {
                if (file.isFile()) {
                    String path = file.getAbsolutePath();
                    String subFix = path.substring(path.lastIndexOf(".") + 1, path.length());
                    if (subFix.equals("mp4")) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Sorts the given list in place, oldest lastModified first, and returns the absolute paths in
     * that order; null or empty input gives an empty list.
     */
    public List<String> getSortedPaths(List<File> fileList) {
        List<String> sortedPaths = new ArrayList<String>();
        if (fileList != null && fileList.size() > 0) {

            // sort file list
            Collections.sort(fileList, new Comparator<File>() {

                @Override
                public int compare(File file1, File file2) {
                    return Long.valueOf(file1.lastModified()).compareTo(file2.lastModified());
                }
            });

            // assemble sorted sortedPaths
            for (File file : fileList) {
                sortedPaths.add(file.getAbsolutePath());
            }
        }
        return sortedPaths;
    }

    /**
     * Returns the mp4 files from the cache directory in directory-listing order, or an empty list
     * if the directory cannot be read.
     */
    public List<File> listVideoFiles() {
        String dirString = AppConfig.videoCachePath;
        File dirFile = new File(dirString);
        List<File> prevFiles = new ArrayList<File>();
        List<File> currentFiles = new ArrayList<File>();
        if (dirFile.canRead()) {
            for (File file : dirFile.listFiles()) {
                if (file.isFile()) {
                    String path = file.getAbsolutePath();
                    String subFix = path.substring(path.lastIndexOf(".") + 1, path.length());
                    if (subFix.equals("mp4")) {
                        currentFiles.add(file);
                    }
                }
            }
        }
        return currentFiles;
    }

    /**
     * 聚焦
     */
    final void applyFocusMode() {
        cameraParameters = camera.getParameters();
        if (cameraParameters != null) {
            String focusMode = chooseFocusMode();
            if (!StringUtils.isEmpty(focusMode)) {
                cameraParameters.setFocusMode(focusMode);
                camera.setParameters(cameraParameters);
            }
        }
    }

    /**
     * For a few device models matched by Build.MODEL, continuous-picture focus is preferred.
     * Otherwise it uses continuous-video, then auto, and returns null if neither is supported.
     */
    private String chooseFocusMode() {
        String focusMode = null;
        if (cameraParameters != null) {
            List<String> supportedModels = cameraParameters.getSupportedFocusModes();
            if (Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL.endsWith("MEIZU MX3")) {
                if (listContains(supportedModels, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                }
            }
            if (listContains(supportedModels, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (listContains(supportedModels, Camera.Parameters.FOCUS_MODE_AUTO)) {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
        }
        return focusMode;
    }

    /**
     * 自动聚焦
     */
    private void startAutoFocus() {
        camera.autoFocus(new Camera.AutoFocusCallback() {

            @Override
            public void onAutoFocus(boolean success, Camera focusedCamera) {
            }
        });
    }

    // SurfaceView显示周期
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {

                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();//设置显示，开启预览
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                               int height) {
        if (this.camera != null) {
            AppLog.d(TAG, "changediaoyong");
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        AppLog.d(TranscribeActivity640Copy.class.getSimpleName(), "sufaceDestoryed");
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Created on the UI thread, so the recording timers it handles run there too.
     */
    Handler handler = new Handler() {

        /**
         * the handleMessage method is run on the UI thread
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgProgressUpdate:
                    refreshControls();
                    if (progressView != null) {
                        progressView.startAnimating();
                    }

                    break;
                // Fires when the duration cap is reached while the button is still held; it ends
                // the clip but leaves the switch and back controls hidden.
                case msgStopAt:
                    stopRecording();
                    recording = false;
                    refreshControls();
                    break;
                case msgWarning:
                    refreshControls();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 视频拍摄
     */
    public void startRecording() {
        recording = true;
        //media recorder 初始化
        try {
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setOnErrorListener(this);
                // progressView gets the videoList reference only when a recorder is first created.
                progressView.setData(videoList);
            } else {
                mediaRecorder.reset();
            }
            // fpss ends up as the last supported preview range. Its upper bound (in thousandths of
            // a frame per second) caps the recording rate at 15; for example, {15000, 30000} gives
            // 15.
            int[] fpss = {0, 0};
            List<int[]> fpsList = camera.getParameters().getSupportedPreviewFpsRange();
            for (int i = 0; i < fpsList.size(); i++) {
                fpss = fpsList.get(i);
            }
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // 设置视频源
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // The 480p profile only supplies the bitrate, capped at 2 MiB per second: a profile
            // rate of 2500000 becomes 2097152.
            CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            mediaRecorder.setVideoSize(previewWidth, previewHeight);
            // The orientation hint makes the file play upright in portrait: 90 degrees for the
            // back camera and 270 for the mirrored front camera.
            if (backFacing) {
                mediaRecorder.setOrientationHint(90);
            } else {
                mediaRecorder.setOrientationHint(270);
            }

            mediaRecorder.setAudioEncodingBitRate(44100);
            if (mProfile.videoBitRate > 1024 * 1024 * 2) {
                mediaRecorder.setVideoEncodingBitRate(1024 * 1024 * 2);
                AppLog.i(TAG, "mProfile.videoBitRate=" + (1024 * 1024 * 2));
            } else {
                AppLog.i(TAG, "mProfile.videoBitRate=" + mProfile.videoBitRate);
                mediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
            }
            if (fpss[1] >= 15) {//最多录制15帧
                mediaRecorder.setVideoFrameRate(15);
            } else {
                mediaRecorder.setVideoFrameRate(fpss[1]);
            }

            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);


            // 路径
            String pathString = createOutputPath();
            mediaRecorder.setOutputFile(pathString);

            AppLog.e("TranscribeActivity", "OutputFile:" + pathString);
            // 准备、开始

            mediaRecorder.prepare();
            mediaRecorder.start();

            // The start time is taken after start() returns; stopRecording subtracts it from the
            // end time to get the clip duration.
            long startTS = System.currentTimeMillis();// 开始录制时间戳
            currentVideo = new VideoInfo();
            currentVideo.setPath(pathString);
            currentVideo.setStartTime(startTS);
            if (backFacing) {
                currentVideo.setSortOrder(1);//后置
            } else {
                currentVideo.setSortOrder(2);//前置
            }


            videoList.add(currentVideo);
            refreshControls();//这就是刚开始有删除按钮的原因

            // Old messages are removed first so only one of each is pending. The stop delay is the
            // time left under the cap (10000 - 4000 recorded = 6000 ms). The warning delay becomes
            // zero or negative once 3000 ms has passed, and Handler then delivers it at once.
            if (handler != null) {
                handler.removeMessages(msgProgressUpdate);
                handler.sendEmptyMessage(msgProgressUpdate);

                handler.removeMessages(msgStopAt);
                handler.sendEmptyMessageDelayed(msgStopAt, maxDuration - progressView.getDuration());

                handler.removeMessages(msgWarning);
                handler.sendEmptyMessageDelayed(msgWarning, 3000 - progressView.getDuration());
            }

        } catch (Exception e) {
            recording = false;
            AppLog.e(TAG, "record fail", e);
        }
    }

    /**
     * Does nothing unless a recorder exists and recording is true. It detaches the callbacks,
     * marks the end of the newest clip, stops and releases the recorder, takes the camera back
     * with lock() so the app can use it again, and sets the duration: a start of 1000 and an end
     * of 3500 gives 2500.
     */
    final void stopRecording() {


        long endTS = System.currentTimeMillis();
        handler.removeMessages(10);
        // The progress animation is stopped even when no clip is being recorded.
        progressView.stopAnimating();
        if (mediaRecorder != null) {
            if (recording == true) {
                // 去除MediaRecorder的回调
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                try {
                    if (videoList != null && videoList.size() > 0) {
                        videoList.get(videoList.size() - 1).setEndTime(endTS);
                    }
                    // stop() throws a RuntimeException when too little was recorded; it is logged
                    // and the recorder is still released below.
                    mediaRecorder.stop();
                } catch (IllegalStateException e) {
                    AppLog.e("TranscribeActivity", "stopRecord", e);
                } catch (RuntimeException e) {
                    AppLog.e("TranscribeActivity", "stopRecord", e);
                } catch (Exception e) {
                    AppLog.e("TranscribeActivity", "stopRecord", e);
                }

                mediaRecorder.release();
                mediaRecorder = null;
                if (camera != null) {
                    try {
                        camera.lock();
                    } catch (RuntimeException e) {
                        AppLog.e("TranscribeActivity", "stopMediaRecorder", e);
                    }
                }

                if (currentVideo != null) {
                    currentVideo.setEndTime(endTS);
                    // The int cast keeps only the low 32 bits of the difference; clip lengths here
                    // are limited to maxDuration.
                    currentVideo.setDuration((long) (int) (currentVideo.getEndTime() - currentVideo.getStartTime()));
                }

                recording = false;

            }

        }

    }

    /**
     * Builds the cache path followed by the current time in milliseconds and ".mp4";
     * deleteTempVideos and listVideoFiles find the clips by that suffix.
     */
    private String createOutputPath() {
        String fileName = String.format("%s%s.%s", AppConfig.videoCachePath, System.currentTimeMillis(), "mp4");
        AppLog.e(TAG, fileName);
        return fileName;
    }

    /**
     * Resets the recorder passed in by the callback, which shadows the field; the recording flag
     * is not changed here.
     */
    @Override
    public void onError(MediaRecorder mediaRecorder, int arg1, int arg2) {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
            } catch (Exception e) {
                AppLog.e(TAG, "onError", e);
            }
        }

    }

    /**
     * Runs on the thread started by confirm. If videoList is empty, shootVideo keeps whatever
     * value it already had.
     */
    Runnable workerTask = new Runnable() {

        @Override
        public void run() {
            // 以最后一段录制作为拍摄结果返回
            if (videoList != null && videoList.size() > 0) {
                shootVideo = videoList.get(videoList.size() - 1);
            }

            progressDialog.dismiss();
            finishWithResult();
        }
    };

}
