/*
 * merge reads each clip's path on the calling thread. It then hands the path list to
 * VideoHandler.concatVideo on a new thread and tells the listener whether the call returned 0.
 */
package com.wellabex.android.manage;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.bean.ShootVideo;
import com.wellabex.android.video.VideoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins shot clips into one video with ffmpeg, on a thread of its own.
 */
public class VideoMerger {

    public interface MergeListener {
        /**
         * Called on the merging thread.
         */
        void onMergeFinished(boolean success);
    }

    /**
     * clips must not be null, and neither may any entry in it. Either case throws on the calling
     * thread before any thread starts.
     */
    public static void merge(List<ShootVideo> clips, final String outputPath, final MergeListener listener) {
        // The paths are copied up front, so later changes to clips do not reach the merge.
        final List<String> paths = new ArrayList<>();
        for (ShootVideo clip : clips) {
            paths.add(clip.getVideopath());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    // Only a return value of 0 counts as success. Any other code, or any
                    // exception, becomes false.
                    success = new VideoHandler(KpieApplication.getInstance()).concatVideo(paths, outputPath, false, true) == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                if (listener != null) {
                    listener.onMergeFinished(success);
                }
            }
        }, "VideoMerger").start();
    }
}
