/*
 * Connects a social platform's authorization callbacks to the app's login flow. Each authorization
 * event posts a login-state message to the LoginManager's handler and shows a short toast through
 * notifyResult. On completion, the returned map becomes a third-party login request that is sent
 * to the users endpoint. A successful response is posted as a success message carrying the Users
 * object.
 */
package com.wellabex.android.http;

import android.os.Message;
import android.widget.Toast;

import com.wellabex.android.R;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.ThirdLoginRequest;
import com.wellabex.android.http.model.result.UserRO;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ThirdPartyAuthListener implements UMAuthListener {


    /**
     * Shared with the manager; it supplies the handler, the activity for toasts and the request
     * builder.
     */
    final LoginManager loginManager;

    ThirdPartyAuthListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    final void notifyResult(int what, String tips) {
        // Clears any still-queued message with the same id, so one state never has two pending
        // notifications.
        loginManager.handler.removeMessages(what);
        loginManager.handler.sendMessage(Message.obtain(loginManager.handler, what));
        Toast.makeText(loginManager.activity, tips, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onStart(final SHARE_MEDIA umShareMedia) {
        notifyResult(R.id.login_requst_start, "授权开始");
    }

    @Override
    public void onError(SHARE_MEDIA umShareMedia, int i, Throwable throwable) {
        // The platform's error code is appended to the toast text.
        notifyResult(R.id.login_requst_fail, "授权失败" + i);
    }

    @Override
    public void onCancel(SHARE_MEDIA umShareMedia, int i) {
        notifyResult(R.id.login_requst_cancel, "授权取消");
    }

    @Override
    public void onComplete(final SHARE_MEDIA umShareMedia, int i, final Map<String, String> result) {

        ThirdLoginRequest request = loginManager.buildThirdLoginRequest(umShareMedia, result);
        // A null request means the map could not be turned into a request, so failure is reported
        // without a network call.
        if (request == null) {
            notifyResult(R.id.login_requst_fail, "获取信息失败");
        } else {
            HttpClient.request(ApiEndpoints.USERS_THIRD_LOGIN)
                    .body(request)
                    .responseType(UserRO.class)
                    .build()
                    .execute(new HttpCallback() {
                @Override
                protected boolean isCancelled() {
                    // Returning false lets the response always be delivered.
                    return false;
                }

                @Override
                protected void showError(HttpException e) {
                    notifyResult(R.id.login_requst_fail, e.getPrompt());
                }

                @Override
                protected void onSuccess(Object obj) {
                    Users users = ((UserRO) obj).getData();
                    users.setChannel(umShareMedia.toString());
                    // Success bypasses notifyResult: the message carries the Users object as its
                    // obj, and no toast is queued here.
                    loginManager.handler.obtainMessage(R.id.login_requst_success, users).sendToTarget();

                    ((UserRO) obj).show();
                }
            });
        }
    }
}
