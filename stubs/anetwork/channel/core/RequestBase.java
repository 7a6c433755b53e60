// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.core;

import android.content.Context;

/** Base of the request implementations; type 0 is HTTP. */
public class RequestBase {

    protected final Context context;
    protected int type;

    public RequestBase(Context context) {
        this.context = context;
    }
}
