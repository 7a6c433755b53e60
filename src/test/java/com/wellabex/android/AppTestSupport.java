package com.wellabex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellabex.android.entity.Users;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Shared steps of the app's Robolectric tests: the API server stand-in, waiting, logging in, reading screens. */
public final class AppTestSupport {
    private static StubServer server;
    private static int port;

    private AppTestSupport() {
    }

    /** Starts a fresh API server stand-in (state from the seed) on the same port as before and points the app at it. */
    public static StubServer startServer() {
        if (server != null) server.stop();
        server = StubServer.start(port);
        port = server.port();
        String host = "127.0.0.1:" + port;
        // The app's own host setting (SettingActivity's debug switch): the debugIP preference and ApiEndpoints.apiHost.
        SharedPreferencesUtils.putValue(RuntimeEnvironment.getApplication(), "debugIP", host);
        ApiEndpoints.apiHost = host;
        return server;
    }

    public static StubServer server() {
        return server;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads), or fails after 15 s. */
    public static void waitUntil(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.holds()) return;
            } catch (Exception e) {
                // not yet
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets posted and delayed main-thread work run for the given time. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Logs a seed user in on the server and keeps the answer as the app's current user, as the login screen does. */
    public static Users loginAs(String phone) {
        String id = server.state().userByPhone(phone).getString("userid");
        String token = server.state().startSession(id);
        Users u = com.alibaba.fastjson.JSON.parseObject(server.state().user(id).toJSONString(), Users.class);
        u.setToken(token);
        UserStore.saveUser(u);
        return u;
    }

    /**
     * Robolectric's bindService connects only a binder the test provides: this creates the real
     * service and hands its binder to every bindService for it (as the launcher binds its upload service).
     */
    public static <S extends Service> S provideService(Class<S> cls) {
        Application app = RuntimeEnvironment.getApplication();
        S service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
        return service;
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** All texts visible under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
