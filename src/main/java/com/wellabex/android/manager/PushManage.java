/*
 * Wraps the Umeng push SDK as a lazily created singleton bound to the first Application it is
 * given. initialize must run before enablePush or disablePush, since it creates the PushAgent,
 * installs the click and message handlers and registers the device, storing the returned token
 * both in shared preferences and in the static token. Notification clicks may open a column
 * screen, while custom messages are handled on the main thread and turned into toasts, broadcasts
 * or a forced return to login.
 */
package com.wellabex.android.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.utils.Log;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.utils.UserUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushManage {

    private PushAgent pushAgent;
    /**
     * Static so getToken works without an instance; it is the empty string until a constructor
     * loads a saved value or registration succeeds.
     */
    static String token = "";

    /**
     * CALLBACK_RECEIVER_ACTION
     */
    private static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";

    public static String getToken() {
        return token;
    }

    private static PushManage instance = null;

    public static PushManage getInstance(Application application) {
        if (null == instance) {
            instance = new PushManage(application);
        }
        return instance;
    }

    Application application;

    private PushManage(Application application) {
        this.application = application;
        // Restores the token saved by an earlier successful registration, or empty if none was
        // saved.
        token = (String) SharedPreferencesUtils.getValue(application, "push_token", "");
    }

    public void initialize() {
        pushAgent = PushAgent.getInstance(application);
        pushAgent.setDebugMode(true);
        pushAgent.setNotificationClickHandler(clickHandler);
        pushAgent.setMessageHandler(messageHandler);
        pushAgent.setNotificationPlaySound(0);
        // Registration reports back through this callback; the token changes only in onSuccess,
        // and a failure only logs, leaving the previous token in place.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token
                Log.d("友盟推送token:>" + deviceToken);
                SharedPreferencesUtils.putValue(application, "push_token", deviceToken);
                token = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("友盟推送注册失败:>" + s + "\n" + s1);
            }
        });
    }


    UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            //点击通知时的自定义行为
            Log.d("收到推送->" + uMessage.custom);
            try {
                // Expects JSON with a type; a missing key or malformed text throws and is only
                // printed, so the click then does nothing.
                JSONObject json = new JSONObject(uMessage.custom);
                if (json.getString("type").equals("column")) {
                    String columnId = json.getString("columnId");
                    // For example {"type":"column","columnId":"12"} opens ColumnGenericActivity
                    // with a VideoColumn whose id is 12 under the extra KEY_CLUMN; an empty id
                    // opens nothing.
                    if (!TextUtils.isEmpty(columnId)) {
                        VideoColumn videoColumn = new VideoColumn();
                        videoColumn.setColumnid(columnId);
                        Intent intent = new Intent(context, ColumnGenericActivity.class);
                        intent.putExtra("KEY_CLUMN", videoColumn);
                        Activity currentAct = ActivityManager.getCurrentActivity();

                        // Starting from the foreground activity keeps the screen in its task; with
                        // none, the plain context is not an Activity, so Android requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (currentAct != null) {
                            context = currentAct;
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // Runs the handling on the main thread, so the Toasts, startActivity and the inner
            // no-argument Handler, which binds to the creating thread's looper, all use the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // 统计此条消息的点击
                    UTrack.getInstance(application)
                            .trackMsgClick(msg);

                    if (msg.custom != null) {
                        Log.d("===收到静谧推送:" + msg.custom);
                        // JSON payloads return after handling, so they never reach the plain-text
                        // checks below; if parsing or a getString throws, control falls through,
                        // where text starting with { matches none of them.
                        if (msg.custom.startsWith("{")) {
                            try {
                                JSONObject json = new JSONObject(msg.custom);
                                if (json.getString("type").equals("kpieVersionData")) {
                                    // Delays the version broadcast by 5000 ms, passing the raw
                                    // message text as versionMessage.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Intent intent = new Intent("kpie_version_push_success");
                                            intent.putExtra("versionMessage", msg.custom);
                                            application.sendBroadcast(intent);
                                        }
                                    }, 5000);
                                }
                                if (json.getString("type").equals("jifen")) {
                                    // Shows eventName and fenshu joined with no separator.
                                    Toast.makeText(context, json.getString("eventName") + json.getString("fenshu"), Toast.LENGTH_LONG).show();
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Plain-text commands match exactly and case-sensitively; logout clears
                        // the stored user, broadcasts user_logout and opens LoginActivity only if
                        // some activity is current.
                        if (msg.custom.equals("logout")) {
                            Toast.makeText(context, "您的账号在其他设备上登录了O口O!", Toast.LENGTH_LONG).show();
                            UserUtils.clearUser();
                            //发送广播
                            Intent intent = new Intent();
                            intent.setAction("user_logout");
                            KpieApplication.getContext().sendBroadcast(intent);
                            //强制登陆
                            Activity activity = ActivityManager.getCurrentActivity();
                            if (activity != null) {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }
                        // showred and showActivityRed only send a broadcast with the named action.
                        if (msg.custom.equals("showred")) {
                            Intent intent = new Intent();
                            intent.setAction("kpieapp_show_reddot");
                            application.sendBroadcast(intent);
                        }

                        if (msg.custom.equals("showActivityRed")) {
                            Intent intent = new Intent();
                            intent.setAction("KPIE_APP_SHOW_NEW_ACTIVITY");
                            application.sendBroadcast(intent);
                        }
                    }
                }
            });
        }

        @Override
        public Notification getNotification(Context context, UMessage uMessage) {
            return super.getNotification(context, uMessage);
        }
    };

    /**
     * Shared by enablePush and disablePush; both outcomes are only logged.
     */
    IUmengCallback callback = new IUmengCallback() {

        @Override
        public void onSuccess() {
            Log.d("友盟推送关闭/打开成功");
        }

        @Override
        public void onFailure(String s, String s1) {
            Log.d("友盟推送关闭/打开失败" + s + s1);
        }
    };

    /**
     * 友盟推送开关
     */
    //关闭
    public void disablePush() {
        // Needs initialize to have run, since pushAgent is assigned only there.
        pushAgent.disable(callback);
    }

    //打开
    public void enablePush() {
        pushAgent.enable(callback);
    }

}
