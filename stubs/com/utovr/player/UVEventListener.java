// Stand-in for the UtoVR player SDK (com.utovr.player): a proprietary SDK that no registry serves.
// Plain stand-in: it plays the source through android.media.MediaPlayer on a TextureView, without
// the SDK's panoramic (VR) rendering.
package com.utovr.player;

/**
 * Player events. The app's listeners were written against two SDK versions with different method
 * sets, so every method is optional.
 */
public interface UVEventListener {
    /** An error; errCode 1 = timeout, 2 = unsupported source, 4 = init error, 6 = data failed. */
    default void onError(Exception e, int errCode) {
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    /** 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended. */
    default void onStateChanged(int playbackState) {
    }

    default void onRenderTypeChanged(UVReaderType renderType) {
    }

    default void onGyroCtrl(int ctrlState, String reserved) {
    }

    default void timeModeUpdate(int mode) {
    }

    default void playInAdvanceStateUpdate() {
    }

    default void playInAdvanceErrorUpdate() {
    }

    default void mediaPlayerInitError(int errorCode) {
    }

    default void hotspotUpdateRestoreSensor() {
    }

    default void hotspotUpdatePinchRatio(float ratio) {
    }

    default void hotspotUpdateControlMode(int mode) {
    }

    default void graphicCardNotSupportedError() {
    }
}
