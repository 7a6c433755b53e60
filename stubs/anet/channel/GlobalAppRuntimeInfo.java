// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anet.channel;

import anet.channel.util.ProxySetting;

public class GlobalAppRuntimeInfo {

    private static volatile boolean background;
    private static volatile ProxySetting proxySetting;

    public static boolean isAppBackground() {
        return background;
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    /** null removes the proxy. */
    public static void setProxySetting(ProxySetting setting) {
        proxySetting = setting;
    }
}
