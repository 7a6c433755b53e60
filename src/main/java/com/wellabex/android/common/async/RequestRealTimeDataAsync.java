/*
 * Fetches real-time data items through the REQUEST_REAL_TIME_DATA parsing action. The items are
 * posted under its own MESSAGE_REAL_TIME_DATA code, not a resource id, and only when the server's
 * flag is set. Every failure path is silent.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.common.json.RequestRealTimeDataParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestRealTimeDataAsync extends BaseAsyncTask {

	private RequestRealTimeDataParser.RequestRealTimeDataResut result;
	/**
	 * A plain code the receiving Handler compares with msg.what; it is not one of the R.id message
	 * ids used by sibling tasks.
	 */
	public static final int MESSAGE_REAL_TIME_DATA = 0x08;
	
	public RequestRealTimeDataAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {
	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestRealTimeDataParser.RequestRealTimeDataResut) httpTask.request(ActionOfRequst.JsonAction.REQUEST_REAL_TIME_DATA, params[0], false);
		// "0" for a parsed result, "1" for none.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = MESSAGE_REAL_TIME_DATA;
			message.obj = result.getItems();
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
