/*
 * Asks the server for app version data and posts the parsed app object to a Handler under
 * async_request_success. requestInBackground only checks that a reply was parsed. onSuccess then
 * checks the reply's own success flag and reuses onServerError for a rejected reply, so it shares
 * the async_request_fail code. Network failures send async_request_net_error.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestAppVersionParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 获取APP版本的异步请求类
 * 
 * 
 */
public class RequestAppVersionAsync extends BaseAsyncTask {

	/**
	 * 私有参数
	 */

	private RequestAppVersionParser.RequestAppVersionResult result;

	/** 构造函数 */
	public RequestAppVersionAsync(Handler handler, Context context) {
		super(handler, context);
	}

	/**
	 * 准备操作函数，在开启线程之前，需要做的一些操作，从UI上或者从本地获取数据
	 */
	@Override
	protected void onPrepare() {

	}

	/**
	 * 【子线程运行】子线程请求网络数据，返回状态，"0"表示成功，"1"表示失败
	 */
	@Override
	protected String requestInBackground(String... params) throws Exception {
		// No form is sent; params[0] is the only input.
		result = (RequestAppVersionParser.RequestAppVersionResult) httpTask.requestJson(
				ActionOfRequst.JsonAction.REQUEST_APP_VERSION, params[0], false);
		return result != null ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		// When the server reports failure, a failure message is sent to the caller instead.
		if (result.isSuccess()) {
			Message msg = Message.obtain();
			msg.what = R.id.async_request_success;
			msg.obj = result.getApp();
			handler.sendMessage(msg);
		} else {
			onServerError();
		}
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {
		// Also called from onSuccess, so it must not read result, which is null when the status
		// was "1".
		Message msg = Message.obtain();
		msg.what = R.id.async_request_fail;
		handler.sendMessage(msg);
	}

	/**
	 * 网络错误之后需要做的操作，比如提示网络没连上
	 */
	@Override
	protected void onNetworkError() {
		Message msg = Message.obtain();
		msg.what = R.id.async_request_net_error;
		handler.sendMessage(msg);
	}
}
