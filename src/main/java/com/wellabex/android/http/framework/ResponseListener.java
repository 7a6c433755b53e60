package com.wellabex.android.http.framework;

/**
 * Sees every raw response of HttpClientBase; onError may hand back an earlier response to use
 * instead of failing.
 */
public interface ResponseListener {

    void onResponse(HttpRequest request, String result);

    /**
     * Returns null when no earlier response can stand in for the failure.
     */
    String onError(HttpRequest request);
}
