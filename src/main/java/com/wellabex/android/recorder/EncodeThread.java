/*
 * A background thread that busy-polls a shared queue, repacks each 640x480 frame through rotateYuv
 * and feeds it to its own native recorder, already opened by the constructor at 640x480 and 15
 * fps. stopEncoding ends the loop; the recorder is stopped only if a frame was written.
 */
package com.wellabex.android.recorder;

import android.content.Context;

import com.wellabex.ffmpegutils.NativeFfmpegServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EncodeThread extends Thread {

    private NativeFfmpegServiceImpl ffmpegService = null;
    private volatile boolean running = true;
    private volatile boolean finished = false;
    private ConcurrentLinkedQueue<byte[]> frameQueue;
    private String outputPath;
    private int frameCount = 0;
    private List<Integer> pendingFrames = new ArrayList<>();

    public EncodeThread(ConcurrentLinkedQueue<byte[]> frameQueue, Context context, String outputPath) {
        this.frameQueue = frameQueue;
        this.outputPath = outputPath;
        ffmpegService = new NativeFfmpegServiceImpl(context);
        ffmpegService.initRecorderVideo(outputPath, 640, 480, 15);
    }

    @Override
    public void run() {
        while (running) {
            byte[] frame = frameQueue.poll();
            if (frame != null) {
                byte[] rotateData = new byte[frame.length];
                // Rotation 0 keeps luma in place and only splits the interleaved chroma into
                // planes.
                rotateYuv(frame, rotateData, 640, 480, 0);
                ffmpegService.recorderVideo(rotateData, 1);
                frameCount++;
            }
        }
        if (frameCount > 0) {
            ffmpegService.stopRecorderVideo();
        }
        // Set last, so a caller polling isFinished knows stopRecorderVideo has returned.
        finished = true;
    }

    /**
     * Copies a YUV frame with interleaved chroma into dstData, rotated by the given degrees,
     * writing the two chroma components as separate planes.
     */
    public void rotateYuv(byte[] srcData, byte[] dstData, int width, int height, int rotationDegree) {

        // For 90 and 270, coordinates are scaled by the aspect ratio rather than transposed,
        // keeping the source size: at 640x480, x=320,y=240 gives 320,240, then flips to 319,239.
        boolean swap = rotationDegree == 90 || rotationDegree == 270;
        boolean flip = rotationDegree == 90 || rotationDegree == 180;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                int xo = x, yo = y;
                int w = width, h = height;
                int xi = xo, yi = yo;

                if (swap) {
                    xi = w * yo / h;
                    yi = h * xo / w;
                }
                if (flip) {
                    xi = w - xi - 1;
                    yi = h - yi - 1;
                }

                dstData[w * yo + xo] = srcData[w * yi + xi];

                int size = w * h;
                w = w >> 1;
                h = h >> 1;
                // Each chroma sample is rewritten once per luma pixel of its 2x2 block; dstData
                // needs width*height*3/2 bytes.
                int offsetUV = size + (w * (yi >> 1) + (xi >> 1)) * 2;
                int offsetDst = size + w * (yo >> 1) + (xo >> 1);
                dstData[offsetDst] = srcData[offsetUV + 1];
                dstData[offsetDst + (size >> 2)] = srcData[offsetUV];
            }
        }
    }

    public void stopEncoding() {
        running = false;
    }

    public boolean isFinished() {
        return finished;
    }

    public List<Integer> getPendingFrames() {
        return pendingFrames;
    }

    public void setPendingFrames(List<Integer> pendingFrames) {
        this.pendingFrames = pendingFrames;
    }
}
