/*
 * Shows a two-column grid of featured videos under a search bar and an auto-scrolling banner,
 * filled from the network with a cached copy as fallback. Each fetch runs as a
 * RequestChoiceDataAsync that reports back through the handler. Cached JSON is parsed and posted
 * as the same success message, so cached and fresh data take one path. On success the handler
 * merges "head" videos into the banner and "body" videos into the grid, skipping duplicates. Pulls
 * set the paging reference (lastId, lastTitle, lastTag, direction) from the first or last grid
 * item before building the next request URL.
 */
package com.wellabex.android.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.adpater.ChoicePagerAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.common.async.RequestChoiceDataAsync;
import com.wellabex.android.common.json.JsonParser;
import com.wellabex.android.common.json.RequestChoiceDataParser.RequestChoiceDataResult;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.ActionOfRequst.JsonAction;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.SearchActivity;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.utils.Log;
import com.wellabex.android.utils.PixelUtil;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.widget.pager.PageControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 精选
 */
public class ChoiceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<HeaderGridView> {

    /**
     * Together with lastTitle, lastTag and direction, this is sent in every request URL; it is
     * updated only by the pull handlers and only when the grid has items.
     */
    private Integer lastId = 0;// 分页参考视频的id
    private String lastTitle = ""; // 分页参考视频的标题
    private String lastTag = ""; // 分页参考视频的标签
    String direction = "0"; // 分页方向 0下拉刷新,1上拉加载更多
    private ChoicePagerAdapter pagerAdapter;
    ChoiceListAdapter listAdapter;

    PageControl pageControl;
    ViewPager viewPager;
    HeaderGridView gridView;
    @InjectView(R.id.lv_choiceness)
    PullToRefreshHeaderGridView lv_choiceness;

    /**
     * paddingTop stays between -searchBarHeight (search bar hidden) and 0 (fully shown).
     */
    int searchBarHeight, paddingTop;
    private RequestChoiceDataAsync requestTask; // 异步
    /**
     * Set by either pull; the next handler message of any kind, even a scroll tick, ends the
     * refresh animation and clears it.
     */
    boolean headerRefreshPending = false;
    /**
     * Both lists are only appended to and deduplicated through contains, so VideoInfo equality
     * decides what counts as a repeat.
     */
    List<VideoInfo> headerVideos = new ArrayList<>();
    List<VideoInfo> bodyVideos = new ArrayList<>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs before the switch, so a pending pull finishes on whichever message arrives
            // first.
            if (headerRefreshPending) {
                finishRefresh(lv_choiceness);
                headerRefreshPending = false; // refresh finished
            }
            switch (msg.what) {
                case R.id.SCROLL_NOTIFICATION:
                    if (PageControl.isScrollable()) {
                        // 设置viewpager自动滚动图片
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                    // Each tick reposts itself, so one chain runs until removeMessages cancels it.
                    handler.sendEmptyMessageDelayed(R.id.SCROLL_NOTIFICATION, 5000); // 每五秒滑动一下
                    break;
                case R.id.async_request_success:
                    @SuppressWarnings("unchecked")
                    Map<String, List<VideoInfo>> result = (Map<String, List<VideoInfo>>) msg.obj;
                    // 更新头部轮播,不重复添加
                    List<VideoInfo> videoInfos = result.get("head");
                    for (VideoInfo videoInfo : videoInfos) {
                        if (!headerVideos.contains(videoInfo)) {
                            headerVideos.add(videoInfo);
                        }
                    }
                    // 刷新数据,不重复添加
                    List<VideoInfo> bodyData = result.get("body");
                    if ("0".equals(direction)) { // 0 表示下拉刷新,新数据插到前面
                        // Walking the page backwards while inserting at 0 keeps the server's
                        // order: with [C] shown and [A,B] received, B goes in first giving [B,C],
                        // then A gives [A,B,C].
                        for (int i = (bodyData.size() - 1); i >= 0; i--) {
                            VideoInfo videoInfo = bodyData.get(i);
                            if (!bodyVideos.contains(videoInfo)) {
                                bodyVideos.add(0, videoInfo);
                            }
                        }
                    } else { // 1 表示上拉加载更多
                        // Pull-up appends in received order after the existing items.
                        for (VideoInfo videoInfo : bodyData) {
                            if (!bodyVideos.contains(videoInfo)) {
                                bodyVideos.add(videoInfo);
                            }
                        }
                    }
                    refreshBanner();
                    try {
                        // The adapter is created once and later given the merged list again.
                        if (listAdapter == null) {
                            listAdapter = new ChoiceListAdapter(getActivity(), bodyVideos);
                            lv_choiceness.setAdapter(listAdapter);
                        } else {
                            listAdapter.setData(bodyVideos);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.async_request_net_error:
                    loadCachedData(); // 显示缓存的数据
                    break;
                case R.id.save_cache_data:
                    // Only the first save message stores the JSON; the flag is cleared after any
                    // save message.
                    if (shouldSaveCache) {
                        SharedPreferencesUtils.putValue(getActivity(), "choiceness_cache_data",
                                msg.obj.toString()); // 缓存首页数据
                    }
                    shouldSaveCache = false;
                    break;
            }
        }
    };
    boolean shouldSaveCache = true; // 每次进主页只在请求了网络后保存一次缓存

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestData();
    }

