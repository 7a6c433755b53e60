/*
 * Shows one theme: a header with its image and description, a join button, and a pull-to-refresh
 * list with a newest tab and a hottest tab, each kept in its own list. Online, ThemeVideoLoadTask
 * fetches a page on a worker thread, and parseVideoList turns the JSON into VideoInfo rows.
 * applyVideos then merges those rows into the list for the task's sort type, rewrites the database
 * cache and posts to handler, which swaps the adapter's list and ends the refresh. Offline, the
 * lists are read back from ThemeVideoDao. canRequest allows one task at a time, and the fromCache
 * flags make the first network result replace cached rows.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.ThemeVideoAdapter;
import com.wellabex.android.db.dao.ThemeVideoDao;
import com.wellabex.android.domain.ThemeInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.NetworkChecker;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ThemeDataRequest;
import com.wellabex.android.view.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowThemeContentActivity extends BaseActivity implements
        OnClickListener, OnRefreshListener<ListView> {
    private static final String TAG12 = "ShowThemeContentActivity";

    /**
     * Cursor values copied from the first or last row of the shown list before a pull, then passed
     * to ThemeVideoLoadTask.
     */
    String lastVideoId;
    String lastSortValue;
    ThemeVideoAdapter adapter;
    PullToRefreshListView listView;
    private View headerView;
    private LinearLayout backButton;
    private ImageView headImage;
    private TextView descriptionView;
    private TextView newTab;
    private ImageView newTabIcon;
    private TextView hotTab;
    private TextView joinButton;
    private ImageView hotTabIcon;
    private Context context;
    private NetworkChecker networkChecker;
    private ThemeInfo themeInfo;
    private ThemeVideoDao videoDao;
    TextView titleView;
    SharedPreferences preferences;
    String themeTitle;
    String themeId;
    String themeDescription;
    String joinFlag;
    private String themeImageUrl;
    private DisplayImageOptions displayOptions;
    /**
     * One listener for the header image; its record of faded-in URLs is static, so it is shared
     * with every other instance.
     */
    private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
    /**
     * Rows of the newest tab in display order, cached under list type "55"; a tab click clears it,
     * an offline read replaces it, and applyVideos merges network rows into it.
     */
    List<VideoInfo> newVideos = new ArrayList<VideoInfo>();
    /**
     * Same role for the hottest tab, cached under list type "66".
     */
    List<VideoInfo> hotVideos = new ArrayList<VideoInfo>();
    /**
     * This picks which list the adapter shows. A finished load task writes into the list that
     * matches its own sort type.
     */
    boolean showingHot = false;
    /**
     * Message codes that tell handler which list a finished task has filled.
     */
    int newMessageWhat = 1;
    int hotMessageWhat = 2;
    /**
     * 加载的方向，与服务器通信
     * <li>请求得到新数据的时候，这个参数是0
     * <li>请求下一页的时候，是1.
     */
    String loadDirection = "";
    /**
     * Current tab's sort type, sent with each request: "0" for newest, "1" for hottest. Each task
     * keeps its own copy, so changing this later does not affect a running task.
     */
    String sortType = "0";
    String lastVideoTitle = "";
    /**
     * Times of the last accepted tab clicks; onClick checks both together to space out tab
     * switches, and the starting zero lets the first click through.
     */
    private long lastNewClickTime = 0;
    private long lastHotClickTime = 0;
    /**
     * True while the matching list holds rows read from the database; the next network result for
     * that tab clears the list first instead of merging into cached rows.
     */
    private boolean newListFromCache = false;
    private boolean hotListFromCache = false;
    /**
     * While this is false, a new request from onCreate, a tab click or a pull is dropped. Apart
     * from a pull that sends nothing, only applyVideos sets it back to true, so a task that never
     * reaches onPostExecute blocks any further loading.
     */
    private boolean canRequest = true;
    int pageSize = 5;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theme_show);
        this.setImmerseLayout(findViewById(R.id.show_theme_content));
        context = this;
        networkChecker = new NetworkChecker(context);
        videoDao = new ThemeVideoDao(this);

        // The table must exist before any query here or any save in applyVideos.
        if (!videoDao.tableExists("kp_video_for_theme")) {
            videoDao.createTable();
        }
        // 获得上一个界面传递过来的主题的信息，将这些属性赋值上。
        Intent intent = getIntent();
        if (intent != null) {
            themeInfo = intent.getParcelableExtra("part2theme");
            Log.i("上一个界面传递的内容:", themeInfo.toString());
            // These fields must be set before initViews, which reads joinFlag and themeTitle.
            themeId = themeInfo.getId();
            themeTitle = themeInfo.getTitle();
            themeImageUrl = themeInfo.getImageUrl();
            themeDescription = themeInfo.getDescription();
            joinFlag = themeInfo.getJoinFlag();
        }

        // initViews inflates headerView, so it must run before findHeadViews, and loadThemeHead
        // needs the views that findHeadViews looks up.
        initViews();
        findHeadViews();
        loadThemeHead();
        setClickListeners();

        if (networkChecker.isConnected()) {
            // 网络连接的时候，请求数据
            Log.i("主题显示界面的onceate方法", "网络连接的时候的请求数据");
            if (canRequest) {
                // Loads the first newest page with no cursor; canRequest then stays false until
                // applyVideos runs.
                new ThemeVideoLoadTask(themeId, sortType, "", "", "", "")
                        .execute(getResources().getString(R.string.getthemedata));
                canRequest = false;
            }
        } else {
            // 网络断开的时候，从数据库加载
            Log.i("主题显示界面的onceate方法", "网络断开的时候的请求数据");
            // An offline start shows the cached newest rows and marks them so the next network
            // result replaces them.
            newVideos = videoDao.queryVideos("55", themeId);
            newListFromCache = true;
        }
        // The adapter is made after the task starts; this works because onPostExecute and handler
        // run on the main thread, so neither can run until onCreate returns.
        adapter = new ThemeVideoAdapter(this, newVideos);
        listView.setAdapter(adapter);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        newTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
    }

    private void loadThemeHead() {
        ImageLoader.getInstance().displayImage(themeImageUrl, headImage, displayOptions,
                imageLoadingListener);
        descriptionView.setText(themeDescription);
    }

    private void findHeadViews() {
        headImage = (ImageView) headerView.findViewById(R.id.theme_head_img);
        descriptionView = (TextView) headerView
                .findViewById(R.id.theme_head_desciption);
        newTab = (TextView) headerView.findViewById(R.id.theme_head_new);
        newTabIcon = (ImageView) headerView.findViewById(R.id.theme_head_newimg);
        hotTab = (TextView) headerView.findViewById(R.id.theme_head_hot);
        hotTabIcon = (ImageView) headerView.findViewById(R.id.theme_head_hotimg);
    }

    private void initViews() {
        joinButton = (TextView) findViewById(R.id.tv_join);
        // The ripple parent of the join button is made visible only when joinFlag is non-empty and
        // is not the literal text "null"; otherwise it keeps its layout visibility.
        if (!StringUtils.isEmpty(joinFlag) && !"null".equals(joinFlag)) {
            ((RippleView) joinButton.getParent()).setVisibility(View.VISIBLE);
        }
        titleView = (TextView) findViewById(R.id.theme_title_name);
        titleView.setText(themeTitle);
        backButton = (LinearLayout) findViewById(R.id.ll_themeshow_back);
        listView = (PullToRefreshListView) findViewById(R.id.lv_theme_show);
        joinButton.setOnClickListener(this);
        // 在这里为这个view添加一个波纹动画:从父控件上得到动画
        ((RippleView) joinButton.getParent())
                .setOnRippleCompleteListener(new RippleCompleteListener(this));
        listView.setMode(Mode.BOTH);// 上拉刷新和下拉刷新
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new ScrollListener(this));

        headerView = LayoutInflater.from(this).inflate(
                R.layout.theme_show_list_headview, null);

        // Added as a list header so it scrolls with the rows; findHeadViews looks up its children
        // afterwards.
        listView.getRefreshableView().addHeaderView(headerView);// 添加头部
    }

    /**
     * 解析json字符串
     */
    public List<VideoInfo> parseVideoList(String responseText) {
        // Returns an empty list for empty text, for a total of zero or less, or for a JSON error
        // on the root. Rows are positional arrays, so each field comes from a fixed index.
        List<VideoInfo> list = new ArrayList<VideoInfo>();
        if (!StringUtils.isEmpty(responseText)) {
            try {
                JSONObject rootObj = new JSONObject(responseText);
                if (rootObj != null) {
                    int total = rootObj.getInt("total");
                    if (total > 0) {
                        JSONArray jsonArray = rootObj.optJSONArray("rows");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VideoInfo videoInfo = new VideoInfo();
                            JSONArray obj = (JSONArray) jsonArray.opt(i);

                            // getString and getBoolean throw when positions 0, 3, 6, 17 or 18 are
                            // missing. The catch below then ends the loop and the rows parsed so
                            // far are still returned, so a bad third row yields a list of two. The
                            // other positions use opt calls and fall back to empty text or zero.
                            videoInfo.setColumn0(obj.getString(0));
                            videoInfo.setColumn1(obj.optString(1));
                            videoInfo.setColumn2(obj.optString(2));
                            videoInfo.setColumn3(obj.getString(3));
                            videoInfo.setColumn6(obj.getString(6));
                            videoInfo.setColumn7(obj.optString(7));
                            videoInfo.setColumn9(obj.optString(9));
                            videoInfo.setColumn11(obj.optInt(11));
                            videoInfo.setColumn10(obj.optInt(10));
                            videoInfo.setColumn15(obj.optString(15));
                            videoInfo.setColumn14(obj.optString(14));
                            videoInfo.setColumn12(obj.optString(12));
                            videoInfo.setColumn16(obj.optString(16));
                            // The boolean at position 17 is stored as 1 for true and 0 for false.
                            videoInfo.setColumn17Flag(obj.getBoolean(17) ? 1 : 0);
                            videoInfo.setColumn18(obj.getString(18));

                            list.add(videoInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_themeshow_back:
                finish();
                break;
            case R.id.theme_head_new:
                // 设置字体的颜色
                long currentTimeMillis = System.currentTimeMillis();
                // Both tabs share one 1000 ms window. After an accepted newest click at t=0, a
                // hottest click at t=800 gets the toast, and one at t=1001 goes through. Only
                // accepted clicks move the timestamps.
                if (((currentTimeMillis - lastNewClickTime) > 1000)
                        && ((currentTimeMillis - lastHotClickTime) > 1000)) {
                    // 将之前显示的最新的视频信息清空
                    newVideos.clear();
                    pageSize = 5;// 在这里的时候就会设置这个值
                    sortType = "0";
                    if (networkChecker.isConnected()) {
                        Log.i("主题显示详情页面的onclick请求最新的数据", "网络连接的时候加载数据");
                        // If a task is still running, no request is sent, but the tab still
                        // switches below.
                        if (canRequest) {
                            new ThemeVideoLoadTask(themeId, sortType, "", "", "",
                                    "").execute(getResources().getString(
                                    R.string.getthemedata));
                            canRequest = false;
                        }
                    } else {
                        // 网络断开的时候，从数据库加载
                        Log.i("主题显示详情页面的onclick请求最新的数据", "网络断开的时候加载数据");
                        newVideos = videoDao.queryVideos("55", themeId);
                        adapter.setVideos(newVideos);
                        newListFromCache = true;
                    }
                    // showingHot changes after the task starts; the result arrives later on the
                    // main thread, so handler already sees the new tab.
                    showingHot = false;
                    newTab.setTextColor(getResources().getColor(
                            R.color.text_checked));
                    newTabIcon.setVisibility(View.VISIBLE);
                    hotTab.setTextColor(getResources().getColor(
                            R.color.text_white));
                    hotTabIcon.setVisibility(View.INVISIBLE);

                    lastNewClickTime = currentTimeMillis;
                } else {
                    Toast.makeText(this, "请求过于频繁...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.theme_head_hot:
                currentTimeMillis = System.currentTimeMillis();
                if (((currentTimeMillis - lastHotClickTime) > 1000)
                        && ((currentTimeMillis - lastNewClickTime) > 1000)) {
                    // Mirrors the newest branch, using sort type "1" and list type "66".
                    hotVideos.clear();
                    pageSize = 5;
                    sortType = "1";
                    if (networkChecker.isConnected()) {
                        Log.i("主题显示详情页面的onclick请求最热的数据", "网络连接的时候加载数据");
                        if (canRequest) {
                            new ThemeVideoLoadTask(themeId, sortType, "", "", "",
                                    "").execute(getResources().getString(
                                    R.string.getthemedata));
                            canRequest = false;
                        }
                    } else {
                        // 网络断开的时候，从数据库加载
                        Log.i("主题显示详情页面的onclick请求最热的数据", "网络断开的时候加载数据");
                        hotVideos = videoDao.queryVideos("66", themeId);
                        adapter.setVideos(hotVideos);
                        hotListFromCache = true;
                    }

                    showingHot = true;
                    newTab.setTextColor(getResources().getColor(
                            R.color.text_white));
                    newTabIcon.setVisibility(View.INVISIBLE);
                    hotTab.setTextColor(getResources().getColor(
                            R.color.text_checked));
                    hotTabIcon.setVisibility(View.VISIBLE);

                    lastHotClickTime = currentTimeMillis;
                } else {
                    Toast.makeText(this, "请求过于频繁...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles both pull directions. Offline, it shows an error label and ends the refresh after
     * 600 ms. Online, it sends at most one request: a full reload, a newer page or an older page.
     */
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!networkChecker.isConnected()) {
            showToast("网络异常，请检查网络状态！");
            if (listView.isHeaderShown()) {
                listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                        "网络状态异常！");
            } else if (listView.isFooterShown()) {
                listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                        "网络状态异常!");
            }
            // The delay lets the error label show before refreshRunnable closes the indicator.
            handler.postDelayed(refreshRunnable, 600); // 过一段时间取消刷新
        } else {
            if (listView.isHeaderShown()) {
                listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                        "正在载入...");
            } else if (listView.isFooterShown()) {
                ILoadingLayout props = listView.getLoadingLayoutProxy(false,
                        true);
                props.setPullLabel("上拉载入...");
                props.setRefreshingLabel("正在载入...");
            }
            // When a task is already running, the pull sends nothing; the indicator then ends when
            // that task's message reaches handler, which always calls onRefreshComplete.
            if (canRequest) {
                canRequest = false;
                if (!showingHot) {
                    // With no rows there is no cursor to read, so the first page is loaded with an
                    // empty direction, which applyVideos appends.
                    if (newVideos.isEmpty()) {
                        new ThemeVideoLoadTask(themeId, sortType, "", "", "", "")
                                .execute(getResources().getString(
                                        R.string.getthemedata));
                        return;
                    }
                } else if (showingHot) {
                    if (hotVideos.isEmpty()) {
                        new ThemeVideoLoadTask(themeId, sortType, "", "", "", "")
                                .execute(getResources().getString(
                                        R.string.getthemedata));
                        return;
                    }
                }

                if (listView.isHeaderShown()) {
                    // A pull-down asks for rows before the first shown row, and applyVideos
                    // inserts each result at the top.
                    loadDirection = "0";
                    if (!showingHot) {
                        lastVideoId = newVideos.get(0).getVideoId();
                        lastSortValue = newVideos.get(0).getSortValue() + "";
                        lastVideoTitle = newVideos.get(0).getVideoTitle();
                    } else {
                        lastVideoId = hotVideos.get(0).getVideoId();
                        lastSortValue = hotVideos.get(0).getSortValue() + "";
                        lastVideoTitle = hotVideos.get(0).getVideoTitle();
                    }

                    if (showingHot) {
                        new ThemeVideoLoadTask(themeId, sortType, loadDirection,
                                lastVideoId, lastSortValue, lastVideoTitle)
                                .execute(getResources().getString(
                                        R.string.getthemedata));
                    } else {
                        new ThemeVideoLoadTask(themeId, sortType, loadDirection,
                                lastVideoId, lastSortValue, lastVideoTitle)
                                .execute(getResources().getString(
                                        R.string.getthemedata));
                    }
                } else if (listView.isFooterShown()) {
                    // A pull-up asks for rows after the last shown row, and applyVideos appends
                    // them.
                    loadDirection = "1";
                    // 得到最后一个视频的id
                    if (!showingHot) {
                        lastVideoId = newVideos.get(newVideos.size() - 1).getVideoId();
                        lastSortValue = newVideos.get(newVideos.size() - 1)
                                .getSortValue() + "";
                        lastVideoTitle = newVideos.get(newVideos.size() - 1).getVideoTitle();
                    } else {
                        lastVideoId = hotVideos.get(hotVideos.size() - 1).getVideoId();
                        lastSortValue = hotVideos.get(hotVideos.size() - 1)
                                .getSortValue() + "";
                        lastVideoTitle = hotVideos.get(hotVideos.size() - 1).getVideoTitle();
                    }

                    if (showingHot) {
                        new ThemeVideoLoadTask(themeId, sortType, loadDirection,
                                lastVideoId, lastSortValue, lastVideoTitle)
                                .execute(getResources().getString(
                                        R.string.getthemedata));
                    } else {
                        new ThemeVideoLoadTask(themeId, sortType, loadDirection,
                                lastVideoId, lastSortValue, lastVideoTitle)
                                .execute(getResources().getString(
                                        R.string.getthemedata));
                    }
                } else {
                    // Neither end is shown, so no request is sent and canRequest is reset.
                    canRequest = true;
                    listView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * 执行视频信息的请求
     */
    class ThemeVideoLoadTask extends AsyncTask<String, Integer, List<VideoInfo>> {
        /**
         * Sort and cursor values fixed at construction. These fields shadow the activity's fields
         * of the same names, which is why applyVideos names ShowThemeContentActivity.this.themeId
         * explicitly.
         */
        public String themeId;
        public String sortType;
        public String direction;
        public String lastVideoId;
        public String lastSortValue;
        public String lastVideoTitle;

        public ThemeVideoLoadTask(String themeId, String sortType,
                                  String direction, String lastVideoId, String lastSortValue,
                                  String lastVideoTitle) {
            this.themeId = themeId;
            this.sortType = sortType;
            this.direction = direction;
            this.lastVideoId = lastVideoId;
            this.lastSortValue = lastSortValue;
            this.lastVideoTitle = lastVideoTitle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Repeats the callers' lock so canRequest stays false for the whole life of the task.
            canRequest = false;
        }

        @Override
        protected List<VideoInfo> doInBackground(String... params) {
            // 请求并获得最新的播放视频
            String response = new ThemeDataRequest(themeId, sortType,
                    direction, lastVideoId, lastSortValue, lastVideoTitle)
                    .request(params[0]);
            return parseVideoList(response);
        }

        @Override
        protected void onPostExecute(List<VideoInfo> result) {
            applyVideos(result);
        }

        protected void applyVideos(List<VideoInfo> result) {
            // Reset first, so a new request is allowed even when the result is empty.
            canRequest = true;
            updateRefreshTime(); // 更新时间戳
            if (!"1".equals(sortType)) {
                // The result is sorted before merging. With direction "0" each row is inserted at
                // index 0, so a sorted result a, b, c over a list x, y yields c, b, a, x, y. Any
                // other direction appends, giving x, y, a, b, c.
                Collections.sort(result, new NewestVideoComparator(this));
                if (newListFromCache) {
                    Log.i("异步中",
                            "最新的数据是来自于数据库的，现在清除，添加网络的数据");
                    newVideos.clear();
                    newListFromCache = false;
                }
                for (VideoInfo info : result) {
                    // Rows the list already contains, by VideoInfo.equals, are skipped, so
                    // overlapping pages add no duplicates.
                    if (!newVideos.contains(info)) {
                        // Tagging each row with its list type and theme lets deleteVideos and
                        // queryVideos find it again.
                        info.setListType("55");
                        info.setThemeId(ShowThemeContentActivity.this.themeId);
                        if ("0".equals(direction)) {
                            newVideos.add(0, info);
                        } else {
                            newVideos.add(info);
                        }
                    }
                }
                // 将这些信息缓存到数据库
                videoDao.deleteVideos("55", ShowThemeContentActivity.this.themeId);
                videoDao.saveVideos(newVideos);
                Log.i("postExcet", "缓存最新的数据");
                {
                    Message msg = new Message();
                    msg.what = newMessageWhat;
                    // handler applies the list only if the newest tab is still showing.
                    handler.sendMessage(msg);
                }
            } else {
                Collections.sort(result, new HotVideoComparator(this));
                if (hotListFromCache) {
                    Log.i("异步中",
                            "最热的数据是来自于数据库的，现在清除，添加网络的数据");
                    hotVideos.clear();
                    hotListFromCache = false;
                }
                for (VideoInfo info : result) {
                    if (!hotVideos.contains(info)) {
                        info.setListType("66");
                        info.setThemeId(ShowThemeContentActivity.this.themeId);
                        if ("0".equals(direction)) {
                            hotVideos.add(0, info);
                        } else {
                            hotVideos.add(info);
                        }
                    }
                }

                // 将这些数据添加到数据库
                videoDao.deleteVideos("66", ShowThemeContentActivity.this.themeId);
                // Same delete-then-save step for the hottest rows of this theme.
                videoDao.saveVideos(hotVideos);
                Log.i("postExcet", "缓存最热的数据");
                {
                    Message msg = new Message();
                    msg.what = hotMessageWhat;
                    handler.sendMessage(msg);
                }
            }
            super.onPostExecute(result);
        }

    }

    /**
     * 刷新的runnable
     */
    private Runnable refreshRunnable = new Runnable() {
        // Posted with a delay from onRefresh when offline, only to close the refresh indicator.
        public void run() {
            listView.onRefreshComplete();
        }
    };
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            // A result for the tab that is not showing updates its list and cache but not the
            // adapter; the refresh indicator ends either way.
            if (type == newMessageWhat && !showingHot) { // 更新最新的数据
                adapter.setVideos(newVideos);
            } else if (type == hotMessageWhat && showingHot) { // 更新最热的数据
                adapter.setVideos(hotVideos);
            }
            listView.onRefreshComplete();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新时间戳
     */
    private void updateRefreshTime() {
        // Formats the current moment, with date and time abbreviated, for the list's last-updated
        // label.
        String lastUpdatedText = DateUtils.formatDateTime(this,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        if (listView != null) {
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    lastUpdatedText);
        }

    }

    /**
     * Fades an image in the first time its URL finishes loading. displayedUrls is static, so it is
     * shared by all instances for the life of the process, and later loads of the same URL appear
     * without animation. Null bitmaps are ignored.
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {
        static final List<String> displayedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }

    }
}
