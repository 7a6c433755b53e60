/*
 * Shows a channel screen: a header with an auto-advancing banner pager, two column tabs and
 * new/hot sort toggles above a two-column pull-to-refresh grid of videos. The channel comes from a
 * ThemeInfo extra read in initData. initListeners requests the channel detail, whose reply on the
 * handler builds the banner and tabs in setupColumns and then selects the left column. Videos are
 * cached in four lists keyed by column and sort mode; refreshVideoList shows a cached list or
 * fetches one. Each fetch takes its parameters from fields that buildRequestParams reads and then
 * partly resets, and every async reply comes back through the one shared handler.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.adpater.ColumnPagerAdapter;
import com.wellabex.android.base.ActivityBase;
import com.wellabex.android.common.async.RequestChannelActivityDetailAsync;
import com.wellabex.android.common.async.RequestChannelActivityVideoAsync;
import com.wellabex.android.common.json.JsonParser;
import com.wellabex.android.common.json.RequestChannelActivityDetailParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.manager.AnimateFirstDisplayListener;
import com.wellabex.android.model.Bikini;
import com.wellabex.android.model.ColumnBannerInfo;
import com.wellabex.android.model.ThemeInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.utils.FixedSpeedScroller;
import com.wellabex.android.utils.ImagePathUtils;
import com.wellabex.android.utils.PixelUtil;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.UmengShareUtils;
import com.wellabex.android.views.pop.CustomShareBoard;
import com.wellabex.android.widget.TitleLinearLayout;
import com.wellabex.android.widget.pager.PageControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 文字频道
 */
public class ChannelWriteTextActivity extends ActivityBase implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<HeaderGridView> {

    /**
     * Intent extra key under which initData reads the parcelable ThemeInfo.
     */
    public static final String THEME_KEY = "KEY_THEME";
    /**
     * Values of columnIndex; getVideoList returns null for any other value.
     */
    public static final int LEFT_COLUMN = 0;
    public static final int RIGHT_COLUMN = 1;
    /**
     * Sort-mode codes passed to the video task, which the handler later reads back from msg.arg1
     * to pick the matching cached list.
     */
    private final int newType = 3;
    private final int hotType = 4;
    /**
     * Cached video lists, one per column and sort mode; getVideoList chooses among leftNew,
     * leftHot, rightNew and rightHot, and mergeVideos changes the chosen list in place.
     */
    private List<VideoInfo> leftNewVideos = new ArrayList<VideoInfo>();
    private List<VideoInfo> leftHotVideos = new ArrayList<VideoInfo>();

    // ========View Elements=======//
    @InjectView(R.id.gv_channel)
    PullToRefreshHeaderGridView gv_channel;
    @InjectView(R.id.theme_show_top)
    LinearLayout theme_show_top;
    @InjectView(R.id.theme_float_new)
    TextView theme_float_new;
    @InjectView(R.id.theme_float_newimg)
    ImageView theme_float_newimg;
    @InjectView(R.id.theme_float_hot)
    TextView theme_float_hot;
    @InjectView(R.id.theme_float_hotimg)
    ImageView theme_float_hotimg;
    private List<VideoInfo> reservedNewVideos = new ArrayList<VideoInfo>();
    private List<VideoInfo> reservedHotVideos = new ArrayList<VideoInfo>();
    private List<VideoInfo> rightNewVideos = new ArrayList<VideoInfo>();
    private List<VideoInfo> rightHotVideos = new ArrayList<VideoInfo>();
    /**
     * True for the newest sort, false for the hottest; it picks both the cached list and the sort
     * code sent with a fetch.
     */
    private boolean isNewSelected = true;
    /**
     * LEFT_COLUMN or RIGHT_COLUMN; only selectColumn changes it.
     */
    private int columnIndex = 0;
    /**
     * groupId holds the id of the selected column tab and is sent with every request; it stays
     * empty until selectColumn runs.
     */
    private String groupId = "";
    private String themeIdFilter = "";
    /**
     * One-shot flag, so only the first save_cache_data message in this activity's life is written
     * to SharedPreferences.
     */
    boolean shouldSaveCache = true;
    private String shareImage;
    /**
     * 最后一个视频的信息（分上下拉两种类型）
     */

