/*
 * Fetches level details through the REQUEST_LEVEL_DETAILS parsing action and reports the outcome
 * to a Handler. requestInBackground stores the parsed result. onSuccess posts the result's details
 * under the generic success id when the server's flag is set. The error callbacks post the generic
 * failure and network-error ids.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestMyLevelDetailsParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestMyLevelDetailsAsync extends BaseAsyncTask {

	/**
	 * Written on the worker side and read in onSuccess; null when no parsed result came back.
	 */
	private RequestMyLevelDetailsParser.RequestMyLevelDetailsResult result;
	
	public RequestMyLevelDetailsAsync(Handler handler, Context context) {
		super(handler, context);
	}
	

	@Override
	protected void onPrepare() {
	}

	
	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestMyLevelDetailsParser.RequestMyLevelDetailsResult) httpTask.request(ActionOfRequst.JsonAction.REQUEST_LEVEL_DETAILS, params[0], false);
		// "0" for a parsed result, "1" for none; a reply that parses but reports failure still
		// yields "0" here.
		return result != null ? "0" : "1";
	}

	
	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getDetails();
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
