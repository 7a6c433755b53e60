/*
 * Requests an online music list through the REQUEST_ONLINE_MUSIC parsing action. The list is
 * posted under the generic success id only when the server's flag is set. A false flag, a server
 * error and a network error all send nothing.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestOnlineMusicParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestOnlineMusicAsync extends BaseAsyncTask {

	/**
	 * Filled by requestInBackground; onSuccess reads it without a null check.
	 */
	private RequestOnlineMusicParser.RequestOnlineMusicResult result;
	
	public RequestOnlineMusicAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestOnlineMusicParser.RequestOnlineMusicResult) httpTask.request(ActionOfRequst.JsonAction.REQUEST_ONLINE_MUSIC, params[0], false);
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// No else branch, so a parsed failure reply posts no message.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getMusicList();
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
