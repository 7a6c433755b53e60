// Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x API), which no Maven registry serves.
// The global configuration that keeps the platform handlers added with addToSocialSDK/setSsoHandler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new LinkedHashMap<SHARE_MEDIA, UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        // A second handler for the same platform replaces the first but keeps the first one's
        // place in the order.
        handlers.put(handler.getTargetPlatform(), handler);
    }

    /** The handler added for this request code (e.g. 5658 QQ, 10086 WeChat, 5668 Sina), or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /**
     * Removes the listeners registered on the service; the stand-in keeps none beyond the single
     * call each listener was passed to, so there is nothing to remove.
     */
    public void cleanListeners() {
    }
}
