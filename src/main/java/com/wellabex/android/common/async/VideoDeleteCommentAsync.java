/*
 * Deletes a comment by requesting the URL with the DELETE_USER_COMMENT action and reports the
 * outcome to a Handler. requestInBackground stores the parsed result and returns "0" or "1" for
 * present or null. onSuccess checks both the result's success flag and the "result" entry in its
 * details map, and only when that entry equals "0" sends MSG_DELETE_COMMENT carrying the "total"
 * entry; otherwise it sends nothing. Server and network errors send empty messages with separate
 * resource ids.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.DeleteCommentParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 删除视频评论
 */
public class VideoDeleteCommentAsync extends BaseAsyncTask {

    private DeleteCommentParser.DeleteCommentResult deleteResult;
    /**
     * 0x210 is 528, next to the send-comment and report codes 0x211 and 0x212, so one handler can
     * tell the three apart.
     */
    public final static int MSG_DELETE_COMMENT = 0x210; // 528

    public VideoDeleteCommentAsync(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        deleteResult = (DeleteCommentParser.DeleteCommentResult) httpTask.requestResult(
                ActionOfRequst.JsonAction.DELETE_USER_COMMENT, url, true);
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
        if (deleteResult != null && deleteResult.isSuccess()) {
            String result = deleteResult.getDetails().get("result");
            // The literal comes first, so a missing "result" key yields null and simply fails the
            // test; details of {result=1, total=5} send nothing, while {result=0, total=4} send
            // the total entry.
            if ("0".equals(result)) {
                Message msg = Message.obtain();
                msg.what = MSG_DELETE_COMMENT;
                msg.obj = deleteResult.getDetails().get("total");
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 数据请求失败
     */
    @Override
    protected void onServerError() {
        Message msg = Message.obtain();
        msg.what = R.id.async_request_fail;
        handler.sendMessage(msg);
    }

    /**
     * 网络请求失败
     */
    @Override
    protected void onNetworkError() {
        Message msg = Message.obtain();
        msg.what = R.id.async_request_net_error;
        handler.sendMessage(msg);
    }
}
