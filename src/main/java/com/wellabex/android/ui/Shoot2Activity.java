/*
 * Records a video as a series of portrait clips, shows the running total against a time cap, and
 * on completion merges the clips into one MP4 that is handed back to the caller. The shoot button
 * toggles startRecording and stopRecording. A RecordTimer counts down whatever budget is left and
 * stops recording when it runs out. Finished clips collect in clips, and getTotalDuration sums
 * them to size the timer, the progress bar and the time label. Sensor readings set the recording
 * rotation and rotate the buttons only while no clip exists, and updateButtons switches the
 * controls between three states.
 */
package com.wellabex.android.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.util.Logger;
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
import com.wellabex.android.manage.VideoMerger;

import java.io.File;
import java.util.ArrayList;

public class Shoot2Activity extends SensorActivity {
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
    @BindView(R.id.tv_time)
    TextView tvTime;


    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.fl_shoot_control)
    FrameLayout flShootControl;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_shoot)
    ImageView ivShoot;
    @BindView(R.id.fl_shooting_ui)
    FrameLayout flShootingUi;
    private ShootVideo currentClip;
    private boolean resultSet;
    private int rotationDegrees;

    /**
     * Counts down the remaining budget and writes the elapsed time of the running clip into
     * currentClip on every tick.
     */
    private class RecordTimer extends CountDownTimer {
        /**
         * Full countdown length, kept so that elapsed time can be computed as startMillis minus
         * the time remaining.
         */
        long startMillis;

        private RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            startMillis = millisInFuture;
        }

        @Override
        public void onFinish() {
            // A final tick with zero remaining sets the clip length to the whole countdown before
            // the clip is stopped and stored.
            onTick(0);
            stopRecording();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long currentDur = (startMillis - millisUntilFinished);
            currentClip.setLen(currentDur);
            long totalDuration = currentDur + getTotalDuration();
            // The finish button only appears once the recorded total passes 3000 ms.
            if (totalDuration > 3000) {
                ivOk.setVisibility(View.VISIBLE);
            }
            // Truncates to tenths of a second, e.g. 12345 ms gives 123 after integer division,
            // then 12.3f, shown as "12.3s".
            tvTime.setText((totalDuration / 100 / 10f) + "s");
            // The bar's max is maxDurationMs, so progress is in milliseconds of the whole
            // recording.
            progressbar.setProgress((int) totalDuration);
        }
    }

    private int lastRotation;
    private int shootMode;
    CameraControl recorder;
    /**
     * Default cap of 300000 ms; initData lowers it to 10000 ms when shootMode is 1.
     */
    private int maxDurationMs = 60 * 5 * 1000;
    private final int videoHeight = 1280;
    private final int videoWidth = 720;
    private RecordTimer timer;
    /**
     * Bitrate is this factor times the pixel count, e.g. 2 × 720 × 1280 = 1843200 for a 720×1280
     * recorder.
     */
    private float sizeFactor = 2f;
    /**
     * Recording rotation in degrees, rewritten by onSensorValues until the first clip exists.
     */
    private int orientation = 90;
    private RecordConfig recordConfig = new RecordConfig();
    private ArrayList<ShootVideo> clips = new ArrayList<>();
    private ShootVideo outputVideo = new ShootVideo();


    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shoot;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        shootMode = (int) getExtra("shootMode", 0);
        if (shootMode == 1) {
            maxDurationMs = 10 * 1000;
        }

        FileStore.ensureDir(AppConstants.VIDEO_DIR);
        recordConfig.outputDir = AppConstants.VIDEO_DIR;
        recordConfig.frameRate = 16;

        // The merged file is named from the current time, and its cover path swaps the extension
        // to .jpg.
        outputVideo.setVideopath(AppConstants.VIDEO_DIR + "/" + System.currentTimeMillis() + ".mp4");
        outputVideo.setCoverpath(outputVideo.getVideopath().replace(".mp4", ".jpg"));
    }

    @Override
    protected void initView() {
        progressbar.setMax(maxDurationMs);
        ivCancel.setVisibility(View.INVISIBLE);
        ivOk.setVisibility(View.INVISIBLE);
        // Must run before the bitrate line, which reads the recorder's chosen width and height.
        recorder = cameraview.startPreviewWithSize(true, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), videoWidth, videoHeight, true);


        recordConfig.bitRate = (int) (sizeFactor * recorder.getWidth() * recorder.getHeight());
        updateButtons(0);
    }


    @Override
    protected void initListener() {

    }

    private void startRecording() {

        // Each clip gets its own time-based file name in the video directory.
        recordConfig.fileName = System.currentTimeMillis() + ".mp4";
        recordConfig.rotation = orientation;
        int r = recorder.record(new RecordOptions(recordConfig));
        // A result of 0 means recording started; any other code is shown to the user and no clip
        // or timer is created.
        if (r == 0) {
            currentClip = new ShootVideo();
            currentClip.setVideopath(recordConfig.outputDir + "/" + recordConfig.fileName);
            currentClip.setCoverpath(recordConfig.outputDir + "/" + recordConfig.fileName.replace(".mp4", ".jpg"));

            int h = recorder.getHeight();
            int w = recorder.getWidth();
            // Width and height are swapped when the rotation is 0 or 180. Adding 3600 keeps the
            // modulo non-negative for negative angles.
            if ((orientation + 3600) % 180 != 90) {
                int tem = h;
                h = w;
                w = tem;
            }
            currentClip.setW(w);
            currentClip.setH(h);
            // The merged video takes the dimensions of the most recently started clip.
            outputVideo.setW(w);
            outputVideo.setH(h);

            // The timer covers only the unused budget, e.g. a 10000 ms cap with 4000 ms already
            // recorded gives 6000 ms, ticking every 100 ms.
            timer = new RecordTimer(maxDurationMs - getTotalDuration(), 100);
            timer.start();
            updateButtons(1);
        } else {
            ToastUtil.showText("未知错误:" + r);
        }
    }

    /**
     * Returns early when nothing is recording, so onPause, mergeClips and the timer's finish can
     * all call it.
     */
    private void stopRecording() {
        if (currentClip == null) {
            return;
        }
        recorder.stop();
        // The clip joins the list only here, after its length has been set by the timer ticks.
        clips.add(currentClip);
        currentClip = null;
        timer.cancel();
        updateButtons(2);


        // Logs the size of the file named by the current config, which is the clip just stopped.
        Logger.log("文件大小" + new File(recordConfig.outputDir + "/" + recordConfig.fileName).length());
    }

    private void deleteLastClip() {
        int count = clips.size();
        if (count == 0) {
            return;
        }
        ShootVideo c = clips.get(count - 1);
        clips.remove(c);
        FileStore.delete(c.getVideopath());
        // Returning to state 0 also lets sensor readings change the orientation again, since
        // onSensorValues requires an empty list.
        if (clips.size() == 0) {
            updateButtons(0);
        } else {
            updateButtons(2);
        }
    }

    private void mergeClips() {
        // Stops any running clip first so it is included in the merge.
        stopRecording();

        int count = clips.size();
        if (count == 0) {
            return;
        }
        showLoading("拼接视频中...", false);
        VideoMerger.merge(clips, outputVideo.getVideopath(), new VideoMerger.MergeListener() {
            @Override
            public void onMergeFinished(final boolean success) {
                // The UI work is posted to the main thread because the merge listener is a
                // callback outside the normal UI flow.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (success) {
                            Logger.log("合成文件大小" + new File(outputVideo.getVideopath()).length());
                            // The merged length is the sum of the clip lengths.
                            outputVideo.setLen(getTotalDuration());
                            returnResult();
                        } else {
                            ToastUtil.showText("合成失败");
                        }
                    }
                });
            }
        });
    }

    private void returnResult() {
        resultSet = true;
        Intent intent = new Intent();
        intent.putExtra("video", outputVideo);
        // The list is attached before finish(), which then deletes each clip's video file.
        intent.putParcelableArrayListExtra("videos", clips);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.iv_jingtou, R.id.iv_cancel, R.id.iv_ok, R.id.iv_shoot, R.id.iv_light, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_light://灯光
                recorder.setFlashEnabled(!recorder.isFlashOn());
                ivLight.setImageResource(recorder.isFlashOn() ? R.mipmap.icon_paise_sgd_kai_n : R.mipmap.icon_paise_sgd_guan_n);
                break;
            case R.id.iv_jingtou://镜头
                recorder.switchCamera();

                break;
            case R.id.iv_cancel://撤销
                deleteLastClip();
                break;
            case R.id.iv_ok://完成
                mergeClips();
                break;
            case R.id.iv_shoot://拍摄
                // The shoot button toggles based on the recorder's own recording state.
                if (recorder.isRecording()) {
                    stopRecording();
                } else {
                    startRecording();
                }
                break;
        }
    }

    // mode: 0 未拍摄, 1 拍摄中, 2 已有片段
    private void updateButtons(int mode) {


        if (mode == 0) {
            ivOk.setVisibility(View.INVISIBLE);
            ivCancel.setVisibility(View.INVISIBLE);
            ivShoot.setVisibility(View.VISIBLE);
            ivShoot.setImageResource(R.mipmap.btn_paise_luzhi_n);
            flShootControl.setVisibility(View.VISIBLE);
            flShootingUi.setVisibility(View.GONE);
            // Only state 0 resets the bar; state 2 redraws it from the completed clips.
            progressbar.setProgress(0);
        }

        if (mode == 1) {
            ivCancel.setVisibility(View.INVISIBLE);
            ivShoot.setVisibility(View.VISIBLE);
            ivShoot.setImageResource(R.mipmap.btn_paise_luzhi_h);
            flShootControl.setVisibility(View.GONE);
            flShootingUi.setVisibility(View.VISIBLE);
        }

        if (mode == 2) {
            ivCancel.setVisibility(View.VISIBLE);
            ivShoot.setImageResource(R.mipmap.btn_paise_luzhi_n);
            flShootControl.setVisibility(View.GONE);
            flShootingUi.setVisibility(View.VISIBLE);
            // Shows the total of completed clips only, since currentClip is null in this state.
            long totalDuration = getTotalDuration();
            tvTime.setText((totalDuration / 100 / 10f) + "s");
            progressbar.setProgress((int) totalDuration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recorder.openCamera(cameraview.getSurface());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stores any running clip through stopRecording before the camera is closed.
        stopRecording();
        recorder.closeCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        recorder.release();
    }

    @Override
    public void finish() {
        super.finish();

        // Runs on every finish, including after returnResult and the back button, removing each
        // remaining clip file.
        for (ShootVideo v : clips) {
            FileStore.delete(v.getVideopath());
        }
    }

    @Override
    protected int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_GRAVITY, Sensor.TYPE_ORIENTATION};
    }

    @Override
    protected void onSensorValues(int sensorType, float[] values) {
        // A negative value means the sensor gave no usable quarter-turn, so nothing changes.
        int or = getOrientation(values);
        if (or >= 0&&clips.size()==0) {
            // Maps quarter turns to degrees: 0 gives 90, 1 gives 0, 2 gives 270 and 3 gives 180.
            orientation = ((90 - or * 90) + 360) % 360;
            rotateButtons(or);
        }

    }

    private void rotateButtons(int or) {
        if (or < 0 || or == lastRotation) {
            return;
        }
        if (recorder.isRecording()) {
            return;
        }
        // rotationDegrees can be negative or 360 after the shortest-path step, so it is normalised
        // into 0 to 359 first.
        int __current = (rotationDegrees + 3600) % 360;
        rotationDegrees = or * 90;
        // Keeps each turn within 180 degrees, e.g. from 270 to a target of 0 the difference is
        // -270, so the target becomes 360 and the buttons turn 90 degrees.
        if (rotationDegrees - __current > 180) {
            rotationDegrees -= 360;
        } else if (rotationDegrees - __current < -180) {
            rotationDegrees += 360;
        }
        animateRotation(__current, rotationDegrees, new View[]{ivBack, ivLight, ivJingtou, ivCancel, ivOk, ivShoot});
        lastRotation = or;
    }

    private void animateRotation(int from, int to, View... views) {
        for (View v : views) {
            // Each call starts a fresh animator on the view's rotation property.
            ObjectAnimator.ofFloat(v, "rotation", new float[]{from, to}).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while recording, so the clip must be stopped first.
        if (recorder.isRecording()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sums completed clip lengths in milliseconds; the running clip is not in the list, so it is
     * excluded.
     */
    private int getTotalDuration() {
        int duration = 0;
        for (ShootVideo c : clips) {
            duration += c.getLen();
        }
        return duration;
    }
}
