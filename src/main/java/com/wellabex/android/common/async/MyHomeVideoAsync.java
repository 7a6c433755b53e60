/*
 * Requests the videos on my home page and posts the video list to a Handler. requestInBackground
 * stores the parsed result and returns "0" only when it is non-null and reports success, so
 * onSuccess can read getVideos directly. Server failures and network failures each send their own
 * what code with no payload.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.MyHomeVideoParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 我的主页视频的异步请求类
 * 
 * 
 */
public class MyHomeVideoAsync extends BaseAsyncTask {

	/**
	 * 私有参数
	 */

	private MyHomeVideoParser.MyHomeVideoResult result;

	/** 构造函数 */
	public MyHomeVideoAsync(Handler handler, Context context) {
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
		// The videos list is sent only when the result is non-null and isSuccess holds.
		result = (MyHomeVideoParser.MyHomeVideoResult) httpTask.requestJson(
				ActionOfRequst.JsonAction.REQUEST_MYHOME_VIDEOS, params[0], false);
		// Folding isSuccess into the status means a rejected reply yields "1", just like a missing
		// one.
		return result != null && result.isSuccess() ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		Message msg = Message.obtain();
		msg.what = R.id.get_myhome_videos_success;
		// result is non-null here whenever the status was "0".
		msg.obj = result.getVideos();
		handler.sendMessage(msg);
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {
		Message msg = Message.obtain();
		msg.what = R.id.get_myhome_videos_fail;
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
