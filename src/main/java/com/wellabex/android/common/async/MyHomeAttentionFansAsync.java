package com.wellabex.android.common.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.R;
import com.wellabex.android.common.json.MyHomeAttentionFansParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;

/**
 * 我的主页我的关注和粉丝用户信息的异步请求类
 * 
 * 
 */
public class MyHomeAttentionFansAsync extends BaseAsyncTask {

	/**
	 * 私有参数
	 */

	private MyHomeAttentionFansParser.MyHomeAttentionFansResult result;
	/**
	 * Only 1 and 2 trigger a request and set a what code; any other value leaves result unset.
	 */
	private int type;// what 1为获取我的关注用户信息，what 2为获取我的粉丝用户信息
	private boolean excludeSelf = false;
	private Context context2;

	/** 构造函数 */
	public MyHomeAttentionFansAsync(Handler handler, Context context,
			int what, boolean exclude) {
		super(handler, context);
		type = what;
		excludeSelf = exclude;
		context2 = context;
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
		if (type == 1) {// 获取我关注用户的信息
			result = (MyHomeAttentionFansParser.MyHomeAttentionFansResult) httpTask.requestJson(
					ActionOfRequst.JsonAction.GET_ATTENTION_USER, params[0], false);
		}

		if (type == 2) {// 获取我的粉丝用户的信息
			result = (MyHomeAttentionFansParser.MyHomeAttentionFansResult) httpTask.requestJson(
					ActionOfRequst.JsonAction.GET_FANS_USER, params[0], false);
		}

		// For a type other than 1 or 2, result keeps its earlier value, null on a fresh task,
		// giving "1".
		return result != null ? "0" : "1";
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		Message msg = Message.obtain();
		if (type == 1) {// 获取我关注用户的信息
			msg.what = R.id.get_myhome_attention_success;
		}

		if (type == 2) {// 获取我的粉丝用户的信息
			msg.what = R.id.get_myhome_fans_success;
		}

		ArrayList<UserInfo> userInfos = result.getUsers();
		if (excludeSelf && result.isContainsSelf()) {// 从列表中剔除自己
			SharedPreferences pref = KpieApplication.getInstance()
					.getSharedPreferences("kpie", 0);
			UserInfo mLocalUserInfo = StringUtils.getUserInfo(pref);
			UserInfo exUserInfo = null;
			int count = userInfos.size();
			// The loop keeps the last match. Example: ids a, b, c with local id b leave a, c after
			// the removal below. With no match, exUserInfo stays null and remove(null) deletes
			// nothing unless the list holds a null entry.
			for (int i = 0; i < count; i++) {
				if (mLocalUserInfo.getUserid().equals(
						userInfos.get(i).getUserid())) {
					exUserInfo = userInfos.get(i);
				}
			}

			if (userInfos != null && userInfos.size() != 0) {
				userInfos.remove(exUserInfo);

				if (type == 1) {// 关注
				}
			}
		}

		msg.obj = userInfos;
		handler.sendMessage(msg);
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {
		Message msg = Message.obtain();
		if (type == 1) {// 获取我关注用户的信息
			msg.what = R.id.get_myhome_attention_fail;
		}

		if (type == 2) {// 获取我的粉丝用户的信息
			msg.what = R.id.get_myhome_fans_fail;
		}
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
