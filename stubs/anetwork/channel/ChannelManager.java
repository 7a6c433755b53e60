// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call
// (ContextCallable, NetworkStatusThread, NotifyThread): the network status read from
// ConnectivityManager (0 unconnected, 1 unauthorized, 2 connected) and status words for listeners.
package anetwork.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

public class ChannelManager {

    public interface StatusListener {
        void onStatus(String status);
    }

    final Context context;
    final String statusKey;
    final List<StatusListener> listeners = new CopyOnWriteArrayList<StatusListener>();
    volatile Map pendingRequests = new ConcurrentHashMap();

    public ChannelManager(Context context, String statusKey) {
        this.context = context;
        this.statusKey = statusKey;
    }

    /** Reads the status through ContextCallable on its own thread, kept under the key until it answers. */
    int queryNetworkStatus(String key) {
        FutureTask<Integer> task = new FutureTask<Integer>(new ContextCallable(this, context));
        pendingRequests.put(key, task);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            return 0;
        } finally {
            pendingRequests.remove(key);
        }
    }

    static int getNetworkStatus(ChannelManager owner, Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) return 0;
        if (info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED) return 1;
        return info.isConnected() ? 2 : 0;
    }

    static void notifyStatus(List<StatusListener> listeners, String status) {
        for (StatusListener l : listeners) l.onStatus(status);
    }

    /** One notifier thread a latch count: each records its key as pending and counts down. */
    static void startNotifiers(ChannelManager owner, CountDownLatch latch) {
        Notifier notifier = new Notifier(owner, latch);
        for (long i = latch.getCount(); i > 0; i--) new NotifyThread(notifier, "notify-" + i).start();
    }

    static final class Notifier {
        final ChannelManager owner;
        final CountDownLatch latch;

        Notifier(ChannelManager owner, CountDownLatch latch) {
            this.owner = owner;
            this.latch = latch;
        }

        void dispatch(String key) {
            owner.pendingRequests.put(key, Boolean.TRUE);
            latch.countDown();
        }
    }

    /** Tells the listeners that the connection is up once every notifier has run. */
    static final class LatchThread extends Thread {
        final List<StatusListener> listeners;
        final CountDownLatch latch;

        LatchThread(List<StatusListener> listeners, CountDownLatch latch) {
            this.listeners = listeners;
            this.latch = latch;
        }

        public void run() {
            try {
                latch.await();
                notifyStatus(listeners, "NETWORK_CONNECTED");
            } catch (InterruptedException ignored) {
            }
        }
    }
}
