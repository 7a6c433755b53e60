// Stand-in for the QSVideoPlayer library (org.song.videoplayer): see PlayListener.
package org.song.videoplayer;

/**
 * PlayListener under its obfuscated names: WWMMWWWWMWMMWMMW(int) is onStatus,
 * MMWWMWMMWMWWMWMW(int) onMode and WWMMWWWWMWMMWMMW(int, Integer...) onEvent.
 */
public interface WMMWMMWWWWWMMMWM extends PlayListener {

    void WWMMWWWWMWMMWMMW(int status);

    void MMWWMWMMWMWWMWMW(int mode);

    void WWMMWWWWMWMMWMMW(int event, Integer... extra);

    @Override
    default void onStatus(int status) {
        WWMMWWWWMWMMWMMW(status);
    }

    @Override
    default void onMode(int mode) {
        MMWWMWMMWMWWMWMW(mode);
    }

    @Override
    default void onEvent(int event, Integer... extra) {
        WWMMWWWWMWMMWMMW(event, extra);
    }
}
