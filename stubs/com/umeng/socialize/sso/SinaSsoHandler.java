// Stand-in for the Umeng share SDK 4.x (com.umeng.socialize.sso), which no Maven registry serves.
// Created without a context, so it cannot look for the Weibo app and reports it as not installed.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(null, null, null);
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }

    @Override
    public int getRequestCode() {
        return 5668;
    }

    @Override
    protected String clientPackage() {
        return "com.sina.weibo";
    }
}
