/*
 * Loads home page data through the REQUEST_HOME_PAGE parsing action. It reports with its own
 * message ids, get_myhome_data_success and get_myhome_data_fail, instead of the generic
 * async_request_success and async_request_fail. Network errors reuse the generic
 * async_request_net_error id, so the receiving Handler must handle all three codes.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestMyHomePageParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestMyHomePageAsync extends BaseAsyncTask {

	/**
	 * Set by requestInBackground and read by onSuccess, which assumes it is non-null.
	 */
	private RequestMyHomePageParser.RequestMyHomePageResult result;
	
	public RequestMyHomePageAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {
	}

	
	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestMyHomePageParser.RequestMyHomePageResult) httpTask.request(ActionOfRequst.JsonAction.REQUEST_HOME_PAGE, params[0], false);
		return result != null ? "0" : "1";
	}

	
	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			// A screen-specific id, so a Handler that only listens for the generic success id will
			// not see this reply.
			message.what = R.id.get_myhome_data_success;
			message.obj = result.getPage();
			handler.sendMessage(message);
		} else {
			onServerError();
		}
	}

	
	@Override
	protected void onServerError() {
		Message message = Message.obtain();
		// Both a parsed failure and a server error arrive under this id.
		message.what = R.id.get_myhome_data_fail;
		handler.sendMessage(message);
	}

	
	@Override
	protected void onNetworkError() {
		Message message = Message.obtain();
		message.what = R.id.async_request_net_error;
		handler.sendMessage(message);
	}
}
