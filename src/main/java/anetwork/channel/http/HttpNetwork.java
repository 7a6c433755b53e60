/*
 * Network entry point that passes the context and the fixed type value 0 to NetworkBase.
 */
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.aidl.callback.NetworkBase;

public class HttpNetwork extends NetworkBase {
    protected final static String TAG = "ANet.HttpNetwork";

    public HttpNetwork(Context context) {
        super(context, 0);
    }

}
