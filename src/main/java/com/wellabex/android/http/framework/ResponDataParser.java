/*
 * Chooses how to convert response text based on the request's response type.
 */
package com.wellabex.android.http.framework;

import com.alibaba.fastjson.JSON;

public class ResponDataParser extends AbsResponDataParser {

    private RequestParams requestParams;

    public ResponDataParser(int requestCode, RequestParams params) {
        super(requestCode);
        this.requestParams = params;
    }

    @Override
    public Object parseResponse(String result) throws Exception {
        Object obj = result;
        // MODE_JSON maps with fastjson to getResponseClass(), and MODE_PARSER delegates to
        // getParser(). Any other type, including MODE_STRING, returns the text unchanged, and a
        // null result becomes an error in handleResult.
        switch (requestParams.getResponseType()) {
            case HttpConstants.MODE_JSON:
                obj = JSON.parseObject(result, requestParams.getResponseClass());
                break;
            case HttpConstants.MODE_PARSER:
                obj = requestParams.getParser().parse(result);
                break;
        }
        return obj;
    }
}
