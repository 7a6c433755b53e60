/*
 * Loads video play data from a URL and hands it to a Handler. requestInBackground stores the
 * parsed play-data result in a field and returns "0" if the parser gave a result or "1" if it gave
 * null. onSuccess then reads that field and posts getPlayData under R.id.async_request_success
 * when the result reports success. Both error callbacks are empty, so failures produce no message.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestVideoPlayDataParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestVideoPlayDataAsync extends BaseAsyncTask {

    /**
     * Shared between requestInBackground, which sets it, and onSuccess, which reads it.
     */
    private RequestVideoPlayDataParser.RequestVideoPlayDataResult playDataResult;

    public RequestVideoPlayDataAsync(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        playDataResult = (RequestVideoPlayDataParser.RequestVideoPlayDataResult) httpTask.requestResult(
                ActionOfRequst.JsonAction.REQUEST_VIDEOPLAY_DATA, url, false);
        if (playDataResult != null) {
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
        // Expects playDataResult to be non-null here; when isSuccess is false nothing is sent.
        if (playDataResult.isSuccess()) {
            Message msg = Message.obtain();
            msg.what = R.id.async_request_success;
            msg.obj = playDataResult.getPlayData();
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
