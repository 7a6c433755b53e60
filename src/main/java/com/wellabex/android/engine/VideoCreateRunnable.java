/*
 * Runs one video composition job on whatever thread executes it and reports the outcome through a
 * Handler. run() gathers each clip's path and time bounds from the VideoInfo list and prepares a
 * logo image, either generated or copied from the bundled logo.png asset. It passes these to
 * HandleVideo.createVideo2, and only if that returns 0 does it make a fresh directory and call
 * createImages on the new video. The Handler gets exactly one Message: what 3 with a String[] of
 * video path and image directory on success, otherwise what 4.
 */
package com.wellabex.android.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.KpieConfig;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.utils.Log;
import com.wellabex.android.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建视频 runnable
 */
public class VideoCreateRunnable implements Runnable {

    /**
     * Clips to join, in list order; an empty list skips all work and only a what 4 message is
     * sent.
     */
    private List<VideoInfo> videoInfos;

    private String musicPath;

    private HandleVideo videoHandler;

    private Context context;

    /**
     * Cleared by deleteFiles.
     */
    private List<String> pendingFiles = new ArrayList<String>();

    private static String logTag = VideoCreateRunnable.class.getSimpleName();

    private boolean enableEffect = false;

    private Handler handler;

    /**
     * Passed unchanged as the third slot of the output path array.
     */
    private String extraPath ;

    /**
     * Set at the start of run and reused as the input of createImages and in the result message.
     */
    private String videoPath = null;
    /**
     * Stays null unless composition succeeds.
     */
    private String outputDir = null;
    private String directorName;

    public VideoCreateRunnable(List<VideoInfo> infos, String musicPath, HandleVideo handleImg, Context context,
                               boolean enableEffect, Handler handler, String extraPath, String directorName) {
        this.videoInfos = infos;
        this.musicPath = musicPath;
        this.videoHandler = handleImg;
        this.context = context;
        this.enableEffect = enableEffect;
        this.handler = handler;
        this.extraPath = extraPath;
        this.directorName = directorName;
    }

    @Override
    public void run() {
        // what 4 is the default result and is replaced by 3 only when both native steps return 0.
        Message message = Message.obtain();
        message.what = 4;

        // For a time of 123 this gives KpieConfig.w followed directly by "123", with no extension.
        videoPath = buildBasePath(System.currentTimeMillis());

        int size = videoInfos.size();
        if (size > 0) {
            String[] inVideoPaths = new String[size];
            // Filled below in the order music path, logo path, extra path, output video path.
            String[] outVideoPaths = new String[4];
            float[] fromTimes = new float[size];
            float[] toTimes = new float[size];
            int[] coverTimes = new int[size];

            // The fixed fallback title is used when StringUtils.f(directorName) is true; otherwise
            // the name is appended to the prefix.
            String title = StringUtils.f(directorName) ? "导演：来自示例" : "导演：" + directorName;
            File logoFolder = new File(FileUtils.getExternalCacheParent(context));
            String logoPath = FileUtils.createThemeAuthorImage(logoFolder, title, context);
            // When image generation returns null, the bundled logo.png is copied to
            // theme_author.png in the same folder and that path is used instead.
            if (logoPath == null) {
                logoPath = logoFolder + "/theme_author.png";
                FileUtils.copyAssetToFile("logo.png", logoPath, context.getApplicationContext());
            }
            System.currentTimeMillis();
            boolean containsMusic = !StringUtils.f(musicPath);
            for (int i = 0; i < size; i++) {
                VideoInfo info = videoInfos.get(i);
                inVideoPaths[i] = info.x();
                // Both bounds are divided by 1000f, so an R() of 1500 gives 1.5.
                fromTimes[i] = (float) info.R() / 1000f;
                toTimes[i] = (float) info.S() / 1000f;
                // Flag is 1 when L() exceeds the span S() minus R(): with R 1000, S 4000 and L
                // 5000, 5000 > 3000 gives 1.
                if (info.L() > (info.S() - info.R())) {
                    coverTimes[i] = 1;
                } else {
                    coverTimes[i] = 0;
                }
            }

            outVideoPaths[0] = musicPath;
            outVideoPaths[1] = logoPath;
            outVideoPaths[2] = extraPath;
            outVideoPaths[3] = videoPath;

            //测试转码耗时
            long doTime = System.nanoTime();

            // 合成视频
            int isOK = videoHandler.createVideo2(inVideoPaths, fromTimes, toTimes, coverTimes, size,
                enableEffect ? 1 : 0, containsMusic ? 1 : 0, outVideoPaths);

            // Elapsed nanoseconds are divided by 1000 twice so the log shows milliseconds.
            Log.d(logTag, String.format("转码耗时：%d毫秒", (System.nanoTime() - doTime) / 1000 / 1000) + " isOK=" + isOK);

            // A nonzero composition result skips the snapshot step and keeps its code, so it
            // reaches the failure branch below.
            if (isOK == 0) {
                System.currentTimeMillis();
                // Directory name is KpieConfig.x plus the current time; the mkdir result is not
                // checked.
                outputDir = KpieConfig.x + String.valueOf(System.currentTimeMillis());
                File tmpFile = new File(outputDir);
                if (!tmpFile.isDirectory()) {
                    tmpFile.mkdir();
                    Log.d(logTag, "创建目录成功，" + outputDir);
                }

                // 截图
                doTime = System.nanoTime();
                isOK = videoHandler.createImages(videoPath, outputDir);
            }

            // A nonzero result from either step sends the what 4 message without obj and returns
            // early.
            if(isOK != 0) {
                Log.c(logTag, "截图失败,doTime=" + (System.currentTimeMillis() - doTime));
                handler.sendMessage(message);
                return;
            } else {
                Log.d(logTag, String.format("截图耗时：%d毫秒", (System.nanoTime() - doTime) / 1000 / 1000));
            }

            // 发送结果的路径
            message.what = 3;
            // Index 0 holds the composed video path and index 1 holds the image directory.
            message.obj = new String[]{videoPath, outputDir};
            message.what = 3;
        }

        // Reached with an empty list (what 4, no obj) or after success (what 3).
        handler.sendMessage(message);
    }

    /**
     * 文件基路径
     */
    private String buildBasePath(long time) {
        return String.format("%s%s", KpieConfig.w, time);
    }

    /**
     * 生成ts路径
     */
    private String buildTsPath(long time) {
        // For time 5 this gives KpieConfig.w + "5.ts".
        return String.format("%s%s.ts", KpieConfig.w, time);
    }

    /**
     * 生成其他文件路径
     */
    private String buildPathWithExt(long time, String ext) {
        // With time 5 and ext "mp4" this yields KpieConfig.w + "5.mp4".
        return String.format("%s%s.%s", KpieConfig.w, time, ext);
    }

    /**
     * 删除给定的文件并清空等待队列
     */
    private void deleteFiles(List<String> paths) {
        // Only existing paths are deleted and the delete result is ignored; pendingFiles is
        // cleared whichever list was passed.
        for (String path : paths) {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        }
        pendingFiles.clear();
    }
}
