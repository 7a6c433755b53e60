// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anet.channel.strategy.dispatch;

public class HttpDispatcher {

    private static final HttpDispatcher INSTANCE = new HttpDispatcher();

    private volatile boolean enabled = true;

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }
}