    private String onOffTime = "";
    /**
     * Together with onOffTime and lastVideoId, a paging cursor that onPullUpToRefresh fills from
     * the last shown video; buildRequestParams clears it after one use, so only the next request
     * carries it.
     */
    private String lastViews = "";
    private String lastVideoId = "";
    /**
     * "1" marks a pull-up page request; empty otherwise. It is reset after every request, like the
     * cursor.
     */
    private String upType = "";
    /**
     * Sort code sent to the server: "0" when newest is selected, "1" when hottest is, or "3"
     * instead of "1" when the theme's sort index is 3 and the left column is shown.
     */
    private String requestType = "0";
    private String columnType;
    private int pageCount;
    /**
     * isRefreshing and isLoadingMore mark a pull-down or pull-up in progress; any reply clears
     * both, and isLoadingMore decides whether results extend or replace a list.
     */
    boolean isRefreshing;

    boolean isLoadingMore;

    private View headView;
    private RelativeLayout bannerLayout;

    private LinearLayout topLayout;
    private ImageView headImage;
    ViewPager columnPager;
    private PageControl pageControl;
    private TextView leftColumnText;
    private TextView rightColumnText;
    private TextView headNewText;
    private ImageView headNewImage;
    private TextView headHotText;
    private ImageView headHotImage;
    private DisplayImageOptions imageOptions;
    public List<Bikini> columnTabs;
    public List<Bikini> bikiniGroups;
    public List<ColumnBannerInfo> bannerList;
    private HeaderGridView gridView;
    private ChoiceListAdapter adapter;

    // 频道信息
    private ThemeInfo themeInfo;
    String columnId;
    private String themeTitle;
    private String bannerUrl;
    private String subtitle;
    private String themeTag;
    private String themeId;

    /**
     * Number of video requests in flight: requestVideos increments it and the success, failure and
     * network-error branches decrement it. Column tabs ignore taps while it is non-zero.
     */
    int loadingCount = 0;

