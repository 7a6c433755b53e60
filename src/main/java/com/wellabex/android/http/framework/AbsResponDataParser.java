/*
 * Turns raw response text into an object through the subclass's parseResponse and reports exactly
 * one outcome per handleResult call: the object via ThreadHandler.postResult, or an HttpException
 * via postError.
 */
package com.wellabex.android.http.framework;

import android.text.TextUtils;

public abstract class AbsResponDataParser {

    protected final int requestCode;

    public AbsResponDataParser(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 默认处理异常情况
     */
    private void handleError(Exception e) {
        ThreadHandler.postError(e, requestCode);
    }

    /**
     * 处理返回的结果
     */
    public void handleResult(String result) {
        // Null or empty text is rejected here, so parseResponse never receives it.
        if (TextUtils.isEmpty(result)) {
            handleError(HttpException.Custom("result is null"));
        } else {
            try {
                Object obj = parseResponse(result);
                if (obj == null) {
                    handleError(HttpException.Custom("parser result obj is null"));
                } else {
                    ThreadHandler.postResult(obj, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError(HttpException.Parser(e));
            }
        }

    }

    /**
     * 具体解析回调函数，不同的类型，解析方法不同
     */
    protected abstract Object parseResponse(String result) throws Exception;
}
