/*
 * Robolectric tests that drive the video player screens against a local stub server and check both
 * what the screens show and what the server recorded. setUp gives every test a new server, a
 * logged-out user, reset share answers and a fresh OSS storage folder. Most tests log in, then
 * call play or playWithComments: these fetch the video as a list would, let
 * VideoPlayBaseActivity.start pick the player, build it and keep its controller for tearDown.
 * Tests then click views and use waitUntil until the server state and the on-screen text agree,
 * since answers arrive asynchronously.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.socialize.UMShareAPI;
import com.wellabex.android.entity.Video;
import com.wellabex.android.manager.AudioManager;
import com.wellabex.android.model.ItemWriteText;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.VideoPlayHPActivity;
import com.wellabex.android.ui.VideoPlayLiveActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.ui.VideoPlayVRActivity;
import com.wellabex.android.ui.VideoThumbsActivity;
import com.wellabex.android.ui.WriteTextEditActivity;
import com.wellabex.android.util.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.song.videoplayer.DemoQSVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

/** The player (J16-J23, J25): start by isvr, details and comments, likes, comments, voice, delete, share, follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PlayerTest {
    /**
     * JUnit deletes this folder after each test, and setUp makes a new "oss" folder inside it, so
     * uploads from one test are never seen by the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started anew in setUp for each test; assertions read its recorded state through state().
     */
    private StubServer server;
    /**
     * Only players built through play are added here and closed in tearDown; the thumbs and
     * home-page activities that tests build directly are not.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Tests start logged out unless they call loginAs, which the guest paths in j20 rely on.
        UserStore.clearUser();
        UMShareAPI.resetAnswers();
        // OSS uploads are written under this folder, which is where j21 looks for the uploaded
        // voice file.
        OSSServiceProvider.setStorageRoot(tmp.newFolder("oss"));
        // Robolectric's MediaPlayer: every served video lasts 3 s and is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Closes the players, as leaving them does: an answer still on its way is then dropped, not run in the next test. */
    @After
    public void tearDown() {
        AppTestSupport.close(controllers);
    }

    /** The video as a list holds it: the server's answer for one video (/video/push). */
    private Video listed(String videoId) throws Exception {
        // Real HTTP on loopback to the stub server's push endpoint, so the Video is parsed from
        // exactly the JSON a list screen would receive.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/video/push/" + videoId).openStream()) {
            // The "\A" delimiter makes the whole stream a single token; an empty body would make
            // next() throw NoSuchElementException.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Only the first element of "data" is used; the endpoint is queried for one id.
            return JSON.parseObject(body).getJSONArray("data").getObject(0, Video.class);
        }
    }

    /** Taps the video in a list: VideoPlayBaseActivity.start picks the player, which is then started. */
    private <T extends Activity> T play(String videoId, Class<T> player) throws Exception {
        // A bare Activity stands in as the list screen that start is called from, and nextStarted
        // reads the intent that start launched.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayBaseActivity.start(list, listed(videoId));
        Intent intent = nextStarted(list);
        // Checks the player that start chose from the video's data, e.g. v5 leads to the VR player
        // and v3 with isvr set to 3 leads to the live player.
        assertEquals(player.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; the controller is kept so tearDown can close the
        // screen.
        ActivityController<T> c = Robolectric.buildActivity(player, intent).setup();
        controllers.add(c);
        T screen = c.get();
        // Lets posted work and the first server answers run before the test touches any view.
        idleFor(100);
        return screen;
    }

    /** A player whose comment page has shown the server's play data (the comment count). */
    private VideoPlayBaseActivity playWithComments(String videoId) throws Exception {
        final VideoPlayBaseActivity p = play(videoId, VideoPlayNormalActivity.class);
        // The expected count is read from the server when the call is made; for v1 it is 2, so the
        // wait below lasts until tv_comments shows "2".
        final int count = server.state().commentCount(videoId);
        // Waiting for the count proves the play-data answer has been applied, so later clicks act
        // on a loaded screen.
        waitUntil("the play data", () -> String.valueOf(count).equals(text(p, R.id.tv_comments)));
        idleFor(100);
        return p;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // Idles briefly before each click so that pending handler work and layout finish first.
        idleFor(50);
        a.findViewById(id).performClick();
    }

    private static ListView comments(Activity a) {
        // The comment list sits inside a pull-to-refresh wrapper; this unchecked cast returns the
        // inner ListView.
        return ((PullToRefreshBase<ListView>) a.findViewById(R.id.pl_description_and_comments)).getRefreshableView();
    }

    /** List position of the comment row that shows the text. */
    private static int rowWith(ListView list, String text) {
        // Only scans children that are laid out, so a row scrolled off the screen is not found and
        // the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Converts a child index to an adapter position: with first visible position 3 and
            // child 2 the result is 5, which is what performItemClick and the long-click listener
            // expect.
            if (texts(list.getChildAt(i)).contains(text)) return list.getFirstVisiblePosition() + i;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static PopupWindow popup() {
        // The latest popup the application shadow recorded; j22 relies on this being null when no
        // popup has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<JSONObject> commentsOn(String videoId) {
        return server.state().comments(videoId);
    }

    private JSONObject lastComment(String videoId) {
        List<JSONObject> all = commentsOn(videoId);
        JSONObject last = null;
        // Picks the greatest postdatetime; because the test is >=, a tie goes to the later entry
        // in the list. Returns null when there are no comments.
        for (JSONObject c : all) if (last == null || c.getLongValue("postdatetime") >= last.getLongValue("postdatetime")) last = c;
        return last;
    }

    // ---------------------------------------------------------------- J16

    @Test
    public void j16_playsTheVideoWithItsDetailsAndCommentsThenOffersMore() throws Exception {
        // v1 is served with an uploader, two comments and two likers.
        VideoPlayBaseActivity p = playWithComments("v1");
        List<String> shown = texts(p.findViewById(R.id.fl_content));
        assertTrue(shown.toString(), shown.contains("小明"));
        assertTrue(shown.toString(), shown.contains("猫好可爱") && shown.contains("想养一只"));
        assertEquals("2", text(p, R.id.tv_like));
        assertEquals("我家的猫", text(p, R.id.tv_title));

        DemoQSVideoView video = (DemoQSVideoView) p.findViewById(R.id.play_video);
        assertTrue(video.isPlaying());
        // The media info in setUp gives every video a 3000 ms duration, so idling 3100 ms plays it
        // to the end and brings up the replay mask with its suggestions.
        idleFor(3100);
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_replay_bg_mask).getVisibility());
        assertEquals("合拍模板: 挥手", text(p, R.id.tv_c_title_1));
        // The left suggestion opens a co-shoot video, so it starts the HP player.
        p.findViewById(R.id.rl_left_box).performClick();
        assertEquals(VideoPlayHPActivity.class.getName(), nextStarted(p).getComponent().getClassName());
    }

    @Test
    public void j16_likersOpenTheirList() throws Exception {
        VideoPlayBaseActivity p = playWithComments("v1");
        click(p, R.id.ll_more_avatar);
        Intent intent = nextStarted(p);
        assertEquals(VideoThumbsActivity.class.getName(), intent.getComponent().getClassName());
        VideoThumbsActivity thumbs = Robolectric.buildActivity(VideoThumbsActivity.class, intent).setup().get();
        idleFor(100);
        List<String> shown = texts(thumbs.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小红") && shown.contains("看拍官方"));
        ListView list = ((PullToRefreshBase<ListView>) thumbs.findViewById(R.id.lv_myfriends_list)).getRefreshableView();
        // Position 1 picks the second liker row; the test only checks that a home page opens with
        // a user id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent home = nextStarted(thumbs);
        assertEquals(MyHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getStringExtra("toUserId"));
    }

    @Test
    public void moreMenuReportsTheVideo() throws Exception {
        // Reporting requires a logged-in user.
        loginAs("13800000002");
        VideoPlayBaseActivity p = playWithComments("v1");
        click(p, R.id.btn_videoplay_more);
        popup().getContentView().findViewById(R.id.video_play_ppwindows_report).performClick();
        // popup() is read a second time because the report click opens a new popup listing the
        // reasons.
        popup().getContentView().findViewById(R.id.btn_h).performClick();
        waitUntil("the report", () -> server.state().reports().size() == 1);
        assertEquals("v1", server.state().reports().get(0).getString("videoid"));
        assertEquals("色情低俗", server.state().reports().get(0).getString("reason"));
    }

    // ---------------------------------------------------------------- J17

    @Test
    public void j17_vrLiveAndCoShootVideosOpenTheirPlayers() throws Exception {
        // v5 opens the VR player, which asks for landscape.
        final VideoPlayVRActivity vr = play("v5", VideoPlayVRActivity.class);
        assertEquals("全景山顶", text(vr, R.id.vr_title));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, vr.getRequestedOrientation());
        waitUntil("the VR page's comments", () -> "0".equals(text(vr, R.id.tv_comments)));
        // vr_back leaves full screen by returning to portrait and showing the top bar; the
        // activity stays open.
        click(vr, R.id.vr_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, vr.getRequestedOrientation());
        assertEquals(View.VISIBLE, vr.findViewById(R.id.rl_video_topbar).getVisibility());

        VideoPlayHPActivity hp = play("v4", VideoPlayHPActivity.class);
        assertTrue(texts(hp.findViewById(R.id.fl_content)).contains("合拍数:2"));

        // Changing the stored video before play means listed returns isvr 3, so start picks the
        // live player for v3.
        server.state().video("v3").put("isvr", 3);
        VideoPlayLiveActivity live = play("v3", VideoPlayLiveActivity.class);
        assertNotNull(live.findViewById(R.id.rl_activity_bar));
        click(live, R.id.activity_join);
        assertEquals("活动结束", ShadowToast.getTextOfLatestToast());
        click(live, R.id.iv_vote);
        // Voting as a guest sends the user to the login screen.
        assertEquals(LoginWindows.class.getName(), nextStarted(live).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- J18

    @Test
    public void j18_coShootDownloadsTheTemplateAndOpensTheEditor() throws Exception {
        loginAs("13800000001");
        final VideoPlayHPActivity hp = play("v4", VideoPlayHPActivity.class);
        click(hp, R.id.rl_write_text);
        // The array lets the lambda keep the intent: nextStarted returns null until the template
        // download finishes and the editor starts.
        final Intent[] next = new Intent[1];
        waitUntil("the editor", () -> (next[0] = nextStarted(hp)) != null);
        assertEquals(WriteTextEditActivity.class.getName(), next[0].getComponent().getClassName());
        VideoInfo template = next[0].getParcelableExtra("videoInfo");
        assertEquals("v4", template.getVideoid());
        // Compares lengths to show the template the editor receives is a full copy of the served
        // file.
        assertEquals(new File("stubs/stubserver/media/video.mp4").length(), new File(template.getVideoPath()).length());
        ArrayList<ItemWriteText> texts = next[0].getParcelableArrayListExtra("WriteTextList");
        assertEquals(1, texts.size());
        assertEquals("#ffffff", texts.get(0).getFontColor());
        // Text layout values are passed to the editor as the server gave them for v4.
        assertEquals(320, texts.get(0).getSizeWidth());
        assertEquals(20, texts.get(0).getPositionY());
        assertEquals("我来合拍", text(hp, R.id.tv_btn_write_text));
    }

    // ---------------------------------------------------------------- J19

    @Test
    public void j19_likeAndTakeTheLikeBack() throws Exception {
        // The server maps this phone number to user 10001, as the checks below show.
        loginAs("13800000001");
        final VideoPlayBaseActivity p = playWithComments("v3");
        assertEquals("0", text(p, R.id.tv_like));
        click(p, R.id.ll_like);
        // Waits for both the server record and the count on screen, so the second tap is not sent
        // before the first one is applied.
        waitUntil("the like", () -> server.state().isFavored("10001", "v3") && "1".equals(text(p, R.id.tv_like)));
        click(p, R.id.ll_like);
        waitUntil("the like taken back", () -> !server.state().isFavored("10001", "v3") && "0".equals(text(p, R.id.tv_like)));
    }

    // ---------------------------------------------------------------- J20

    @Test
    public void j20_commentWithAnEmojiAndReply() throws Exception {
        loginAs("13800000001");
        final VideoPlayBaseActivity p = playWithComments("v1");
        TextView input = (TextView) p.findViewById(R.id.re_say);
        click(p, R.id.tv_input);
        input.setText("不要赌博");
        click(p, R.id.video_face);
        idleFor(100);
        // The first child of the face ViewPager is the grid for the first page; item 0 appends its
        // tag at the end of the typed text.
        GridView faces = (GridView) ((android.view.ViewGroup) p.findViewById(R.id.vp_face)).getChildAt(0);
        faces.performItemClick(null, 0, 0);
        assertEquals("不要赌博[微笑]", input.getText().toString());
        click(p, R.id.sengmassage_text);
        // v1 starts with 2 comments, so 3 means exactly one new comment was posted.
        waitUntil("the comment", () -> server.state().commentCount("v1") == 3 && "3".equals(text(p, R.id.tv_comments)));
        JSONObject posted = lastComment("v1");
        assertEquals("10001", posted.getString("userid"));
        // The stored content differs from what was typed: two characters come back as asterisks,
        // while the face tag is kept.
        assertEquals("不要**[微笑]", posted.getString("content"));

        ListView list = comments(p);
        // Tapping another user's comment sets the reply hint; "cm2" is the id the server gives
        // that comment.
        int row = rowWith(list, "想养一只");
        list.performItemClick(list.getChildAt(row), row, row);
        assertEquals("回复@小红:", input.getHint().toString());
        input.setText("谢谢");
        click(p, R.id.sengmassage_text);
        waitUntil("the reply", () -> server.state().commentCount("v1") == 4);
        JSONObject reply = lastComment("v1");
        assertEquals("cm2", reply.getString("tocommentid"));
        assertEquals("回复@小红:谢谢", reply.getString("content"));
    }

    @Test
    public void j20_emptyTooLongOrLoggedOutCommentsTakeTheScreensPath() throws Exception {
        // setUp left the user logged out, so sending and liking both go to the login screen and
        // nothing reaches the server.
        VideoPlayBaseActivity guest = playWithComments("v1");
        ((TextView) guest.findViewById(R.id.re_say)).setText("你好");
        click(guest, R.id.sengmassage_text);
        assertEquals(LoginWindows.class.getName(), nextStarted(guest).getComponent().getClassName());
        click(guest, R.id.ll_like);
        assertEquals(LoginWindows.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginAs("13800000001");
        VideoPlayBaseActivity p = playWithComments("v1");
        ((TextView) p.findViewById(R.id.re_say)).setText("   ");
        click(p, R.id.sengmassage_text);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) p.findViewById(R.id.re_say)).setText(new String(new char[141]).replace('\0', '好'));
        click(p, R.id.sengmassage_text);
        assertEquals("评论不能超过140个字", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        // Still 2 after half a second: neither rejected input was sent.
        assertEquals(2, server.state().commentCount("v1"));
    }

    // ---------------------------------------------------------------- J21

    @Test
    public void j21_voiceCommentIsRecordedUploadedAndPosted() throws Exception {
        loginAs("13800000001");
        final VideoPlayBaseActivity p = playWithComments("v1");
        click(p, R.id.iv_yuyin_switch);
        idleFor(100);
        View record = p.findViewById(R.id.re_say_voice);
        assertEquals(View.VISIBLE, record.getVisibility());
        // Down and up share the down time t; the up event is stamped 2000 ms later, and
        // idleFor(2000) moves the clock the same amount, so the recorded length is about 2 s.
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the microphone's part: what the recorder wrote
        String path = AudioManager.getInstance(null).getOutputPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        idleFor(2000);
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil("the voice comment", () -> server.state().commentCount("v1") == 3);
        JSONObject voice = lastComment("v1");
        assertTrue(voice.getBooleanValue("isvoice"));
        assertEquals(2.0, voice.getDoubleValue("seconds"), 0.2);
        // Removes the public URL prefix to get the object key, then looks for the object under the
        // bucket's folder in the storage root.
        String key = voice.getString("content").replaceFirst("^http://demo-videos\\.oss\\.invalid/", "");
        assertTrue(new File(OSSServiceProvider.getStorageRoot(), "demo-videos/" + key).isFile());
    }

    // ---------------------------------------------------------------- J22

    @Test
    public void j22_deleteOwnCommentOnly() throws Exception {
        // User 13800000002 wrote the second comment on v1 but not the first.
        loginAs("13800000002");
        final VideoPlayBaseActivity p = playWithComments("v1");
        ListView list = comments(p);
        // The long-click listener is called directly with each row's position, without sending
        // touch events.
        AdapterView.OnItemLongClickListener longPress = list.getOnItemLongClickListener();
        int others = rowWith(list, "猫好可爱");
        longPress.onItemLongClick(list, list.getChildAt(others), others, others);
        // A long press on another user's comment shows no popup.
        assertNull(popup());

        int mine = rowWith(list, "想养一只");
        longPress.onItemLongClick(list, list.getChildAt(mine), mine, mine);
        popup().getContentView().findViewById(R.id.delete_ok).performClick();
        // Removing cm2 takes v1 from 2 comments to 1.
        waitUntil("the deletion", () -> server.state().comment("cm2") == null && "1".equals(text(p, R.id.tv_comments)));
        assertFalse(texts(p.findViewById(R.id.fl_content)).contains("想养一只"));
    }

    // ---------------------------------------------------------------- J23

    @Test
    public void j23_shareToWeChatIsReported() throws Exception {
        loginAs("13800000001");
        final VideoPlayBaseActivity p = playWithComments("v1");
        click(p, R.id.ll_share);
        PopupWindow board = popup();
        assertTrue(board.isShowing());
        // An empty map is queued as the share SDK's success answer for the next request.
        UMShareAPI.setNextAnswer(Collections.<String, Object>emptyMap());
        board.getContentView().findViewById(R.id.wechat).performClick();
        waitUntil("the share record", () -> server.state().shares().size() == 1);
        JSONObject share = server.state().shares().get(0);
        assertEquals("v1", share.getString("videoid"));
        assertEquals("10001", share.getString("userid"));
        // The SDK request is logged with the platform name as prefix.
        assertTrue(UMShareAPI.getRequests().get(0).startsWith("share:WEIXIN:"));

        click(p, R.id.ll_share);
        // After a cancelled share nothing new is recorded on the server, so the count stays at 1.
        UMShareAPI.setNextAnswerCancel();
        popup().getContentView().findViewById(R.id.qq).performClick();
        idleFor(500);
        assertEquals(1, server.state().shares().size());
    }

    // ---------------------------------------------------------------- J25

    @Test
    public void j25_followTheUploaderThenUnfollowOnTheirPage() throws Exception {
        loginAs("13800000001");
        final VideoPlayBaseActivity p = playWithComments("v3");
        click(p, R.id.btn_focus);
        // After the follow, the play page disables its focus button.
        waitUntil("the follow", () -> server.state().isFollowing("10001", "10002") && !p.findViewById(R.id.btn_focus).isEnabled());

        // The uploader's avatar opens their home page with their user id, 10002.
        click(p, R.id.iv_uper_avatar);
        Intent intent = nextStarted(p);
        assertEquals("10002", intent.getStringExtra("toUserId"));
        final MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class, intent).setup().get();
        idleFor(500);
        // The home page loads the follow state asynchronously; the test waits for its focus button
        // to be enabled before tapping it to unfollow.
        waitUntil("the home page", () -> home.findViewById(R.id.btn_focus).isEnabled());
        click(home, R.id.btn_focus);
        waitUntil("the unfollow", () -> !server.state().isFollowing("10001", "10002"));
    }
}
