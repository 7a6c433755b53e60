// Stand-in for the Umeng share SDK 4.x (com.umeng.socialize.sso), which no Maven registry serves.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QZONE;
    }

    @Override
    public int getRequestCode() {
        return 5657;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }
}
