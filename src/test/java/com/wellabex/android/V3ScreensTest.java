/*
 * Robolectric tests that walk the V3 screens end to end against the StubServer, with uploads
 * written to a temp OSS folder. Helpers answer what the screens ask of the system: gallery picks,
 * crops and picker dialogs are answered through Robolectric shadows, and waitUntil polls because
 * requests finish asynchronously. Data from other users is sent with callAs before the screen
 * under test opens. Checks then read the server's users, posts, comments and request log, the
 * uploaded files and the screens' own views.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.ui.AboutActivity;
import com.wellabex.android.ui.ActivityActivity;
import com.wellabex.android.ui.ActorActivity;
import com.wellabex.android.ui.CerActivity;
import com.wellabex.android.ui.CerNameActivity;
import com.wellabex.android.ui.DongtaiAddActivity;
import com.wellabex.android.ui.DongtaiDetailActivity;
import com.wellabex.android.ui.HomeActivity;
import com.wellabex.android.ui.JingLiAddActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.ui.MokaAddActivity;
import com.wellabex.android.ui.MyAuditionActivity;
import com.wellabex.android.ui.PasswordRestActivity;
import com.wellabex.android.ui.PreviewPhotoActivity;
import com.wellabex.android.ui.RecruitActivity;
import com.wellabex.android.ui.ShootActivity;
import com.wellabex.android.ui.UpVideoActivity;
import com.wellabex.android.ui.UserHomeActivity;
import com.wellabex.android.ui.UserInfoActivity;
import com.wellabex.android.ui.UserManageActivity;
import com.wellabex.android.ui.UserProtocolActivity;
import com.wellabex.android.ui.VideoReplyActivity;
import com.wellabex.android.pop.CommentDialog;
import com.wellabex.android.bean.ShootVideo;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.StubServer;

/**
 * The screens only the newer (V3) client has (shared/JOBS.md section 2, V3-a to V3-i). Nothing in
 * the main version opens them: each test starts the job's first screen as its host would.
 */
