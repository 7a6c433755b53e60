// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.storage), which no Maven
// registry serves. An object uploaded from bytes in memory.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class OSSData {

    private final OSSBucket bucket;
    private final String objectKey;
    private byte[] data;

    public OSSData(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /**
     * contentType is ignored in this stub; the real SDK sends it as the object's Content-Type.
     */
    public void setData(byte[] data, String contentType) {
        this.data = data;
    }

    /** Uploads on the calling thread. */
    public void upload() throws OSSException {
        try {
            store(null, null);
        } catch (IOException e) {
            throw new OSSException(objectKey, e);
        } catch (RuntimeException e) {
            throw new OSSException(objectKey, e);
        }
    }

    /** Uploads on a background thread, with progress, then onSuccess or onFailure there. */
    public TaskHandler uploadInBackground(final SaveCallback callback) {
        return Transfers.upload(objectKey, this::store, callback);
    }

    private boolean store(TaskHandler task, Transfers.Progress progress) throws IOException {
        if (data == null) {
            throw new IllegalArgumentException("data is null");
        }
        return Transfers.copy(new ByteArrayInputStream(data), data.length, bucket.objectFile(objectKey), task, progress);
    }

    // ProGuard names used by utils/GetAndUploadUtils.

    public void a(byte[] data, String contentType) {
        setData(data, contentType);
    }

    public void r() throws OSSException {
        upload();
    }

    public TaskHandler a(SaveCallback callback) {
        return uploadInBackground(callback);
    }
}
