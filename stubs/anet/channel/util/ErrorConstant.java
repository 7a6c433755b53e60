// Stand-in for the Taobao/Umeng network SDK (anet.channel / anetwork.channel), which ships inside
// Umeng push AARs and no Maven registry serves; only what the tree's own anetwork/ files call.
package anet.channel.util;

public class ErrorConstant {

    /** The message for a status or error code. */
    public static String getErrMsg(int code) {
        if (code >= 200 && code < 300) {
            return "SUCCESS";
        }
        return code > 0 ? "HTTP ERROR " + code : "NETWORK ERROR " + code;
    }
}
