/*
 * Drives a script-shooting screen that fetches scripts over HTTP, lists them in a horizontal
 * RecyclerView, and plays the lenses (clips) of the chosen script in a VideoView above a strip of
 * lens cells. Each Script has a string state in isDown: "0" not downloaded, "1" downloaded, "2"
 * downloading, and "3" on placeholders. A long press acts on that state, either handing the lenses
 * to the bound DownLoadLenService or loading them from the local ScriptManager store and playing
 * the first one. Broadcasts received after onResume report finished downloads, library picks and
 * list reloads. A recording that replaces a lens returns through onActivityResult, and the next
 * button packs all lenses into VideoInfo entries for CreateVideoActivity.
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.helper.StatusBarHelper;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.StorageChecker;
import com.wellabex.android.adpater.ScriptRecyclerAdapter;
import com.wellabex.android.adpater.ScriptChoiceAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.ScriptManager;
import com.wellabex.android.db.greendao.cache.ScriptStore;
import com.wellabex.android.event.ItemClickListener;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.script.PageHandler;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ScriptListRO;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.DownLoadLenService;
import com.wellabex.android.views.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * #脚本拍摄页
 */
public class ScriptMvActivity extends BaseActivity implements AdapterView.OnItemClickListener, ItemClickListener {

    @InjectView(R.id.videoview_script)
    VideoView videoviewScript;
    @InjectView(R.id.script_img)
    ImageView scriptImg;
    @InjectView(R.id.tv_scene_text_content)
    TextView tvSceneTextContent;
    @InjectView(R.id.vv_prbar_script)
    SeekBar vvPrbarScript;
    @InjectView(R.id.vv_Rl_controlbar_script)
    RelativeLayout vvRlControlbarScript;
    @InjectView(R.id.script_show_con)
    RelativeLayout scriptShowCon;
    @InjectView(R.id.script_scene_list)
    HorizontalListView scriptSceneList;


    @InjectView(R.id.tv_vv_totaltime_script)
    TextView tvVvTotaltimeScript;
    @InjectView(R.id.tv_vv_starttime_script)
    TextView tvVvStarttimeScript;
    @InjectView(R.id.script_more)
    RelativeLayout scriptMore;
    @InjectView(R.id.script_list)
    RecyclerView scriptList;
    @InjectView(R.id.btn_replace)
    RelativeLayout btnReplace;
    @InjectView(R.id.iv_guide)
    ImageView ivGuide;

    private final String TAG = "ScriptMvActivity";
    /**
     * Holds one Script instance four times until the first successful response clears it; while it
     * is non-empty onItemLongClick refuses every selection.
     */
    private List<Script> placeholderScripts = new ArrayList<Script>(); // 数据加载前的占位脚本
    private List<Script> allScripts = new ArrayList<Script>(); // 脚本的集合
    private List<ScriptLens> placeholderLenses = new ArrayList<ScriptLens>(); // 占位镜头
    /**
     * The single list the lens strip and playback read; setSceneLenses refills it in place rather
     * than replacing it, so the adapter handed this reference keeps seeing current data.
     */
    private List<ScriptLens> sceneLensList = new ArrayList<ScriptLens>();      //当前要展示的脚本的所有镜头的集合
    /**
     * Rebuilt from scratch by refresh just before it is sent to the next screen.
     */
    private ArrayList<VideoInfo> selectedVideoList = new ArrayList<>();//传给下一页的视频集合
    private ScriptRecyclerAdapter scriptAdapter;
    private ScriptChoiceAdapter sceneAdapter;
    private ScriptManager scriptDao;
    /**
     * Empty until a script is chosen; the replace button refuses to open the recorder while it is
     * empty.
     */
    private String currentScriptId;
    /**
     * Index into sceneLensList that a returned recording is written to; reset to 0 whenever a
     * script is long-pressed.
     */
    private Integer selectedSceneIndex = 0;     //点击镜头的位置
    private Integer replaceRequestCode = 1;    //替换的请求码

