// Stand-in for the QSVideoPlayer library (org.song.videoplayer): see QSVideoView.
package org.song.videoplayer;

/**
 * Player-wide helper under an obfuscated name: WWMMWWWWMWMMWMMW() releases every player.
 */
public class MMWWMWMMWMWWMWMW {

    public static void WWMMWWWWMWMMWMMW() {
        QSVideoView.releaseAll();
    }
}
