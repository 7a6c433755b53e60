/*
 * Loads comment data through the REQUEST_COMMENT_DATA parsing action and reports the outcome
 * through the Handler. requestInBackground stores the parsed result. onSuccess posts the result's
 * reports under the generic success id. The error callbacks post the generic failure and
 * network-error ids.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestCommentDataParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestCommentAsync extends BaseAsyncTask {

	/**
	 * Written by requestInBackground and read by onSuccess, which assumes it is non-null.
	 */
	private RequestCommentDataParser.RequestCommentDataResult result;

	public RequestCommentAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestCommentDataParser.RequestCommentDataResult) httpTask.request(
				ActionOfRequst.JsonAction.REQUEST_COMMENT_DATA, params[0], true);
		// "0" for any parsed result and "1" for none; a reply that parses to a failure still
		// counts as "0" here.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getReports();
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
		Message message = Message.obtain();
		message.what = R.id.async_request_net_error;
		handler.sendMessage(message);
	}
}
