package com.wellabex.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUriUtil {

    /**
     * A Uri other apps (camera, crop) can be given for the file: from API 24 a content Uri of the
     * app's FileProvider ("&lt;package&gt;.fileprovider"), else (or when no provider is declared) a
     * file Uri.
     */
    public static Uri getUri(Context context, File file) {
        // The authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // IllegalArgumentException means the file lies outside the provider's paths, and
                // NullPointerException means no provider has this authority. Both fall back to a
                // file Uri.
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException | NullPointerException e) {
                // no provider declared, or none covers the file
            }
        }
        return Uri.fromFile(file);
    }

    public static Uri getUriForFile(Context context, File file) {
        return getUri(context, file);
    }
}
