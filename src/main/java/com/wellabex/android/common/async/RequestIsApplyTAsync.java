/*
 * Sends a request whose plain JSON reply carries a "result" field, and posts an empty
 * MESSAGE_APPLY_SUCCESS message only when that field equals "0". Both error callbacks are empty,
 * so refusals and network failures send nothing.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;

import com.wellabex.android.common.net.BaseAsyncTask;

import org.json.JSONObject;

public class RequestIsApplyTAsync extends BaseAsyncTask {

	/**
	 * A plain message code rather than a resource id; the receiving Handler compares msg.what with
	 * this constant.
	 */
	public static final int MESSAGE_APPLY_SUCCESS = 0x07;
	
	public RequestIsApplyTAsync(Handler handler, Context context) {
		super(handler, context);
	}


	@Override
	protected void onPrepare() {
	}


	@Override
	protected String requestInBackground(String... params) throws Exception {
		String result = httpTask.request(params[0], null, true);
		if(result != null){
			JSONObject json = new JSONObject(result);
			// For example, {"result":"0"} returns "0" and {"result":"2"} returns "1"; a missing
			// field makes getString throw out of this method.
			if (json.getString("result").equals("0")) {
				return "0";
			}else {
				return "1";
			}
		}else {
			return "1";
		}
	}


	@Override
	protected void onSuccess() {
		handler.sendEmptyMessage(MESSAGE_APPLY_SUCCESS);
	}


	@Override
	protected void onServerError() {
	}


	@Override
	protected void onNetworkError() {
	}

}
