/*
 * Result callback carrying either an int code with a message, or any number of objects.
 */
package com.wellabex.android.interfaces;

public interface ObjectDataCallBack {

    void onResult(int result, String msg);

    void onResults(Object... objects);

}
