/*
 * HTTP client contract: blocking GET and form POST calls return a String or throw IOException,
 * async variants report through an ObjectDataCallBack, and every call takes a gzip flag.
 */
package com.wellabex.android.interfaces;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

public interface OkHttpRequest {
    String postString(String url, List<NameValuePair> params, boolean isGzipEnable) throws IOException;

    String getString(String url, boolean isGzipEnable) throws IOException;

    void postAsync(String url, List<NameValuePair> params, boolean isGzipEnable, ObjectDataCallBack objectDataCallBack);
    
    void getAsync(String url, boolean isGzipEnable, ObjectDataCallBack objectDataCallBack);
}
