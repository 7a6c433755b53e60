/*
 * Runs after a request returns text. It parses by the request's type and posts either the result
 * or an HttpException to the main thread under the request's key.
 */
package com.wellabex.android.http.framework;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Turns the response text into the request's result (fastjson into the response class, the
 * converter, or the text itself) and hands it to the main thread.
 */
public class ResponseHandler {

    private final int key;
    private final HttpRequest request;

    public ResponseHandler(int key, HttpRequest request) {
        this.key = key;
        this.request = request;
    }

    public void handle(String result) {
        if (TextUtils.isEmpty(result)) {
            MainThreadDispatcher.sendError(HttpException.Custom("result is null"), key);
            return;
        }
        try {
            Object obj = parse(result);
            if (obj == null) {
                MainThreadDispatcher.sendError(HttpException.Custom("parser result obj is null"), key);
            } else {
                MainThreadDispatcher.sendSuccess(obj, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainThreadDispatcher.sendError(HttpException.Parser(e), key);
        }
    }

    private Object parse(String result) throws Exception {
        // Request type 769 uses fastjson with the response class, 771 uses the converter, and any
        // other type passes the text through unchanged.
        switch (request.getRequestType()) {
            case 769:
                return JSON.parseObject(result, request.getResponseClass());
            case 771:
                return request.getConverter().parse(result);
            default:
                return result;
        }
    }
}
