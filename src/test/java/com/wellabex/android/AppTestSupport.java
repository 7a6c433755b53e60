package com.wellabex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.wellabex.android.entity.Users;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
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

    /** With {@link #hostTabs()}: TabHost and TabSpec as the framework has them (Robolectric's shadows never start a tab's activity). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** With {@link #hostTabs()}: a tab's activity knows its ActivityGroup (Robolectric's getParent answers only what a test set). */
    @Implements(Activity.class)
    public static class TabChildActivity extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity set = super.getParent();
            return set != null ? set : (Activity) ReflectionHelpers.getField(real, "mParent");
        }
    }

    /**
     * Lets an ActivityGroup start its tabs' activities (the launcher's TabHost): a test class with
     * {@code @Config(shadows = {RealTabHost.class, RealTabSpec.class, TabChildActivity.class})} calls this before it starts
     * one. Robolectric's ActivityThread has no system context, which ActivityThread.startActivityNow
     * asks for the SDK sandbox package name: it gets one whose package manager answers that question.
     */
    public static void hostTabs() throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        final Object roboPm = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "getPackageManager");
        Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
        Object answering = Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] {ipm}, (proxy, m, args) ->
                "getSdkSandboxPackageName".equals(m.getName()) ? "com.android.sdksandbox" : m.invoke(roboPm, args));
        PackageManager pm = ReflectionHelpers.callConstructor(
                Class.forName("android.app.ApplicationPackageManager").asSubclass(PackageManager.class),
                ClassParameter.from(Class.forName("android.app.ContextImpl"), base), ClassParameter.from(ipm, answering));
        Context system = base.createConfigurationContext(base.getResources().getConfiguration());
        ReflectionHelpers.setField(system, "mPackageManager", pm);
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", system);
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
