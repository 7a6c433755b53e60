/*
 * A result callback that can also receive progress reports.
 */
package com.wellabex.android.http.framework;

public interface ProgressCallback extends HttpCallback {

    void onProgress(long progress, long total, String tag);

}
