// Stand-in for the Umeng share SDK 4.x (com.umeng.socialize.sso), which no Maven registry serves.
// A platform handler: added to the global SocializeConfig; tells whether the platform's app is
// installed on the device (looked up in the PackageManager).
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    protected final Context context;
    protected final String appId;
    protected final String appKey;

    protected UMSsoHandler(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public abstract SHARE_MEDIA getTargetPlatform();

    public abstract int getRequestCode();

    /** The package of the platform's own app. */
    protected abstract String clientPackage();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public boolean isClientInstalled() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
