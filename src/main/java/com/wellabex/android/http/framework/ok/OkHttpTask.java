/*
 * Implements IHttpTask by handing every call straight to the single HttpClientImpl, translating
 * only the progress callback type. The instance is created lazily and kept for the whole process,
 * so all tasks share one transport.
 */
package com.wellabex.android.http.framework.ok;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.IHttpProgress;
import com.wellabex.android.http.framework.IHttpTask;
import com.wellabex.android.http.framework.ProgressListener;
import com.wellabex.android.http.framework.impl.HttpClientImpl;

import java.io.File;
import java.util.Map;

/**
 * IHttpTask of the RequestParams client, carried out by the shared OkHttp transport HttpClientImpl.
 */
public class OkHttpTask implements IHttpTask {

    private static OkHttpTask instance;

    public static OkHttpTask getInstance() {
        // Created on first use; the private constructor makes getInstance the only way in.
        if (instance == null) {
            instance = new OkHttpTask();
        }
        return instance;
    }

    private final HttpClientImpl client = HttpClientImpl.getInstance();

    private OkHttpTask() {
    }

    @Override
    public String get(String url, Map<String, String> headers) throws HttpException {
        return client.get(url, headers);
    }

    @Override
    public String post(String url, Map<String, String> params, Map<String, String> headers) throws HttpException {
        // post sends params as a form, while postCustom sends content with the given content type.
        return client.postForm(url, params, headers);
    }

    @Override
    public String postCustom(String url, Object content, String contentType, Map<String, String> headers) throws HttpException {
        return client.postBody(url, content, contentType, headers);
    }

    @Override
    public String upload(String url, Map<String, String> params, Map<String, File> files, Map<String, String> headers, IHttpProgress callback) throws HttpException {
        // The IHttpProgress callback is wrapped in a ProgressListener for the transport, and a
        // null callback is allowed.
        return client.upload(url, params, files, headers, wrap(callback));
    }

    @Override
    public Object download(String url, Map<String, String> headers, String tag, IHttpProgress callback) throws HttpException {
        return client.download(url, headers, tag, wrap(callback));
    }

    private static ProgressListener wrap(final IHttpProgress callback) {
        return new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, String tag) {
                // A null callback turns every progress report into a no-op.
                if (callback != null) {
                    callback.onProgress(progress, total, tag);
                }
            }
        };
    }
}
