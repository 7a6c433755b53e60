// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.entity;

/** Settings of one request. */
public class RequestConfig {

    private final long timeout;

    public RequestConfig(long timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    /** How long a caller waits for the response, in milliseconds. */
    public long getTimeout() {
        return timeout;
    }
}
