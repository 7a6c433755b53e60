// Stand-in for the UtoVR player SDK (com.utovr.player): a proprietary SDK that no registry serves.
// Plain stand-in: it plays the source through android.media.MediaPlayer on a TextureView, without
// the SDK's panoramic (VR) rendering.
package com.utovr.player;

/** The SDK's render modes; this stand-in has no VR renderer and never reports a change. */
public enum UVReaderType {
}
