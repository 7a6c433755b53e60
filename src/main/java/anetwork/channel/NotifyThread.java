/*
 * Thread that runs a Notifier's dispatch for one key, keeping that dispatch off the thread that
 * creates it.
 */
package anetwork.channel;

final class NotifyThread extends Thread {
    final String key;
    final ChannelManager.Notifier owner;

    NotifyThread(ChannelManager.Notifier notifier, String key) {
        this.owner = notifier;
        this.key = key;
    }

    public void run() {
        this.owner.dispatch(this.key);
    }
}
