/*
 * Shows a script library as an expandable list whose groups come from one request and whose
 * scripts are fetched per group on demand. The adapter exists only after the group request
 * succeeds; that success then loads the first group's scripts, and a click on a group with no
 * children loads that group. expandedGroupPosition is shared state: it picks which group a loaded
 * list goes into and which header gets the close icon. Downloads are queued on a bound service,
 * and their results come back as broadcasts matched to scripts by id.
 */
package com.wellabex.android.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.StorageChecker;
import com.wellabex.android.adpater.ScriptLibraryAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.ScriptManager;
import com.wellabex.android.db.greendao.cache.ScriptStore;
import com.wellabex.android.http.script.ScriptRequestParams;
import com.wellabex.android.http.script.PageHandler;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ScriptHeadRO;
import com.wellabex.android.http.model.result.ScriptListRO;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;
import com.wellabex.android.model.ScriptGroup;
import com.wellabex.android.service.DownLoadLenService;
import com.wellabex.android.views.expandablelistView.PinnedHeaderExpandableListView;
import com.wellabex.android.views.expandablelistView.StickyLayout;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for list clicks, adapter actions, pinned-header drawing and the sticky
 * layout's touch handoff; each is registered in initListeners or in the group request's success
 * path.
 */
public class ScriptLibraryActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ScriptLibraryAdapter.OnScriptActionListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {

    private final String logTag = "ScriptLibraryActivity";

    @InjectView(R.id.script_lib_list)
    PinnedHeaderExpandableListView scriptLibList;

    @InjectView(R.id.sticky_layout)
    StickyLayout sticky_layout;

    private ScriptLibraryAdapter adapter;

    private ScriptManager scriptDao;

    /**
     * Scripts whose download started on this screen, keyed by script id; an entry leaves the map
     * when its result broadcast arrives.
     */
    private final Map<String, Script> downloadingScripts = new HashMap<>();
    /**
     * Index of the group most recently clicked, 0 until then, so the scripts loaded right after
     * the group request land in group 0.
     */
    private int expandedGroupPosition;

    /**
     * Set and cleared only by serviceConnection, and null until the bind requested in initViews
     * connects.
     */
    private DownLoadLenService downloadService;

