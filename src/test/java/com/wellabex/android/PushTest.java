/*
 * Robolectric tests of push handling: each test rebuilds the push wrapper and reruns
 * Application.onCreate so registration happens again, then feeds messages through PushAgent.
 * Notification taps are judged by the screen the app then starts, and silent messages by the
 * views, preferences, toasts and broadcasts they change. Both tests rely on the server being
 * started and no screen or user left over, which setUp ensures.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.MeActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.ui.WebActivity;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Push notifications (J57): the device token, notification taps routed by go_type, and the silent messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Application under test; preference and started-activity checks read it.
     */
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Clearing both makes each test start with no screen in front and no logged-in user.
        ActivityStack.finishAll();
        UserStore.clearUser();
        // The push wrapper is a process-wide singleton: a fresh process starts it with this Application.
        ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
        ((KpieApplication) app).onCreate();
    }

    /**
     * The payload goes in custom, the field both taps and silent messages are built from here.
     */
    private static UMessage message(String custom) {
        UMessage m = new UMessage();
        m.custom = custom;
        return m;
    }

    /** The screen the app opened after a tap, waiting for the answer the tap asked the server for. */
    private Intent opened(String custom) {
        // The tap must be accepted; the screen opens only after the server answers, so the next
        // started activity is polled.
        assertTrue(PushAgent.clickNotification(message(custom)));
        // A one-element array lets the lambda hand the found intent back, since it cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        waitUntil("a screen for " + custom, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void silent(String custom) {
        // Idling runs what the handler posted to the main looper before the test reads views or
        // toasts.
        assertTrue(PushAgent.deliverCustomMessage(message(custom)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Application registers push and keeps the token; taps open the video, the column, the web page. */
    @Test
    public void tokenAndNotificationTaps() {
        // The token arrives asynchronously after registration, so the preference is polled until
        // filled, then compared with PushManager's own copy.
        waitUntil("device token", () -> !"".equals(SharedPreferencesUtils.getValue(app, "push_token", "")));
        assertEquals(PushManager.getPushToken(), SharedPreferencesUtils.getValue(app, "push_token", ""));

        Intent video = opened("{\"go_type\":1,\"res_id\":\"v3\"}");
        assertEquals(VideoPlayNormalActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v3", ((Video) video.getSerializableExtra("values")).getVideoid());
        // With every screen finished there is no activity in front, so the video screen must be
        // started as a new task.
        assertNotEquals("no screen in front: a new task", 0, video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent column = opened("{\"go_type\":2,\"res_id\":\"col2\"}");
        assertEquals(ColumnGenericActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("col2", ((VideoColumn) column.getSerializableExtra("KEY_CLUMN")).getColumnid());

        Intent web = opened("{\"go_type\":5,\"res_id\":\"www.example.com/event\"}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/event", web.getStringExtra("url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView view = (WebView) page.findViewById(R.id.web_view);
        // The page's WebViewClient claims the tel: link and starts a system intent carrying that
        // Uri.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals("a call link goes to the system", Uri.parse("tel:10086"), shadowOf(app).getNextStartedActivity().getData());

        Robolectric.buildActivity(com.wellabex.android.ui.UserProtocolActivity.class).setup();
        // go_type 3 opens a script, which needs a logged-in user; with none, the login window
        // opens instead.
        Intent script = opened("{\"go_type\":3,\"res_id\":\"s1\"}");
        assertEquals("a script needs a login", LoginWindows.class.getName(), script.getComponent().getClassName());
    }

    /** Silent messages: the Find and Me dots, points earned, an update notice, and a log-in elsewhere. */
    @Test
    public void silentMessages() {
        // A logged-in user is needed so the logout message has someone to clear.
        loginAs("13800000001");
        AppTestSupport.provideService(UploadAndDownLoadService.class);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Delivery is refused until push is registered, so the first message is retried until
        // accepted; it lights the dot on the index screen.
        waitUntil("push registered", () -> PushAgent.deliverCustomMessage(message("showActivityRed")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, index.findViewById(R.id.set_hot_dot_img).getVisibility());

        silent("showred");
        assertEquals(View.VISIBLE, me.findViewById(R.id.set_hot_dot_img).getVisibility());
        assertEquals(true, SharedPreferencesUtils.getValue(app, "hasNewMsg", false));

        // The toast joins eventName and fenshu: "上传视频" plus "+10".
        silent("{\"type\":\"jifen\",\"eventName\":\"上传视频\",\"fenshu\":\"+10\"}");
        assertEquals("上传视频+10", ShadowToast.getTextOfLatestToast());

        // The version notice goes out as a broadcast after a delay, so the test idles 5 seconds
        // before searching the broadcasts; the extra carries the raw message.
        silent("{\"type\":\"kpieVersionData\",\"code\":\"2\"}");
        idleFor(5000);
        Intent notice = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "kpie_version_push_success".equals(i.getAction())).findFirst().get();
        assertTrue(notice.getStringExtra("versionMessage").contains("kpieVersionData"));

        // Logout clears the user and ends on the login screen; screens started earlier are skipped
        // until LoginActivity comes up.
        silent("logout");
        assertEquals("您的账号在其他设备上登录了O口O!", ShadowToast.getTextOfLatestToast());
        assertFalse(UserStore.hasUser());
        Intent login;
        do {
            login = shadowOf(app).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(login.getComponent().getClassName()));
    }
}
