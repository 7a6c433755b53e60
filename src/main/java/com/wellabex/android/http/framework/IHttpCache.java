/*
 * Storage contract AbsHttp uses to save results and recover them after failures.
 */
package com.wellabex.android.http.framework;

public interface IHttpCache {

    void putCache(RequestParams request, String result);

    String getCache(RequestParams request);

    String getFallback(RequestParams request);
}
