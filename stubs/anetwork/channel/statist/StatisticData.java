// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anetwork.channel.statist;

/** Timing figures of one request. */
public class StatisticData {
}