    /**
     * Created on the main thread with the activity, so it is bound to the main looper and every
     * branch may touch views. Besides task replies it handles message 560, which carries a parsed
     * channel detail, and 561, which runs loadCachedDetail.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case R.id.async_request_success:
                    // msg.obj holds the fetched page and arg1 its sort code. The page is merged
                    // before the flags are cleared because mergeVideos reads isLoadingMore to
                    // choose between appending and replacing.
                    List<VideoInfo> videos = (List<VideoInfo>) msg.obj;
                    showVideoResult(videos, msg.arg1);
                    isRefreshing = isLoadingMore = false;
                    if (gv_channel != null) {
                        gv_channel.onRefreshComplete();
                    }
                    loadingCount--;
                    break;
                case R.id.save_cache_data:
                    // Stores the raw response string under a key built from columnId;
                    // loadCachedDetail reads the same key back.
                    if (shouldSaveCache) {
                        shouldSaveCache = false;
                        SharedPreferencesUtils
                                .put(
                                        ChannelWriteTextActivity.this,
                                        "discover_cache_data"
                                                + columnId, (String) msg.obj);
                    }
                    break;
                case R.id.async_request_fail:
                case R.id.async_request_net_error:
                    // Clearing the flags and the counter lets the tabs accept taps again and stops
                    // the grid's refresh indicator.
                    isRefreshing = isLoadingMore = false;
                    loadingCount--;
                    if (gv_channel != null) {
                        gv_channel.onRefreshComplete();
                    }
                    ToastUtil.showText("操作失败，请手动刷新");
                    break;
                case 560: {
                    RequestChannelActivityDetailParser.RequestChannelDetail detail = (RequestChannelActivityDetailParser.RequestChannelDetail) msg.obj;
                    columnTabs = detail.getColumnTabs();
                    bikiniGroups = detail.getBikiniGroups();
                    bannerList = detail.getBannerList();
                    // setupColumns needs all three lists taken from the detail.
                    setupColumns();
                }
                break;
                case 561:
                    loadCachedDetail();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Prepends a "全部" group with an empty id to bikiniGroups, fills the banner pager, labels the
     * tabs, and finally goes through the same click path as a tap on the left tab to load the
     * first video list.
     */
    final void setupColumns() {

        Bikini bikini = new Bikini();
        bikini.setId("");
        bikini.setName("全部");
        bikiniGroups.add(0, bikini);

        if (bannerList != null && bannerList.size() > 0) {
            columnPager.setAdapter(new ColumnPagerAdapter(this, bannerList));
            if (bannerList.size() > 1) {
                // Opens far from position 0, e.g. at 300 for 3 banners, so there are earlier pages
                // to swipe back to; the page control is given the real count of 3.
                columnPager.setCurrentItem(bannerList.size() * 100);
                pageControl.setDiameter(PixelUtil.dp2px(5.0F));
                pageControl.setGravity(Gravity.RIGHT);
                pageControl.setViewPager(columnPager, bannerList.size());
                // Advances one page every 4000 ms and reschedules itself until onDestroy removes
                // this callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        columnPager.setCurrentItem(
                                columnPager.getCurrentItem() + 1, true);
                        handler.postDelayed(this, 4000);
                    }
                }, 4000);
            }
        }
        // Tabs are labelled only when exactly three arrive; the first two name the left and right
        // columns.
        if (columnTabs.size() == 3) {
            leftColumnText.setText(columnTabs.get(0).getName());
            rightColumnText.setText(columnTabs.get(1).getName());
        }
        // Selects column 0 only if no video request is pending, just like a user tap.
        onClick(leftColumnText);
    }

    @Override
    public void onInitComplete() {

    }

    @Override
    public void onReleaseResources() {

    }

    @Override
    protected void onDestroy() {
        // Drops pending replies and the banner's self-rescheduling runnable, so neither runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 请求详情数据
     */
    private void requestChannelDetail() {
        // The detail request sends the same parameter set as a video fetch; groupId is still empty
        // here because no tab has been selected yet.
        String url = StringUtils
                .format(ActionOfRequst
                        .getUrl(
                                ActionOfRequst.JsonAction.GET_BIKINI_DATAS),
                        new Object[0]);
        new RequestChannelActivityDetailAsync(handler, this, buildRequestParams())
                .execute(new String[]{url});
    }

    /**
     * Shows the cached list for the current column and sort mode and fetches only when that list
     * is empty; a null list for an unknown column also triggers a fetch.
     */
    private void refreshVideoList() {
        List<VideoInfo> videos = getVideoList(isNewSelected);
        if (videos == null || videos.size() == 0) {
            requestVideos();
        } else {
            adapter.setData(videos);
        }
    }

    private void requestVideos() {
        // Same mapping as switchSortMode, recomputed so pull requests use the current code; e.g.
        // sort index 3, left column and hot selected give "3".
        requestType = isNewSelected ? "0" : "1";
        if (themeInfo.getSortIndex() == 3 && columnIndex == 0) {
            requestType = isNewSelected ? "0" : "3";
        }
        // Balanced by the decrement in the handler's success or failure branch.
        loadingCount++;
        String url = StringUtils.format(ActionOfRequst
                        .getUrl(ActionOfRequst.JsonAction.GET_BIKINI_GROUP_DATAS),
                new Object[0]);
        // The sort code passed here is the value the handler later expects in arg1 to route the
        // reply to the right list.
        new RequestChannelActivityVideoAsync(handler, this, buildRequestParams(),
                isNewSelected ? newType : hotType).execute(new String[]{url});

    }

    /**
     * Builds form pairs from every filter and cursor field. The cursor and upType are then
     * cleared, so a later refresh or detail request starts from the top unless onPullUpToRefresh
     * sets them again.
     */
    private List<NameValuePair> buildRequestParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("views", lastViews));
        params.add(new BasicNameValuePair("onofftime", onOffTime));
        params.add(new BasicNameValuePair("videoId", lastVideoId));
        params.add(new BasicNameValuePair("upType", upType));
        params.add(new BasicNameValuePair("type", requestType));
        params.add(new BasicNameValuePair("columnType", columnType));
        params.add(new BasicNameValuePair("columnid", columnId));
        params.add(new BasicNameValuePair("themeid", themeIdFilter));
        params.add(new BasicNameValuePair("groupId", groupId));

        // clear up once used
        lastVideoId = onOffTime = lastViews = upType = "";
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_writetext_detail;
    }

    @Override
    public void initViews() {
        // Two-column grid whose scrolling header holds the banner, tabs and sort toggles;
        // theme_show_top repeats the toggles as a floating bar once the header scrolls away.
        gridView = gv_channel.getRefreshableView();
        gridView.setNumColumns(2);
        headView = View.inflate(this, R.layout.channel_write_text_head, null);
        gridView.addHeaderView(headView);
        bannerLayout = (RelativeLayout) headView.findViewById(R.id.rl_banner);
        leftColumnText = (TextView) headView
                .findViewById(R.id.choice_left_column);
        rightColumnText = (TextView) headView
                .findViewById(R.id.choice_right_column);

        pageControl = (PageControl) headView.findViewById(R.id.page_control);
        columnPager = (ViewPager) headView.findViewById(R.id.vp_column);

        headImage = (ImageView) headView.findViewById(R.id.theme_head_img);
        headNewText = (TextView) headView.findViewById(R.id.theme_head_new);
        headNewImage = (ImageView) headView.findViewById(R.id.theme_head_newimg);
        headHotText = (TextView) headView.findViewById(R.id.theme_head_hot);
        headHotImage = (ImageView) headView.findViewById(R.id.theme_head_hotimg);

    }

    @Override
    public void initData() {

        if (getIntent() == null) {
            finish();
        }
        themeInfo = (ThemeInfo) getIntent().getParcelableExtra(THEME_KEY);

        // columnId is the theme id; it filters the requests and keys the cache.
        columnId = themeInfo.getThemeId();
        themeTitle = themeInfo.getType();
        shareImage = themeInfo.getSubtitle();
        bannerUrl = themeInfo.getImageUrl();
        subtitle = themeInfo.getDescription();
        themeTag = themeInfo.getJoinUrl();
        themeId = themeInfo.getName();
        columnType = ""+themeInfo.getSortIndex();

        // Only themes with sort index 3 get a share button. It sends logged-out users to
        // LoginWindows; otherwise it prepares share content and opens the share board at the
        // bottom of the window (80 is Gravity.BOTTOM).
        if (themeInfo.getSortIndex() == 3) {
            setTitleWithRightImage(themeTitle,
                    com.wellabex.android.R.drawable.x_icon_channel_share, "",
                    new TitleLinearLayout.onRightImageButtonClickListener() {
                        @Override
                        public void onRightImageButtonClick() {
                            if (!isLoggedIn()) {
                                Intent login = new Intent(
                                        ChannelWriteTextActivity.this,
                                        LoginWindows.class);
                                startActivity(login);
                            } else {
                                shareTheme();
                                CustomShareBoard shareBoard = new CustomShareBoard(
                                        ChannelWriteTextActivity.this, 3);
                                shareBoard.setUserId(getLoginUser().getUserid());
                                shareBoard.setToken(getLoginUser().getToken());
                                shareBoard
                                        .showAtLocation(getWindow()
                                                .getDecorView(), 80, 0, 0);
                            }
                        }
                    });
        } else {
            setTitleText(themeTitle);
        }

        // Header image is cached on disk only and decoded as RGB_565, which uses two bytes per
        // pixel instead of ARGB_8888's four.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        loadHeadImage();

    }

    @Override
    public void initListeners() {
        // The left column starts highlighted to match columnIndex 0.
        leftColumnText.setSelected(true);

        headNewText.setOnClickListener(this);
        headHotText.setOnClickListener(this);
        theme_float_new.setOnClickListener(this);
        theme_float_hot.setOnClickListener(this);

        // The adapter starts on leftNewVideos, the list for column 0 in newest mode.
        adapter = new ChoiceListAdapter(this, leftNewVideos);
        gv_channel.setAdapter(adapter);

        // BOTH allows pull-down refresh and pull-up paging; MyOnScrollListener narrows it to
        // pull-down when all items fit on screen.
        gv_channel.setMode(PullToRefreshBase.Mode.BOTH);
        gv_channel.setOnRefreshListener(this);
        gv_channel.setOnScrollListener(new MyOnScrollListener());

        leftColumnText.setOnClickListener(this);
        rightColumnText.setOnClickListener(this);

        // ===更改ViewPager滑动速度===//
        Field mScroller;
        try {
            // Replaces ViewPager's private mScroller by reflection so each page change animates
            // over 1200 ms; if the field is missing or cannot be set, the default speed stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(this);
            scroller.setDuration(1200);
            mScroller.set(columnPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException | IllegalAccessException e) {
            // 保留默认的滑动速度
        }

        // Runs last, after the adapter and listeners exist, because its reply leads to
        // setupColumns and a tab click.
        requestChannelDetail();
    }

    /**
     * @param videos
     * @param sortMode 排序方式
     */
    private void showVideoResult(List<VideoInfo> videos, int sortMode) {
        // An empty page during a pull shows a no-more toast and leaves the list untouched. An
        // empty first load shows a no-data toast but still empties the list through mergeVideos.
        if (videos.size() == 0) {
            if (isRefreshing || isLoadingMore) {
                ToastUtil.showText("没有更多数据");
                return;
            } else {
                ToastUtil.showText("暂时没有数据");
            }
        }

        List<VideoInfo> mergedVideos = this.mergeVideos(videos, sortMode);
        // Only a reply for the currently selected mode reaches the adapter; a reply for the other
        // mode still updates its own cached list.
        if (sortMode == (isNewSelected ? newType : hotType)) {
            adapter.setData(mergedVideos);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the tab highlight with columnIndex each time the screen resumes.
        leftColumnText.setSelected(columnIndex == 0 ? true : false);
        rightColumnText.setSelected(columnIndex == 1 ? true : false);
    }

    /**
     * 加载 Banner 图头图
     */
    private void loadHeadImage() {
        // The URL comes from bannerUrl through ImagePathUtils; the listener adds a fade when the
        // image is first displayed.
        ImageLoader.getInstance().displayImage(
                ImagePathUtils.getImageUrl(bannerUrl,
                        1.0F, 0), headImage, imageOptions,
                imageLoadingListener);
    }

    /**
     * imageLoader监听 加 动画
     */
    private ImageLoadingListener imageLoadingListener = new AnimateFirstDisplayListener();

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // Pull-down leaves upType and the cursor empty, and since isLoadingMore is false the reply
        // replaces the current list.
        isRefreshing = true;
        upType = "";
        requestVideos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // The cursor comes from the last item of the current list. With an empty list it stays
        // empty and the server gets a first-page request, though the reply is still appended
        // because isLoadingMore is set.
        List<VideoInfo> videos = getVideoList(isNewSelected);
        if (videos !=null && videos.size() > 0) {//上滑翻页
            onOffTime = videos.get(videos.size() - 1).getOnOffTime();
            lastViews = videos.get(videos.size() - 1).getViews() + "";
            lastVideoId = videos.get(videos.size() - 1).getVideoId();
        }
        upType = "1";
        isLoadingMore = true;
        requestVideos();
    }

    /**
     * 加载缓存
     */
    final void loadCachedDetail() {
        try {
            // Reads this column's cached string, with empty as the fallback, parses it and posts
            // it as message 560 so it takes the same setupColumns path as a live reply. Any
            // exception is printed and otherwise ignored.
            String cachedData = (String) SharedPreferencesUtils
                    .get(this,
                            "discover_cache_data"
                                    + columnId, ""); // "" is the default value
            RequestChannelActivityDetailParser.RequestChannelDetail detail = (RequestChannelActivityDetailParser.RequestChannelDetail) JsonParser
                    .parse(
                            cachedData,
                            ActionOfRequst.JsonAction.REQUEST_CHANNEL_ACTIVITY_DETAIL_DATA);
            Message msg = Message.obtain();
            msg.what = 560;
            msg.obj = detail;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void shareTheme() {
        // Builds the share text around the theme title and passes it with the title and the share
        // image taken from the theme.
        UmengShareUtils shareUtils = new UmengShareUtils(this);
        String circleContent = "我在参加#" + themeTitle + "#活动,快来看看吧~";
        shareUtils.setShareContent(circleContent, themeTitle,
                shareImage, "http://share.example/player?IDN=3");
    }

    @Override
    public void onClick(View v) {
        // Tab taps are ignored while a video request is pending. mergeVideos stores a reply under
        // the column current at reply time, so a switch mid-request would file it under the wrong
        // column. Sort toggles are never blocked.
        switch (v.getId()) {
            case R.id.choice_left_column:
                if (loadingCount == 0) {
                    leftColumnText.setSelected(true);
                    rightColumnText.setSelected(false);
                    selectColumn(0);
                }
                break;
            case R.id.theme_float_new:// 最新
            case R.id.theme_head_new:
                switchSortMode(true);
                break;
            case R.id.theme_float_hot:// 最热
            case R.id.theme_head_hot:
                switchSortMode(false);
                break;
            case R.id.choice_right_column:
                if (loadingCount == 0) {
                    leftColumnText.setSelected(false);
                    rightColumnText.setSelected(true);
                    selectColumn(1);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Updates both the header toggles and the floating bar so they stay in step, then shows or
     * fetches the list for the new mode.
     */
    private void switchSortMode(boolean newSelected) {
        isNewSelected = newSelected;

        headNewImage.setVisibility(isNewSelected ? View.VISIBLE : View.GONE);
        headHotImage.setVisibility(isNewSelected ? View.GONE : View.VISIBLE);
        headNewText.setSelected(isNewSelected);
        headNewText.setTextColor(getResources().getColor(
                isNewSelected ? R.color.text_checked : R.color.text_white));
        headHotText.setTextColor(getResources().getColor(
                isNewSelected ? R.color.text_white : R.color.text_checked));

        theme_float_newimg.setVisibility(isNewSelected ? View.VISIBLE
                : View.GONE);
        theme_float_hotimg.setVisibility(isNewSelected ? View.GONE
                : View.VISIBLE);
        theme_float_new.setTextColor(getResources().getColor(
                isNewSelected ? R.color.text_checked : R.color.text_white));
        theme_float_hot.setTextColor(getResources().getColor(
                isNewSelected ? R.color.text_white : R.color.text_checked));



        // Same mapping as requestVideos, which recomputes the code before every fetch.
        requestType = isNewSelected ? "0" : "1";

        if (themeInfo.getSortIndex() == 3 && columnIndex == 0) {

            requestType = isNewSelected ? "0" : "3";

        }

        refreshVideoList();
    }

    private void selectColumn(int i) {
        // At least two tabs are needed because index 0 or 1 is read; with fewer, the tap does
        // nothing and no list loads.
        if (columnTabs == null || columnTabs.size() < 2) {
            return;
        }

        // The tab's id becomes groupId and filters every later request.
        groupId = columnTabs.get(i).getId();

        columnIndex = i;
        refreshVideoList();
    }

    @Override
    public boolean isLoggedIn() {
        return StringUtils.isLogin(this);
    }

    /**
     * @param videos
     * @param sortMode newType表示最新，hotType表示最热
     * @return
     */
    private List<VideoInfo> mergeVideos(List<VideoInfo> videos, int sortMode) {
        // Targets the list for the reply's mode in the current column. A pull-up appends only
        // videos not already present, as judged by VideoInfo.equals; any other load replaces the
        // list. E.g. [a, b] plus a pull-up reply [b, c] gives [a, b, c].
        List<VideoInfo> mergedVideos = getVideoList(sortMode == newType);
        if (isLoadingMore) {
            for (VideoInfo to_be_merged : videos) {
                if (!mergedVideos.contains(to_be_merged)) {
                    mergedVideos.add(to_be_merged);
                }
            }
        } else {
            mergedVideos.clear();
            mergedVideos.addAll(videos);
        }
        return mergedVideos;
    }

    /**
     * Returns the live cached list, not a copy, so callers modify the cache directly; it returns
     * null for a column other than 0 or 1.
     */
    private List<VideoInfo> getVideoList(boolean isLatest) {
        List<VideoInfo> videos = null;
        switch (columnIndex) {
            case LEFT_COLUMN:
                videos = isLatest ? leftNewVideos : leftHotVideos;
                break;
            case RIGHT_COLUMN:
                videos = isLatest ? rightNewVideos : rightHotVideos;
                break;
            default:
                break;
        }
        return videos;
    }

    /**
     * Switches pull-up paging on or off and fades the floating sort bar by scroll position.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * Records whether the fade-out ran last, so each fade starts only when the state changes
         * and not on every scroll callback.
         */
        boolean topHidden = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // When every item fits on screen there is nothing to page, so only pull-down stays
            // enabled.
            if (totalItemCount > visibleItemCount) {
                gv_channel.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                gv_channel.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            // From firstVisibleItem 2 onward the bar is made visible and fades in over 200 ms.
            // Below that it fades out over 200 ms, and fillAfter keeps it transparent while its
            // visibility stays VISIBLE.
            if (firstVisibleItem >= 2) {
                theme_show_top.setVisibility(View.VISIBLE);
                AlphaAnimation animation = CreateAnimationUtils.createAlphaAnimation(0, 1, 200, 0);
                if (topHidden) {
                    theme_show_top.clearAnimation();
                    theme_show_top.startAnimation(animation);
                    topHidden = false;
                }

            } else {
                AlphaAnimation animation = CreateAnimationUtils.createAlphaAnimation(1, 0, 200, 0);
                animation.setFillAfter(true);
                if (!topHidden) {
                    theme_show_top.clearAnimation();
                    theme_show_top.startAnimation(animation);
                    topHidden = true;
                }

            }

        }
    }
}
