/*
 * Turns a platform profile map into a ThreedLoginBean and then into the form pairs for the
 * third-party login request. parseUserInfo reads different keys per platform and turns the sex
 * value into an int. The caller then fills the remaining fields, including the RSAUtils used for
 * totalData, before calling buildParams. buildParams joins the bean's values into one string,
 * hashes it with HashCodeUtil, encrypts the hash as totalData and sends it next to the plain
 * fields.
 */
package com.wellabex.android.common.task.login;

import com.wellabex.android.utils.HashCodeUtil;
import com.wellabex.android.utils.RSAUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequestParams {

    /**
     * 获取用户信息
     */
    public ThreedLoginBean parseUserInfo(SHARE_MEDIA platform, Map<String, Object> info) {
        // For any platform other than SINA, QQ or WEIXIN the bean comes back with defaults only:
        // null strings and sex 0.
        ThreedLoginBean threedLoginBean = new ThreedLoginBean();
        if (platform == SHARE_MEDIA.SINA) {
            // Sina gives gender as an Integer: 1 becomes 0 and any other value becomes 1; a
            // missing key fails when the null is unboxed.
            threedLoginBean.setSex((Integer)info.get("gender") == 1 ? 0 : 1);
            threedLoginBean.setNickname((String)info.get("screen_name"));
            threedLoginBean.setHeadPortrait((String) info.get("profile_image_url"));
            // Only SINA takes its token from the profile map; for QQ and WEIXIN the caller
            // overrides it with the authorization token.
            threedLoginBean.setAccessToken((String) info.get("access_token"));
            threedLoginBean.setCity((String)info.get("location"));
        } else if (platform == SHARE_MEDIA.QQ) {
            // QQ gives gender as text: "女" becomes 1, and any other value, including a missing
            // key, becomes 0.
            threedLoginBean.setSex("女".equals(info.get("gender")) ? 1 : 0);
            threedLoginBean.setNickname((String) info.get("screen_name"));
            threedLoginBean.setHeadPortrait((String) info.get("profile_image_url"));
            // Province and city are joined with no separator, so "A" and "B" give "AB"; a missing
            // part appears as the text null.
            threedLoginBean.setCity(((String) info.get("province") + (String) info.get("city")));
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            // Same mapping as SINA but read from the "sex" key: 1 becomes 0 and anything else
            // becomes 1.
            threedLoginBean.setSex((Integer)info.get("sex") == 1 ? 0 : 1);
            threedLoginBean.setNickname((String)info.get("nickname"));
            threedLoginBean.setHeadPortrait((String)info.get("headimgurl"));
            threedLoginBean.setCity(((String) info.get("province") + (String) info.get("city")));
        }
        return threedLoginBean;
    }

    /**
     * 构造请求参数
     */
    public List<NameValuePair> buildParams(ThreedLoginBean threedLoginBean) {
        // The field order here fixes the hashed string, so reordering or adding a field changes
        // totalData; sex is appended as decimal digits and null fields as the text null.
        String paramStr = threedLoginBean.getCellphone() + threedLoginBean.getPassword() + threedLoginBean.getDeviceToken()
                + threedLoginBean.getHeadPortrait()  + threedLoginBean.getNickname()
                + threedLoginBean.getSex() + threedLoginBean.getCity() + threedLoginBean.getAccessToken();
        HashCodeUtil paramHashUtil = new HashCodeUtil(paramStr);
        // The int may be negative, and String.valueOf keeps the sign, so -42 is encrypted as
        // "-42".
        int paramHash = paramHashUtil.hashCode();
        // Requires setRsaUtils to have been called first; otherwise getRsaUtils returns null and
        // this line throws.
        String totalData = threedLoginBean.getRsaUtils().encryptWithBuiltinKey(String.valueOf(paramHash));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Each field the hash covers is also sent in plain form under these form names, in the
        // same order as in paramStr.
        params.add(new BasicNameValuePair("user.cellphonenumber", threedLoginBean.getCellphone()));
        params.add(new BasicNameValuePair("user.password", threedLoginBean.getPassword()));
        params.add(new BasicNameValuePair("user.devicetokens", threedLoginBean.getDeviceToken()));
        params.add(new BasicNameValuePair("userInfo.headportrait", threedLoginBean.getHeadPortrait()));
        params.add(new BasicNameValuePair("userInfo.nickname", threedLoginBean.getNickname()));
        params.add(new BasicNameValuePair("userInfo.sex", String.valueOf(threedLoginBean.getSex())));
        params.add(new BasicNameValuePair("userInfo.city", threedLoginBean.getCity()));
        params.add(new BasicNameValuePair("accessToken", threedLoginBean.getAccessToken()));
        params.add(new BasicNameValuePair("totalData", totalData));
        return params;
    }

    /**
     * Inner, non-static class, so each bean is tied to a LoginRequestParams instance;
     * parseUserInfo creates it and the caller completes it through the setters.
     */
    public class ThreedLoginBean {

        private String cellphone;
        private String password;
        private String deviceToken;
        private String headPortrait;
        private String nickname;
        /**
         * Holds the 0 or 1 produced by parseUserInfo; defaults to 0 when no platform branch ran.
         */
        private int sex;
        private String city;
        private String accessToken;
        private RSAUtils rsaUtils;

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public RSAUtils getRsaUtils() {
            return rsaUtils;
        }

        public void setRsaUtils(RSAUtils rsaUtils) {
            this.rsaUtils = rsaUtils;
        }
    }
}
