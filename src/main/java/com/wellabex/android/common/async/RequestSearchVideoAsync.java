/*
 * Requests video-only search data from a URL and passes it to a Handler under this class's own
 * message code. requestInBackground keeps the parsed result in a field and returns "0" when one
 * was produced or "1" when the parser returned null. onSuccess reads that field and sends the
 * search data only if the result reports success. The server-error and network-error callbacks do
 * nothing.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.common.json.RequestSearchVideoParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestSearchVideoAsync extends BaseAsyncTask {

    private RequestSearchVideoParser.RequestSearchVideoResult searchVideoResult;

    /**
     * A plain integer rather than a resource id, so the receiving Handler must compare msg.what
     * with this constant.
     */
    final public static int MSG_SEARCH_VIDEO = 0x22; // 34

    public RequestSearchVideoAsync(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        searchVideoResult = (RequestSearchVideoParser.RequestSearchVideoResult) httpTask.requestResult(
                ActionOfRequst.JsonAction.REQUEST_ONLY_VIDEO_DATA, url, false);
        if (searchVideoResult != null) {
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
        // Requires searchVideoResult to be set; an unsuccessful result posts nothing at all.
        if (searchVideoResult.isSuccess()) {
            Message msg = Message.obtain();
            msg.what = MSG_SEARCH_VIDEO;
            msg.obj = searchVideoResult.getSearchData();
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
