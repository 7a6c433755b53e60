/*
 * Runs sign-in for an Activity and reports every outcome only as messages to the Handler given at
 * construction. For password login, a LoginRequest is posted to the login route and the reply
 * arrives as a UserRO. For third-party login, the Umeng share SDK fetches the platform profile
 * into a ThirdPartyAuthListener that holds this manager. buildThirdLoginRequest then turns that
 * profile map into a ThirdLoginRequest, with an encrypted check value over its fields.
 */
package com.wellabex.android.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.TextValue;
import com.wellabex.android.entity.UserInfo;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.LoginRequest;
import com.wellabex.android.http.model.request.ThirdLoginRequest;
import com.wellabex.android.http.model.request.UserUpdateRequest;
import com.wellabex.android.http.model.result.UserRO;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * <p>
 * 登陆所需要逻辑
 */
public class LoginManager {

    Activity activity;

    Handler handler;

    public LoginManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 执行该函数， 会进行相关通知
     *
     */
    public void fetchPlatformInfo(SHARE_MEDIA umShareMedia) {
        // The return value of isAuthorize is not used. The profile arrives asynchronously through
        // ThirdPartyAuthListener.
        UMShareAPI.get(activity).isAuthorize(activity, umShareMedia);
        UMShareAPI.get(activity).getPlatformInfo(activity, umShareMedia, new ThirdPartyAuthListener(this));
    }


    /**
     * 执行请求登陆
     */
    public void login(LoginRequest loginRequest) {
        HttpClient.request(ApiEndpoints.USERS_LOGIN)
                .body(loginRequest)
                .responseType(UserRO.class)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    protected boolean isCancelled() {
                        // Returning false means the outcome of this request is always delivered to
                        // the handler.
                        return false;
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                        // The failure message carries no payload, so the receiver only learns that
                        // login failed.
                        handler.sendMessage(Message.obtain(handler, R.id.login_requst_fail));
                    }

                    @Override
                    protected void onSuccess(Object obj) {
                        // The cast relies on responseType(UserRO.class) above. The success
                        // message's obj is the UserRO data, not the whole response.
                        handler.obtainMessage(R.id.login_requst_success, ((UserRO) obj).getData()).sendToTarget();
                        ((UserRO) obj).show();
                    }
                });

    }

    /**
     * Reads the keys uid, accessToken, gender, screen_name and profile_image_url. Any key the
     * platform omits comes back as null from Map.get.
     */
    public ThirdLoginRequest buildThirdLoginRequest(SHARE_MEDIA umShareMedia, Map<String, String> result) {
        ThirdLoginRequest request = new ThirdLoginRequest();
        UserUpdateRequest  updateRequest = new UserUpdateRequest();

        String id = result.get("uid");
        String token = result.get("accessToken");
        String sex = result.get("gender");
        String nickName = result.get("screen_name");
        String headUrl = result.get("profile_image_url");
        // Stays "-" only for platforms other than SINA, QQ and WEIXIN.
        String city = "-";
        // 新浪有位置信息
        if (umShareMedia == SHARE_MEDIA.SINA) {
            city = result.get("location");
        } else if (umShareMedia == SHARE_MEDIA.QQ) {
            // String concatenation: province "广东" plus city "深圳" gives "广东深圳". A missing key is
            // appended as the text "null".
            city = result.get("province") + result.get("city");
        } else if (umShareMedia == SHARE_MEDIA.WEIXIN) {
            city = result.get("province") + result.get("city");
        }
        updateRequest.setChannel(umShareMedia.toString());
        // True only when gender is exactly "女". Any other value, including null, gives false.
        updateRequest.setSex("女".equals(sex));
        updateRequest.setNickname(nickName);
        updateRequest.setHeadportrait(headUrl);

        // 手机号码
        updateRequest.setCellphonenumber(id);

        // The password is the platform uid, encrypted the same way as totalData below.
        updateRequest.setPassword(new RsaEncryptor().encrypt(id));

        updateRequest.setPlatform("Android");
        UserInfo userInfo = new UserInfo();
        userInfo.setCity(city);
        updateRequest.setUserInfo(userInfo);
        // 设备令牌
        updateRequest.setDevicetokens(PushManager.getPushToken());


        request.setUsers(updateRequest);
        request.setAccessToken(token);
        // Joins the fields in a fixed order, so reordering or adding a field changes the resulting
        // check value.
        String str = updateRequest.getCellphonenumber() + updateRequest.getPassword() + updateRequest.getDevicetokens() + updateRequest.getHeadportrait()
                + updateRequest.getNickname() + updateRequest.getSex() + updateRequest.getUserInfo().getCity() + request.getAccessToken();
        // The TextValue hash is turned into decimal text: a hash of -12345 becomes "-12345". That
        // text is logged and then encrypted into totalData.
        int value = new TextValue(str).hashCode();
        String strValue = String.valueOf(value);
        Logger.logError(strValue);
        request.setTotalData(new RsaEncryptor().encrypt(strValue));
        return request;
    }

}
