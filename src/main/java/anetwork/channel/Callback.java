/*
 * Empty marker interface; each listener in ChannelListeners extends it, so ChannelConnector's
 * async sendRequest accepts any of them.
 */
package anetwork.channel;

public interface Callback {
}
