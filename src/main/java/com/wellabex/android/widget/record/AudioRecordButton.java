/*
 * Records a voice clip while the button is held. A down event starts recording and shows the
 * dialog, and move events switch between the recording and cancel states. An up or cancel event
 * ends the recording, either discarding the clip or reporting its length and path. The recording
 * flag guards every end path, so only one of touch, detach or hiding ends a given recording. While
 * recording, a main-thread loop refreshes the dialog's voice level every 100 ms.
 */
package com.wellabex.android.widget.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.wellabex.android.manager.AudioManager;
import com.wellabex.android.manager.DialogManager;
import com.wellabex.android.util.AppStorage;

/**
 * 按住说话的按钮：按下开始录 AMR 语音，松开结束并回调时长和文件路径；
 * 手指上滑到按钮外松开则取消，录音太短会提示并丢弃。
 */
public class AudioRecordButton extends Button {

    /**
     * 录音完成回调。不同页面实现的方法名不同，两个都会被调用。
     */
    public interface AudioFinishRecorderListener {
        default void onAudioRecorded(float seconds, String filePath) {
        }

        default void uploadVoice(float seconds, String filePath) {
        }
    }

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private static final float MIN_SECONDS = 0.6f;
    private static final int MAX_VOICE_LEVEL = 7;
    private static final int CANCEL_DISTANCE_DP = 50;

    private final AudioManager audioManager;
    private final DialogManager dialogManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioFinishRecorderListener listener;
    private int state = STATE_NORMAL;
    /**
     * Set only after audioManager.startRecording returns without throwing.
     */
    private boolean recording;
    private long startTime;

    private final Runnable levelUpdater = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                dialogManager.updateVoiceLevel(audioManager.getVoiceLevel(MAX_VOICE_LEVEL));
                // Reschedules itself only while recording, so the loop ends on its own once the
                // flag clears.
                handler.postDelayed(this, 100);
            }
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clips go to a voice subdirectory under the app storage root.
        audioManager = AudioManager.getInstance(AppStorage.rootDir + "voice/");
        dialogManager = new DialogManager(context);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Moves are ignored when recording failed to start, which keeps the normal
                    // label.
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cancels if the finger was last reported in the cancel zone or is outside the
                // area on release.
                finishRecording(state == STATE_WANT_TO_CANCEL || wantToCancel(x, y));
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(true);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean wantToCancel(int x, int y) {
        int distance = (int) (CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        // Leaving the button sideways cancels at once, but vertically there is a 50 dp margin. At
        // density 3 that is 150 px, so y = -200 cancels and y = -100 does not.
        return x < 0 || x > getWidth() || y < -distance || y > getHeight() + distance;
    }

    private void startRecording() {
        try {
            audioManager.startRecording();
        } catch (Exception e) {
            // A failed start leaves recording false, so the later up event only resets the state.
            e.printStackTrace();
            recording = false;
            changeState(STATE_NORMAL);
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        dialogManager.showDialog();
        changeState(STATE_RECORDING);
        handler.post(levelUpdater);
    }

    private void finishRecording(boolean cancel) {
        if (!recording) {
            changeState(STATE_NORMAL);
            return;
        }
        recording = false;
        // Stops level polling before the recorder is stopped or cancelled.
        handler.removeCallbacks(levelUpdater);
        // Measured with elapsedRealtime, so wall-clock changes do not affect the duration.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        if (cancel) {
            audioManager.cancelRecording();
            dialogManager.dismissDialog();
        } else if (seconds < MIN_SECONDS) {
            // Clips under 0.6 s, e.g. 0.4 s, are cancelled and the too-short notice stays for one
            // second.
            audioManager.cancelRecording();
            dialogManager.showTooShortState();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogManager.dismissDialog();
                }
            }, 1000);
        } else {
            audioManager.stopRecording();
            dialogManager.dismissDialog();
            String path = audioManager.getOutputPath();
            if (listener != null) {
                // Both callbacks receive the same duration and path.
                listener.onAudioRecorded(seconds, path);
                listener.uploadVoice(seconds, path);
            }
        }
        changeState(STATE_NORMAL);
    }

    private void changeState(int newState) {
        // Skipping unchanged states keeps repeated move events from rerunning the label and dialog
        // updates.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_NORMAL:
                setText("按住 说话");
                setPressed(false);
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                setPressed(true);
                dialogManager.showRecordingState();
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                dialogManager.showCancelState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recording) {
            // Detaching mid-recording cancels the clip and dismisses the dialog.
            finishRecording(true);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding the button mid-recording cancels the same way.
        if (visibility != View.VISIBLE && recording) {
            finishRecording(true);
        }
        super.setVisibility(visibility);
    }
}
