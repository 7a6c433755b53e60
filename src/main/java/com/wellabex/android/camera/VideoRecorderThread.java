/*
 * Encodes frames that another thread puts into a shared queue. run() polls the queue, passes each
 * frame through rotateFrame with rotation 0 at a fixed 640x480, and hands the result to a native
 * ffmpeg recorder opened in the constructor at that size and 15 fps. requestStop ends the loop,
 * and frames still queued are left unprocessed. The native recorder is stopped only if at least
 * one frame was written, and isFinished turns true after that.
 */
package com.wellabex.android.camera;

import android.content.Context;

import com.wellabex.ffmpegutils.NativeFfmpegServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoRecorderThread extends Thread {
    private ConcurrentLinkedQueue<byte[]> frameQueue;
    private volatile boolean running = true;
    private volatile boolean finished = false;

    private int frameCount = 0;
    private String outputPath;
    private List<Integer> pendingValues = new ArrayList<>();
    private NativeFfmpegServiceImpl ffmpegService = null;


    public VideoRecorderThread(ConcurrentLinkedQueue<byte[]> frameQueue,
                               Context context,
                               String outputPath) {
        this.frameQueue = frameQueue;
        this.outputPath = outputPath;
        this.ffmpegService = new NativeFfmpegServiceImpl(context);
        ffmpegService.initRecorderVideo(this.outputPath, 640, 480, 15);
    }

    @Override
    public void run() {
        while (running) {
            byte[] poll = this.frameQueue.poll();
            if (poll != null) {
                // The output has the input's length, so each frame must hold at least 640 * 480 *
                // 3 / 2 bytes, the span rotateFrame writes.
                byte[] rotated = new byte[poll.length];
                rotateFrame(poll, rotated, 640, 480, 0);
                ffmpegService.recorderVideo(rotated, 1);
                frameCount++;
            }
        }

        if (frameCount > 0) {
            ffmpegService.stopRecorderVideo();
        }
        finished = true;
    }

    // Copies a YUV 4:2:0 frame with interleaved chroma into planar layout, rotating it when asked.
    public void rotateFrame(byte[] input,
                            byte[] output,
                            int width,
                            int height,
                            int rotation) {
        // 90 and 270 swap the axes, scaled by w/h so the output keeps the input's width and
        // height. 90 and 180 mirror both axes, and 0 copies each pixel to the same place.
        boolean swap = (rotation == 90 || rotation == 270);
        boolean flipX = (rotation == 90 || rotation == 180);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int xo = x, yo = y;
                int w = width, h = height;
                int xi = xo, yi = yo;
                if (swap) {
                    xi = w * yo / h;
                    yi = h * xo / w;
                }
                if (flipX) {
                    xi = w - xi - 1;
                    yi = h - yi - 1;
                }
                output[w * yo + xo] = input[w * yi + xi];
                // Each 2x2 pixel block shares one chroma pair, so the same pair is written four
                // times. Example for 640x480, pixel (3, 5), rotation 0: fs 307200, qs 76800,
                // chroma coordinates (1, 2), w 320. That gives ui 308482, vi 308483, uo 307841 and
                // vo 384641.
                int fs = w * h;
                int qs = (fs >> 2);
                xi = (xi >> 1);
                yi = (yi >> 1);
                xo = (xo >> 1);
                yo = (yo >> 1);
                w = (w >> 1);
                h = (h >> 1);
                // adjust for interleave here
                int ui = fs + (w * yi + xi) * 2;
                int uo = fs + w * yo + xo;
                int vi = ui + 1;
                int vo = uo + qs;
                // The second byte of each input pair goes to the first output chroma plane, and
                // the first byte goes to the second plane.
                output[uo] = input[vi];
                output[vo] = input[ui];
            }
        }
    }

    public void requestStop() {
        running = false;
    }

    public boolean isFinished() {
        return finished;
    }

    public List<Integer> getPendingValues() {
        return pendingValues;
    }

    public void setPendingValues(List<Integer> pendingValues) {
        this.pendingValues = pendingValues;
    }
}
