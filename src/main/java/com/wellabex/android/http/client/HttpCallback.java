/*
 * Base callback for HTTP requests. onResponse checks the success flag of a ResultObject and sends
 * failures to onError; any other data goes to onSuccess and then onFinish. onError calls showError
 * and then onFinish. While isCancelled returns true, neither entry point does anything, so the
 * subclass decides when results are dropped.
 */
package com.wellabex.android.http.client;

import android.app.Activity;
import android.content.Intent;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.RequestCallback;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.ui.LoginActivity;

public abstract class HttpCallback<T> implements RequestCallback {

	@Override
	public void onResponse(Object data) {
		if (!isCancelled()) {
			if (data instanceof ResultObject) {
				ResultObject bean = (ResultObject) data;
				if (!bean.isSuccess()) {
					// a permission error means the session expired: log out and open the login screen
					if (bean.getMsg() != null
							&& bean.getMsg().contains("权限")) {
						ToastUtil.showText("登陆已失效,请重新登陆");
						UserStore.clearUser();
						Intent intent = new Intent();
						intent.setAction("user_logout");
						KpieApplication.getInstance().sendBroadcast(intent);
						Activity ac = ActivityStack.getTopActivity();
						if (ac != null) {
							ac.startActivity(new Intent(ac, LoginActivity.class));
						}
					}
					// Sending the failure through onError means showError and onFinish run for it
					// as well. The return stops onSuccess from also firing.
					onError(HttpException.Custom(bean.getMsg()));
					return;
				}
			}
			// Data that is not a ResultObject skips the success check and is cast to T without
			// checking.
			onSuccess((T) data);
			onFinish();
		}
	}

	@Override
	public void onError(HttpException e) {
		if (!isCancelled()) {
			showError(e);
			onFinish();
		}
	}

	abstract protected void showError(HttpException e);

	protected void onFinish() {
	}

	abstract protected boolean isCancelled();

	abstract protected void onSuccess(T data);
}
