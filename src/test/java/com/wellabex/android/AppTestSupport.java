/*
 * Static helpers shared by the app's Robolectric tests, all working on one Robolectric application
 * and its main looper. startServer must run first: it keeps the running StubServer in a static
 * field that loginAs and server() read, and writes its host into both places the app takes the API
 * host from. The waiting helpers pump the main looper in a loop, because answers and background
 * results reach it from other threads. hostTabs prepares the ActivityThread so that showTab can
 * start a tab's activity, and find, texts and nextStarted read what screens show and start.
 */
package com.wellabex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.wellabex.android.entity.Users;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Shared steps of the app's Robolectric tests: the API server stand-in, waiting, logging in, reading screens. */
public final class AppTestSupport {
    /**
     * The running server, replaced on each startServer call; null until the first call.
     */
    private static StubServer server;
    /**
     * Starts at 0. After each start it holds the port the server reports, and the next startServer
     * passes it back to StubServer.start.
     */
    private static int port;

    private AppTestSupport() {
    }

    /** Starts a fresh API server stand-in (state from the seed) on the same port as before and points the app at it. */
    public static StubServer startServer() {
        // Stops the previous server first, so its port can be taken again by the new one.
        if (server != null) server.stop();
        server = StubServer.start(port);
        // Takes the port from the running server rather than the requested value, which is 0 on
        // the first call.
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

    /**
     * A check that waitUntil and waitForMedia may call many times; an exception thrown from it
     * counts as not yet true.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads), or fails after 15 s. */
    public static void waitUntil(String what, Condition condition) {
        // The deadline is wall-clock time, because idling runs what is due without moving the
        // looper's clock forward.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the main-thread work already due, such as callbacks posted from HTTP threads,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Returns as soon as the condition is true. An exception, such as a view not there
                // yet, is taken as false.
                if (condition.holds()) return;
            } catch (Exception e) {
                // not yet
            }
            // Checked after the condition, so a condition that holds on the last round still
            // passes; fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it, and keeps polling until the
                // condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Closes the activities a test started, as leaving them does, so that their late answers are dropped. */
    public static void close(List<ActivityController<?>> controllers) {
        // Controllers close in the order they were added. Pause, stop and destroy run as one
        // chain, so a failing stage skips the rest for that activity only.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /** Lets the start's AsyncTasks (the theme unpacking, run one after another) finish and deliver their results. */
    public static void finishStartWork() throws InterruptedException {
        // The latch is counted down by a task queued on AsyncTask's serial executor. That executor
        // runs tasks one after another, so this task runs only after every task queued before it.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Waits at most 15 s. The result of await is not checked, so a timeout falls through to
        // the idle below.
        done.await(15, java.util.concurrent.TimeUnit.SECONDS);
        // Delivers the finished tasks' results, which reach the main looper as posted messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted and delayed main-thread work run for the given time. */
    public static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs everything due in that time; for
        // example, 600 runs a post delayed by 500 ms.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Logs a seed user in on the server and keeps the answer as the app's current user, as the login screen does. */
    public static Users loginAs(String phone) {
        // The phone must belong to a seed user. The session is opened on the server state
        // directly, without an HTTP login.
        String id = server.state().userByPhone(phone).getString("userid");
        String token = server.state().startSession(id);
        // Copies the server's user record into the app's Users type by writing it out as JSON and
        // parsing it back, then adds the session token.
        Users u = com.alibaba.fastjson.JSON.parseObject(server.state().user(id).toJSONString(), Users.class);
        u.setToken(token);
        // From here UserStore.getUser returns this user, which the tests read back to compare user
        // ids.
        UserStore.saveUser(u);
        return u;
    }

    /**
     * Robolectric's bindService connects only a binder the test provides: this creates the real
     * service and hands its binder to every bindService for it (as the launcher binds its upload service).
     */
    public static <S extends Service> S provideService(Class<S> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // The service goes through onCreate before onBind is asked for its binder.
        S service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(app, cls);
        // Maps an intent equal to this one to the service's component and binder, so bindService
        // with it connects to the real binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
        return service;
    }

    /**
     * Lets an ActivityGroup start its tabs' activities (the launcher's TabHost): call it before the
     * group starts. Robolectric's ActivityThread has no system context, which
     * ActivityThread.startActivityNow asks for the SDK sandbox package name: it gets one whose
     * package manager answers that question.
     */
    public static void hostTabs() throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // Robolectric's package manager, to which every call except one is passed.
        final Object roboPm = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "getPackageManager");
        Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
        // A dynamic proxy of IPackageManager: getSdkSandboxPackageName gets a fixed name, and
        // every other method is invoked on roboPm with the same arguments.
        Object answering = Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] {ipm}, (proxy, m, args) ->
                "getSdkSandboxPackageName".equals(m.getName()) ? "com.android.sdksandbox" : m.invoke(roboPm, args));
        // Builds the framework's ApplicationPackageManager around the base context and the proxy,
        // through its (ContextImpl, IPackageManager) constructor.
        PackageManager pm = ReflectionHelpers.callConstructor(
                Class.forName("android.app.ApplicationPackageManager").asSubclass(PackageManager.class),
                ClassParameter.from(Class.forName("android.app.ContextImpl"), base), ClassParameter.from(ipm, answering));
        // A new context made from the base, so the package manager is set on it and not on the
        // application's own context.
        Context system = base.createConfigurationContext(base.getResources().getConfiguration());
        ReflectionHelpers.setField(system, "mPackageManager", pm);
        // Installing it as mSystemContext is the step startActivityNow reads, so it has to happen
        // before the group starts any tab.
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", system);
    }

    /**
     * The activity of the group's current tab, started and shown as the framework's TabHost does
     * for an intent tab (Robolectric's TabHost only records the current tab): through the group's
     * LocalActivityManager, its window in the tab content, the group as its parent. Needs {@link #hostTabs()}.
     */
    public static Activity showTab(ActivityGroup group) {
        // Finds the first TabHost under the group's window, depth first.
        TabHost host = find(group.getWindow().getDecorView(), TabHost.class);
        TabHost.TabSpec spec = shadowOf(host).getCurrentTabSpec();
        // Starts the tab's activity under its tag; the returned window holds that activity's
        // views.
        Window window = group.getLocalActivityManager().startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent());
        Activity tab = group.getLocalActivityManager().getActivity(spec.getTag());
        // With the group as parent, getParent inside the tab's activity returns the group, as for
        // an embedded activity.
        shadowOf(tab).setParent(group);
        View content = window.getDecorView();
        // Moves the view only when it is not already in the tab content, so calling showTab again
        // for the same tab leaves it in place.
        if (content.getParent() != host.getTabContentView()) {
            host.getTabContentView().removeAllViews();
            // A view can have only one parent, so it is taken off any old parent first; addView
            // would throw otherwise.
            if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
            host.getTabContentView().addView(content);
        }
        // Runs the layout and the posted work that the new content causes.
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /**
     * Pre-order depth-first search: the view itself, then each child subtree in index order. The
     * first match wins, and the result is null when nothing matches.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }


    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        // Returns the start intent, not an activity. Robolectric removes it from the activity's
        // record, so a second call does not return it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** All texts visible under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so INVISIBLE and GONE views are
        // skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null and empty texts are left out, so an empty TextView adds nothing.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are walked in index order, so the list follows the view tree in pre-order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
