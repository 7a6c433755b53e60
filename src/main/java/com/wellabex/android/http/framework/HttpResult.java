/*
 * Passes the answer text and the parsed model of a request to ResponseParams, and reads the model
 * back through parserObject().
 */
package com.wellabex.android.http.framework;

/**
 * ResponseParams under the names other callers use: getModel() and getResult() both give the
 * parsed model.
 */
public class HttpResult extends ResponseParams {

    public HttpResult(String string, Object parserObject) {
        super(string, parserObject);
    }

    public Object getModel() {
        return parserObject();
    }

    public Object getResult() {
        return parserObject();
    }
}
