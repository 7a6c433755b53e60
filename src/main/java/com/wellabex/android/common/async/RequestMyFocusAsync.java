/*
 * Requests a user list through the REQUEST_MY_FOCUS parsing action. onSuccess posts the users
 * under the generic success id when the server's flag is set, and otherwise posts the generic
 * failure id. onNetworkError is empty, so a network failure produces no message at all.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestMyFocusParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestMyFocusAsync extends BaseAsyncTask {

	RequestMyFocusParser.RequestMyFocusResult result;
	
	public RequestMyFocusAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestMyFocusParser.RequestMyFocusResult) httpTask.request(ActionOfRequst.JsonAction.REQUEST_MY_FOCUS, params[0], true);
		// "0" means a parsed result exists, not that the server reported success.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getUsers();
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

	/**
	 * Left empty, so a caller waiting on this task gets no message when the network fails.
	 */
	@Override
	protected void onNetworkError() {
		
	}
}
