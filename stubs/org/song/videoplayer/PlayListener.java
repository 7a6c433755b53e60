// Stand-in for the QSVideoPlayer library (org.song.videoplayer): it is published on JitPack only and
// the app calls it partly through obfuscated names no published build has. Written from the callers.
package org.song.videoplayer;

/**
 * Receives what a QSVideoView does: its state (QSVideoView.STATE_*), its window mode
 * (QSVideoView.MODE_*) and events (QSVideoView.EVENT_* with extra values).
 */
public interface PlayListener {

    void onStatus(int status);

    void onMode(int mode);

    void onEvent(int event, Integer... extra);
}
