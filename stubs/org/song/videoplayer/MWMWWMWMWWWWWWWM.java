// Stand-in for the QSVideoPlayer library (org.song.videoplayer): see QSVideoView.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Window helpers under obfuscated names: WMMWMMWWWWWMMMWM shows the status bar,
 * WMMMWMWWMMMMWWMW hides it (full screen).
 */
public class MWMWWMWMWWWWWWWM {

    public static void WMMWMMWWWWWMMMWM(Context context) {
        Activity activity = QSVideoView.findActivity(context);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void WMMMWMWWMMMMWWMW(Context context) {
        Activity activity = QSVideoView.findActivity(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
