/*
 * Receives the outcome of an ApiRequest through the package-private entry points start, success
 * and failure, which ApiRequest calls. Each one first asks wantsAnswer, then runs every hook of
 * its kind and ends with onFinish.
 */
package com.wellabex.android.http;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;
import com.wellabex.android.http.framework.ResponseParams;

/**
 * Callback of an ApiRequest, run on the main thread. Subclasses override the hooks they need;
 * callers name the same hook in several ways, so each name is a hook of its own and every one of
 * them is called.
 */
public abstract class HttpCallback {

    /**
     * Set by ApiRequest.loading(boolean); the default isShowLoading() answers with it.
     */
    protected boolean showLoading;

    protected void onStart() {
    }

    protected void onSuccess(ResponseParams result) {
    }

    protected void onSuccess(HttpResult result) {
    }

    protected void onResult(ResponseParams result) {
    }

    protected void onFailure(HttpException e) {
    }

    protected void onError(HttpException e) {
    }

    protected void onFail(HttpException e) {
    }

    /**
     * Runs after success and after failure.
     */
    protected void onFinish() {
    }

    // Whether ApiRequest shows a loading dialog while the request runs.
    protected boolean isShowLoading() {
        // Answers with the field by default, so a subclass that overrides it ignores
        // ApiRequest.loading().
        return showLoading;
    }

    protected boolean shouldShowLoading() {
        return false;
    }

    protected boolean showLoading() {
        return false;
    }

    protected boolean isShowProgress() {
        return false;
    }

    protected boolean isProgressEnabled() {
        return false;
    }

    protected boolean isSilent() {
        return true;
    }

    /**
     * true: a failed request is sent once more before the failure is reported.
     */
    protected boolean isRetryOnFailure() {
        return false;
    }

    // Whether the answer is still wanted; when not, no hook runs.
    protected boolean isAttached() {
        return true;
    }

    protected boolean shouldCallback() {
        return true;
    }

    protected boolean isActive() {
        return true;
    }

    protected boolean isCancelled() {
        return false;
    }

    protected boolean isCanceled() {
        return false;
    }

    protected boolean isDestroyed() {
        return false;
    }

    boolean wantsLoading() {
        // Any one of the six turns the dialog on; with the defaults only the showLoading field
        // decides, since isSilent answers true.
        return isShowLoading() || shouldShowLoading() || showLoading() || isShowProgress()
                || isProgressEnabled() || !isSilent();
    }

    boolean wantsAnswer() {
        // All six must agree. It is asked again at the result, so a callback cancelled after start
        // gets onStart but no result hooks.
        return isAttached() && shouldCallback() && isActive()
                && !isCancelled() && !isCanceled() && !isDestroyed();
    }

    void start() {
        if (wantsAnswer()) {
            onStart();
        }
    }

    void success(HttpResult result) {
        if (!wantsAnswer()) {
            return;
        }
        // The cast picks the ResponseParams overload; without it Java would call
        // onSuccess(HttpResult) twice.
        onSuccess((ResponseParams) result);
        onSuccess(result);
        onResult(result);
        // onFinish comes last, after all the success hooks; failure keeps the same order.
        onFinish();
    }

    void failure(HttpException e) {
        if (!wantsAnswer()) {
            return;
        }
        onFailure(e);
        onError(e);
        onFail(e);
        onFinish();
    }
}
