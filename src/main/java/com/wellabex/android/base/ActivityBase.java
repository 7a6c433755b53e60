/*
 * Base activity that ties a screen to app-wide theme, login and logout broadcasts and starts
 * third-party or request-based login. onCreate registers a ThemeReceiver for three actions and
 * sends a theme broadcast. Login helpers hand the handler to LoginHelp, and the handler turns
 * start, success, cancel and fail messages into loading-dialog changes. On success it saves the
 * user and broadcasts the login. Every registered instance's receiver then calls the abstract
 * onThemeChange or onUserLogin, or the overridable onUserLogout.
 */
package com.wellabex.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.LoginHelp;
import com.wellabex.android.http.framework.HttpCallback;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.kpie.KpieHttp;
import com.wellabex.android.http.kpie.KpieHttpCallback;
import com.wellabex.android.http.model.request.LoginRequest;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.UserUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class ActivityBase extends BaseActivity {
	private final String themeAction = "chage_theme";
	private final String logoutAction = "user_logout";
	public static final String USER_LOGIN_ACTION = "user_login";
	/**
	 * Posted by callers to the handler, which then runs logout() on the main thread.
	 */
	public static final int MSG_LOGOUT = 11;// 退出登录
	/**
	 * Unlike login_requst_success, this only re-sends the login broadcast and saves no user.
	 */
	protected final int msgLogin = 10;// 登录
	public ThemeReceiver themeReceiver = new ThemeReceiver();

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages can arrive after the activity is destroyed; skipping them keeps the loading
			// dialog and broadcasts from being touched then.
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case R.id.login_requst_start:
				loadingDialog.show();
				break;
			case R.id.login_requst_success:
				loadingDialog.dismiss();
				if (msg.obj != null) {
					// The user is saved before the broadcast is sent, so receivers react only
					// after the save.
					UserUtils.saveUser((Users) msg.obj);
					sendLoginBroadcast();
				}
				break;
			case R.id.login_requst_cancel:
				loadingDialog.dismiss();
				break;
			case R.id.login_requst_fail:
				loadingDialog.dismiss();
				break;
			case MSG_LOGOUT:
				logout();
				break;
			case msgLogin:
				sendLoginBroadcast();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before the theme broadcast below, so this activity receives its own
		// broadcast and applies the current theme through onThemeChange.
		registerReceiver(themeReceiver, buildIntentFilter());
		sendThemeChangeBroadcast();
	}

	private IntentFilter buildIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(themeAction);
		filter.addAction(USER_LOGIN_ACTION);
		filter.addAction(logoutAction);
		return filter;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		try {
			// Both finish() and onDestroy() unregister. The second call finds the receiver already
			// gone, and Android throws, so the exception is swallowed.
			unregisterReceiver(themeReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		try {
			unregisterReceiver(themeReceiver);
		} catch (Exception e) {
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 点击qq登录按钮
	 */
	protected void loginQq() {
		// When the client app is missing, only a toast is shown and no authorization starts. The
		// same pattern repeats for WeChat and Weibo with their own handler ids.
		boolean isInstalled = socialService.getConfig().getSsoHandler(5658).isClientInstalled();
		if (!isInstalled) {
			ToastUtil.showText("你没有安装QQ!");
		} else {
			try {
				if (isNetworkConnected()) {
					// The handler is passed to LoginHelp so that login progress messages return to
					// handleMessage above.
					new LoginHelp(ActivityBase.this, handler).authorize(SHARE_MEDIA.QQ, socialService);
				} else {
					ToastUtil.showText(getResources().getString(R.string.net_exception));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showText(getResources().getString(R.string.login_net_conn_exception));
				// An exception can occur after the dialog was shown, so it is dismissed here as
				// well.
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 点击微信登录按钮
	 */
	protected void loginWeixin() {
		boolean isInstalled = socialService.getConfig().getSsoHandler(10086).isClientInstalled();
		if (!isInstalled) {
			ToastUtil.showText("你没有安装微信!");
		} else {
			try {
				if (isNetworkConnected()) {
					new LoginHelp(ActivityBase.this, handler).authorize(SHARE_MEDIA.WEIXIN, socialService);
				} else {
					ToastUtil.showText(getResources().getString(R.string.net_exception));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showText(getResources().getString(R.string.login_net_conn_exception));
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 点击微博登录按钮
	 */
	protected void loginWeibo() {
		boolean isInstalled = socialService.getConfig().getSsoHandler(5668).isClientInstalled();
		if (!isInstalled) {
			ToastUtil.showText("你没有安装新浪微博!");
		} else {
			try {
				if (isNetworkConnected()) {
					new LoginHelp(ActivityBase.this, handler).authorize(SHARE_MEDIA.SINA, socialService);
				} else {
					ToastUtil.showText(getResources().getString(R.string.net_exception));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showText(getResources().getString(R.string.login_net_conn_exception));
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 登录
	 */
	protected void login(LoginRequest request) {
		try {
			if (isNetworkConnected()) {
				// The same handler flow as social login, but driven by the given request instead
				// of an SSO authorization.
				new LoginHelp(ActivityBase.this, handler).login(request);
			} else {
				ToastUtil.showText(getResources().getString(R.string.net_exception));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showText(getResources().getString(R.string.login_net_conn_exception));
			loadingDialog.dismiss();
		}
	}

	/**
	 * 发送登录成功的广播
	 */
	public void sendLoginBroadcast() {
		Intent intent = new Intent();
		intent.setAction(USER_LOGIN_ACTION);
		sendBroadcast(intent);
	}

	public void sendLoginSuccessBroadcast() {
		Intent intent = new Intent();
		// Carries its own fixed action, which the receiver in this class does not listen for.
		intent.setAction("login_success_to_leftmenufragment");
		sendBroadcast(intent);
	}

	/**
	 * 把手机号码记录起来
	 */
	private void rememberPhone() {
		// Runs from the login broadcast, so it reads the user just saved by the handler. Empty
		// numbers are not stored.
		String phoneNum = getCurrentUser().getCellphonenumber();
		if (StringUtils.isNotEmpty(phoneNum)) {
			SharedPreferencesUtils.putValue(this, "rememberNum", phoneNum);
		}
	}

	public void logout() {
		// The callback is null, so the server result is ignored. Local user data is cleared right
		// away without waiting for it.
		KpieHttp.request("/users/logout").params(getCurrentUser().getUserid()).build().execute((HttpCallback) null);
		UserUtils.clearUser();
		sendLogoutBroadcast();
	}

	public void sendLogoutBroadcast() {
		Intent intent = new Intent();
		intent.setAction(logoutAction);
		sendBroadcast(intent);
	}

	/**
	 * 登出时的动作，子类继承
	 */
	public void onUserLogout() {

	}

	/**
	 * 检查用户状态是否登录
	 */
	public boolean requireLogin() {
		// When this returns false, the login screen is already being started, and callers should
		// not continue the protected action.
		boolean result = isLoggedIn();
		if (!result) {
			startActivity(new Intent(this, LoginWindows.class));
		}
		return result;
	}

	/**
	 * 检查是否登录过期
	 */
	public void checkToken() {
		KpieHttp.request("/users/checkToken").params(getCurrentUser().getUserid(), getCurrentUser().getToken()).build().execute(new KpieHttpCallback() {
			@Override
			protected boolean isCanceled() {
				// Reports the request as canceled once the activity is destroyed. Success and
				// failure are otherwise ignored here.
				return destroyed;
			}

			@Override
			protected void onFailure(HttpException e) {
			}

			@Override
			protected void onSuccess(Object o) {
			}
		});
	}

	public void sendThemeChangeBroadcast() {
		Intent intent = new Intent();
		intent.setAction(themeAction);
		sendBroadcast(intent);
	}

	/**
	 * 设置资源
	 */
	public void applyResources(int[] ids, View[] views) {
		// ids and views are parallel arrays walked by views.length, so ids must be at least as
		// long. Example: views {imageView}, ids {R.drawable.x} sets the image. A TextView's id
		// must name a string.
		for (int i = 0; i < views.length; i++) {
			View view = views[i];
			int resId = ids[i];
			if (view instanceof ViewGroup) {
				view.setBackgroundResource(resId);
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(resId);
			}
			if (view instanceof TextView) {
				((TextView) view).setText(getResources().getString(resId));
			}
		}
	}

	public abstract void onUserLogin();

	public abstract void onThemeChange();

	private class ThemeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// One receiver serves all three actions. Any other action is ignored.
			if (themeAction.equals(intent.getAction())) {
				onThemeChange();
			} else if (USER_LOGIN_ACTION.equals(intent.getAction())) {
				rememberPhone();
				onUserLogin();
			} else if (logoutAction.equals(intent.getAction())) {
				onUserLogout();
			}
		}

	}
}
