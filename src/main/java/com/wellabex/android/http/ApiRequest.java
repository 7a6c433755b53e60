/*
 * Describes one HTTP call to the API server and sends it on a small thread pool. The builder
 * methods only fill path segments, params, a body object, a model class and a loading flag;
 * nothing happens until a terminal call reaches send. send shows the loading dialog and runs fetch
 * on a worker, which builds the URL and request, reads the answer and parses it. The outcome is
 * then posted back to the main thread, where the dialog is dismissed before the callback or
 * listener hears it.
 */
package com.wellabex.android.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Users;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpListener;
import com.wellabex.android.http.framework.HttpResult;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.manage.UserManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the API server, built in a chain and sent by one of the terminal calls
 * (execute, request, call, callback, setCallback). The path is put
 * behind "http://" + ApiEndpoints.apiHost (the debugIP setting). GET sends the params in the query;
 * the other methods post the body object as JSON, or else the params as a form. The answer is
 * parsed with fastjson into the model class; an envelope with success=false is reported as a
 * failure carrying its msg. Callbacks run on the main thread.
 */
public class ApiRequest {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all requests, shared so connections can be reused; a request fails after 15 s
     * trying to connect or 30 s reading or writing.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * At most four requests run at once; later ones wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String path;
    private final boolean get;
    /**
     * Insertion order is kept for query and form; a key given twice keeps its last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String> segments = new ArrayList<>();
    private Object body;
    private Class<?> modelClass;
    private Boolean loading;

    /**
     * Package-private: only create() is public, and it always makes a non-GET request.
     */
    ApiRequest(String path, boolean get) {
        this.path = path;
        this.get = get;
    }

    public static ApiRequest create(String path) {
        return new ApiRequest(path, false);
    }

    // ---- parameters ----

    public ApiRequest param(String key, Object value) {
        // A null value becomes the text "null".
        params.put(key, String.valueOf(value));
        return this;
    }

    public ApiRequest addParam(String key, Object value) {
        return param(key, value);
    }

    /**
     * Path segments, appended to the path in order.
     */
    public ApiRequest params(Object... values) {
        if (values != null) {
            for (Object value : values) {
                segments.add(String.valueOf(value));
            }
        }
        return this;
    }

    /**
     * The object sent as the JSON body.
     */
    public ApiRequest body(Object object) {
        this.body = object;
        return this;
    }

    public ApiRequest setParams(Object object) {
        return body(object);
    }

    // ---- model class ----

    public ApiRequest model(Class<?> cls) {
        this.modelClass = cls;
        return this;
    }

    public ApiRequest setModelClass(Class<?> cls) {
        return model(cls);
    }

    public ApiRequest parseAs(Class<?> cls) {
        return model(cls);
    }

    public ApiRequest resultType(Class<?> cls) {
        return model(cls);
    }

    public ApiRequest setResultType(Class<?> cls) {
        return model(cls);
    }

    public ApiRequest type(Class<?> cls) {
        return model(cls);
    }

    public ApiRequest resultClass(Class<?> cls) {
        return model(cls);
    }

    public ApiRequest setResultClass(Class<?> cls) {
        return model(cls);
    }

    public ApiRequest asClass(Class<?> cls) {
        return model(cls);
    }

    // ---- options ----

    /**
     * Handed to the callback's showLoading field when the request is sent.
     */
    public ApiRequest loading(boolean show) {
        this.loading = show;
        return this;
    }

    public ApiRequest build() {
        return this;
    }

    // ---- sending ----

    public void execute() {
        send(null, null);
    }

    public void execute(HttpCallback callback) {
        send(callback, null);
    }

    public void request(HttpCallback callback) {
        send(callback, null);
    }

    public void request(HttpListener listener) {
        send(null, listener);
    }

    public void call(HttpCallback callback) {
        send(callback, null);
    }

    public void callback(HttpCallback callback) {
        send(callback, null);
    }

    public void setCallback(HttpCallback callback) {
        send(callback, null);
    }

