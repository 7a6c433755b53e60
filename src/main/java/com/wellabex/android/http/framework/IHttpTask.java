/*
 * Transport contract that AbsHttp calls, one method per mode: get, post, postCustom, upload and
 * download. All but download return the body as text for caching and parsing. Download returns an
 * object that is posted unchanged.
 */
package com.wellabex.android.http.framework;

import java.io.File;
import java.util.Map;

public  interface IHttpTask {
    String get(String url, Map<String, String> headers) throws HttpException;

    String post(String url, Map<String, String> params, Map<String, String> headers) throws HttpException;

    String postCustom(String url, Object content, String contentType, Map<String, String> headers) throws HttpException;

    String upload(String url, Map<String, String> params, Map<String, File> files, Map<String, String> headers, IHttpProgress callback) throws HttpException;

    Object download(String url, Map<String, String> headers, String tag, IHttpProgress callback) throws HttpException;
}
