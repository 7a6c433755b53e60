/*
 * Robolectric tests that start the app from its launcher intent against a test server and drive
 * the browsing screens through their views. They cover the launcher's tabs and splash, the
 * featured feed with its refreshes and video taps, the adverts and their daily counters, the
 * channel and discover tabs, a column's groups, themes and sorts, and a topic list. launch sets up
 * the preferences and the bound service each browsing test starts from. loggedOut empties the
 * stored user and the cached motif and channel lists before every test, so one test's cache cannot
 * satisfy another's waits. The static helpers find views by type and text, read a grid's titles
 * from its adapter, tap a video's cover, and search every window through WindowManagerGlobal, so
 * dialogs and pop-ups are searched as well.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.hostTabs;
import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.provideService;
import static com.wellabex.android.AppTestSupport.server;
import static com.wellabex.android.AppTestSupport.showTab;
import static com.wellabex.android.AppTestSupport.startServer;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.fragment.ChannelFragment;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.ui.ChannelActivity;
import com.wellabex.android.ui.ChoiceActivity;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.FindActivity;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.SearchActivity;
import com.wellabex.android.ui.TopicActivity;
import com.wellabex.android.ui.Transcribe640NativeActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.ui.WelComeActivity;
import com.wellabex.android.util.ParamStore;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.utils.SharedPreferencesUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starting the app and browsing (J1, J8-J13): launcher, featured feed, adverts, channels, discover, columns, topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = BrowseTest.SCREEN)
public class BrowseTest {
    /** A phone-sized screen, tall enough for two rows of the featured grid. */
    static final String SCREEN = "w360dp-h760dp";

    /**
     * The manifest's launcher over a fresh server, with the upload service it binds and tabs that
     * start their activities (see {@link AppTestSupport#showTab}); a returning user has seen the
     * welcome pages of this version.
     */
    static IndexActivity launch(boolean returning) throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Storing the current version code under kpie_ver marks the welcome pages as seen. A
        // first-run launch leaves the key unset, so the welcome screen is started.
        if (returning) SharedPreferencesUtils.putValue(app, "kpie_ver", ScreenUtil.getVersionCode(app));
        // The day's automatic update check counts as made (SettingsTest follows that job): one
        // that the featured tab made here could be answered after the test, in the next test's
        // start, where Robolectric runs posted work before it has installed the app's package
        // again, so that the answer's version lookup fails there.
        SharedPreferencesUtils.putValue(app, "kpie_ver_check_time", (int) (System.currentTimeMillis() / 1000 / 3600 / 24));
        provideService(UploadAndDownLoadService.class);
        hostTabs();
        // The intent comes from the package manager, so the next assertion checks that the
        // manifest names IndexActivity as the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IndexActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tabs exist on return.
        return Robolectric.buildActivity(IndexActivity.class, launcher).setup().get();
    }

    @Before
    public void loggedOut() {
        // Several tests wait for these ParamStore entries to become non-null, so they must start
        // empty in every test.
        UserStore.clearUser();
        ParamStore.remove(ParamStore.MAIN_CHANNELS_KEY);
        ParamStore.remove(ParamStore.FIND_MOTIF_KEY);
    }

    /**
     * Depth-first search that returns the first match. With a null text, any view of the type
     * matches. With a text, the view must also be a TextView whose text equals it exactly. The
     * root is checked before its children, so a matching container is returned ahead of its
     * descendants.
     */
    static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        View v = find(root, TextView.class, text);
        // The failure message lists every text under root, which shows what was on screen instead.
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        // The click's posted work gets a short idle before the test's next step.
        idleFor(10);
    }

    /** The titles of a video grid's rows as its adapter draws them (header rows left out). */
    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        if (adapter == null) return out;
        // A header-wrapping adapter counts its header rows plus the wrapped rows, so the
        // difference is where the videos start. For example, 8 rows over a 6-row wrapped adapter
        // start at index 2.
        int first = adapter instanceof WrapperListAdapter ? adapter.getCount() - ((WrapperListAdapter) adapter).getWrappedAdapter().getCount() : 0;
        for (int i = first; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, so the title comes from the
            // adapter's data and not from whatever row is scrolled into view.
            out.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.tv_c_title_1)).getText().toString());
        }
        return out;
    }

    /** Taps the cover of a grid row, as the user opens a video. */
    private static void tapVideo(GridView grid, String title) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, grid);
            // Rows without a title view, such as headers, give null here and are passed over.
            TextView t = row.findViewById(R.id.tv_c_title_1);
            if (t != null && title.equals(t.getText().toString())) {
                // The cover image is clicked rather than the row, as a user's tap on a video
                // lands.
                row.findViewById(R.id.iv_vedioImage_1).performClick();
                return;
            }
        }
        // The error lists the grid's titles, so a missing video shows what was there.
        throw new AssertionError(title + " not in " + titles(grid));
    }

    private static String startedVideo(Intent intent) {
        // Reads the id of the Video that the player intent carries under
        // VideoPlayBaseActivity.EXTRA_VIDEO.
        return ((Video) intent.getSerializableExtra(VideoPlayBaseActivity.EXTRA_VIDEO)).getVideoid();
    }

    /** The content views of the windows on screen (activities, dialogs and pop-ups). */
    private static List<View> windows() {
        // WindowManagerGlobal is a hidden platform class, so it is loaded and its singleton
        // fetched by reflection. Its mViews list holds the root view of each window that has been
        // added.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(BrowseTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        // The list is copied, so windows opened or closed later do not change what callers
        // iterate.
        return new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
    }

    private static View window(int id) {
        for (View w : windows()) {
            View v = w.findViewById(id);
            // A window root that is not shown is passed over, so a hidden window still holding the
            // id does not match.
            if (v != null && w.isShown()) return v;
        }
        return null;
    }

    /** Another user uploads a video to the server (as the upload screen does), which makes it the newest. */
    private static void uploadBy(String phone, String title) throws Exception {
        // The user is found and a session opened directly on the server's state. The id and token
        // then go in the same headers the app's own requests send.
        String id = server().state().userByPhone(phone).getString("userid");
        String token = server().state().startSession(id);
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ApiEndpoints.apiHost + "/video/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("sessionKey", id);
        c.setRequestProperty("checkTokenKey", token);
        try (OutputStream out = c.getOutputStream()) {
            // The title is spliced into the JSON without escaping, so it must contain no quote or
            // backslash.
            out.write(("{\"videomp4\":\"/media/video.mp4\",\"picturejpg\":\"/media/cover.jpg\",\"videotitle\":\"" + title + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request. The body is then closed unread.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void launcherWelcomesOnceHidesTheSplashAndSwitchesTabs() throws Exception {
        // On a first run the welcome screen is started and the splash is already hidden.
        IndexActivity first = launch(false);
        assertEquals(WelComeActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertEquals(View.GONE, first.findViewById(R.id.rl_splash).getVisibility());
        // The motif list that the discover tab reads is fetched and cached during startup; the
        // seeded server gives two.
        waitUntil("the discover motifs", () -> ParamStore.get(ParamStore.FIND_MOTIF_KEY) != null);
        assertEquals(2, ((List<?>) ParamStore.get(ParamStore.FIND_MOTIF_KEY)).size());
        // The launcher binds the upload service exactly once.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // On a second launch, after the welcome pages were seen, no welcome starts. The splash
        // shows, and about 2.8 s later it has been removed from the layout.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertNull("the welcome pages show once", nextStarted(index));
        assertEquals(View.VISIBLE, index.findViewById(R.id.rl_splash).getVisibility());
        idleFor(2800);
        assertNull(index.findViewById(R.id.rl_splash));
        assertTrue(showTab(index) instanceof ChoiceActivity);

        // The tab titles share one parent, found through the first ClipPagerTitleView. Its second
        // child is the channels tab.
        ViewGroup titles = (ViewGroup) find(index.findViewById(R.id.magic_indicator), ClipPagerTitleView.class, null).getParent();
        titles.getChildAt(1).performClick();
        assertTrue(showTab(index) instanceof ChannelActivity);

        index.findViewById(R.id.radio_find).performClick();
        assertTrue(showTab(index) instanceof FindActivity);
        // The discover tab hides the top tab bar.
        assertEquals(View.GONE, index.findViewById(R.id.fl_radiogroup_topbar).getVisibility());

        index.findViewById(R.id.radio_me).performClick();
        // The me tab needs a signed-in user. It opens the login screen instead and leaves the
        // discover radio checked.
        assertEquals(LoginWindows.class.getName(), nextStarted(index).getComponent().getClassName());
        assertTrue("back on 发现", ((RadioButton) index.findViewById(R.id.radio_find)).isChecked());
        assertTrue(showTab(index) instanceof FindActivity);

        index.findViewById(R.id.radio_main).performClick();
        assertTrue("the main radio returns to the last top tab", showTab(index) instanceof ChannelActivity);

        index.findViewById(R.id.iv_choice_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(index).getComponent().getClassName());
        idleFor(10);
        // The main menu shows the shoot pager. Its script entry needs a user, so it opens login
        // and closes the pager.
        index.findViewById(R.id.main_menu).performClick();
        idleFor(10);
        assertTrue(index.findViewById(R.id.masks_pager).isShown());
        index.findViewById(R.id.ll_scriptMv).performClick();
        assertEquals("the shoot menu needs a user", LoginWindows.class.getName(), nextStarted(index).getComponent().getClassName());
        assertFalse(index.findViewById(R.id.masks_pager).isShown());
    }

    @Test
    public void featuredFeedShowsTheSeedPagesBothWaysAndOpensAVideo() throws Exception {
        IndexActivity index = launch(true);
        ChoiceActivity choice = (ChoiceActivity) showTab(index);
        GridView grid = choice.findViewById(R.id.gv_channel);
        // The feed returns six videos, and the grid lists them in the feed's order; the banner and
        // the recycler row come from the same answer.
        waitUntil("the featured grid", () -> titles(grid).size() == 6);
        assertEquals(Arrays.asList("我家的猫", "早餐", "外滩夜景", "合拍模板: 挥手", "全景山顶", "剧本: 第一次见面"), titles(grid));
        List<String> banner = texts(choice.findViewById(R.id.vp_choice));
        assertTrue(banner.toString(), banner.contains("我家的猫") && banner.contains("日常"));
        assertEquals(2, ((RecyclerView) choice.findViewById(R.id.choice_recyclerview)).getAdapter().getItemCount());

        // After another user uploads, a header refresh asks for videos newer than the current top
        // id v1 (upType 1), and the new video lands first.
        uploadBy("13800000002", "新上传的视频");
        choice.onHeaderRefresh();
        waitUntil("the newer video on top", () -> titles(grid).size() == 7);
        assertEquals("新上传的视频", titles(grid).get(0));
        JSONObject newer = server().state().lastRequest("/motif/home").getJSONObject("params");
        assertEquals(1, newer.getIntValue("upType"));
        assertEquals("v1", newer.getString("videoId"));

        // A footer refresh asks after the last id v6. Nothing older exists, so a toast reports the
        // end and the grid keeps its seven rows.
        choice.onFooterRefresh();
        waitUntil("the end of the feed", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("v6", server().state().lastRequest("/motif/home").getJSONObject("params").getString("videoId"));
        assertEquals(7, titles(grid).size());

        // On mobile data the app asks first (the "iswifi" setting is on by default).
        tapVideo(grid, "外滩夜景");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认在3G/4G状态下播放吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        Intent play = nextStarted(choice);
        assertEquals(VideoPlayNormalActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v3", startedVideo(play));

        // With iswifi off, the tap starts the player without asking, and a toast only suggests
        // switching to Wi-Fi.
        SharedPreferencesUtils.putValue(choice, "iswifi", false);
        tapVideo(grid, "我家的猫");
        idleFor(10);
        assertEquals("v1", startedVideo(nextStarted(choice)));
        assertEquals("当前为3G/4G网络状态，建议切换为Wifi状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advertsShowByTheirDailyCountersAndOpenTheirTargets() throws Exception {
        IndexActivity index = launch(true);
        ChoiceActivity choice = (ChoiceActivity) showTab(index);
        waitUntil("both adverts", () -> window(R.id.main_advertise_img_show) != null && window(R.id.vp_ad) != null);
        // Each counter is stored as "day,showings left,advert id". After one showing each, the
        // full-screen advert a1 has 1 left today and the card advert a2 has 0.
        String today = DateUtil.getInstance().formatCompactDate(System.currentTimeMillis());
        assertEquals(today + ",1,a1", SharedPreferencesUtils.getValue(choice, "fullAD", ""));
        assertEquals(today + ",0,a2", SharedPreferencesUtils.getValue(choice, "cardAD", ""));

        // The full-screen image opens video v1, and the card opens column col1.
        window(R.id.main_advertise_img_show).performClick();
        Intent video = nextStarted(choice);
        assertEquals(VideoPlayNormalActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", startedVideo(video));

        ViewPager cards = (ViewPager) window(R.id.vp_ad);
        cards.getChildAt(0).performClick();
        Intent column = nextStarted(choice);
        assertEquals(ColumnGenericActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("col1", ((VideoColumn) column.getSerializableExtra("KEY_CLUMN")).getColumnid());
        // Both adverts are closed, after which the card pager is no longer on any shown window.
        window(R.id.main_advertise_img_cancel).performClick();
        window(R.id.ll_close_ad).performClick();
        idleFor(10);
        assertNull(window(R.id.vp_ad));

        // The same day: the full-screen advert has one showing left, the card none.
        ChoiceActivity again = (ChoiceActivity) showTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        waitUntil("the second full-screen advert", () -> window(R.id.main_advertise_img_show) != null);
        // The 1.5 s idle gives the card time to appear if it were going to; it must not, and a1's
        // counter drops to 0.
        idleFor(1500);
        assertNull(window(R.id.vp_ad));
        assertEquals(today + ",0,a1", SharedPreferencesUtils.getValue(again, "fullAD", ""));
    }

    @Test
    public void channelsTabShowsChannelsColumnsAndTheirGroups() throws Exception {
        IndexActivity index = launch(true);
        showTab(index);
        // The channels tab reads the channels that the featured tab caches, so the featured tab
        // must load them before the channels tab is selected.
        waitUntil("the featured tab's channels of the first motif", () -> ParamStore.get(ParamStore.MAIN_CHANNELS_KEY) != null);
        index.selectTab(1);
        ChannelActivity channels = (ChannelActivity) showTab(index);
        View root = channels.getWindow().getDecorView();
        waitUntil("the channel pages", () -> texts(root).contains("生活") && texts(root).contains("旅行"));
        // The pager's first child is the first channel's page, and its grid is read directly.
        GridView grid = (GridView) ((ViewPager) channels.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.gv_channel);
        waitUntil("生活's videos", () -> titles(grid).size() == 3);
        assertEquals(Arrays.asList("我家的猫", "早餐", "合拍模板: 挥手"), titles(grid));
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("全部", "日常", "记录生活")));

        // A column with two groups names them in place of 最新/最热, first group first; the toggle then shows the other group.
        click(root, "日常");
        waitUntil("日常's groups", () -> texts(root).contains("宠物"));
        waitUntil("the first group's videos only", () -> titles(grid).equals(Arrays.asList("我家的猫")));
        assertEquals("col1", server().state().lastRequest("/motif/details").getJSONObject("params").getString("columnId"));
        // ll_new_hot is the toggle between the two groups. Pressing it loads group g2.
        channels.findViewById(R.id.ll_new_hot).performClick();
        waitUntil("the second group", () -> titles(grid).equals(Arrays.asList("早餐")));
        assertTrue(texts(root).contains("美食"));
        assertEquals("g2", server().state().lastRequest("/motif/details").getJSONObject("params").getString("groupId"));

        // A page removed before its first answer arrives drops that answer.
        int asked = server().state().requests().size();
        // A channel page is added and then removed at once. The test waits for its request to
        // reach the server, then one more wall-clock second for the answer. The test passes as
        // long as that late answer raises nothing.
        ChannelFragment page = ChannelFragment.newInstance("生活", "ch1", "/media/cover.jpg", "m1", "记录生活");
        channels.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        channels.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        waitUntil("the removed page's request", () -> server().state().requests().size() > asked);
        long answered = System.currentTimeMillis() + 1000;
        waitUntil("its answer", () -> System.currentTimeMillis() > answered);
    }

    @Test
    public void discoverTabShowsMotifsChannelsAndOpensAColumn() throws Exception {
        IndexActivity index = launch(true);
        index.findViewById(R.id.radio_find).performClick();
        FindActivity find = (FindActivity) showTab(index);
        View root = find.getWindow().getDecorView();
        // The discover tab shows its motifs and the first motif's channels.
        waitUntil("the motifs and the first one's channels", () -> texts(root).containsAll(Arrays.asList("发现", "活动", "生活", "旅行")));

        click(root, "活动");
        RecyclerView columns = find.findViewById(R.id.rv_column);
        waitUntil("活动's columns", () -> texts(columns).contains("剧本挑战"));
        // The first column row under the events motif opens column col3 after a short idle.
        columns.getChildAt(0).performClick();
        idleFor(500);
        Intent open = nextStarted(find);
        assertEquals(ColumnGenericActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("col3", ((VideoColumn) open.getSerializableExtra("KEY_CLUMN")).getColumnid());
    }

    @Test
    public void discoverShowsAnErrorWhenTheServerIsDownAndItsRetryLoads() throws Exception {
        IndexActivity index = launch(true);
        waitUntil("the start's motifs", () -> ParamStore.get(ParamStore.FIND_MOTIF_KEY) != null);
        index.findViewById(R.id.radio_find).performClick();
        FindActivity find = (FindActivity) showTab(index);
        // With the server stopped, the net-error broadcast makes discover show its error image in
        // place of the pager.
        server().stop();
        find.sendBroadcast(new Intent("INDEX_TO_FIND_NET_ERROR"));
        idleFor(10);
        View error = find.findViewById(R.id.error_iv);
        assertTrue(error.isShown());
        assertFalse(find.findViewById(R.id.viewpager_find).isShown());

        startServer();
        // Tapping the error image retries once the server is back. The pager returns, and a
        // details request reaches the server.
        error.performClick();
        View root = find.getWindow().getDecorView();
        waitUntil("the motifs after the retry", () -> find.findViewById(R.id.viewpager_find).isShown());
        assertTrue(texts(root).containsAll(Arrays.asList("发现", "活动")));
        assertTrue("the retry reached the server", server().state().lastRequest("/motif/details") != null);
    }

    @Test
    public void columnShowsGroupsThemesSortsAndJoins() throws Exception {
        startServer();
        VideoColumn col1 = new VideoColumn();
        col1.setColumnid("col1");
        // A VideoColumn with only its id set is enough for the column screen to load the rest.
        ColumnGenericActivity column = Robolectric.buildActivity(ColumnGenericActivity.class,
                new Intent().putExtra("KEY_CLUMN", col1)).setup().get();
        View root = column.getWindow().getDecorView();
        GridView grid = column.findViewById(R.id.gv_channel);
        waitUntil("the column's first group", () -> titles(grid).equals(Arrays.asList("我家的猫")));
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("日常", "每天的小事", "宠物", "美食", "最新", "最热", "查看更多")));

        click(column.findViewById(R.id.rg_choice), "美食");
        waitUntil("美食", () -> titles(grid).equals(Arrays.asList("早餐")));

        click(column.findViewById(R.id.rg_choice), "宠物");
        // rb_hot sorts by likes, which is sent as sortBy 2.
        column.findViewById(R.id.rb_hot).performClick();
        waitUntil("宠物 by likes", () -> "2".equals(server().state().lastRequest("/motif/details").getJSONObject("params").getString("sortBy")));
        GridView themes = column.findViewById(R.id.grid_for_column);
        // Picking position 1 selects the second theme, t2. Its name becomes the nav text, and the
        // grid narrows to its video.
        themes.performItemClick(themes.getAdapter().getView(1, null, themes), 1, 1);
        waitUntil("the theme 猫", () -> "t2".equals(server().state().lastRequest("/motif/details").getJSONObject("params").getString("themeId")));
        assertEquals("猫", ((TextView) column.findViewById(R.id.tv_nav_for_column)).getText().toString());
        assertEquals(Arrays.asList("我家的猫"), titles(grid));

        // Joining needs a user. The first tap opens login. After signing in, the tap opens the
        // recorder with flag true and stores the column's name as the topic tag.
        column.findViewById(R.id.iv_join).performClick();
        assertEquals(LoginWindows.class.getName(), nextStarted(column).getComponent().getClassName());
        loginAs("13800000001");
        idleFor(1000);
        column.findViewById(R.id.iv_join).performClick();
        Intent join = nextStarted(column);
        assertEquals(Transcribe640NativeActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(join.getBooleanExtra("flag", false));
        assertEquals("日常", ActionConstants.topicTag);
    }

    @Test
    public void topicListsTheVideosCarryingIt() throws Exception {
        startServer();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent().putExtra(TopicActivity.EXTRA_TOPIC, "#旅行#")).setup().get();
        GridView grid = topic.findViewById(R.id.gv_channel);
        waitUntil("the topic's videos", () -> titles(grid).size() == 2);
        assertEquals(Arrays.asList("外滩夜景", "全景山顶"), titles(grid));
        assertTrue(texts(topic.getWindow().getDecorView()).contains("#旅行#"));
        tapVideo(grid, "全景山顶");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        Intent play = nextStarted(topic);
        // A video with isvr 1 opens the VR player. That class is named by string in the assertion.
        assertEquals("the VR player for isvr 1", "com.wellabex.android.ui.VideoPlayVRActivity", play.getComponent().getClassName());
    }
}
