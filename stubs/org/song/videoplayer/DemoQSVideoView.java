// Stand-in for the QSVideoPlayer library (org.song.videoplayer): see QSVideoView.
package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player view the app places in its layouts. WMMWWWWWMWMMMMMM is the obfuscated name of
 * EVENT_CONTROL_VIEW.
 */
public class DemoQSVideoView extends QSVideoViewHelp {

    public static final int WMMWWWWWMWMMMMMM = EVENT_CONTROL_VIEW;

    public DemoQSVideoView(Context context) {
        super(context);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
