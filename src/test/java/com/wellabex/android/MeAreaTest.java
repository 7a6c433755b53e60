/*
 * Robolectric tests drive the Me tab and each screen it opens against a stub server started fresh
 * for every test, with OSS uploads stored in a temporary folder. Most tests call me() to log in
 * and wait for the tab's counts. They then use open() to tap an entry, capture the intent it
 * started and build the target activity from that intent. Assertions check what the screens show,
 * what the stub server recorded and, where relevant, the local cache, user store and preferences.
 * The find and rows helpers locate views by type and count list rows without header rows.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.entity.Video;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.MeActivity;
import com.wellabex.android.ui.ModifiedDataActivity;
import com.wellabex.android.ui.MyFansActivity;
import com.wellabex.android.ui.MyFocusActivity;
import com.wellabex.android.ui.MyLevelDetailsActivity;
import com.wellabex.android.ui.MyLevelUpActivity;
import com.wellabex.android.ui.MyLikesActivity;
import com.wellabex.android.ui.MyMessagesActivity;
import com.wellabex.android.ui.MyProductionActivity;
import com.wellabex.android.ui.TechnologyActivity;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** The Me tab (J29) and the screens it opens: profile (J30), works, follows, fans, likes (J31-J34), messages (J35), levels (J36), tips (J39). */
@RunWith(RobolectricTestRunner.class)
public class MeAreaTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards; it holds the OSS
     * storage root and any files a test writes, such as the picked photo.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The stub server for the current test; tests read its recorded users, videos, follows and
     * requests through state().
     */
    private StubServer server;
    /**
     * Only me() assigns this controller, so only tests that call me() can drive the tab's
     * lifecycle (pause, resume, destroy) with it.
     */
    private ActivityController<MeActivity> meController;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Points OSS uploads at the temporary folder, so a test can check an uploaded object as a
        // plain file under storage root, bucket and key.
        OSSServiceProvider.setStorageRoot(tmp.newFolder("oss"));
    }

    /** The Me tab of user 13800000001 (小明: 2 works, 1 follow, 1 fan) once its counts arrived. */
    private MeActivity me() {
        // Logs in before the activity is built so the tab has a user when it is created and loads
        // that user's counts.
        loginAs("13800000001");
        meController = Robolectric.buildActivity(MeActivity.class).setup();
        final MeActivity me = meController.get();
        // The counts arrive asynchronously, so the test waits until the works count reads "2";
        // callers can then assert the name and the other counts directly.
        waitUntil("the Me counts", () -> "2".equals(text(me, R.id.tv_me_works)));
        return me;
    }

    /** Taps an entry and starts the screen it opened, with the intent it sent. */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        idleFor(100);
        from.findViewById(entry).performClick();
        // Takes the intent the tap started and checks that it targets the expected screen before
        // that screen is built.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the same intent so its extras reach it; setup() takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView list(View root, int id) {
        // The id names the pull-to-refresh wrapper; the ListView the tests read is the inner view
        // it returns.
        return ((PullToRefreshBase<ListView>) root.findViewById(id)).getRefreshableView();
    }

    /** Rows of a list whose adapter counts a header row (the pull-to-refresh header) as row 0. */
    private static int rows(AbsListView list) {
        // Subtracts header views from the adapter count: an adapter count of 2 with one header
        // gives 1 row, and no adapter gives 0. The cast means the list passed in must be a
        // ListView.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - ((ListView) list).getHeaderViewsCount();
    }

    private static <V extends View> V find(View root, Class<V> type, int index) {
        // A one-element array lets every recursive call share and advance a single match counter.
        int[] seen = {0};
        return type.cast(find(root, type, index, seen));
    }

    private static View find(View v, Class<?> type, int index, int[] seen) {
        // The search is depth-first and pre-order, so a view is counted before its children. The
        // counter advances only on a type match because && short-circuits. With index 1 the first
        // EditText found is skipped and the second is returned.
        if (type.isInstance(v) && seen[0]++ == index) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type, index, seen);
                // Stops at the first non-null result so later siblings are never visited or
                // counted.
                if (f != null) return f;
            }
        }
        // Null means fewer than index + 1 matches under this view; type.cast(null) then also
        // yields null.
        return null;
    }

    @Test
    public void meTabShowsCountsAndTheNewMessageDot() {
        MeActivity me = me();
        assertEquals("小明", text(me, R.id.tv_me_name));
        assertEquals("1", text(me, R.id.tv_me_attention));
        assertEquals("1", text(me, R.id.tv_me_fans));
        View dot = me.findViewById(R.id.set_hot_dot_img);
        assertEquals(View.GONE, dot.getVisibility());

        // The broadcast with this action is what turns the new-message dot on while the tab is
        // showing.
        me.sendBroadcast(new Intent("kpieapp_show_reddot"));
        idleFor(10);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // reading the messages clears the flag; back on the tab the dot is gone
        open(me, R.id.ll_me_message, MyMessagesActivity.class);
        // The default is true, so reading false proves that opening the messages screen wrote the
        // flag.
        assertFalse((Boolean) SharedPreferencesUtils.getValue(me, "hasNewMsg", true));
        // Pausing and resuming makes the tab read the flag again, which is when the dot hides.
        meController.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());

        meController.pause().stop().destroy();
        // After destroy, no receiver may remain registered for the dot's action.
        assertTrue("the dot receiver leaves with the tab",
                shadowOf(me.getApplication()).getReceiversForIntent(new Intent("kpieapp_show_reddot")).isEmpty());
    }

    @Test
    public void editProfileUploadsTheCroppedAvatarAndSavesTheForm() throws Exception {
        MeActivity me = me();
        ModifiedDataActivity edit = open(me, R.id.ll_me_edit, ModifiedDataActivity.class);
        assertEquals("小明", text(edit, R.id.tv_nickname));

        // avatar: gallery, then the system cropper
        edit.findViewById(R.id.rl_avatar).performClick();
        // Item 1 of the avatar dialog is the gallery choice; it starts a pick activity for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a real 40×40 PNG so the picked file can be opened by the code that handles the
        // result.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropper must receive the same file URI that the gallery returned.
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop result carries a 30×30 bitmap in the "data" extra; this is what the screen
        // uploads as the avatar.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

        // nickname
        idleFor(100);
        edit.findViewById(R.id.rl_nickname).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The nickname dialog's first EditText is its input field.
        find(input.getWindow().getDecorView(), EditText.class, 0).setText("小明同学");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("小明同学", text(edit, R.id.tv_nickname));

        // city: province and city wheels
        idleFor(100);
        edit.findViewById(R.id.rl_city).performClick();
        idleFor(10);
        DialogFragment city = (DialogFragment) edit.getFragmentManager().findFragmentByTag("city");
        AlertDialog cityDialog = (AlertDialog) city.getDialog();
        NumberPicker province = find(cityDialog.getWindow().getDecorView(), NumberPicker.class, 0);
        // Index 19 of the province wheel must be 广东省; only the province wheel is moved, and the
        // city wheel keeps its current value, which is expected to give "广东省 广州".
        assertEquals("广东省", province.getDisplayedValues()[19]);
        province.setValue(19);
        cityDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals("广东省 广州", text(edit, R.id.tv_city));

        edit.getHeaderRightView().performClick();
        final String id = UserStore.getUser().getUserid();
        // Saving is asynchronous, so the test waits until the server stores the new nickname
        // before reading the rest of the saved user.
        waitUntil("the saved profile", () -> "小明同学".equals(server.state().user(id).getString("nickname")));
        JSONObject saved = server.state().user(id);
        assertEquals("广东省 广州", saved.getJSONObject("userInfo").getString("city"));
        String head = saved.getString("headportrait");
        assertTrue(head, head.startsWith("http://sz-kpie-jpg.oss.invalid/users/"));
        // The object key is the part of the URL after the bucket host; the uploaded file must
        // exist at storage root/bucket/key.
        String key = head.substring("http://sz-kpie-jpg.oss.invalid/".length());
        assertTrue(new File(new File(OSSServiceProvider.getStorageRoot(), "sz-kpie-jpg"), key).isFile());
        // Only after the screen closes does the test expect the stored user and the Me tab's name
        // to show the new values.
        waitUntil("the screen to close", edit::isFinishing);
        assertEquals(head, UserStore.getUser().getHeadportrait());
        assertEquals("小明同学", text(me, R.id.tv_me_name));
    }

    @Test
    public void myWorksPlayAndDeleteAWork() {
        MeActivity me = me();
        VideoInfo local = new VideoInfo();
        local.setVideoid("v1");
        local.setUserid("10001");
        local.setVideotype("video_type_upload");
        // Adds a local cache row for v1 so that deleting the work can also be checked against the
        // cache.
        VideoInfoManagerImpl.getInstance(me).insertVideoInfo(local);

        MyProductionActivity works = open(me, R.id.ll_me_works, MyProductionActivity.class);
        final AbsListView grid = ((PullToRefreshBase<AbsListView>) works.findViewById(R.id.gv_my_product)).getRefreshableView();
        waitUntil("the works", () -> grid.getAdapter().getCount() == 2);
        idleFor(100);
        assertTrue(texts(grid).contains("我家的猫"));

        // Position 0 of the grid is v1, so tapping it must start the player with v1's Video in
        // "values".
        shadowOf(grid).performItemClick(0);
        Intent play = nextStarted(works);
        assertEquals("com.wellabex.android.ui.VideoPlayNormalActivity", play.getComponent().getClassName());
        assertEquals("v1", ((Video) play.getSerializableExtra("values")).getVideoid());

        // Calls the long-click listener directly on the first cell; the confirmation dialog then
        // gets its positive button pressed.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the deleted work", () -> grid.getAdapter().getCount() == 1);
        assertNull(server.state().video("v1"));
        // The deletion removes only v1: one video of user 10001 remains on the server, and no
        // upload row for v1 stays in the cache.
        assertEquals(1, server.state().videosOf("10001").size());
        for (VideoInfo row : VideoInfoManagerImpl.getInstance(me).findVideoInfos("video_type_upload")) {
            assertNotEquals("v1", row.getVideoid());
        }
    }

    @Test
    public void myFollowsListAndOpenAHomePage() {
        MeActivity me = me();
        MyFocusActivity focus = open(me, R.id.ll_me_attention, MyFocusActivity.class);
        final ListView list = list(focus.getWindow().getDecorView(), R.id.lv_myfriends_list);
        waitUntil("the follows", () -> rows(list) == 1);
        idleFor(100);
        assertTrue(texts(list).contains("看拍官方"));

        // Position 0 is the list's header row, so position 1 is the single followed user, 10003.
        shadowOf(list).performItemClick(1);
        Intent home = nextStarted(focus);
        assertEquals("com.wellabex.android.ui.MyHomePageActivity", home.getComponent().getClassName());
        assertEquals("10003", home.getStringExtra("toUserId"));
    }

    @Test
    public void myFansFollowBack() {
        MeActivity me = me();
        MyFansActivity fans = open(me, R.id.ll_me_fans, MyFansActivity.class);
        final ListView list = list(fans.getWindow().getDecorView(), R.id.lv_myfriends_list);
        waitUntil("the fans", () -> rows(list) == 1);
        idleFor(100);
        assertTrue(texts(list).contains("小红"));

        final TextView follow = (TextView) list.findViewById(R.id.addfouces_btn);
        assertTrue(follow.isEnabled());
        follow.performClick();
        // Follow-back is checked on the server as 10001 following 10002; the button disabling and
        // the toast come after the response.
        waitUntil("the follow back", () -> server.state().isFollowing("10001", "10002"));
        waitUntil("the button to change", () -> !follow.isEnabled());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLikesListAndPlay() {
        MeActivity me = me();
        MyLikesActivity likes = open(me, R.id.ll_me_zan, MyLikesActivity.class);
        final ListView list = list(likes.getWindow().getDecorView(), R.id.lv_myfavorite_video);
        waitUntil("the liked videos", () -> rows(list) == 1);
        idleFor(100);
        assertTrue(texts(list).contains("合拍模板: 挥手"));

        shadowOf(list).performItemClick(1);
        Intent play = nextStarted(likes);
        assertTrue(play.getComponent().getClassName().startsWith("com.wellabex.android.ui.VideoPlay"));
        assertEquals("v4", ((Video) play.getSerializableExtra("values")).getVideoid());
    }

    @Test
    public void messagesShowCommentsAndOpenNotices() {
        MeActivity me = me();
        MyMessagesActivity messages = open(me, R.id.ll_me_message, MyMessagesActivity.class);
        View root = messages.getWindow().getDecorView();
        final ListView comments = list(root, R.id.lv_comment_list);
        waitUntil("the comments", () -> rows(comments) == 2);
        idleFor(100);
        assertTrue(texts(comments).contains("猫好可爱"));
        assertTrue(texts(comments).contains("《我家的猫》"));
        // Comments count as read only when the screen has sent a request to the read endpoint
        // after loading them.
        waitUntil("comments marked read", () -> server.state().lastRequest("/comments/read") != null);

        ((ViewGroup) messages.findViewById(R.id.rg_nav_content)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.viewpager)).getCurrentItem());
        final ListView notices = list(root, R.id.lv_notice_list);
        waitUntil("the notices", () -> rows(notices) == 3);
        idleFor(100);
        assertTrue(texts(notices).contains("日常栏目上新了"));
        waitUntil("notices marked read", () -> server.state().lastRequest("/pushMsg/read") != null);

        // n1 (type 1) opens its video in the player, n2 (type 2) its column
        shadowOf(notices).performItemClick(1);
        // Unlike the column screen, the player starts some time after the tap, so the test waits
        // for a started activity before taking it.
        waitUntil("the player", () -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent play = nextStarted(messages);
        assertEquals("v4", ((Video) play.getSerializableExtra("values")).getVideoid());
        shadowOf(notices).performItemClick(2);
        Intent column = nextStarted(messages);
        assertEquals("com.wellabex.android.ui.ColumnGenericActivity", column.getComponent().getClassName());
    }

    @Test
    public void levelShowsGrowthTasksAndTheLevelTable() {
        MeActivity me = me();
        final MyLevelUpActivity level = open(me, R.id.ll_me_level, MyLevelUpActivity.class);
        waitUntil("the level", () -> "新人".equals(text(level, R.id.tv_rank)));
        int growth = server.state().user("10001").getIntValue("growth");
        assertEquals("Lv2", text(level, R.id.tv_cur_level));
        assertEquals("Lv3", text(level, R.id.tv_target_level));
        assertEquals(String.valueOf(growth), text(level, R.id.tv_cur_score));
        // The remaining score is 149 minus growth; with growth 100 the screen must show 49.
        assertEquals(String.valueOf(149 - growth), text(level, R.id.tv_range_score));
        assertEquals(3, ((ListView) level.findViewById(R.id.lv_task_base)).getAdapter().getCount());
        assertTrue(texts(level.findViewById(R.id.lv_task_greenhand)).contains("完善资料"));

        level.getHeaderRightView().performClick();
        Intent intent = nextStarted(level);
        assertEquals(MyLevelDetailsActivity.class.getName(), intent.getComponent().getClassName());
        MyLevelDetailsActivity details = Robolectric.buildActivity(MyLevelDetailsActivity.class, intent).setup().get();
        final ListView table = (ListView) details.findViewById(R.id.lv_level_details);
        waitUntil("the level table", () -> table.getAdapter().getCount() == 3);
        idleFor(100);
        List<String> shown = texts(table);
        // The level table has three rows, and these three cells must appear among its texts; the
        // message lists everything shown if the check fails.
        assertTrue(shown.toString(), shown.contains("Lv1~2") && shown.contains("达人") && shown.contains("150~599"));
    }

    @Test
    public void shootingTipsPageThroughTheImages() {
        MeActivity me = me();
        TechnologyActivity tips = open(me, R.id.ll_me_jiqiao, TechnologyActivity.class);
        ViewPager pager = (ViewPager) tips.findViewById(R.id.viewpager_useing_help);
        ViewGroup dots = (ViewGroup) tips.findViewById(R.id.using_help_ll_doc);
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(11, dots.getChildCount());
        // Jumps to page 3 without smooth scrolling, so the dots are updated at once.
        pager.setCurrentItem(3, false);
        // The dot for the current page uses the green drawable and the others use the white one,
        // checked through the resource each background was created from.
        assertEquals(R.drawable.bg_dot_green, shadowOf(dots.getChildAt(3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_dot_white, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void withoutALoginTheEntriesOpenTheLoginWindow() {
        // With no stored user, each entry should open the login window instead of its screen.
        UserStore.clearUser();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.ll_me_works).performClick();
        assertEquals("com.wellabex.android.ui.LoginWindows", nextStarted(me).getComponent().getClassName());
        // No home-page request may reach the server while logged out.
        assertNull(server.state().lastRequest("/users/homePage"));
    }

    @Test
    public void aSensitiveNicknameIsRefused() {
        MeActivity me = me();
        ModifiedDataActivity edit = open(me, R.id.ll_me_edit, ModifiedDataActivity.class);
        edit.findViewById(R.id.rl_nickname).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // A nickname containing a sensitive word must be refused with a toast; the shown name
        // keeps the old value and the dialog stays open.
        find(input.getWindow().getDecorView(), EditText.class, 0).setText("赌博达人");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals("昵称包含敏感词，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", text(edit, R.id.tv_nickname));
        assertTrue(input.isShowing());
    }

    @Test
    public void anExpiredSessionClosesTheLevelScreenAndLogsOut() {
        MeActivity me = me();
        // Starting a new server session for 10001 makes the app's token out of date, so its next
        // request is rejected.
        server.state().startSession("10001"); // a login elsewhere: the app's token is stale
        MyLevelUpActivity level = open(me, R.id.ll_me_level, MyLevelUpActivity.class);
        waitUntil("the logout", () -> !UserStore.hasUser());
        // The rejection must log the user out, close the level screen and start the login screen.
        assertTrue(level.isFinishing());
        assertEquals("com.wellabex.android.ui.LoginActivity", nextStarted(level).getComponent().getClassName());
    }
}
