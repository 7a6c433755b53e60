/*
 * Runs a background loop that uploads queued videos one at a time to OSS object storage and then
 * registers each with the server. Bound clients get the service through LocalBinder and enqueue
 * VideoInfo items. The loop thread polls the static queue every second, but only while no upload
 * is in progress. Each item runs through a chain of callbacks: prepare keys and URLs, upload the
 * screenshot, upload the video, then post the metadata. A server success stores the item as
 * uploaded; every failure path cleans up OSS and stores it as a draft. The shared path fields hold
 * only the current item's values, which works because the uploading flag allows a single item in
 * flight.
 */
package com.wellabex.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.util.ThreadUtils;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UpVideoRequest;
import com.wellabex.android.http.model.result.VideoRO;
import com.wellabex.android.model.VideoInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UploadAndDownLoadService extends Service implements Runnable{
    /**
     * Static, so every instance of the service shares this one FIFO queue; clients append to it
     * and only the run loop removes items.
     */
    private static Queue<VideoInfo> videoQueue = new LinkedList<VideoInfo>();
    private OssFileManager ossUploader;//上传文件管理类
    private Binder binder = new LocalBinder();

    private final String logTag = "UploadAndDownLoadService";
    private VideoInfoManager videoDao;
    /**
     * Set true in onCreate; the loop ends at its next check once onDestroy or setRunning(false)
     * clears it.
     */
    private boolean running = false;

    public void setRunning(boolean running) {
        this.running = running;
    }


    /**
     * Gate for the run loop. It is set in startUpload and cleared only by saveDraft or by a
     * successful server post, so a new item is never polled while one is in flight.
     */
    private boolean uploading = false;//是否正在上传

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // Both helpers are created before the loop thread starts, because the loop's upload path
        // uses them.
        ossUploader = new OssFileManager(this);
        videoDao = VideoInfoManagerImpl.getInstance(this);
        ThreadUtils.execute(this);
    }

    /**
     * Items are appended in list order, and the loop uploads them in that same order.
     */
    public void addVideos(List<VideoInfo> videoList) {
        for (VideoInfo info : videoList) {
            videoQueue.add(info);
        }
    }

    public void addVideo(VideoInfo info) {
        videoQueue.add(info);
    }

    public UploadAndDownLoadService() {
    }

    @Override
    public void run() {
        // Each pass starts at most one upload and then sleeps for one second. After a finish, the
        // next queued video therefore starts up to about a second later.
        while (running) {
            if (!uploading) {
                if (!videoQueue.isEmpty()) {
                    VideoInfo info = videoQueue.poll();
                    // poll returns null when the queue is empty, so this check guards against
                    // starting an upload with no item.
                    if (info != null) {
                        startUpload(info);
                    }
                }
            }


            try{
                // An interrupt is only printed and the loop keeps going; only the running flag
                // stops it.
                Thread.sleep(1000);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is set before the upload chain begins. uploadFiles only starts the background
     * screenshot upload, so the start broadcast goes out while the transfer is still pending.
     */
    private void startUpload(VideoInfo info) {
        uploading = true;
        uploadFiles(info);
        sendBroadcast(new Intent("action_upload_start"));
    }

    /**
     * These path fields are overwritten by prepareOssPaths for every item, and the callbacks read
     * them later.
     */
    private String videoOssPath;//视频保存在oss上的外网路径
    private String screenshotOssPath;//视频截图保存在oss上的外网路径
    private String videoUrl, screenshotUrl;//视频和视频截图的上传路径

    /**
     * Only the screenshot upload is started here; the video upload is chained from the
     * screenshot's success callback.
     */
    private void uploadFiles(final VideoInfo info) {
        prepareOssPaths(info);

        uploadScreenshot(info);
    }

    /**
     * 准备视频和视频截图的oss外网路径和oss上传路径
     */
    private void prepareOssPaths(VideoInfo info) {
        // Both keys come from buildObjectKey with the same second argument. Only the video key
        // gets ".mp4" appended.
        screenshotUrl = ossUploader.buildObjectKey(info.getScreenshotPath(), 1);//视频截图路径
        info.setPicturejpg(screenshotUrl);

        videoUrl = ossUploader.buildObjectKey(info.getVideoPath(), 1) + ".mp4";//视频路径
        info.setVideoUrl(videoUrl);
        // The full URLs are built from host, bucket and key. They go into the server request,
        // while the bare keys are stored on the info and used for the uploads and deletes.
        final String ossHost = getResources().getString(R.string.getOSSHost);
        videoOssPath = StringUtils.buildOssUrl(ossHost, "sz-kpie-videos", videoUrl);//视频在oss上的外网路径
        screenshotOssPath = StringUtils.buildOssUrl(ossHost, "sz-kpie-jpg", screenshotUrl);//视频截图在oss上的外网路径
        info.setScreenShootPathOnService(screenshotOssPath);//保存到oss上的视频截图，路径上传到服务器去
    }

    private void uploadScreenshot(final VideoInfo info) {
        // The bucket is state held on the shared uploader, so it must be set before every upload
        // or delete.
        UploadAndDownLoadService.this.ossUploader.setBucket("sz-kpie-jpg");
        UploadAndDownLoadService.this.ossUploader.uploadFileInBackground(info.getScreenshotPath(), screenshotUrl, new SaveCallback() {
            @Override
            public void onProgress(String key, int currentSize, int totalSize) {
            }

            @Override
            public void onFailure(String key, OSSException ossException) {
                Logger.logError(logTag, "uploadVideoClipScreenShot fail, " + key);
                // Any exception from the delete is swallowed so that saveDraft still runs and
                // clears the uploading flag.
                try {
                    ossUploader.setBucket("sz-kpie-jpg");
                    ossUploader.deleteFile(screenshotUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.logInfo(logTag, "\u4e0a\u4f20\u56fe\u7247\u5931\u8d25\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                UploadAndDownLoadService.this.saveDraft(info);
            }

            @Override
            public void onSuccess(String key) {
                Logger.logInfo(logTag, "\u4e0a\u4f20\u56fe\u7247\u5b8c\u6210\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                // Success continues the chain with the video upload.
                uploadVideoClip(info);
            }
        });
    }

    /**
     * 将视频存为草稿
     */
    private void saveDraft(VideoInfo info) {
        // Every failure path ends here. The item is stored as a draft, the gate is released so the
        // loop can take the next item, and a failure broadcast is sent.
        info.setVideotype("video_type_draft");//设置为草稿
        if (videoDao.insertVideoInfo(info)) {
            Logger.logInfo(logTag, "保存视频到数据库成功：类型：草稿");
        } else {
            Logger.logInfo(logTag, "保存视频到数据库失败：类型：草稿");
        }
        uploading = false;//上传失败，修改是否正在上传的flag
        sendBroadcast(new Intent("action_upload_failture"));//上传失败消息
    }

    private void uploadVideoClip(final VideoInfo info) {
        ossUploader.setBucket("sz-kpie-videos");
        ossUploader.uploadFileInBackground(info.getVideoPath(), videoUrl, new SaveCallback() {

            @Override
            public void onProgress(String key, int currentSize, int totalSize) {
                //发送一条广播，告知进度
                Intent progressIntent = new Intent();
                // Receivers get currentSize and totalSize and can compute a ratio; for example,
                // 512 of 2048 shows as 25%.
                progressIntent.setAction("action_upload_progress");
                progressIntent.putExtra("uploadingProgress", currentSize);
                progressIntent.putExtra("maxProgress", totalSize);
                sendBroadcast(progressIntent);
                Logger.logInfo(logTag, "当前进度：" + currentSize);
            }

            @Override
            public void onFailure(String key, OSSException ossException) {
                Logger.logError(logTag, "uploadVideoClip fail, " + key);
                //上传失败，删除阿里云上的文件
                try {
                    // By this point the screenshot has already uploaded, so both objects are
                    // removed before the item is stored as a draft.
                    ossUploader.setBucket("sz-kpie-videos");
                    ossUploader.deleteFile(videoUrl);
                    ossUploader.setBucket("sz-kpie-jpg");
                    ossUploader.deleteFile(screenshotUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UploadAndDownLoadService.this.saveDraft(info);
                Logger.logError(logTag, "\u4e0a\u4f20\u89c6\u9891\u5931\u8d25\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
            }

            @Override
            public void onSuccess(String key) {
                Logger.logInfo(logTag, "\u4e0a\u4f20\u89c6\u9891\u5b8c\u6210\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                // After the video succeeds, the metadata is posted to the server.
                uploadVideoInfo(info);
            }
        });
    }

    /**
     * 将视频数据上传到服务器
     */
    private void uploadVideoInfo(final VideoInfo info) {
        com.wellabex.android.http.HttpRequest.post("/video/upload")
                .body(buildUploadRequest(info))
                .responseType(VideoRO.class)
                .build()
                .execute(new com.wellabex.android.http.client.HttpCallback() {

                    @Override
                    protected void onSuccess(Object response) {
                        VideoRO videoRO = (VideoRO) response;
                        // A response without data yields an empty id instead of throwing.
                        String videoId = videoRO.getData() == null ? "" : videoRO.getData().getVideoid();
                        Logger.logInfo(logTag, "新的videoId：" + videoId);

                        //上传成功，删除缓存目录文件
                        info.setVideoid(videoId);
                        //复制视频截图
                        String copyScreenshotPath = AppConstants.SCREENSHOT_DIR + System.currentTimeMillis();//复制到的目录地址
                        FileUtils.copyFile(info.getScreenshotPath(), copyScreenshotPath);//copy
                        info.setScreenshotPath(copyScreenshotPath);
                        //删除缓存文件
                        FileUtils.deleteRecursive(info.getCacheScreenshotFolderPath());

                        info.setVideotype("video_type_upload");//设置为已上传
                        if (videoDao.insertVideoInfo(info)) {
                            Logger.logInfo(logTag, "保存视频到数据库成功：类型：已上传");
                        } else {
                            Logger.logInfo(logTag, "保存视频到数据库失败：类型：已上传");
                        }
                        FileUtils.deleteFilesInDirectory(info.getCacheScreenshotFolderPath());

                        // The gate is released only after the database write, so the next item
                        // does not start before this one is recorded.
                        uploading = false;//上传结束，修改是否正在上传的flag
                        Logger.logInfo(logTag, "上传视频信息到服务器成功");

                        Intent uploadCompleteIntent = new Intent("action_upload_complete");
                        uploadCompleteIntent.putExtra("values", info);
                        sendBroadcast(uploadCompleteIntent);

                        videoRO.show();
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                        // A server error discards both uploaded objects and then stores the item
                        // as a draft, by way of deleteOssFiles.
                        deleteOssFiles(info);
                    }

                    @Override
                    protected boolean isCancelled() {
                        // The request is never treated as cancelled.
                        return false;
                    }
                });
    }

    /**
     * The request carries the full OSS URLs, not the bare keys. templetid is set only when
     * getIsVR() equals 2, scriptid only when it is non-empty, and getIsApply() must be non-null
     * because equals is called on it.
     */
    private UpVideoRequest buildUploadRequest(VideoInfo info) {
        UpVideoRequest request = new UpVideoRequest();
        request.setVideomp4(videoOssPath);
        request.setPicturejpg(screenshotOssPath);
        request.setUserid(info.getUserid());
        request.setVideotitle(info.getVideoName());
        request.setDescription(info.getDescription());
        if (info.getIsVR() == 2) {
            request.setTempletid(info.getVideoid());
        }
        info.getLongitude();
        info.getLatitude();
        if (!StringUtils.isEmpty(info.getScriptid())) {
            request.setScriptid(info.getScriptid());
        }
        request.setIsapply(info.getIsApply().equals("1"));//是否允许对方用模板上传
        return request;
    }


    /**
     * Each bucket is set before its delete, and errors are logged. The draft save runs whether or
     * not the deletes succeed.
     */
    private void deleteOssFiles(VideoInfo info) {
        try {
            ossUploader.setBucket("sz-kpie-videos");
            ossUploader.deleteFile(videoUrl);
            ossUploader.setBucket("sz-kpie-jpg");
            ossUploader.deleteFile(screenshotUrl);
        } catch (Exception e) {
            Logger.logError(logTag, "deleteOSSFile fail", e);
        }
        saveDraft(info);//返回视频上传失败
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops the loop after its current sleep.
        running = false;
    }


    /**
     * Returns the running service itself, so in-process clients can call addVideo or addVideos on
     * it directly.
     */
    public class LocalBinder extends Binder {
        public UploadAndDownLoadService getService() {
            return UploadAndDownLoadService.this;
        }
    }
}
