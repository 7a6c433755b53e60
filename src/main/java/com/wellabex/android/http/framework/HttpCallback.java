/*
 * Receives a request's outcome: a result object or an HttpException.
 */
package com.wellabex.android.http.framework;

public interface HttpCallback {

    void onSuccess(Object result);

    void onFailure(HttpException e);

}
