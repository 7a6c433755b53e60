/*
 * Offers asynchronous request entry points on top of the shared HttpClientImpl through a lazily
 * created single instance. Each public method forwards its callback and request to the inherited
 * performRequest with a different integer. Only the two progress variants take a DownloadCallback.
 */
package com.wellabex.android.http.framework.impl;

import com.wellabex.android.http.framework.DownloadCallback;
import com.wellabex.android.http.framework.HttpClientBase;
import com.wellabex.android.http.framework.HttpRequest;
import com.wellabex.android.http.framework.RequestCallback;

public class RequestDispatcher extends HttpClientBase {

    private static RequestDispatcher instance;

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    private RequestDispatcher() {
        // Reuses the single HttpClientImpl, so all asynchronous calls share its OkHttp client and
        // timeouts.
        super(HttpClientImpl.getInstance());
    }

    public void getAsync(RequestCallback callback, HttpRequest request) {
        performRequest(callback, request, 1);
    }

    public void postAsync(RequestCallback callback, HttpRequest request) {
        performRequest(callback, request, 2);
    }

    public void uploadAsync(RequestCallback callback, HttpRequest request) {
        performRequest(callback, request, 3);
    }

    public void getWithProgressAsync(DownloadCallback callback, HttpRequest request) {
        performRequest(callback, request, 4);
    }

    public void postWithProgressAsync(DownloadCallback callback, HttpRequest request) {
        performRequest(callback, request, 5);
    }
}
