/*
 * Drives user login and reports each outcome to the supplied Handler as a message whose what is
 * one of the R.id.login_requst_* ids, with the returned Users as obj on success. Password login
 * posts a LoginRequest straight to /users/login. Third-party login runs in three steps: authorize
 * asks the Umeng social service for OAuth, and its completion stores uid and possibly accessToken
 * in static fields. fetchPlatformInfo then loads the profile, and buildThirdLoginRequest turns
 * that profile plus the stored static values into the body posted to /users/thirdLogin. Because
 * uid and accessToken are static, buildThirdLoginRequest depends on authorize having completed
 * first.
 */
package com.wellabex.android.http;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellabex.android.R;
import com.wellabex.android.entity.UserInfo;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.kpie.KpieHttp;
import com.wellabex.android.http.kpie.KpieHttpCallback;
import com.wellabex.android.http.model.request.LoginRequest;
import com.wellabex.android.http.model.request.ThirdLoginRequest;
import com.wellabex.android.http.model.request.UserUpdateRequest;
import com.wellabex.android.http.model.result.UserRO;
import com.wellabex.android.manager.PushManage;
import com.wellabex.android.utils.HashCodeUtil;
import com.wellabex.android.utils.Log;
import com.wellabex.android.utils.RSAUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class LoginHelp {
    /**
     * Target of every login progress message; callers tell start, success, fail and cancel apart
     * by msg.what.
     */
    Handler handler;
    /**
     * Used as the context for the Umeng calls and for every toast.
     */
    Activity activity;


    public LoginHelp(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }


    /**
     * Static so the values carry over from the OAuth callback to buildThirdLoginRequest; they are
     * shared by all LoginHelp instances and keep their last value between logins.
     */
    static String uid;
    static String accessToken;

    /**
     * 执行授权，获取用户信息
     */
    public void authorize(final SHARE_MEDIA platform, final UMSocialService mController) {
        mController.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Removing any still-queued message with the same id before sending means the
                // handler holds at most one pending start message.
                handler.removeMessages(R.id.login_requst_start);
                handler.sendMessage(Message.obtain(handler, R.id.login_requst_start));
                Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                handler.removeMessages(R.id.login_requst_fail);
                handler.sendMessage(Message.obtain(handler, R.id.login_requst_fail));
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // The platform user id must be present; it later becomes both the cellphone number
                // and, encrypted, the password of the third-party account.
                uid = value.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    // Only WEIXIN and QQ take the token from the OAuth bundle; for SINA
                    // buildThirdLoginRequest reads it from the profile map, and for any other
                    // platform the previous static value stays.
                    if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ) {
                        accessToken = value.getString("access_token");
                    }
                    fetchPlatformInfo(platform, mController);
                } else {
                    handler.removeMessages(R.id.login_requst_fail);
                    handler.sendMessage(Message.obtain(handler, R.id.login_requst_fail));
                    Toast.makeText(activity, "授权失败...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                handler.removeMessages(R.id.login_requst_cancel);
                handler.sendMessage(Message.obtain(handler, R.id.login_requst_cancel));
                Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the platform profile, and when status is 200 with a non-null map posts the built
     * third-login request; any other status or a null map is reported as a failure.
     */
    final void fetchPlatformInfo(final SHARE_MEDIA media, UMSocialService mController) {
        mController.getPlatformInfo(activity, media, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if (status == 200 && info != null) {
                    KpieHttp.newRequest("/users/thirdLogin")
                            .jsonBody(buildThirdLoginRequest(media, info))
                            .responseClass(UserRO.class)
                            .build().postCustom(new KpieHttpCallback() {
                        @Override
                        protected void onRequestSuccess(Object result) {
                            Users data = ((UserRO) result).getData();
                            // The success message carries the Users object as obj so the handler
                            // can read the logged-in user.
                            handler.obtainMessage(R.id.login_requst_success, data).sendToTarget();
                            ((UserRO) result).show();
                        }

                        @Override
                        protected void onRequestFailure(HttpException e) {
                            handler.removeMessages(R.id.login_requst_fail);
                            handler.sendMessage(Message.obtain(handler, R.id.login_requst_fail));
                            e.show();
                        }

                        @Override
                        protected boolean isSilent() {
                            return false;
                        }
                    });
                } else {
                    handler.removeMessages(R.id.login_requst_fail);
                    handler.sendMessage(Message.obtain(handler, R.id.login_requst_fail));
                    Toast.makeText(activity, "获取信息失败...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Posts the already-filled LoginRequest as JSON to /users/login and reports through the same
     * success and fail messages as the third-party flow.
     */
    public void login(LoginRequest request) {

        KpieHttp.newRequest("/users/login")
                .jsonBody(request)
                .responseClass(UserRO.class)
                .build().postCustom(new KpieHttpCallback() {
            @Override
            protected void onRequestSuccess(Object result) {
                handler.obtainMessage(R.id.login_requst_success, ((UserRO) result).getData()).sendToTarget();
                ((UserRO) result).show();
            }

            @Override
            protected void onRequestFailure(HttpException e) {
                e.show();
                // Unlike the other failure paths, no earlier fail message is removed first, so
                // repeated failures can queue several.
                handler.sendMessage(Message.obtain(handler, R.id.login_requst_fail));
            }

            @Override
            protected boolean isSilent() {
                return false;
            }
        });
    }


    /**
     * Maps a platform-specific profile map onto the common UserUpdateRequest, each platform using
     * its own keys; WEIXIN reads nickname and headimgurl where SINA and QQ read screen_name and
     * profile_image_url. For a platform outside these three only uid, password, platform, device
     * token and a null city are filled in.
     */
    public ThirdLoginRequest buildThirdLoginRequest(SHARE_MEDIA media, Map<String, Object> info) {

        ThirdLoginRequest loginRequest = new ThirdLoginRequest();
        UserUpdateRequest updateRequest = new UserUpdateRequest();
        String city = null;
        if (media == SHARE_MEDIA.SINA) {
            // gender is cast to Integer and unboxed, so a missing or non-Integer value throws; the
            // value 1 maps to true.
            updateRequest.setSex(((Integer) info.get("gender")) == 1 ? true : false);
            updateRequest.setNickname((String) info.get("screen_name"));
            updateRequest.setHeadportrait((String) info.get("profile_image_url"));
            accessToken = (String) info.get("access_token");
            city = (String) info.get("location");
            updateRequest.setChannel("新浪");

        } else if (media == SHARE_MEDIA.QQ) {
            // QQ gives gender as text; only the value 女 maps to true, and anything else, including
            // null, gives false.
            updateRequest.setSex("女".equals(info.get("gender")) ? true : false);
            updateRequest.setNickname((String) info.get("screen_name"));
            updateRequest.setHeadportrait((String) info.get("profile_image_url"));
            // String concatenation turns a missing part into the text null; province 广东 with no
            // city gives 广东null.
            city = (String) info.get("province") + info.get("city");
            updateRequest.setChannel("QQ");

        } else if (media == SHARE_MEDIA.WEIXIN) {
            updateRequest.setSex(((Integer) info.get("sex")) == 1 ? true : false);
            updateRequest.setNickname((String) info.get("nickname"));
            updateRequest.setHeadportrait((String) info.get("headimgurl"));
            city = (String) info.get("province") + (String) info.get("city");
            updateRequest.setChannel("微信");
        }
        updateRequest.setCellphonenumber(uid);
        // The password sent is the uid encrypted with the built-in RSA key.
        updateRequest.setPassword(new RSAUtils().encryptWithBuiltinKey(uid));
        updateRequest.setPlatform("Android");
        UserInfo info_ = new UserInfo();
        info_.setCity(city);
        updateRequest.setUserInfo(info_);

        updateRequest.setDevicetokens(PushManage.getToken());
        loginRequest.setUsers(updateRequest);
        loginRequest.setAccessToken(accessToken);

        // Joins eight values in a fixed order with no separator; reordering them or changing any
        // field set above changes the resulting hash, and null values appear as the text null.
        String s = updateRequest.getCellphonenumber() + updateRequest.getPassword() + updateRequest.getDevicetokens() + updateRequest.getHeadportrait() + updateRequest.getNickname() + updateRequest.getSex() + updateRequest.getUserInfo().getCity() + loginRequest.getAccessToken();
        String loginHashtext = String.valueOf(new HashCodeUtil(s).hashCode());
        Log.d(loginHashtext);

        // totalData carries the hash of all login fields, encrypted with the same built-in key as
        // the password.
        loginRequest.setTotalData(new RSAUtils().encryptWithBuiltinKey(loginHashtext));

        return loginRequest;
    }


}
