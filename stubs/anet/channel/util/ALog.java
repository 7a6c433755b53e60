// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anet.channel.util;

import android.util.Log;

public class ALog {

    public static void w(String tag, String msg, String seq, Throwable e) {
        Log.w(tag, seq == null ? msg : "[seq:" + seq + "]" + msg, e);
    }
}
