/*
 * Callback that receives progress as an int and output lines as text.
 */
package com.wellabex.ffmpegutils;

public interface LineListener {
    void onProgress(int progress);

    void onLine(String output);
}
