/*
 * Builds File objects under a folder, making the folder first when it is missing, and deletes
 * single paths. Each second name only calls the first, and no method creates the file itself.
 */
package com.wellabex.android.storage;

import java.io.File;

/**
 * Files of the shooting and picture screens.
 */
public class FileStore {

    /**
     * dir/name, with dir created when missing.
     */
    public static File getFile(String dir, String name) {
        ensureDir(dir);
        return new File(dir, name);
    }

    public static File createFile(String dir, String name) {
        return getFile(dir, name);
    }

    public static boolean ensureDir(String dir) {
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean makeDirs(String dir) {
        return ensureDir(dir);
    }

    public static boolean delete(String path) {
        // A null path gives false rather than an exception.
        return path != null && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }
}
