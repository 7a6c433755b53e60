/*
 * Fetches user records with a caller-supplied form and hands the parsed user list to a Handler
 * under async_request_success. Only onSuccess sends anything, and only when the parsed result
 * reports success; both error callbacks send nothing.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.MoreUserInfoParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取用户资料请求类
 * 
 * 
 */
public class MoreUserInfoAsync extends BaseAsyncTask {

	/** 私有参数 */
	private MoreUserInfoParser.MoreUserInfoResult result;
	private List<NameValuePair> params;

	/** 构造函数 */
	public MoreUserInfoAsync(Handler handler, Context context,List<NameValuePair> params) {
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
		// params[0] is the address given at execution and this.params the form stored by the
		// constructor.
		result = (MoreUserInfoParser.MoreUserInfoResult) httpTask.requestJson(ActionOfRequst.JsonAction.MORE_USERINFO,
				params[0],this.params, false);
		return result != null ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		// Dereferences result, which is non-null whenever requestInBackground returned "0"; a
		// false isSuccess sends no message at all.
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
