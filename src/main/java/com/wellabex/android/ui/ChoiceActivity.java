/*
 * Shows the home selection screen: a header with an auto-advancing banner pager and a horizontal
 * recommended list, above a two-column video grid that loads items before the first on pull-down
 * and after the last on pull-up. requestData posts the shared motifRequest. The first successful
 * response fills the header and starts openMotif, and appendVideos merges each response into
 * listVideos. In parallel, requestADData fetches adverts, and shouldShowAd limits each popup by a
 * per-day count kept in shared preferences. Ad clicks route by type to video, web or column
 * screens, and scrollHandler turns the banner every 5000 ms between onResume and onPause.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.helper.AppEnvironment;
import com.wellabex.android.helper.SwipeTouchListener;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ParamStore;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.OtherUtil;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.adpater.ChoicePagerAdapter;
import com.wellabex.android.adpater.ChoiceRecyAdapter;
import com.wellabex.android.adpater.holder.SpaceItemDecoration;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Advert;
import com.wellabex.android.entity.Motif;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.ADRO;
import com.wellabex.android.http.model.result.ChoiceRO;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.ADObject;
import com.wellabex.android.http.model.result.data.ChoiceObject;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.views.popup.AdvertPopup;
import com.wellabex.android.views.popup.AdvertisePopup;
import com.wellabex.android.widget.pager.PageControl;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs inside a parent activity: the back key goes to getParent(), and the swipe handler casts the
 * parent to IndexActivity.
 */
public class ChoiceActivity extends BaseLoginShareActivity implements AbsListView.OnScrollListener, AdvertisePopup.OnAdClickListener, AdvertPopup.OnAdvertClickListener, RefreshLayout.RefreshListener {
    @InjectView(R.id.gv_channel)
    HeaderGridView gv_choice;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Anchor for the next page request. The refresh callbacks set it from the first or last grid
     * item, and requestData sends it once and then clears it.
     */
    private String videoId = "";
    /**
     * 0 on the initial load, 1 after a pull-down (prepend), 2 after a pull-up (append);
     * requestData does not reset it.
     */
    private int loadType = 0;
    /**
     * True while a pull refresh is pending; it turns the cache off for that request, and onFinish
     * clears it.
     */
    private boolean loading = false;
    private List<Video> barEliteList = new ArrayList<>();
    private List<Video> homeList = new ArrayList<>();
    private List<Video> kpieEliteList = new ArrayList<>();
    private List<Video> bannerList = new ArrayList<>();
    private List<Video> listVideos = new ArrayList<>();
    private boolean firstLoad = true;
    private MotifRequest motifRequest = new MotifRequest();
    /**
     * Only the first successful home response fills the banner, the recommended list and the
     * motif; later pages only add grid items.
     */
    private boolean firstPage = true;
    private View headerView;
    /**
     * Upload time of the anchor item, sent and cleared together with videoId.
     */
    private Long uploadTime;
    LinearLayoutManager layoutManager;
    private ViewPager viewPager;
    private PageControl pageControl;
    private ChoicePagerAdapter pagerAdapter;
    private RecyclerView recyclerView;
    private ChoiceRecyAdapter recyAdapter;
    private ChoiceListAdapter listAdapter;
    /**
     * Child index of the last visible grid item; onScroll updates it and onScrollStateChanged
     * reads it.
     */
    private int scrollIndex;

    @Override public int getLayoutId() {
        return R.layout.activity_choice;
    }

    @Override public void initViews() {
        headerView = View.inflate(this, R.layout.head_choice, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.vp_choice);
        pageControl = (PageControl) headerView.findViewById(R.id.vp_control);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.choice_recyclerview);

        //修改首页头布局高度比为2.3:1
        RelativeLayout rl_choice_banner = (RelativeLayout) headerView.findViewById(R.id.rl_choice_banner);
        // Banner height is screen width divided by 2.3, e.g. a 1080 px wide screen gives (int)
        // 469.56 = 469 px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth(this) / 2.3f));
        rl_choice_banner.setLayoutParams(linearParams);

