// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.aidl.callback;

import android.content.Context;

/** Base of the network implementations; type 0 is HTTP. */
public class NetworkBase {

    protected final Context context;
    protected final int type;

    public NetworkBase(Context context, int type) {
        this.context = context;
        this.type = type;
    }
}
