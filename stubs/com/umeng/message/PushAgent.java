// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent), which no Maven registry serves in
// the API this app uses. There is no push server: registration gives this install a device token
// (kept in the app's preferences), and a test or the start hands messages over with
// deliverCustomMessage / clickNotification, which reach the handlers the app registered.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean enabled = true;
    private boolean debugMode;
    private int notificationPlaySound;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Application (a new process, or a new test) gets a fresh agent.
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setNotificationPlaySound(int mode) {
        this.notificationPlaySound = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** Reports the app start to Umeng's statistics in the real SDK; nothing to do here. */
    public void onAppStart() {
    }

    /** Registers this install; the callback gets its device token on the main looper. */
    public void register(final IUmengRegisterCallback callback) {
        // Unlike Umeng's SDK, which gets the token from its server and can report failure through
        // onFailure, this always succeeds and never calls onFailure.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, "");
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        final String deviceToken = token;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    /** The 1.x form (SplashActivity): switches push on and registers. */
    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
        register(callback);
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean on, final IUmengCallback callback) {
        // This always reports success, while Umeng's SDK switches push on its server and can call
        // onFailure.
        enabled = on;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    static String storedToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    private static synchronized PushAgent receiver() {
        PushAgent agent = instance;
        if (agent == null || !agent.enabled || storedToken(agent.context).length() == 0) {
            return null;
        }
        return agent;
    }

    /**
     * Test-facing: delivers a custom (silent) message to the registered UmengMessageHandler, on the
     * calling thread, as the push channel would. Returns false when nothing receives it (no
     * registered agent, push disabled, or no handler set).
     */
    public static boolean deliverCustomMessage(UMessage msg) {
        PushAgent agent = receiver();
        if (agent == null || agent.messageHandler == null) {
            return false;
        }
        msg.display_type = UMessage.DISPLAY_TYPE_CUSTOM;
        agent.messageHandler.dealWithCustomMessage(agent.context, msg);
        return true;
    }

    /**
     * Test-facing: the user opens the notification of this message; the registered
     * UmengNotificationClickHandler gets it (dealWithCustomAction). Returns false when nothing
     * receives it.
     */
    public static boolean clickNotification(UMessage msg) {
        PushAgent agent = receiver();
        if (agent == null || agent.notificationClickHandler == null) {
            return false;
        }
        msg.after_open = "go_custom";
        agent.notificationClickHandler.dealWithCustomAction(agent.context, msg);
        return true;
    }
}
