/*
 * Looks up scripts by id through the REQUEST_SCRIPT_BY_ID parsing action, sending a name-value
 * list with the request. When the server's flag is set, the parsed scripts are posted under its
 * own MESSAGE_SCRIPT_BY_ID code. Every failure path is silent.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.common.json.RequestScriptLibDataByIdParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public class RequestScriptDataByIdAsync extends BaseAsyncTask {

	private List<NameValuePair> params;
	private RequestScriptLibDataByIdParser.RequestScriptDataByIdResult result;
	/**
	 * A plain message code rather than a resource id; the receiving Handler compares msg.what with
	 * this value.
	 */
	public static final int MESSAGE_SCRIPT_BY_ID = 2456;
	
	public RequestScriptDataByIdAsync(Handler handler, Context context, List<NameValuePair> params) {
		super(handler, context);
		this.params = params;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		// The parameter shadows the field: params[0] is the URL argument, while this.params is the
		// list given to the constructor.
		result = (RequestScriptLibDataByIdParser.RequestScriptDataByIdResult) httpTask.request(
				ActionOfRequst.JsonAction.REQUEST_SCRIPT_BY_ID, params[0], this.params, true);
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = RequestScriptDataByIdAsync.MESSAGE_SCRIPT_BY_ID;
			message.obj = result.getScripts();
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
