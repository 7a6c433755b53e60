// Stand-in for the UtoVR player SDK (com.utovr.player): a proprietary SDK that no registry serves.
// Plain stand-in: it plays the source through android.media.MediaPlayer on a TextureView, without
// the SDK's panoramic (VR) rendering.
package com.utovr.player;

public enum UVMediaType {
    UVMEDIA_TYPE_MP4, UVMEDIA_TYPE_M3U8
}
