/*
 * Records one video clip from the camera, with a minimum length of three seconds and a maximum
 * that depends on the mode, and returns the clip to the caller as a result. Button taps arrive at
 * onViewClicked, which starts, stops or discards recording, toggles the flash or switches the
 * camera. While recording, a CountDownTimer updates the elapsed time and the progress bar, and it
 * stops recording when the limit is reached. These paths share the segments list, currentVideo and
 * the three states set by setUiState. Sensor readings set the rotation for the next recording and
 * turn the button icons while idle, and finish deletes any files that are not returned.
 */
package com.wellabex.android.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.storage.FileStore;
import com.wellabex.android.R;
import com.wellabex.android.base.SensorActivity;
import com.wellabex.android.bean.ShootVideo;
import com.wellabex.android.camera.CameraControl;
import com.wellabex.android.camera.CameraView;
import com.wellabex.android.camera.RecordConfig;
import com.wellabex.android.camera.RecordOptions;

import java.util.ArrayList;

public class ShootActivity extends SensorActivity {


    @BindView(R.id.cameraview)
    CameraView cameraview;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.iv_jingtou)
    ImageView ivJingtou;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_shoot)
    ImageView ivShoot;
    @BindView(R.id.fl_shoot_control)
    FrameLayout flShootControl;
    @BindView(R.id.fl_shooting_ui)
    FrameLayout flShootingUi;
    CameraControl cameraControl;

    private final int previewWidth = 1280;
    private final int previewHeight = 720;
    private float bitRateScale = 2.0f;
    /**
     * The default cap is 1000*30*10 = 300000 ms (300 s). initData lowers it to 10000 ms in mode 1.
     * The cap is also the progress bar maximum, so progress is measured in milliseconds.
     */
    private int maxDurationMs = 1000 * 30 * 10;
    private int shootMode;
    /**
     * Degrees written into each new recording's config. The value 90 applies until the first
     * usable sensor reading, and onSensorValues recomputes it on every reading, even during
     * recording.
     */
    private int displayRotation = 90;
    private RecordConfig recordConfig = new RecordConfig();
    private ShootVideo currentVideo;
    private ShootTimer timer;
    /**
     * Holds the kept clips. startRecord refuses to begin while this list is non-empty, so it never
     * holds more than one clip.
     */
    private ArrayList<ShootVideo> segments = new ArrayList<>();
    /**
     * Only finishShoot sets this. finish reads it to decide whether the clip files handed to the
     * caller are kept.
     */
    private boolean videoSaved;
    /**
     * The orientation index last applied to the icons, and their current angle in degrees. The
     * angle may be negative (for example -90) so that animations take the shorter way.
     */
    private int lastOrientation;
    private int currentRotation;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shoot;
    }


    @Override
    protected void initData(Bundle inState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cast requires the extra, or its default 0, to be an Integer.
        shootMode = (Integer) getExtra("shootMode", 0);
        if (shootMode == 1)
            maxDurationMs = 1000 * 10;
        // Created before any recording, because every clip's path is built from this directory.
        FileStore.makeDirs(AppConstants.VIDEO_DIR);
        recordConfig.outputDir = AppConstants.VIDEO_DIR;
        recordConfig.frameRate = 16;
    }


    @Override
    protected void initView() {
        progressbar.setMax(maxDurationMs);
        ivCancel.setVisibility(View.INVISIBLE);
        ivOk.setVisibility(View.INVISIBLE);
        // The preview must start before the bit rate is set, because the bit rate uses the preview
        // size that the returned control reports.
        cameraControl = cameraview.startPreviewWithSize(true, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), 720, 1280, true);
        // For a 1280x720 preview this is 2.0 * 720 * 1280 = 1843200.
        recordConfig.bitRate = (int) (bitRateScale * cameraControl.getPreviewHeight() * cameraControl.getPreviewWidth());
        setUiState(0);
    }

    @Override
    protected void initListener() {
    }


    private void startRecord() {
        // Only one clip is allowed. Once a clip is kept, it must be deleted or confirmed before
        // shooting again.
        if (segments.size() > 0) {
            ToastUtil.showText("拍摄已完成,请操作");
        } else {
            // A millisecond timestamp gives each file its name, and the cover path below reuses
            // that name with .jpg.
            recordConfig.fileName = System.currentTimeMillis() + ".mp4";
            recordConfig.rotation = displayRotation;
            RecordOptions options = new RecordOptions(recordConfig);
            int code = cameraControl.startRecording(options);
            if (code == 0) {
                currentVideo = new ShootVideo();
                currentVideo.setVideopath(recordConfig.outputDir + "/" + recordConfig.fileName);
                currentVideo.setCoverpath(recordConfig.outputDir + "/" + recordConfig.fileName.replace(".mp4", ".jpg"));
                int w = cameraControl.getPreviewWidth();
                int h = cameraControl.getPreviewHeight();
                // the preview is landscape; swap unless the video is rotated by 90 or 270 degrees
                if ((displayRotation + 3600) % 180 != 90) {
                    int t = h;
                    h = w;
                    w = t;
                }
                // Width and height are stored crosswise after the optional swap. If the control
                // reports 1280 by 720 and the rotation is 90, there is no swap, so the clip is
                // recorded as 720 wide and 1280 high. At rotation 0 the swap gives 1280 by 720
                // instead.
                currentVideo.setW(h);
                currentVideo.setH(w);
                // The countdown covers the time left under the cap. No segment exists at this
                // point, so that is the full maxDurationMs, which matches how onTick works out the
                // clip length.
                timer = new ShootTimer(maxDurationMs - getTotalDuration(), 100);
                timer.start();
                setUiState(1);
            } else ToastUtil.showText("未知错误:" + code);
        }
    }

    private void stopRecord() {
        if (currentVideo != null) {
            // The length is the value onTick last set, so it can lag the real recording by up to
            // one 100 ms tick.
            long duraction = getTotalDuration() + currentVideo.getLen();
            // Below 3000 ms only a toast is shown and recording goes on. Callers that must end
            // recording in every case follow this call with discardRecording.
            if (duraction < 3000) {
                ToastUtil.showText("至少录制3秒");
            } else {
                setUiState(2);
                cameraControl.stopRecording();
                segments.add(currentVideo);
                currentVideo = null;
                // Cancelling stops any further onTick calls, which would otherwise dereference
                // currentVideo, now null.
                timer.cancel();
            }
        }
    }

    private void discardRecording() {
        if (currentVideo != null) {
            cameraControl.stopRecording();
            timer.cancel();
            FileStore.deleteFile(currentVideo.getVideopath());
            currentVideo = null;
            // The label falls back to the total of the kept segments, cut to tenths. For example,
            // 3456 ms gives 3456/100 = 34, shown as 3.4s, and with no segments the label reads
            // 0.0s.
            tvTime.setText((getTotalDuration() / 100) / 10.0f + "s");
            progressbar.setProgress(0);
            setUiState(0);
        }
    }

    /**
     * Removes the newest kept clip and its video file. At most one clip exists, so this returns
     * the screen to idle.
     */
    private void deleteLastSegment() {
        int i = segments.size();
        if (i != 0) {
            ShootVideo v = segments.get(i - 1);
            segments.remove(v);
            FileStore.deleteFile(v.getVideopath());
            tvTime.setText((getTotalDuration() / 100) / 10.0f + "s");
            progressbar.setProgress(0);
            if (segments.size() == 0)
                setUiState(0);
        }
    }

    private void finishShoot() {
        // A recording that is running and at least 3 s long becomes the segment first. If nothing
        // ends up kept, the tap does nothing and the activity stays open.
        stopRecord();
        if (segments.size() != 0) {
            // Set before finish, so that the override below keeps the files the result points to.
            videoSaved = true;
            Intent intent = new Intent();
            intent.putExtra("video", segments.get(0));
            intent.putParcelableArrayListExtra("videos", segments);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_light, R.id.iv_jingtou, R.id.iv_cancel, R.id.iv_ok, R.id.iv_shoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Any clip being recorded is stopped and deleted. finish then deletes the kept
                // segments, because videoSaved is still false.
                discardRecording();
                finish();
                break;
            case R.id.iv_light:
                cameraControl.setFlashOn(!cameraControl.isFlashOn());
                // The icon follows the state read back after the toggle, not the requested value.
                ivLight.setImageResource(cameraControl.isFlashOn() ? R.mipmap.icon_paise_sgd_kai_n : R.mipmap.icon_paise_sgd_guan_n);
                break;
            case R.id.iv_jingtou:
                cameraControl.switchCamera();
                break;
            case R.id.iv_cancel:
                deleteLastSegment();
                break;
            case R.id.iv_ok:
                finishShoot();
                break;
            case R.id.iv_shoot:
                // One button both starts and stops. stopRecord refuses to stop below 3 s, so
                // recording stays on in that case.
                if (!cameraControl.isRecording()) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
        }
    }


    /**
     * Type 0 is idle, 1 is recording and 2 is a kept clip waiting for delete or confirm, and any
     * other value changes nothing. ivOk is hidden only in type 0, because during recording the
     * timer shows it after 3 s.
     */
    private void setUiState(int type) {
        if (type == 0) {
            ivOk.setVisibility(View.INVISIBLE);
            ivCancel.setVisibility(View.INVISIBLE);
            ivShoot.setVisibility(View.VISIBLE);
            ivShoot.setImageResource(R.mipmap.btn_paise_luzhi_n);
            flShootControl.setVisibility(View.VISIBLE);
            flShootingUi.setVisibility(View.GONE);
        }
        if (type == 1) {
            ivCancel.setVisibility(View.INVISIBLE);
            ivShoot.setVisibility(View.VISIBLE);
            ivShoot.setImageResource(R.mipmap.btn_paise_luzhi_h);
            flShootControl.setVisibility(View.GONE);
            flShootingUi.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            ivCancel.setVisibility(View.VISIBLE);
            ivShoot.setVisibility(View.INVISIBLE);
            ivShoot.setImageResource(R.mipmap.btn_paise_luzhi_n);
            flShootControl.setVisibility(View.GONE);
            flShootingUi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview restarts on every resume, matching stopPreview in onPause.
        cameraControl.startPreview(cameraview.getSurface());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the recording before the preview stops; a clip under 3 s is stopped and discarded.
        stopRecord();
        discardRecording();
        cameraControl.stopPreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        cameraControl.release();
    }

    @Override
    public void finish() {
        // Unless finishShoot handed the segments to the caller, their video files are deleted
        // every time the activity finishes, including through the back icon.
        super.finish();
        if (!videoSaved) {
            for (ShootVideo v : segments)
                FileStore.deleteFile(v.getVideopath());
        }
    }

    @Override
    protected int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_GRAVITY, SensorManager.SENSOR_DELAY_NORMAL};
    }

    @Override
    protected void onSensorValues(int type, float[] data) {
        // Negative results are ignored, so the rotation and the icons keep their last values.
        int or = getOrientation(data);
        if (or >= 0) {
            // Maps the orientation index to the recording rotation: 0 gives 90, 1 gives 0, 2 gives
            // -90 and then 270, and 3 gives -180 and then 180.
            displayRotation = 90 - or * 90;
            displayRotation = (displayRotation + 360) % 360;
            onOrientationChanged(or);
        }
    }


    private void onOrientationChanged(int or) {
        if (or < 0)
            return;
        if (or == lastOrientation)
            return;
        // Icons do not turn during recording. lastOrientation is left unchanged, so the first
        // reading after recording ends applies the turn.
        if (cameraControl.isRecording())
            return;
        // The stored angle may be negative, so it is brought into 0 to 359 before the comparison.
        // For example, going from 0 to index 3 gives 270, which is more than 180 away, so the
        // target becomes -90 and the icons turn 90 degrees back instead of 270 degrees forward.
        int lastRotation = (currentRotation + 3600) % 360;
        currentRotation = or * 90;
        // rotate along the shorter way
        if (currentRotation - lastRotation > 180)
            currentRotation = currentRotation - 360;
        else if (currentRotation - lastRotation < -180)
            currentRotation = currentRotation + 360;
        rotateViews(lastRotation, currentRotation, ivBack, ivLight, ivJingtou, ivCancel, ivOk, ivShoot);
        lastOrientation = or;
    }

    /**
     * Starts a separate animator for each view, all from the same starting angle, so the icons
     * turn together.
     */
    private void rotateViews(int from, int to, View... views) {
        for (View v : views)
            ObjectAnimator.ofFloat(v, "rotation", from, to).start();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored during recording, so the user has to stop recording or use the
        // back icon, which discards the clip.
        if (!cameraControl.isRecording()) {
            super.onBackPressed();
        }
    }

    /**
     * Adds up only the kept segments. The clip being recorded is added separately by the callers.
     */
    private int getTotalDuration() {
        int mVideoLen = 0;
        for (ShootVideo v : segments)
            mVideoLen += v.getLen();
        return mVideoLen;
    }

    private class ShootTimer extends CountDownTimer {

        long totalMs;

        private ShootTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.totalMs = millisInFuture;
        }

        @Override
        public void onFinish() {
            // A last tick with 0 ms left sets the clip length to the full maxDurationMs before
            // stopping. The cap is 10000 or 300000 ms, so this always passes the 3 s minimum.
            onTick(0);
            stopRecord();
        }

        @Override
        public void onTick(long l) {
            // l counts down the remaining time, so the elapsed time is maxDurationMs - l. With a
            // 10000 ms cap and l = 6500, the clip is 3500 ms long, ivOk appears and the label
            // reads 3.5s.
            long len = maxDurationMs - l;
            currentVideo.setLen(len);
            if (len + getTotalDuration() > 3_000)
                ivOk.setVisibility(View.VISIBLE);
            int duration = (int) (len + getTotalDuration());
            tvTime.setText((duration / 100) / 10.0f + "s");
            progressbar.setProgress(duration);
        }
    }

}
