// Stand-in for the QSVideoPlayer library (org.song.videoplayer): see PlayListener.
package org.song.videoplayer;

/**
 * PlayListener under the names other callers use: onPlayStateChanged is onStatus,
 * onPositionChanged onMode and onPlayerInfo onEvent.
 */
public interface VideoPlayListener extends WMMWMMWWWWWMMMWM {

    void onPlayStateChanged(int state);

    void onPositionChanged(int value);

    void onPlayerInfo(int what, Integer... extra);

    @Override
    default void WWMMWWWWMWMMWMMW(int status) {
        onPlayStateChanged(status);
    }

    @Override
    default void MMWWMWMMWMWWMWMW(int mode) {
        onPositionChanged(mode);
    }

    @Override
    default void WWMMWWWWMWMMWMMW(int event, Integer... extra) {
        onPlayerInfo(event, extra);
    }
}
