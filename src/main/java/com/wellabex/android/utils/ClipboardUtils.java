/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", using the application
 * context from KpieApplication.
 */
package com.wellabex.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.wellabex.android.KpieApplication;

public class ClipboardUtils {

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) KpieApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard service lookup can return null; the copy is then skipped without any
        // error.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
