/*
 * Wraps an OkHttp ResponseBody so that reading its content reports progress. Content type and
 * length come from the wrapped body. source() returns a buffered source whose reads pass through a
 * forwarding source. That source adds each chunk to a running total and calls onProgress with the
 * total, the body's content length and the tag.
 */
package com.wellabex.android.http.framework.ok;

import com.wellabex.android.http.framework.IHttpProgress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ResponseBodyProgress extends ResponseBody {
    ResponseBody body;
    IHttpProgress progress;
    String tag;

    public ResponseBodyProgress(ResponseBody body, IHttpProgress progress, String tag) {
        this.body = body;
        this.progress = progress;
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

    /**
     * Built on the first source() call and reused, so every caller shares one wrapped stream and
     * one running total.
     */
    private BufferedSource bufferedSource;

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }


    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0l;//当前读取字节数
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                //当次读取字节数等于-1则结束
                totalRead += read != -1 ? read : 0;
                progress.onProgress(totalRead, body.contentLength(),tag);//回调进度
                return read;
            }
        };
    }


}
