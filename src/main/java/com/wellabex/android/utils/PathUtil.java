/*
 * Builds the app's folder tree under a "kPie" directory on external storage when init is called.
 * The tree holds cache folders for media and images, media folders for screenshots, video, audio,
 * scriptlen and music, plus voice and skin folders. Each directory is created only if it is not
 * already a directory, and the mkdir results are ignored, so failures pass silently.
 */
package com.wellabex.android.utils;

import android.os.Environment;

import java.io.File;

public class PathUtil {

    /**
     * rootPath is not final, but skinPath is computed from it once at class initialization, so
     * changing rootPath later does not move skinPath.
     */
    public static String rootPath = Environment.getExternalStorageDirectory() + "/kPie" + "/";

    public final static String skinPath = rootPath + "skin" + "/";

    private static void createDirectories() {
        File rootDirectory = new File(rootPath);
        if (!rootDirectory.isDirectory()) {
            // The root is created first because the voice and skin folders below use mkdir, which
            // creates only the last level and needs its parent to exist.
            rootDirectory.mkdirs();
        }
        File cacheDirectory = new File(rootPath + "cache" + "/");
        if (!cacheDirectory.isDirectory()) {
            cacheDirectory.mkdirs();
        }

        // mkdirs also creates missing parents, so the nested cache and media folders do not depend
        // on the order of these blocks.
        File cacheMediaDirectory = new File(rootPath + "cache" + "/"
                + "media" + "/");
        if (!cacheMediaDirectory.isDirectory()) {
            cacheMediaDirectory.mkdirs();
        }

        File cacheMediaSingleDirectory = new File(rootPath + "cache" + "/"
                + "media/single" + "/");
        if (!cacheMediaSingleDirectory.isDirectory()) {
            cacheMediaSingleDirectory.mkdirs();
        }

        File cacheMediaMultipleDirectory = new File(rootPath + "cache" + "/"
                + "media/multiple" + "/");
        if (!cacheMediaMultipleDirectory.isDirectory()) {
            cacheMediaMultipleDirectory.mkdirs();
        }

        File cacheImageHeadiconDirectory = new File(rootPath + "cache" + "/"
                + "image/headicon" + "/");
        if (!cacheImageHeadiconDirectory.isDirectory()) {
            cacheImageHeadiconDirectory.mkdirs();
        }

        File cacheImageCacheimageDirectory = new File(rootPath + "cache" + "/"
                + "image/cacheimage" + "/");
        if (!cacheImageCacheimageDirectory.isDirectory()) {
            cacheImageCacheimageDirectory.mkdirs();
        }

        File mediaDirectory = new File(rootPath + "media" + "/");
        if (!mediaDirectory.isDirectory()) {
            mediaDirectory.mkdirs();
        }

        File screenshotDirectory = new File(rootPath + "media" + "/"
                + "screenshot" + "/");
        if (!screenshotDirectory.isDirectory()) {
            screenshotDirectory.mkdirs();
        }

        File videoDirectory = new File(rootPath + "media" + "/"
                + "video" + "/");
        if (!videoDirectory.isDirectory()) {
            videoDirectory.mkdirs();
        }

        File audioDirectory = new File(rootPath + "media" + "/"
                + "audio" + "/");
        if (!audioDirectory.isDirectory()) {
            audioDirectory.mkdirs();
        }

        File mediaScriptLen = new File(rootPath + "media" + "/"
                + "scriptlen" + "/");
        if (!mediaScriptLen.isDirectory()) {
            mediaScriptLen.mkdirs();
        }

        File musicDirectory = new File(rootPath + "media" + "/"
                + "music" + "/");
        if (!musicDirectory.isDirectory()) {
            musicDirectory.mkdirs();
        }

        File voiceDirectory = new File(rootPath + "voice" + "/");
        if (!voiceDirectory.isDirectory()) {
            voiceDirectory.mkdir();
        }

        File skinDirectory = new File(skinPath);
        if (!skinDirectory.isDirectory()) {
            skinDirectory.mkdir();
        }
    }

    /**
     * Calling init again skips folders that already exist.
     */
    public static void init() {
        createDirectories();
    }
}