        //设置推荐内容的排列方式
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(kpieEliteList));

        refreshLayout.setHeaderColorSchemeResources(R.color.main_theme_color, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setFooterColorSchemeResources(R.color.main_theme_color, android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        // Pull-up loading stays off until onScrollStateChanged finds the grid scrolled to its end.
        refreshLayout.setEnableSwipeFooter(false);
        gv_choice.setNumColumns(2);
        gv_choice.setHorizontalSpacing(DensityUtil.dp(2));
        gv_choice.setOverScrollMode(HeaderGridView.OVER_SCROLL_NEVER);
        // The inflated header, with the banner and the recommended row, scrolls as the first grid
        // item.
        gv_choice.addHeaderView(headerView);
    }

    @Override public void initData() {
        requestData();
        requestADData();
    }

    @Override public void initListeners() {
        // A swipe of type 0 switches the parent IndexActivity to tab 1 after 150 ms.
        gv_choice.setOnTouchListener(new SwipeTouchListener(new SwipeTouchListener.OnSwipeListener() {
            @Override public void onSwipe(int type) {
                if (type == 0) {
                    gv_choice.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((IndexActivity) getParent()).selectTab(1);
                        }
                    }, 150);
                }
            }
        }));
        refreshLayout.setOnRefreshListener(this);
        gv_choice.setOnScrollListener(this);

        viewPager.setAdapter(pagerAdapter = new ChoicePagerAdapter(this, bannerList));
        gv_choice.setAdapter(listAdapter = new ChoiceListAdapter(this, listVideos));
        recyclerView.setAdapter(recyAdapter = new ChoiceRecyAdapter(this, kpieEliteList));

        //处理手机号绑定提示,下载apk提示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OtherUtil.promptBindPhone(ChoiceActivity.this);
                new AppEnvironment().checkUpdate(getParent());
            }
        }, 2333);
    }

    /**
     * Sends the pending anchor and loadType, then clears videoId and uploadTime, so a later
     * request without a new anchor sends null for both.
     */
    private void requestData() {
        motifRequest.setUpType(loadType);
        motifRequest.setOnmsTime(uploadTime);
        motifRequest.setVideoId(videoId);
        videoId = null;
        uploadTime = null;
        HttpRequest.HttpClient.post("/motif/home")
            .params(motifRequest)
            .responseType(ChoiceRO.class)
            .setUseCache(!loading)
            .build()
            .enqueue(new HttpRequest.HttpCallback() {
                @Override protected void onSuccess(Object result) {
                    ChoiceObject data = ((ChoiceRO) result).getData();
                    // The banner, recommended list and motif come only from the first successful
                    // response; the select data is appended every time.
                    if (firstPage) {
                        showBanner(barEliteList = data.getHomeBarEliteData());
                        updateRecyList(kpieEliteList = data.getHomeKpieEliteData());
                        openMotif(data.getHomeMotifData());
                        firstPage = false;
                    }
                    //更新选择界面数据
                    appendVideos(data.getHomeSelectData());
                }

                @Override protected void showError(HttpException e) {
                    e.show();
                }

                // Callbacks are dropped once the activity is destroyed.
                @Override protected boolean isCancelled() {
                    return destroyed;
                }

                // Stops both refresh indicators and resets loading when the request finishes.
                @Override protected void onFinish() {
                    refreshLayout.setFooterRefreshing(false);
                    refreshLayout.setHeaderRefreshing(false);
                    loading = false;
                }
            });
    }

    //设置广告内容页
    private void showBanner(List<Video> list) {
        // A null list leaves the banner as it was.
        if (list != null) {
            pagerAdapter.setVideos(list);
            pageControl.setDiameter(DensityUtil.dp(5));
            pageControl.setColors(Color.parseColor("#80ffffff"), Color.parseColor("#ffffff"));
            pageControl.setDrawMode(3);
            // pageControl gets the banner count and scrollHandler. The pager starts at count ×
            // 100, e.g. 4 banners start at item 400.
            pageControl.bindViewPager(viewPager, list.size(), scrollHandler);
            viewPager.setCurrentItem(list.size() * 100);
            // Removing first leaves only one pending auto-advance message, so the 5000 ms chain is
            // not doubled.
            scrollHandler.removeMessages(R.id.SCROLL_NOTIFICATION);
            scrollHandler.sendEmptyMessageDelayed(R.id.SCROLL_NOTIFICATION, 5000);
            // While the user drags the banner, pull-down refresh is disabled; it is enabled again
            // on any other scroll state.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {}

                @Override
                public void onPageScrollStateChanged(int state) {
                    //ViewPage的状态为拖动时，设置下拉刷新无效
                    refreshLayout.setEnableSwipeHeader(state != ViewPager.SCROLL_STATE_DRAGGING);
                }
            });
        }
    }

    //更新精选数据
    private void appendVideos(List<Video> list) {
        // A null or empty page shows a no-more-data toast and leaves the grid unchanged.
        if (list == null || list.size() == 0) {
            ToastUtil.postText("没有更多数据");
        } else {
            if (1 == loadType) {
                //将上部数据集后面添加到前面,考虑数据异常
                for (int i = list.size() - 1; i >= 0; i--) {
                    Video makeUpVideo = list.get(i);
                    if (!listVideos.contains(makeUpVideo)) {
                        listVideos.add(0, makeUpVideo);
                    }
                }
            } else {
                // Other load types append in response order, skipping items already present.
                for (Video video : list) {
                    if (!listVideos.contains(video)) {
                        listVideos.add(video);
                    }
                }
            }
            // The adapter gets the whole merged list each time.
            listAdapter.replaceItems(listVideos);
        }
    }

    //设置推荐视频
    private void updateRecyList(List<Video> list) {
        if (list != null) {
            recyAdapter.setVideos(list);
        }
    }

    //请求第一个主题的详情,保存频道数据并通知频道页
    private void openMotif(List<Motif> list) {
        // Only the first motif is used: its id is stored under KEY_MAIN_MOTIF_ID before its
        // details are requested.
        if (list != null && list.size() > 0) {
            MotifRequest rq = new MotifRequest();
            rq.setMotifId(list.get(0).getMotifid());
            ParamStore.put("KEY_MAIN_MOTIF_ID", list.get(0).getMotifid());

            HttpRequest.HttpClient.post("/motif/details").params(rq).responseType(MotifRO.class).build().enqueue(new HttpRequest.HttpCallback() {
                @Override protected void onSuccess(Object result) {
                    // Channel data is put in ParamStore before CHOICE_TO_CHANNEL is broadcast, so
                    // it is already stored when the broadcast goes out.
                    ParamStore.put("KEY_MAIN_CHANNELS", ((MotifObject) ((MotifRO) result).getData()).getVideoChannelsData());
                    Intent intent = new Intent("CHOICE_TO_CHANNEL");
                    sendBroadcast(intent);
                }

                @Override protected void showError(HttpException e) {
                    e.show();
                    // On failure, saveRememberedPhone sets KEY_MAIN_CHANNELS to null and
                    // broadcasts CHOICE_TO_CHANNEL_NET_ERROR instead.
                    saveRememberedPhone();
                }

                @Override protected boolean isCancelled() {
                    return destroyed;
                }
            });
        }
    }

    @Override public void onLoginSuccess() {
    }

    @Override public void onThemeChanged() {
    }

    /**
     * Anchors on the first grid item and sets loadType 1. With an empty grid no anchor is set and
     * loadType keeps its previous value.
     */
    @Override public void onHeaderRefresh() {
        //loadType 1:加载前面
        if (!listVideos.isEmpty()) {
            uploadTime = listVideos.get(0).getUploadtime();
            videoId = listVideos.get(0).getVideoid();
            loadType = 1;
        }

        loading = true;
        requestData();
    }

    /**
     * Anchors on the last grid item and sets loadType 2. With an empty grid no anchor is set and
     * loadType keeps its previous value.
     */
    @Override public void onFooterRefresh() {
        //loadType 2:加载后面
        if (!listVideos.isEmpty()) {
            uploadTime = listVideos.get(listVideos.size() - 1).getUploadtime();
            videoId = listVideos.get(listVideos.size() - 1).getVideoid();
            loadType = 2;
        }

        loading = true;
        requestData();
    }

    /**
     * Pull-up is disabled at every idle and enabled only when the last item is visible and its
     * bottom lies within 6 px of the grid height, e.g. a 1200 px grid with bottom 1204 qualifies.
     * If that child is missing, bottom stays 0 and the check passes.
     */
    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动是否到对底
        if (scrollState == SCROLL_STATE_IDLE) {
            refreshLayout.setEnableSwipeFooter(false);
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //最后一个可见Item的bottom
                int bottom = 0;
                if (view.getChildAt(scrollIndex) != null) {
                    bottom = view.getChildAt(scrollIndex).getBottom();
                }
                //容差6像素
                if (bottom <= gv_choice.getHeight()+6) {
                    refreshLayout.setEnableSwipeFooter(true);
                }
            }
        }
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // visibleItemCount - 1 is the child index of the last visible item, which getChildAt looks
        // up later.
        scrollIndex = visibleItemCount - 1;
    }

    /**
     * Each return to the screen restarts the banner auto-advance and enables pageControl
     * scrolling. checkToken runs only when a network is connected.
     */
    @Override protected void onResume() {
        super.onResume();

        scrollHandler.removeMessages(R.id.SCROLL_NOTIFICATION);
        scrollHandler.sendEmptyMessageDelayed(R.id.SCROLL_NOTIFICATION, 5000);
        if (pageControl != null) {
            pageControl.setScrollable(true);
        }
        if (isNetworkConnected()) {
            super.checkToken();
        }
        resumeScroll();
    }

    @Override public void onPause() {
        // Stops the banner loop and pageControl scrolling while paused.
        scrollHandler.removeMessages(R.id.SCROLL_NOTIFICATION);
        if (pageControl != null) {
            pageControl.setScrollable(false);
        }
        super.onPause();
        stopScroll();
    }

    private void resumeScroll() {
    }

    private void stopScroll() {
    }

    private boolean adShown;

    /**
     * Fetched with execute rather than the enqueue used by the other requests; errors show
     * nothing.
     */
    private void requestADData() {
        HttpRequest.HttpClient.post("/advert/getList")
            .responseType(ADRO.class)
            .build()
            .execute(new HttpRequest.HttpCallback() {
                @Override protected void onSuccess(Object result) {
                    ADObject data = ((ADRO) result).getData();
                    showAds(data);
                }

                @Override protected void showError(HttpException e) {}

                @Override protected boolean isCancelled() {
                    return destroyed;
                }
            });
    }

    /**
     * The first list feeds the full-screen popup and the second feeds the card popup. Each popup
     * is offered only if the first advert of its list passes shouldShowAd.
     */
    private void showAds(ADObject data) {
        List<Advert> list = data.getAdvertList1();
        if (list.size() > 0 && shouldShowAd("fullAD", list.get(0))) {
            showAdPopup(list, true);
        }
        List<Advert> list2 = data.getAdvertList2();
        if (list2.size() > 0 && shouldShowAd("cardAD", list2.get(0))) {
            showAdPopup(list2, false);
        }
    }

    //按"日期,剩余次数,广告id"记录当天剩余展示次数
    private boolean shouldShowAd(String prefKey, Advert advert) {
        // The preference holds "date,remaining,advertId"; a record without exactly three fields
        // falls back to the default.
        String[] num = ((String) SharedPreferencesUtils.getValue(this, prefKey, "19700101,0,id")).split(",");
        if (num.length != 3) {
            num = "19700101,0,id".split(",");
        }
        int currentShow = StringUtils.toInt(num[1]);
        String now = DateUtil.getInstance().formatCompactDate(System.currentTimeMillis());
        // A later day (string compare of compact dates) or a different advert id resets the count
        // to advert.getOpens(). One show is then spent and saved, even when false is returned. For
        // example, opens 3 on a new day stores 2 and returns true, while a stored 0 for the same
        // day and advert stores -1 and returns false, and later calls keep lowering it.
        if (now.compareTo(num[0]) > 0 || !num[2].equals(advert.getAdvertid())) {
            currentShow = advert.getOpens();
        }
        currentShow -= 1;
        SharedPreferencesUtils.putValue(this, prefKey, now + "," + currentShow + "," + advert.getAdvertid());
        return currentShow >= 0;
    }

    private Advert fullAdvert = null;

    /**
     * The full popup shows after 333 ms and sets adShown. The card popup waits 111 ms once adShown
     * is set, otherwise 998 ms. showAds offers the full popup first, so adShown is already set
     * when both lists qualify.
     */
    private void showAdPopup(List<Advert> list, boolean full) {
        if (full) {
            // Kept in a field because fullADClick receives only the view and still needs the
            // advert.
            fullAdvert = list.get(0);
            final AdvertisePopup popup = new AdvertisePopup(this);
            popup.setListener(ChoiceActivity.this);
            popup.loadAd(fullAdvert.getAdvertimg());
            scrollHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    popup.showAtLocation(gv_choice, Gravity.CENTER, 0, 0);
                }
            }, 333);
            adShown = true;
        } else {
            final AdvertPopup popup = new AdvertPopup(this);
            popup.setOnAdvertClickListener(ChoiceActivity.this);
            popup.setAdverts(list);
            scrollHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    popup.showAtLocation(gv_choice, Gravity.CENTER, 0, 0);
                }
            }, adShown ? 111 : 998);
        }
    }

    @Override public void fullADClick(View v) {
        dispatchAdClick(fullAdvert);
    }

    @Override public void onAdvertClick(Advert advert) {
        dispatchAdClick(advert);
    }

    /**
     * Type 1 opens the advert's video, type 3 opens its URL in WebActivity, and every other type
     * opens a column screen.
     */
    private void dispatchAdClick(Advert advert) {
        switch (advert.getAdverttype()) {
            case 1:
                openVideoAd(advert);
                break;
            case 3:
                openWebAd(advert);
                break;
            default:
                openColumnAd(advert);
                break;
        }
    }

    public void openVideoAd(Advert advert) {
        VideoPlayBaseActivity.start(this, advert.getVideo());
    }

    /**
     * The advert URL field is used as the column id passed to ColumnGenericActivity.
     */
    public void openColumnAd(Advert advert) {
        VideoColumn column = new VideoColumn();
        column.setColumnid(advert.getAdverturl());
        Intent intent = new Intent(this, ColumnGenericActivity.class);
        intent.putExtra("KEY_CLUMN", column);
        startActivity(intent);
    }

    public void openWebAd(Advert advert) {
        // Only strings that StringUtils.isUrl accepts are opened; any other shows an
        // invalid-address toast.
        if (StringUtils.isUrl(advert.getAdverturl())) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", advert.getAdverturl());
            startActivity(intent);
        } else {
            ToastUtil.postText("网址不正确");
        }
    }

    private void saveRememberedPhone() {
        ParamStore.put("KEY_MAIN_CHANNELS", null);
        Intent intent = new Intent("CHOICE_TO_CHANNEL_NET_ERROR");
        sendBroadcast(intent);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the parent activity and its result is returned; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private int scrollIndex1;

    /**
     * Each SCROLL_NOTIFICATION moves the banner one page and schedules the next one in 5000 ms, so
     * a single message keeps the loop going until onPause removes it. After destroy the message is
     * dropped and the loop ends.
     */
    private Handler scrollHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case R.id.SCROLL_NOTIFICATION:
                    // When pageControl is not scrollable the page stays put, but the next tick is
                    // still scheduled.
                    if (pageControl.isScrollable()) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                    scrollHandler.sendEmptyMessageDelayed(R.id.SCROLL_NOTIFICATION, 5000);
                    break;
            }
        }
    };
}
