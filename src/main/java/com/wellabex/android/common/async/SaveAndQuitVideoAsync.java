/*
 * Saves a video, or saves and quits, through one request whose action depends on the quit flag
 * given at construction, and reports the outcome to a Handler. requestInBackground sends
 * QUIT_VIDEO when quit is true and SAVE_VIDEO otherwise, keeps the parsed result and returns "0"
 * for a result or "1" for null. onSuccess sends the play data under MSG_QUIT_VIDEO or
 * MSG_SAVE_VIDEO to match the same flag, and hands an unsuccessful result to onServerError. Server
 * and network errors each send an empty message with a separate resource id.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.SaveAndQuitVideoParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 保存并退出或者仅保存视频
 */
public class SaveAndQuitVideoAsync extends BaseAsyncTask {

    private SaveAndQuitVideoParser.SaveAndQuitVideoResult saveAndQuitResult;
    /**
     * 0x77 is 119, one below MSG_QUIT_VIDEO's 120, so the handler can tell a plain save from a
     * quit.
     */
    public final static int MSG_SAVE_VIDEO = 0x77;
    public final static int MSG_QUIT_VIDEO = 0x78; // 120
    /**
     * Fixed at construction; both the request action and the reply code read it, so they always
     * match.
     */
    private boolean quit;

    /**
     * Create a new instance
     * 
     * @param quit
     *            true 退出,false 保存
     */
    public SaveAndQuitVideoAsync(Handler handler, Context context, boolean quit) {
        super(handler, context);
        this.quit = quit;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        if (quit) {
            saveAndQuitResult = (SaveAndQuitVideoParser.SaveAndQuitVideoResult) httpTask.requestResult(
                    ActionOfRequst.JsonAction.QUIT_VIDEO, url, true);
        } else {
            saveAndQuitResult = (SaveAndQuitVideoParser.SaveAndQuitVideoResult) httpTask.requestResult(
                    ActionOfRequst.JsonAction.SAVE_VIDEO, url, true);
        }
        if (saveAndQuitResult != null) {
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
        // A parsed but unsuccessful result is reported as async_request_fail through
        // onServerError, so the handler is told rather than left waiting.
        if (!saveAndQuitResult.isSuccess()) {
            onServerError();
        } else {
            Message msg = Message.obtain();
            if (quit) {
                msg.what = MSG_QUIT_VIDEO;
            } else {
                msg.what = MSG_SAVE_VIDEO;
            }
            msg.obj = saveAndQuitResult.getPlayData();
            handler.sendMessage(msg);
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
