// Stand-in for the QSVideoPlayer library (org.song.videoplayer): see QSVideoView.
package org.song.videoplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Holds the screen in landscape while a video is full screen, and gives portrait back.
 */
public class OrientationHelper {

    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
