/*
 * Fetches a channel's video list through the shared HTTP task and reports the outcome to the
 * calling screen by posting a Message to its Handler. The constructor keeps a name-value parameter
 * list and a tag. requestInBackground sends both the URL and that list, and stores the parsed
 * result. The callbacks then turn that result into a success, failure or network-error message.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestChannelDiyVideoParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestChannelDiyVideoAsync extends BaseAsyncTask {

	/**
	 * Written by requestInBackground and read afterwards by onSuccess; it is null when the request
	 * produced no parsed result.
	 */
	private RequestChannelDiyVideoParser.RequestChannelDiyVideoResult result;
	private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
	private List<NameValuePair> params;
	private int requestArg;

	/**
	 * @param requestArg 随成功消息的arg1返回，用于标记当前发起请求的是哪一个界面
	 */
	public RequestChannelDiyVideoAsync(Handler handler, Context context,
			List<NameValuePair> params, int requestArg) {
		super(handler, context);
		this.params = params;
		this.requestArg = requestArg;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		// The method's own params shadows the field, so params[0] is the URL string passed to the
		// task while this.params is the name-value list from the constructor.
		result = (RequestChannelDiyVideoParser.RequestChannelDiyVideoResult) httpTask.request(
				ActionOfRequst.JsonAction.REQUEST_CHANNEL_DIY_VIDEO_DATA, params[0],
				this.params, false);
		// "0" only means a parsed result exists; whether the server itself reported success is
		// checked later in onSuccess.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		// Relies on result being non-null; a parsed result whose success flag is false goes out as
		// the same failure message as a server error.
		if (result.isSuccess()) {
			Message message = Message.obtain();
			message.what = R.id.async_request_success;
			message.obj = result.getVideos();
			message.arg1 = requestArg;
			handler.sendMessage(message);
		} else {
			onServerError();
		}
	}

	@Override
	protected void onServerError() {
		Message message = Message.obtain();
		message.what = R.id.async_request_fail;
		handler.sendMessage(message);
	}

	@Override
	protected void onNetworkError() {
		Message message = Message.obtain();
		message.what = R.id.async_request_net_error;
		handler.sendMessage(message);
	}

}
