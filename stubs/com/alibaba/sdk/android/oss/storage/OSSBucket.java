// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.storage), which no Maven
// registry serves. A bucket is the folder <storage root>/<bucket name>.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSServiceProvider;

import java.io.File;
import java.io.IOException;

public class OSSBucket {

    private final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    /** ProGuard name of getBucketName (utils/GetAndUploadUtils). */
    public String a() {
        return getBucketName();
    }

    /** The file that holds this object; a key that leads out of the bucket is refused. */
    File objectFile(String objectKey) throws IOException {
        if (objectKey == null || objectKey.length() == 0) {
            throw new IOException("empty object key");
        }
        File dir = new File(OSSServiceProvider.getStorageRoot(), bucketName).getCanonicalFile();
        File file = new File(dir, objectKey).getCanonicalFile();
        if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("object key outside the bucket: " + objectKey);
        }
        return file;
    }
}
