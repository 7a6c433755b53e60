/*
 * Callback with two onMessage overloads: free-form varargs, or a status code plus text.
 */
package com.wellabex.android.activitybase;

/**
 * 消息回调
 */
public interface MessageCallback {

    /**
     * 回调消息
     * 
     * @param args
     */
    void onMessage(Object...args);
    
    void onMessage(int statusCode,String message);
    
}
