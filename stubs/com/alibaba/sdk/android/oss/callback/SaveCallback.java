// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.callback), which no
// Maven registry serves. Upload callbacks, called on the transfer's background thread. The app
// overrides either the real names or the ProGuard names (a); the SDK calls the a(...) forms, which
// by default pass on to the real names, so either kind of override is reached.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {

    default void onSuccess(String objectKey) {
    }

    default void onProgress(String objectKey, int byteCount, int totalSize) {
    }

    default void onFailure(String objectKey, OSSException ossException) {
    }

    default void a(String objectKey) {
        onSuccess(objectKey);
    }

    default void a(String objectKey, int byteCount, int totalSize) {
        onProgress(objectKey, byteCount, totalSize);
    }

    default void a(String objectKey, OSSException ossException) {
        onFailure(objectKey, ossException);
    }
}