    /**
     * Sets isDown to "1" on each script for which scriptDao.deleteScriptsByName returns true given
     * its id, changing the list in place before the adapter gets it; other scripts keep the flag
     * they already had.
     */
    private void markDownloaded(List<Script> scripts) {
        for (Script script : scripts) {
            if (scriptDao.deleteScriptsByName(script.getId())) {
                script.setIsDown("1");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_script_library;
    }

    @Override
    public void initViews() {
        // The manage action starts ScriptAdminActivity and finishes this screen, so going back
        // does not return here.
        setDoubleImageTitle("剧本库", 0, "管理", new TitleLinearLayout.DraftListener() {
            @Override
            public void onManageClick() {
                Intent intent = new Intent(ScriptLibraryActivity.this, ScriptAdminActivity.class);
                startActivity(intent);
                finish();
            }
        });
        scriptDao = ScriptStore.getInstance(this);
        //绑定service
        Intent serviceIntent = new Intent(this, DownLoadLenService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; downloadService can be used
        // only after onServiceConnected fires.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

    }

    @Override
    public void initData() {
        requestHeadData();
    }

    @Override
    public void initListeners() {
        scriptLibList.setOnChildClickListener(this);
        scriptLibList.setOnGroupClickListener(this);
        //添加粘性布局
        sticky_layout.setOnGiveUpTouchEventListener(this);
    }

    /**
     * Fetches the group list, passing the string "null" as its argument where loadGroupScripts
     * passes a group summary to the same path.
     */
    private void requestHeadData() {
        HttpRequest.create("/script/library")
                .args(new Object[]{"null"})
                .setRequestParams(new ScriptRequestParams())
                .build()
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        List<ScriptGroup> list = ((ScriptHeadRO) result).getData();

                        // The adapter is created here rather than in initViews, so onGroupClick,
                        // bindGroupView and the adapter callbacks all depend on this request
                        // having succeeded.
                        adapter = new ScriptLibraryAdapter(ScriptLibraryActivity.this, list);

                        scriptLibList.setAdapter(adapter);

                        if (list.size() > 0) {
                            loadGroupScripts(list.get(0).getSummary());
                        }

                        scriptLibList.expandGroup(expandedGroupPosition);
                        //设置组件索引更新监听
                        scriptLibList.setOnHeaderUpdateListener(ScriptLibraryActivity.this);
                        //设置适配器业务监听
                        adapter.setListener(ScriptLibraryActivity.this);
                    }

                    @Override
                    protected void showError(HttpException e) {
                        // A failed group request shows the error and closes the screen, as there
                        // is nothing to list.
                        e.show();
                        ScriptLibraryActivity.this.finish();
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }
                });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Recorded before the load starts so its result is stored under this group and the header
        // icon follows the click.
        expandedGroupPosition = groupPosition;
        // Only a group with no children triggers a request, so reopening a loaded group reuses the
        // scripts already in the adapter.
        if (adapter.getChildrenCount(groupPosition) == 0) {
            String summary = adapter.getGroupData(expandedGroupPosition).getSummary();
            loadGroupScripts(summary);
        }

        // Returning false lets the list perform its own expand or collapse.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Loads page 1 of one group's scripts behind a loading dialog; the result goes into the group
     * at expandedGroupPosition when it arrives, not the group named by summary.
     */
    private void loadGroupScripts(String summary) {
        setLoadingText("加载中...");
        loadingDialog.show();

        HttpRequest.create("/script/library")
                .args(new Object[]{summary})
                .setRequestParams(new PageHandler(1))
                .build()
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        List<Script> list = ((ScriptListRO) result).getData();
                        // Download flags are settled before setChildren, so the rows already show
                        // them when the adapter gets the list.
                        markDownloaded(list);
                        adapter.setChildren(list, expandedGroupPosition);
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }

                    @Override
                    protected void onFinish() {
                        loadingDialog.dismiss();
                    }
                });
    }


    @Override
    public View refresh() {
        // Inflated with no parent, so it is given AbsListView params explicitly: full width,
        // height wrapping its content.
        View view = getLayoutInflater().inflate(R.layout.script_library_parent_list_item, null);
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public void bindGroupView(View view, int groupPosition) {
        // Fills a row built by refresh with the group's count and name; the arrow is
        // script_close_deslib only for the group at expandedGroupPosition, so with 2 expanded,
        // group 2 gets it and groups 0, 1 and 3 get script_lib_open_group.
        ScriptGroup scriptGroup = adapter.getGroupData(groupPosition);
        TextView scriptNumber = (TextView) view.findViewById(R.id.script_number);
        TextView scriptTitle = (TextView) view.findViewById(R.id.script_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.script_up_down_img);
        int imgId = groupPosition == expandedGroupPosition ? R.mipmap.script_close_deslib : R.mipmap.script_lib_open_group;
        imageView.setImageResource(imgId);
        scriptNumber.setText(scriptGroup.getCount().toString());
        scriptTitle.setText(scriptGroup.getName());
    }

    /**
     * ------------------- ScriptLibAdapter业务回调方法：start -------------------
     */
    @Override
    public void onScriptDownload(int groupPosition, int childPosition) {
        Script script = adapter.getChildScript(groupPosition, childPosition);
        // With no SD card the user is told to check it, and nothing is remembered or queued.
        if (StorageChecker.isSdcardAvailable()) {
            // Each pending download is remembered by its script id, which the result broadcast
            // carries, so a second download does not take over the first one's result.
            downloadingScripts.put(script.getId(), script);

            List<ScriptLens> list = script.getScriptLens();
            // Queues the script's lens list on the bound service, with this screen's name as the
            // caller tag.
            downloadService.enqueue(list, "ScriptLibraryActivity");
        } else {
            ToastUtil.postText(getResources().getString(R.string.check_sdcard_status));
        }
    }

    @Override
    public void onScriptDelete(int groupPosition, int childPosition) {
        Script script = adapter.getChildScript(groupPosition, childPosition);

        // Hands the script id to another screen by broadcast, then closes this one.
        Intent intentScriptMy = new Intent("scriptlib_to_scriptmv");
        intentScriptMy.putExtra("scriptId", script.getId());
        sendBroadcast(intentScriptMy);

        finish();
    }
    /**
     * ------------------- ScriptLibAdapter业务回调方法 end -------------------
     */

    @Override
    protected void onResume() {
        super.onResume();
        //注册广播接收者
        registerReceiver(downloadReceiver, createReceiverFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(downloadReceiver);
        unbindService(serviceConnection);
    }

    private IntentFilter createReceiverFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("libscript_download_is_success");
        intentFilter.addAction("download_is_fail");
        return intentFilter;
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions act on the script whose id the intent carries, as remembered when its
            // download started here; a result for a script started on another screen is skipped.
            Script script = downloadingScripts.remove(intent.getStringExtra("scriptId"));
            // An unknown or already handled id is ignored, so a repeated broadcast for the same
            // script acts only once.
            if (script == null) {
                return;
            }
            // The script here is the same object the adapter returned, so changing its flag and
            // notifying the adapter is enough to redraw its row.
            if (intent.getAction().equals("libscript_download_is_success")) {
                script.setIsDown("1");
                adapter.notifyDataSetChanged();
                scriptDao.insertScript(script);
            }

            // A failure resets the flag to "0" and asks the user to retry; nothing is stored.
            if (intent.getAction().equals("download_is_fail")) {
                script.setIsDown("0");
                adapter.notifyDataSetChanged();
                ToastUtil.showText("下载失败请重试");
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Takes the service instance from its LocalBinder, so the binder passed in must be of
            // that type.
            downloadService = ((DownLoadLenService.LocalBinder) service).getService();
        }
    };


    //粘性布局
    @Override
    public boolean canGiveUpTouchEvent(MotionEvent event) {
        // Gives the touch to the sticky layout only when the list is at its very top: the first
        // visible item is 0 and its top edge is not above the list, so position 0 with a top of
        // -12 returns false.
        boolean canGiveUp = false;
        if (scriptLibList.getFirstVisiblePosition() == 0) {
            View view = scriptLibList.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                canGiveUp = true;
            }
        }
        return canGiveUp;
    }

}
