/*
 * Singleton front end that passes each request to AbsHttp.execute, with the OkHttpTask singleton
 * given to the superclass at construction. The five public methods differ only in the integer mode
 * they pass, 1 through 5, and that mode is interpreted by execute and the task.
 */
package com.wellabex.android.http.framework.ok;

import com.wellabex.android.http.framework.AbsHttp;
import com.wellabex.android.http.framework.HttpCallback;
import com.wellabex.android.http.framework.ProgressCallback;
import com.wellabex.android.http.framework.RequestParams;

public class OkHttp extends AbsHttp {
    private static OkHttp instance;

    public static OkHttp getInstance() {
        if (null == instance) {
            instance = new OkHttp();
        }
        return instance;
    }

    private OkHttp() {
        super(OkHttpTask.getInstance());
    }

    public void get(HttpCallback callback, RequestParams params) {
        execute(callback, params, 1);
    }

    public void post(HttpCallback callback, RequestParams params) {
        execute(callback, params, 2);
    }

    public void postCustom(HttpCallback callback, RequestParams params) {
        execute(callback, params, 3);
    }

    /**
     * Both progress variants take a ProgressCallback, the type ThreadHandler checks before
     * delivering onProgress.
     */
    public void getWithProgress(ProgressCallback callback, RequestParams params) {
        execute(callback, params, 4);
    }

    public void postWithProgress(ProgressCallback callback, RequestParams params) {
        execute(callback, params, 5);
    }

}
