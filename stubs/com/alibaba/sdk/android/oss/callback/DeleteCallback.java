// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.callback), which no
// Maven registry serves. Delete callbacks, called on a background thread. The SDK calls the
// ProGuard-named a(...) forms, which by default pass on to the real names.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface DeleteCallback {

    default void onSuccess(String objectKey) {
    }

    default void onFailure(String objectKey, OSSException ossException) {
    }

    default void a(String objectKey) {
        onSuccess(objectKey);
    }

    default void a(String objectKey, OSSException ossException) {
        onFailure(objectKey, ossException);
    }
}
