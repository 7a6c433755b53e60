/*
 * Contract for HTTP access with two styles. request and fetch block, return a String and may throw
 * IOException. requestAsync and fetchAsync take the same arguments plus a MessageCallback and
 * return nothing.
 */
package com.wellabex.android.activitybase;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求者
 */
public interface HttpRequester {

    /**
     * 请求并获取url
     * 
     * @param url
     * @param postParams
     * @param tryGzip
     * @return
     * @throws IOException
     */
    String request(String url, List<NameValuePair> postParams, boolean tryGzip)
            throws IOException;


    String fetch(String url, boolean isList) throws IOException;
    
    void requestAsync(String url, List<NameValuePair> postParams,
            boolean tryGzip, MessageCallback callback);

    void fetchAsync(String url, boolean isList, MessageCallback callback);

}
