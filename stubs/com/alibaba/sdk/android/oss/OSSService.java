// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss), which no Maven
// registry serves. Hands out bucket and object handles; see OSSServiceProvider for the storage.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {

    OSSService() {
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSData getOssData(OSSBucket bucket, String objectKey) {
        return new OSSData(bucket, objectKey);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(bucket, objectKey);
    }

    // ProGuard names used by utils/GetAndUploadUtils.

    public OSSBucket a(String bucketName) {
        return getOssBucket(bucketName);
    }

    public OSSData b(OSSBucket bucket, String objectKey) {
        return getOssData(bucket, objectKey);
    }

    public OSSFile a(OSSBucket bucket, String objectKey) {
        return getOssFile(bucket, objectKey);
    }
}
