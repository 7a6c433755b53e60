/*
 * Callback for progress: the amount done so far, the total, and a tag.
 */
package com.wellabex.android.http.framework;

public interface ProgressListener {

    void onProgress(long progress, long total, String tag);
}
