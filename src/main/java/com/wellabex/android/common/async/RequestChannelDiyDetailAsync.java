/*
 * Fetches the details of a custom collection with a caller-built form and posts the whole parsed
 * result to a Handler. Any reply that parses is forwarded under CHANNEL_DIY_DETAIL_SUCCESS_WHAT
 * without checking a success flag. Server and network failures both send
 * CHANNEL_DIY_DETAIL_FAIL_WHAT with no payload, so the handler cannot tell them apart.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.common.json.RequestChannelDiyDetailParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 定制合辑详情的异步请求类
 *
 *
 */
public class RequestChannelDiyDetailAsync extends BaseAsyncTask {

	/**
	 * These equal 560 and 561 in RequestChannelActivityDetailAsync, so a handler serving both
	 * tasks sees the same what codes and must tell replies apart by obj's type.
	 */
	public static final int CHANNEL_DIY_DETAIL_SUCCESS_WHAT = 560;
	public static final int CHANNEL_DIY_DETAIL_FAIL_WHAT = 561;

	/**
	 * 私有参数
	 */

	private RequestChannelDiyDetailParser.RequestChannelDiyDetailResult result;
	private List<VideoInfo> videos = new ArrayList<VideoInfo>();
	private List<NameValuePair> params;

	/** 构造函数 */
	public RequestChannelDiyDetailAsync(Handler handler, Context context,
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
		// this.params is the constructor's form and params[0] the address passed at execution.
		result = (RequestChannelDiyDetailParser.RequestChannelDiyDetailResult) httpTask.requestJson(
				ActionOfRequst.JsonAction.REQUEST_CHANNEL_DIY_DETAIL_DATA, params[0],
				this.params, false);
		return result != null ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		Message msg = Message.obtain();
		msg.what = CHANNEL_DIY_DETAIL_SUCCESS_WHAT;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {
		Message msg = Message.obtain();
		msg.what = CHANNEL_DIY_DETAIL_FAIL_WHAT;
		handler.sendMessage(msg);
	}

	/**
	 * 网络错误之后需要做的操作，比如提示网络没连上
	 */
	@Override
	protected void onNetworkError() {
		Message msg = Message.obtain();
		msg.what = CHANNEL_DIY_DETAIL_FAIL_WHAT;
		handler.sendMessage(msg);
	}
}
