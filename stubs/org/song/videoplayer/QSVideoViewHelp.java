// Stand-in for the QSVideoPlayer library (org.song.videoplayer): see QSVideoView.
package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * QSVideoView with the event code some callers read under an obfuscated name: c is
 * EVENT_SCROLL.
 */
public class QSVideoViewHelp extends QSVideoView {

    public static final int c = EVENT_SCROLL;

    public QSVideoViewHelp(Context context) {
        super(context);
    }

    public QSVideoViewHelp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
