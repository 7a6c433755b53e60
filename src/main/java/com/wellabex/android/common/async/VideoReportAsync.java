/*
 * Posts form parameters to a URL with the SEND_VEDIO_COMMENT action and tells a Handler whether
 * the server accepted them. requestInBackground sends the list given at construction, stores the
 * parsed result and returns "0" or "1" for present or null. onSuccess sends MSG_REPORT_VIDEO with
 * the result's message only when the result succeeded and its result map holds "0" under "result";
 * any other answer sends nothing. Server and network errors send empty messages with separate
 * resource ids.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.SendCommentParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 视频评论
 */
public class VideoReportAsync extends BaseAsyncTask {

    private SendCommentParser.SendCommentResult sendResult;
    /**
     * Request body fields; requestInBackground has its own parameter also named params, which
     * shadows this one, hence the explicit this.params in the call.
     */
    private List<NameValuePair> params;
    public static final int MSG_REPORT_VIDEO = 0x212; // 530

    /**
     * Takes the context first and the handler second, the reverse of the super call, so callers
     * pass (context, handler, params).
     */
    public VideoReportAsync(Context ctx, Handler handler, List<NameValuePair> params) {
        super(handler, ctx);
        this.params = params;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        sendResult = (SendCommentParser.SendCommentResult) httpTask.requestResultWithParams(
                ActionOfRequst.JsonAction.SEND_VEDIO_COMMENT, url, this.params, true);
        if (sendResult != null) {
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
        // 判断字段：判断评论是否成功
        if (sendResult != null && sendResult.isSuccess()) {
            // The literal-first comparison means a missing "result" key gives null and sends no
            // message.
            if ("0".equals(sendResult.getResultMap().get("result"))) {
                Message msg = Message.obtain();
                msg.what = MSG_REPORT_VIDEO;
                msg.obj = sendResult.getMessage();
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
