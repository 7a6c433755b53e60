/*
 * Posts login parameters to a URL and hands the raw response string to a Handler. onPrepare
 * signals the start, requestInBackground stores the response and returns "0" in every case, and
 * onSuccess forwards it. Server and network errors both send the same fail id. Every send first
 * removes pending messages with the same what, so right after it only the new message of that kind
 * is queued.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.net.BaseAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户登录
 *
 */
public class UserLoginAsync extends BaseAsyncTask {

	/**
	 * Form fields sent with the request; the URL itself arrives separately as the first argument
	 * to requestInBackground.
	 */
	private List<NameValuePair> params;

	private String response;

	/**
	 * Create a new instance
	 */
	public UserLoginAsync(Handler handler, Context context,
			List<NameValuePair> params) {
		super(handler, context);
		this.params = params;
	}

	@Override
	protected void onPrepare() {
		handler.removeMessages(R.id.login_requst_start);
		handler.sendEmptyMessage(R.id.login_requst_start);
	}

	@Override
	protected String requestInBackground(String... http_url) throws Exception {
		String url = http_url[0];
		this.response = this.httpTask.requestStringWithParams(url, params, false);
		// No check on the response, so a null string still reaches onSuccess and is sent as
		// msg.obj.
		return "0";
	}

	@Override
	protected void onSuccess() {

		Message msg = new Message();
		msg.obj = this.response;
		msg.what = R.id.login_requst_success;
		handler.removeMessages(R.id.login_requst_success);
		handler.sendMessage(msg);
	}

	@Override
	protected void onServerError() {
		handler.removeMessages(R.id.login_requst_fail);
		handler.sendEmptyMessage(R.id.login_requst_fail);
	}

	@Override
	protected void onNetworkError() {
		handler.removeMessages(R.id.login_requst_fail);
		handler.sendEmptyMessage(R.id.login_requst_fail);
	}
}
