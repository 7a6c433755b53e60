/*
 * Uploads the edited profile held in a UserInfo and reports the outcome to a Handler. The
 * constructor stores the profile; requestInBackground copies seven of its fields into form pairs
 * and posts them with the JSON action for profile changes, keeping the parsed reply in result.
 * onSuccess forwards the server's message and result code, while the two error callbacks send bare
 * what codes.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.ModifiedDataAsyncParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改用户资料请求类
 * 
 * 
 */
public class ModifiedDataAsync extends BaseAsyncTask {

	/** 私有参数 */
	private UserInfo userInfo;
	/**
	 * Set on the worker thread by requestInBackground and read later by onSuccess; null when
	 * parsing produced nothing.
	 */
	private ModifiedDataAsyncParser.ModifiedDataAsyncResult result;

	/** 构造函数 */
	public ModifiedDataAsync(Handler handler, Context context, UserInfo userInfo) {
		super(handler, context);
		this.userInfo = userInfo;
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
		// Form keys use the userInfo. prefix, except the id, which goes under user.userid.
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("userInfo.headportrait",
				userInfo.getHeadportrait()));
		parameterList.add(new BasicNameValuePair("userInfo.nickname", userInfo
				.getNickname()));
		// String.valueOf turns the sex value into text because form pairs carry strings only.
		parameterList.add(new BasicNameValuePair("userInfo.sex", String
				.valueOf(userInfo.getSex())));
		parameterList.add(new BasicNameValuePair("userInfo.nationality",
				userInfo.getNationality()));
		parameterList.add(new BasicNameValuePair("userInfo.city", userInfo
				.getCity()));
		parameterList.add(new BasicNameValuePair("userInfo.mydescription",
				userInfo.getMydescription()));
		parameterList.add(new BasicNameValuePair("user.userid", userInfo
				.getUserid()));
		result = (ModifiedDataAsyncParser.ModifiedDataAsyncResult) httpTask
				.requestJson(ActionOfRequst.JsonAction.REQUEST_MODIFIED_DATA, params[0],
						parameterList, true);

		// Only a null parse counts as failure; a non-null result whose own code signals a
		// rejection still yields "0".
		return result != null ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		Message msg = Message.obtain();
		msg.what = R.id.async_request_success;
		msg.obj = result.getMessage();
		// arg1 holds the server's result code and obj its message, so the handler reads the
		// verdict from arg1.
		msg.arg1=Integer.valueOf(result.getResult());
		handler.sendMessage(msg);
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
