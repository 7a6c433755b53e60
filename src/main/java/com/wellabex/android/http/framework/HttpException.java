/*
 * Every instance comes from one of the static factories, which fix the type and the user-facing
 * prompt. Callers read getType and getCode to branch, and call show to display the prompt.
 */
package com.wellabex.android.http.framework;

import com.wellabex.android.util.ToastUtil;

/**
 * 网络请求异常：type 区分错误来源，prompt 是给用户看的提示。
 */
public class HttpException extends Exception {

    public static final int TYPE_NETWORK = HttpConstants.ERROR_NETWORK;
    public static final int TYPE_TIMEOUT = HttpConstants.ERROR_TIMEOUT;
    public static final int TYPE_SERVER = HttpConstants.ERROR_SERVER;
    /**
     * The first three types reuse HttpConstants values; these four are numbered here.
     */
    public static final int TYPE_IO = 515;
    public static final int TYPE_PARSER = 516;
    public static final int TYPE_RUN = 517;
    public static final int TYPE_CUSTOM = 518;

    private final int type;
    private final int code;
    private final String prompt;

    private HttpException(int type, int code, String prompt, Throwable cause) {
        // The prompt is also the exception message, so getMessage returns the same text.
        super(prompt, cause);
        this.type = type;
        this.code = code;
        this.prompt = prompt;
    }

    public static HttpException NetWork(Exception e) {
        return new HttpException(TYPE_NETWORK, 0, "网络连接失败,请检查网络", e);
    }

    public static HttpException HttpTimeOut(Exception e) {
        return new HttpException(TYPE_TIMEOUT, 0, "网络连接超时,请稍后重试", e);
    }

    /**
     * Only this factory sets a non-zero code, and it also writes the code into the prompt: 500
     * gives a prompt ending in (500).
     */
    public static HttpException HttpCode(int code) {
        return new HttpException(TYPE_SERVER, code, "服务器错误(" + code + ")", null);
    }

    public static HttpException IO(Exception e) {
        return new HttpException(TYPE_IO, 0, "网络读写错误", e);
    }

    public static HttpException Parser(Exception e) {
        return new HttpException(TYPE_PARSER, 0, "数据解析错误", e);
    }

    public static HttpException Run(Exception e) {
        return new HttpException(TYPE_RUN, 0, "请求出错", e);
    }

    /**
     * A null or empty msg gives a prompt that show will not toast.
     */
    public static HttpException Custom(String msg) {
        return new HttpException(TYPE_CUSTOM, 0, msg, null);
    }

    public int getType() {
        return type;
    }

    /**
     * HTTP status code for server errors, 0 otherwise.
     */
    public int getCode() {
        return code;
    }

    public String getPrompt() {
        return prompt;
    }

    /**
     * Toasts the prompt; safe from any thread.
     */
    public void show() {
        if (prompt != null && prompt.length() > 0) {
            ToastUtil.postText(prompt);
        }
    }
}
