/*
 * Fetches script data through the shared HTTP task using the GET_SCRIPT_DATA parsing action and
 * reports the outcome to a Handler. requestInBackground stores the parsed result. onSuccess
 * forwards the result's script list, and the two error callbacks post the generic failure or
 * network-error message ids.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestChoiceScriptParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestChoiceScriptAsync extends BaseAsyncTask {

	/**
	 * Set on the worker side by requestInBackground and read afterwards by onSuccess; it is null
	 * when no parsed result came back.
	 */
	private RequestChoiceScriptParser.RequestChoiceScriptResult result;

	public RequestChoiceScriptAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestChoiceScriptParser.RequestChoiceScriptResult) httpTask.request(
				ActionOfRequst.JsonAction.GET_SCRIPT_DATA, params[0], false);
		// "0" only means a parsed result exists; a body that parses to a server-side failure still
		// returns "0" and is sorted out in onSuccess.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getScripts();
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
