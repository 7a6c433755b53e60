// Stand-in for the Umeng push SDK (com.umeng.message, the 1.x UmengRegistrar), which no Maven
// registry serves. Answers the device token that PushAgent's registration stored for this app.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** The device token of the last successful registration, or "" before any. */
    public static String getRegistrationId(Context context) {
        return PushAgent.storedToken(context);
    }
}
