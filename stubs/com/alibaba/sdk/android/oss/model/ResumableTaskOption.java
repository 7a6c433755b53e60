// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.model), which no Maven
// registry serves. Options of a resumable transfer; the stand-in copies with one thread and retries
// a failed copy autoRetryTime times.
package com.alibaba.sdk.android.oss.model;

public class ResumableTaskOption {

    private int threadNum = 1;
    private int autoRetryTime;

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setAutoRetryTime(int autoRetryTime) {
        this.autoRetryTime = autoRetryTime;
    }

    public int getAutoRetryTime() {
        return autoRetryTime;
    }

    /** ProGuard name of setThreadNum (utils/GetAndUploadUtils). */
    public void a(int threadNum) {
        setThreadNum(threadNum);
    }

    /** ProGuard name of setAutoRetryTime (utils/GetAndUploadUtils). */
    public void b(int autoRetryTime) {
        setAutoRetryTime(autoRetryTime);
    }
}
