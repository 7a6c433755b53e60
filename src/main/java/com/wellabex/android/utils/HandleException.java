/*
 * Writes the details of a failed OSS call to the debug log. The stack trace is always printed. A
 * local failure then logs the object key, the message and the wrapped exception; a service failure
 * logs the object key with values read from its response info. Any other exception type gets only
 * the stack trace.
 */
package com.wellabex.android.utils;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

import org.w3c.dom.Document;

public class HandleException {

    private static final String TAG = HandleException.class.getSimpleName();

    public static void logOssException(OSSException e){
    	e.printStackTrace();
        if (e.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
            String objectKey = e.getObjectKey();
            String errorMessage = e.getMessage();
            // The wrapped exception is turned into text with toString, so it must not be null
            // here.
            Exception exception = e.getLocalException();
            Log.d(TAG, "获取该任务对应的ObjectKey:" + objectKey + "\n异常信息:" + errorMessage + "\n取得原始异常:"
                    + exception.toString());
        }
        else if (e.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION) {
            String objectKey = e.getObjectKey();
            OSSResponseInfo ossResponseInfo = e.getOssRespInfo();
            int statusCode = ossResponseInfo.f();
            Document ossResponseContent = ossResponseInfo.e();
            String errorCodeFromOSS = ossResponseInfo.a();
            String requestIdFromOSS = ossResponseInfo.c();
            String ossHost = ossResponseInfo.d();
            String errorMessageFromOSS = ossResponseInfo.b();
            Log.d(TAG, "获取该任务对应的ObjectKey:" + objectKey + "\nOSS响应的http状态码:"
                    + statusCode + "\n根据OSS响应内容解析得到的文档结构，您可以通过它获取更详细的信息:"
                    + ossResponseContent + "\nOSS反馈的错误码:"
                    + errorCodeFromOSS + "\n该次任务的请求ID:"
                    + requestIdFromOSS + "\n该次任务请求的主机:"
                    + ossHost + "\nOSS反馈的错误信息:" + errorMessageFromOSS);
        }
    }

}
