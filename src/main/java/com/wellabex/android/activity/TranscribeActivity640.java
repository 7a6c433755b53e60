/*
 * Records a short video as a series of press-and-hold clips with the legacy Camera and
 * MediaRecorder APIs, then hands the result back. When the surface is created, the camera opens
 * for the current facing and its preview size, focus and orientation are set; when the surface is
 * destroyed, the camera is released. Holding the capture button calls startRecording, which
 * unlocks the camera into a fresh or reset MediaRecorder and appends a VideoInfo to videoList.
 * Releasing the button calls stopRecording, which stamps the clip, frees the recorder and relocks
 * the camera. The recording flag, camera, recorder, preview size and videoList are shared by all
 * these paths, so a clip can only start after surfaceCreated has opened a camera.
 */
package com.wellabex.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellabex.android.ActivityStack;
import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.manager.CameraManager;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.BitmapLoader;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TranscribeActivity640 extends BaseActivity implements MediaRecorder.OnErrorListener,
       SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private SurfaceView surfaceView;
    /**
     * Named dialogHelper but holds a CameraManager; the local DialogHelper variables in onClick
     * and surfaceCreated hide it inside those blocks.
     */
    CameraManager dialogHelper;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder recorder;
    /**
     * True from the top of startRecording until stopRecording finishes or a start attempt throws;
     * it gates onLongClick, onTouch and the body of stopRecording.
     */
    private boolean recording = false;
    private LinearLayout backLayout;
    private ImageView deleteButton;
    private ImageView cameraButton;
    ImageView confirmButton;
    private ImageView switchButton;
    private ImageView lightButton;
    /**
     * 480 * 320 = 153600 pixels; chooseBestPreviewSize drops any camera size smaller than this.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    /**
     * Largest allowed gap between a candidate's short/long side ratio and the screen's x/y ratio
     * in chooseBestPreviewSize.
     */
    private static final double ASPECT_TOLERANCE = 0.15;
    private static final String TAG15 = "TranscribeActivity";
    protected static final int DEFAULT_LIMIT = 5;
    protected static final int FLAG_SECOND = 2;
    /**
     * Message codes for handler: the progress tick is sent at once, and the stop and warning
     * messages are sent with delays computed in startRecording.
     */
    private final int MSG_UPDATE_PROGRESS = 6;
    private final int MSG_STOP_RECORD = 3;
    private final int MSG_SHOW_WARNING = 4;
    private Point screenSize;
    private LinearLayout bottomCover;
    private MediaMetadataRetriever retriever;
    /**
     * Height and width are in the camera's landscape orientation (width is the larger, 640x480 by
     * default); selectPreviewSize may replace both with a size the device supports.
     */
    private int previewHeight = 480;
    private int previewWidth = 640;
    private VideoInfo currentVideo;
    VideoDao videoInfoDao;
    public boolean torchOn = false;
    ProgressView progressView;
    String tempFilePath = null;
    String secondaryPath = null;
    /**
     * Total recording limit in milliseconds across all clips; the progress view gets the same
     * limit, and it is the base for the stop delay in startRecording.
     */
    private long maxDuration = 10000L;
    /**
     * Used both as the camera id passed to Camera.open and as a facing value compared with
     * CAMERA_FACING_FRONT (1); it starts at 0 and the switch button flips it between 0 and 1.
     */
    private int cameraFacing = 0;
    VideoInfo resultVideo;
    Dialog dialog;
    List<VideoInfo> videoList;
    private Camera.Parameters cameraParams;
    Camera camera;
    boolean showTheme = false;
    /**
     * Both are built with this activity, so they can reach its fields; the runnable starts on its
     * own thread when a long enough recording is confirmed.
     */
    Handler handler = new RecordTickHandler(this);
    Runnable recordRunnable = new RecordStartRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen must stay awake while the user holds the button to record.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera2);
        setImmerseLayout(findViewById(R.id.activity_camera2));
        // Only the presence of the extra is checked here; its value is read again in
        // finishAndShare.
        if (getIntent().getStringExtra("ShowTheme2Transcribe") != null) {
            showTheme = true;
        }
        dialogHelper = new CameraManager(this);
        videoList = new ArrayList<VideoInfo>();
        retriever = new MediaMetadataRetriever();
        initViews();
        setListeners();
        // Runs before the surface exists, so the layout is sized from the initial 640x480 values,
        // not from any size selectPreviewSize picks later.
        adjustPreviewLayout();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are the surface type the legacy camera preview needs on old platform
        // versions; on newer ones the call is ignored.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        cameraButton = (ImageView) findViewById(R.id.imageview_camera_main);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        switchButton = (ImageView) findViewById(R.id.iv_switch);
        // When there is no front camera the switch button is hidden but still takes up space, so
        // the layout does not shift.
        if (!hasCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            AppLog.a(TAG15, "设备没有前置摄像头！");
            switchButton.setVisibility(View.INVISIBLE);
        }
        lightButton = (ImageView) findViewById(R.id.iv_light);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            AppLog.a(TAG15, "设备不支持闪光灯！");
            lightButton.setVisibility(View.INVISIBLE);
        }
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview_camera);
        bottomCover = (LinearLayout) findViewById(R.id.ll_coverbottom);
        progressView = (ProgressView) findViewById(R.id.pr_camera);
        // Must follow the findViewById above; the progress view and the stop timer then share the
        // same 10000 ms limit.
        progressView.setMaxDuration(maxDuration);
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        // The long-click listener starts a clip and the touch listener ends it on finger-up, so
        // the two work as a hold-to-record pair on the same button.
        cameraButton.setOnLongClickListener(this);
        cameraButton.setOnTouchListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, but deletes every .mp4 in the video directory only while no clip
        // of this session is in videoList.
        if (videoList.isEmpty()) {
            clearOldVideos();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if (tempFilePath != null)
                    BitmapLoader.f(tempFilePath);
                TranscribeActivity640.this.finish();
                break;
            case R.id.iv_switch:
                // The division by 1 has no effect, so this maps 0 to 1 and 1 to 0.
                cameraFacing = 1 - cameraFacing / 1;
                // Calling the surface callbacks by hand releases the current camera and opens the
                // one for the new facing without waiting for a real surface change.
                surfaceDestroyed(surfaceHolder);
                surfaceCreated(surfaceHolder);
                // The torch button is hidden for the front camera, but torchOn is left as it was.
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    lightButton.setVisibility(View.GONE);
                } else {
                    lightButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_light:
                // Parameters are read fresh from the camera so the torch change does not overwrite
                // settings made since surfaceCreated.
                cameraParams = camera.getParameters();
                if (!torchOn) {
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                    torchOn = true;
                } else {
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParams);
                    torchOn = false;
                }
                break;
            case R.id.iv_delete:
                // Only the newest clip can be removed, in last-recorded order; updateButtons then
                // hides delete and confirm when the list is empty or below 3000 ms.
                if (videoList != null && videoList.size() > 0) {
                    int position = videoList.size() - 1;
                    BitmapLoader.f(videoList.get(position).s());
                    videoList.remove(position);
                    updateButtons();
                }
                break;
            case R.id.iv_confirm:
                // The button is disabled first so a second tap cannot start the runnable twice.
                confirmButton.setEnabled(false);
                long duration = progressView.getDuration();
                // Requires strictly more than 3000 ms; updateButtons shows the button at 3000 ms
                // or more, so at exactly 3000 ms this shows the alert instead.
                if (duration > 3000L) {
                    Thread mStartTread = new Thread(recordRunnable);
                    mStartTread.start();
                    DialogHelper dialogHelper = new DialogHelper(this);
                    dialog = dialogHelper.c(getString(R.string.record_camera_progress_message));
                    // The progress dialog cannot be dismissed by the user while the background
                    // runnable is running.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setLayout((int) (dialogHelper.a * 0.5), (int) (dialogHelper.b * 0.1));
                } else {
                    DialogHelper dialogHelper = new DialogHelper(this);
                    Dialog d = dialogHelper.a(getString(R.string.record_camera_alter_3secord));
                    d.show();
                    d.getWindow().setLayout((int) (dialogHelper.a * 0.5), (int) (dialogHelper.b * 0.2));
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Clips can be added only while the total duration from progressView is under maxDuration;
        // at 10000 ms or more a long press does nothing.
        long totalDuration = progressView.getDuration();
        if (totalDuration < maxDuration) {
            if (!recording) {
                // Switching cameras and leaving are blocked while a clip records, because both
                // would tear down the camera the recorder holds.
                switchButton.setVisibility(View.GONE);
                backLayout.setVisibility(View.INVISIBLE);
                startRecording();
            } else {
                AppLog.a(TAG15, "录制中......");
            }
        }
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Ends the clip when the finger lifts. If no clip started, for example on a short
                // tap or at the duration limit, recording is false and nothing changes.
                if (recording) {
                    stopRecording();
                    switchButton.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Returning false lets the button's own touch handling go on, which is what detects the
        // long press.
        return false;
    }

    @Override
    protected void onPause() {
        // stopRecording does real work only while recording is true; the flag is then forced false
        // so that leaving the screen never keeps a clip marked as active.
        stopRecording();
        recording = false;
        switchButton.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sizes the preview surface to full screen width with the preview's aspect ratio, then shifts
     * it up so its middle lines up with the visible area above the bottom cover.
     */
    private void adjustPreviewLayout() {
        ViewGroup.MarginLayoutParams layoutParams =
               (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
        Point screenSize = ScreenUtil.c(this);
        layoutParams.width = screenSize.x;
        // With a 1080-wide screen and 640x480: 1080 * 640 / 480 = 1440 px tall, because the
        // sensor's long side runs vertically in portrait.
        layoutParams.height = screenSize.x * this.previewWidth / this.previewHeight;
        // The visible window is 4:3 of the width; for 1080 that is 810 px, and the cover's top
        // padding starts exactly there.
        int paddingBottom = screenSize.x * 3 / 4;
        bottomCover.setPadding(0, paddingBottom, 0, 0);
        // A negative top margin of half the overflow centers the surface on the window; for 1440
        // and 810 it is -(630) / 2 = -315 px.
        layoutParams.setMargins(0, -(layoutParams.height - paddingBottom) / 2, 0, 0);
    }

    /**
     * Sends the same result broadcast as finishWithResult, and before that an extra "TO_CHUANGZUO"
     * broadcast plus the calls on KPieApp and ActivityStack with the theme extra and
     * ShowThemeContentActivity.
     */
    final void finishAndShare() {
        KPieApp.f(getIntent().getStringExtra("ShowTheme2Transcribe"));
        Intent intent = new Intent();
        intent.setAction("TO_CHUANGZUO");
        sendBroadcast(intent);
        Intent data = new Intent("increase_material");
        // The same intent is both the activity result and a broadcast, so a caller waiting on the
        // result and any registered receiver each get resultVideo.
        data.putExtra("shootVideo", resultVideo);
        setResult(Activity.RESULT_OK, data);
        sendBroadcast(data);
        ActivityStack.a().a(ShowThemeContentActivity.class);
        finish();
    }

    final void finishWithResult() {
        Intent data = new Intent("increase_material");
        data.putExtra("shootVideo", resultVideo);
        setResult(Activity.RESULT_OK, data);
        sendBroadcast(data);
        finish();
    }

    /**
     * A null list from the camera counts as not supported, so callers need no separate null check.
     */
    private boolean containsMode(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }

    /**
     * Keeps previewWidth x previewHeight if the device lists that exact size; otherwise it takes
     * the first listed size whose height matches or whose width is within 100 px.
     */
    private void selectPreviewSize(List<Camera.Size> previewSizes) {
        boolean userSetSize = false;
        for (Camera.Size size : previewSizes) {
            if (size.width == previewWidth && size.height == previewHeight) {
                userSetSize = true;
                break;
            }
        }
        AppLog.a(TAG15, "sdfasdfafsaf高*宽：" + previewHeight + "*" + previewWidth);
        // Example: with 640x480 wanted and sizes [1280x720, 720x480], there is no exact match;
        // 1280x720 fails both tests and 720x480 matches on height, so the preview becomes 720x480.
        if (!userSetSize) {
            // no exact match: take the first size with the same height or a close width
            Camera.Size nearestSize = null;
            for (Camera.Size size : previewSizes) {
                if (size.height == previewHeight || Math.abs(size.width - previewWidth) < 100) {
                    nearestSize = size;
                    break;
                }
            }
            // If nothing is close, the fields stay unchanged and surfaceCreated still asks for
            // that size.
            if (!userSetSize && nearestSize != null) {
                previewHeight = nearestSize.height;
                previewWidth = nearestSize.width;
            }
            AppLog.a(TAG15, "sdfasdfafsaf高*宽：" + previewHeight + "*" + previewWidth);
        }
    }

    final void updateButtons() {
        // Delete shows as soon as one clip exists; confirm needs at least 3000 ms in total from
        // progressView.
        if (videoList != null && videoList.size() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            long duration = progressView.getDuration();
            if (duration >= 3000L) {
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
     * Returns the first supported mode in priority order, or null when cameraParams is unset or
     * none of the modes is listed.
     */
    private String chooseFocusMode() {
        String mode = null;
        if (cameraParams != null) {
            List<String> modes = cameraParams.getSupportedFocusModes();
            // For a few device models matched by Build.MODEL, continuous-picture focus is
            // preferred over continuous-video when it is available.
            if ((Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL
                   .endsWith("MEIZU MX3")) && containsMode(modes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            } else if (containsMode(modes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (containsMode(modes, Camera.Parameters.FOCUS_MODE_AUTO)) {
                mode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
        }
        return mode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int numberOfCameras = Camera.getNumberOfCameras();
        // The dialog is shown, but the method still goes on to Camera.open below.
        if (numberOfCameras <= 0) {
            DialogHelper dialogHelper = new DialogHelper(this);
            Dialog d = dialogHelper.b("\t哎呀！你的手机木有摄像头呀，该换咯！");
            dialogHelper.a(new CameraMissingDialogListener(this));
            d.setCancelable(false);
            d.show();
            d.getWindow().setLayout((int) (dialogHelper.a * 0.5), (int) (dialogHelper.b * 0.2));
        }
        try {
            // Camera.open throws when the camera is in use or access is denied; the catch shows
            // the dialog and returns with camera unchanged.
            camera = Camera.open(cameraFacing);
        } catch (Exception e) {
            DialogHelper dialogHelper = new DialogHelper(this);
            Dialog d = dialogHelper.b("\t相机无法启动，可能是你手抖一不小心拒绝了相机权限哦！请到系统设置或360安全卫士等管理软件开启相机权限。如有其他问题，"
                   + "记得及时反馈给我们哦，么么哒！");
            dialogHelper.a(new CameraOpenFailedDialogListener(this));
            d.setCancelable(false);
            d.show();
            d.getWindow().setLayout((int) (dialogHelper.a * 0.8), (int) (dialogHelper.b * 0.3));
            return;
        }
        if (camera != null) {
            cameraParams = camera.getParameters();
            cameraParams.setPreviewFormat(ImageFormat.NV21);
            List<Camera.Size> PreviewSizes = cameraParams.getSupportedPreviewSizes();
            for (Camera.Size size : PreviewSizes) {
                AppLog.a(TAG15, "width*height ： " + size.width + "*" + size.height);
            }
            // Must run before setPreviewSize so that the size asked for is one the device lists,
            // or a near match.
            selectPreviewSize(PreviewSizes);
            cameraParams.setPreviewSize(previewWidth, previewHeight);
            if (containsMode(cameraParams.getSupportedWhiteBalance(),
                   Camera.Parameters.WHITE_BALANCE_AUTO)) {
                cameraParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            }
            // Stabilization is turned on only when the driver reports the string "true" for the
            // supported key.
            if ("true".equals(cameraParams.get("video-stabilization-supported"))) {
                cameraParams.set("video-stabilization", "true");
            }

            // In portrait the preview is turned 90 degrees, because camera frames come in
            // landscape.
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(90);
            } else {
                cameraParams.set("orientation", "landscape");
                camera.setDisplayOrientation(0);
            }

            String focusMode = chooseFocusMode();
            if (!StringUtils.f(focusMode)) {
                cameraParams.setFocusMode(focusMode);
            }
            AppLog.a(TAG15, "对焦模式：" + focusMode);
            // All parameters are applied in one call, after focus is chosen, and before autoFocus
            // and startPreview use them.
            camera.setParameters(cameraParams);
            // Auto-focus is triggered only when some focus mode was chosen; an exception from it
            // is printed and the preview still starts.
            if (focusMode != null) {
                try {
                    camera.autoFocus(new AutoFocusCallback2(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // If the display cannot be attached, the error is printed and startPreview is
                // still called.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int weight, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Also called directly by the switch button, so it must cope with being called more than
        // once; the null check and the reset to null make repeated calls do nothing.
        AppLog.a(TranscribeActivity640.class.getSimpleName(), "sufaceDestoryed");
        if (camera != null) {
            // Clearing the preview callback before stopPreview and release means no frame is
            // delivered to a camera that has been released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            // 最后,适时有效的释放Camera
            camera.release();
            camera = null;
        }
    }

    /**
     * Builds or reuses the recorder, configures it in the order MediaRecorder requires (camera and
     * sources, output format, sizes and rates, encoders, file, prepare, start), then records the
     * new clip and schedules the timer messages.
     */
    public void startRecording() {
        recording = true;
        try {
            // stopRecording always nulls the recorder after a clip, so the reset branch is reached
            // when an earlier start threw after the recorder was made, or after onError.
            if (recorder == null) {
                recorder = new MediaRecorder();
                recorder.setOnErrorListener(this);
                progressView.setData(videoList);
            } else {
                recorder.reset();
            }
            int[] previewFps = new int[2];
            List<int[]> previewFpsRanges =
                   camera.getParameters().getSupportedPreviewFpsRange();
            // The loop ends holding the last range returned; fps ranges are scaled by 1000, so a
            // range such as {15000, 30000} gives 30000 below.
            for (int i = 0; i < previewFpsRanges.size(); i++) {
                previewFps = previewFpsRanges.get(i);
            }
            // The camera must be unlocked before MediaRecorder can take it; stopRecording locks it
            // again once the recorder is released.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            CamcorderProfile camcorderProfile = null;
            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            recorder.setVideoSize(previewWidth, previewHeight);
            recorder.setAudioEncodingBitRate(44100);
            // The 480p profile's bit rate is capped at 2 * 1024 * 1024 = 2097152 bits per second.
            if (camcorderProfile.videoBitRate > 2 * 1024 * 1024) {
                recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
                AppLog.b(TAG15, "mProfile.videoBitRate=" + 2 * 1024 * 1024);
            } else {
                AppLog.b(TAG15, "mProfile.videoBitRate="
                       + camcorderProfile.videoBitRate);
                recorder.setVideoEncodingBitRate(camcorderProfile.videoBitRate);
            }
            // Sets the frame rate to the smaller of the range's upper bound and 15; with values
            // scaled by 1000 the cap of 15 is nearly always the one used.
            if (previewFps[1] >= 15) {
                recorder.setVideoFrameRate(15);
            } else {
                recorder.setVideoFrameRate(previewFps[1]);
            }
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Each clip gets its own file; the path is needed both for the recorder and for the
            // VideoInfo entry.
            String videoOutputFile = createOutputPath();
            recorder.setOutputFile(videoOutputFile);
            AppLog.c(TAG15, "OutputFile:" + videoOutputFile);
            recorder.prepare();
            recorder.start();

            if (!deleteButton.isShown()) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            // The start time is taken after recorder.start returns, and the matching end time is
            // set in stopRecording.
            long recordBeginTime = System.currentTimeMillis();
            currentVideo = new VideoInfo();
            currentVideo.l(videoOutputFile);
            currentVideo.b(recordBeginTime);
            currentVideo.b(cameraFacing + 1);
            // The entry is added only after a successful start, so a failed start leaves videoList
            // unchanged.
            videoList.add(currentVideo);
            if (handler != null) {
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                handler.removeMessages(MSG_STOP_RECORD);
                // The stop message fires when the total reaches the limit; with 4000 ms already
                // recorded and a 10000 ms limit it is sent after 6000 ms.
                handler.sendEmptyMessageDelayed(MSG_STOP_RECORD, maxDuration - progressView.getDuration());
                handler.removeMessages(MSG_SHOW_WARNING);
                // When 3000 ms or more is already recorded this is zero or negative, and Handler
                // treats a negative delay as zero, so the warning message goes out at once.
                long time = 3000L - progressView.getDuration();
                handler.sendEmptyMessageDelayed(MSG_SHOW_WARNING, time);
            }
        } catch (Exception e) {
            // Any failure while setting up or starting clears the flag, so the touch-up and pause
            // paths will not try to stop a clip that never started.
            recording = false;
            AppLog.c(TAG15, "record fail", e);
        }
    }

    final void stopRecording() {
        // The end time is taken before recorder.stop, so the time stop takes is not counted in the
        // clip.
        long time = System.currentTimeMillis();
        handler.removeMessages(10);
        progressView.c();
        // Without a recorder or an active clip only the handler and progress-view calls above run,
        // which lets onPause call this freely.
        if (recorder != null && recording) {
            // The listeners are cleared first so that errors raised while stopping do not reach
            // onError and reset the recorder in the middle of stop.
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            try {
                if (videoList != null && videoList.size() > 0) {
                    videoList.get(videoList.size() - 1).c(time);
                }
                // MediaRecorder.stop throws a RuntimeException when no valid data was written, for
                // example after a very short hold; it is logged and cleanup goes on.
                recorder.stop();
            } catch (IllegalStateException e) {
                AppLog.c(TAG15, "stopRecord", e);
            } catch (RuntimeException e) {
                AppLog.c(TAG15, "stopRecord", e);
            } catch (Exception e) {
                AppLog.c(TAG15, "stopRecord", e);
            }
            // Releasing and nulling the recorder makes the next startRecording build a new one.
            recorder.release();
            recorder = null;
            if (camera != null) {
                try {
                    // Taking the camera back after the recorder is freed lets the preview and the
                    // torch and switch buttons control it again.
                    camera.lock();
                } catch (RuntimeException ex) {
                    AppLog.c(TAG15, "stopMediaRecorder", ex);
                }
            }
            if (currentVideo != null) {
                currentVideo.c(time);
                // The difference of the two values is narrowed to int before it is widened back to
                // long.
                currentVideo.a((long) (int) (currentVideo.O() - currentVideo.N()));
            }
            recording = false;
        }
    }

    /**
     * Filters the supported preview sizes by minimum pixel count and by closeness to the screen's
     * aspect ratio. It returns an exact screen match at once, else the first remaining size in the
     * comparator's order, else the camera's current size.
     */
    private Point chooseBestPreviewSize() {
        Camera.Size defaultCameraPreviewSize = cameraParams.getPreviewSize();
        AppLog.b(TAG15, "camera default resolution " + defaultCameraPreviewSize.width + "x"
               + defaultCameraPreviewSize.height);
        List<Camera.Size> rawSupportedSizes = cameraParams.getSupportedPreviewSizes();
        Point bestSize;
        if (rawSupportedSizes == null) {
            AppLog.a(TAG15, "Device returned no supported preview sizes; using default");
            bestSize = new Point(defaultCameraPreviewSize.width, defaultCameraPreviewSize.height);
            return bestSize;
        }
        // A copy is sorted and filtered so the list the camera returned is not changed.
        List<Camera.Size> supportedPreviewSizes = new ArrayList<Camera.Size>(rawSupportedSizes);
        Collections.sort(supportedPreviewSizes, new PreviewSizeComparator(this));
        StringBuilder previewSizesString = new StringBuilder();
        for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
            previewSizesString.append(supportedPreviewSize.width).append('x')
                   .append(supportedPreviewSize.height).append(' ');
        }
        AppLog.d(TAG15, "Supported preview resolutions: " + previewSizesString);
        double screenAspectRatio = (double) this.screenSize.x / (double) this.screenSize.y;
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;
            if (realWidth * realHeight < MIN_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }
            // Each size is turned so its shorter side is compared with screen x; example with a
            // 1080x1920 screen (0.5625): 1280x720 gives 720/1280 = 0.5625 and is kept, 640x480
            // gives 0.75 and is dropped because 0.1875 > 0.15.
            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth =
                   isCandidatePortrait ? realWidth : realHeight;
            int maybeFlippedHeight =
                   isCandidatePortrait ? realHeight : realWidth;
            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > ASPECT_TOLERANCE) {
                it.remove();
                continue;
            }
            // An exact match returns the unflipped camera size, as Camera.Parameters expects it.
            if (maybeFlippedWidth == screenSize.x && maybeFlippedHeight == screenSize.y) {
                bestSize = new Point(realWidth, realHeight);
                AppLog.b(TAG15,
                       "found preview resolution exactly matching screen resolutions: "
                              + bestSize);
                return bestSize;
            }
        }
        if (!supportedPreviewSizes.isEmpty()) {
            Camera.Size largestPreview = supportedPreviewSizes.get(0);
            bestSize = new Point(largestPreview.width, largestPreview.height);
            AppLog.b(TAG15, "using largest suitable preview resolution: "
                   + bestSize);
        } else {
            bestSize = new Point(defaultCameraPreviewSize.width, defaultCameraPreviewSize.height);
            AppLog.b(TAG15, "No suitable preview resolutions, using default: "
                   + bestSize);
        }
        return bestSize;
    }

    private String createOutputPath() {
        // The timestamp is joined straight onto AppConfig.m, so the file lands inside that
        // directory only if the value ends with a separator; two calls in the same millisecond get
        // the same name.
        String path = String.format("%s%s.%s", AppConfig.m, System.currentTimeMillis(), "mp4");
        AppLog.c(TAG15, path);
        return path;
    }

    final void clearOldVideos() {
        String path = AppConfig.m;
        File VideoDir = new File(path);
        // Nothing is deleted when the directory cannot be written to, including when it does not
        // exist.
        if (VideoDir.canWrite()) {
            File[] files = VideoDir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    String filePath = file.getAbsolutePath();
                    // Takes the text after the last dot; a name with no dot gives the whole path,
                    // so only a path equal to "mp4" would match. The check is case-sensitive, so
                    // ".MP4" files are kept.
                    String fileName = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
                    if (fileName.equals("mp4")) {
                        file.delete();
                    }
                }
            }
        }
    }

    public List<File> listVideoFiles() {
        String path = AppConfig.m;
        File videoDir = new File(path);
        List<File> videoFiles = new ArrayList<File>();
        List<File> files = new ArrayList<File>();
        // Returns an empty list when the directory cannot be read; otherwise it uses the same
        // case-sensitive ".mp4" test as clearOldVideos.
        if (videoDir.canRead()) {
            files = Arrays.asList(videoDir.listFiles());
            for (File file : files) {
                if (file.isFile()) {
                    String filePath = file.getAbsolutePath();
                    String fileName = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
                    if (fileName.equals("mp4")) {
                        videoFiles.add(file);
                    }
                }
            }
        }
        return videoFiles;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Only resets the recorder; the recording flag and videoList are left as they are, and a
        // later startRecording reuses the reset recorder.
        if (mr != null) {
            try {
                mr.reset();
            } catch (Exception e) {
                AppLog.c(TAG15, "onError", e);
            }
        }
    }

    private boolean hasCamera(int id) {
        // Camera.getNumberOfCameras and CameraInfo exist only from API 9, so older platforms
        // always report no camera for any facing.
        if (Build.VERSION.SDK_INT >= 9) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                // Matches on the facing value, not on the camera index, and returns at the first
                // camera with that facing.
                if (id == cameraInfo.facing) {
                    return true;
                }
            }
        }
        return false;
    }
}