    private StatusBarHelper statusBarHelper;
    /**
     * Stays -1 until a script is long-pressed, so onResume only replays a lens after a real
     * selection.
     */
    private Integer selectedScriptIndex = -1; // 脚本在列表中的索引
    /**
     * Set when a script from the launching intent arrives before the service is bound;
     * onServiceConnected then performs the deferred selection of index 0.
     */
    private boolean pendingAutoPlay = false; // 下载服务未绑定时 等待绑定后自动选择
    /**
     * Null until onServiceConnected runs and again after a disconnect.
     */
    private DownLoadLenService downloadService;
    @Override
    public int getLayoutId() {
        // Window flags are applied here, before the layout id is returned: the screen stays on
        // during playback and the status bar turns translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTransparent(true);
        statusBarHelper.setStatusBarDarkText(true);
        statusBarHelper.setStatusBarColor(Color.TRANSPARENT);
        return R.layout.activity_script_mv;
    }

    @Override
    public void initViews() {

        scriptDao = ScriptStore.getInstance(this);
        // The preview area is full width with a 4:3 height, e.g. a 1080 px screen gives 1080 x
        // 810. The two LayoutParams types match each view's parent layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getScreenWidth(), 3 * getScreenWidth() / 4);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getScreenWidth(), 3 * getScreenWidth() / 4);
        scriptShowCon.setLayoutParams(layoutParams);
        scriptImg.setLayoutParams(params);
        videoviewScript.setLayoutParams(params);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.scrollToPosition(0);
        scriptList.setLayoutManager(manager);

        // The lens strip spans the full screen width and is centred horizontally.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(1 * getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        scriptSceneList.setLayoutParams(params1);


        // BIND_AUTO_CREATE starts the service if needed; downloadService is only usable after
        // onServiceConnected, and onDestroy unbinds it.
        bindService(new Intent(this, DownLoadLenService.class), serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void initData() {
        // The placeholder's isDown of "3" matches none of the branches in onItemLongClick, and a
        // null image URL leaves the cells blank.
        Script placeholderScript = new Script();
        placeholderScript.setIsDown("3");
        placeholderScript.setJpgURL(null);
        for (int i = 0; i < 4; i++) {
            placeholderScripts.add(placeholderScript);
        }
        for (int j = 0; j < 2; j++) {
            // Two empty lenses fill the strip until a real script is chosen.
            placeholderLenses.add(new ScriptLens("", ""));
        }

        //加载 占位图和文字
        scriptAdapter = new ScriptRecyclerAdapter(this, placeholderScripts);
        scriptList.setAdapter(scriptAdapter);

        sceneAdapter = new ScriptChoiceAdapter(this, placeholderLenses);
        scriptSceneList.setCount(placeholderLenses.size()); //必须先设置 参数count
        scriptSceneList.setAdapter(sceneAdapter);

        // Runs only after both adapters exist, because the success callback writes into
        // scriptAdapter.
        requestData();
    }

    @Override
    public void initListeners() {

        // Long presses on script cells go to onItemLongClick; taps on the lens strip go to
        // onItemClick.
        scriptAdapter.setEventListener(this);
        scriptSceneList.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is only registered from here on, so download results broadcast before the
        // first resume are not seen.
        registerReceiver(downloadReceiver, buildDownloadFilter());

        // Replays the selected lens on return, e.g. from the recorder. The size check keeps get
        // from failing when sceneLensList is still empty after a selection that had no lenses.
        if (selectedScriptIndex != -1 && selectedSceneIndex < sceneLensList.size()) {
            playLens(sceneLensList.get(selectedSceneIndex));
        }
    }

    private void requestData() {
        // Fetches the elite script list with a PageHandler; the callbacks below run only while
        // isCancelled returns false.
        HttpRequest.HttpClient.get("/script/elite").setPageHandler(new PageHandler()).build().send(new HttpRequest.HttpCallback<ScriptListRO>() {

            @Override
            protected void onSuccess(ScriptListRO data) {
                List<Script> scripts = data.getData();
                boolean isHaveInviteCode = false;

                // A Script passed in the launching intent under "script" goes to index 0, so the
                // automatic selection below picks it.
                if (getIntent().getSerializableExtra("script") != null) {
                    scripts.add(0, ((Script) getIntent().getSerializableExtra("script")));
                    isHaveInviteCode = true;
                }
                // 标记已下载的脚本
                markDownloadedScripts(scripts);
                // Clearing the placeholders is what unblocks onItemLongClick.
                placeholderScripts.clear();

                // contains uses Script.equals, so a script already in allScripts keeps its
                // existing entry and its current isDown state; new ones are appended in response
                // order.
                for (Script script : scripts) {
                    if (!allScripts.contains(script)) {
                        allScripts.add(script);
                    }
                }


                scriptAdapter.setScripts(allScripts);
                // With the service bound the intent's script is selected immediately; otherwise
                // pendingAutoPlay defers it to onServiceConnected.
                if (isHaveInviteCode) {
                    if (downloadService != null) {
                        onItemLongClick(null, 0);
                    } else {
                        pendingAutoPlay = true;
                    }
                }
            }

            @Override
            protected void showError(HttpException e) {
                // A failed load shows the error and closes the screen, since nothing can be chosen
                // without the list.
                e.show();
                finish();
            }

            @Override
            protected boolean isCancelled() {
                // Stops callbacks from touching views once the destroyed flag is set.
                return destroyed;
            }
        });
    }


    /**
     * Asks the store about each script by id; a true result marks the script "1", so a long press
     * plays its stored lenses instead of downloading.
     */
    private void markDownloadedScripts(List<Script> scripts) {
        for (Script script : scripts) {
            boolean isDelete = scriptDao.deleteScriptsByName(script.getId());
            if (isDelete) {
                script.setIsDown("1");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lists are emptied before the receiver and service binding are released.
        allScripts.clear();
        sceneLensList.clear();
        unregisterReceiver(downloadReceiver);
        unbindService(serviceConnection);

    }

    @OnClick(R.id.script_more)
    public void toScriptLibrary() {
        startActivity(new Intent(this, ScriptLibraryActivity.class));
    }


    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.btn_next)
    void clickNext() {
        // Next is allowed only when at least one lens has a recorded replacement (non-null
        // tempURL); otherwise a toast asks for one.
        boolean isHaveReplace = false;
        for (ScriptLens lens : sceneLensList) {
            if (lens.getTempURL() != null) {
                isHaveReplace = true;
            }
        }
        if (isHaveReplace) {
            // refresh must run before the extra is put, since it fills selectedVideoList; this
            // screen then finishes.
            refresh();
            Intent intent = new Intent(this, CreateVideoActivity.class);
            intent.putExtra("selectedVideoList", selectedVideoList);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.postText(getResources().getString(R.string.replace_scene));
        }
    }

    @OnClick(R.id.btn_replace)
    public void replaceTheCheckLen() {
        // Recording is refused until a script is selected, because the result is written into that
        // script's lenses.
        if (StringUtils.isEmpty(currentScriptId)) {
            ToastUtil.postText(getResources().getString(R.string.plause_check_script));
        } else {
            Intent intent = new Intent(this, Transcribe640NativeActivity.class);
            startActivityForResult(intent, replaceRequestCode);
        }
    }

    @Override
    public void onItemLongClick(View v, int pos) {
        // Blocks selection until the real list has replaced the placeholders.
        if (placeholderScripts.size() != 0) {
            ToastUtil.postText(getResources().getString(R.string.loading_pleause_take));
            return;
        }
        // Selection state is updated before the branch, so even a script that is still downloading
        // becomes the current one for replacement.
        String isDown = allScripts.get(pos).getIsDown();
        currentScriptId = allScripts.get(pos).getId();
        selectedSceneIndex = 0;
        selectedScriptIndex = pos;
        // A download is already running, so only the highlight changes.
        if ("2".equals(isDown)) { // 正在下载中
            // 选择 清除其他选择
            selectScriptAt(allScripts, pos);
            scriptAdapter.setScripts(allScripts);

        } else if ("1".equals(isDown)) { // 已经下载完成 播放视频
            // 查询脚本包含的所有的镜头
            List<ScriptLens> lenses = scriptDao.findScriptLenses(currentScriptId);
            // Marked downloaded but no lenses in the store: the script drops back to "0" so the
            // next long press downloads again, and the strip shows placeholders.
            if (lenses == null || lenses.size() == 0) { // 没有镜头 标记为未下载
                allScripts.get(pos).setIsDown("0");
                sceneAdapter.setLenses(placeholderLenses);
                scriptAdapter.notifyDataSetChanged();

            } else { //播放镜头
                selectScriptAt(allScripts, pos);
                scriptAdapter.setScripts(allScripts);
                setSceneLenses(lenses);
                sceneAdapter.setLenses(sceneLensList);

                // setSceneLenses already flagged the first lens as chosen; it is played straight
                // away.
                playLens(sceneLensList.get(0));

            }

        } else if ("0".equals(isDown)) { //未下载 下载文件
            // 选择， 清除其他选择
            selectScriptAt(allScripts, pos);
            // Downloading needs external storage; without it only the highlight changes.
            if (!StorageChecker.isSdCardAvailable()) {
                ToastUtil.postText(getResources().getString(R.string.check_sdcard_status));
            } else {
                List<ScriptLens> scriptLens = allScripts.get(pos).getScriptLens();
                if (scriptLens != null && scriptLens.size() != 0) {

                    // 标记为正在下载
                    Script script = allScripts.get(pos);

                    // The script is marked "2" and written to the store before enqueueing, so the
                    // list shows the download at once; the outcome arrives later as a broadcast.
                    script.setIsDown("2");
                    scriptAdapter.setScripts(allScripts);
                    scriptDao.insertScript(script);

                    // The lenses are queued together with this class's TAG.
                    downloadService.enqueue(scriptLens, TAG);
                } else {
                    ToastUtil.postText("没有镜头");
                }
            }

        }
    }

    @Override
    public void onItemClick2(View v, int pos) {

    }

    /**
     * 底部镜头的点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id2) {
        // Taps on the strip before any lenses are loaded only show a prompt; otherwise the tapped
        // index becomes the target for replacement and that lens is played.
        if (sceneLensList.size() == 0) {
            ToastUtil.postText(getResources().getString(R.string.plause_check_script));
        } else {
            selectedSceneIndex = position;
            sceneLensList.get(position).setChoiced(true);
            sceneAdapter.replaceLenses(sceneLensList);
            playLens(sceneLensList.get(position));
        }
    }

    /**
     * Keeps a single highlighted script: all flags are cleared, then the one at pos is set.
     */
    private void selectScriptAt(List<Script> scripts, int pos) {
        for (Script script : scripts) {
            script.setChoiced(false);
        }
        scripts.get(pos).setChoiced(true);
    }

    /**
     * Builds one VideoInfo per lens in strip order. A replaced lens uses its recorded paths and
     * duration with recommendType 1; an original lens uses its URL and parses timeLength, e.g.
     * "5000" becomes 5000L. Each script name is looked up in the store by the lens's script id.
     */
    private void refresh() {
        selectedVideoList.clear();
        for (ScriptLens lens : sceneLensList) {
            VideoInfo info = new VideoInfo();
            info.setScriptid(lens.getScriptId());
            info.setScriptName(scriptDao.findScript(lens.getScriptId()).getScriptName());
            if (lens.getTempURL() != null) {
                info.setVideoPath(lens.getTempURL());
                info.setAudioPath(lens.getTempURL());
                info.setScreenshotPath(lens.getTempJpgURL());
                info.setDuration(lens.getTempTimeLength());
                info.setRecommendType(1);
            } else {
                info.setVideoPath(lens.getLensURL());
                info.setAudioPath(lens.getLensURL());
                info.setScreenshotPath(lens.getJpgURL());
                info.setDuration(Long.parseLong(lens.getTimeLength()));
            }
            selectedVideoList.add(info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the replace request is handled; a cancelled recording leaves
        // the lens unchanged.
        if (requestCode == replaceRequestCode && resultCode == Activity.RESULT_OK) {

            // The recorder returns its clip as the parcelable "shootVideo".
            VideoInfo info = (VideoInfo) data.getExtras().getParcelable("shootVideo");

            // The temp fields sit beside the original URL; playLens and refresh prefer them
            // whenever tempURL is non-null.
            sceneLensList.get(selectedSceneIndex).setTempURL(info.getVideoPath());
            sceneLensList.get(selectedSceneIndex).setTempJpgURL(info.getScreenshotPath());
            sceneLensList.get(selectedSceneIndex).setTempTimeLength(info.getDuration());
            scriptSceneList.setCount(sceneLensList.size());
            sceneAdapter.setLenses(sceneLensList);
            // The new clip's screenshot replaces the video area until a lens is played again.
            scriptImg.setVisibility(View.VISIBLE);
            videoviewScript.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage("file://" + info.getScreenshotPath(),
                    scriptImg);
        }
    }

    /**
     * Shares downloadService with onItemLongClick, which dereferences it when starting a download.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownLoadLenService.LocalBinder) service).getService();
            // Completes a selection deferred by requestData when the service was not yet bound.
            if (pendingAutoPlay) {
                onItemLongClick(null, 0);
            }
        }
    };

    /**
     * Handles four actions registered by buildDownloadFilter; each is checked separately, and only
     * one can match a given intent.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On success the script is marked "1", its lenses are reloaded from the store, and the
            // first one plays; the strip is refreshed with the old list before the reload.
            if (intent.getAction().equals("download_is_success")) {
                Logger.logDebug("全部视频下载完成,准备更新adapter");
                String downScriptId = intent.getStringExtra("scriptId");
                scriptSceneList.setCount(sceneLensList.size());
                sceneAdapter.setLenses(sceneLensList);
                for (Script script : allScripts) {
                    if (script.getId().equals(downScriptId)) {
                        script.setIsDown("1");
                    }
                }
                ToastUtil.postText(getResources().getString(R.string.script_download_success));
                scriptAdapter.setScripts(allScripts);

                setSceneLenses(scriptDao.findScriptLenses(downScriptId));

                if (!sceneLensList.isEmpty()) {
                    playLens(sceneLensList.get(0));
                }
            }
            // On failure the script goes back to "0" so a later long press retries the download.
            if (intent.getAction().equals("download_is_fail")) {
                String downScriptId = intent.getStringExtra("scriptId");
                for (Script script : allScripts) {
                    if (script.getId().equals(downScriptId)) {
                        script.setIsDown("0");
                    }
                }
                ToastUtil.postText(getResources().getString(R.string.script_download_fail));
                scriptAdapter.setScripts(allScripts);

            }
            // A script picked in the library is read from the store, put at the front unless
            // already present, given its stored lenses, and index 0 is highlighted.
            if ("scriptlib_to_scriptmv".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                String scriptId = extras.getString("scriptId");
                currentScriptId = scriptId;
                Script script = scriptDao.findScript(scriptId);
                if (!allScripts.contains(script)) {
                    allScripts.add(0, script);
                }

                setSceneLenses(scriptDao.findScriptLenses(scriptId));

                selectScriptAt(allScripts, 0);
                scriptAdapter.setScripts(allScripts);

                if (!sceneLensList.isEmpty()) {
                    playLens(sceneLensList.get(0));
                }
            }
            // Reloads the list; contains in requestData keeps existing entries from being
            // duplicated.
            if ("script_admin_delete".equals(intent.getAction())) {
                requestData();
            }
        }
    };

    private IntentFilter buildDownloadFilter() {
        IntentFilter downLoadFilter = new IntentFilter();
        downLoadFilter.addAction("download_is_success");
        downLoadFilter.addAction("download_is_fail");
        downLoadFilter.addAction("scriptlib_to_scriptmv");
        downLoadFilter.addAction("script_admin_delete");
        return downLoadFilter;
    }

    /**
     * Clears first, so null or empty input leaves an empty list; callers check isEmpty before
     * playing. The first lens is flagged chosen for the strip highlight.
     */
    private void setSceneLenses(List<ScriptLens> sceneLenses) {
        sceneLensList.clear();
        if (sceneLenses == null || sceneLenses.isEmpty()) {
            return;
        }
        sceneLenses.get(0).setChoiced(true);
        sceneLensList.addAll(sceneLenses);
    }

    /**
     * Shows the video area, the lens's action text and its strip highlight, then plays the
     * recorded clip if one replaced the lens, else the original URL. The listeners are registered
     * again on every call.
     */
    private void playLens(final ScriptLens l) {
        Logger.logDebug("播放镜头的地址:" + l.getLensURL());
        videoviewScript.setVisibility(View.VISIBLE);
        tvSceneTextContent.setText(l.getActionInfo());
        l.setChoiced(true);
        scriptSceneList.setCount(sceneLensList.size());
        sceneAdapter.replaceLenses(sceneLensList);

        if (l.getTempURL() != null) {
            videoviewScript.setVideoPath(l.getTempURL());
        } else {
            videoviewScript.setVideoPath(l.getLensURL());
        }
        videoviewScript.start();

        videoviewScript.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 准备完成时
                scriptImg.setVisibility(View.INVISIBLE);
                int vvTotaltimeScript = videoviewScript.getDuration();
                tvVvTotaltimeScript.setText(DateUtil.formatDuration(vvTotaltimeScript));
                vvPrbarScript.setMax(vvTotaltimeScript);
            }
        });

        videoviewScript.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback is stopped after one run instead of looping.
                videoviewScript.stopPlayback();
                Logger.logInfo("ScriptActivity", "videoview播放视频完成");
            }
        });
        videoviewScript.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // The error's what and extra codes are passed on unchanged.
                return onVideoError(i, i1);
            }
        });

    }

    /**
     * Code 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN. Only then a dialog offers to remove the current
     * script's lens files and store rows and reload the list. Returning true marks the error
     * handled, so VideoView shows no dialog of its own.
     */
    private boolean onVideoError(int i, int i1) {
        Logger.logError("ScriptActivity2", "videoview播放视频时出现错误");
        if (i == 1) {
            DialogHelper.showNegativeAlert("镜头错误", "该镜头无法播放，镜头可能从文件夹删除。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each map holds a lens's "lensURL" and "id"; the file is deleted and the
                    // store updated per lens before all lens rows of the script are deleted.
                    List<Map<String, String>> maps = scriptDao.findScriptMaps(currentScriptId);
                    for (int i = 0; i < maps.size(); i++) {
                        FileUtils.deleteFile(maps.get(i).get("lensURL"));
                        Logger.logError("删除的剧本的镜头的编号", maps.get(i).get("id"));
                        scriptDao.updateScript(currentScriptId, maps.get(i).get("id"));
                        Logger.logError("删除的数据的数据库信息", currentScriptId + "--  --" + maps.get(i).get("id"));
                    }
                    Logger.logError("镜头对应的len表的数据已经删除完毕", "success");
                    scriptDao.deleteScriptLenses(currentScriptId);
                    Logger.logError("镜头对应的script表的数据已经删除完毕", "success");

                    // Reloads the list after the cleanup.
                    requestData();


                }
            });
        }
        return true;
    }
}
