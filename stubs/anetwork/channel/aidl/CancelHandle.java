// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.aidl;

import android.os.RemoteException;

/** Cancels a request in flight. */
public interface CancelHandle {

    void cancel(boolean mayInterruptIfRunning) throws RemoteException;
}
