// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.aidl;

/** The body of a response, handed to ChannelListeners.ServiceListener.onEvent. */
public interface RemoteResult {
}
