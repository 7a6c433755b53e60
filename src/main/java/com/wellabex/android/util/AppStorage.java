/*
 * Builds a fixed tree of folders under a root in external storage. The tree has a cache branch
 * (media single and multiple, image headicon and cacheimage), a media branch (screenshot, video,
 * audio, scriptlen, music), and voice and skin folders. Callers run init before writing into them,
 * and each folder is made only when it isn't already a directory.
 */
package com.wellabex.android.util;

import android.os.Environment;

import java.io.File;

public class AppStorage {

    /**
     * Public and not final, yet skinDir below is computed from it once at class load, so
     * reassigning rootDir later moves the other folders but not skinDir.
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + "/kPie/";
    public static final String skinDir = rootDir + "skin/";

    /**
     * Order matters: the root is created first because voice and skin use mkdir, which makes only
     * the last folder and no missing parent, while the others use mkdirs.
     */
    private static void createDirectories() {
        File appDir = new File(rootDir);
        if (!appDir.isDirectory()) {
            appDir.mkdirs(); // 创建文件夹（如果父级没创建则连同父级一起创建）
        }
        // 缓存目录
        File cacheDir = new File(rootDir + "cache/");
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        File cacheMediaDir = new File(rootDir + "cache/media/");
        if (!cacheMediaDir.isDirectory()) {
            cacheMediaDir.mkdirs();
        }
        File cacheMediaSingleDir = new File(rootDir + "cache/media/single/");
        if (!cacheMediaSingleDir.isDirectory()) {
            cacheMediaSingleDir.mkdirs();
        }
        File cacheMediaMultipleDir = new File(rootDir + "cache/media/multiple/");
        if (!cacheMediaMultipleDir.isDirectory()) {
            cacheMediaMultipleDir.mkdirs();
        }
        // mkdirs here also creates the intermediate cache/image folder, which has no step of its
        // own.
        File cacheHeadIconDir = new File(rootDir + "cache/image/headicon/");
        if (!cacheHeadIconDir.isDirectory()) {
            cacheHeadIconDir.mkdirs();
        }
        File cacheImageDir = new File(rootDir + "cache/image/cacheimage/");
        if (!cacheImageDir.isDirectory()) {
            cacheImageDir.mkdirs();
        }

        File mediaDir = new File(rootDir + "media/");
        if (!mediaDir.isDirectory()) {
            mediaDir.mkdirs();
        }

        File screenshotDir = new File(rootDir + "media/screenshot/");
        if (!screenshotDir.isDirectory()) {
            screenshotDir.mkdirs();
        }
        File videoDir = new File(rootDir + "media/video/");
        if (!videoDir.isDirectory()) {
            videoDir.mkdirs();
        }
        File audioDir = new File(rootDir + "media/audio/");
        if (!audioDir.isDirectory()) {
            audioDir.mkdirs();
        }
        File scriptLenDir = new File(rootDir + "media/scriptlen/");
        if (!scriptLenDir.isDirectory()) {
            scriptLenDir.mkdirs();
        }
        File musicDir = new File(rootDir + "media/music/");
        if (!musicDir.isDirectory()) {
            musicDir.mkdirs();
        }
        File voiceDir = new File(rootDir + "voice/");
        if (!voiceDir.isDirectory()) {
            voiceDir.mkdir();
        }
        File skin = new File(skinDir);
        if (!skin.isDirectory()) {
            skin.mkdir();
        }

    }

    public static void init() {
        createDirectories();
    }

}
