/*
 * Requests a video list through the REQUEST_MY_LIKES parsing action. The request code given to the
 * constructor is forwarded to the base task's three-argument constructor. A success flag from the
 * server posts the videos, a false flag posts the generic failure id, and network errors send
 * nothing.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestMyLikesParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestMyLikesAsync extends BaseAsyncTask {

	RequestMyLikesParser.RequestMyLikesResult result;


	/**
	 * requestCode is not read in this class; it is only forwarded to BaseAsyncTask.
	 */
	public RequestMyLikesAsync(Handler handler, int requestCode,
			Context context) {
		super(handler, requestCode, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestMyLikesParser.RequestMyLikesResult) httpTask.request(
				ActionOfRequst.JsonAction.REQUEST_MY_LIKES, params[0], true);
		// "0" for a parsed result, "1" when none came back.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getVideos();
			handler.sendMessage(message);
		} else {
			onServerError();
		}
	}

	@Override
	protected void onServerError() {
		Message message = Message.obtain();
		message.what = R.id.async_request_fail;
		handler.sendMessage(message);
	}

	@Override
	protected void onNetworkError() {

	}

}
