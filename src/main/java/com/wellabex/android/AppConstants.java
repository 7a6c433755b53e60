package com.wellabex.android;

import com.wellabex.android.util.AppStorage;

/**
 * Directories of the app's files, all under AppStorage.rootDir (external storage "kPie/").
 */
public class AppConstants {

    /**
     * Every folder path ends in "/", so a file name can be appended directly. The cache folders
     * all sit under CACHE_ROOT_DIR, so clearing that one folder clears them all.
     */
    public static final String CACHE_ROOT_DIR = AppStorage.rootDir + "cache/";
    public static final String IMAGE_CACHE_DIR = CACHE_ROOT_DIR + "image/cacheimage/";
    public static final String IMAGE_DIR = CACHE_ROOT_DIR + "image/headicon/";
    public static final String MEDIA_CACHE_DIR = CACHE_ROOT_DIR + "media/single/";
    public static final String MULTIPLE_MEDIA_CACHE_DIR = CACHE_ROOT_DIR + "media/multiple/";
    /**
     * This is the parent of the single and multiple media cache folders above.
     */
    public static final String VIDEO_DIR_ALT = CACHE_ROOT_DIR + "media/";
    public static final String VIDEO_TEMP_DIR = CACHE_ROOT_DIR + "temp/";

    public static final String VIDEO_DIR = AppStorage.rootDir + "media/video/";
    public static final String SCREENSHOT_DIR = AppStorage.rootDir + "media/screenshot/";
    // Made and kept videos and their screenshots (shoot, slideshow, MV) go to the folders that
    // AppStorage.init() creates at start; the screens write there without making them.
    public static final String VIDEO_DIR_CACHE = VIDEO_DIR;
    /**
     * These are aliases, so anything written to the "cache" names lands in the kept folders.
     */
    public static final String SCREENSHOT_DIR_CACHE = SCREENSHOT_DIR;
    public static final String AUDIO_DIR = AppStorage.rootDir + "media/audio/";
    public static final String SCRIPT_LEN_DIR = AppStorage.rootDir + "media/scriptlen/";
    public static final String CRASH_DIR = AppStorage.rootDir + "crash/";
}
