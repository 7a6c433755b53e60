/*
 * Captures mono 16-bit PCM from the microphone on its own thread and writes the raw bytes to a
 * file stream while not paused. The AudioRecord and its buffer are built once in the constructor.
 * run() starts capture and loops until the thread is interrupted, then stops and releases the
 * recorder. setFilePath must come before resumeRecording, because writeData drops data while the
 * stream is null. pause() closes the stream, so each session needs a new setFilePath.
 */
package com.wellabex.android.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.wellabex.android.utils.Log;
import com.wellabex.android.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder extends Thread {
    private String logTag = AudioRecorder.class.getSimpleName();

    private AudioRecord audioRecord = null;
    private int sampleRate = 44100;
    private byte[] buffer;           //AudioRecord的缓冲区
    private int bytesRead;

    private FileOutputStream os = null;
    private String filePath;

    /**
     * Volatile because the caller's thread sets it while the recording thread reads it. Starting
     * true means nothing is written before resumeRecording.
     */
    private volatile boolean pause = true;

    private volatile long duration = 0;
    private int totalLen = 0;
    private int limit = 100000000;

    /**
     * Field initializers run in order, so this uses the 44100 default. A later setSampleRate
     * changes neither this size nor the AudioRecord built from it.
     */
    private int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Instantiates a new Audio recorder.
     */
    public AudioRecorder() {
        // When the hardware rejects the format, audioRecord stays null and run() only logs
        // completion.
        if (AudioRecord.ERROR_BAD_VALUE == minBufferSize) {
            Log.c(logTag, "parameters are not supported by the hardware.");
        } else {
            audioRecord = new AudioRecord(android.media.MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            if (audioRecord == null) {
                Log.c(logTag, "new AudioRecord failed.");
            } else {
                buffer = new byte[minBufferSize];
            }
        }
    }

    private void writeData(byte[] data) {
        try {
            if (os != null) {
                totalLen += data.length;
                os.write(data);
            }
        } catch (Exception e) {
            Log.d(logTag, "audio record err", e);
        }
    }

    private void updateDuration() {
        if (audioRecord != null) {
            int ms = StringUtils.a(totalLen);
            if (duration != ms)
                duration = ms;
        }
    }

    /**
     * See {@link java.lang.Thread#run()}
     */
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            Log.c(logTag, "AudioRecord initialization failed.");
            audioRecord.release();
            audioRecord = null;
        }

        if (audioRecord != null) {
            while (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }

            audioRecord.startRecording();
            Log.d(logTag, "audioRecorder start");

            // The inner loop never checks the interrupt flag, so an interrupt only ends the thread
            // once pause is true.
            while (!super.isInterrupted()) {
                while (!pause) {
                    bytesRead = audioRecord.read(buffer, 0, buffer.length);
                    // Re-checking pause after the blocking read drops data that was read after
                    // pause() closed the stream.
                    if (bytesRead > 0 && !pause) {
                        writeData(buffer);
                    }
                }
            }

            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }

        Log.d(logTag, "audio complete---------");
    }

    public boolean isPaused() {
        return pause;
    }

    public void resumeRecording() {
        this.pause = false;
    }

    public void pause() {
        this.pause = true;
        if (os != null) {
            try {
                os.close();
                os = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * FileOutputStream replaces any file at that path. On failure os keeps its previous value.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        try {
            os = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
