/*
 * Records microphone audio as AMR-NB files in one directory through a single shared recorder.
 * getInstance creates the one instance, and onStart builds a fresh MediaRecorder for each take,
 * writing to a random-UUID .amr file and notifying the listener once capture starts. getVolume
 * scales amplitude only while recording, stop releases the recorder, and discard also deletes the
 * last file.
 */
package com.wellabex.android.helper;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {

    private MediaRecorder recorder;
    private String directory;
    private String outputPath;
    private boolean recording;
    public OnStartListener listener;
    private static AudioRecorder instance;

    private AudioRecorder(String path) {
        directory = path;
    }

    /**
     * The path is used only on the first call; later calls return the existing instance and ignore
     * their argument.
     */
    public static AudioRecorder getInstance(String path) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(path);
                }
            }
        }
        return instance;
    }

    public void setOnStartListener(OnStartListener listener) {
        this.listener = listener;
    }

    public void onStart() throws IllegalStateException, IOException {
        // Cleared first so getVolume reports 1 if setup fails below.
        recording = false;
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String statusName = newFileName();
        File file = new File(dir, statusName);
        outputPath = file.getAbsolutePath();
        // A previous take is stopped and released before its recorder is replaced.
        if (recorder != null) {
            stop();
        }
        recorder = new MediaRecorder();
        recorder.setOutputFile(file.getAbsolutePath());

        // MediaRecorder.AudioSource.DEFAULT:默认音频源
        // MediaRecorder.AudioSource.MIC:麦克风
        // MediaRecorder.AudioSource.VOICE_CALL:语音拨出音频源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // THREE_GPP(3gp格式，H263视频/ARM音频编码) 、MPEG_4、RAW_AMR(只支持音频且音频编码要求为AMR_NB)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            recorder.prepare();

            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            throw e;
        }
        recording = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    private String newFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public int getVolume(int maxLevel) {
        if (recording) {
            // Integer math, e.g. maxLevel 7: amplitude 16384 gives 7*16384/32768+1 = 4, and
            // amplitude 0 gives 1.
            try {
                // 将当前振幅按比例换算到 1..maxLevel+1
                return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    public void stop() {
        // The finally block releases the recorder even when stop throws.
        try {
            // 停止录制
            recorder.stop();
        } finally {
            // 释放资源
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Deletes only the file from the latest onStart, then clears the path so getOutputPath returns
     * null.
     */
    public void discard() {
        stop();
        if (outputPath != null) {
            new File(outputPath).delete();
            outputPath = null;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    public interface OnStartListener {
        void onStart();
    }
}
