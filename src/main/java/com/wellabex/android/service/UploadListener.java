package com.wellabex.android.service;

import com.wellabex.android.bean.ShootVideo;

/**
 * Hears a VideoUploader, on the main thread: state -1 failed, 0 started, 1 done (the clip now
 * carries its urls), 2 progress in percent. Screens override one of the two names.
 */
public interface UploadListener {

    /**
     * Every event goes to both methods, so a screen overriding both hears each twice.
     */
    default void onUploadEvent(int type, int progress, ShootVideo video) {
    }

    default void onUploadState(int state, int progress, ShootVideo video) {
    }
}
