package com.wellabex.android.http.framework;

/**
 * Receives the outcome of a request dispatched through HttpClientBase, on the main thread.
 */
public interface RequestCallback {

    /**
     * data is the parsed result: a model, a converter's object, or the response text.
     */
    void onResponse(Object data);

    void onError(HttpException e);
}
