// Stand-in for the UtoVR player SDK (com.utovr.player): a proprietary SDK that no registry serves.
// Plain stand-in: it plays the source through android.media.MediaPlayer on a TextureView, without
// the SDK's panoramic (VR) rendering.
package com.utovr.player;

/** Loading information; every method is optional (see UVEventListener). */
public interface UVInfoListener {
    default void onLoadStarted() {
    }

    default void onLoadCompleted() {
    }

    default void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
    }

    default void onCurrentHotspotNumChangeInfo(int number) {
    }
}
