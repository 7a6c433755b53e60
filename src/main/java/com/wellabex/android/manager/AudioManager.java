/*
 * Records microphone audio into uniquely named AMR files in one directory, through a lazily
 * created singleton. startRecording sets up a fresh MediaRecorder and sets the recording flag and
 * output path that getVoiceLevel and getOutputPath read; stopRecording or cancelRecording ends the
 * recording, and cancelRecording also deletes the file.
 */
package com.wellabex.android.manager;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * @ClassName: AudioManager
 * @Description: 音频录制类
 */
public class AudioManager {
    private MediaRecorder recorder;
    private String saveDir;
    private String outputPath;
    private static AudioManager mInstance;
    private boolean recording;

    private AudioManager(String saveDir) {
        this.saveDir = saveDir;
    }

    public interface AudioStageListener {
        void onStart();
    }

    public AudioStageListener stageListener;

    /**
     * Only the first caller's directory is used; directories passed on later calls are ignored.
     */
    public static AudioManager getInstance(String mDir) {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                if (mInstance == null) {
                    mInstance = new AudioManager(mDir);
                }
            }
        }
        return mInstance;
    }

    public void setStageListener(AudioStageListener listener) {
        this.stageListener = listener;
    }

    public void startRecording() throws IllegalStateException, IOException {
        // Cleared first so getVoiceLevel returns 1 if setup fails; outputPath is assigned before
        // setup and still names the file after a failure.
        recording = false;
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 随机生成文件名称
        String fileName = generateFileName();
        File file = new File(dir, fileName);
        outputPath = file.getAbsolutePath();

        if (recorder != null) {
            stopRecording();
        }
        recorder = new MediaRecorder();
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The half-built recorder is released and the exception rethrown, so recording stays
            // false and stageListener is not called.
            recorder.release();
            recorder = null;
            throw e;
        }
        recording = true;

        if (null != stageListener) {
            stageListener.onStart();
        }
    }

    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public int getVoiceLevel(int maxLevel) {
        if (recording == true) {
            try {
                // getMaxAmplitude gives the peak since its last call, at most 32767, so the level
                // runs from 1 to maxLevel: with maxLevel 7 and a peak of 16384, 16384*7/32768 is
                // 3, plus 1 gives 4.
                int level = recorder.getMaxAmplitude() * maxLevel / 32768 + 1;
                return level;
            } catch (Exception e) {
            }
        }
        return 1;
    }

    public void stopRecording() {
        try {
            recorder.stop();
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public void cancelRecording() {
        stopRecording();
        if (outputPath != null) {
            File file = new File(outputPath);
            file.delete();
            outputPath = null;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }
}
