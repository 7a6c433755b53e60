/*
 * Wraps the Umeng push agent in a singleton that keeps the device token and turns incoming pushes
 * into navigation and broadcasts. The constructor loads the cached token from preferences.
 * initPush must run before enable or disable, since it creates the agent, installs both handlers
 * and registers, saving a new token on success. Notification clicks carry a JSON payload whose
 * go_type picks a column, video, script or web page screen for res_id; video and script details
 * are fetched over HTTP first. Silent messages are handled on the main thread and lead to toasts,
 * a delayed version broadcast, logout or red-dot broadcasts.
 */
package com.wellabex.android.helper;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ScriptRO;
import com.wellabex.android.http.model.result.VideoListRO;
import com.wellabex.android.http.script.ScriptParser;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.ScriptMvActivity;
import com.wellabex.android.ui.VideoPlayHPActivity;
import com.wellabex.android.ui.VideoPlayLiveActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.ui.VideoPlayVRActivity;
import com.wellabex.android.ui.WebActivity;
import com.wellabex.android.util.Logger;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.UserStore;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushManager {

    /**
     * Null until initPush assigns it; disable and enable dereference it.
     */
    private PushAgent pushAgent;

    private static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";

    /**
     * Created on the first getInstance call; the application passed on later calls is ignored.
     */
    private static PushManager instance = null;
    private Application application;
    /**
     * Static so getPushToken works without an instance; it stays empty until a PushManager is
     * constructed and is replaced when registration succeeds.
     */
    private static String pushToken = "";

    public static String getPushToken() {
        return pushToken;
    }

    public static PushManager getInstance(Application application) {
        if (instance == null) {
            instance = new PushManager(application);
        }

        return instance;
    }

    private PushManager(Application application) {
        this.application = application;
        // Token from an earlier successful registration, so a value is available before this run's
        // register callback arrives; an empty string if none was saved.
        pushToken = (String) SharedPreferencesUtils.getValue(application, "push_token", "");
    }

    public void initPush() {
        pushAgent = PushAgent.getInstance(application);
        pushAgent.setDebugMode(true);
        pushAgent.setNotificationClickHandler(notificationClickHandler);
        pushAgent.setMessageHandler(messageHandler);

        pushAgent.setNotificationPlaySound(0);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.logError("友盟推送token:>" + deviceToken);
                // Saved under the same key the constructor reads, so the next process start begins
                // with this token.
                SharedPreferencesUtils.putValue(application, "push_token", deviceToken);
                PushManager.pushToken = deviceToken;

            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged; pushToken keeps whatever the constructor loaded.
                Logger.logError("友盟推送注册失败:>" + s + "\n" + s1);
            }
        });

    }

    /**
     * 没有前台Activity时需添加Intent.FLAG_ACTIVITY_NEW_TASK
     * */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        // Runs when the user taps a notification with a custom action. The top activity is read
        // once and reused by the asynchronous callbacks below; when it is null, screens start from
        // the handler's context instead.
        @Override
        public void dealWithCustomAction(final Context context, UMessage msg) {
            Logger.logError("收到推送->" + msg.custom);
            final Activity activity = ActivityStack.getTopActivity();
            try {
                //{"go_type":1,"res_id":"586c4a942fc4953b41000134"}
                //go_type  1 视频 2栏目 3剧本 4直播 5网页
                JSONObject jsonObject = new JSONObject(msg.custom);
                // getInt and getString throw on a missing key or wrong type; the outer catch logs
                // it and the click is dropped.
                int goType = jsonObject.getInt("go_type");
                String resId = jsonObject.getString("res_id");
                // An empty res_id ends handling for every go_type.
                if (TextUtils.isEmpty(resId))
                    return;
                // go_type values other than 1 to 5 match no branch and are ignored.
                if (goType == 2) {
                    // The column entity carries only the column id taken from res_id.
                    VideoColumn videoColumn = new VideoColumn();
                    videoColumn.setColumnid(resId);
                    Intent intent = new Intent(context, ColumnGenericActivity.class);
                    intent.putExtra("KEY_CLUMN", videoColumn);
                    if (activity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        activity.startActivity(intent);
                    }
                } else if (goType == 1 | goType == 4) {
                    // The preceding non-short-circuit | gives the same result as || here, so go
                    // types 1 and 4 both fetch the video by res_id from /video/push.
                    HttpRequest.HttpClient.post("/video/push").params(resId).parseAs(VideoListRO.class).prepare().enqueue(new HttpRequest.HttpCallback() {
                        @Override
                        protected void onSuccess(Object data) {
                            VideoListRO result = (VideoListRO) data;
                            // Only the first video in the list is used. An empty list yields no
                            // video.
                            Video mVideo = result.getData().isEmpty() ? null : result.getData().get(0);
                            if (mVideo != null) {
                                Intent intent = new Intent(context, VideoPlayNormalActivity.class);
                                // isvr picks the player: 1 VR, 2 VideoPlayHPActivity, 3 live,
                                // anything else the normal player. The checks test distinct
                                // values, so at most one replaces the default; for example isvr 3
                                // opens VideoPlayLiveActivity.
                                if (mVideo.getIsvr() == 1) {//VR视频
                                    intent = new Intent(context, VideoPlayVRActivity.class);
                                }
                                if (mVideo.getIsvr() == 2) {
                                    intent = new Intent(context, VideoPlayHPActivity.class);
                                }
                                if (mVideo.getIsvr() == 3) {//直播
                                    intent = new Intent(context, VideoPlayLiveActivity.class);
                                }
                                // The video is passed as Serializable (entity.Video is), which
                                // selects the Serializable overload of putExtra.
                                intent.putExtra("values", (java.io.Serializable) mVideo);
                                if (activity == null) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                    activity.startActivity(intent);
                                }
                            }
                        }

                        @Override
                        protected void showError(HttpException e) {
                            // Request errors are reported through HttpException.show, and no
                            // screen opens.
                            e.show();
                        }

                        @Override
                        protected boolean isCancelled() {
                            return false;
                        }
                    });
                } else if (goType == 3) {//3剧本
                    // A script opens only from a running activity, which serves as both context
                    // and launcher; with none, the push is ignored.
                    if (activity == null) {
                        return;
                    }
                    if (!UserStore.hasUser()) {
                        // Without a signed-in user the login window opens and handling stops here,
                        // so this push does not open the script.
                        activity.startActivity(new Intent(activity, LoginWindows.class));
                        return;
                    }

                    // The parsed result is cast to ScriptRO in onSuccess, and its data goes to
                    // ScriptMvActivity under "script".
                    HttpRequest.HttpClient.post("/script/details")
                            .params(resId)
                            .parseWith(new ScriptParser())
                            .prepare()
                            .enqueue(new HttpRequest.HttpCallback() {

                                @Override
                                protected boolean isCancelled() {
                                    return false;
                                }

                                @Override
                                protected void onSuccess(Object data) {
                                    Intent intent = new Intent(activity, ScriptMvActivity.class);
                                    intent.putExtra("script", ((ScriptRO) data).getData());
                                    activity.startActivity(intent);
                                }

                                @Override
                                protected void showError(HttpException e) {
                                    e.show();
                                }

                            });
                } else if (goType == 5) {
                    if (!resId.startsWith("http://") && !resId.startsWith("https://")) {
                        resId = "http://" + resId;
                    }
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", resId);
                    if (activity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        activity.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // Parsing or launch failures are printed, and the click is otherwise ignored.
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles silent custom messages; getNotification only delegates to the default, so
     * notification display is unchanged.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, UMessage uMessage) {
            return super.getNotification(context, uMessage);
        }

        /**
         * 自定义消息的回调方法
         */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // The work is posted to the main Looper whatever thread delivers the message, so the
            // Toasts and the no-arg Handler created inside run on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Every custom message is reported as clicked before its content is checked.
                    UTrack.getInstance(application).trackMsgClick(msg);
                    if (msg.custom != null) {
                        Logger.logError("===收到静谧推送:" + msg.custom);
                        // A payload starting with { is treated as JSON and returns once its type
                        // is handled, so it never reaches the string checks. If parsing or reading
                        // type throws, the trace is printed and control falls through to those
                        // checks, none of which can then match.
                        if (msg.custom.startsWith("{"))
                            try {
                                JSONObject json = new JSONObject(msg.custom);
                                if (json.getString("type").equals("kpieVersionData")) {
                                    // The version payload is broadcast unchanged under
                                    // versionMessage 5000 ms later, on the main thread because
                                    // this Handler binds to the main Looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent("kpie_version_push_success");
                                            intent.putExtra("versionMessage", msg.custom);
                                            application.sendBroadcast(intent);
                                        }
                                    }, 5000);
                                }
                                if(json.getString("type").equals("jifen")){
                                    // The toast joins eventName and fenshu with no separator; for
                                    // eventName "sign" and fenshu "5" it shows sign5.
                                    Toast.makeText(context, json.getString("eventName")+json.getString("fenshu"), Toast.LENGTH_LONG).show();
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        // A plain logout message clears the stored user, broadcasts user_logout
                        // and, if an activity is on the stack, opens the login screen from it.
                        if (msg.custom.equals("logout")) {//在其他设备上登录了
                            Toast.makeText(context, "您的账号在其他设备上登录了O口O!", Toast.LENGTH_LONG).show();
                            UserStore.clearUser();
                            Intent intent = new Intent();
                            intent.setAction("user_logout");
                            KpieApplication.getInstance().sendBroadcast(intent);
                            Activity activity = ActivityStack.getTopActivity();
                            if (activity != null) {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }
                        // Each string check is independent, but a payload equals at most one of
                        // them.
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

    };

    // 关闭推送
    public void disable() {
        // Requires initPush to have run, as pushAgent is assigned only there.
        pushAgent.disable(switchCallback);
    }

    // 打开推送
    public void enable() {
        pushAgent.enable(switchCallback);
    }

    /**
     * Shared by disable and enable, so its log lines do not say which switch succeeded or failed.
     */
    IUmengCallback switchCallback = new IUmengCallback() {
        @Override
        public void onSuccess() {
            Logger.logError("友盟推送关闭/打开成功");
        }

        @Override
        public void onFailure(String s, String s1) {
            Logger.logError("友盟推送关闭/打开失败" + s + "" + s1);
        }
    };

}
