// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.model), which no Maven
// registry serves. Either a local failure (I/O, bad argument) carrying its cause, or a service
// failure carrying the OSS error response.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public enum ExceptionType {
        LOCAL_EXCEPTION, OSS_EXCEPTION
    }

    private final ExceptionType exceptionType;
    private final String objectKey;
    private final Exception localException;
    private final OSSResponseInfo ossRespInfo;

    public OSSException(String objectKey, Exception localException) {
        super(localException.getMessage(), localException);
        this.exceptionType = ExceptionType.LOCAL_EXCEPTION;
        this.objectKey = objectKey;
        this.localException = localException;
        this.ossRespInfo = null;
    }

    public OSSException(String objectKey, OSSResponseInfo ossRespInfo) {
        super(ossRespInfo.getMessage());
        this.exceptionType = ExceptionType.OSS_EXCEPTION;
        this.objectKey = objectKey;
        this.localException = null;
        this.ossRespInfo = ossRespInfo;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Exception getLocalException() {
        return localException;
    }

    public OSSResponseInfo getOssRespInfo() {
        return ossRespInfo;
    }

    @Override
    public String toString() {
        return "OSSException[" + exceptionType + ", " + objectKey + "]: " + getMessage();
    }
}
