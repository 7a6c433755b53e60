/*
 * Base activity that ties login, logout and theme changes to app-wide broadcasts, so every open
 * screen built on it reacts to each event. onCreate registers one receiver for three actions and
 * then broadcasts a theme change. Login runs through LoginManager, either from a platform (QQ,
 * WeChat, Sina) or from a request, and LoginManager reports progress to handler2. On success
 * handler2 stores the user and broadcasts the login action, which every registered screen turns
 * into saving the phone number and calling onLoginSuccess. logout revokes the matching third-party
 * authorization, posts to the server, clears the stored user and broadcasts the logout action.
 */
package com.wellabex.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.LoginManager;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.RequestCallback;
import com.wellabex.android.http.model.request.LoginRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.ui.LoginWindows;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public abstract class BaseLoginShareActivity extends BaseActivity {
    /**
     * 主题改变事件
     */
    private final String themeChangeAction = "chage_theme";
    /**
     * Public, unlike the other two actions, so code outside this class can refer to the login
     * action.
     */
    public static final String USER_LOGIN_ACTION = "user_login";
    private final String userLogoutAction = "user_logout";


    /**
     * Each activity has its own receiver instance. It is registered in onCreate and unregistered
     * in finish or onDestroy, whichever runs first.
     */
    public LoginStateReceiver receiver = new LoginStateReceiver();
    private class LoginStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than these three are ignored. The flag is set before onThemeChanged
            // runs, so the callback already sees isThemeChanged() as true.
            if (themeChangeAction.equals(intent.getAction())) {
                // 如果是主题切换
                themeChanged = true;
                onThemeChanged();
            } else if (USER_LOGIN_ACTION.equals(intent.getAction())) {
                //登录成功
                saveRememberedPhone();
                // The phone number is saved before onLoginSuccess, so subclasses can already read
                // the remembered number.
                onLoginSuccess();
            } else if (userLogoutAction.equals(intent.getAction())) {
                onUserLogout();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(themeChangeAction);
        filter.addAction(USER_LOGIN_ACTION);
        filter.addAction(userLogoutAction);
        // Registration comes before the broadcast below, so this screen also receives its own
        // theme-change event.
        registerReceiver(receiver, filter);

        // The broadcast is delivered later on the main thread. Every registered screen, including
        // this new one, then runs onThemeChanged.
        sendThemeChangeBroadcast();
    }

    /**
     * Stays false until a theme broadcast arrives and is never reset.
     */
    private boolean themeChanged;

    /** Whether a theme-change broadcast has reached this screen. */
    public boolean isThemeChanged() {
        return themeChanged;
    }

    /**
     * 主题变化
     */
    public abstract void onThemeChanged();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to UMShareAPI so that third-party authorization started by the
        // platform logins can finish.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    protected void refresh() {
        // Each call creates a new LoginManager bound to handler2; this one fetches QQ platform
        // info.
        new LoginManager(this, handler2).fetchPlatformInfo(SHARE_MEDIA.QQ);
    }

    protected void loginWeixin() {
        new LoginManager(this, handler2).fetchPlatformInfo(SHARE_MEDIA.WEIXIN);
    }

    protected void loginSina() {
        new LoginManager(this, handler2).fetchPlatformInfo(SHARE_MEDIA.SINA);
    }
    protected void login(LoginRequest request ) {
        new LoginManager(this, handler2).login(request);
    }

    /**
     * Message codes are R.id values sent by LoginManager. The destroyed check keeps the loading
     * dialog from being touched after the screen is gone.
     */
    protected Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) return;
            switch (msg.what) {
                // 获取平台数据开始
                case R.id.login_requst_start:
                    loadingDialog.show();
                    break;

                // 授权或获取数据错误
                case R.id.login_requst_cancel:
                // Cancel and fail both close the dialog without any further action.
                case R.id.login_requst_fail:
                    loadingDialog.dismiss();
                    break;

                // 登录成功
                case R.id.login_requst_success:
                    loadingDialog.dismiss();
                    //保存登录信息
                    if (msg.obj != null) {
                        // A success message with a null obj only closes the dialog: nothing is
                        // saved and no broadcast is sent.
                        UserStore.saveUser((Users)msg.obj);
                        // The user is saved before broadcasting, so saveRememberedPhone in each
                        // receiver reads the new user.
                        sendLoginBroadcast();
                    }
                    break;
            }
        }
    };

    public void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction(USER_LOGIN_ACTION);
        sendBroadcast(intent);
    }

    /**
     * All four callbacks are empty, so the results of revoking authorization are ignored.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /*
  * 清除登录信息，退出登录
  */
    public void logout() {
        Users u = getCurrentUser();
        // The user's channel is compared with the enum names, so at most one revocation runs; a
        // phone login matches none.
        if (u != null) {
            // 第三方登录信息取消授权
            if (SHARE_MEDIA.SINA.toString().equals(u.getChannel())) {
                UMShareAPI.get(this).deleteOauth(BaseLoginShareActivity.this , SHARE_MEDIA.SINA, authListener);
            }
            if (SHARE_MEDIA.QQ.toString().equals(u.getChannel())) {
                UMShareAPI.get(this).deleteOauth(BaseLoginShareActivity.this , SHARE_MEDIA.QQ, authListener);
            }
            if (SHARE_MEDIA.WEIXIN.toString().equals(u.getChannel())) {
                UMShareAPI.get(this).deleteOauth(BaseLoginShareActivity.this , SHARE_MEDIA.WEIXIN, authListener);
            }
        }

        //调用退出接口
        HttpRequest.OPERATION_POST.newRequest("/users/logout")
                .params(new Object[]{getCurrentUser().getUserid()})
                .build()
                .execute((RequestCallback) null);
        //清除本地登录信息
        UserStore.clearUser();
        //发送退出广播
        Intent intent = new Intent();
        // Every registered screen receives this action and calls onUserLogout, which does nothing
        // unless a subclass overrides it.
        intent.setAction(userLogoutAction);
        sendBroadcast(intent);
    }

    /**
     * 处理退出事件
     */
    public void onUserLogout() {
    }

    /**
     * 登录成功
     */
    public abstract void onLoginSuccess();

    /**
     * 保存登录手机号码
     */
    private void saveRememberedPhone() {
        // Runs only from the receiver after a login broadcast. A null or empty number leaves the
        // previous "rememberNum" value in place.
        String my_phonenum = getCurrentUser().getCellphonenumber();
        if (StringUtils.isNotEmpty(my_phonenum)) {
            SharedPreferencesUtils.putValue(this, "rememberNum", my_phonenum);
        }
    }

    public boolean requireLogin() {
        // The result comes from isNetworkConnected. When it is false, LoginWindows is opened and
        // false is returned so the caller can stop.
        boolean logined = isNetworkConnected();
        if (!logined) {
            // 如果没有登录，显示登录框
            startActivity(new Intent(this, LoginWindows.class));
        }

        return logined;
    }

    /**
     * 检测token
     */
    public void checkToken(){
        // Sends the user id and token in that order. Both result callbacks are empty, and
        // isCancelled reports the activity's destroyed flag.
        HttpRequest.OPERATION_POST.newRequest("/users/checkToken")
                .params(new Object[]{getCurrentUser().getUserid() , getCurrentUser().getToken()})
                .resultType(ResultObject.class)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void showError(HttpException e) {
                    }

                    @Override
                    protected boolean isCancelled() {
                        return BaseLoginShareActivity.this.destroyed;
                    }
                });
    }

    public void sendThemeChangeBroadcast() {
        Intent intent = new Intent();
        intent.setAction(themeChangeAction);
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // When finish has already unregistered the receiver, this second call throws
            // IllegalArgumentException, which is swallowed here.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            // 已在 finish 中注销
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        try {
            // Unregistering here stops a finishing screen from reacting to broadcasts before
            // onDestroy runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
