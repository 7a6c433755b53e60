/*
 * Base callback that screens results before subclasses see them. A ResultObject whose success flag
 * is false is turned into a failure. If its message contains the marker text, the stored user is
 * cleared, a "user_logout" broadcast is sent and the login screen is opened from the current
 * activity. Subclasses implement onSuccess2 and onError, and onComplete runs after either one.
 */
package com.wellabex.android.http.kpie;

import android.app.Activity;
import android.content.Intent;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.http.framework.HttpCallback;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.manager.ActivityManager;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;

public abstract class KpieHttpCallback implements HttpCallback {

	@Override
	public void onSuccess(Object object) {
		// While isActive() returns true, both success and failure are dropped and onComplete is
		// not called.
		if(this.isActive()) {
			return ;
		}
		// Objects that are not ResultObject go straight to onSuccess2.
		if (object instanceof ResultObject) {
			ResultObject result = (ResultObject) object;
			if (!result.isSuccess()) {
				if (result.getMsg() != null&&result.getMsg().contains("权限")) {
					ToastUtil.showText("登陆已失效,请重新登陆");
					UserStore.clearUser();
					Intent intent = new Intent();
					intent.setAction("user_logout");
					KpieApplication.getInstance().sendBroadcast(intent);
					Activity activity = ActivityManager.getCurrentActivity();
					if (null != activity) {
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}
				}
				// A failed result is routed through onFailure, so onError and onComplete run once
				// and onSuccess2 is skipped.
				onFailure(HttpException.Custom(result.getMsg()));
				return;
			}
		}
		
		onSuccess2(object);
		onComplete();
	}

	@Override
	public void onFailure(HttpException e) {
		if(this.isActive()) {
			return ;
		}
		onError(e);
		onComplete();
	}

	protected abstract boolean isActive();
	
	protected abstract void onError(HttpException e);

	protected abstract void onSuccess2(Object object);

	protected void onComplete() {

	}
}
