// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.storage), which no Maven
// registry serves. Handle of a background transfer; cancel() stops it before the next chunk, drops
// what was partly written and calls no callback.
package com.alibaba.sdk.android.oss.storage;

public class TaskHandler {

    private volatile boolean cancelled;

    TaskHandler() {
    }

    public void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
