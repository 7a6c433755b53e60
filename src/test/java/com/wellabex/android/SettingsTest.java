/*
 * Robolectric tests of the settings screens and the update flow, run against the stub server.
 * Before each test the server is restarted and the activity stack and stored user are cleared. The
 * push wrapper's singleton is then reset and the application's onCreate is run again, so push
 * registration starts over. Helpers open a screen by following the Intent a settings row started,
 * build the featured tab with a home screen as its parent, deliver a custom push message, and read
 * the texts of the dialog on display. The tests check stored preferences, cache files on disk,
 * requests the server recorded and what the app started or showed.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.service.AppDownService;
import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.ui.AppCheckUpdateActivity;
import com.wellabex.android.ui.ChoiceActivity;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.SettingActivity;
import com.wellabex.android.ui.UserFeedbackActivity;
import com.wellabex.android.ui.UserProtocolActivity;
import com.wellabex.android.ui.UsingCommonActivity;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/** Settings (J49), clearing the image cache (J50), feedback (J53), updates (J54) and the agreement (J55). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Fresh for each test: the stub server, and the Application whose preferences, services,
     * notifications and started intents the tests inspect.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        ActivityStack.finishAll();
        UserStore.clearUser();
        // The push wrapper is a process-wide singleton: a fresh process starts it with this Application.
        ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
        ((KpieApplication) app).onCreate();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the main-looper work posted by the click, so toasts and started intents are
        // recorded before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings, then the row that opens the next screen. */
    private static <T extends Activity> T fromSettings(int row, Class<T> cls) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, row);
        // The row must start exactly cls. The screen is then built from that Intent so its extras
        // reach it.
        Intent next = nextStarted(settings);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The featured tab as the launcher's tab host starts it, with the launcher as its parent. */
    private static void featuredTab(IndexActivity index) {
        ActivityController<ChoiceActivity> tab = Robolectric.buildActivity(ChoiceActivity.class);
        // The parent is set on the shadow before setup runs, so the tab's lifecycle methods
        // already see the home screen as their parent.
        shadowOf(tab.get()).setParent(index);
        tab.setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends a custom push message through the PushAgent stub. generalSettings expects true while
     * notifications are on and false while they are off.
     */
    private static boolean pushReceived(String custom) {
        UMessage m = new UMessage();
        m.custom = custom;
        return PushAgent.deliverCustomMessage(m);
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty list when no dialog was shown or the latest one is closed, so a poll on
        // it keeps waiting instead of failing on null.
        return d == null || !d.isShowing() ? java.util.Collections.<String>emptyList() : texts(d.getWindow().getDecorView());
    }

    /** 通用: the three switches keep their state; switching notifications off stops push messages. */
    @Test
    public void generalSettings() {
        loginAs("13800000001");
        UsingCommonActivity common = fromSettings(R.id.ll_general, UsingCommonActivity.class);
        com.wellabex.android.views.ToggleButton wifi = common.findViewById(R.id.tbtn_toggle);
        com.wellabex.android.views.ToggleButton notify = common.findViewById(R.id.tbtn_toggle_notifi);
        com.wellabex.android.views.ToggleButton autoplay = common.findViewById(R.id.tbtn_autoplay);
        // The defaults: wifi and notifications on, autoplay off.
        assertTrue(wifi.isToggleOn() && notify.isToggleOn() && !autoplay.isToggleOn());
        // Push registration restarts in setUp, so the first delivery is awaited rather than
        // assumed.
        waitUntil("push registered", () -> pushReceived("showred"));

        click(common, R.id.tbtn_autoplay);
        click(common, R.id.tbtn_toggle);
        click(common, R.id.tbtn_toggle_notifi);
        // Each click flipped one switch and stored it at once: autoplay is now true, wifi false
        // and notifications false.
        assertEquals(true, SharedPreferencesUtils.getValue(app, "isautoplay", false));
        assertEquals(false, SharedPreferencesUtils.getValue(app, "iswifi", true));
        assertEquals(false, SharedPreferencesUtils.getValue(app, "isnotifi", true));
        assertFalse("notifications off", pushReceived("showred"));

        // A new instance of the screen reads the stored values, which shows the flipped states
        // persist.
        UsingCommonActivity again = Robolectric.buildActivity(UsingCommonActivity.class).setup().get();
        assertTrue(((com.wellabex.android.views.ToggleButton) again.findViewById(R.id.tbtn_autoplay)).isToggleOn());
        assertFalse(((com.wellabex.android.views.ToggleButton) again.findViewById(R.id.tbtn_toggle)).isToggleOn());
        // Turning notifications back on lets push messages through again.
        click(again, R.id.tbtn_toggle_notifi);
        assertTrue("notifications on again", pushReceived("showred"));
    }

    /** 清除缓存: the pictures the featured feed loaded are measured, and the cache is emptied. */
    @Test
    public void clearTheImageCache() throws Exception {
        loginAs("13800000001");
        // Pictures loaded by the featured feed are written to this directory.
        File cache = new File(AppConstants.IMAGE_CACHE_DIR);
        AppTestSupport.provideService(UploadAndDownLoadService.class);
        featuredTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        waitUntil("pictures cached", () -> cache.listFiles().length > 0);
        // Settings is opened only after this extra idle time, so the size it measures includes the
        // pictures already written.
        idleFor(1000);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The size text must be a nonzero number ending in B or K, such as 300B or 12.5K. A
        // leading zero does not match.
        waitUntil("cache size", () -> text(settings, R.id.setup_cache_size).matches("[1-9][\\d.]*[BK]"));

        // The feed may still be loading, and fetch a cleared picture again: the files cached now
        // are marked by an old time, so that a picture written again after the clear is told apart.
        File[] before = cache.listFiles();
        for (File f : before) f.setLastModified(1000);
        click(settings, R.id.ll_clearcache);
        waitUntil("cleared", () -> text(settings, R.id.setup_cache_size).equals("0KB"));
        // Each earlier file must either be gone, or exist only because it was written again after
        // the clear.
        for (File f : before) assertFalse(f + " kept", f.exists() && f.lastModified() == 1000);
        assertTrue(ShadowToast.showedToast("缓存已清除"));
    }

    /** 意见反馈: empty fields are refused on the screen; the filled form reaches the server. */
    @Test
    public void sendFeedback() {
        loginAs("13800000001");
        UserFeedbackActivity feedback = fromSettings(R.id.ll_feedback, UserFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_mes)).setText("希望能加滤镜");
        // With the contact left empty the screen refuses the form, and nothing reaches the server.
        click(feedback, R.id.bt_feedback_send);
        assertTrue(ShadowToast.showedToast("反馈内容和联系方式不能为空"));
        assertTrue(server.state().feedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.et_feedback_num)).setText("13800000001");
        click(feedback, R.id.bt_feedback_send);
        waitUntil("sent", feedback::isFinishing);
        assertEquals(1, server.state().feedback().size());
        // The server recorded the logged-in user's id 10001, along with the content and contact as
        // typed.
        assertEquals("10001", server.state().feedback().get(0).getString("userid"));
        assertEquals("希望能加滤镜", server.state().feedback().get(0).getString("feedbackcontent"));
        assertEquals("13800000001", server.state().feedback().get(0).getString("usercontact"));
        assertTrue(ShadowToast.showedToast("提交成功，感谢您的反馈"));
    }

    /** 检查更新: the agreement link, then the newer version offered, downloaded into the cache folder and handed to the installer. */
    @Test
    public void checkForAnUpdateAndDownloadIt() throws Exception {
        loginAs("13800000001");
        AppCheckUpdateActivity update = fromSettings(R.id.ll_update, AppCheckUpdateActivity.class);
        // The screen shows the app's own version, 1.0.
        assertEquals("当前版本号:1.0", text(update, R.id.tv_version));
        click(update, R.id.tv_user_protocol);
        Intent agreement = nextStarted(update);
        UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class, agreement).setup().get();
        // The agreement title is the second text in the screen's view tree.
        assertTrue(texts(protocol.getWindow().getDecorView()).get(1).startsWith("用户协议"));

        // With a server version code of 1 the app reports it is up to date; raising the code to 2
        // makes the update appear.
        server.state().version().put("code", "1");
        click(update, R.id.bt_update);
        waitUntil("up to date", () -> ShadowToast.showedToast("当前已是最新版本"));
        server.state().version().put("code", "2");
        click(update, R.id.bt_update);
        waitUntil("update offered", () -> dialogTexts().contains("新版本: 修复若干问题"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer downloads the package into the cache root as update.apk.
        File apk = new File(AppConstants.CACHE_ROOT_DIR + "update.apk");
        // The installer is an ACTION_VIEW intent, and the downloaded bytes must equal the stub
        // server's package file.
        waitUntil("installer opened", () -> Intent.ACTION_VIEW.equals(nextStarted(update).getAction()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/media/kpie.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The featured tab checks once a day: the update is offered, AppDownService downloads it with a notification, then the installer opens. */
    @Test
    public void dailyUpdateCheckDownloadsInTheBackground() throws Exception {
        AppTestSupport.provideService(UploadAndDownLoadService.class);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        featuredTab(index);
        // The featured tab's daily check runs after a delay, so the main looper is idled past that
        // delay first.
        idleFor(2400);
        waitUntil("update offered", () -> dialogTexts().contains("新版本: 修复若干问题"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This time, accepting hands the download to a background service instead of downloading
        // inside the screen.
        assertTrue(ShadowToast.showedToast("后台下载中..."));

        Intent start;
        // Skips other started services until it finds the one started with AppDownService's
        // action.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && !"com.wellabex.android.service.AppDownService".equals(start.getAction()));
        assertNotNull(start);
        // The service is started by its action, so the manifest must map that action to it;
        // otherwise resolveService returns null.
        assertNotNull("the manifest names the service for its action", app.getPackageManager().resolveService(start, 0));
        // Robolectric does not run started services by itself, so the service is built here and
        // given its start command by hand.
        Robolectric.buildService(AppDownService.class, start).create().startCommand(0, 1);
        File apk = new File(AppConstants.CACHE_ROOT_DIR + "kpie.apk");
        Intent install = null;
        // The download runs off the main thread. This loop idles the main looper and scans started
        // activities for up to 15 seconds, until the installer's ACTION_VIEW intent appears.
        long end = System.currentTimeMillis() + 15000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install = i;
            Thread.sleep(20);
        }
        assertNotNull("installer opened", install);
        // The installer is pointed at the file the service wrote, kpie.apk in the cache root.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/media/kpie.apk").toPath()), Files.readAllBytes(apk.toPath()));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The first notification's custom layout is inflated to read its text, which must include
        // the prompt to install now.
        assertTrue(texts(shown.contentView.apply(app, new FrameLayout(app))).contains("点击立即安装"));

        // later the same day the check is not made again
        int checks = count("/version/check");
        // The featured tab is built again under the same home screen, which is the point where a
        // second check could be made.
        featuredTab(index);
        idleFor(2400);
        // Real time passes as well as looper time, so any background request made by the tab would
        // be recorded before the count is taken.
        Thread.sleep(300);
        idleFor(100);
        assertEquals(checks, count("/version/check"));
    }

    /**
     * Counts the requests the stub server recorded whose path field equals path exactly.
     */
    private int count(String path) {
        int n = 0;
        for (com.alibaba.fastjson.JSONObject r : server.state().requests()) if (path.equals(r.getString("path"))) n++;
        return n;
    }
}
