/*
 * Robolectric tests that drive the friends feed, search, user home page, blocking and find-people
 * screens against a stub HTTP server. Each test checks both what the views show and what the
 * server recorded. setUp gives each test a server in the field and logs in as user 10001. Each
 * test then builds an activity and polls with waitUntil until the asynchronous loads reach the
 * views. row() finds a laid-out list row by its text, and started() drains the shared
 * started-activity queue so it returns only the intent fired since its last call. Server-state
 * queries such as isFavored, isFollowing, the video counters and lastRequest confirm what each tap
 * did on the server side.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.socialize.UMShareAPI;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.ui.AddMyFocusActivity;
import com.wellabex.android.ui.FriendsNewsAcitivity;
import com.wellabex.android.ui.ModifiedDataActivity;
import com.wellabex.android.ui.MoreUserInfoActivity;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.MyLevelDetailsActivity;
import com.wellabex.android.ui.MyLevelUpActivity;
import com.wellabex.android.ui.SearchActivity;
import com.wellabex.android.ui.TopicActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.widget.TitleLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import stubserver.StubServer;

/** Friends' feed (J14), search (J15), a user's home page (J26), blocking (J27), finding people (J28). */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Assigned in setUp before each test; the tests read recorded requests and follow, block and
     * like state through its state().
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The server is started before the login so that every test reads the same instance
        // through the field.
        server = AppTestSupport.startServer();
        AppTestSupport.loginAs("13800000001"); // 小明 (10001) follows 看拍官方 (10003); 小红 (10002) follows both
        // The share test queues its own answer with setNextAnswer, so the answers are reset here
        // before each test.
        UMShareAPI.resetAnswers();
    }

    /** The last activity started since the previous call (the started-activity queue is app-wide). */
    private static Intent started(Activity a) {
        // Every queued intent is read and only the last is kept: if two activities were started,
        // the second is returned, and null if none were. Calling it and ignoring the result, as
        // the feed test does, discards earlier starts.
        Intent last = null;
        for (Intent i = AppTestSupport.nextStarted(a); i != null; i = AppTestSupport.nextStarted(a)) last = i;
        return last;
    }

    private static String component(Intent i) {
        // Returns null for a null intent, so an assertEquals on the class name fails with a
        // message rather than a NullPointerException.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The laid-out row of a list that shows a text containing the given one. */
    private static View row(final ListView list, final String text) {
        // A one-element array, because the lambda below can only capture effectively final locals
        // but must hand back the match.
        final View[] found = new View[1];
        waitUntil("a row with " + text, () -> {
            // Lets queued work and layout run before each scan, since rows appear only after the
            // asynchronous load and layout.
            idleFor(20);
            // Only the children currently laid out are scanned, not every adapter item. A later
            // matching child overwrites an earlier one, so the last match wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String t : texts(list.getChildAt(i))) if (t.contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the id is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void friendsFeed_showsFollowedVideos_likesPlaysSharesAndOpens() {
        // setup() runs the activity through create, start, resume and making it visible, which
        // triggers the first feed request.
        FriendsNewsAcitivity a = Robolectric.buildActivity(FriendsNewsAcitivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_explore_friends_list);
        // The rows are read only after all four videos have arrived.
        waitUntil("the feed", () -> list.getAdapter().getCount() == 4); // own v1, v2 and 10003's v4, v5
        View v1 = row(list, "午后的猫"); // v1 "我家的猫": the row shows its description, once
        assertEquals("午后的猫 #日常#", text(v1, R.id.tv_friend_video_info));
        assertTrue(texts(v1).contains("小明"));
        assertTrue(texts(v1).contains("播放30"));

        // Tapping like should raise the row's like count to 3 and mark v1 as favored by 10001 on
        // the server.
        v1.findViewById(R.id.ll_zan).performClick();
        waitUntil("the like", () -> "3".equals(text(v1, R.id.friend_video_coll)));
        assertTrue(server.state().isFavored("10001", "v1"));

        // inline player: on mobile data the screen asks first, then plays in the row and counts a view
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The media provider set above gives every source a 3000 ms duration and no preparation
        // delay, so playback can start as soon as it is confirmed.
        v1.findViewById(R.id.rl_vr).performClick();
        // The mobile-data confirmation is the most recent dialog shown, read through the
        // Robolectric shadow.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认在3G/4G状态下播放吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The inline player is added as the only child of the row's video container.
        waitUntil("the inline player", () -> ((ViewGroup) v1.findViewById(R.id.ll_video)).getChildCount() == 1);
        // The row showed 30 plays, so one completed play raises the server count to 31.
        waitUntil("the view count", () -> server.state().video("v1").getIntValue("views") == 31);

        // The empty map is queued as the share library's next answer, and the idle lets the play
        // work settle before the share tap.
        UMShareAPI.setNextAnswer(new HashMap<String, Object>());
        idleFor(20);
        v1.findViewById(R.id.ll_vv_share).performClick();
        // The share board is a PopupWindow, found as the latest one the application shadow has
        // seen.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.wechat).performClick();
        waitUntil("the share report", () -> server.state().video("v1").getIntValue("shares") == 2);

        // Drains the starts so far, so the next started() reflects only the comment tap.
        started(a);
        idleFor(20);
        v1.findViewById(R.id.ll_comment).performClick();
        assertEquals(VideoPlayNormalActivity.class.getName(), component(started(a)));
        idleFor(20);
        v1.findViewById(R.id.iv_friend_userid_head).performClick();
        // Tapping the uploader's avatar opens that user's home page, with the user id passed as
        // toUserId.
        Intent home = started(a);
        assertEquals(MyHomePageActivity.class.getName(), component(home));
        assertEquals("10001", home.getStringExtra("toUserId"));
        TextView info = v1.findViewById(R.id.tv_friend_video_info);
        ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class)[0].onClick(info);
        assertEquals("#日常#", started(a).getStringExtra(TopicActivity.EXTRA_TOPIC));
        idleFor(20);
        ((TitleLinearLayout) a.findViewById(R.id.common_actionbar)).getHeaderRight().performClick();
        assertEquals(AddMyFocusActivity.class.getName(), component(started(a)));
    }

    @Test
    public void friendsFeed_pullDownBringsNewerVideosOnTop_footerAtTheEndKeepsTheList() throws Exception {
        FriendsNewsAcitivity a = Robolectric.buildActivity(FriendsNewsAcitivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_explore_friends_list);
        waitUntil("the feed", () -> list.getAdapter().getCount() == 4);

        // The footer load asks for an older page. With none left, a toast shows and the list keeps
        // its four rows.
        a.onFooterLoad();
        waitUntil("the end of the feed", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getAdapter().getCount());

        // uploadAs sleeps after the upload, so this video's upload time is later than every video
        // already in the feed.
        uploadAs("10003", "新的日出");
        // Pull-down asks for newer videos. The newer one goes to position 0, and the request's
        // upType param is 1.
        a.onHeaderRefresh();
        waitUntil("the newer video", () -> list.getAdapter().getCount() == 5);
        assertEquals("新的日出", ((com.wellabex.android.entity.Video) list.getAdapter().getItem(0)).getVideotitle());
        assertEquals(1, server.state().lastRequest("/video/dynamic").getJSONObject("params").getIntValue("upType"));
    }

    /** Another user uploads a video through the API, as their own app would. */
    private void uploadAs(String userid, String title) throws Exception {
        // Uses the host the app itself calls, so the upload reaches the same stub server that
        // serves the feed.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + com.wellabex.android.http.ApiEndpoints.apiHost
                + "/video/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The session headers carry the user id and a token that the stub issues for that user
        // through startSession.
        c.setRequestProperty("sessionKey", userid);
        c.setRequestProperty("checkTokenKey", server.state().startSession(userid));
        try (OutputStream out = c.getOutputStream()) {
            // The body names a media path served by the stub, plus the title that later identifies
            // the row.
            out.write(("{\"videomp4\":\"/media/video.mp4\",\"videotitle\":\"" + title + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code waits for the request to finish, so the video exists before
        // the feed is refreshed.
        assertEquals(200, c.getResponseCode());
        Thread.sleep(5); // a later upload time than the newest in the feed
    }

    @Test
    public void search_suggestsFindsKeepsHistoryAndOpensMoreUsers() {
        // Gives 10001 an avatar URL, so that loading the uploader's avatar in the results can be
        // seen in the image cache.
        server.state().user("10001").put("headportrait", "/media/cover.jpg?head");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = a.findViewById(R.id.et_serach);
        final ListView records = a.findViewById(R.id.lv_serachreocrd);
        // Typing alone fetches suggestions: two entries, with the first being v1's title.
        input.setText("猫");
        waitUntil("suggestions", () -> records.getAdapter().getCount() == 2 && "我家的猫".equals(records.getAdapter().getItem(0)));
        // The footer row is found inside the list by its id, and it echoes the typed keyword.
        waitUntil("the footer", () -> {
            idleFor(20);
            return "搜索：猫".equals(text(records, R.id.seach_clear));
        });

        // Here the button next to the box starts the search.
        a.findViewById(R.id.btn_cancel).performClick();
        PullToRefreshListView results = a.findViewById(R.id.lv_video);
        // The suggestion list is hidden once results are shown.
        waitUntil("results", () -> records.getVisibility() == View.GONE);
        View video = row(results.getRefreshableView(), "我家的猫");
        String head = server.baseUrl() + "/media/cover.jpg?head";
        // The avatar counts as loaded once the ImageLoader memory cache has a key for the full
        // URL, built from the server's base URL.
        waitUntil("the uploader's avatar", () -> !MemoryCacheUtils.findCacheKeysForImageUri(head,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // No user matched this keyword, so the user section stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rl_user).getVisibility());
        // History is stored per user under a key ending in the user id, and this value holds the
        // one saved keyword.
        assertEquals("[猫]", SharedPreferencesUtils.getValue(a, "save_search_records10001", ""));
        video.performClick();
        assertEquals(VideoPlayNormalActivity.class.getName(), component(started(a)));

        // Pulling up asks for the next page. It is empty here, so the end-of-results toast shows,
        // and the last search request still carries the keyword.
        a.onPullUpToRefresh(results); // more videos
        waitUntil("the end of the results", () -> "没有更多的数据了!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("猫", server.state().lastRequest("/video/search").getJSONObject("params").getString("keyWord"));

        // A keyword that matches users shows the user section, whose more link passes the keyword
        // on as searchKeyword.
        input.setText("小");
        idleFor(20);
        a.findViewById(R.id.btn_cancel).performClick();
        waitUntil("users", () -> a.findViewById(R.id.rl_user).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_moreuser).performClick();
        Intent more = started(a);
        assertEquals("小", more.getStringExtra("searchKeyword"));

        // The more-users screen is built from the exact intent that the search screen started.
        MoreUserInfoActivity m = Robolectric.buildActivity(MoreUserInfoActivity.class, more).setup().get();
        PullToRefreshListView users = m.findViewById(R.id.lv_addfouces_list);
        View hong = row(users.getRefreshableView(), "小红");
        // Users not yet followed show the add-follow label, which changes once the server accepts
        // the follow.
        assertEquals("加关注", text(hong, R.id.addfouces_btn));
        hong.findViewById(R.id.addfouces_btn).performClick();
        waitUntil("the follow", () -> "已关注".equals(text(hong, R.id.addfouces_btn)));
        assertTrue(server.state().isFollowing("10001", "10002"));
    }

    @Test
    public void search_emptyQueryIsRefused_historyComesBackAndClears() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search button with an empty box shows a toast and sends no fuzzy-search request.
        a.findViewById(R.id.btn_cancel).performClick();
        waitUntil("the refusal", () -> "搜索内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.state().lastRequest("/search/Fuzzy"));

        ((EditText) a.findViewById(R.id.et_serach)).setText("夜景");
        idleFor(20);
        a.findViewById(R.id.btn_cancel).performClick();
        // A real search is made only so that the keyword is saved to the history.
        waitUntil("results", () -> a.findViewById(R.id.lv_serachreocrd).getVisibility() == View.GONE);

        // A fresh search screen reads the saved history, so the keyword shows up first.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView records = again.findViewById(R.id.lv_serachreocrd);
        assertEquals("夜景", records.getAdapter().getItem(0));
        waitUntil("the footer", () -> {
            idleFor(20);
            return records.findViewById(R.id.seach_clear) != null;
        });
        // With the box empty, the footer clears the history instead of searching, and the
        // preference key is removed.
        records.findViewById(R.id.seach_clear).performClick(); // empty box: the footer clears the history
        assertEquals(1, records.getAdapter().getCount()); // only the footer is left
        assertFalse(SharedPreferencesUtils.containsKey(again, "save_search_records10001"));
    }

    @Test
    public void homePage_showsWorksFollowsFansAndOpensPlayerAndLevels() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class).putExtra("toUserId", "10003");
        // The page shows user 10003, whom 10001 follows.
        MyHomePageActivity a = Robolectric.buildActivity(MyHomePageActivity.class, open).setup().get();
        waitUntil("the header", () -> "看拍官方".equals(text(a.findViewById(android.R.id.content), R.id.tv_myhomepage_nickname)));
        View page = a.findViewById(android.R.id.content);
        // Works, follows and fans counts for 10003: two videos, following nobody, and followed by
        // both seeded users.
        assertEquals("2", text(page, R.id.tv_works));
        assertEquals("0", text(page, R.id.tv_attention));
        assertEquals("2", text(page, R.id.tv_fans));
        assertEquals(" 已 关 注", text(page, R.id.btn_focus));
        ListView list = ((com.wellabex.android.views.PullToRefreshListViewXD) a.findViewById(R.id.lv_pulltorefresh)).getRefreshableView();
        // A duet-template video opens a different player activity, checked by its class name.
        row(list, "合拍模板: 挥手").performClick();
        assertEquals("com.wellabex.android.ui.VideoPlayHPActivity", component(started(a)));

        // The fans tab refills the same list, so the row helper now waits for a fan instead of a
        // video.
        a.findViewById(R.id.rl_fans).performClick();
        row(list, "小红");
        idleFor(20);
        // On another user's page the rank text opens the level details screen.
        a.findViewById(R.id.tv_rank).performClick();
        assertEquals(MyLevelDetailsActivity.class.getName(), component(started(a)));

        idleFor(20);
        // Tapping the followed button unfollows, and the label changes back to add-follow.
        a.findViewById(R.id.btn_focus).performClick();
        waitUntil("the unfollow", () -> " 加 关 注".equals(text(page, R.id.btn_focus)));
        assertFalse(server.state().isFollowing("10001", "10003"));

        Intent own = new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class).putExtra("toUserId", "10001");
        MyHomePageActivity me = Robolectric.buildActivity(MyHomePageActivity.class, own).setup().get();
        waitUntil("my header", () -> "小明".equals(text(me.findViewById(android.R.id.content), R.id.tv_myhomepage_nickname)));
        // On one's own page the follow button is hidden, the avatar opens profile editing, and the
        // rank icon opens the level-up screen.
        assertEquals(View.GONE, me.findViewById(R.id.btn_focus).getVisibility());
        idleFor(20);
        me.findViewById(R.id.iv_myhomepage_avatar).performClick();
        assertEquals(ModifiedDataActivity.class.getName(), component(started(me)));
        idleFor(20);
        me.findViewById(R.id.iv_rank).performClick();
        assertEquals(MyLevelUpActivity.class.getName(), component(started(me)));
    }

    @Test
    public void homePage_moreBlocksAndUnfollows_thenUnblocks() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class).putExtra("toUserId", "10003");
        MyHomePageActivity a = Robolectric.buildActivity(MyHomePageActivity.class, open).setup().get();
        View page = a.findViewById(android.R.id.content);
        waitUntil("the header", () -> " 已 关 注".equals(text(page, R.id.btn_focus)));

        // The more button shows a popup whose confirm label depends on whether the user is
        // blocked.
        a.findViewById(R.id.btn_myhome_more).performClick();
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_ok);
        assertEquals("加入黑名单", ((TextView) confirm).getText().toString());
        confirm.performClick();
        // Blocking also ends the follow, and the page's button changes to add-follow once both are
        // done.
        waitUntil("the block and unfollow", () -> server.state().isBlocked("10001", "10003")
                && !server.state().isFollowing("10001", "10003") && " 加 关 注".equals(text(page, R.id.btn_focus)));

        idleFor(20);
        // The same popup now offers to unblock, and confirming it removes the block on the server.
        a.findViewById(R.id.btn_myhome_more).performClick();
        confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_ok);
        assertEquals("移出黑名单", ((TextView) confirm).getText().toString());
        confirm.performClick();
        waitUntil("the unblock", () -> !server.state().isBlocked("10001", "10003"));
    }

    @Test
    public void findPeople_recommendsFollowsSearchesAndOpensHomePage() {
        AddMyFocusActivity a = Robolectric.buildActivity(AddMyFocusActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_addfouces_list);
        // The recommendations exclude 10001 and 10003; the loop below checks every adapter item,
        // not just the visible rows.
        View hong = row(list, "小红"); // not followed yet; neither oneself nor 10003 (followed) is recommended
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String id = ((com.wellabex.android.entity.Users) list.getAdapter().getItem(i)).getUserid();
            assertFalse(id.equals("10001") || id.equals("10003"));
        }
        hong.findViewById(R.id.addfouces_btn).performClick();
        waitUntil("the follow", () -> "已关注".equals(text(hong, R.id.addfouces_btn)));
        assertTrue(server.state().isFollowing("10001", "10002"));
        // A follow made here sets the result to RESULT_OK for whichever screen opened this one.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        EditText search = a.findViewById(R.id.edit_search);
        search.setText("看拍");
        // The keyboard's search action runs the query, and the header text changes once the
        // results arrive.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the results", () -> "搜索结果如下".equals(text(a.findViewById(android.R.id.content), R.id.add_myfriends_tv)));
        View official = row(list, "看拍官方");
        // Item clicks go through the list's item listener, so the row's adapter position is passed
        // along with the view.
        list.performItemClick(official, list.getPositionForView(official), 0);
        Intent home = started(a);
        assertEquals("10003", home.getStringExtra("toUserId"));
    }

    @Test
    public void followOnAHomePage_isShownInTheFindPeopleList() {
        AddMyFocusActivity find = Robolectric.buildActivity(AddMyFocusActivity.class).setup().get();
        final ListView list = find.findViewById(R.id.lv_addfouces_list);
        View hong = row(list, "小红");
        list.performItemClick(hong, list.getPositionForView(hong), 0);
        // The home page is built from the intent that the find-people screen started, so it opens
        // for 10002.
        MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class, started(find)).setup().get();
        waitUntil("the header", () -> " 加 关 注".equals(text(home.findViewById(android.R.id.content), R.id.btn_focus)));
        home.findViewById(R.id.btn_focus).performClick();
        waitUntil("the follow", () -> server.state().isFollowing("10001", "10002"));
        // The row is looked up again on each poll, because the list may rebind its views when the
        // follow is reported.
        waitUntil("the list in step", () -> "已关注".equals(text(row(list, "小红"), R.id.addfouces_btn)));

        // Cleared observers hear nothing more: an unfollow leaves the list's row as it was.
        ObserverRegistry.getInstance().clearObservers();
        // The follow button becomes usable again only after the previous request has finished.
        waitUntil("the button back", () -> home.findViewById(R.id.btn_focus).isEnabled());
        home.findViewById(R.id.btn_focus).performClick();
        waitUntil("the unfollow", () -> !server.state().isFollowing("10001", "10002"));
        // Gives any late notification time to arrive before checking that the row still shows the
        // followed label.
        idleFor(100);
        assertEquals("已关注", text(row(list, "小红"), R.id.addfouces_btn));
    }
}
