// Stand-in for the Umeng push SDK (com.umeng.message), which no Maven registry serves in the API
// this app uses. The app subclasses it; PushAgent hands delivered messages to it.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** Called for a message whose display type is "custom" (a silent message). */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** Builds the notification shown for a "notification" message from its title and text. */
    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .build();
    }
}
