package com.wellabex.android.http.framework;

/**
 * Receives the end of a request on the main thread.
 */
public interface HttpListener {

    /**
     * MMMMMWMMMMMMWWMW supplies defaults for both methods that forward to its MMWWMWMMWMWWMWMW
     * overloads.
     */
    void onSuccess(ResponseParams response);

    void onFailure(HttpException e);
}
