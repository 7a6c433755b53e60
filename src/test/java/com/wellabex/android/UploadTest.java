package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.baidu.location.LocationClient;
import com.umeng.socialize.UMShareAPI;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.entity.Users;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.ui.SelectBaiDuPoiActivity;
import com.wellabex.android.ui.UploadVideoActivity;
import com.wellabex.android.ui.VideoTopicActivity;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.views.UploadProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/** Upload a video (J48): the form with cover, topic, location, link and co-shoot flag, then the background upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * The folder is fresh for each test and removed after it, so the copied mp4, the screenshot
     * folder and the OSS root never outlive a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    /**
     * Set by made(); uploadAVideo compares its bytes with the object stored in the videos bucket.
     */
    private File video;
    /**
     * Set by made(); uploadAVideo expects its parent folder to be gone after a successful upload.
     */
    private File cover;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ActivityStack.finishAll();
        ActionConstants.topicTag = null;
        UMShareAPI.resetAnswers();
        // Pins the position the location client reports; tearDown clears it again.
        LocationClient.setTestPosition(22.5366, 113.9745);
        // Stored objects land in this folder, which object() and the failure test read back.
        OSSServiceProvider.setStorageRoot(tmp.newFolder("oss"));
    }

    @After
    public void tearDown() {
        LocationClient.resetTestLocation();
    }

    /** A composed video as CreateVideoActivity hands it on: the mp4 and its folder of cached screenshots. */
    private VideoInfo made(String id) throws Exception {
        video = new File(tmp.getRoot(), id + ".mp4");
        // The source paths are relative, so the test must run from the directory that holds
        // stubs/.
        Files.copy(new File("stubs/stubserver/media/video.mp4").toPath(), video.toPath());
        File shots = tmp.newFolder(id);
        // The cover is 1.jpg inside the screenshot folder that the VideoInfo points to.
        cover = new File(shots, "1.jpg");
        Files.copy(new File("stubs/stubserver/media/cover.jpg").toPath(), cover.toPath());
        VideoInfo v = new VideoInfo();
        v.setVideoid(id);
        v.setVideoPath(video.getPath());
        v.setCacheScreenshotFolderPath(shots.getPath());
        return v;
    }

    /** The launcher binds the upload service and listens for the form's broadcast. */
    private static IndexActivity home() {
        // The service is provided before the launcher is built, because setup runs the launcher's
        // binding.
        AppTestSupport.provideService(UploadAndDownLoadService.class);
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private UploadVideoActivity form(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class);
        // The form receives the made VideoInfo under the extra key uploadVideoInfo.
        i.putExtra("uploadVideoInfo", made(id));
        return Robolectric.buildActivity(UploadVideoActivity.class, i).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker the form started, picks its first row and hands the answer back to the form. */
    private static <T extends Activity> T pickFirst(Activity form, Class<T> cls, int listId) {
        Intent started = nextStarted(form);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T picker = Robolectric.buildActivity(cls, started).setup().get();
        AdapterView<?> list = (AdapterView<?>) picker.findViewById(listId);
        // Rows may load asynchronously, so the adapter is polled until it holds at least one item.
        waitUntil(cls.getSimpleName() + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Position 0 with a null view and id 0 selects the first row.
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker was built apart from the form, so its result code and intent are handed to
        // the form with receiveResult, as onActivityResult would get them.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    private static byte[] object(String bucket, String url) throws Exception {
        String key = url.substring(url.indexOf(".oss.invalid/") + ".oss.invalid/".length());
        return Files.readAllBytes(new File(new File(OSSServiceProvider.getStorageRoot(), bucket), key).toPath());
    }

    /** Fill in the form, confirm: the launcher's service stores cover and video, the server gets the new video, the row is kept as uploaded. */
    @Test
    public void uploadAVideo() throws Exception {
        Users me = loginAs("13800000001");
        IndexActivity index = home();
        UploadVideoActivity form = form("made1");
        View apply = form.findViewById(R.id.user_isapply);
        // The co-shoot option shows only once the form's isApply request answers, so its
        // visibility is polled.
        waitUntil("co-shoot offered (/video/isApply)", () -> apply.getVisibility() == View.VISIBLE);

        click(form, R.id.ll_weblink);
        // The link dialog's custom view is a FrameLayout whose first child is the EditText filled
        // next.
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) link.findViewById(android.R.id.custom)).getChildAt(0)).setText("http://www.example.com/more");
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(form, R.id.ll_topic);
        pickFirst(form, VideoTopicActivity.class, R.id.gv_topic);
        click(form, R.id.ll_address);
        pickFirst(form, SelectBaiDuPoiActivity.class, R.id.upload_lv_poi);
        assertEquals("世界之窗", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        String description = ((TextView) form.findViewById(R.id.et_description)).getText().toString();
        // The description joins the link in lk tags with the first topic row between # marks.
        assertEquals("<lk>http://www.example.com/more</lk>#旅行#", description);

        click(form, R.id.user_isapply);
        click(form, R.id.wx_circle);
        // An empty map becomes the share SDK's next answer, used for the WeChat Moments share
        // chosen just before.
        UMShareAPI.setNextAnswer(new HashMap<String, String>());
        click(form, R.id.btn_confirm);
        // Confirm closes the form; the upload goes on in the launcher's service, so the rest is
        // awaited rather than checked at once.
        assertTrue(form.isFinishing());
        waitUntil("queued", () -> ShadowToast.showedToast("已加入上传任务队列"));
        // Done means a video_type_upload row exists and the launcher's uploading area is hidden
        // again.
        waitUntil("uploaded", () -> !VideoInfoManagerImpl.getInstance(index).findVideoInfos("video_type_upload").isEmpty()
                && index.findViewById(R.id.ll_uploding).getVisibility() == View.GONE);
        List<VideoInfo> kept = VideoInfoManagerImpl.getInstance(index).findVideoInfos("video_type_upload");

        // The server's record is looked up by the kept row's video id, and then checked field by
        // field against the form.
        JSONObject sent = server.state().video(kept.get(0).getVideoid());
        assertEquals(me.getUserid(), sent.getString("userid"));
        assertEquals(description, sent.getString("description"));
        assertTrue(sent.getBooleanValue("isapply"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), object("sz-kpie-videos", sent.getString("videomp4")));
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/media/cover.jpg").toPath()), object("sz-kpie-jpg", sent.getString("picturejpg")));
        assertEquals(1, kept.size());
        UploadProgressBar bar = index.findViewById(R.id.pb_uploading);
        // The bar counts bytes: its max is the mp4's length, and it ends full.
        assertEquals(video.length(), bar.getMax());
        assertEquals(bar.getMax(), bar.getProgress());
        assertFalse(cover.getParentFile().exists());
        // A further 1.4 seconds lets the share request go out; it must name the server's new video
        // id.
        idleFor(1400);
        assertTrue("shared to WeChat Moments as chosen", UMShareAPI.getRequests().get(0).startsWith("share:WEIXIN_CIRCLE:")
                && UMShareAPI.getRequests().get(0).endsWith("videoId=" + sent.getString("videoid")));
    }

    /** Back keeps a draft; a session that ended meanwhile makes the server refuse the video: the stored objects go, a draft stays. */
    @Test
    public void backOrAFailedUploadKeepsADraft() throws Exception {
        Users me = loginAs("13800000001");
        home();
        UploadVideoActivity form = form("made1");
        // Back before confirming saves the video as a draft instead of uploading it.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("已保存到草稿箱"));
        assertTrue(form.isFinishing());
        assertEquals(1, VideoInfoManagerImpl.getInstance(form).findVideoInfos("video_type_draft").size());

        UploadVideoActivity again = form("made2");
        // A new session for the same user makes the server refuse the session the app still holds
        // on its next upload request.
        server.state().startSession(me.getUserid()); // logged in on another device
        click(again, R.id.btn_confirm);
        waitUntil("failed", () -> ShadowToast.showedToast("视频上传失败！"));
        assertEquals(2, server.state().videosOf(me.getUserid()).size());
        assertEquals(2, VideoInfoManagerImpl.getInstance(form).findVideoInfos("video_type_draft").size());
        File oss = OSSServiceProvider.getStorageRoot();
        // The check passes once no regular file remains under the OSS root; empty folders may
        // stay.
        waitUntil("stored objects removed", () -> Files.walk(oss.toPath()).noneMatch(Files::isRegularFile));
        // The refused session also clears the stored user and opens LoginActivity.
        assertFalse(UserStore.hasUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
