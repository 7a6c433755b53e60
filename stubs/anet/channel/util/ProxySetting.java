// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anet.channel.util;

public class ProxySetting {

    public final String host;
    public final int port;
    public final String userName;
    public final String password;

    private ProxySetting(String host, int port, String userName, String password) {
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public static ProxySetting get(String host, int port, String userName, String password) {
        return new ProxySetting(host, port, userName, password);
    }
}
