/*
 * Fetches script library data through the REQUEST_SCRIPT_LIBRARY_DATA parsing action. The library
 * is posted under the generic success id only when the server's flag is set. A false flag, a
 * server error and a network error all produce no message, so the caller hears only of success.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestScriptLibDataParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestScriptLibDataAsync extends BaseAsyncTask {

	/**
	 * Set by requestInBackground and read by onSuccess, which assumes it is non-null.
	 */
	private RequestScriptLibDataParser.RequestScriptLibDataResult result;
	
	public RequestScriptLibDataAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {
		
	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
	  result = (RequestScriptLibDataParser.RequestScriptLibDataResult) httpTask.request(ActionOfRequst.JsonAction.REQUEST_SCRIPT_LIBRARY_DATA, params[0], false);
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// No else branch, so a parsed reply reporting failure is silently dropped.
		if (result.isSuccess()) {
		  Message message = Message.obtain();
		  message.what = R.id.async_request_success;
		  message.obj = result.getLibrary();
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
