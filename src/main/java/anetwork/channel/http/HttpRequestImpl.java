/*
 * Request that sets the inherited type field to 0 after base setup.
 */
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.core.RequestBase;

public class HttpRequestImpl extends RequestBase {

    public HttpRequestImpl(Context context) {
        super(context);
        this.type = 0;
    }


}
