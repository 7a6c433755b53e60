/*
 * Callable that asks ChannelManager for the network status of the held Context. It boxes the int
 * so the check can run on an executor and be read back through a Future.
 */
package anetwork.channel;

import android.content.Context;

import java.util.concurrent.Callable;

class ContextCallable implements Callable {
    final Context context;
    final ChannelManager owner;

    ContextCallable(ChannelManager channelManager, Context context) {
        this.owner = channelManager;
        this.context = context;
    }

    public Object call() throws Exception {
        return loadStatus();
    }

    /**
     * The static ChannelManager call takes the owner explicitly, since this class holds it only as
     * a field.
     */
    public Integer loadStatus() throws Exception {
        return Integer.valueOf(ChannelManager.getNetworkStatus(this.owner, this.context));
    }
}
