/*
 * Wraps a file or byte array as an OkHttp request body and streams it to the sink, reporting
 * cumulative bytes written to an IHttpProgress along with the tag. Each constructor sets only one
 * source, and the length is fixed at construction.
 */
package com.wellabex.android.http.framework.ok;

import com.wellabex.android.http.framework.IHttpProgress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 请求进度模块 支持上传文件或字节数组
 */
public class RequestBodyProgress extends RequestBody {
    private MediaType mediaType;//文件的类型
    private File file;//需要上传的文件
    private IHttpProgress progress;//回传接口
    private String tag;//请求的标签,用于多条上传的进度请求
    private byte[] bytes;
    private long length;

    public RequestBodyProgress(MediaType mediaType, String tag, File file, IHttpProgress progress) {
        this.mediaType = mediaType;
        this.file = file;
        this.progress = progress;
        this.tag = tag;
        // The size is read once here, and contentLength reports it for every later write.
        this.length = file.length();
    }

    public RequestBodyProgress(MediaType mediaType, String tag, byte[] bytes, IHttpProgress progress) {
        this.mediaType = mediaType;
        this.bytes = bytes;
        this.progress = progress;
        this.tag = tag;
        this.length = bytes.length;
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

        // The file constructor never sets bytes, so the byte-array branch below is skipped for
        // file bodies.
        if (null != file) {
            Source bufferedSource = Okio.source(file);
            try {
                //没有回调，全部读取
                if (null == progress) {
                    // Returning inside try still runs the finally block, so the file source is
                    // closed on this path too.
                    sink.writeAll(bufferedSource);
                    return;
                }
                //带有回调
                Buffer buffer = new Buffer();
                long bytesRead = 0l;
                long read;
                // Each read moves up to 4096 bytes into the buffer and returns -1 at end of file.
                // The following write drains exactly those bytes, so the buffer is empty for the
                // next pass.
                while ((read = bufferedSource.read(buffer, 4096)) != -1) {
                    sink.write(buffer, read);
                    bytesRead += read;
                    //设置进度
                    progress.onProgress(bytesRead, contentLength(), tag);
                }
            } finally {
                bufferedSource.close();
            }

        }

        if (null != bytes) {
            //没有回调，全部读取
            if (null == progress) {
                sink.write(bytes);
                return;
            }

            //[0,4096][4096,2*4096]
            int bytesRead = 0;
            // For a length of 10000, two full chunks are written, reporting 4096 and then 8192.
            // The 1808-byte tail follows.
            while (contentLength() >= bytesRead + 4096) {
                sink.write(bytes, bytesRead, 4096);
                bytesRead += 4096;
                //设置进度
                progress.onProgress(bytesRead, contentLength(), tag);
            }
            sink.write(bytes, bytesRead, (int) (contentLength() - bytesRead));
            // The total is always reported last. For an empty array, this is the only callback.
            progress.onProgress(contentLength(), contentLength(), tag);

        }


    }
}
