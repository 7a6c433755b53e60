/*
 * Shows one video column: a scrolling header with a banner pager, description, sort tabs and group
 * tabs above a grid of videos, plus a side drawer listing themes. Everything is driven by
 * loadDetails, which posts the current query fields (column, group, theme, sort and paging cursor)
 * to /motif/details and, on success, refreshes the header, sort labels, theme drawer and video
 * grid. Results are cached in videosByTheme under a key built from group, theme and sort order, so
 * returning to a combination already seen reuses its list without a request. Radio-group,
 * drawer-item, pull-to-refresh and load-more callbacks change the query fields and then call
 * loadDetails or loadVideosForTheme, and onFinish clears the paging cursor after each request.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.wellabex.android.ActionConstants;
import com.wellabex.android.R;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.OtherUtil;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.adpater.ColumnPagerAdapter;
import com.wellabex.android.adpater.VideoThemeAdapter;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.entity.VideoColumnSecondCover;
import com.wellabex.android.entity.VideoGroup;
import com.wellabex.android.entity.VideoScript;
import com.wellabex.android.entity.VideoSort;
import com.wellabex.android.entity.VideoTheme;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.views.DiyColorTextView;
import com.wellabex.android.views.popup.SharePopupWindow;
import com.wellabex.android.widget.TitleLinearLayout;
import com.wellabex.android.widget.pager.PageControl;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnGenericActivity extends BaseLoginShareActivity implements DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, RefreshLayout.RefreshListener {

    /**
     * Offset added to a group's index to form the id of its generated radio button;
     * onCheckedChanged maps ids 10086 to 10090 back to indexes 0 to 4.
     */
    private final int GROUP_ID_BASE = 10086;

    public static final String COLUMN_EXTRA_KEY = "KEY_CLUMN";

    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.gv_channel)
    HeaderGridView gv_channel;
    @InjectView(R.id.rg_float_manage)
    RadioGroup rg_float_manage;
    @InjectView(R.id.iv_join)
    ImageView iv_join;
    @InjectView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.nav_for_column)
    RelativeLayout nav_for_column;
    @InjectView(R.id.tv_nav_for_column)
    TextView tv_nav_for_column;
    @InjectView(R.id.grid_for_column)
    GridView grid_for_column;

    /**
     * These header views are looked up in initViews from the inflated header layout, because the
     * header is added to the grid at runtime rather than injected.
     */
    RadioGroup manageRadioGroup;
    RadioGroup choiceRadioGroup;
    /* 轮播图 */
    ViewPager bannerPager;
    PageControl pageControl;
    RelativeLayout bannerLayout;
    DiyColorTextView descriptionView;


    /* 当前栏目 */
    private VideoColumn column;

    /* 按缓存Key保存的视频列表 */
    private Map<String, List<Video>> videosByTheme = new HashMap<String, List<Video>>();
    //按时间排序：true,按照热度排序:false
    private boolean sortByNew = true;

    /* 查询参数 */
    private Integer columnActive;
    /**
     * Query fields copied into MotifRequest by loadDetails; columnId and columnActive come from
     * the column in initData, while groupId and themeId follow the user's selections.
     */
    private String columnId;
    /**
     * Paging cursor for load more: onLoadMore fills lastSortValue or lastUploadTime plus videoId
     * from the last shown video, and onFinish clears them after each request.
     */
    private Integer lastSortValue;
    private Long lastUploadTime;
    private String themeId;
    private String groupId;
    private String videoId;


    /**
     * 0 for a full load or refresh, 2 for load more; appendVideos merges into the cached list only
     * when this is 2, and onFinish resets it to 0.
     */
    private int upType = 0;//加载类型
    /**
     * sortBy and sortType come from the chosen entry of sorts; they fall back to null and 0 when
     * the group does not supply exactly two sorts.
     */
    private Integer sortBy = null;
    private int sortType = 0;//排序类型

    /**
     * Sent as isExter; initData sets it to 0 only when the column has both a name and a
     * description, otherwise 1.
     */
    private int isExternal = 1;

    //系列组信息
    private List<VideoGroup> groups = new ArrayList<VideoGroup>();
    private int selectedGroupIndex;

    //系列信息
    private List<VideoTheme> themes = new ArrayList<VideoTheme>();
    private int selectedThemeIndex;
    private VideoThemeAdapter themeAdapter;

    //排序信息
    private List<VideoSort> sorts = new ArrayList<VideoSort>();

    /* 视频列表 */
    private ChoiceListAdapter videoAdapter;

    /**
     * Set on the first successful response so the banner and group buttons are built once, even
     * though applyMotifObject runs after every request.
     */
    private boolean coverInitialized;
    private boolean pendingRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_generic;
    }

    @Override
    public void initViews() {
        View headView = View.inflate(this, R.layout.head_channel_generic, null);

        // Banner height is the screen width divided by 2.3, truncated: a 1080 px wide screen gives
        // 1080 / 2.3 = 469.56, so 469 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(this), (int) (ScreenUtil.getScreenWidth(this) / 2.3f));
        bannerLayout = (RelativeLayout) headView.findViewById(R.id.rl_banner);
        bannerLayout.setLayoutParams(layoutParams);

        manageRadioGroup = (RadioGroup) headView.findViewById(R.id.rg_manage);
        choiceRadioGroup = (RadioGroup) headView.findViewById(R.id.rg_choice);
        bannerPager = (ViewPager) headView.findViewById(R.id.vp_column);
        pageControl = (PageControl) headView.findViewById(R.id.page_control);
        descriptionView = (DiyColorTextView) headView.findViewById(R.id.theme_head_desciption);

        gv_channel.addHeaderView(headView);

        refreshLayout.setHeaderColorSchemeResources(R.color.main_theme_color, android.R.color.holo_red_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        refreshLayout.setFooterColorSchemeResources(R.color.main_theme_color, android.R.color.holo_red_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
    }

    @Override
    public void initData() {
        // column is already set when applyMotifObject replaces it with the server copy and calls
        // this method again, so only the first call reads the intent extra.
        if (column == null) {
            column = (VideoColumn) getIntent().getSerializableExtra(COLUMN_EXTRA_KEY);
        }
        // finish() only asks for the screen to close, so a blank VideoColumn is stored to leave
        // code that later reads column with a non-null object.
        if (column == null) {
            ToastUtil.showText("model is null");
            finish();
            column = new VideoColumn();
            return;
        }
        columnId = column.getColumnid();
        columnActive = column.getIsactive();

        // With a share URL the title bar gets a share icon whose click opens a share popup for
        // that URL; without one only the column name is shown.
        if (!TextUtils.isEmpty(column.getShareurl())) {
            setDoubleImageTitleWithCallback(column.getColumnname(), R.drawable.x_icon_channel_share, "", new TitleLinearLayout.DraftListener() {
                @Override
                public void onClick() {
                    if (!isNetworkConnected()) {
                        openActivity(LoginWindows.class, null);
                    } else {
                        new SharePopupWindow(ColumnGenericActivity.this, 1, buildShareAction(column.getShareurl()))
                                .setAccountId(getCurrentUser().getUserid());
                    }
                }
            });
        } else {
            setLiftImageTitle(column.getColumnname());
        }

        //只有活动格可以参加活动
        iv_join.setVisibility(TextUtils.isEmpty(column.getThemename()) ? View.GONE : View.VISIBLE);
        // Text matching #...# (the shortest run of non-# characters between two # signs, as in
        // "#Summer#") is drawn in orange and, when tapped, opens TopicActivity with the topic name
        // the view reports.
        descriptionView.setHighlight(column.getColumndesc(), "#[^#]+?#", Color.parseColor("#f89117"), new DiyColorTextView.OnDiyTextClickListener() {
            @Override
            public void onTextClick(String topicName) {
                Intent intent = new Intent(ColumnGenericActivity.this, TopicActivity.class);
                intent.putExtra(TopicActivity.EXTRA_TOPIC, topicName);
                startActivity(intent);
            }
        });

        if (!TextUtils.isEmpty(column.getColumnname()) && !TextUtils.isEmpty(column.getColumndesc())) {
            isExternal = 0;
        } else {
            isExternal = 1;
        }
    }

    @Override
    public void initListeners() {
        // The drawer starts locked closed; updateThemeGrid unlocks it only once a response brings
        // themes.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(this);
        grid_for_column.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // All three radio groups report to the same onCheckedChanged, so the header sort tabs and
        // the floating copy run the same code.
        manageRadioGroup.setOnCheckedChangeListener(this);
        rg_float_manage.setOnCheckedChangeListener(this);
        choiceRadioGroup.setOnCheckedChangeListener(this);
        gv_channel.setOnScrollListener(new ColumnScrollListener());
        // The grid adapter starts empty and loadDetails fills it; this method uses header views,
        // so initViews must have run first.
        gv_channel.setAdapter(videoAdapter = new ChoiceListAdapter(this, new ArrayList<>()));
        // The first load uses the initial key: with groupId and themeId still null and sortByNew
        // true, the key is "nullnulltrue".
        loadDetails(buildCacheKey());
    }

    /**
     * 组装分享内容
     */
    private ShareAction buildShareAction(String shareUrl) {
        String activityTitle = "看拍:" + column.getThemename() == null ? column.getColumnname() : column.getThemename();
        String title = "我在参加 " + activityTitle + " 活动,快来看看吧~";
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(activityTitle);
        umWeb.setThumb(new UMImage(this, column.getFirstcover()));
        umWeb.setDescription(title);
        return new ShareAction(this).withMedia(umWeb);
    }

    /**
     * 视频列表切换标签请求信息
     */

    private void loadDetails(final String cacheKey) {
        // Each query field is sent as it stands, including nulls for an unset group, theme, sort
        // or cursor.
        MotifRequest motifRequest = new MotifRequest();
        motifRequest.setColumnId(columnId);
        motifRequest.setColumnType(columnActive);
        motifRequest.setSortType(sortType);
        motifRequest.setGroupId(groupId);
        motifRequest.setThemeId(themeId);
        motifRequest.setSortBy(sortBy);
        motifRequest.setUpType(upType);
        motifRequest.setOnmsTime(lastUploadTime);
        motifRequest.setVideoId(videoId);
        motifRequest.setAmount(lastSortValue);
        motifRequest.setIsExter(isExternal);
        // cacheKey is captured when the request is made, so the response is stored under the
        // selection that asked for it even if the user has switched since.
        HttpClient.newRequest("/motif/details")
                .setParams(motifRequest)
                .setResultType(MotifRO.class)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object obj) {
                        // Order matters: applyVideoScripts may replace the video data with videos
                        // converted from scripts before appendVideos stores it.
                        MotifObject motifObject = ((MotifRO) obj).getData();
                        applyMotifObject(motifObject);
                        applyVideoScripts(motifObject);
                        appendVideos(cacheKey, motifObject.getVideoData());
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the request as cancelled once the activity's destroyed flag is
                        // set.
                        return destroyed;
                    }

                    @Override
                    public void onFinish() {
                        // Resets the paging cursor so a later request is a fresh load unless
                        // onLoadMore sets the cursor again, and stops both refresh spinners.
                        upType = 0;
                        lastSortValue = null;
                        lastUploadTime = null;
                        videoId = null;

                        refreshLayout.setHeaderRefreshing(false);
                        refreshLayout.setFooterRefreshing(false);
                    }
                });
    }

    /**
     * 刷新界面
     */
    private void applyMotifObject(MotifObject model) {
        // A column in the response replaces the current one, and initData reruns to refresh the
        // title, ids, join icon and description from it.
        if (model.getVideoColumn() != null) {
            column = model.getVideoColumn();
            initData();
        }
        /*刷新系列组*/
        if (groups.size() == 0) {
            // Groups are taken only while the list is empty; later responses leave it alone, so
            // the group buttons built from it keep matching their indexes.
            this.groups = model.getVideoGroupData();
            if (this.groups == null) {
                this.groups = new ArrayList<>();
            }
        }
        /* 刷新排序 */
        List<VideoSort> sorts = model.getVideoSortData();
        // Sorts are applied only when exactly two arrive, one per tab (index 0 for newest, index 1
        // for hottest), and are also stored on the selected group so selectGroup can restore them.
        if (sorts != null && sorts.size() == 2) {
            if (groups.size() != 0)
                groups.get(selectedGroupIndex).setVideoSortData(sorts);
            sortBy = sorts.get(0).getSortby();
            this.sorts = sorts;
            updateSortLabels();
        }

        /* 刷新标签 */
        List<VideoTheme> themes = model.getVideoThemeData();
        // Themes are applied only when the first theme's name contains "hide"; otherwise the
        // drawer keeps the themes it already has.
        if (themes != null && themes.size() > 0 && themes.get(0).getThemename().contains("hide")) {
            if (groups.size() != 0)
                groups.get(selectedGroupIndex).setThemeList(themes);
            this.themes = themes;
            updateThemeGrid();
        }

        /* 初始化第二屏封面图 */
        if (!coverInitialized) {
            coverInitialized = true;

            // Without second-screen covers, the banner shows the column's own secondcover as a
            // single page.
            List<VideoColumnSecondCover> covers = model.getSecCoverData();
            if (covers == null || covers.size() == 0) {
                covers = new ArrayList<>();
                VideoColumnSecondCover cover = new VideoColumnSecondCover();
                cover.setSecondcover(column.getSecondcover());
                covers.add(cover);
            }
            bannerPager.setAdapter(new ColumnPagerAdapter(this, covers));
            if (covers.size() > 1) {
                // Starts the pager at covers.size() * 100, for example item 300 for 3 covers,
                // while the indicator is bound with the real count of 3.
                bannerPager.setCurrentItem(covers.size() * 100);

                pageControl.setDiameter(DensityUtil.dp2px(5));
                pageControl.setGravity(Gravity.RIGHT);
                pageControl.bindViewPager(bannerPager, covers.size());

                // Advances one page every 4000 ms; the runnable reposts itself and stops
                // rescheduling once destroyed is set.
                handler13.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                            handler13.postDelayed(this, 4000);
                        }
                    }
                }, 4000);
            }
            // Runs once, using the groups from this first response.
            buildGroupButtons();
        }
    }

    /**
     * 根据系列组创建切换按钮
     */
    private void buildGroupButtons() {
        // With one group or none no switcher is needed, so the bar is hidden and no buttons are
        // made.
        choiceRadioGroup.setVisibility(groups.size() > 1 ? View.VISIBLE : View.GONE);
        if (groups.size() > 1) {
            for (int i = 0; i < groups.size(); i++) {
                String groupTitle = groups.get(i).getGroupname();
                RadioButton radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(android.R.color.transparent);

                // Each button gets an equal share of the bar: weight 1 and a starting width of the
                // bar's current width divided by the group count, for example 600 px over 3 groups
                // gives 200 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(choiceRadioGroup.getWidth() / groups.size(), -1, Gravity.CENTER);
                layoutParams.weight = 1;
                radioButton.setLayoutParams(layoutParams);
                radioButton.setGravity(Gravity.CENTER);

                // The id is the index plus GROUP_ID_BASE so that onCheckedChanged can recover the
                // index.
                radioButton.setId(i + GROUP_ID_BASE);
                radioButton.setTextColor(getResources().getColorStateList(R.color.textcolor_for_column_choice));
                radioButton.setTextSize(16);
                radioButton.setText(groupTitle);
                radioButton.setTag(groupTitle);

                /* 增加选择控件 */
                choiceRadioGroup.addView(radioButton);
                // Checking the first button after it is added fires onCheckedChanged, which
                // selects group 0 and loads its videos.
                if (i == 0) {
                    radioButton.setBackgroundResource(R.drawable.btn_left_column);
                    radioButton.setChecked(true);
                } else if (i == groups.size() - 1) {
                    radioButton.setBackgroundResource(R.drawable.btn_right_column);
                } else {
                    radioButton.setBackgroundResource(R.drawable.btn_mid_column);
                }
            }
        }
    }

    /* 追加数据 */
    private void appendVideos(String cacheKey, List<Video> videos) {
        // A null list is treated as empty so the cache always holds a list for the key.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        // An empty page while upType is above 0 only shows a toast and leaves the cache and grid
        // unchanged; an empty first load still stores and shows the empty list.
        if (videos.size() == 0) {
            if (upType > 0) {
                ToastUtil.showText("没有更多数据");
                return;
            } else {
                ToastUtil.showText("暂时没有数据");
            }
        }

        // Load more appends only videos not already in the cached list, compared through contains;
        // a refresh or first load replaces the list outright.
        if (upType == 2) {
            List<Video> old = videosByTheme.get(cacheKey);
            if (old != null) {
                for (Video video : videos) {
                    if (!old.contains(video)) {
                        old.add(video);
                    }
                }
                videosByTheme.put(cacheKey, old);
            } else {
                videosByTheme.put(cacheKey, videos);
            }

        } else {
            videosByTheme.put(cacheKey, videos);
        }

        // The grid changes only if the key still matches the current selection, so a late response
        // for another tab fills the cache without overwriting the list on screen.
        if (buildCacheKey().equals(cacheKey) || pendingRefresh) {
            videoAdapter.replaceItems(videosByTheme.get(cacheKey));
            // Fewer than 10 videos for the key turns off swipe-up loading; ColumnScrollListener
            // can turn it back on when the grid is scrolled to its end.
            if (videosByTheme.get(cacheKey).size() < 10) {
                refreshLayout.setEnableSwipeFooter(false);
            }
        }
        pendingRefresh = false;
    }

    /**
     * On a cache hit the stored list is shown without a request and the footer is disabled until
     * the scroll listener enables it again; on a miss loadDetails fetches with the same key.
     */
    private void loadVideosForTheme(String cacheKey) {
        List<Video> videos = videosByTheme.get(cacheKey);
        if (videos == null) {
            loadDetails(cacheKey);
        } else {
            videoAdapter.replaceItems(videos);
            refreshLayout.setEnableSwipeFooter(false);
        }
    }

    @OnClick(R.id.iv_join)
    public void joinClick() {
        //如果没有登录先去登陆页
        if (!isNetworkConnected()) {
            openActivity(LoginWindows.class, null);
            return;
        }

        // Puts the theme name into the static ActionConstants.topicTag before opening the
        // recording screen with the boolean extra "flag" set.
        ActionConstants.topicTag = column.getThemename();
        Intent intent = new Intent(ColumnGenericActivity.this, Transcribe640NativeActivity.class);
        intent.putExtra("flag", true);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The header and floating sort tabs share roles: rb_new and rb_float_new both pick newest,
        // and rb_hot and rb_float_hot both pick hottest.
        switch (checkedId) {
            case R.id.rb_new:
            case R.id.rb_float_new:
                selectSortOrder(true);
                break;
            case R.id.rb_hot:
            case R.id.rb_float_hot:
                selectSortOrder(false);
                break;
        }
        // Generated group buttons use ids starting at GROUP_ID_BASE; only offsets 0 to 4 are
        // routed to selectGroup.
        if (checkedId >= GROUP_ID_BASE && checkedId < (GROUP_ID_BASE + 5)) {
            selectGroup(checkedId - GROUP_ID_BASE);
        }
    }

    /**
     * 选择组信息
     */
    private void selectGroup(int position) {
        // Switching group restores that group's stored sorts and themes, clears the theme filter,
        // and resets the drawer label and selection before choosing newest.
        selectedGroupIndex = position;
        this.groupId = groups.get(position).getGroupid();
        this.sorts = groups.get(position).getVideoSortData();
        this.themes = groups.get(position).getThemeList();
        updateSortLabels();
        updateThemeGrid();

        themeId = null;

        tv_nav_for_column.setText("查看更多");
        if (themeAdapter != null) {
            themeAdapter.setSelectedPosition(-1);
        }
        // selectSortOrder(true) also performs the load, so it must come after groupId and themeId
        // are set, because both go into the cache key.
        selectSortOrder(true);
    }

    /**
     * 热门与最新切换
     */
    private void selectSortOrder(boolean sortNew) {
        // sortByNew is part of the cache key, so it is set before loadVideosForTheme builds the
        // key.
        sortByNew = sortNew;
        // Index 0 of sorts backs the newest tab and index 1 the hottest; without exactly two sorts
        // the request carries sortType 0 and no sortBy.
        if (sorts != null && sorts.size() == 2) {
            sortBy = sorts.get(sortNew ? 0 : 1).getSortby();
            sortType = sorts.get(sortNew ? 0 : 1).getSorttype();
        } else {
            sortType = 0;
            sortBy = null;
        }
        ((RadioButton) rg_float_manage.getChildAt(sortNew ? 0 : 1)).setChecked(true);
        ((RadioButton) manageRadioGroup.getChildAt(sortNew ? 0 : 1)).setChecked(true);
        loadVideosForTheme(buildCacheKey());

    }

    /**
     * 更新标签列表信息
     */
    private void updateSortLabels() {
        // Labels go to both radio groups so the floating bar matches the header; each group's
        // first two children are taken to be the two sort buttons.
        if (sorts != null && sorts.size() == 2) {
            for (int i = 0; i < 2; i++) {
                ((RadioButton) rg_float_manage.getChildAt(i)).setText(sorts.get(i).getSortname());
                ((RadioButton) manageRadioGroup.getChildAt(i)).setText(sorts.get(i).getSortname());
            }
        }
    }

    private void updateThemeGrid() {
        // With themes, the navigation label is shown, the drawer is unlocked and its grid is
        // rebuilt; without them, the label is hidden and the drawer is locked closed so it cannot
        // be swiped open.
        if (themes != null && themes.size() > 0) {
            nav_for_column.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            grid_for_column.setAdapter(themeAdapter = new VideoThemeAdapter(this, themes));
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            nav_for_column.setVisibility(View.GONE);
        }
    }

    /**
     * 将视频脚本数据转换为视频列表
     */
    private void applyVideoScripts(MotifObject object) {
        List<VideoScript> videoScripts = object.getVideoScriptData();
        // When scripts are present they replace the response's video data, so appendVideos
        // receives the converted list instead.
        if (videoScripts != null && videoScripts.size() > 0) {
            object.setVideoData(OtherUtil.toVideoList(videoScripts));
        }
    }

    @OnClick(R.id.tv_nav_for_column)
    public void leftMenuClick() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Moves the navigation label along with the drawer by 280 dp times the open fraction; for
        // example, half open shifts it by 140 dp.
        nav_for_column.setTranslationX(DensityUtil.dp2px(280) * slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedThemeIndex = position;
        // Highlights the chosen theme, and its id becomes part of both the request and the cache
        // key.
        themeAdapter.setSelectedPosition(position);
        themeId = themes.get(position).getThemeid();

        String themeName = themes.get(position).getThemename();
        // Strips the markers for display: "#hideSummer#" becomes "Summer" by dropping the
        // five-character prefix and the last character, and "#Summer#" loses every # to give
        // "Summer".
        if (themeName.startsWith("#hide")) {
            themeName = themeName.substring(5, themeName.length() - 1);
        } else if (themeName.startsWith("#")) {
            themeName = themeName.replace("#", "");
        }
        tv_nav_for_column.setText(themeName);

        // Loads or shows the list for the new key, then closes the drawer.
        loadVideosForTheme(buildCacheKey());
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /* 刷新操作 */
    @Override
    public void onRefresh() {
        // Pull-down refresh: upType 0 makes appendVideos replace the cached list for the current
        // key.
        upType = 0;
        loadDetails(buildCacheKey());
    }

    /* 加载更多操作 */
    @Override
    public void onLoadMore() {
        // Load more: upType 2 makes appendVideos merge the new page into the cached list.
        upType = 2;
        List<Video> list = videoAdapter.getItems();
        // The cursor comes from the last shown video, and its field depends on sortBy: 0 upload
        // time, 1 views, 2 favorites, 3 templets, 4 votes, while any other value sets only
        // videoId. With an empty list or a null sortBy nothing here is set.
        if (list != null && list.size() > 0 && sortBy != null) {
            if (sortBy == 0) {
                lastUploadTime = list.get(list.size() - 1).getUploadtime();
            }
            if (sortBy == 1) {
                lastSortValue = list.get(list.size() - 1).getViews();
            }
            if (sortBy == 2) {
                lastSortValue = list.get(list.size() - 1).getFavorites();
            }
            if (sortBy == 3) {
                lastSortValue = list.get(list.size() - 1).getTemplets();
            }
            if (sortBy == 4) {
                lastSortValue = list.get(list.size() - 1).getVotes();
            }
            videoId = list.get(list.size() - 1).getVideoid();
        }
        loadDetails(buildCacheKey());
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onThemeChanged() {

    }

    /* 构造缓存Key */
    private String buildCacheKey() {
        // String concatenation turns a null id into "null": no group, theme "12" and newest give
        // "null12true".
        return groupId + themeId + sortByNew;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open theme drawer first and leaves the screen only when the drawer is
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs the banner auto-advance posted in applyMotifObject.
     */
    private Handler handler13 = new Handler();

    /**
     * Switches the floating sort bar on and off and decides whether swipe-up loading is allowed,
     * based on the grid's scroll position.
     */
    class ColumnScrollListener implements AbsListView.OnScrollListener {
        /**
         * True once the fade-out has started, so each fade runs once per transition rather than on
         * every scroll event.
         */
        boolean doorHidden = false;
        /**
         * Index, among the visible children, of the last visible one; onScroll updates it and it
         * is read when scrolling stops.
         */
        int lastChildIndex;

        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            // When scrolling stops, the footer is disabled and then enabled again only if the last
            // item is visible and its bottom lies no more than 6 px past the grid's height; a
            // missing child counts as bottom 0.
            if (state == SCROLL_STATE_IDLE) {
                refreshLayout.setEnableSwipeFooter(false);
                int count = view.getLastVisiblePosition();
                if (count == view.getCount() - 1) {
                    int heightTop = view.getChildAt(lastChildIndex) != null ? view.getChildAt(lastChildIndex).getBottom() : 0;
                    Logger.logInfo("====" + view.getLastVisiblePosition() + "-" + (view.getCount() - 1) + "-" + heightTop);
                    if (heightTop <= gv_channel.getHeight() + 6) {
                        refreshLayout.setEnableSwipeFooter(true);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastChildIndex = visibleItemCount - 1;
            // From first visible position 2 onward the floating sort bar is shown and faded in;
            // nearer the top it fades out, and fillAfter keeps it transparent afterwards.
            if (firstVisibleItem >= 2) {
                rg_float_manage.setVisibility(View.VISIBLE);
                AlphaAnimation doorAnimation = CreateAnimationUtils.createFadeAnimation(0, 1, 200, 0);
                if (doorHidden) {
                    rg_float_manage.clearAnimation();
                    rg_float_manage.startAnimation(doorAnimation);
                    doorHidden = false;
                }
            } else {
                AlphaAnimation doorAnimation = CreateAnimationUtils.createFadeAnimation(1, 0, 200, 0);
                doorAnimation.setFillAfter(true);
                if (!doorHidden) {
                    rg_float_manage.clearAnimation();
                    rg_float_manage.startAnimation(doorAnimation);
                    doorHidden = true;
                }
            }
        }
    }
}
