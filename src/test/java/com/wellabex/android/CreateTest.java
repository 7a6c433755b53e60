/*
 * Robolectric tests of the video-making screens, run on real media files. ffmpeg, run as an
 * executable that must be on the PATH, makes tiny videos and pictures under external storage.
 * MediaLibrary serves as the phone's media library, and ffmpeg's printed stream info is parsed
 * afterwards to check the files the app wrote. Each test begins signed in with empty video rows.
 * setUp also gives every local file a 4 s length, collects each shadow player made, and feeds the
 * microphone a paced tone, while tearDown closes every controller that start() built. The helpers
 * fire surface callbacks, hold the shoot button while feeding preview frames, drag the range bar,
 * and wait up to three minutes on ffmpeg-backed steps while idling the main looper.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.startServer;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellabex.android.db.greendao.cache.MusicStore;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.model.VideoDetail;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.PlayerService;
import com.wellabex.android.ui.ClipVideoActivity;
import com.wellabex.android.ui.CreateVideoActivity;
import com.wellabex.android.ui.ImportPhonePhotoActivity;
import com.wellabex.android.ui.ImportPhotoVideoActivity;
import com.wellabex.android.ui.MvCreateActivity;
import com.wellabex.android.ui.MyDraftActivity;
import com.wellabex.android.ui.MyMaterialActivity;
import com.wellabex.android.ui.PreviewVideoActivity;
import com.wellabex.android.ui.Transcribe640NativeActivity;
import com.wellabex.android.ui.UploadVideoActivity;
import com.wellabex.android.views.CreationRangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Making videos: record with the camera (J40), photo slideshow (J41), import and trim
 * phone videos (J42), compose an MV (J43), drafts (J37) and the material box (J38). The media are
 * tiny files made by the ffmpeg executable; the phone's media library is a test provider.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTest {

    /**
     * Folder under external storage that holds every file the tests make.
     */
    private File media;
    private MediaLibrary library;
    /**
     * Every activity controller built by start(), closed in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Shadows of every MediaPlayer created, in creation order, so players.get(0) is the first
     * player a screen made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        startServer();
        loginAs("13800000001");
        // the double-tap guard keeps its last tap (on the clock of an earlier test)
        ReflectionHelpers.setStaticField(com.wellabex.android.util.KeyUtils.class, "lastAccepted", -1000L);
        media = new File(Environment.getExternalStorageDirectory(), "DCIM/test");
        media.mkdirs();
        // The provider is registered under the "media" authority, which MediaStore content URIs
        // use, so the app's media queries reach it.
        library = Robolectric.setupContentProvider(MediaLibrary.class, "media");
        KpieApplication.getDaoSession(app()).getVideoInfoDao().deleteAll();
        // every local file "plays" for 4 s; the players made are kept to look at
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the microphone gives a tone at the pace of real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                try {
                    // Reads are paced at size*1000/88200 ms with a floor of 1 ms, so a 4410-byte
                    // read sleeps 50 ms.
                    Thread.sleep(Math.max(1, size * 1000L / 88200));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Only the high byte of each 2-byte sample is written, and the low byte is left as
                // it was. The value alternates between +20 and -20 every 25 samples: bytes 0..49
                // get 20, and bytes 50..99 get -20.
                for (int i = 0; i + 1 < size; i += 2) buf[offset + i + 1] = (byte) ((i / 50) % 2 == 0 ? 20 : -20);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        AppTestSupport.close(controllers);
        ShadowAudioRecord.clearSource();
        library.shutdown();
        // leave no rows for the tests that follow
        KpieApplication.getDaoSession(app()).getVideoInfoDao().deleteAll();
    }

    // ------------------------------------------------------------------ the jobs

    /** J40: the shoot menu's "素材" records two parts with the camera, and "confirm" makes one material. */
    @Test
    public void recordWithCamera_mergesThePartsIntoAMaterialAndOpensMvCreate() throws Exception {
        // With flag true the shoot screen shows its album and import entries.
        Transcribe640NativeActivity a = start(Transcribe640NativeActivity.class,
                new Intent().putExtra("flag", true));
        surfaceCreated((SurfaceView) a.findViewById(R.id.surfaceview_camera));
        // The camera is read by reflection from the screen's recorder field.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "recorder"), "camera");
        assertNotNull("camera opened", camera);

        click(a, R.id.iv_light);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // Two parts of about 1.7 s make about 3.4 s, past the 3 s the confirm button needs, so the
        // duration reads 3.x s or 4.x s.
        record(a, camera, 1700);
        record(a, camera, 1700);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_confirm).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.tv_duration)).getText().toString().matches("[34]\\.\\ds"));

        click(a, R.id.iv_confirm);
        // The merge runs ffmpeg, so the test waits until MvCreateActivity is the next started
        // activity.
        waitForMedia("MvCreateActivity", () -> startedClass(a).equals(MvCreateActivity.class.getName()));
        Intent next = nextStarted(a);
        VideoInfo shot = next.getParcelableExtra("shootVideo");
        Probe p = probe(shot.getVideoPath());
        assertTrue(p.text, p.video && p.audio);
        assertTrue(p.text, p.duration > 2.5 && p.duration < 4.5);
        assertTrue(new File(shot.getScreenshotPath()).length() > 0);
        List<VideoInfo> rows = VideoInfoManagerImpl.getInstance(app()).findVideoInfos("video_type_material");
        assertEquals(1, rows.size());
        assertEquals(shot.getVideoPath(), rows.get(0).getVideoPath());
        // The id of the user signed in by setUp.
        assertEquals("the signed-in user's", "10001", rows.get(0).getUserid());
        assertTrue(rows.get(0).getDuration() >= 3000);
        assertTrue(a.isFinishing());

        // MvCreate shows it, already checked
        MvCreateActivity mv = start(MvCreateActivity.class, next);
        assertEquals(1, gridOf(mv, R.id.lv_material, 0).getChildCount());
        assertEquals(View.GONE, mv.findViewById(R.id.nil_iv).getVisibility());
    }

    /** J41: three photos of a phone album become a slideshow material. */
    @Test
    public void photoSlideshow_turnsThreePhotosIntoAMaterial() throws Exception {
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = new File(media, "p" + i + ".jpg");
            // Each photo is one 64x64 frame in a single colour.
            ffmpeg("-f", "lavfi", "-i", "color=c=" + new String[]{"red", "green", "blue"}[i] + ":s=64x64", "-frames:v", "1", f.getPath());
            addImage(f, "101", "Camera");
            photos.add(f.getPath());
        }
        Transcribe640NativeActivity shoot = start(Transcribe640NativeActivity.class, new Intent().putExtra("flag", true));
        click(shoot, R.id.iv_photo);
        ImportPhonePhotoActivity a = start(ImportPhonePhotoActivity.class, nextStarted(shoot));

        ListView dirs = waitForList(a, R.id.phone_data_dir, 1);
        assertTrue(texts(dirs).toString(), texts(dirs).toString().contains("Camera"));
        dirs.performItemClick(dirs.getChildAt(0), 0, 0);
        // The grid has three leading cells before the photos, so photo i sits at position 3 + i.
        AbsListView grid = waitForList(a, R.id.water_photo_list, 3 + 3);
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(3 + i), 3 + i, 0);
        }
        idleFor(100);
        assertEquals("共添加3张图片", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        click(a, R.id.btn_complete);
        waitForMedia("MvCreateActivity", () -> startedClass(a).equals(MvCreateActivity.class.getName()));
        VideoInfo made = nextStarted(a).getParcelableExtra("shootVideo");
        Probe p = probe(made.getVideoPath());
        // Three photos make a show of roughly 8 to 10 s.
        assertTrue(p.text, p.video && p.duration > 8 && p.duration < 10);
        assertTrue(new File(made.getScreenshotPath()).length() > 0);
        List<VideoInfo> rows = VideoInfoManagerImpl.getInstance(app()).findVideoInfos("video_type_material");
        assertEquals(1, rows.size());
        assertEquals(com.wellabex.android.util.UserStore.getUser().getUserid(), rows.get(0).getUserid());
        assertEquals("影集合成成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** J42: MvCreate "导入" lists the phone's videos of 3 s..5 min, one is trimmed and becomes material. */
    @Test
    public void importPhoneVideo_trimsItAndSavesItAsMaterial() throws Exception {
        File longOne = new File(media, "trip.mp4");
        File shortOne = new File(media, "blink.mp4");
        // The 1 s video is listed with a 1000 ms duration, below the 3 s floor, so only the 4 s
        // one reaches the grid.
        makeVideo(longOne, 4);
        makeVideo(shortOne, 1);
        addVideo(longOne, "202", "Movies", 4000);
        addVideo(shortOne, "202", "Movies", 1000);

        MvCreateActivity mv = start(MvCreateActivity.class, new Intent());
        click(mv, R.id.rl_import);
        Intent toImport = nextStarted(mv);
        ImportPhotoVideoActivity imp = start(ImportPhotoVideoActivity.class, toImport);
        ListView dirs = waitForList(imp, R.id.phone_data_dir, 1);
        dirs.performItemClick(dirs.getChildAt(0), 0, 0);
        ListView groups = waitForList(imp, R.id.child_list_video, 1);
        ViewGroup grid = gridOf(imp, R.id.child_list_video, 0);
        assertEquals("only the video of 3 s or more", 1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.iv_screenshot).performClick();
        Intent toClip = nextStarted(imp);
        assertEquals(ClipVideoActivity.class.getName(), toClip.getComponent().getClassName());

        ClipVideoActivity clip = startWithPlayer(ClipVideoActivity.class, toClip);
        surfaceCreated((SurfaceView) clip.findViewById(R.id.sv_player));
        waitUntil("playing", () -> !players.isEmpty() && players.get(0).isReallyPlaying());
        assertEquals(Uri.parse(longOne.getPath()), players.get(0).getSourceUri());
        // drag the end of the range to the middle: 0 - 2 s
        CreationRangeSeekBar range = (CreationRangeSeekBar) clip.findViewById(R.id.rsb_clippingVideo);
        // The right thumb is dragged from 2 px inside the end to the middle, so the 4 s clip
        // becomes 0 to 2 s.
        drag(range, range.getWidth() - 2, range.getWidth() / 2f);
        assertEquals("2.0s", ((TextView) clip.findViewById(R.id.tv_duration)).getText().toString());
        clip.getHeaderRightView().performClick();
        waitForMedia("clip done", () -> shadowOf(clip).getResultCode() == Activity.RESULT_OK && clip.isFinishing());
        Intent clipped = shadowOf(clip).getResultIntent();
        VideoInfo newVideo = clipped.getParcelableExtra("newVideo");
        Probe p = probe(newVideo.getVideoPath());
        assertTrue(p.text, p.video && p.audio && p.duration > 1.5 && p.duration < 2.6 && p.text.contains("480x360"));
        assertTrue(new File(newVideo.getScreenshotPath()).length() > 0);

        // Robolectric does not deliver results between separately built activities, so the clip
        // screen's result is passed to the import screen through receiveResult.
        shadowOf(imp).receiveResult(toClip, Activity.RESULT_OK, clipped);
        assertEquals("共添加1镜头", ((TextView) imp.findViewById(R.id.tv_count)).getText().toString());
        click(imp, R.id.btn_complete);
        List<VideoInfo> rows = VideoInfoManagerImpl.getInstance(app()).findVideoInfos("video_type_material");
        assertEquals(1, rows.size());
        assertEquals(newVideo.getVideoPath(), rows.get(0).getVideoPath());

        // The import screen's result is handed to MvCreate the same way.
        shadowOf(mv).receiveResult(toImport, Activity.RESULT_OK, shadowOf(imp).getResultIntent());
        idleFor(100);
        assertEquals(1, gridOf(mv, R.id.lv_material, 0).getChildCount());
    }

    /** J43: two materials with a built-in theme, unpacked at the first start, and the clips' sound off become an MV for the upload screen. */
    @Test
    public void composeMv_joinsTheChosenMaterialsWithTheThemeMusic() throws Exception {
        material("m1", 3);
        material("m2", 3);
        // The start work unpacks the built-in themes. Two themes plus the no-theme entry give the
        // three items checked below.
        AppTestSupport.finishStartWork();
        assertEquals("the built-in themes", 2, MusicStore.getInstance(app()).findAllMusicInfos().size());

        MvCreateActivity mv = start(MvCreateActivity.class, new Intent());
        ViewGroup grid = gridOf(mv, R.id.lv_material, 0);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        idleFor(100);
        gridOf(mv, R.id.lv_material, 0).getChildAt(1).findViewById(R.id.iv_checked).performClick();
        idleFor(100);
        mv.getHeaderRightView().performClick();
        Intent toCreate = nextStarted(mv);
        assertEquals(CreateVideoActivity.class.getName(), toCreate.getComponent().getClassName());
        assertEquals(2, toCreate.<VideoInfo>getParcelableArrayListExtra("selectedVideoList").size());

        CreateVideoActivity cv = start(CreateVideoActivity.class, toCreate);
        SurfaceView player = (SurfaceView) cv.findViewById(R.id.sv_player);
        surfaceCreated(player);
        ListView clips = (ListView) cv.findViewById(R.id.lv_cutVideo);
        assertEquals(2, clips.getChildCount());
        click(cv, R.id.iv_theme);
        assertEquals(View.VISIBLE, cv.findViewById(R.id.theme_bg_mask).getVisibility());
        AdapterView<?> themes = (AdapterView<?>) cv.findViewById(R.id.hlv_creation);
        assertEquals(3, themes.getAdapter().getCount());
        // The order of the themes is not fixed, so the index of the nostalgic theme is taken from
        // the second child's text.
        int chosen = texts(themes.getChildAt(1)).contains("怀旧") ? 1 : 2;
        assertEquals("无主题", ((VideoDetail) themes.getAdapter().getItem(0)).getTitle());
        assertTrue(texts(themes.getChildAt(chosen)).contains("怀旧"));
        themes.performItemClick(themes.getChildAt(chosen), chosen, chosen);
        click(cv, R.id.iv_sound);
        idleFor(100);

        cv.getHeaderRightView().performClick();
        waitForMedia("upload screen", () -> startedClass(cv).equals(UploadVideoActivity.class.getName()));
        VideoInfo made = nextStarted(cv).getParcelableExtra("uploadVideoInfo");
        Probe p = probe(made.getVideoPath());
        assertTrue(p.text, p.video && p.audio && p.duration > 5 && p.duration < 7 && p.text.contains("640x480"));
        // The band-passed mean volume at 880 Hz must beat 440 Hz (the clips' own tone, muted by
        // the sound toggle) and 660 Hz (the other theme).
        double themeTone = volumeAt(made.getVideoPath(), 880);
        assertTrue("怀旧's 880 Hz music, not the clips' 440 Hz tone nor 清新's 660 Hz",
                themeTone > volumeAt(made.getVideoPath(), 440) && themeTone > volumeAt(made.getVideoPath(), 660));
        File[] shots = new File(made.getCacheScreenshotFolderPath()).listFiles();
        assertTrue(shots != null && shots.length > 0);
        assertEquals(0, (int) made.getIsUpload());
        assertTrue(cv.isFinishing());
    }

    /** J37: a draft is listed, previewed, sent on to upload; another is deleted with its files. */
    @Test
    public void drafts_previewUploadAndDelete() throws Exception {
        VideoInfo keep = draft("d1");
        VideoInfo drop = draft("d2");
        MyDraftActivity a = start(MyDraftActivity.class, new Intent());
        ListView list = waitForList(a, R.id.lv_draft, 2);
        assertEquals(View.GONE, a.findViewById(R.id.empty_tv_prompt).getVisibility());

        // rows are newest first: d2, d1
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent toPreview = nextStarted(a);
        assertEquals(PreviewVideoActivity.class.getName(), toPreview.getComponent().getClassName());
        PreviewVideoActivity preview = startWithPlayer(PreviewVideoActivity.class, toPreview);
        surfaceCreated((SurfaceView) preview.findViewById(R.id.vv_preview));
        waitUntil("playing", () -> !players.isEmpty() && players.get(0).isReallyPlaying());
        assertEquals(Uri.parse(keep.getVideoPath()), players.get(0).getSourceUri());

        // The long press on row 0 targets d2; the dialog's positive button deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertFalse(new File(drop.getVideoPath()).exists());
        assertFalse(new File(drop.getCacheScreenshotFolderPath()).exists());
        assertEquals(1, list.getAdapter().getCount());

        list.getChildAt(0).findViewById(R.id.iv_draftitem_loading).performClick();
        Intent toUpload = nextStarted(a);
        assertEquals(UploadVideoActivity.class.getName(), toUpload.getComponent().getClassName());
        assertEquals(keep.getVideoPath(), toUpload.<VideoInfo>getParcelableExtra("uploadVideoInfo").getVideoPath());
        // Sending the draft on to upload leaves no draft rows behind.
        assertTrue(VideoInfoManagerImpl.getInstance(app()).findVideoInfos("video_type_draft").isEmpty());
    }

    /** J38: the material box deletes the selected materials' files and rows. */
    @Test
    public void materialBox_deletesTheSelectedMaterials() throws Exception {
        material("b1", 3);
        material("b2", 3);
        MyMaterialActivity a = start(MyMaterialActivity.class, new Intent());
        ViewGroup grid = gridOf(a, R.id.lv_material, 0);
        assertEquals(2, grid.getChildCount());
        // a tap previews, a long press starts the selection with that clip
        grid.getChildAt(0).findViewById(R.id.iv_screenshot).performClick();
        Intent toPreview = nextStarted(a);
        assertEquals(PreviewVideoActivity.class.getName(), toPreview.getComponent().getClassName());
        grid.getChildAt(0).findViewById(R.id.iv_screenshot).performLongClick();
        idleFor(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        click(a, R.id.rl_del);

        List<VideoInfo> rows = VideoInfoManagerImpl.getInstance(app()).findVideoInfos("video_type_material");
        assertEquals(1, rows.size());
        // The long press selected the same clip that the earlier tap previewed, so that clip's row
        // and files go.
        VideoInfo gone = toPreview.<VideoInfo>getParcelableExtra("values");
        VideoInfo left = rows.get(0);
        assertFalse(gone.getVideoid().equals(left.getVideoid()));
        assertFalse(new File(gone.getVideoPath()).exists());
        assertFalse(new File(gone.getScreenshotPath()).exists());
        assertTrue(new File(left.getVideoPath()).exists());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(1, gridOf(a, R.id.lv_material, 0).getChildCount());
    }

    // ------------------------------------------------------------------ rules and refusals

    /** Too short a recording, too few photos and no chosen material are refused. */
    @Test
    public void refusesTooShortRecordingsTooFewPhotosAndAnEmptyChoice() throws Exception {
        Transcribe640NativeActivity a = start(Transcribe640NativeActivity.class, new Intent());
        assertEquals("no album or import entry without the flag", View.GONE, a.findViewById(R.id.iv_photo).getVisibility());
        // The back camera's parameters are fetched, and the size list is saved for restoring after
        // the failed start.
        Camera.Parameters back = Camera.open(0).getParameters();
        String sizes = back.get("picture-size-values");
        back.remove("picture-size-values"); // the back camera fails while it is set up
        surfaceCreated((SurfaceView) a.findViewById(R.id.surfaceview_camera));
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "recorder"), "camera");
        // The back camera fails while the size list is removed, so the recorder holds no camera;
        // tapping the light then must not fail.
        assertNull("no camera after a failed start", camera);
        click(a, R.id.iv_light);
        // The size list is restored before switching to the front camera.
        back.set("picture-size-values", sizes);
        click(a, R.id.iv_switch);
        assertEquals("front camera: no flash", View.GONE, a.findViewById(R.id.iv_light).getVisibility());
        camera = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "recorder"), "camera");
        record(a, camera, 800);
        // An 0.8 s part is below 3 s, so confirm stays invisible while delete is offered.
        assertEquals("no confirm below 3 s", View.INVISIBLE, a.findViewById(R.id.iv_confirm).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_delete).getVisibility());
        // delete removes the part again
        click(a, R.id.iv_delete);
        assertEquals(View.GONE, a.findViewById(R.id.iv_delete).getVisibility());

        File f = new File(media, "only.jpg");
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1", f.getPath());
        addImage(f, "303", "One");
        ImportPhonePhotoActivity photos = start(ImportPhonePhotoActivity.class, new Intent());
        ListView dirs = waitForList(photos, R.id.phone_data_dir, 1);
        dirs.performItemClick(dirs.getChildAt(0), 0, 0);
        // A single photo is at position 3. Completing with it is refused with a toast.
        AbsListView grid = waitForList(photos, R.id.water_photo_list, 3 + 1);
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        click(photos, R.id.btn_complete);
        assertEquals("请至少选择3张图片", ShadowToast.getTextOfLatestToast());

        MvCreateActivity mv = start(MvCreateActivity.class, new Intent());
        // With no materials the empty image shows. Going on without a choice opens a dialog and
        // starts nothing.
        assertEquals(View.VISIBLE, mv.findViewById(R.id.nil_iv).getVisibility());
        mv.getHeaderRightView().performClick();
        idleFor(100);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请至少选择一个视频!"));
        assertEquals(null, nextStarted(mv));
    }

    /** A material whose file is gone is dropped from the box and from the database. */
    @Test
    public void materialWithoutItsFileIsDropped() throws Exception {
        VideoInfo lost = material("x1", 3);
        material("x2", 3);
        assertTrue(new File(lost.getVideoPath()).delete());
        start(MyMaterialActivity.class, new Intent());
        List<VideoInfo> rows = VideoInfoManagerImpl.getInstance(app()).findVideoInfos("video_type_material");
        assertEquals(1, rows.size());
        assertFalse(lost.getVideoid().equals(rows.get(0).getVideoid()));
    }

    // ------------------------------------------------------------------ screens

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The class is set on a copy, so the caller's intent, often one taken from nextStarted,
        // keeps its own component.
        Intent i = new Intent(intent).setClass(app(), type);
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        controllers.add(c);
        idleFor(50);
        return c.get();
    }

    /** The screens bind PlayerService; Robolectric hands them the service's own binder. */
    private <T extends Activity> T startWithPlayer(Class<T> type, Intent intent) {
        // The service is created directly. Any bind to PlayerService then receives this service's
        // binder.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerService.class), service.onBind(new Intent()));
        return start(type, intent);
    }

    private static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The callback list is copied because a callback may add or remove callbacks while it
        // runs.
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
            // surfaceChanged follows with format 0 and the view's laid-out size.
            cb.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        }
        idleFor(50);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // 600 ms is past the 500 ms in which the shoot button takes one tap, so back-to-back
        // clicks each count.
        idleFor(600);
    }

    /**
     * Holds the shoot button for about the given time while the camera delivers 640x480 frames; the
     * main looper's clock keeps step with the wall clock that the screen measures parts by.
     */
    private static void record(Activity a, Camera camera, long millis) throws InterruptedException {
        a.findViewById(R.id.iv_shoot).performClick();
        // The buffer is sized for a 640x480 YUV 4:2:0 frame: 307200 luma bytes plus half as many
        // chroma bytes, 460800 in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        long start = System.currentTimeMillis();
        long idled = 0;
        for (int n = 0; System.currentTimeMillis() - start < millis; n++) {
            // The luma ramp shifts by 8 each frame, so successive frames differ.
            for (int i = 0; i < 640 * 480; i++) frame[i] = (byte) ((i % 640 + n * 8) & 0xff);
            shadowOf(camera).invokePreviewCallback(frame);
            // A 55 ms sleep gives roughly 18 frames a second.
            Thread.sleep(55);
            // behind the wall clock, as a handler's message is never early: Robolectric's clock
            // jumps 1.2 s ahead (the shoot button's turning animation) at the first idle
            long now = System.currentTimeMillis() - start - 1500;
            // For example, at 2000 ms of wall time, now is 500, so the looper is idled the 500 ms
            // it has fallen behind.
            if (now > idled) {
                idleFor(now - idled);
                idled = now;
            }
        }
        a.findViewById(R.id.iv_shoot).performClick();
        // the shoot button takes one tap in 500 ms
        idleFor(600);
    }

    /** As waitUntil, for steps that run ffmpeg (slow on a busy machine). */
    private static void waitForMedia(String what, AppTestSupport.Condition condition) {
        // The limit is 180 s of wall time, far longer than waitUntil allows.
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // An exception in the condition, such as from a null intent, counts as not met
                // yet.
                if (condition.holds()) return;
            } catch (Exception e) {
                // not yet
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String startedClass(Activity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        // The method returns an empty string rather than null, so callers can chain equals.
        return i == null || i.getComponent() == null ? "" : i.getComponent().getClassName();
    }

    private static <T extends AbsListView> T waitForList(Activity a, int id, int count) {
        waitUntil("list " + id, () -> {
            AbsListView v = (AbsListView) a.findViewById(id);
            // The method needs both enough adapter items and at least one laid-out child, because
            // callers click getChildAt right after.
            return v != null && v.getAdapter() != null && v.getAdapter().getCount() >= count && v.getChildCount() > 0;
        });
        idleFor(50);
        @SuppressWarnings("unchecked")
        T v = (T) a.findViewById(id);
        return v;
    }

    /** The grid of clips inside the row of a grouped list. */
    private static ViewGroup gridOf(Activity a, int listId, int row) {
        ListView list = waitForList(a, listId, row + 1);
        // Each row of a grouped list holds a gd_material grid of clips.
        return (ViewGroup) list.getChildAt(row).findViewById(R.id.gd_material);
    }

    private static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // At mid-height, the drag sends down at fromX, one move at the halfway point and up at
        // toX, 50 ms apart.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        idleFor(50);
    }

    // ------------------------------------------------------------------ media

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A material row as the shoot screen writes it, over a real little video with a screenshot. */
    private VideoInfo material(String id, int seconds) throws Exception {
        VideoInfo v = videoRow(id, seconds);
        v.setVideotype("video_type_material");
        VideoInfoManagerImpl.getInstance(app()).insertVideoInfo(v);
        return v;
    }

    /** A draft row as the upload screen saves it. */
    private VideoInfo draft(String id) throws Exception {
        VideoInfo v = videoRow(id, 3);
        // The draft's screenshot folder holds one frame. The delete test checks that the folder is
        // removed.
        File shots = new File(media, id + "_shots");
        shots.mkdirs();
        ffmpeg("-i", v.getVideoPath(), "-frames:v", "1", new File(shots, "1.jpg").getPath());
        v.setCacheScreenshotFolderPath(shots.getPath());
        v.setVideotype("video_type_draft");
        v.setUserid(com.wellabex.android.util.UserStore.getUser().getUserid());
        v.setDescription("草稿 " + id);
        VideoInfoManagerImpl.getInstance(app()).insertVideoInfo(v);
        return v;
    }

    private VideoInfo videoRow(String id, int seconds) throws Exception {
        File video = new File(media, id + ".mp4");
        File shot = new File(media, id + ".jpg");
        makeVideo(video, seconds);
        ffmpeg("-i", video.getPath(), "-frames:v", "1", shot.getPath());
        VideoInfo v = new VideoInfo();
        v.setVideoid(id);
        v.setVideoName(id);
        v.setVideoPath(video.getPath());
        // The audio path points at the same mp4 as the video.
        v.setAudioPath(video.getPath());
        v.setScreenshotPath(shot.getPath());
        v.setDuration(seconds * 1000L);
        return v;
    }

    /** 64x64 test picture with a 440 Hz tone. */
    private static void makeVideo(File f, int seconds) throws Exception {
        // The lavfi inputs give a 64x64 test pattern at 15 fps and a 440 Hz sine. -t caps the
        // length, and -shortest ends at the shorter stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:rate=15", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", String.valueOf(seconds), "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", f.getPath());
    }

    private static String ffmpeg(String... args) throws Exception {
        // -y overwrites existing files, and -nostdin keeps ffmpeg from reading the test's input.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-hide_banner"));
        cmd.addAll(Arrays.asList(args));
        // Error output is merged into the stream and read to its end before waitFor, so a full
        // pipe cannot stall ffmpeg.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) out.append(line).append('\n');
        }
        p.waitFor();
        return out.toString();
    }

    private static final class Probe {
        String text;
        boolean video;
        boolean audio;
        double duration;
    }

    private static Probe probe(String path) throws Exception {
        Probe p = new Probe();
        // With only an input, ffmpeg prints the file's streams and duration and exits with an
        // error; only that text is used.
        p.text = ffmpeg("-i", path);
        p.video = p.text.contains("Video:");
        p.audio = p.text.contains("Audio:");
        Matcher m = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)").matcher(p.text);
        if (m.find()) {
            // For example, 00:00:03.52 becomes 0*3600 + 0*60 + 3.52 = 3.52 s. If no duration line
            // is found, duration stays 0.
            p.duration = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
        }
        return p;
    }

    /** Mean volume (dB) of the sound band-passed around a frequency. */
    private static double volumeAt(String path, int hz) throws Exception {
        // A band-pass filter of 60 Hz width around hz feeds volumedetect. The video is dropped and
        // the output discarded.
        String out = ffmpeg("-i", path, "-vn", "-af", "bandpass=f=" + hz + ":width_type=h:w=60,volumedetect", "-f", "null", "-");
        Matcher m = Pattern.compile("mean_volume: (-?[\\d.]+) dB").matcher(out);
        // The method returns -999 when ffmpeg prints no mean volume, so a silent or failed file
        // always loses a comparison.
        return m.find() ? Double.parseDouble(m.group(1)) : -999;
    }

    private static void addImage(File f, String bucket, String name) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, f.getPath());
        v.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
        // DATE_ADDED is in seconds, as MediaStore stores it.
        v.put(MediaStore.Images.Media.DATE_ADDED, f.lastModified() / 1000);
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private static void addVideo(File f, String bucket, String name, long durationMs) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, f.getPath());
        v.put(MediaStore.Video.Media.BUCKET_ID, bucket);
        v.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, name);
        v.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        v.put(MediaStore.Video.Media.DURATION, durationMs);
        v.put(MediaStore.Video.Media.DATE_ADDED, f.lastModified() / 1000);
        app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** The phone's media library: image and video rows in an in-memory database. */
    public static class MediaLibrary extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database, gone once shutdown closes it.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, date_added INTEGER)");
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, _display_name TEXT, mime_type TEXT, duration INTEGER, date_added INTEGER)");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().contains("video") ? "video" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id, or -1 if the insert failed, is appended to the URI.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
        }

        @Override
        public void shutdown() {
            db.close();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }
    }
}
