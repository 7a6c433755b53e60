/*
 * Each method takes the full URL and headers, returns its result directly and throws HttpException
 * on failure. upload and download also report progress to the given listener, and download takes a
 * save path.
 */
package com.wellabex.android.http.framework;

import java.io.File;
import java.util.Map;

/**
 * The transport that HttpClientBase drives (HttpClientImpl on OkHttp).
 */
public interface HttpClient {

    String get(String url, Map<String, String> headers) throws HttpException;

    String postForm(String url, Map<String, String> params, Map<String, String> headers) throws HttpException;

    String postBody(String url, Object body, String mediaType, Map<String, String> headers) throws HttpException;

    String upload(String url, Map<String, String> params, Map<String, File> files, Map<String, String> headers, ProgressListener listener) throws HttpException;

    Object download(String url, Map<String, String> headers, String savePath, ProgressListener listener) throws HttpException;
}
