/*
 * Holds two unrelated checks: whether external storage is mounted for reading and writing, and
 * whether text has the shape of an e-mail address.
 */
package com.wellabex.android.util;

import android.os.Environment;

import java.util.regex.Pattern;

public class StorageChecker {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isSdcardAvailable();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
