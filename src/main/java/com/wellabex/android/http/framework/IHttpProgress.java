/*
 * Receives upload or download progress as progress out of total.
 */
package com.wellabex.android.http.framework;

public interface IHttpProgress {
    void onProgress(long progress, long total, String tag);
}
