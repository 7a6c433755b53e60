/*
 * Requests column data with the REQUEST_COLUMN_DATA parsing action. The parsed themes are posted
 * to the Handler only when a result exists and its success flag is set. In every other case,
 * including server and network errors, nothing is sent, so the caller only ever hears of success.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestColumnParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestColumnAsync extends BaseAsyncTask {

	RequestColumnParser.RequestColumnResult result;

	public RequestColumnAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestColumnParser.RequestColumnResult) httpTask.request(
				ActionOfRequst.JsonAction.REQUEST_COLUMN_DATA, params[0], false);
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// Checks result for null itself, so an empty parse or a server-side failure silently posts
		// nothing.
		if (result != null && result.isSuccess()) {
			Message message = Message.obtain();
			message.obj = result.getThemes();
			message.what = R.id.async_request_success;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onServerError() {

	}

	@Override
	protected void onNetworkError() {

	}

}
