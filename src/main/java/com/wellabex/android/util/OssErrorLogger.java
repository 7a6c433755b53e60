/*
 * Prints an OSS SDK exception's stack trace and writes one error log entry with the fields that
 * fit its kind. For a local failure those are the object key, message and underlying exception.
 * For a service failure they are the object key and the server's status code, parsed response
 * document, error code, request ID, host ID and message. Any other exception type gets only the
 * stack trace.
 */
package com.wellabex.android.util;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

import org.w3c.dom.Document;

/**
 * OSS 错误日志打印
 */

public class OssErrorLogger {

    /**
     * Tag for every Logger.logError call here, the class's simple name.
     */
    private static final String logTag = OssErrorLogger.class.getSimpleName();

    /**
     * @desc
     * 所有可能的异常都被封装到{@link OSSException}类中。
     * <p>
     * 异常被分成两类：
     * <ul>
     * <li/>本地异常如网络异常等
     * <li/>服务异常
     * </ul>
     */
    public static void logOssException(OSSException clientException) {
        // Printed before the type check, so every exception leaves a trace, even one of a type
        // neither branch handles.
        clientException.printStackTrace();

        // 检验异常类型
        if (clientException.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
            // 本地异常

            // 获取该任务对应的ObjectKey
            String objectKey = clientException.getObjectKey();

            // 获取指定的异常信息
            String exceptionMessage = clientException.getMessage();

            // 获取原始异常
            Exception originException = clientException.getLocalException();

            Logger.logError(logTag, "获取该任务对应的ObjectKey:" + objectKey + "\n异常信息:" + exceptionMessage + "\n取得原始异常:" + originException.toString());
        } else if (clientException.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION) {
            // 服务异常

            // 获取该任务对应的ObjectKey
            String objectKey = clientException.getObjectKey();

            // 获取OSS服务异常信息
            OSSResponseInfo ossResponseInfo = clientException.getOssRespInfo();

            // 获取OSS服务异常的http状态码
            int statusCode = ossResponseInfo.getStatusCode();

            // 根据OSS异常信息解析得到的文档结构，您可以通过它获取更详细的信息
            Document document = ossResponseInfo.getResponseInfoDom();

            // OSS反馈的错误码
            String errorCode = ossResponseInfo.getCode();

            // 该次任务的请求ID
            String requestId = ossResponseInfo.getRequestId();

            // 该次任务请求的主机
            String hostId = ossResponseInfo.getHostId();

            // OSS反馈的错误信息
            String errorMessage = ossResponseInfo.getMessage();

            // One log call with newline-separated fields keeps a single service error together in
            // the log.
            Logger.logError(logTag, "获取该任务对应的ObjectKey:" + objectKey
                    + "\nOSS响应的http状态码:" + statusCode
                    + "\n根据OSS响应内容解析得到的文档结构，您可以通过它获取更详细的信息:" + document
                    + "\nOSS反馈的错误码:" + errorCode
                    + "\n该次任务的请求ID:" + requestId
                    + "\n该次任务请求的主机:" + hostId
                    + "\nOSS反馈的错误信息:" + errorMessage);
        }
    }
}
