/*
 * Fires a single request to the address given as the first execution argument and ignores the
 * reply; no handler is taken, so none of the callbacks report anything back.
 */
package com.wellabex.android.common.async;

import android.content.Context;

import com.wellabex.android.common.net.BaseAsyncTask;

/**
 * 邀请好友和视频分享的异步请求类
 *
 *
 */
public class InvitationFriendAndShareVideoAsync extends BaseAsyncTask {

	/** 构造函数 */
	public InvitationFriendAndShareVideoAsync(Context context) {
		super(context);
	}

	/**
	 * 准备操作函数，在开启线程之前，需要做的一些操作，从UI上或者从本地获取数据
	 */
	@Override
	protected void onPrepare() {

	}

	/**
	 * 【子线程运行】子线程请求网络数据，不返回状态
	 */
	@Override
	protected String requestInBackground(String... params) throws Exception {
		// The value returned by request is discarded and the status handed back is always null.
		httpTask.request(params[0], false);
		return null;
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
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
