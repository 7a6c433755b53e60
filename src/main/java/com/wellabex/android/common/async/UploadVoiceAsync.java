/*
 * Uploads a voice comment over HTTP in the background and reports the outcome to a Handler. The
 * constructor stores the form parameters, requestInBackground posts them to the URL given as its
 * first argument and keeps the parsed reply in a field, and the success and error callbacks turn
 * that reply into a handler message.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.UploadVoiceCommentParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public class UploadVoiceAsync extends BaseAsyncTask {
    private UploadVoiceCommentParser.UploadVoiceCommentResult uploadResult;
    private List<NameValuePair> nameValuePairs;
    /**
     * Receivers should check msg.what against this value before reading msg.obj as the upload
     * stats.
     */
    public static final int MSG_UPLOAD_VOICE = 0x11;
    
    /**
     * Create a new instance.
     * @param nameValuePairs 传入参数
     */
    public UploadVoiceAsync(Handler handler, Context context,
            List<NameValuePair> nameValuePairs) {
        super(handler, context);
        this.nameValuePairs = nameValuePairs;
    }

    @Override
    protected void onPrepare() {
        
    }

    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        // The parsed reply is kept in a field so onSuccess can read it later.
        uploadResult = (UploadVoiceCommentParser.UploadVoiceCommentResult) httpTask
                .requestResultWithParams(ActionOfRequst.JsonAction.UPLOAD_VOICE_COMMENT, url, nameValuePairs, true);
        // "0" only means a reply was parsed; whether the server accepted the upload is checked in
        // onSuccess.
        if (uploadResult != null) {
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
        // A parsed reply that is not a success goes to onServerError, so the handler gets the same
        // failure message as for a server error.
        if (uploadResult != null && uploadResult.isSuccess()) {

            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_VOICE;
            msg.obj = uploadResult.getStats();
            handler.sendMessage(msg);
        } else {
            onServerError();
        }
    }

    /**
     * 数据请求失败
     */
    @Override
    protected void onServerError() {
        Message msg = Message.obtain();
        // No obj is attached, so the receiver gets only the failure code.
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
