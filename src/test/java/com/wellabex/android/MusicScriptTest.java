/*
 * Robolectric tests for choosing background music and for shooting with, browsing and managing
 * scripts, each driving real screens against the StubServer started in setUp. Every test begins
 * from an empty script database and an empty music table, and lens downloads go through a
 * DownLoadLenService the test builds itself. Screens are built through start so tearDown can close
 * them all, and results between screens are passed by hand with receiveResult. Checks read the
 * local stores, the files written to disk and the server's recorded state, polling with waitUntil
 * because downloads and requests finish asynchronously.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.startServer;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.cache.MusicStore;
import com.wellabex.android.db.greendao.cache.ScriptStore;
import com.wellabex.android.fragment.LocalMusicFragment;
import com.wellabex.android.fragment.OnlineMusicFragment;
import com.wellabex.android.http.model.result.ScriptRO;
import com.wellabex.android.http.script.ScriptParser;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.DownLoadLenService;
import com.wellabex.android.ui.AddLocalMusicActivity;
import com.wellabex.android.ui.AddMusicActivity;
import com.wellabex.android.ui.CreateVideoActivity;
import com.wellabex.android.ui.ScriptAdminActivity;
import com.wellabex.android.ui.ScriptLibraryActivity;
import com.wellabex.android.ui.ScriptMvActivity;
import com.wellabex.android.ui.Transcribe640NativeActivity;
import com.wellabex.android.views.HorizontalListView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

/**
 * Background music and scripts: pick music (J44), script shooting (J45), the script
 * library (J46) and managing downloaded scripts (J47). Lenses come from the server's /media, music
 * from the OSS stand-in's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicScriptTest {

    /**
     * Fresh for every test and deleted afterwards, so the OSS folder and the recorded clip files
     * never carry over into the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in setUp; tests read and change its script records and request log directly.
     */
    private StubServer server;
    /**
     * Kept so tearDown can call onDestroy on the same instance setUp provided.
     */
    private DownLoadLenService lenService;
    /**
     * Every screen built through start is added here, and tearDown closes them all in one pass.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Resolved against the working directory. Every stored lens file is compared byte for byte
     * with this video, so each lens URL the server hands out must serve this same file.
     */
    private static final File SERVER_VIDEO = new File("stubs/stubserver/media/video.mp4");
    /**
     * The track the online list downloads and the local-music test copies onto the device; both
     * results are compared byte for byte with it.
     */
    private static final File SERVER_MUSIC = new File("stubs/stubserver/media/musics/music.mp3");

    @Before
    public void setUp() throws Exception {
        server = startServer();
        AppTestSupport.loginAs("13800000001");
        // Dropping and recreating the tables empties the script store, so scripts and lenses from
        // an earlier test cannot satisfy a later check such as the empty-lens assertion.
        ScriptStore store = ScriptStore.getInstance(app());
        store.dropAllTables();
        store.createAllTables();
        // the built-in themes' music, stored at the start, is not what these tests look at
        AppTestSupport.finishStartWork();
        // Runs after finishStartWork, so the rows the start-up work writes are removed too; the
        // online test can then wait for exactly one stored track.
        KpieApplication.getDaoSession(app()).getMusicDao().deleteAll();
        // Every media source reports a 3000 ms duration and no preparation delay, so any lens or
        // track the screens play prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the phone's SD card is mounted (script lenses are stored there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        lenService = AppTestSupport.provideService(DownLoadLenService.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.close(controllers);
        lenService.onDestroy();
    }

    // ------------------------------------------------------------------ J44

    /** J44: "在线音乐" downloads a track from OSS into bgmusic and MusicDao; "我的音乐" picks it for the caller. */
    @Test
    public void addMusic_downloadsAnOnlineTrackAndHandsItBackFromMyMusic() throws Exception {
        // The file lands at oss/sz-kpie-jpg/musics/music.mp3: the folder under the root serves as
        // the bucket and musics/music.mp3 as the object key, which is the online path later
        // asserted on the stored row.
        File object = new File(tmp.newFolder("oss"), "sz-kpie-jpg/musics/music.mp3");
        object.getParentFile().mkdirs();
        Files.copy(SERVER_MUSIC.toPath(), object.toPath());
        // Three parent steps climb from musics to the bucket folder to the oss folder, which
        // becomes the storage root.
        OSSServiceProvider.setStorageRoot(object.getParentFile().getParentFile().getParentFile());
        AddMusicActivity a = start(AddMusicActivity.class, new Intent());
        ListView online = listOf(a, OnlineMusicFragment.class);
        // The online list is filled by a request, so the test polls until both tracks are in the
        // adapter; idleFor then lets the rows be laid out before getChildAt reads them.
        waitUntil("the online music", () -> online.getAdapter().getCount() == 2);
        idleFor(100);
        assertEquals("轻快", ((TextView) online.getChildAt(0).findViewById(R.id.tv_song)).getText().toString());

        // Tapping the first row's download button stores exactly one track, which is read back
        // once it exists.
        online.getChildAt(0).findViewById(R.id.btn_download).performClick();
        waitUntil("the stored track", () -> MusicStore.getInstance(app()).findAllBgMusic().size() == 1);
        BgMusicInfo row = MusicStore.getInstance(app()).findAllBgMusic().get(0);
        assertEquals("mu1", row.getMusicId());
        assertEquals("musics/music.mp3", row.getOnlinePath());
        // The stored file is named after the track's title and sits in a bgmusic folder.
        assertTrue(row.getLocalPath().endsWith("/bgmusic/轻快"));
        assertArrayEquals(Files.readAllBytes(SERVER_MUSIC.toPath()), Files.readAllBytes(new File(row.getLocalPath()).toPath()));
        // Idling lets posted UI updates run before the toast and the row's button label are read.
        idleFor(100);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已下载", ((TextView) online.getChildAt(0).findViewById(R.id.btn_download)).getText().toString());

        ((RadioGroup) a.findViewById(R.id.rg_nav_content)).getChildAt(1).performClick();
        // The second radio button brings up the local-music fragment; both fragments' lists share
        // one view id, so listOf picks the list by fragment class.
        ListView mine = listOf(a, LocalMusicFragment.class);
        idleFor(100);
        assertEquals(1, mine.getAdapter().getCount());
        // Picking the only row and then OK returns its local path under the key localMusicPath and
        // finishes the screen.
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(row.getLocalPath(), shadowOf(a).getResultIntent().getStringExtra("localMusicPath"));
        assertTrue(a.isFinishing());
    }

    /** J44: "本地音乐" lists the phone's mp3 tracks; "完成" copies the chosen one to music.mp3 for the caller. */
    @Test
    public void addMusic_localMusicCopiesThePhonesTrack() throws Exception {
        // Written under the emulated external storage so the path listed in the audio library
        // really exists when the screen copies it.
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        Files.copy(SERVER_MUSIC.toPath(), song.toPath());
        // Registers AudioLibrary under the media authority, so the screen's audio-library queries
        // reach its in-memory table; add works only after this call, because the table is created
        // in onCreate.
        Robolectric.setupContentProvider(AudioLibrary.class, "media");
        // 185400 ms is 185 whole seconds, which is 3 minutes 5 seconds, shown on the row as
        // "03:05".
        AudioLibrary.add(song.getPath(), "Song", 185400, "audio/mpeg");
        // Only the first row appears on the screen: the other two differ by extension or mime
        // type, and neither of their files exists on disk.
        AudioLibrary.add("/sdcard/Music/other.m4a", "Other", 1000, "audio/mpeg");
        AudioLibrary.add("/sdcard/Music/voice.amr", "Voice", 1000, "audio/amr");

        AddMusicActivity music = start(AddMusicActivity.class, new Intent());
        // The header's right view opens AddLocalMusicActivity; that intent is taken from the
        // started list and used to build the screen.
        music.getHeaderRightView().performClick();
        Intent toLocal = nextStarted(music);
        assertEquals(AddLocalMusicActivity.class.getName(), toLocal.getComponent().getClassName());
        AddLocalMusicActivity local = start(AddLocalMusicActivity.class, toLocal);
        ListView list = (ListView) local.findViewById(R.id.listview);
        waitUntil("the phone's tracks", () -> list.getAdapter().getCount() == 1);
        idleFor(100);
        assertEquals(java.util.Arrays.asList("Song", "03:05"), texts(list.getChildAt(0)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The screen finishes only after the copy, so the test polls isFinishing before reading
        // the result.
        local.getHeaderRightView().performClick();
        waitUntil("the copied track", () -> local.isFinishing());
        String copied = shadowOf(local).getResultIntent().getStringExtra("localMusicPath");
        assertTrue(copied.endsWith("/music.mp3"));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(copied).toPath()));

        // The local screen's result is fed to the caller by hand; AddMusicActivity passes the
        // copied path on as its own result and finishes.
        shadowOf(music).receiveResult(toLocal, Activity.RESULT_OK, shadowOf(local).getResultIntent());
        assertEquals(copied, shadowOf(music).getResultIntent().getStringExtra("localMusicPath"));
        assertTrue(music.isFinishing());
    }

    /** J44 rule: "确定" with nothing picked keeps the screen open. */
    @Test
    public void addMusic_okWithoutAPickIsRefused() {
        AddMusicActivity a = start(AddMusicActivity.class, new Intent());
        a.findViewById(R.id.btn_ok).performClick();
        idleFor(100);
        // Neither list has a chosen row here, so OK only raises the toast.
        assertEquals("请选择一首音乐!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    // ------------------------------------------------------------------ J45

    /** J45: a long press downloads a script's lenses; a lens plays, one is replaced by recording, "下一步" goes on. */
    @Test
    public void scriptMv_downloadsPlaysReplacesAndGoesOnToCreation() throws Exception {
        // With no script in the intent, the screen lists the server's scripts; scriptsOf waits for
        // them.
        ScriptMvActivity a = start(ScriptMvActivity.class, new Intent());
        RecyclerView scripts = scriptsOf(a);
        // The long press on the first script starts its download; the first lens's action text
        // appears once the lenses are stored.
        scripts.getChildAt(0).performLongClick();
        TextView action = (TextView) a.findViewById(R.id.tv_scene_text_content);
        waitUntil("the downloaded lenses", () -> "走向街角".equals(action.getText().toString()));
        assertEquals("剧本下载成功", ShadowToast.getTextOfLatestToast());
        assertDownloaded("s1", 2);
        // The server's count for the script rises when the app reports the download, which happens
        // after the lenses are stored, so it is polled separately.
        waitUntil("the download notice", () -> server.state().script("s1").getIntValue("downloadcount") == 4);

        HorizontalListView scenes = (HorizontalListView) a.findViewById(R.id.script_scene_list);
        // Position 1 selects the second lens, whose action text replaces the first one's.
        scenes.performItemClick(null, 1, 1);
        assertEquals("握手", action.getText().toString());

        // Replace opens the recorder for the selected lens; the recorded clip comes back under the
        // key shootVideo.
        a.findViewById(R.id.btn_replace).performClick();
        Intent toRecord = nextStarted(a);
        assertEquals(Transcribe640NativeActivity.class.getName(), toRecord.getComponent().getClassName());
        VideoInfo shot = new VideoInfo();
        // The clip and screenshot only need to exist as files; the duration is what the creation
        // screen later receives.
        shot.setVideoPath(tmp.newFile("shot.mp4").getPath());
        shot.setScreenshotPath(tmp.newFile("shot.jpg").getPath());
        shot.setDuration(2500L);
        shadowOf(a).receiveResult(toRecord, Activity.RESULT_OK, new Intent().putExtra("shootVideo", shot));
        idleFor(100);

        // Next hands both lenses on in order: the first stays the downloaded lens file, the second
        // is the recorded clip with its 2500 ms duration and the script's name.
        a.findViewById(R.id.btn_next).performClick();
        Intent toCreate = nextStarted(a);
        assertEquals(CreateVideoActivity.class.getName(), toCreate.getComponent().getClassName());
        List<VideoInfo> clips = toCreate.getParcelableArrayListExtra("selectedVideoList");
        assertEquals(2, clips.size());
        assertEquals(ScriptStore.getInstance(app()).findScriptLenses("s1").get(0).getLensURL(), clips.get(0).getVideoPath());
        assertEquals(shot.getVideoPath(), clips.get(1).getVideoPath());
        assertEquals(2500L, clips.get(1).getDuration());
        assertEquals("第一次见面", clips.get(1).getScriptName());
    }

    /** J45: a script opened from elsewhere (/script/details) comes first and is downloaded at once. */
    @Test
    public void scriptMv_aScriptFromDetailsIsDownloadedAtOnce() throws Exception {
        // The script is parsed from the server's own details answer, the same shape the app gets
        // when another screen opens a script.
        Script s2 = ((ScriptRO) new ScriptParser().parse(get("/script/details/s2"))).getData();
        ScriptMvActivity a = start(ScriptMvActivity.class, new Intent().putExtra("script", s2));
        TextView action = (TextView) a.findViewById(R.id.tv_scene_text_content);
        // No long press is made: the passed script downloads on its own and its one lens's action
        // text appears.
        waitUntil("the script's lens", () -> "狂奔".equals(action.getText().toString()));
        assertDownloaded("s2", 1);
    }

    /** J45 rules: no replaced lens, no chosen script, and a lens the server lacks. */
    @Test
    public void scriptMv_refusesWhatItCannotDo() {
        // The second script's lens is pointed at a path the server does not serve, so its download
        // fails while the script list still loads normally.
        JSONObject lens = server.state().script("s2").getJSONArray("videoLensList").getJSONObject(0);
        lens.put("lensurl", "/media/missing.mp4");
        ScriptMvActivity a = start(ScriptMvActivity.class, new Intent());
        RecyclerView scripts = scriptsOf(a);
        // Replace is tried before any script is chosen and starts nothing.
        a.findViewById(R.id.btn_replace).performClick();
        idleFor(100);
        assertEquals("请先选择一个剧本", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        // Position 1 is the second script; its failed download stores no lens rows and leaves its
        // server download count at 0.
        scripts.getChildAt(1).performLongClick();
        waitUntil("the failed download", () -> "剧本下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ScriptStore.getInstance(app()).getAllScriptLenses().isEmpty());
        assertNull("a script that is not stored", ScriptStore.getInstance(app()).findScript("s9"));
        assertEquals(0, server.state().script("s2").getIntValue("downloadcount"));

        // Next with no replaced lens is refused and starts nothing.
        a.findViewById(R.id.btn_next).performClick();
        idleFor(100);
        assertEquals("请至少替换一个镜头", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    // ------------------------------------------------------------------ J46

    /** J46: "更多" lists the library by group, loads a group when opened, downloads a script and hands it to shooting. */
    @Test
    public void scriptLibrary_downloadsAScriptAndHandsItToShooting() throws Exception {
        // The library is opened from a shooting screen so that, after the download, the
        // handed-over script can be checked on that screen.
        ScriptMvActivity mv = start(ScriptMvActivity.class, new Intent());
        scriptsOf(mv);
        mv.findViewById(R.id.script_more).performClick();
        Intent toLibrary = nextStarted(mv);
        assertEquals(ScriptLibraryActivity.class.getName(), toLibrary.getComponent().getClassName());
        ScriptLibraryActivity lib = start(ScriptLibraryActivity.class, toLibrary);
        ExpandableListView list = (ExpandableListView) lib.findViewById(R.id.script_lib_list);
        // The first group loads its scripts on its own; the flattened list then reads first group
        // header, its one script, second group header.
        waitUntil("the first group's scripts", () -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        idleFor(100);
        assertEquals(java.util.Arrays.asList("爱情", "1", "第一次见面", "两个人在街角相遇", "搞笑", "1"), texts(list));

        // Flattened position 2 is the second group's header, after the first header and its
        // script; clicking it loads that group.
        list.performItemClick(list.getChildAt(2), 2, 1);
        waitUntil("the second group's scripts", () -> list.getExpandableListAdapter().getChildrenCount(1) == 1);
        idleFor(100);
        assertTrue(texts(list).contains("迟到"));

        // With both groups open, child 1 is the first group's script and child 3 the second
        // group's.
        list.getChildAt(1).findViewById(R.id.script_more_isdown_img).performClick();
        // a second download started before the first one's answer
        list.getChildAt(3).findViewById(R.id.script_more_isdown_img).performClick();
        waitUntil("the stored script", () -> ScriptStore.getInstance(app()).deleteScriptsByName("s1"));
        waitUntil("the second stored script", () -> ScriptStore.getInstance(app()).findScript("s2") != null);
        assertDownloaded("s1", 2);
        waitUntil("the download notice", () -> server.state().script("s1").getIntValue("downloadcount") == 4);

        idleFor(100);
        // A second tap on the now downloaded script's icon closes the library and hands the script
        // to the shooting screen, which then shows its first lens's action.
        list.getChildAt(1).findViewById(R.id.script_more_isdown_img).performClick();
        assertTrue(lib.isFinishing());
        idleFor(100);
        assertEquals("走向街角", ((TextView) mv.findViewById(R.id.tv_scene_text_content)).getText().toString());
    }

    // ------------------------------------------------------------------ J47

    /** J47: "管理" lists the downloaded scripts; deleting one removes its lens files and rows and tells shooting. */
    @Test
    public void scriptAdmin_deletesADownloadedScriptWithItsLenses() throws Exception {
        // The script and its two lenses are stored directly and marked as downloaded, each lens
        // URL pointing at a real temp file so deletion can be checked on disk.
        ScriptStore store = ScriptStore.getInstance(app());
        Script script = new Script("s1");
        script.setScriptName("第一次见面");
        script.setScriptContent("两个人在街角相遇");
        script.setIsDown("1");
        store.insertScript(script);
        List<File> files = new ArrayList<>();
        for (String id : new String[]{"s1l1", "s1l2"}) {
            // "s1l1".substring(3) is "1" and "s1l2" gives "2", passed as the lens's second
            // constructor value.
            ScriptLens lens = new ScriptLens("s1", id.substring(3));
            lens.setId(id);
            files.add(tmp.newFile(id));
            lens.setLensURL(files.get(files.size() - 1).getPath());
            store.insertScriptLens(lens);
        }
        // A shooting screen is running so the deletion has a screen to notify; its first script
        // request counts toward the total checked at the end.
        ScriptMvActivity mv = start(ScriptMvActivity.class, new Intent());
        scriptsOf(mv);
        ScriptLibraryActivity lib = start(ScriptLibraryActivity.class, new Intent());
        // The header's right view opens the admin screen and finishes the library.
        lib.getHeaderRightView().performClick();
        Intent toAdmin = nextStarted(lib);
        assertEquals(ScriptAdminActivity.class.getName(), toAdmin.getComponent().getClassName());
        assertTrue(lib.isFinishing());

        ScriptAdminActivity admin = start(ScriptAdminActivity.class, toAdmin);
        SwipeMenuListView list = (SwipeMenuListView) admin.findViewById(R.id.script_content_data);
        idleFor(100);
        assertTrue(texts(list).contains("第一次见面"));
        // Opens the first row's swipe menu; the first button in that menu deletes the script.
        list.smoothOpenMenu(0);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        idleFor(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Both tables are emptied and both lens files deleted, after which the no-downloads tip
        // shows.
        assertTrue(store.getAllScripts().isEmpty());
        assertTrue(store.getAllScriptLenses().isEmpty());
        for (File f : files) assertFalse(f.exists());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.script_no_downloaded_tips).getVisibility());
        // Two /script/elite requests mean the shooting screen asked once when it opened and again
        // after the deletion.
        waitUntil("shooting reloads its scripts", () -> elitesAsked() == 2);
    }

    // ------------------------------------------------------------------ helpers

    private static Application app() {
        // The Application Robolectric built for the test; the stores are opened against it.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Drives the screen through create, start and resume with the given intent and registers its
     * controller for tearDown.
     */
    private <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Both music fragments use the same list id, so the fragment is found by class first; an
     * AssertionError names the class when no such fragment is attached.
     */
    private static ListView listOf(BaseActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (ListView) f.getView().findViewById(R.id.local_music_list);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The script list once the server's scripts replaced the placeholders. */
    private static RecyclerView scriptsOf(ScriptMvActivity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.script_list);
        // The count of 2 is what the server's two scripts give; idleFor lays the rows out before
        // their order is checked.
        waitUntil("the scripts", () -> list.getAdapter().getItemCount() == 2);
        idleFor(100);
        assertEquals(java.util.Arrays.asList("第一次见面", "迟到"), texts(list));
        return list;
    }

    /** The script is stored as downloaded, with its lenses' rows and the lens files from the server. */
    private static void assertDownloaded(String scriptId, int lenses) throws Exception {
        ScriptStore store = ScriptStore.getInstance(app());
        assertEquals("1", store.findScript(scriptId).getIsDown());
        List<ScriptLens> rows = store.findScriptLenses(scriptId);
        assertEquals(lenses, rows.size());
        for (ScriptLens l : rows) {
            // Each lens file is named by its row id under media/scriptlen, and its bytes must
            // equal the server's video.
            assertTrue(l.getLensURL().endsWith("/media/scriptlen/" + l.getId()));
            assertArrayEquals(Files.readAllBytes(SERVER_VIDEO.toPath()), Files.readAllBytes(new File(l.getLensURL()).toPath()));
        }
    }

    /**
     * Counts the /script/elite calls across the whole request log of the test.
     */
    private int elitesAsked() {
        int n = 0;
        for (JSONObject r : server.state().requests()) if ("/script/elite".equals(r.getString("path"))) n++;
        return n;
    }

    /**
     * Reads a server path through a plain URL connection, outside the app's own HTTP code.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The phone's audio library (MediaStore.Audio), from rows a test adds. */
    public static class AudioLibrary extends ContentProvider {
        /**
         * Static so the static add can reach the table onCreate made; each setupContentProvider
         * call replaces it with a fresh empty database.
         */
        private static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, gone once it is closed or replaced.
            db = SQLiteDatabase.create(null);
            // The column names follow MediaStore.Audio's, so the screen's projection and selection
            // apply unchanged.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, duration INTEGER,"
                    + " mime_type TEXT, date_modified INTEGER)");
            return true;
        }

        static void add(String path, String title, int duration, String mime) {
            ContentValues v = new ContentValues();
            v.put("_data", path);
            v.put("title", title);
            v.put("duration", duration);
            v.put("mime_type", mime);
            v.put("date_modified", System.currentTimeMillis());
            db.insert("audio", null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query goes to the one audio table, with the caller's
            // projection, selection and sort order passed through.
            return db.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes through the resolver change nothing: insert returns null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
