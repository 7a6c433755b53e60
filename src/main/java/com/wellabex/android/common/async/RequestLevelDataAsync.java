/*
 * Loads level data through the REQUEST_MY_LEVEL parsing action and reports the outcome to a
 * Handler. requestInBackground stores the parsed result. onSuccess posts result.getData() under
 * the generic success id. The error callbacks post the generic failure and network-error ids, so
 * the caller receives a message for every outcome shown here.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestLevelDataParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestLevelDataAsync extends BaseAsyncTask {

	/**
	 * Package-private, unlike most siblings, so other classes in this package can read the parsed
	 * result directly.
	 */
	RequestLevelDataParser.RequestLevelDataResult result;
	
	public RequestLevelDataAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestLevelDataParser.RequestLevelDataResult) httpTask.request(ActionOfRequst.JsonAction.REQUEST_MY_LEVEL, params[0], true);
		// "0" when a parsed result came back and "1" otherwise; the server's own success flag is
		// only examined in onSuccess.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getData();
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
