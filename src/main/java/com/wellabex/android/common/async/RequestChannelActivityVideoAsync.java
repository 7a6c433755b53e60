/*
 * Loads the video list for one channel using a caller-built form and tags the reply with the
 * channel id given to the constructor. onSuccess sends the videos under async_request_success when
 * the reply reports success. Otherwise it hands over to onServerError, which sends
 * async_request_fail. Network failures send async_request_net_error.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestChannelActivityVideoParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 专题详情的异步请求类，比如一些视频
 * 
 * 
 */
public class RequestChannelActivityVideoAsync extends BaseAsyncTask {

	/**
	 * 私有参数
	 */

	private RequestChannelActivityVideoParser.RequestChannelDetailResult result;
	private List<VideoInfo> videos = new ArrayList<VideoInfo>();
	private List<NameValuePair> params;
	/**
	 * Not sent to the server; only echoed back in arg1 so the handler can match the list to the
	 * channel it asked for.
	 */
	private int channelId;

	/** 构造函数 */
	public RequestChannelActivityVideoAsync(Handler handler, Context context,
			List<NameValuePair> params, int channelId) {
		super(handler, context);
		this.params = params;
		this.channelId = channelId;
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
		// this.params is the form from the constructor; params[0] is the address passed at
		// execution.
		result = (RequestChannelActivityVideoParser.RequestChannelDetailResult) httpTask.requestJson(
				ActionOfRequst.JsonAction.REQUEST_CHANNEL_ACTIVITY_VIDEO_DATA, params[0],
				this.params, false);
		return result != null ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		if (result.isSuccess()) {
			Message msg = Message.obtain();
			msg.what = R.id.async_request_success;
			msg.obj = result.getVideos();
			msg.arg1 = channelId;
			handler.sendMessage(msg);
		} else {
			// A parsed but rejected reply ends up with the same failure code as a server error.
			onServerError();
		}
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {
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
