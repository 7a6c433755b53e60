/*
 * Shows one channel's videos in a two-column grid below a header holding column tabs, a banner
 * image with description, and a sort toggle. Video lists come from the motif details request and
 * are cached by column id plus sort order, so switching tab or sort reuses a cached list and
 * requests only on a miss. Pull-down reloads the current list; pull-up, enabled only once the
 * grid's end is on screen, asks for videos after the last cached one and merges the reply. Pausing
 * saves the scroll position and, unless resumed within the delay, releases the banner and swaps
 * the cached list out of the adapter; resuming restores both.
 */
package com.wellabex.android.fragment;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ImageUtil;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.entity.VideoGroup;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.widget.ResizeLayout;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class ChannelFragment extends BaseFragment implements AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener, ResizeLayout.OnResizeListener, RefreshLayout.RefreshListener {


    RadioGroup navGroup;
    LinearLayout newHotLayout;
    FrameLayout channelBar;
    TextView newHotText;
    HorizontalScrollView navScroll;
    ImageView themeHeadImage;
    TextView themeHeadDesc;
    LinearLayout channelBarLayout;
    ResizeLayout resizeLayout;
    TextView bgDescription;
    @InjectView(R.id.gv_channel)
    HeaderGridView gv_channel;

    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    private View headView;
    private float headerOffset;
    /**
     * Filled once from the first reply that carries column data, with a prepended entry for the
     * whole channel at index 0; tab ids map back to indexes here.
     */
    private List<VideoColumn> columns = new ArrayList<VideoColumn>();

    /**
     * True selects the first of two groups (or the newest order), false the second; it is also the
     * suffix of every cache key.
     */
    private boolean sortByNew = true;

    /**
     * Read by delayedRestore to tell whether the fragment came back before the delay ran out.
     */
    private boolean resumed;

    private boolean firstLoad = true;


    private Handler handler3;
    private Runnable delayedRestore;

    /**
     * Set on every scroll to the last visible child's index, so onScrollStateChanged can measure
     * that child's bottom.
     */
    int lastChildIndex;//listview最后一个child的index
    private int firstVisibleItem;
    private int savedTop;
    private int savedFirstPos;

    /**
     * Index into columns of the checked tab; buildColumnTabs re-checks this tab after rebuilding.
     */
    private int selectedColumn;

    /**
     * These request fields are set by tab, sort and paging code and read together by
     * fetchMotifDetails; onmsTime, videoId and amount are cleared right after each request is
     * built.
     */
    private String groupId;
    private Integer columnType;
    private String columnId;
    private String motifId;
    private String channelId;
    private String channelImg;
    private String channelDesc;
    private String channelName;
    private Long onmsTime;
    private String videoId;
    private Integer amount;

    private boolean channelLoaded;

    private VideoColumn currentColumn = new VideoColumn();

    private DisplayImageOptions toaster = ImageOptions.getInstance().cachedOptions();

    private int upType = 0;

    private int sortBy = 0;

    /**
     * Keyed by columnId + sortByNew, e.g. column "12" sorted by newest gives "12true"; before any
     * column is chosen columnId is null and the key is "nulltrue".
     */
    private Map<String, List<Video>> videoCache = new HashMap<String, List<Video>>();
    /**
     * Tab ids are index + this base, e.g. tab 2 gets 10088, and onCheckedChanged subtracts it to
     * get the index back.
     */
    private final int radioIdBase = 10086;
    private ChoiceListAdapter channelAdapter;
    private boolean loadingMore;
    private boolean noMoreData;
    /**
     * The list the adapter is built with; delayedRestore puts it back so the cached list no longer
     * backs the grid.
     */
    List<Video> videos = new ArrayList<Video>();

    public ChannelFragment() {
        // Created in the constructor, so the Handler binds to the thread that builds the fragment.
        handler3 = new Handler();
        delayedRestore = new Runnable() {
            public void run() {
                if (!resumed) {
                    Logger.logInfo("释放onPause->" + ChannelFragment.this.channelName);
                    ImageUtil.releaseImage(themeHeadImage);
                    channelAdapter.replaceItems(videos);
                }

            }
        };
    }

    /**
     * The keys written here must match those read in onCreate, including the lowercase
     * "channeldesc".
     */
    public static ChannelFragment newInstance(String channelName, String channelId, String channelImg, String motifId, String channeldesc) {
        ChannelFragment channelFragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelName", channelName);
        bundle.putString("channelId", channelId);
        bundle.putString("motifId", motifId);
        bundle.putString("channelImg", channelImg);
        bundle.putString("channeldesc", channeldesc);
        channelFragment.setArguments(bundle);
        return channelFragment;

    }

    /**
     * Copies the current column, group, sort and paging state into one request; key names the
     * cache entry the reply is stored under, which may differ from the current key if the user
     * switches tab or sort before it arrives.
     */
    private void fetchMotifDetails(final String key) {

        MotifRequest reqModel = new MotifRequest();
        reqModel.setSortType(0);
        reqModel.setMotifId(motifId);
        reqModel.setChannelId(channelId);
        reqModel.setColumnId(columnId);
        reqModel.setColumnType(columnType);
        reqModel.setSortBy(this.sortBy);
        reqModel.setGroupId(this.groupId);
        reqModel.setUpType(upType);
        reqModel.setOnmsTime(this.onmsTime);
        reqModel.setVideoId(videoId);
        reqModel.setAmount(amount);
        // Resetting the paging fields means only the request sent straight after onFooterRefresh
        // carries a cursor; any later request starts from the top again.
        upType = 0;
        amount = null;
        onmsTime = null;
        videoId = null;
        HttpRequest.HttpClient.create("/motif/details").body(reqModel).responseType(MotifRO.class).build().execute(new HttpRequest.HttpCallback() {

            @Override
            protected void onSuccess(Object resModel) {
                MotifObject motifData = ((MotifRO) resModel).getData();
                // Tabs are built only from the first reply with column data; group data, when
                // present, replaces the current column's groups and relabels the sort toggle.
                applyColumns(motifData.getVideoColumnData());
                if (motifData.getVideoGroupData() != null && motifData.getVideoGroupData().size() > 0) {
                    currentColumn.setGroudInfoList(motifData.getVideoGroupData());
                    updateGroupTabs(sortByNew);
                }
                showVideos(motifData.getVideoData(), key);
            }

            @Override
            protected boolean isCancelled() {
                // A reply after the fragment was detached is dropped.
                return getActivity() == null;
            }

            @Override
            protected void showError(HttpException e) {
                // A failure is stored as an empty list under the key, so showVideos still shows
                // its toast and clears the grid for the current key.
                showVideos(new ArrayList<Video>(), key);
                e.show();
            }

            @Override
            protected void onFinish() {
                // Clears both paging flags after every reply, success or error, and stops both
                // refresh spinners.
                ChannelFragment.this.noMoreData = ChannelFragment.this.loadingMore = false;
                refreshLayout.setFooterRefreshing(false);
                refreshLayout.setHeaderRefreshing(false);

            }
        });
    }

    /**
     * Runs once per fragment: it adopts the reply's list itself and inserts the whole-channel
     * entry, using the channel image and description, at index 0 before building tabs.
     */
    private void applyColumns(List<VideoColumn> columnData) {
        if (!channelLoaded && columnData != null && columnData.size() > 0 && this.columns.size() == 0) {
            this.columns = columnData;
            VideoColumn column = new VideoColumn();
            column.setColumnname("全部");
            column.setSecondcover(channelImg);
            column.setColumndesc(channelDesc);
            this.columns.add(0, column);
            buildColumnTabs();
            channelLoaded = true;
        }
    }

    /**
     * An empty reply during paging, or after a pull-down, only shows a toast and returns, leaving
     * the cached list as it was; an empty first load is still cached so the grid is cleared.
     */
    private void showVideos(List<Video> videos, String key) {
        if (videos.size() == 0) {
            if (noMoreData || loadingMore) {
                ToastUtil.showText("没有更多数据");
                return;
            } else {
                ToastUtil.showText("暂时没有数据");

            }
        }
        // When paging, new videos are appended to the cached list unless equals() finds them there
        // already; otherwise the reply replaces the entry.
        if (loadingMore) {
            List<Video> tempList = videoCache.get(key);
            if (tempList != null) {
                for (Video video : videos) {
                    if (!tempList.contains(video)) {
                        tempList.add(video);
                    }
                }
                videoCache.put(key, tempList);
            } else {
                videoCache.put(key, videos);
            }
        } else {
            videoCache.put(key, videos);
        }
        // The grid is updated only if the key still matches the visible column and sort, so a late
        // reply just fills the cache.
        if ((columnId + sortByNew).equals(key)) {
            channelAdapter.replaceItems(videoCache.get(key));
        }
    }

    /**
     * Switching tabs resets the sort to its first choice and then either shows the cached list for
     * the new key or fetches it.
     */
    private void selectColumn(int position) {

        this.selectedColumn = position;
        this.currentColumn = columns.get(this.selectedColumn);
        this.columnId = this.currentColumn.getColumnid();
        this.columnType = this.currentColumn.getIsactive();
        loadThemeHead();
        themeHeadDesc.setText(currentColumn.getColumndesc());
        bgDescription.setText(currentColumn.getColumndesc());
        ValueAnimator animator = new ValueAnimator();// 属性动画生成器
        // The description opens from zero to 16 dp per line plus 14 dp, e.g. two lines give 46 dp,
        // over half a second.
        animator.setIntValues(0, DensityUtil.dpToPx(getContext(), themeHeadDesc.getLineCount() * 16 + 14));
        animator.setDuration(500);
        animator.setTarget(themeHeadDesc);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                       public void onAnimationUpdate(ValueAnimator animation) {
                                           // The null check covers updates that arrive after the
                                           // header views are gone.
                                           if (themeHeadDesc != null) {
                                               Integer animatorValue = (Integer) animation.getAnimatedValue();
                                               themeHeadDesc.setMaxHeight((int) animatorValue);
                                           }
                                       }

                                   }

        );
        animator.start();
        channelAdapter.notifyDataSetChanged();
        sortByNew = true;
        updateGroupTabs(sortByNew);
        displayVideos(columnId + sortByNew);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the fragment must be created through newInstance.
        this.channelName = getArguments().getString("channelName");
        this.channelId = getArguments().getString("channelId");
        this.motifId = getArguments().getString("motifId");
        this.channelImg = getArguments().getString("channelImg");
        this.channelDesc = getArguments().getString("channeldesc");

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo("加载->" + this.channelName);
        return inflater.inflate(R.layout.fragment_main_channel, container, false);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initHeader(inflater);

    }

    private void initHeader(LayoutInflater inflater) {
        // The header is inflated with no parent and added to the grid, so every header view below
        // is found through headView, not the fragment root.
        headView = inflater.inflate(R.layout.head_channel, null);
        gv_channel.setNumColumns(2);
        gv_channel.addHeaderView(headView);
        channelAdapter = new ChoiceListAdapter(getContext(), videos);
        channelBar = (FrameLayout) headView.findViewById(R.id.fl_channel_bar);
        channelBarLayout = (LinearLayout) headView.findViewById(R.id.ll_channel_bar);
        navGroup = (RadioGroup) headView.findViewById(R.id.rg_nav_content);
        navScroll = (HorizontalScrollView) headView.findViewById(R.id.horizontalScrollView);
        newHotText = (TextView) headView.findViewById(R.id.tv_new_hot);
        newHotLayout = (LinearLayout) headView.findViewById(R.id.ll_new_hot);
        themeHeadImage = (ImageView) headView.findViewById(R.id.theme_head_img);
        // The banner fills the screen width at a quarter of that height, e.g. 1080 px wide gives
        // 270 px tall.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth((Context) getActivity()), ScreenUtil.getScreenWidth((Context) getActivity()) / 4);
        themeHeadImage.setLayoutParams(linearParams);
        themeHeadDesc = (TextView) headView.findViewById(R.id.theme_head_desciption);
        bgDescription = (TextView) headView.findViewById(R.id.bg_desciption);

        resizeLayout = (ResizeLayout) headView.findViewById(R.id.resizelayout);

        refreshLayout.setHeaderColorSchemeResources(R.color.main_theme_color,
                android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        refreshLayout.setFooterColorSchemeResources(R.color.main_theme_color,
                android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(this);
        // Pull-up stays off until onScrollStateChanged sees the end of the grid.
        refreshLayout.setEnableSwipeFooter(false);
        navGroup.setOnCheckedChangeListener(this);
        gv_channel.setAdapter(channelAdapter);

        resizeLayout.setOnResizeListener(this);

        newHotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSort();
            }
        });
        gv_channel.setOnScrollListener(this);

        // A first view loads the channel under "null" + sortByNew, which equals the key columnId +
        // sortByNew gives while columnId is still null; if columns survived from an earlier view,
        // only the tabs are rebuilt.
        if (columns.size() == 0) {
            fetchMotifDetails("null" + sortByNew);
        } else {
            buildColumnTabs();
        }


    }

    /**
     * Flips the sort, relabels the toggle, and shows the cached list for the new key or fetches
     * it.
     */
    public void toggleSort() {
        sortByNew = !sortByNew;
        updateGroupTabs(sortByNew);
        displayVideos(columnId + sortByNew);
    }

    /**
     * With exactly two groups the toggle picks group 0 or 1 and sortBy stays 0, the choice being
     * carried by groupId; otherwise groupId is cleared and sortBy is 0 for newest and 1 for
     * hottest.
     */
    private void updateGroupTabs(boolean display) {
        this.sortBy = sortByNew ? 0 : 1;
        List<VideoGroup> groupDatas = currentColumn.getGroudInfoList();
        if (display) {
            if (groupDatas != null && groupDatas.size() == 2) {
                newHotText.setText(groupDatas.get(0).getGroupname());
                groupId = groupDatas.get(0).getGroupid();
                this.sortBy = 0;

            } else {
                groupId = null;
                newHotText.setText("最新");

            }
        } else {
            if (groupDatas != null && groupDatas.size() == 2) {
                newHotText.setText(groupDatas.get(1).getGroupname());
                groupId = groupDatas.get(1).getGroupid();
                this.sortBy = 0;
            } else {
                groupId = null;
                newHotText.setText("最热");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void displayVideos(String key) {
        List<Video> videos = videoCache.get(key);
        if (videos == null) {
            fetchMotifDetails(key);
        } else {
            refreshLayout.setHeaderRefreshing(false);
            refreshLayout.setFooterRefreshing(false);
            if (videos != channelAdapter.getItems()) {
                channelAdapter.replaceItems(videos);
            }
        }
    }

    private void buildColumnTabs() {
        // Rebuilds every tab from columns; checking the selected one notifies onCheckedChanged,
        // which selects that column and loads its videos.
        navGroup.removeAllViews();
        for (int i = 0; i < columns.size(); i++) {
            String columnName = columns.get(i).getColumnname();
            RadioButton rb = new RadioButton(getActivity());
            rb.setBackgroundResource(R.drawable.radiobtn_selector1);
            rb.setButtonDrawable(android.R.color.transparent);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
            int padding = DensityUtil.dp2px(15);
            rb.setLayoutParams(params);
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(padding, 0, padding, 0);
            rb.setId(i + radioIdBase);
            rb.setText(columnName);
            rb.setTextColor(getResources().getColorStateList(R.color.text_color_channel_item2));
            rb.setTextSize(14);
            rb.setTag(columnName);
            navGroup.addView(rb);
            if (i == selectedColumn) {
                rb.setChecked(true);
            }
        }
    }


    /**
     * Scrolls the tab strip so the checked tab sits the rdo2 dimension from the left edge, then
     * selects the column whose index is the id minus the base.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int id = group.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) group.findViewById(id);
        int radioButtonLeft = radioButton.getLeft();
        int x = radioButtonLeft - (int) getResources().getDimension(R.dimen.rdo2);
        navScroll.smoothScrollTo(x, 0);
        selectColumn(id - radioIdBase);
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {

        Logger.logInfo("headHe.;/igth： " + h);
        // The header height less the channel bar height, kept in headerOffset.
        headerOffset = h - getResources().getDimension(R.dimen.channel_bar);

    }

    /**
     * Only when scrolling stops (state 0, idle) and the last item is visible is pull-up allowed,
     * and only if that item's bottom is within 6 px below the grid's height; every other stop
     * disables it.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int childLeft = 0;
        Logger.logInfo("scrollState " + scrollState);
        if (scrollState == 0) {
            refreshLayout.setEnableSwipeFooter(false);
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                if (view.getChildAt(lastChildIndex) != null) {
                    childLeft = view.getChildAt(lastChildIndex).getBottom();
                }

                Logger.logInfo("====" + view.getLastVisiblePosition() + "-" + (view.getCount() - 1) + "-" + childLeft);
                if (childLeft <= gv_channel.getHeight() + 6) {
                    refreshLayout.setEnableSwipeFooter(true);
                }
            }
        }

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastChildIndex = visibleItemCount - 1;
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onHeaderRefresh() {
        // Setting noMoreData makes an empty reload show a toast and keep the old list; onFinish
        // clears the flag again.
        noMoreData = true;
        upType = 0;
        fetchMotifDetails(columnId + sortByNew);
    }

    @Override
    public void onFooterRefresh() {
        // The last cached video's upload time, view count and id become the paging cursor; with
        // nothing cached they stay null and only upType 2 and loadingMore are sent.
        List<Video> videos = videoCache.get(columnId + sortByNew);
        if (videos != null && videos.size() > 0) {
            this.onmsTime = videos.get(videos.size() - 1).getUploadtime();
            this.amount = videos.get(videos.size() - 1).getViews();
            this.videoId = videos.get(videos.size() - 1).getVideoid();
        }
        upType = 2;
        loadingMore = true;
        fetchMotifDetails(columnId + sortByNew);

    }


    private void loadThemeHead() {
        // The banner is decoded at 600 by 150 first, then shown in the header with the cached
        // display options once loading completes.
        ImageSize imageSize = new ImageSize(600, 150);
        ImageLoader.getInstance().loadImage(currentColumn.getSecondcover(), imageSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                ImageLoader.getInstance().displayImage(imageUri, themeHeadImage, toaster);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

                super.onLoadingStarted(imageUri, view);
            }


        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {

        super.onResume();
        Logger.logInfo("释放onResume->" + this.channelName);
        // On return the banner is reloaded, and if delayedRestore had swapped the cached list out,
        // it is put back and the grid scrolls to the saved item and offset.
        if (currentColumn != null) {
            loadThemeHead();
            List<Video> videos = videoCache.get(columnId + sortByNew);
            if (videos != null && videos != channelAdapter.getItems()) {
                this.channelAdapter.replaceItems(videos);
                gv_channel.smoothScrollToPositionFromTop(savedFirstPos, savedTop);
                Logger.logInfo("恢复->" + this.channelName + savedFirstPos + savedTop);
            }
        }
        resumed = true;
        // Cancels a pending delayedRestore so a quick return keeps the banner and list.
        handler3.removeCallbacks(delayedRestore);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // 500ms内返回的话就不释放图片了
        handler3.postDelayed(delayedRestore, 500);
        // The first child's top is saved with the first visible index so onResume can restore the
        // exact offset, or 0 when the grid has no children.
        savedTop = gv_channel.getChildAt(0) != null ? gv_channel.getChildAt(0).getTop() : 0;
        savedFirstPos = firstVisibleItem;
        Logger.logInfo("保存->" + this.channelName + savedFirstPos + savedTop);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logInfo("释放->" + this.channelName);
    }
}
