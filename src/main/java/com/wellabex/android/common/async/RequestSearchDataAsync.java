/*
 * Fetches search data from a URL and passes it to a Handler. requestInBackground stores the parsed
 * result in a field and returns "0" if the parser produced one or "1" if it returned null.
 * onSuccess later reads that same field and, when the result reports success, posts its search
 * data under R.id.async_request_success. Neither error callback sends anything, so the handler
 * only ever hears of a success.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestSearchDataParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 搜索异步init请求
 */
public class RequestSearchDataAsync extends BaseAsyncTask {

    /**
     * Written by requestInBackground and read by onSuccess; it stays null until the request has
     * run.
     */
    private RequestSearchDataParser.RequestSearchDataResult searchDataResult;

    public RequestSearchDataAsync(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        searchDataResult = (RequestSearchDataParser.RequestSearchDataResult) httpTask.requestResult(
                ActionOfRequst.JsonAction.REQUEST_SEARCH_DATA, url, false);
        if (searchDataResult != null) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * 数据请求成功
     */
    @Override
    protected void onSuccess() {
        // Assumes the field is non-null; a parsed result whose isSuccess is false sends no
        // message.
        if (searchDataResult.isSuccess()) {
            Message msg = Message.obtain();
            msg.what = R.id.async_request_success;
            msg.obj = searchDataResult.getSearchData();
            handler.sendMessage(msg);
        }
    }

    /**
     * 数据请求失败
     */
    @Override
    protected void onServerError() {
    }

    /**
     * 网络请求失败
     */
    @Override
    protected void onNetworkError() {
    }
}
