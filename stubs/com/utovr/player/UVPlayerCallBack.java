// Stand-in for the UtoVR player SDK (com.utovr.player): a proprietary SDK that no registry serves.
// Plain stand-in: it plays the source through android.media.MediaPlayer on a TextureView, without
// the SDK's panoramic (VR) rendering.
package com.utovr.player;

import android.view.Surface;

/**
 * Implemented by the screen (or the view holding the player): told when the drawing surface
 * exists, and of the playing position (ms) while playing.
 */
public interface UVPlayerCallBack {
    void createEnv(Surface surface);

    void updateProgress(long position);
}