    String buildUrl() {
        StringBuilder url = new StringBuilder();
        // A path beginning with http is taken as a full URL, and no host is added.
        if (!path.startsWith("http")) {
            url.append("http://").append(ApiEndpoints.apiHost);
        }
        url.append(path);
        for (String segment : segments) {
            // Each segment is URL-encoded on its own, so a slash inside a value becomes %2F; for
            // path /user with params(5, "a b") the URL ends in /user/5/a+b.
            url.append('/').append(encode(segment));
        }
        if (get && !params.isEmpty()) {
            // '&' when the path already holds a query string, so the params join it.
            char sep = url.indexOf("?") < 0 ? '?' : '&';
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                sep = '&';
            }
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (IOException e) {
            // Falls back to the raw text only if the charset is not known.
            return s;
        }
    }

    Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(buildUrl());
        Users user = UserManager.getUser();
        // The session headers are sent only for a logged-in user with an id; the token header also
        // needs a token.
        if (user != null && user.getUserid() != null) {
            builder.header("sessionKey", user.getUserid());
            if (user.getToken() != null) {
                builder.header("checkTokenKey", user.getToken());
            }
        }
        // For GET the params are already in the URL, and body is not used.
        if (!get) {
            RequestBody requestBody;
            // For other methods a body object wins and the params are then not sent at all;
            // without a body the params, possibly none, go as a form.
            if (body != null) {
                requestBody = RequestBody.create(JSON_TYPE, JSON.toJSONString(body));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                requestBody = form.build();
            }
            builder.post(requestBody);
        }
        return builder.build();
    }

    /**
     * Runs on the worker thread: the text of the answer and the model parsed from it.
     */
    HttpResult fetch() throws HttpException {
        String text;
        try {
            Response response = CLIENT.newCall(buildRequest()).execute();
            try {
                if (!response.isSuccessful()) {
                    // A non-2xx status fails with its code before the body is read.
                    throw HttpException.HttpCode(response.code());
                }
                text = response.body() == null ? "" : response.body().string();
            } finally {
                // The response is closed on every path, so its connection goes back to the client.
                response.close();
            }
        } catch (IOException e) {
            throw HttpException.NetWork(e);
        }
        Object model = text;
        // Without a model class, or with String, the model is the answer text itself.
        if (modelClass != null && modelClass != String.class) {
            try {
                model = JSON.parseObject(text, modelClass);
            } catch (Exception e) {
                throw HttpException.Parser(e);
            }
            // A null parse result, as for an empty answer, counts as a failure rather than a
            // success without a model.
            if (model == null) {
                throw HttpException.Custom("empty answer");
            }
            // Only models extending ResultObject are checked for the envelope's success flag.
            if (model instanceof ResultObject && !((ResultObject<?>) model).isSuccess()) {
                throw HttpException.Custom(((ResultObject<?>) model).getMsg());
            }
        }
        return new HttpResult(text, model);
    }

    private void send(final HttpCallback callback, final HttpListener listener) {
        final BaseActivity loadingHost;
        if (callback != null) {
            // Only a call to loading() overrides the callback's own showLoading.
            if (loading != null) {
                callback.showLoading = loading;
            }
            // onStart runs on the calling thread, before the request is queued.
            callback.start();
            Activity top = ActivityStack.getTopActivity();
            // The activity on top at send time gets the dialog and is the one dismissed later,
            // even if another activity is on top by then.
            loadingHost = callback.wantsLoading() && top instanceof BaseActivity ? (BaseActivity) top : null;
            if (loadingHost != null) {
                loadingHost.showLoading(true);
            }
        } else {
            loadingHost = null;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = null;
                HttpException error = null;
                // With retry the request is tried at most twice; the loop stops at the first
                // success, and error is cleared so a success after a failure reports no error.
                int attempts = callback != null && callback.isRetryOnFailure() ? 2 : 1;
                for (int i = 0; i < attempts && result == null; i++) {
                    try {
                        result = fetch();
                        error = null;
                    } catch (HttpException e) {
                        error = e;
                    }
                }
                final HttpResult done = result;
                final HttpException failed = error;
                // Results are handed back through the main looper, so the hooks may touch views.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingHost != null) {
                            loadingHost.dismissLoading();
                        }
                        if (done != null) {
                            // Each terminal call passes only one of callback and listener, so one
                            // of these is null; execute() passes neither, and the answer is
                            // dropped.
                            if (callback != null) callback.success(done);
                            if (listener != null) listener.onSuccess(done);
                        } else {
                            if (callback != null) callback.failure(failed);
                            if (listener != null) listener.onFailure(failed);
                        }
                    }
                });
            }
        });
    }
}
