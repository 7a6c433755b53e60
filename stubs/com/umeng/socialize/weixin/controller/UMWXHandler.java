// Stand-in for the Umeng share SDK 4.x (com.umeng.socialize.weixin.controller), which no Maven
// registry serves. The WeChat handler; setToCircle(true) makes it the Moments (WEIXIN_CIRCLE) one.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }

    @Override
    public int getRequestCode() {
        return 10086;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }
}
