/*
 * Lists the videos of one theme in a grid that supports pull-to-refresh and load-more. The theme
 * name arrives in the starting intent and becomes the title. initData starts the header spinner
 * and calls requestData, which posts the theme, upType and lastTime to "/video/theme". On success
 * the reply either replaces the shared videos list or, when loading more, appends only unseen
 * entries; the adapter then receives the list again. onFinish stops both spinners. The scroll
 * listener enables the footer swipe only once the grid rests at its last item, and onRefresh and
 * onLoadMore set upType before requesting again.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.AbsListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.VideoCollectRequest;
import com.wellabex.android.http.model.result.VideoListRO;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题
 */
public class TopicActivity extends BaseActivity implements AbsListView.OnScrollListener, RefreshLayout.RefreshListener {

    /**
     * Intent extra key whose string value initViews reads as the theme name.
     */
    public static String EXTRA_TOPIC = "KEY_TOPIC";

    @InjectView(R.id.gv_channel)
    HeaderGridView         gv_channel;
    @InjectView(R.id.refreshLayout)
    RefreshLayout          refreshLayout;
    private ChoiceListAdapter adapter;
    /**
     * Shared with the adapter; requestData changes this same list and then hands it back to the
     * adapter.
     */
    private List<Video>    videos    = new ArrayList<>();
    private int            upType    = 0; // 0 刷新，2 加载更多
    private String         themeName;
    private String         lastTime; // 上次获取的数据返回的时间 , 加载多次时，传给后台
    /**
     * Child index of the last visible cell; onScroll updates it and onScrollStateChanged reads it
     * when scrolling stops.
     */
    private int lastVisibleIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    public void initViews() {
        themeName = getIntent().getStringExtra(EXTRA_TOPIC);
        setLiftImageTitle(themeName);

        refreshLayout.setHeaderColorSchemeResources(
                R.color.main_theme_color,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setFooterColorSchemeResources(
                R.color.main_theme_color,
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
    }

    @Override
    public void initData() {
        refreshLayout.setHeaderRefreshing(true);
        requestData();
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        adapter = new ChoiceListAdapter(this, videos);
        gv_channel.setAdapter(adapter);
        gv_channel.setOnScrollListener(this);
    }

    private void requestData() {
        VideoCollectRequest request = new VideoCollectRequest();
        request.setThemeName(themeName);
        request.setTime(lastTime);
        request.setUpType(upType);
        HttpClient.post("/video/theme")
                .body(request)
                .responseType(VideoListRO.class)
                .execute()
                .enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        List<Video> videoList = ((VideoListRO) data).getData();
                        // A null or empty reply only shows a toast and leaves the current list
                        // intact, in both refresh and load-more mode.
                        if (videoList == null || videoList.size() == 0) {
                            ToastUtil.showText("没有更多数据");
                        } else {
                            if (upType == 2) { // 加载更多
                                for (Video video : videoList) {
                                    // The duplicate check relies on Video.equals, so a video
                                    // already shown keeps its place and is not added twice.
                                    if (!videos.contains(video)) {
                                        videos.add(video);
                                    }
                                }
                            } else {
                                videos.clear();
                                videos.addAll(videoList);
                            }
                            adapter.replaceItems(videos);
                        }
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the activity's destroyed flag as this request's cancelled state.
                        return destroyed;
                    }

                    @Override
                    protected void onFinish() {
                        // lastTime is cleared after every request, so a later refresh is sent
                        // without a time unless onLoadMore sets one again.
                        lastTime = null;
                        refreshLayout.setHeaderRefreshing(false);
                        refreshLayout.setFooterRefreshing(false);
                    }
                });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { // 滚动停止且滑到底部时允许上拉加载更多
        int bottom = 0;
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){// 判断 滚动状态 ，判断 list 是否滑动到了底部
            // The footer swipe is turned off on every stop and turned back on only when the last
            // cell is in view.
            this.refreshLayout.setEnableSwipeFooter(false);
            if (view.getLastVisiblePosition() == view.getCount() - 1) { // 划到了最后一栏
                View v = view.getChildAt(lastVisibleIndex);
                if(v != null){
                    bottom = v.getBottom();
                }
                // The 6px slack tolerates a cell that ends slightly below the grid. With a height
                // of 800, a bottom of 804 enables loading and 810 does not. A missing child leaves
                // bottom at 0, which also enables it.
                if (bottom <= gv_channel.getHeight() + 6) {
                    refreshLayout.setEnableSwipeFooter(true);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // visibleItemCount - 1 is the child index of the last visible cell; for example, 6 visible
        // cells give index 5.
        lastVisibleIndex = visibleItemCount - 1;
    }

    @Override
    public void onRefresh() {
        upType = 0;
        requestData();
    }

    @Override
    public void onLoadMore() {
        upType = 2;
        // With an empty list, lastTime stays null, so load-more sends no time.
        if (videos.size() > 0) {
            lastTime = videos.get(videos.size() - 1).getOnmstime();
        }
        requestData();
    }
}
