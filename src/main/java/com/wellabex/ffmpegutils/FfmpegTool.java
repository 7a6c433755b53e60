/*
 * Helper holding a debug switch that gates error logging, plus a builder that turns a clip list
 * into one ffmpeg input string using the concat protocol.
 */
package com.wellabex.ffmpegutils;

import android.util.Log;

import java.util.ArrayList;

public class FfmpegTool {
    private static final String TAG = "FfmpegService";

    /**
     * True by default, so errors are logged until setDebug(false) is called.
     */
    private boolean debug = true;

    /**
     * One clip gives its path unchanged; ["a.mp4", "b.mp4"] gives "concat:a.mp4|b.mp4"; an empty
     * list gives "". A null list throws from size().
     */
    public String buildConcatInput(ArrayList<String> clips) {
        StringBuffer buffer = new StringBuffer();
        if (clips.size() == 1)
            buffer.append(clips.get(0));
        else if (clips.size() > 1) {
            buffer.append("concat:");
            int size = clips.size();
            for (int i = 0; i < size; i++) {
                buffer.append(clips.get(i));
                // Adds "|" only between entries, so the result never ends with a separator.
                if ((i+1) < size)
                    buffer.append("|");
            }
        }

        return buffer.toString();
    }

    protected void logError(String msg) {
        if (debug) Log.e(TAG, msg);
    }
    protected void logException(String msg, Exception e) {
        if (debug) Log.e(TAG, msg, e);
    }

    public boolean getDebug() { return debug; }
    public void setDebug(boolean value) { debug = value; }
}
