/*
 * Sends a request with the DELETE_USER_COMMENT action to the URL given as the first argument and
 * keeps the parsed DeleteCommentResult in a field. requestInBackground returns "0" when a result
 * was parsed and "1" when it was null. None of the callbacks reads that field or sends a message,
 * so the caller's handler never learns the outcome.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;

import com.wellabex.android.common.json.DeleteCommentParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 删除视频评论
 */
public class VideoAddPlayCountAsync extends BaseAsyncTask {

    private DeleteCommentParser.DeleteCommentResult deleteResult;

    public VideoAddPlayCountAsync(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        deleteResult = (DeleteCommentParser.DeleteCommentResult) httpTask.requestResult(
                ActionOfRequst.JsonAction.DELETE_USER_COMMENT, url, false);
        if (deleteResult != null) {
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
