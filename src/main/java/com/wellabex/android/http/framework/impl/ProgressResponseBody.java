/*
 * Wraps an OkHttp response body so that every read from its source reports the running byte count
 * to a listener. Content type and length come straight from the wrapped body.
 */
package com.wellabex.android.http.framework.impl;

import com.wellabex.android.http.framework.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 封装带进度的响应体
 */
public class ProgressResponseBody extends ResponseBody {

    private ResponseBody body;

    private ProgressListener listener;

    private BufferedSource bufferedSource;

    private String tag;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener, String tag) {
        this.body = body;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffer and one running
        // count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalByteSize = 0l;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long requestedByteSize = super.read(sink, byteCount);
                // End of stream (-1) adds nothing but still triggers a final report. The total
                // passed on is the wrapped body's contentLength, which OkHttp gives as -1 when the
                // length is unknown.
                totalByteSize += (requestedByteSize == -1 ? 0 : requestedByteSize);
                if (listener != null) {
                    listener.onProgress(totalByteSize, body.contentLength(), tag);
                }
                return requestedByteSize;
            }
        };
    }
}
