/*
 * Supplies an OkHttp request body from either a file or a byte array. When a listener is set, it
 * reports the number of bytes written after each chunk of at most 4096 bytes.
 */
package com.wellabex.android.http.framework.impl;

import com.wellabex.android.http.framework.ProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 封装带进度的请求体
 */
public class ProgressRequestBody extends RequestBody {

    private MediaType mediaType;

    private File file;

    /**
     * Fixed at construction from the file size or the array length; contentLength returns it, and
     * progress reports use it as the total.
     */
    private long length;

    private byte[] bytes;

    private ProgressListener listener;

    private String tag;

    public ProgressRequestBody(MediaType mediaType, String tag, File file, ProgressListener listener) {
        this.mediaType = mediaType;
        this.file = file;
        this.listener = listener;
        this.tag = tag;
        length = file.length();
    }

    public ProgressRequestBody(MediaType mediaType, String tag, byte[] bytes, ProgressListener listener) {
        this.mediaType = mediaType;
        this.bytes = bytes;
        this.listener = listener;
        this.tag = tag;
        length = bytes.length;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (file != null) {
            Source source = Okio.source(file);
            try {
                if (listener == null) {
                    sink.writeAll(source);
                } else {
                    Buffer buffer = new Buffer();
                    // Each read moves up to 4096 bytes into the buffer, and sink.write drains
                    // exactly that many, so totalSize is the running count of bytes sent.
                    for (long readByteSize, totalSize = 0; (readByteSize = source.read(buffer, 4096)) != -1;) {
                        sink.write(buffer, readByteSize);
                        listener.onProgress(totalSize += readByteSize, contentLength(), tag);
                    }
                }
            } finally {
                source.close();
            }
        }
        if (bytes != null) {
            if (listener == null) {
                sink.write(bytes);
            } else {
                int writePosition = 0;
                // Writes full 4096-byte chunks first, then the remainder. For 10000 bytes it
                // writes 0–4096 and 4096–8192, stops because 12288 exceeds 10000, then writes the
                // last 1808 bytes and reports 10000.
                while (contentLength() >= (writePosition + 4096)) {
                    sink.write(bytes, writePosition, 4096);
                    listener.onProgress(writePosition += 4096, contentLength(), tag);
                }
                sink.write(bytes, writePosition, (int) (contentLength() - writePosition));
                listener.onProgress(contentLength(), contentLength(), tag);
            }
        }
    }
}
