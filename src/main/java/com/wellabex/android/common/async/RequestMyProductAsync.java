/*
 * Requests a video list through the REQUEST_MY_PRODUCT parsing action. The videos are posted under
 * the generic success id only when the server's flag is set. A false flag, a server error and a
 * network error all send nothing, so the caller hears only of success.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestMyProductParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestMyProductAsync extends BaseAsyncTask {

	/**
	 * Package-private and filled by requestInBackground; onSuccess assumes it is non-null.
	 */
	RequestMyProductParser.RequestMyProductResult result;
	
	public RequestMyProductAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestMyProductParser.RequestMyProductResult) httpTask.request(ActionOfRequst.JsonAction.REQUEST_MY_PRODUCT, params[0], true);
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// No else branch, so a parsed reply with a false success flag is silently dropped.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getVideos();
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
