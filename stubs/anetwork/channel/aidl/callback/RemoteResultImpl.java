// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.aidl.callback;

import anetwork.channel.aidl.RemoteResult;

/** A response body that can be dropped once the request has finished. */
class RemoteResultImpl implements RemoteResult {

    private volatile boolean cancelled;

    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
