/*
 * Posts a caller-built form of profile fields and judges the raw JSON reply itself instead of
 * through a parser. requestInBackground keeps the response text in responseJson, which
 * onServerError reads again to pick the failure text. Example: {"result":"0"} yields "0" and an
 * empty success message; {"result":"4"} yields "1" and a fixed failure text; any other code
 * forwards the server's message field.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.utils.Log;
import com.wellabex.android.util.StringUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 *
 * @Description: 修改资料
 *
 */
public class ModifiedUserInfoAsync extends BaseAsyncTask {

	public static final int MODIFY_SUCCESS_WHAT = 136;
	public static final int MODIFY_FAIL_WHAT = 137;

	/** 私有参数 */
	private List<NameValuePair> params;
	/**
	 * Shared between the worker thread and onServerError; may be null or empty when the request
	 * returned nothing.
	 */
	private String responseJson;

	public ModifiedUserInfoAsync(Handler handler, Context context,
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
		// this.params is the form from the constructor; params[0] is the address passed at
		// execution.
		responseJson = httpTask.request(params[0], this.params,true);
		Log.debug(responseJson);
		if(!StringUtils.isEmpty(responseJson)){
			JSONObject json = new JSONObject(responseJson);
			// A reply without a result key makes getString throw JSONException, which leaves
			// through the throws clause.
			return "0".equals(json.getString("result"))?"0":"1";
		}
		return "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		handler.sendEmptyMessage(MODIFY_SUCCESS_WHAT);
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {
		try {
			Message msg = Message.obtain();
			msg.what = MODIFY_FAIL_WHAT;
			// responseJson may be empty or null when "1" came from the empty check, so this
			// constructor throws. The exception is caught and the handler still gets a failure
			// message, without text.
			JSONObject json = new JSONObject(responseJson);
			if ("4".equals(json.getString("result"))) {
				msg.obj = "用户更新资料失败";
			} else {
				msg.obj = json.getString("message");
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MODIFY_FAIL_WHAT);
		}
	}

	/**
	 * 网络错误之后需要做的操作，比如提示网络没连上
	 */
	@Override
	protected void onNetworkError() {

	}
}
