/*
 * Adds a target to my follow list, or saves a search condition, and posts the returned users to a
 * Handler. Whether a form was given to the constructor decides the JSON action. A null form sends
 * only the address; a form switches to the search-condition action with that form. Only a
 * successful parsed reply produces a message; both error callbacks send nothing.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestAddMyFocusParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 添加对象到我的关注的异步请求类
 * 
 * 
 */
public class RequestAddMyFocusAsync extends BaseAsyncTask {

	/**
	 * 私有参数
	 */

	private RequestAddMyFocusParser.RequestAddMyFocusResult result;
	private List<NameValuePair> params;

	/** 构造函数 */
	public RequestAddMyFocusAsync(Handler handler, Context context,
			List<NameValuePair> params) {
		super(handler, context);
		this.params = params;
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
		// Example: new RequestAddMyFocusAsync(h, ctx, null) uses REQUEST_ADD_MYFOCUS; any non-null
		// list, even an empty one, uses ADD_SEACH_CONDITION.
		if (this.params == null) {
			result = (RequestAddMyFocusParser.RequestAddMyFocusResult) httpTask.requestJson(
					ActionOfRequst.JsonAction.REQUEST_ADD_MYFOCUS, params[0], true);
		} else {
			result = (RequestAddMyFocusParser.RequestAddMyFocusResult) httpTask.requestJson(
					ActionOfRequst.JsonAction.ADD_SEACH_CONDITION, params[0], this.params, true);
		}
		return result != null ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		// result is non-null whenever the status was "0"; an unsuccessful reply sends nothing.
		if (result.isSuccess()) {
			Message msg = Message.obtain();
			msg.what = R.id.async_request_success;
			msg.obj = result.getUsers();
			handler.sendMessage(msg);
		}
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {

	}

	/**
	 * 网络错误之后需要做的操作，比如提示网络没连上
	 */
	@Override
	protected void onNetworkError() {

	}
}
