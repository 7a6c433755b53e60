// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.aidl;

import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/** A response that callers in another process read through blocking getters. */
public interface RemoteContracts {

    int getHttpCode() throws RemoteException;

    String getDesc() throws RemoteException;

    Map<String, List<String>> getHeaders() throws RemoteException;

    RemoteResult getResult() throws RemoteException;

    void cancel() throws RemoteException;

    /** Base of the implementations. */
    abstract class Stub implements RemoteContracts {
    }
}
