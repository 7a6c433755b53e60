/*
 * Robolectric tests that drive the account screens against a local stub server. They check both
 * the app's side (the stored user, shared preferences, toasts, started activities) and what the
 * server recorded. Screens are reached the way a user would reach them: a click starts an Intent,
 * started() finds that Intent among those the application recorded, and open() builds the activity
 * from it, so each step also checks that the app asked for the right screen. Network results
 * arrive off the main thread, so they are awaited through waitUntil before any assertion reads
 * them.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.wellabex.android.entity.Users;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.ui.ChoiceActivity;
import com.wellabex.android.ui.ForgetPasswordActivity;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.ModifiedDataActivity;
import com.wellabex.android.ui.RegisterActivity;
import com.wellabex.android.ui.SettingActivity;
import com.wellabex.android.ui.UserChangePasswordActivity;
import com.wellabex.android.ui.UserProtocolActivity;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Accounts: log in (J2), third-party log in and the bind-phone prompt (J3, J7), register (J4), reset (J5), session check (J6), log out (J51), change password (J52), API host switch (J56). */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * The stub server for the current test. Tests read its recorded state through state() to check
     * what the app actually sent.
     */
    private StubServer server;

    /**
     * Runs before every test. It starts a fresh server, then resets the process-wide state the
     * tests depend on: the activity stack, the stored user and the queued answers of the sign-in
     * stub. Without this, one test could inherit another's session or open screens.
     */
    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        ActivityStack.finishAll();
        UserStore.clearUser();
        // Drops any answer an earlier test queued with setNextAnswer, so a sign-in result meant
        // for one test is not consumed by another.
        UMShareAPI.resetAnswers();
    }

    /** The screen the app started last of this class (others started meanwhile, e.g. the first-run welcome, are passed over). */
    private static Intent started(Class<?> cls) {
        Intent i;
        // Drains the application's queue of started intents until one names cls. Intents passed
        // over are removed for good, so a later call for another class only sees intents started
        // after this match.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
        // A null here means the queue ran out without a match, for example when the click did not
        // start the screen at all.
        assertNotNull(cls.getSimpleName() + " was not opened", i);
        return i;
    }

    /**
     * Builds the activity from the very Intent the app started and runs it through setup, so any
     * extras the app put on the Intent reach the new screen. It fails through started() if the app
     * never opened that screen.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    private static IndexActivity home() {
        // The service is provided before IndexActivity is created, so it is already in place when
        // the home screen comes up. The home screen itself is built without an Intent.
        AppTestSupport.provideService(UploadAndDownLoadService.class);
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /**
     * Sets the text directly on the view found by id. This throws ClassCastException if that id is
     * not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs everything posted to the main looper, so toasts, dialogs and started activities
        // caused by the click are visible to the next line. Work on background threads is not
        // waited for here, which is why network results go through waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Me tab opens the login popup; "手机号登录" opens the form; the user logs in and the tab then opens. */
    @Test
    public void logInWithPhoneFromTheMeTab() {
        IndexActivity index = home();
        // With no stored user, tapping the Me tab opens the login popup instead of switching tabs.
        click(index, R.id.radio_me);
        LoginWindows popup = open(LoginWindows.class);
        click(popup, R.id.ripple_login);
        // The popup closes itself once it has opened the login form.
        assertTrue(popup.isFinishing());
        LoginActivity login = open(LoginActivity.class);

        type(login, R.id.ed_number, "13800000001");
        type(login, R.id.ed_password, "password1");
        click(login, R.id.bt_login);
        // The stored user only appears after the stub server answers. Checking it earlier would
        // race the request.
        waitUntil("login", () -> UserStore.hasUser());

        Users user = UserStore.getUser();
        assertEquals("13800000001", user.getCellphonenumber());
        // The token kept on the device must be the one the server issued for this user id.
        assertEquals(server.state().token(user.getUserid()), user.getToken());
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(login.isFinishing());
        // The number is remembered under rememberNum, to be offered at the next login.
        assertEquals("13800000001", SharedPreferencesUtils.getValue(login, "rememberNum", ""));

        // Now that a user is stored, the same tab click switches the tab host to its fifth tab
        // (index 4) instead of opening the popup.
        click(index, R.id.radio_me);
        assertEquals(4, ((TabHost) index.findViewById(R.id.tabhost)).getCurrentTab());
    }

    /** QQ sign-in on the platform logs the user in through /users/thirdLogin; with no phone on file the bind prompt follows. */
    @Test
    public void thirdPartyLogInThenBindPhone() {
        // The profile the stubbed platform sign-in hands back. It is queued with setNextAnswer, so
        // the app's next sign-in call receives it without a real platform.
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-4711");
        qq.put("accessToken", "tok-4711");
        qq.put("gender", "女");
        qq.put("screen_name", "企鹅");
        qq.put("profile_image_url", "http://example.invalid/head.png");
        qq.put("province", "广东");
        qq.put("city", "深圳");
        UMShareAPI.setNextAnswer(qq);
        IndexActivity index = home();
        // This tab also needs a user; tapped with none, it opens the login popup.
        click(index, R.id.radio_friends_news);
        LoginWindows popup = open(LoginWindows.class);
        click(popup, R.id.pop_qqlogin);
        waitUntil("third-party login", () -> UserStore.hasUser());

        Users user = UserStore.getUser();
        // The stored channel records which platform the user signed in with.
        assertEquals("QQ", user.getChannel());
        JSONObject onServer = server.state().user(user.getUserid());
        assertEquals("qq-4711", onServer.getString("thirdid"));
        assertEquals("企鹅", onServer.getString("nickname"));
        // The server joins province and city into one value, so 广东 and 深圳 become 广东深圳.
        assertEquals("广东深圳", onServer.getJSONObject("userInfo").getString("city"));
        assertTrue(popup.isFinishing());

        // The account has no phone on file, so right after login the app shows a dialog asking for
        // one.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        EditText input = findEditText(prompt);
        // A three-digit number is refused locally with a toast, and the dialog stays open for a
        // second try.
        input.setText("123");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ShadowToast.showedToast("输入手机有误"));
        // A valid number is sent to the server. The dialog closes only after the save, and the
        // local user then carries the new contact.
        input.setText("13912345678");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("contact saved", () -> "13912345678".equals(
                server.state().user(user.getUserid()).getJSONObject("userInfo").getString("contact")));
        waitUntil("prompt closed", () -> !prompt.isShowing());
        assertEquals("13912345678", UserStore.getUser().getUserInfo().getContact());
    }

    /**
     * The prompt's input field is the first child of the dialog's custom view frame. This lookup
     * breaks if the app wraps the field in another layout.
     */
    private static EditText findEditText(AlertDialog dialog) {
        FrameLayout custom = (FrameLayout) dialog.findViewById(android.R.id.custom);
        return (EditText) custom.getChildAt(0);
    }

    /** Register from the popup: SMS code, then account, then the profile screen; the agreement link opens the agreement. */
    @Test
    public void registerWithSmsCode() {
        // Built directly rather than through the home screen, since only the register link is
        // under test.
        LoginWindows popup = Robolectric.buildActivity(LoginWindows.class).setup().get();
        click(popup, R.id.pop_register);
        RegisterActivity reg = open(RegisterActivity.class);

        // The agreement opens on top of the register screen without finishing it, so reg is still
        // used afterwards.
        click(reg, R.id.userprotocol);
        UserProtocolActivity protocol = open(UserProtocolActivity.class);
        assertTrue(texts(protocol.getWindow().getDecorView()).contains("用户协议"));

        type(reg, R.id.edittext_num, "13900000009");
        click(reg, R.id.ynum_get);
        // The stub server keeps the code it generated for each phone number. The test reads the
        // code back instead of knowing it in advance.
        waitUntil("sms code", () -> server.state().smsCode("13900000009") != null);
        waitUntil("sent toast", () -> ShadowToast.showedToast("获取验证码成功"));
        type(reg, R.id.edittext_ynum, server.state().smsCode("13900000009"));
        type(reg, R.id.edittext_pas, "secret123");
        click(reg, R.id.btn_register);
        waitUntil("registered", () -> UserStore.hasUser());

        // The new account exists on the server, and its id is the one stored on the device.
        JSONObject onServer = server.state().userByPhone("13900000009");
        assertNotNull(onServer);
        assertEquals(onServer.getString("userid"), UserStore.getUser().getUserid());
        // After registering, the app opens the profile screen with the boolean extra values set to
        // true.
        Intent profile = started(ModifiedDataActivity.class);
        assertTrue(profile.getBooleanExtra("values", false));
        assertTrue(reg.isFinishing());
    }

    /** "忘记密码?" on the login form: SMS code, new password twice, the server keeps the new one. */
    @Test
    public void resetForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetpas);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        // The stored password is read first, so the change can be shown without knowing the form
        // in which the server keeps it.
        String before = server.state().userByPhone("13800000002").getString("password");

        type(forget, R.id.et_num_forget, "13800000002");
        click(forget, R.id.captcha_get_forget);
        waitUntil("sms code", () -> server.state().smsCode("13800000002") != null);
        type(forget, R.id.et_captcha_forget, server.state().smsCode("13800000002"));
        type(forget, R.id.et_pas_forget, "newpass88");
        type(forget, R.id.et_pas_forget_verify, "newpass88");
        click(forget, R.id.button_forget);
        // The screen finishes itself on success, which signals that the server has answered.
        waitUntil("reset", () -> forget.isFinishing());

        assertTrue(ShadowToast.showedToast("密码重置成功"));
        assertNotEquals(before, server.state().userByPhone("13800000002").getString("password"));
        // The server discards the SMS code once it has been used.
        assertNull(server.state().smsCode("13800000002"));
    }

    /** The featured tab (IndexActivity's tab 0) checks the session on resume; a session ended elsewhere logs the user out and opens the login form. */
    @Test
    public void expiredSessionLogsOut() {
        Users user = loginAs("13800000001");
        server.state().startSession(user.getUserid()); // logged in again elsewhere: this token is stale
        // Creating the featured tab on its own is enough to run the session check on resume.
        Robolectric.buildActivity(ChoiceActivity.class).setup();

        waitUntil("logged out", () -> !UserStore.hasUser());
        assertTrue(ShadowToast.showedToast("登陆已失效,请重新登陆"));
        started(LoginActivity.class);
        // The user is removed from shared preferences as well, not only from memory.
        assertNull(SharedPreferencesUtils.getValue(RuntimeEnvironment.getApplication(), "sp_user_key", null));
    }

    /** Settings → "退出登录": the server session ends and the user is forgotten. */
    @Test
    public void logOutFromSettings() {
        Users user = loginAs("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_outlogin);
        // The server drops the user's token first; local state is only checked after that has
        // happened.
        waitUntil("server logout", () -> server.state().token(user.getUserid()) == null);

        assertFalse(UserStore.hasUser());
        assertTrue(ShadowToast.showedToast("已退出登录"));
        assertTrue(settings.isFinishing());
    }

    /** Settings → "修改密码": the server keeps the new password, the user is logged out and sent to the login form. */
    @Test
    public void changePassword() {
        Users user = loginAs("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_change_password);
        UserChangePasswordActivity change = open(UserChangePasswordActivity.class);

        type(change, R.id.edit_old_pw, "password1");
        type(change, R.id.edit_new_pw, "password9");
        // The confirmation differs from the new password, so the screen refuses the change before
        // sending any request.
        type(change, R.id.edit_new_pw_again, "password8");
        click(change, R.id.button_submit_change_pas);
        assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));

        type(change, R.id.edit_new_pw_again, "password9");
        click(change, R.id.button_submit_change_pas);
        // The screen finishes on success; only then are the server and local state checked.
        waitUntil("changed", () -> change.isFinishing());

        assertNotEquals("password1", server.state().user(user.getUserid()).getString("password"));
        assertFalse(UserStore.hasUser());
        // A successful change logs the user out and opens the login form. The server logout is
        // awaited last because it can land after the screens have closed.
        started(LoginActivity.class);
        assertTrue(settings.isFinishing());
        waitUntil("server logout", () -> server.state().token(user.getUserid()) == null);
    }

    /** The hidden host switch in Settings stores the host and restarts at the home screen. */
    @Test
    public void switchApiHost() {
        loginAs("13800000001");
        // The host is first set to an unreachable name. That way the assertion shows the switch
        // wrote the new value rather than leaving an old one in place.
        String port = String.valueOf(server.port());
        ApiEndpoints.apiHost = "elsewhere.invalid";
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        type(settings, R.id.input_debug_ip, "127.0.0.1");
        // The port typed in is the stub server's own, so the app keeps reaching it after the
        // switch.
        type(settings, R.id.debug_ip_port, port);
        click(settings, R.id.commit_debug_ip);

        assertEquals("127.0.0.1:" + port, ApiEndpoints.apiHost);
        assertEquals("127.0.0.1:" + port, SharedPreferencesUtils.getValue(settings, "debugIP", ""));
        assertTrue(settings.isFinishing());
        started(IndexActivity.class);
    }

    /** The screens' own checks: an empty or malformed number, a wrong SMS code. */
    @Test
    public void wrongInputIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only a password is typed, so the empty number is refused before any request is made.
        type(login, R.id.ed_password, "password1");
        click(login, R.id.bt_login);
        assertTrue(ShadowToast.showedToast("手机号或密码不能为空"));

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Seven digits fail the format check, and no SMS code is ever requested for them.
        type(reg, R.id.edittext_num, "1380000");
        click(reg, R.id.ynum_get);
        assertTrue(ShadowToast.showedToast("手机号码格式不正确"));
        assertNull(server.state().smsCode("1380000"));

        type(reg, R.id.edittext_num, "13900000007");
        click(reg, R.id.ynum_get);
        waitUntil("sms code", () -> server.state().smsCode("13900000007") != null);
        // Picks a code guaranteed to differ from the real one: if the server sent 000000 the wrong
        // code is 111111, otherwise it is 000000.
        String wrong = server.state().smsCode("13900000007").equals("000000") ? "111111" : "000000";
        type(reg, R.id.edittext_ynum, wrong);
        type(reg, R.id.edittext_pas, "secret123");
        click(reg, R.id.btn_register);
        waitUntil("refused", () -> ShadowToast.showedToast("验证码错误"));
        assertFalse(UserStore.hasUser());
        // A refused registration creates no account on the server.
        assertNull(server.state().userByPhone("13900000007"));
    }
}