@RunWith(RobolectricTestRunner.class)
public class V3ScreensTest {
    /**
     * Fresh per test; setUp makes its oss folder the upload root, and picked pictures and crops
     * are written here too.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in setUp; tests read and change its users, posts, comments and request log.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        OSSServiceProvider.setStorageRoot(tmp.newFolder("oss"));
    }

    // ---------------------------------------------------------------- helpers

    private File picture(String name) throws Exception {
        // A 60 × 40 picture encoded as JPEG at quality 90, so any code decoding the picked file
        // gets a real image.
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Answers the gallery pick the screen started with a picture file. */
    private void pickFromGallery(Activity screen, File picture) {
        // Takes the screen's pending start-for-result, so it must run after the screen asked for a
        // pick; RESULT_OK returns the file's Uri as data.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Clicks an item of the newest AlertDialog; in these tests item 1 is always followed by a
     * gallery pick.
     */
    private static void chooseItem(int which) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** Presses the "确定" of the picker dialog shown last. */
    private static void confirmPicker() {
        // The button is found by its text in the dialog's view tree, whatever id the picker's
        // layout gives it.
        View submit = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNotNull(submit);
        submit.performClick();
    }

    private static View findText(View v, String text) {
        // contentEquals takes a CharSequence, so styled text matches as well as plain; the search
        // is depth-first and returns the first match in child order, or null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the file a public OSS URL names is in the bucket of the OSS stand-in. */
    private static boolean uploaded(String bucket, String url) throws Exception {
        // Each folder under the storage root is a bucket, and a file's path relative to it, with
        // '/' separators, is the object key.
        File dir = new File(OSSServiceProvider.getStorageRoot(), bucket);
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
            // A file at bucket/a/b.jpg has key a/b.jpg and matches a URL ending in /a/b.jpg;
            // Files.walk throws if the bucket folder was never created.
            return files.filter(java.nio.file.Files::isRegularFile)
                    .anyMatch(f -> url.endsWith("/" + dir.toPath().relativize(f).toString().replace(File.separatorChar, '/')));
        }
    }

    /** Waits until the screen's loading dialog (shown while its request runs) is gone. */
    private static void answered(BaseActivity screen) {
        // Returns at once if the dialog has not been shown yet, so it is only meaningful once the
        // screen's request has started.
        waitUntil("answer for " + screen.getClass().getSimpleName(), () -> !screen.loadingDialog.isShowing());
    }

    /** AppTestSupport.waitUntil, telling the last toast on a timeout. */
    private static void waitUntil(String what, AppTestSupport.Condition condition) {
        // Every call in this class goes through this wrapper; the cause is kept and the last toast
        // added, because screens report refusals there.
        try {
            AppTestSupport.waitUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + toast() + ")", e);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The server's live record: changes made through it are what the app receives on its next
     * request.
     */
    private JSONObject user(String id) {
        return server.state().user(id);
    }

    /** The item view at an adapter position of a list on screen (laid out first). */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind the row, and each poll idles 20 ms so layout can
        // run; a position past the adapter's end never gets a holder and times out.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> {
            AppTestSupport.idleFor(20);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sends a request to the server stand-in as the given seed user's app would (set-up by another user). */
    private String callAs(String userid, String path, String json) throws Exception {
        // Reuses the user's session token when the server has one, else starts a session, so
        // repeated calls act as the same logged-in app.
        String token = server.state().token(userid) != null ? server.state().token(userid) : server.state().startSession(userid);
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("sessionKey", userid).header("checkTokenKey", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Runs synchronously on the test thread and returns the body as a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** The id of the newest post of a user. */
    private String newestPost(String userid) {
        // Index 0 of the server's list is taken as the newest post.
        return server.state().videosOf(userid).get(0).getString("videoid");
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first like findText, checking the root itself first; null when no view of the type
        // exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Answers the crop the screen started by writing the cropped picture where it asked. */
    private static void crop(Activity screen) throws Exception {
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The screen names the output file in the crop intent; a 44 × 60 JPEG is written there and
        // RESULT_OK goes back with an empty intent, so the screen reads the file it named.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra("output");
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(44, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static void idle() {
        // Runs all tasks posted to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A tap, then the screen settles (bound clicks are ignored until the previous one has been handled). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    // ---------------------------------------------------------------- V3-a certification

    /**
     * V3-a: a user with an incomplete profile is sent to complete it first (CompInfoDialog →
     * UserInfoActivity in certification mode), then applies for real-name certification with an ID
     * photo (uploaded to the OSS bucket) and sees it under review.
     */
    @Test
    public void realNameCertification() throws Exception {
        loginAs("13800000001");
        CerActivity cer = Robolectric.buildActivity(CerActivity.class).setup().get();
        // The screen asks for the user's certification state on opening; tapping before it answers
        // would act on no state.
        answered(cer);

        // The logged-in user's profile is incomplete, so the real-name row shows a dialog asking
        // to complete it first.
        click(cer, R.id.rl_shiming);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("实名认证前请先完善个人资料"));
        ask.findViewById(R.id.tv_ok).performClick();
        idle();
        Intent toInfo = nextStarted(cer);
        assertEquals(UserInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The profile screen gets an isRenzheng flag inside its values bundle.
        assertTrue(toInfo.getBundleExtra("values").getBoolean("isRenzheng"));

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, toInfo).setup().get();
        // Each of the three settings opens a picker confirmed with its default value; the tag at
        // index 4 in the flow layout is then chosen.
        click(info, R.id.ll_setting_4);
        confirmPicker();
        click(info, R.id.ll_setting_5);
        confirmPicker();
        click(info, R.id.ll_setting_6);
        confirmPicker();
        ((ViewGroup) info.findViewById(R.id.flowlayout)).getChildAt(4).performClick();
        // Saving sends the profile and closes the screen; the server stores the height with a CM
        // suffix, stripped before the check.
        click(info, R.id.ll_right);
        waitUntil("profile saved", info::isFinishing);
        assertEquals("150", user("10001").getJSONObject("userInfo").getString("height").replace("CM", ""));
        assertEquals("#优雅端庄#", user("10001").getJSONObject("userInfo").getString("mydescription"));

        // With the profile complete, the same row starts CerNameActivity for a result.
        click(cer, R.id.rl_shiming);
        Intent toName = shadowOf(cer).getNextStartedActivityForResult().intent;
        CerNameActivity name = Robolectric.buildActivity(CerNameActivity.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.ed_name)).setText("王小明");
        ((EditText) name.findViewById(R.id.ed_number)).setText("11010120100101123X");
        click(name, R.id.iv_cover);
        chooseItem(1);
        pickFromGallery(name, picture("id.jpg"));
        // Posting uploads the ID photo and sends the application; the server then holds state 2,
        // and the photo's URL names a file in the bucket.
        click(name, R.id.tv_post);
        waitUntil("certification sent", name::isFinishing);
        assertEquals("已提交审核", toast());
        assertEquals(2, user("10001").getIntValue("realNameAuthState"));
        assertTrue(uploaded("example-bucket", user("10001").getString("idphoto")));

        // Sending the result back makes the certification screen reload; once it answers, the row
        // only reports that the review is under way.
        shadowOf(cer).receiveResult(toName, Activity.RESULT_OK, null);
        answered(cer);
        click(cer, R.id.rl_shiming);
        assertEquals("正在审核中", toast());
    }

    // ---------------------------------------------------------------- V3-b artists

    /** V3-b: the artists grid lists the certified artists; one opens the artist's home page with the profile. */
    @Test
    public void browseArtists() {
        loginAs("13800000001");
        ActorActivity actors = Robolectric.buildActivity(ActorActivity.class).setup().get();
        RecyclerView grid = actors.findViewById(R.id.recyclerview);
        // Three adapter items; the artist checked here is at position 1.
        waitUntil("artists", () -> grid.getAdapter().getItemCount() == 3);
        View first = row(grid, 1);
        assertTrue(texts(first).contains("林小鹿"));
        // City, height and weight are joined with two spaces.
        assertTrue(texts(first).contains("北京  150CM  40KG"));
        first.performClick();
        Intent toHome = nextStarted(actors);
        // The artist's user id is the only key the home page is given.
        assertEquals("10004", toHome.getStringExtra(UserHomeActivity.USER_ID_KEY));

        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, toHome).setup().get();
        // The profile texts are read from the pager only after the name has loaded.
        waitUntil("home page", () -> "林小鹿".equals(text(home, R.id.me_name)));
        List<String> profile = texts(home.findViewById(R.id.view_pager));
        assertTrue(profile.contains("150CM"));
        assertTrue(profile.contains("舞蹈"));
        click(actors, R.id.iv_yiren);
        assertEquals(CerActivity.class.getName(), nextStarted(actors).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- V3-c events and auditions

    /**
     * V3-c: from the events list to a recruitment; applying for a role shoots an audition, which is
     * uploaded and published for that role and shows under My auditions.
     */
    @Test
    public void auditionForARole() throws Exception {
        loginAs("13800000001");
        // Permissions are granted up front so the shooting screen can use camera and microphone
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityActivity events = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.recyclerview);
        waitUntil("events", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).contains("进行中"));
        assertTrue(texts(row(list, 1)).contains("已结束"));
        // Tapping the running event opens its recruitment.
        row(list, 0).performClick();

        RecruitActivity recruit = Robolectric.buildActivity(RecruitActivity.class, nextStarted(events)).setup().get();
        waitUntil("recruitment", () -> "童星选拔: 《夏日》".equals(text(recruit, R.id.tv_title)));
        assertTrue(texts(recruit.findViewById(R.id.view_pager_content)).contains("010-12345678"));
        // The returned row is the first role's, whose name is checked; the apply tap starts
        // ShootActivity for a result.
        assertTrue(texts(applyForFirstRole(recruit)).contains("小女主"));
        Intent toShoot = shadowOf(recruit).getNextStartedActivityForResult().intent;
        assertEquals(ShootActivity.class.getName(), toShoot.getComponent().getClassName());

        ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class, toShoot).setup().get();
        click(shoot, R.id.iv_shoot);
        // 3500 ms of idling passes the 3 second minimum that auditionRules shows refused at 1500
        // ms.
        AppTestSupport.idleFor(3500);
        click(shoot, R.id.iv_ok);
        assertTrue(shoot.isFinishing());
        Intent shot = shadowOf(shoot).getResultIntent();
        ShootVideo clip = shot.getParcelableExtra("video");
        // what the camera recorded, and its first frame
        try (FileOutputStream out = new FileOutputStream(clip.getVideopath())) {
            // The shot only yields a path; 4096 zero bytes are written there so the upload has a
            // file to send.
            out.write(new byte[4096]);
        }
        // A frame request at time 0 for that path now returns this 72 × 128 bitmap.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getVideopath()), 0,
                Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        // The recruitment screen turns the returned clip into an UpVideoActivity start.
        shadowOf(recruit).receiveResult(toShoot, Activity.RESULT_OK, shot);

        UpVideoActivity up = Robolectric.buildActivity(UpVideoActivity.class, nextStarted(recruit)).setup().get();
        ((EditText) up.findViewById(R.id.edittext)).setText("我的试镜");
        click(up, R.id.tv_up);
        waitUntil("audition published", up::isFinishing);
        // The logged-in user's newest post carries the event and role ids with the typed
        // description.
        JSONObject posted = server.state().videosOf("10001").get(0);
        assertEquals("act1", posted.getString("activeid"));
        assertEquals("r1", posted.getString("recruitid"));
        assertEquals("我的试镜", posted.getString("description"));

        MyAuditionActivity mine = Robolectric.buildActivity(MyAuditionActivity.class).setup().get();
        RecyclerView auditions = mine.findViewById(R.id.recyclerview);
        waitUntil("my auditions", () -> auditions.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(auditions, 0)).contains("我的试镜"));
    }

    /** V3-c, the audition channel of the V3 home: published auditions are listed with their event, and can be liked. */
    @Test
    public void auditionChannel() throws Exception {
        loginAs("13800000001");
        // Another user's audition for the same event and role is posted first, so the channel has
        // one item.
        callAs("10004", "/video/v2/upload", "{\"type\":2,\"activeId\":\"act1\",\"recruitId\":\"r1\",\"video\":{\"isvr\":0,"
                + "\"description\":\"小鹿的试镜\",\"videomp4\":\"/media/video.mp4\",\"picturejpg\":\"/media/cover.jpg\"}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The pager builds its pages after setup, so the test polls until a RecyclerView exists
        // inside it.
        waitUntil("audition tab", () -> find(home.findViewById(R.id.view_pager), RecyclerView.class) != null);
        RecyclerView auditions = find(home.findViewById(R.id.view_pager), RecyclerView.class);
        waitUntil("auditions", () -> auditions.getAdapter().getItemCount() == 1);
        View item = row(auditions, 0);
        assertTrue(texts(item).contains("小鹿的试镜"));
        assertTrue(texts(item).contains("童星选拔: 《夏日》"));
        // The like is checked on the server first, then on the row's count once the list has
        // rebound.
        item.findViewById(R.id.ll_zan).performClick();
        waitUntil("liked", () -> server.state().isFavored("10001", newestPost("10004")));
        waitUntil("like shown", () -> "1".contentEquals(((TextView) row(auditions, 0).findViewById(R.id.friend_video_coll)).getText()));
    }

    // ---------------------------------------------------------------- V3-d moments, V3-i photos

    /** V3-d: on one's own home page the add button posts a picture moment, which then shows among the moments and opens in detail. */
    @Test
    public void postAMoment() throws Exception {
        loginAs("13800000001");
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        // With no id in the intent, the home page is the logged-in user's own.
        waitUntil("home page", () -> "小明".equals(text(home, R.id.me_name)));
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 is the moments tab, where the add button is.
        click(home, R.id.iv_add_dongtai);
        Intent toAdd = shadowOf(home).getNextStartedActivityForResult().intent;

        DongtaiAddActivity add = Robolectric.buildActivity(DongtaiAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.et_content)).setText("今天的练习");
        click(add, R.id.btn_photo);
        chooseItem(1);
        pickFromGallery(add, picture("moment.jpg"));
        // The first press only starts uploading the picked picture; publishing waits until uploads
        // are done.
        click(add, R.id.ll_right);
        assertEquals("图片上传中", toast());
        RecyclerView pictures = add.findViewById(R.id.recyclerview);
        // The row's upload overlay hides once its picture is in the bucket.
        waitUntil("picture uploaded", () -> row(pictures, 0).findViewById(R.id.fl_upload_status).getVisibility() == View.GONE);
        // With the uploaded picture removed, the row it showed in shows the next one's state.
        row(pictures, 1).performClick();
        // Row 1 is the add slot; a second picture joins after the first.
        chooseItem(1);
        pickFromGallery(add, picture("second.jpg"));
        // Deleting the uploaded first picture leaves the second picture and the add slot.
        row(pictures, 0).findViewById(R.id.iv_del).performClick();
        waitUntil("the second picture first", () -> pictures.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(pictures, 0).findViewById(R.id.fl_upload_status).getVisibility());
        // The second picture has not been sent yet, so its row waits.
        assertEquals("等待上传", ((TextView) row(pictures, 0).findViewById(R.id.tv_uoload_pro)).getText().toString());
        // A press uploads pending pictures; the press after all are uploaded publishes.
        click(add, R.id.ll_right);
        waitUntil("second picture uploaded", () -> row(pictures, 0).findViewById(R.id.fl_upload_status).getVisibility() == View.GONE);
        click(add, R.id.ll_right);
        waitUntil("moment published", add::isFinishing);
        JSONObject posted = server.state().videosOf("10001").get(0);
        // isvr 4 is what picture posts carry in these tests, and videomp4 holds the picture URLs
        // in the image bucket.
        assertEquals(4, posted.getIntValue("isvr"));
        assertTrue(posted.getString("videomp4").contains("image-bucket"));

        // The returned result makes the home page reload its moments.
        shadowOf(home).receiveResult(toAdd, Activity.RESULT_OK, null);
        RecyclerView moments = home.findViewById(R.id.recyclerview);
        waitUntil("moment listed", () -> texts(row(moments, 0)).contains("今天的练习"));
        // The comment button opens the moment's detail page.
        row(moments, 0).findViewById(R.id.ll_comment).performClick();
        DongtaiDetailActivity detail = Robolectric.buildActivity(DongtaiDetailActivity.class, nextStarted(home)).setup().get();
        waitUntil("detail", () -> texts(detail.getWindow().getDecorView()).contains("今天的练习"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("小明"));
    }

    /** V3-i: a picture of a moment opens full screen at that picture; swiping shows the next one. */
    @Test
    public void viewMomentPhotos() throws Exception {
        loginAs("13800000001");
        // One post whose videomp4 lists three comma-separated picture paths.
        callAs("10004", "/video/v2/upload", "{\"type\":1,\"video\":{\"isvr\":4,\"description\":\"三张照片\","
                + "\"videomp4\":\"/media/a.jpg,/media/b.jpg,/media/c.jpg\",\"picturejpg\":\"/media/a.jpg\"}}");
        DongtaiDetailActivity detail = openMoment(newestPost("10004"));
        // The picture grid sits inside row 0 of the detail list, so that row is laid out first and
        // the grid found in it.
        RecyclerView grid = row(detail.findViewById(R.id.recyclerview), 0).findViewById(R.id.recyclerview);
        // The adapter may be set after the row binds, so null is checked before counting.
        waitUntil("pictures", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        row(grid, 1).performClick();

        PreviewPhotoActivity photos = Robolectric.buildActivity(PreviewPhotoActivity.class, nextStarted(detail)).setup().get();
        // The index shows position + 1 over count: the tapped picture at 1 gives "2/3", page 2
        // gives "3/3".
        assertEquals("2/3", text(photos, R.id.tv_index));
        ((ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("3/3", text(photos, R.id.tv_index));
    }

    /** Opens the roles tab of a recruitment and taps "申请" on the first role; answers that role's row. */
    private static View applyForFirstRole(RecruitActivity recruit) {
        click(recruit, R.id.btn_select_role);
        // The roles list lives inside the content pager and is found by type.
        ListView roles = find(recruit.findViewById(R.id.view_pager_content), ListView.class);
        waitUntil("roles", () -> {
            AppTestSupport.idleFor(20);
            // Both counts are needed: the adapter can hold roles before any row view is attached.
            return roles.getCount() > 0 && roles.getChildCount() > 0;
        });
        // Throws NullPointerException if the first row has no "申请" text.
        findText(roles.getChildAt(0), "申请").performClick();
        return roles.getChildAt(0);
    }

    private DongtaiDetailActivity openMoment(String videoid) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DongtaiDetailActivity.class)
                .putExtra(DongtaiDetailActivity.KEY_VIDEO_ID, videoid);
        DongtaiDetailActivity detail = Robolectric.buildActivity(DongtaiDetailActivity.class, open).setup().get();
        // All three must hold: the play request reached the server, the loading dialog is gone and
        // the header view is visible.
        waitUntil("moment", () -> server.state().lastRequest("/video/play") != null && !detail.loadingDialog.isShowing()
                && detail.findViewById(R.id.video_head_normal).getVisibility() == View.VISIBLE);
        return detail;
    }

    // ---------------------------------------------------------------- V3-e model card and experience

    /** V3-e: an experience needs a film, a role and a poster before it is accepted; a model-card slot takes a picked picture. */
    @Test
    public void modelCardAndExperience() throws Exception {
        loginAs("13800000001");
        JingLiAddActivity experience = Robolectric.buildActivity(JingLiAddActivity.class).setup().get();
        // Each press checks one missing field at a time, in the order film name, role name,
        // poster.
        click(experience, R.id.ll_right);
        assertEquals("请输入影片名", toast());
        ((EditText) experience.findViewById(R.id.et_name_movie)).setText("夏日");
        click(experience, R.id.ll_right);
        assertEquals("请输入角色名", toast());
        ((EditText) experience.findViewById(R.id.et_name_role)).setText("小女主");
        click(experience, R.id.ll_right);
        assertEquals("请选择海报", toast());
        click(experience, R.id.iv_cover);
        chooseItem(1);
        pickFromGallery(experience, picture("poster.jpg"));
        // The poster is cropped after picking; the crop's output file then fills the cover.
        crop(experience);
        assertNotNull(((android.widget.ImageView) experience.findViewById(R.id.iv_cover)).getDrawable());
        // Reset so that a null latest toast proves the last press raised no complaint.
        ShadowToast.reset();
        click(experience, R.id.ll_right);
        assertNull(toast());

        MokaAddActivity card = Robolectric.buildActivity(MokaAddActivity.class).setup().get();
        click(card, R.id.iv_cover2);
        chooseItem(1);
        pickFromGallery(card, picture("card.jpg"));
        crop(card);
        assertEquals(android.widget.ImageView.ScaleType.CENTER_CROP,
                ((android.widget.ImageView) card.findViewById(R.id.iv_cover2)).getScaleType());
    }

    // ---------------------------------------------------------------- V3-f linked accounts

    /** V3-f: linking QQ sends the platform's uid; changing the password ends the session and opens the login screen. */
    @Test
    public void linkAccountAndChangePassword() throws Exception {
        loginAs("13800000001");
        UserManageActivity manage = Robolectric.buildActivity(UserManageActivity.class).setup().get();
        assertEquals("13800000001", text(manage, R.id.tv_phone));
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-778899");
        // setNextAnswer sets the account data the next authorization returns; its uid is what the
        // app sends to link QQ.
        UMShareAPI.setNextAnswer(qq);
        manage.findViewById(R.id.tbtn_qq).performClick();
        waitUntil("linked", () -> "qq-778899".equals(user("10001").getJSONObject("userInfo").getString("qq")));
        // The toast and switch are read after the loading dialog closes.
        answered(manage);
        assertEquals("绑定成功", toast());
        assertTrue(((com.wellabex.android.views.ToggleButton) manage.findViewById(R.id.tbtn_qq)).isToggleOn());

        click(manage, R.id.tv_change);
        PasswordRestActivity change = Robolectric.buildActivity(PasswordRestActivity.class, nextStarted(manage)).setup().get();
        ((EditText) change.findViewById(R.id.ed_password1)).setText("password1");
        ((EditText) change.findViewById(R.id.ed_password2)).setText("newpass88");
        ((EditText) change.findViewById(R.id.ed_password3)).setText("newpass88");
        // Old password, then the new one twice; password1 is the current password, as
        // passwordRules shows.
        click(change, R.id.tv_post);
        waitUntil("password changed", change::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        // Only checks that the stored password is no longer the old one.
        assertTrue(!"password1".equals(user("10001").getString("password")));
        // The session ends locally too: no user is held.
        assertNull(com.wellabex.android.manage.UserManager.getUser());
    }

    // ---------------------------------------------------------------- V3-g comments and replies

    /** V3-g: on a moment's page the user comments, answers another's comment, and deletes that reply again. */
    @Test
    public void commentAndReply() throws Exception {
        loginAs("13800000001");
        // Another user posts a picture moment and a first comment on it before the page opens.
        callAs("10004", "/video/v2/upload", "{\"type\":1,\"video\":{\"isvr\":4,\"description\":\"新照片\","
                + "\"videomp4\":\"/media/a.jpg\"}}");
        String post = newestPost("10004");
        callAs("10004", "/comment/v2/post", "{\"videoId\":\"" + post + "\",\"content\":\"欢迎评论\"}");
        DongtaiDetailActivity detail = openMoment(post);
        RecyclerView comments = detail.findViewById(R.id.recyclerview);
        // With the one seeded comment, the list holds two items.
        waitUntil("comments", () -> comments.getAdapter().getItemCount() == 2);

        click(detail, R.id.tv_input);
        // The comment box is its own activity started for a result, and its result is handed back
        // to the page by hand.
        Intent toBox = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommentDialog box = Robolectric.buildActivity(CommentDialog.class, toBox).setup().get();
        ((EditText) box.findViewById(R.id.face_edit_text)).setText("拍得真好[微笑]");
        click(box, R.id.face_tv_send);
        waitUntil("comment sent", box::isFinishing);
        shadowOf(detail).receiveResult(toBox, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
        // The new comment appears at position 1, ahead of the seeded one at 2, and the count label
        // shows two comments.
        waitUntil("comment listed", () -> comments.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(comments, 1)).contains("拍得真好[微笑]"));
        assertEquals("2", text(detail, R.id.tv_comments));

        // Tapping the seeded comment's text answers its author, who is named in the box's hint.
        row(comments, 2).findViewById(R.id.tv_comment_content).performClick();
        Intent toReply = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommentDialog replyBox = Robolectric.buildActivity(CommentDialog.class, toReply).setup().get();
        assertEquals("回复 @林小鹿", ((EditText) replyBox.findViewById(R.id.face_edit_text)).getHint().toString());
        ((EditText) replyBox.findViewById(R.id.face_edit_text)).setText("谢谢");
        click(replyBox, R.id.face_tv_send);
        waitUntil("reply sent", replyBox::isFinishing);
        shadowOf(detail).receiveResult(toReply, shadowOf(replyBox).getResultCode(), shadowOf(replyBox).getResultIntent());
        // A reply shows under its comment as "<replier> : <text>".
        waitUntil("reply shown", () -> texts(row(comments, 2)).contains("小明 : 谢谢"));

        // Long-pressing the reply opens a menu whose first item deletes it; the server is then
        // back to two entries for the post.
        row(comments, 2).findViewById(R.id.tv_reply_1).performLongClick();
        ListView menu = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        waitUntil("reply deleted", () -> server.state().comments(post).size() == 2);
        assertTrue(!texts(row(comments, 2)).contains("小明 : 谢谢"));
    }

    /** More than two replies: "查看全部" lists them all, and answering one there names that reply's author. */
    @Test
    public void allRepliesOfAComment() throws Exception {
        loginAs("13800000001");
        callAs("10004", "/video/v2/upload", "{\"type\":1,\"video\":{\"isvr\":4,\"videomp4\":\"/media/a.jpg\"}}");
        String post = newestPost("10004");
        callAs("10004", "/comment/v2/post", "{\"videoId\":\"" + post + "\",\"content\":\"第一条\"}");
        // The seeded comment's id, read from the server, is what the replies are posted against.
        String comment = server.state().comments(post).get(0).getString("commentid");
        for (String reply : new String[]{"回复一", "回复二", "回复三"}) {
            // Three replies from a third user; the detail page sums them up behind a link rather
            // than listing them.
            callAs("10005", "/comment/v2/post", "{\"commentId\":\"" + comment + "\",\"content\":\"" + reply + "\"}");
        }
        DongtaiDetailActivity detail = openMoment(post);
        RecyclerView comments = detail.findViewById(R.id.recyclerview);
        waitUntil("replies summed up", () -> texts(row(comments, 1)).contains("查看全部3条回复"));
        row(comments, 1).findViewById(R.id.tv_reply_more).performClick();
        Intent toAll = shadowOf(detail).getNextStartedActivityForResult().intent;

        VideoReplyActivity all = Robolectric.buildActivity(VideoReplyActivity.class, toAll).setup().get();
        RecyclerView replies = find(all.getWindow().getDecorView(), RecyclerView.class);
        waitUntil("all replies", () -> replies.getAdapter().getItemCount() == 3);
        // Answering the third reply names that reply's author in the hint.
        row(replies, 2).findViewById(R.id.tv_reply).performClick();
        Intent toBox = shadowOf(all).getNextStartedActivityForResult().intent;
        CommentDialog box = Robolectric.buildActivity(CommentDialog.class, toBox).setup().get();
        assertEquals("回复 @周小舟", ((EditText) box.findViewById(R.id.face_edit_text)).getHint().toString());
        ((EditText) box.findViewById(R.id.face_edit_text)).setText("你好");
        click(box, R.id.face_tv_send);
        waitUntil("answer sent", box::isFinishing);
        shadowOf(all).receiveResult(toBox, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
        waitUntil("answer listed", () -> replies.getAdapter().getItemCount() == 4);
        // A reply to a reply reads "<replier> 回复 <author> : <text>" and is appended as the fourth
        // row.
        assertTrue(texts(row(replies, 3)).contains("小明 回复 周小舟 : 你好"));
    }

    // ---------------------------------------------------------------- V3-h about

    /** V3-h: the about page shows the version, checks for an update at every tap and opens the user agreement. */
    @Test
    public void aboutPage() {
        // This page needs no login.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(about, R.id.tv_ver).startsWith("版本:"));
        click(about, R.id.me_banquan);
        assertEquals("示例工作室 版权所有", toast());
        click(about, R.id.me_xieyi);
        Intent agreement = nextStarted(about);
        assertEquals(UserProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        for (int tap = 1; tap <= 2; tap++) {
            // Reset before each tap so a dialog left from the previous tap cannot satisfy the
            // wait.
            ShadowDialog.reset();
            click(about, R.id.me_update);
            waitUntil("update offered", () -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本: 修复若干问题"));
        }
        // The request log's count of /version/check calls shows the second tap asked again instead
        // of reusing the first answer.
        assertEquals("both taps asked the server", 2,
                server.state().requests().stream().filter(r -> "/version/check".equals(r.getString("path"))).count());
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    /** Certification: an ID number that is too short is refused before any upload; artist certification needs an approved real name. */
    @Test
    public void certificationRules() throws Exception {
        loginAs("13800000001");
        CerActivity cer = Robolectric.buildActivity(CerActivity.class).setup().get();
        answered(cer);
        // Artist certification is refused while the real name is not approved.
        click(cer, R.id.rl_yiren);
        assertEquals("请先进行实名认证", toast());

        CerNameActivity name = Robolectric.buildActivity(CerNameActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.ed_name)).setText("王小明");
        ((EditText) name.findViewById(R.id.ed_number)).setText("1101012010");
        // The 10-character number is refused on the device, and no /userAuth/realname request is
        // sent.
        click(name, R.id.tv_post);
        assertEquals("证件号码有误", toast());
        assertNull(server.state().lastRequest("/userAuth/realname"));

        user("10001").put("realNameAuthState", 1); // the review approved it
        // A new screen is opened so the approved state is fetched on opening.
        CerActivity again = Robolectric.buildActivity(CerActivity.class).setup().get();
        answered(again);
        click(again, R.id.rl_yiren);
        answered(again);
        assertEquals("已提交审核请求", toast());
        // The application sets state 2, and a second tap then reports the review.
        assertEquals(2, user("10001").getIntValue("artistAuthState"));
        click(again, R.id.rl_yiren);
        assertEquals("正在审核中", toast());
    }

    /** Auditions: an ended event takes no applications, a user without certification may not publish, a clip needs 3 s. */
    @Test
    public void auditionRules() {
        // User 10002 is made uncertified before logging in with the second phone number.
        user("10002").put("usertype", 0);
        loginAs("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecruitActivity ended = Robolectric.buildActivity(RecruitActivity.class,
                new Intent().putExtra("activeid", "act2")).setup().get();
        waitUntil("ended event", () -> "已结束".equals(text(ended, R.id.tv_type)));
        applyForFirstRole(ended);
        // The ended event refuses the application outright.
        assertEquals("活动已结束", toast());

        RecruitActivity running = Robolectric.buildActivity(RecruitActivity.class,
                new Intent().putExtra("activeid", "act1")).setup().get();
        waitUntil("running event", () -> "进行中".equals(text(running, R.id.tv_type)));
        applyForFirstRole(running);
        assertEquals("认证用户才可以发布", toast());
        // An uncertified user is refused before any shooting screen starts.
        assertNull(shadowOf(running).getNextStartedActivityForResult());

        RecruitActivity missing = Robolectric.buildActivity(RecruitActivity.class,
                new Intent().putExtra("activeid", "act9")).setup().get();
        // An unknown event id ends in a toast rather than a loaded page.
        waitUntil("no such event", () -> "活动不存在".equals(toast()));
        missing.onClick(missing.findViewById(R.id.titlebar)); // share with no detail: nothing to share

        ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class).setup().get();
        click(shoot, R.id.iv_shoot);
        // 1500 ms is under the 3 second minimum, so OK is refused and the screen stays open.
        AppTestSupport.idleFor(1500);
        click(shoot, R.id.iv_ok);
        assertEquals("至少录制3秒", toast());
        assertTrue(!shoot.isFinishing());
    }

    /** A moment needs text and a picture or video; a QQ account linked to someone else is refused and the switch goes back off. */
    @Test
    public void momentAndLinkRules() {
        loginAs("13800000001");
        DongtaiAddActivity add = Robolectric.buildActivity(DongtaiAddActivity.class).setup().get();
        // Empty content is refused first, then text without any picture or video.
        click(add, R.id.ll_right);
        assertEquals("请输入内容", toast());
        ((EditText) add.findViewById(R.id.et_content)).setText("只有文字");
        click(add, R.id.ll_right);
        assertEquals("不能发表纯文本哦", toast());

        // Another user already holds this QQ uid, so linking it to the logged-in user is refused.
        user("10002").getJSONObject("userInfo").put("qq", "qq-1");
        UserManageActivity manage = Robolectric.buildActivity(UserManageActivity.class).setup().get();
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-1");
        UMShareAPI.setNextAnswer(qq);
        manage.findViewById(R.id.tbtn_qq).performClick();
        waitUntil("refused", () -> "该账号已绑定其他用户".equals(toast()));
        answered(manage);
        // After the refusal the switch is off again and the user's record still has no QQ uid.
        assertTrue(!((com.wellabex.android.views.ToggleButton) manage.findViewById(R.id.tbtn_qq)).isToggleOn());
        assertNull(user("10001").getJSONObject("userInfo").getString("qq"));
    }

    /** A new password must be typed twice alike and differ from the old one; nothing is sent otherwise. */
    @Test
    public void passwordRules() {
        loginAs("13800000001");
        PasswordRestActivity change = Robolectric.buildActivity(PasswordRestActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.ed_password1)).setText("password1");
        ((EditText) change.findViewById(R.id.ed_password2)).setText("newpass88");
        ((EditText) change.findViewById(R.id.ed_password3)).setText("newpass89");
        // Mismatched repeats are checked first.
        click(change, R.id.tv_post);
        assertEquals("两次输入的密码不一致", toast());
        ((EditText) change.findViewById(R.id.ed_password2)).setText("password1");
        ((EditText) change.findViewById(R.id.ed_password3)).setText("password1");
        // Then a new password equal to the old one is refused.
        click(change, R.id.tv_post);
        assertEquals("新老密码不能一样", toast());
        // Neither refusal reaches the server.
        assertNull(server.state().lastRequest("/users/updatePwd"));
    }
}
