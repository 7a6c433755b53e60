// Stand-in for the Umeng push SDK (com.umeng.message), which no Maven registry serves in the API
// this app uses. Click tracking reports to Umeng's servers in the real SDK; here it is a no-op.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
    }
}