    private void requestData() {
        String url = StringUtils
                .buildRequestUrl(ActionOfRequst.getActionUrl(JsonAction.GET_CHOICE_DATAS), lastId, lastTitle, lastTag, direction); // 构件url路径
        // With no network no task is created and requestTask stays null; a later pull then
        // creates one in loadPage.
        if (isNetworkAvailable()) {
            requestTask = new RequestChoiceDataAsync(handler, getActivity());
            requestTask.execute(url);
        }
        // Runs even when a request was started, so cached content appears while the network result
        // is pending; the later result is merged, not swapped in.
        loadCachedData(); // 显示缓存的数据
    }

    /**
     * 加载缓存的数据并交给handler显示
     */
    final void loadCachedData() {
        try {
            String json_result = "";
            // The empty default is used when nothing is cached; a JSONException from parsing skips
            // posting.
            json_result = (String) SharedPreferencesUtils.getValue(getActivity(), "choiceness_cache_data", json_result);
            RequestChoiceDataResult jsonResult = (RequestChoiceDataResult) JsonParser.parseJson(json_result,
                    JsonAction.REQUEST_CHOICE_DATA);
            Map<String, List<VideoInfo>> data = jsonResult.getData();
            // Posting through the handler lets cached data use the same merge code as network
            // data.
            Message msg = Message.obtain();
            msg.what = R.id.async_request_success;
            msg.obj = data;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮播图要根据标题图片的个数来定
     */
    final void refreshBanner() {
        try {
            // The image count sets the page indicator size and the starting page.
            int imgNumber = headerVideos.size();
            if (imgNumber == 0 || headerVideos == null)
                return;
            if (pagerAdapter == null) {
                viewPager.setAdapter(new ChoicePagerAdapter(getActivity(), headerVideos));
            } else {
                pagerAdapter.setData(headerVideos);
            }
            pageControl.setDiameter(PixelUtil.dipToPx(5.0F));
            pageControl.bindViewPager(viewPager, imgNumber, handler);
            // With 3 images this selects item 300, a multiple of the image count.
            viewPager.setCurrentItem(imgNumber * 100); // 初始图片设为正中间
            // Removing queued ticks first keeps a single five-second chain; two chains would each
            // repost and double the scroll rate.
            handler.removeMessages(R.id.SCROLL_NOTIFICATION);
            handler.sendEmptyMessageDelayed(R.id.SCROLL_NOTIFICATION, 5000);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.error("接的网络奇葩，拿不到数据：" + headerVideos + "为空");
        }
    }

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_choice, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = inflater.inflate(R.layout.fragment_choice_listheader, null);
        lv_choiceness.setOnRefreshListener(this);
        gridView = lv_choiceness.getRefreshableView();
        // The search bar and banner are added as headers above these two columns.
        gridView.setNumColumns(2);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Called before the banner header is added, so the search bar is the topmost header.
        addSearchBar();
        gridView.addHeaderView(headerView);
        viewPager = (ViewPager) headerView.findViewById(R.id.vp_choice);
        pageControl = (PageControl) headerView.findViewById(R.id.vp_control);
        searchBarHeight = DensityUtil.dip2px(getActivity(), 36.0F);
        // Starts at the collapsed end of the range; only the touch listener applies it to the
        // grid.
        paddingTop = -searchBarHeight;
    }

    @Override
    public void onResume() {
        // Same removal as in refreshBanner, so resuming never starts a second tick chain.
        handler.removeMessages(R.id.SCROLL_NOTIFICATION);
        handler.sendEmptyMessageDelayed(R.id.SCROLL_NOTIFICATION, 5000);
        if (pageControl != null) {
            PageControl.setScrollable(true);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        handler.removeMessages(R.id.SCROLL_NOTIFICATION);
        // PageControl's scroll flag is static, so the handler's next tick skips the page change
        // while paused.
        if (pageControl != null)
            PageControl.setScrollable(false);
        super.onPause();
    }

    /**
     * 添加搜索框
     */
    private void addSearchBar() {
        View searchBar = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choice_bar_serach, null);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        gridView.addHeaderView(searchBar);
        gridView.setPadding(0, paddingTop, 0, 0);
        gridView.setOnTouchListener(touchListener);
    }

    /**
     * Reveals or hides the search bar by shifting the grid's top padding by the vertical drag
     * distance.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        private int lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Example with a 72-pixel bar: padding -72, dragging down 30 with the banner
                    // header at or below the top gives -42; another 50 would give 8, clamped to 0.
                    int m = y - lastY;
                    // 当前paddingtop小于0，表示顶端有搜索条没全部显示出来，m大于0表示往下移动，当前headerview顶部大于等于0表示这个部分刚好显示出来
                    // 上滑时收起搜索条，padding不小于-搜索条高度
                    if (paddingTop < 0 && m > 0 && headerView.getTop() >= 0) {
                        paddingTop += m;
                        if (paddingTop > 0) {
                            paddingTop = 0;
                        }
                        gridView.setPadding(0, paddingTop, 0, 0);
                    } else if (paddingTop > -searchBarHeight && m < 0) {
                        paddingTop += m;
                        if (paddingTop < -searchBarHeight) {
                            paddingTop = -searchBarHeight;
                        }
                        gridView.setPadding(0, paddingTop, 0, 0);
                    }
                    break;
            }
            // Recorded on every event, so each move measures from the previous one.
            lastY = (int) event.getY();
            // Returning false leaves the event to the grid, so it still scrolls and pulls while
            // the padding changes.
            return false;
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // Ignores a pull while a request runs.
        if (requestTask != null && requestTask.getStatus() == AsyncTask.Status.RUNNING) { // 任务正在运行
            lv_choiceness.onRefreshComplete();
            return;
        }
        setRefreshMode(lv_choiceness, true);
        // With an empty grid the previous paging values, direction included, are sent unchanged.
        if (!bodyVideos.isEmpty()) {
            lastId = bodyVideos.get(0).getId();
            lastTitle = bodyVideos.get(0).getTitle();
            lastTag = bodyVideos.get(0).getTag();
            direction = "0";
        }
        // Set even when offline; loadPage then ends the animation itself and the flag is cleared
        // by the next message.
        headerRefreshPending = true;
        loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // The same guard as pull-down; a pull during a running request is dropped, not queued.
        if (requestTask != null && requestTask.getStatus() == AsyncTask.Status.RUNNING) { // 任务正在运行
            lv_choiceness.onRefreshComplete();
            return;
        }
        setRefreshMode(lv_choiceness, false);
        if (!bodyVideos.isEmpty()) {
            // Pull-up pages from the last item, pull-down from the first.
            lastId = bodyVideos.get(bodyVideos.size() - 1).getId();
            lastTitle = bodyVideos.get(bodyVideos.size() - 1).getTitle();
            lastTag = bodyVideos.get(bodyVideos.size() - 1).getTag();
            direction = "1";
        }
        headerRefreshPending = true;
        loadPage();
    }

    /**
     * 分页加载数据 （下拉刷新,上拉加载更多）
     */
    private void loadPage() {
        String url = StringUtils
                .buildRequestUrl(ActionOfRequst.getActionUrl(JsonAction.GET_CHOICE_DATAS), lastId, lastTitle, lastTag,
                        direction);
        // Created even when offline.
        requestTask = new RequestChoiceDataAsync(handler, getActivity());
        // A task that is never executed stays PENDING, so the RUNNING check in the pull handlers
        // does not block the next pull.
        if (isNetworkAvailable()) {
            requestTask.execute(url);
            setRefreshing(lv_choiceness, true);
        } else {
            lv_choiceness.onRefreshComplete();
            // 按刷新方向显示提示信息
            if ("0".equals(direction)) {
                showRefreshError(lv_choiceness, true);
            } else if ("1".equals(direction)) {
                showRefreshError(lv_choiceness, false);
            }
        }
    }
}
