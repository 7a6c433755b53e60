/*
 * Keeps activities informed of login state over the event bus, with each instance subscribed to
 * USER_LOGIN_EVENT from onCreate until onDestroy. login saves the user and posts {0, user}. logout
 * clears social authorizations and the stored user, then posts {1, null}. onUserEvent decodes that
 * array into onLoginSuccess or onLogout.
 */
package com.wellabex.android.base;

import android.os.Bundle;

import com.wellabex.android.bean.Users;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.manage.EventBus;
import com.wellabex.android.manage.UserManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

public abstract class LoginEventActivity extends BaseActivity
implements EventBus.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register("USER_LOGIN_EVENT", this);
    }

    public void verifyToken() {
        if (UserManager.isLogin()) {
            // Runs only when a user is stored, sending the user id and token to the check
            // endpoint; neither the reply nor an error is acted on.
            ApiClient.post("/users/checkToken").params(new Object[]{currentUser().getUserid(), currentUser().getToken()})
            .model(BaseNetModel.class).execute(new HttpCallback() {
                @Override
                protected boolean isShowLoading() {
                    return showLoading;
                }
                @Override
                protected void onResult(ResponseParams response) {

                }

                @Override
                protected void onError(HttpException e) {

                }
            });
        }
    }

    protected abstract void onLoginSuccess(Users user);

    protected abstract void onLogout();

    @Override
    public void onUserEvent(Object data) {
        if (data instanceof Object[]) {
            Object[] array = (Object[]) data;
            // The first element is unboxed as an Integer: 0 means login with the user at index 1,
            // and any other value means logout. Payloads that are not arrays are ignored.
            if ((Integer) array[0] == 0) {
                onLoginSuccess((Users) array[1]);
            } else {
                onLogout();
            }
        }
    }

    public void login(Users user) {
        UserManager.save(user);
        // The user is stored before the event is posted, so it is saved before any listener is
        // notified.
        EventBus.post("USER_LOGIN_EVENT", new Object[] {0, user});
    }

    public void logout() {
        // Authorization is removed on three social platforms before the local user is cleared; the
        // results go to authListener, whose callbacks do nothing.
        UMShareAPI.get(LoginEventActivity.this).deleteOauth(LoginEventActivity.this, SHARE_MEDIA.SINA, authListener);
        UMShareAPI.get(LoginEventActivity.this).deleteOauth(LoginEventActivity.this, SHARE_MEDIA.QQ, authListener);
        UMShareAPI.get(LoginEventActivity.this).deleteOauth(LoginEventActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        UserManager.clear();
        EventBus.post("USER_LOGIN_EVENT", new Object[] {1, null});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister("USER_LOGIN_EVENT", this);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
}
