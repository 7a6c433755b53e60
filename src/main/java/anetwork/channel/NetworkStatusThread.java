/*
 * Thread that checks the owning ChannelManager's network status for its statusKey and reports the
 * outcome to the owner's listeners. A backgrounded app gets only the BACKGROUND ACTIVITY notice.
 * Status 2 resets pendingRequests and passes one latch with a count of 21 to the notifiers and to
 * a LatchThread. Status 1 and status 0 send their unauthorized and unconnected notices, and any
 * other value sends nothing.
 */
package anetwork.channel;

import anet.channel.GlobalAppRuntimeInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

final class NetworkStatusThread extends Thread {
    final ChannelManager owner;

    NetworkStatusThread(ChannelManager channelManager) {
        this.owner = channelManager;
    }

    public void run() {
        // The query runs even when the app is backgrounded, but its result is then discarded.
        int queryNetworkStatus = this.owner.queryNetworkStatus(this.owner.statusKey);
        boolean isForeground = !GlobalAppRuntimeInfo.isAppBackground();
        if (!isForeground) {
            ChannelManager.notifyStatus(this.owner.listeners, "BACKGROUND ACTIVITY");
        } else if (queryNetworkStatus == 2) {
            // The map is replaced before startNotifiers runs, so the notifiers start from an empty
            // pendingRequests map.
            this.owner.pendingRequests = new ConcurrentHashMap();
            CountDownLatch countDownLatch = new CountDownLatch(21);
            ChannelManager.startNotifiers(this.owner, countDownLatch);
            new ChannelManager.LatchThread(this.owner.listeners, countDownLatch).start();
        } else if (queryNetworkStatus == 1) {
            ChannelManager.notifyStatus(this.owner.listeners, "NETWORK_UNAUTHROIZED");
        } else if (queryNetworkStatus == 0) {
            ChannelManager.notifyStatus(this.owner.listeners, "NETWORK_UNCONNECTED");
        }
    }
}
