/*
 * Drives a third-party login through the Umeng social SDK, plus a plain login, and reports
 * progress to a Handler supplied by the caller. authorize starts the platform OAuth flow. On
 * success, its callback stores the uid (and, for WEIXIN and QQ, the access token) in static fields
 * and calls fetchPlatformInfo. That method fetches the profile, fills a ThreedLoginBean through
 * LoginRequestParams and runs UserLoginAsync against the THREED_LOGIN action. Every failure or
 * cancel path posts one what-code message to the handler and shows a Toast; login skips the
 * platform steps and sends the given pairs to the LOGIN_NOMAL action.
 */
package com.wellabex.android.common.task.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellabex.android.R;
import com.wellabex.android.common.async.UserLoginAsync;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.utils.RSAUtils;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class LoginRequest {

    Activity activity;

    Handler handler;
    LoginRequestParams params;

    /**
     * One shared object: getInstance creates it once and afterwards only swaps the activity and
     * handler, so params is kept across calls.
     */
    private static LoginRequest instance = null;

    private static final String TAG = "LoginRequest";

    /**
     * Static so the value captured in authorize's callback is still there when fetchPlatformInfo's
     * callback reads it; every completed authorization overwrites it.
     */
    static String userId;
    /**
     * Set only for WEIXIN and QQ, so after a SINA authorization it still holds whatever an earlier
     * WEIXIN or QQ run left; SINA's token comes from the profile map instead.
     */
    static String accessToken;


    private LoginRequest(Activity context, Handler handler) {

        this.activity = context;
        this.handler = handler;
        params = new LoginRequestParams();
    }

    /**
     * Pass the current activity and handler on every call: the old references are replaced, and
     * the callbacks read these fields when they fire, so toasts and messages go to whichever pair
     * was set last.
     */
    public static LoginRequest getInstance(Activity context, Handler handler) {
        if (instance == null) {
            instance = new LoginRequest(context, handler);
        } else {
            instance.activity = context;
            instance.handler = handler;
        }
        return instance;
    }

    /**
     * 调用授权
     */
    public void authorize(SHARE_MEDIA platform, final UMSocialService mUmengController) {
        mUmengController.doOauthVerify(activity, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Removing pending messages with the same what-code before sending keeps at most
                // one such message queued if the callback fires again.
                handler.removeMessages(R.id.login_requst_start);
                handler.sendMessage(Message
                        .obtain(handler, R.id.login_requst_start));
                Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                handler.removeMessages(R.id.login_requst_fail);
                handler.sendMessage(Message
                        .obtain(handler, R.id.login_requst_fail));
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
                // An empty or missing uid counts as a failed authorization, so no profile request
                // is made.
                userId = bundle.getString("uid");

                if (!TextUtils.isEmpty(userId)) {
                    if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ) {
                        accessToken = bundle.getString("access_token");
                    }
                    // Continues the chain; the third-party login request is only ever sent from
                    // inside this method's callback.
                    fetchPlatformInfo(platform, mUmengController);
                } else {
                    handler.removeMessages(R.id.login_requst_fail);
                    handler.sendMessage(Message.obtain(handler,
                            R.id.login_requst_fail));
                    Toast.makeText(activity, "授权失败...", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                handler.removeMessages(R.id.login_requst_cancel);
                handler.sendMessage(Message.obtain(handler,
                        R.id.login_requst_cancel));
                Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 获取用户数据
     */
    final void fetchPlatformInfo(final SHARE_MEDIA platform, final UMSocialService mUmengController) {
        mUmengController.getPlatformInfo(activity, platform, new UMDataListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // A status other than 200, or a null map, ends the flow with the fail message
                // instead of a login request.
                if (status == 200 && info != null) {
                    LoginRequestParams.ThreedLoginBean bean =  params.parseUserInfo(platform, info);
                    RSAUtils rsaUtils = new RSAUtils();
                    // The uid is encrypted with the built-in key and sent as the password, while
                    // the raw uid goes into the cellphone field.
                    String password = rsaUtils.encryptWithBuiltinKey(userId);
                    bean.setCellphone(userId);
                    // For WEIXIN and QQ the authorization token replaces anything parseUserInfo
                    // set; for SINA the token parsed from info is kept.
                    if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ) {
                        bean.setAccessToken(accessToken);
                    }
                    bean.setPassword(password);
                    bean.setDeviceToken(UmengRegistrar.getRegistrationId(activity));
                    // The same RSAUtils instance is handed on because buildParams uses it to
                    // encrypt totalData and would fail without it.
                    bean.setRsaUtils(rsaUtils);
                    List<NameValuePair> nameValuePairs = params.buildParams(bean);
                    String action = ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.THREED_LOGIN);
                    UserLoginAsync userLoginAsync = new UserLoginAsync(handler, activity, nameValuePairs);
                    // Nothing more is posted here after the task starts; any later message to the
                    // handler comes from UserLoginAsync.
                    userLoginAsync.execute(action);
                } else {
                    handler.removeMessages(R.id.login_requst_fail);
                    handler.sendMessage(Message.obtain(handler,
                            R.id.login_requst_fail));
                    Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 执行登陆
     */
    public void login(List<NameValuePair> nameValuePairs) {
        // Same task type as the third-party path, but with the LOGIN_NOMAL action and pairs built
        // by the caller; no authorization or profile step runs.
        String action = ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.LOGIN_NOMAL);
        UserLoginAsync userLoginAsync = new UserLoginAsync(handler, activity, nameValuePairs);
        userLoginAsync.execute(action);
    }
}
