/*
 * Uploads a shot clip and then its cover through OssFileManager, reporting each step to the
 * UploadListener on the main looper. upload posts the start event and sends the video file in the
 * background, forwarding its byte progress as a percentage. On success it stores the video's OSS
 * address on the clip before uploading the cover. A cover with an empty path or no file skips that
 * step and reports completion at once. Any failure reports state -1, and both listener methods
 * receive every event.
 */
package com.wellabex.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.wellabex.android.KpieApplication;
import com.wellabex.android.R;
import com.wellabex.android.bean.ShootVideo;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.util.StringUtils;

import java.io.File;

/**
 * Uploads a shot clip to OSS: the video to the video bucket, then its cover to the picture
 * bucket; the clip gets the urls of both. Progress is that of the video.
 */
public class VideoUploader {

    private static final String VIDEO_BUCKET = "sz-kpie-videos";
    private static final String COVER_BUCKET = "sz-kpie-jpg";

    private final UploadListener listener;
    /**
     * Moves callbacks from the background upload onto the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public VideoUploader(UploadListener listener) {
        this.listener = listener;
    }

    public void upload(final ShootVideo video) {
        post(0, 0, video);
        final Context context = KpieApplication.getInstance();
        final String host = context.getString(R.string.getOSSHost);
        final OssFileManager videos = new OssFileManager(context);
        videos.setBucket(VIDEO_BUCKET);
        // The key is built from the local path; the same key feeds both the upload and the stored
        // address.
        final String videoKey = videos.buildObjectKey(video.getVideopath(), 1);
        videos.uploadFileInBackground(video.getVideopath(), videoKey, new SaveCallback() {
            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                // A zero total is skipped so there is no division by zero.
                if (totalSize > 0) {
                    // The long multiply avoids int overflow on large files: 30,000,000 of
                    // 120,000,000 bytes gives 3,000,000,000 before the division and then 25.
                    post(2, (int) (100L * byteCount / totalSize), video);
                }
            }

            @Override
            public void onSuccess(String objectKey) {
                // Set before the cover upload starts, so the clip already holds the video address
                // if the cover later fails.
                video.setVideourl(StringUtils.buildOssUrl(host, VIDEO_BUCKET, videoKey));
                uploadCover(context, host, video);
            }

            @Override
            public void onFailure(String objectKey, OSSException e) {
                post(-1, 0, video);
            }
        });
    }

    private void uploadCover(Context context, final String host, final ShootVideo video) {
        String cover = video.getCoverpath();
        if (TextUtils.isEmpty(cover) || !new File(cover).exists()) {
            // Done at 100 with only the video address set.
            post(1, 100, video);
            return;
        }
        OssFileManager covers = new OssFileManager(context);
        covers.setBucket(COVER_BUCKET);
        final String coverKey = covers.buildObjectKey(cover, 1);
        covers.uploadFileInBackground(cover, coverKey, new SaveCallback() {
            @Override
            public void onSuccess(String objectKey) {
                video.setCoverurl(StringUtils.buildOssUrl(host, COVER_BUCKET, coverKey));
                post(1, 100, video);
            }

            @Override
            public void onFailure(String objectKey, OSSException e) {
                // A cover failure reports -1 even though the video itself has been uploaded.
                post(-1, 0, video);
            }
        });
    }

    /**
     * Handler posts run in the order they were sent, so listeners see start, progress and end in
     * sequence on the UI thread.
     */
    private void post(final int state, final int progress, final ShootVideo video) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadEvent(state, progress, video);
                listener.onUploadState(state, progress, video);
            }
        });
    }
}
