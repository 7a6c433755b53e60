package com.wellabex.android.http.framework;

/**
 * One answer of a request: the text the server sent and the object parsed from it (the model
 * class the request named, or the text itself when it named none).
 */
public class ResponseParams {

    private final String string;
    private final Object parserObject;

    /**
     * Both fields are final, and the shown subclasses add only other names for these two getters.
     */
    public ResponseParams(String string, Object parserObject) {
        this.string = string;
        this.parserObject = parserObject;
    }

    public String string() {
        return string;
    }

    public Object parserObject() {
        return parserObject;
    }
}
