/*
 * Runnable that joins a list of recorded clips into one video, extracts screenshots from it, and
 * reports the result to a Handler. run builds a timestamped output path and converts each clip's
 * millisecond times to seconds. It also flags clips that need trimming and prepares an author
 * image. It then calls the encoder's createVideoFromImages, followed by createImages. Both encoder
 * calls use 0 for success, and any other code stops the work. A completed run sends one Message:
 * what 3 carries the output path and screenshot directory, and what 4 signals failure or an empty
 * list.
 */
package com.wellabex.android.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.AppConstants;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCreateTask implements Runnable {

    private static String TAG = "VideoCreateRunnable";

    private List<String> pendingFiles = new ArrayList<String>();

    private List<VideoInfo> videoList;

    private VideoHandler encoder;

    private boolean keepAudio = false;
    private Context context;

    private String basePath;
    
    /**
     * Set at the start of each run. It is passed to the encoder as the video output, then used as
     * the source for screenshots.
     */
    private String outputPath = null;
    private String screenshotDir = null;

    private Handler handler;

    
    private String musicPath;

    private String directorName;

    public VideoCreateTask(List<VideoInfo> list, String basePath,
            VideoHandler encoder, Context ctx, boolean keepAudio, Handler handler,
            String musicPath, String directorName) {
        this.videoList = list;
        this.basePath = basePath;
        this.encoder = encoder;
        this.context = ctx;
        this.keepAudio = keepAudio;
        this.handler = handler;
        this.musicPath = musicPath;
        this.directorName = directorName;
    }
    

    @Override
    public void run() {
        // The pooled message is obtained up front so that every exit path sends the same object.
        Message msg = Message.obtain();
        // 4 表示失败，3 表示成功
        msg.what = 4;
        
        long timeStart = System.currentTimeMillis();
        
        // For example, a timestamp of 12345 gives VIDEO_DIR_CACHE followed by "12345", with no
        // extension added.
        outputPath = buildDirPath(timeStart);

        int recordCnt = videoList.size();
        String[] files = null;
        String[] attrs = new String[4];
        float[] starttime, endtime;
        int[] needTrim = null; 

        int isOk = 0;
        // With an empty list nothing is encoded, and the failure message is sent at the end of the
        // method.
        if (recordCnt > 0) {
            files = new String[recordCnt];
            starttime = new float[recordCnt];
            endtime = new float[recordCnt];
            needTrim = new int[recordCnt];

            // The director label falls back to a fixed text whenever StringUtils.isEmpty reports
            // directorName as empty.
            String dName = directorName;
            if (!StringUtils.isEmpty(dName)) {
                dName = "导演：" + directorName;
            } else {
                dName = "导演：来自云映";
            }

            String authorImg = FileUtils.createThemeAuthorImage(new File(FileUtils.getExternalCacheParent(context)), dName, context);
            // If no author image was produced, the bundled logo.png asset is copied to
            // theme_author.png under the external cache parent, and that path is used instead.
            if (authorImg == null) {
                authorImg = new File(FileUtils.getExternalCacheParent(context)) + "/theme_author.png";
                FileUtils.copyAssetToFile("logo.png", authorImg, context.getApplicationContext());
            }
            
            long timeTaskStart = System.currentTimeMillis();
            
            // A non-empty basePath turns the theme on. It is passed to the encoder as flag 1 and
            // also as attrs[0].
            boolean hasTheme = !StringUtils.isEmpty(basePath);

            for (int i = 0; i < recordCnt; i++) {
                VideoInfo record = videoList.get(i);
                files[i] = record.getVideoPath();

                // Times are stored in milliseconds and converted to seconds, so 1500 becomes 1.5f.
                starttime[i] = ((float) record.getStarttime() / 1000);
                endtime[i] = ((float) record.getEndtime() / 1000);
                // A clip is flagged when it is longer than its selected range. For example,
                // duration 10000, start 2000 and end 8000 gives 10000 > 6000, so needTrim is 1.
                if (record.getDuration() > (record.getEndtime() - record.getStarttime())) {
                    needTrim[i] = 1;
                } else {
                    needTrim[i] = 0;
                }
            }
            
            // The encoder receives the attributes in this order: theme base path, author image,
            // music path, output path.
            attrs[0] = basePath;
            attrs[1] = authorImg;
            attrs[2] = musicPath;
            attrs[3] = outputPath;
            
            long startNanoTime = System.nanoTime();
            
            isOk = encoder.createVideoFromImages(files, starttime, endtime,
                    needTrim, recordCnt, keepAudio ? 1 : 0, hasTheme ? 1 : 0, attrs);
            // Elapsed nanoseconds divided by 1000 twice gives milliseconds.
            long offset = (System.nanoTime() - startNanoTime) ;
            long millis = offset/1000/1000;

            Logger.logError(TAG, String.format("转码耗时：%d毫秒", millis) + " isOK=" + isOk);
            
            if (isOk == 0) {
                timeStart = System.currentTimeMillis();
                
                // Screenshots go to a new cache directory named by the current time in
                // milliseconds. The directory is created only if it is not already one.
                screenshotDir = AppConstants.SCREENSHOT_DIR_CACHE + String.valueOf(System.currentTimeMillis());
                File f=new File(screenshotDir);
                if (!f.isDirectory()) {
                    f.mkdir();
                    Logger.logError(TAG, "创建目录成功，" + screenshotDir);
                }
                startNanoTime = System.nanoTime();
                isOk = encoder.createImages(outputPath, screenshotDir);
            }

            // Reached with a nonzero code from either the video step or the screenshot step. The
            // failure message is sent and the run ends early.
            if (isOk != 0) {
            	Logger.logDebug(TAG, "截图失败,doTime="+(System.currentTimeMillis() - startNanoTime));
            	
                handler.sendMessage(msg);
                return;
            }
            

            Logger.logError(TAG, String.format("截图耗时：%d毫秒", (System.nanoTime() - startNanoTime) / 1000 / 1000));
            
            msg.what = 3;
            // The success payload is a two-element array: index 0 is the video output path and
            // index 1 is the screenshot directory.
            msg.obj = new String[] {
                    outputPath, screenshotDir
            };
            msg.what = 3;

        }
        handler.sendMessage(msg);
    }

    
    /**
     * Appends the timestamp directly to VIDEO_DIR_CACHE with no separator.
     */
    private String buildDirPath(long timestamp) {
        return String.format("%s%s",
                AppConstants.VIDEO_DIR_CACHE,
                timestamp);
    }

    
    private String buildTsPath(long timestamp) {
        return String.format("%s%s.ts",
                AppConstants.VIDEO_DIR_CACHE,
                timestamp);
    }

    
    private String buildFilePath(long timestamp, String expend) {
        return String.format("%s%s.%s",
                AppConstants.VIDEO_DIR_CACHE,
                timestamp,
                expend);
    }


    private void deleteFiles(List<String> files) {
        for (String key : files) {
            File file = new File(key);
            if (file.exists()) {
                file.delete();
            }
        }
        pendingFiles.clear();
    }

}
