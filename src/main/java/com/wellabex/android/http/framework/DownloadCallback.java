package com.wellabex.android.http.framework;

/**
 * Callback of the progress modes: onProgress while bytes move, then onSuccess with the result
 * (the saved File for a download) or onFailure.
 */
public abstract class DownloadCallback implements RequestCallback {

    /**
     * This routes the generic RequestCallback calls to onSuccess and onFailure, so subclasses
     * implement only those and onProgress.
     */
    @Override
    public void onResponse(Object data) {
        onSuccess(data);
    }

    @Override
    public void onError(HttpException e) {
        onFailure(e);
    }

    public abstract void onProgress(long current, long total, String tag);

    public abstract void onSuccess(Object result);

    public abstract void onFailure(HttpException e);
}
