package com.wellabex.android.camera;

/**
 * Callbacks of CameraControl's asynchronous camera operations.
 */
public class CameraCallbacks {

    /**
     * One method, so a caller can pass an anonymous class. focus calls it with a null result.
     */
    public interface Listener {
        /**
         * success: whether the operation worked; result: what it produced, if anything.
         */
        void onResult(boolean success, Object result);
    }
}
