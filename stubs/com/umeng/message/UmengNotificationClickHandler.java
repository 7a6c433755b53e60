// Stand-in for the Umeng push SDK (com.umeng.message), which no Maven registry serves in the API
// this app uses. The app subclasses it; PushAgent hands notification clicks to it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called when the user opens a notification whose action is the app's own ("go_custom"). */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
