// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.callback), which no
// Maven registry serves. Download callbacks, called on the transfer's background thread. The SDK
// calls the ProGuard-named a(...) forms, which by default pass on to the real names.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface GetFileCallback {

    default void onSuccess(String objectKey, String filePath) {
    }

    default void onProgress(String objectKey, int byteCount, int totalSize) {
    }

    default void onFailure(String objectKey, OSSException ossException) {
    }

    default void a(String objectKey, String filePath) {
        onSuccess(objectKey, filePath);
    }

    default void a(String objectKey, int byteCount, int totalSize) {
        onProgress(objectKey, byteCount, totalSize);
    }

    default void a(String objectKey, OSSException ossException) {
        onFailure(objectKey, ossException);
    }
}
