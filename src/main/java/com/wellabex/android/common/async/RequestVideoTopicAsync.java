/*
 * Requests the list of video topics from a URL and delivers it to a Handler. requestInBackground
 * stores the parsed topic result and returns "0" for a result or "1" for null. onSuccess reads
 * that stored result and, if it reports success, sends getTopics under R.id.async_request_success.
 * The server-error and network-error callbacks send nothing.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestVideoTopicParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 获取视频主题
 */
public class RequestVideoTopicAsync extends BaseAsyncTask {

    /**
     * Set in requestInBackground and consumed in onSuccess.
     */
    private RequestVideoTopicParser.RequestVideoTopicResult topicResult;

    public RequestVideoTopicAsync(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        topicResult = (RequestVideoTopicParser.RequestVideoTopicResult) httpTask.requestResult(
                ActionOfRequst.JsonAction.REQUEST_VIDEO_TOPIC, url, true);
        if (topicResult != null) {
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
        // Relies on topicResult being non-null; an unsuccessful result posts no message.
        if (topicResult.isSuccess()) {
            Message msg = Message.obtain();
            msg.what = R.id.async_request_success;
            msg.obj = topicResult.getTopics();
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
