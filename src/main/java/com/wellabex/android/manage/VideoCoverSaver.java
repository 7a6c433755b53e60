package com.wellabex.android.manage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.wellabex.android.util.ImageUtil;

import java.io.File;

/**
 * The cover picture of a local video: its first frame, kept as a JPEG file.
 */
public class VideoCoverSaver {

    private final String videoPath;

    public VideoCoverSaver(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The first frame of the video, or null when it cannot be read.
     */
    public Bitmap getFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds. This may return null, which callers treat as no frame.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on every path. A failure in release is ignored so it cannot replace the
                // frame or null being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the first frame to coverPath as JPEG; false when there is no frame or no file.
     */
    public boolean save(String coverPath) {
        Bitmap frame = getFrame();
        return frame != null && ImageUtil.writeJpeg(frame, new File(coverPath));
    }

    /**
     * The cover at coverPath; it is made from the video first when the file is not there yet.
     */
    public Bitmap loadCover(String coverPath) {
        // A null path skips saving and decoding, and the frame comes straight from the video.
        if (coverPath != null && !new File(coverPath).exists()) {
            save(coverPath);
        }
        Bitmap cover = coverPath == null ? null : BitmapFactory.decodeFile(coverPath);
        // If the file is missing or cannot be decoded, the video is read again, so a failed save
        // costs a second frame read.
        return cover != null ? cover : getFrame();
    }
}
