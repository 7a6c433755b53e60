/*
 * Shows a channel theme's videos in a two-column pull-to-refresh grid whose header holds a banner
 * pager, three column tabs and a new/hot sort switch; a left drawer lists sub-themes for the first
 * column. initData reads the ThemeInfo from the intent and initListeners wires the views and
 * starts requestBikiniData. Message 560 on handler (also sent by loadCachedDetail) fills
 * columnList, bikiniList and bannerList and calls setupColumns, which selects the left column and
 * so requests the first video page. Videos are cached in six lists picked by columnIndex and
 * isNewSort. The paging cursor fields are read once by buildRequestParams, and pendingRequests
 * blocks column switching while a video request is outstanding.
 */
package com.wellabex.android.ui;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnInfoListener;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.adpater.ColumnPagerAdapter;
import com.wellabex.android.adpater.GridViewForBikiniAdapter;
import com.wellabex.android.base.ActivityBase;
import com.wellabex.android.common.async.RequestChannelActivityDetailAsync;
import com.wellabex.android.common.async.RequestChannelActivityVideoAsync;
import com.wellabex.android.common.json.JsonParser;
import com.wellabex.android.common.json.RequestChannelActivityDetailParser.RequestChannelDetail;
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
import com.wellabex.android.widget.pager.PageControl;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChannelActivityDetailActivity extends ActivityBase implements
		OnCompletionListener, OnInfoListener, DrawerLayout.DrawerListener ,OnClickListener,OnItemClickListener,
		OnRefreshListener2<HeaderGridView> {
	/**
	 * Pull-to-refresh wrapper; initView takes its inner HeaderGridView to add the header and set
	 * two columns.
	 */
	@InjectView(R.id.gv_channel)
	PullToRefreshHeaderGridView gv_channel;
	private HeaderGridView gridView;
	@InjectView(R.id.theme_float_hot) TextView theme_float_hot;
	@InjectView(R.id.theme_float_hotimg) ImageView theme_float_hotimg;
	@InjectView(R.id.theme_float_new) TextView theme_float_new;
	@InjectView(R.id.theme_float_newimg) ImageView theme_float_newimg;
	@InjectView(R.id.theme_show_top) LinearLayout theme_show_top;
	@InjectView(R.id.tv_nav_for_column) TextView tv_nav_for_column;
	@InjectView(R.id.grid_for_column) GridView grid_for_column;
	@InjectView(R.id.nav_for_column) RelativeLayout nav_for_column;
	@InjectView(R.id.drawerLayout) DrawerLayout mDrawerLayout;
	private GridViewForBikiniAdapter bikiniAdapter;
	private View headerView;
	private RelativeLayout bannerLayout;
	private LinearLayout headerLayout;
	private ImageView headImage;
	private TextView leftColumnText;
	private TextView midColumnText;
	private TextView rightColumnText;
	private TextView headHotText;
	private ImageView headHotImage;
	private TextView headNewText;
	private ImageView headNewImage;
	
	private ChoiceListAdapter choiceAdapter;

	/**
	 * Also suffixes the SharedPreferences key used to save and reload the cached channel detail.
	 */
	String columnId;
	private String columnType;
	private String themeTag;
	private String themeTitle;
	private String themeGroup;
	private String imageUrl;
	private String themeDescription;
	/**
	 * "0" for the new sort, "1" for hot; switchSortTab sets it and buildRequestParams sends it as
	 * "type".
	 */
	private String sortType = "0";
	/**
	 * The paging cursor fields lastVideoId, onOffTime and viewsCursor, together with upType, are
	 * filled by onPullUpToRefresh and sent by buildRequestParams, which then resets them to "", so
	 * a cursor applies to exactly one request.
	 */
	private String lastVideoId = "";
	private String onOffTime = "";
	private String viewsCursor = "";
	private String upType = "";
	/**
	 * Only the first save_cache_data message after this activity is created gets written to
	 * preferences.
	 */
	boolean needsCacheSave = true;
	/**
	 * isPullUp makes mergeVideos append instead of replace; both flags are cleared when a video
	 * request finishes or fails.
	 */
	boolean isPullUp;
	boolean isPullDown;
	
	public static final int COLUMN_LEFT = 0;
	public static final int COLUMN_MID = 1;
	public static final int COLUMN_RIGHT = 2;
	
	/**
	 * Tags a video request as new or hot; the tag returns in msg.arg1 and decides which cached
	 * list the result lands in.
	 */
	private final int newType = 3;
	private final int hotType = 4;
	/**
	 * Index into bikiniList of the drawer's chosen sub-theme; the default 0 is the "全部" entry that
	 * setupColumns inserts with an empty themeId.
	 */
	private int selectedIndex;

	private ThemeInfo theme;
	public List<Bikini> columnList;
	public List<Bikini> bikiniList;
	public List<ColumnBannerInfo> bannerList;
	public static final String themeKey = "KEY_THEME";
	private DisplayImageOptions imageOptions;
	/**
	 * Six caches, one per column (0 to 2) and sort, chosen by currentVideoList.
	 */
	private List<VideoInfo> newVideosTab0 = new ArrayList<VideoInfo>();
	private List<VideoInfo> hotVideosTab0 = new ArrayList<VideoInfo>();
	private List<VideoInfo> newVideosTab1 = new ArrayList<VideoInfo>();
	private List<VideoInfo> hotVideosTab1 = new ArrayList<VideoInfo>();
	private List<VideoInfo> newVideosTab2 = new ArrayList<VideoInfo>();
	private List<VideoInfo> hotVideosTab2 = new ArrayList<VideoInfo>();
	
	private boolean isNewSort = true;
	private int columnIndex = 0;
	/**
	 * groupId and themeId are set by selectColumn and onItemClick and sent with every request.
	 */
	private String groupId = "";
	private String themeId = "";
	
	
	ViewPager columnPager;
	private PageControl pageControl;
	
	
	@Override
	public void onBackPressed() {
		// Back closes an open left drawer before it leaves the activity.
		if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		}else{
			super.onBackPressed();
		}
		
	}
	@Override
	protected void onDestroy() {
		// Drops queued messages and the self-reposting banner runnable so neither runs against a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public int getLayoutResId() {
		return R.layout.activity_channel_activity_detail;
	}

	@Override
	public void initView() {
		gridView = gv_channel.getRefreshableView();
		gridView.setNumColumns(2);
		headerView = View.inflate(this, R.layout.channel_activity_detail_head, null);
		 gridView.addHeaderView(headerView);
		bannerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
		leftColumnText = (TextView) headerView.findViewById(R.id.choice_left_column);
		midColumnText = (TextView) headerView.findViewById(R.id.choice_mid_column);
		rightColumnText = (TextView) headerView.findViewById(R.id.choice_right_column);
		
		pageControl = (PageControl) headerView.findViewById(R.id.page_control);
		columnPager = (ViewPager) headerView.findViewById(R.id.vp_column);
		headImage = (ImageView) headerView.findViewById(R.id.theme_head_img);
		headNewText = (TextView) headerView.findViewById(R.id.theme_head_new);
		headNewImage = (ImageView) headerView.findViewById(R.id.theme_head_newimg);
		headHotText = (TextView) headerView.findViewById(R.id.theme_head_hot);
		headHotImage = (ImageView) headerView.findViewById(R.id.theme_head_hotimg);
	}

	@Override
	public void initData() {
		if(getIntent() == null){
			finish();
		}
		theme = getIntent().getParcelableExtra(themeKey);
		columnId = theme.getColumnId();
		themeTitle = theme.getTitle();
		imageUrl = theme.getImageUrl();
		themeDescription = theme.getDescription();
		themeTag = theme.getTag();
		themeGroup = theme.getGroup();
		columnType = theme.getColumnType() +"";
		setTitleText(themeTitle);
		// Banner images are cached on disk only and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		loadBannerImage();
	}

	@Override
	public void initListeners() {
		// Marks the left tab as selected to match the initial columnIndex of 0.
		leftColumnText.setSelected(true);
		headNewText.setOnClickListener(this);
		headHotText.setOnClickListener(this);
		theme_float_new.setOnClickListener(this);
		theme_float_hot.setOnClickListener(this);
		
		// The adapter starts bound to newVideosTab0, the list for the initial column and sort.
		choiceAdapter = new ChoiceListAdapter(this, newVideosTab0);
		gv_channel.setAdapter(choiceAdapter);
		gv_channel.setMode(Mode.BOTH);
		gv_channel.setOnRefreshListener(this);
		gv_channel.setOnScrollListener(new MyOnScrollListener());
		leftColumnText.setOnClickListener(this);
		midColumnText.setOnClickListener(this);
		rightColumnText.setOnClickListener(this);
		mDrawerLayout.setDrawerListener(this);
		grid_for_column.setOnItemClickListener(this);
		// Replaces ViewPager's private mScroller with a FixedSpeedScroller so that page changes
		// animate over 1200 ms. If the reflection fails, the exception is ignored and the default
		// scroller stays.
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(this);
			scroller.setDuration(1200);
			mScroller.set(columnPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		// Only the channel detail is requested here; video loading waits until setupColumns
		// selects a column.
		requestBikiniData();
	}

	
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		
		return true;
	}

	
	@Override
	public void onNetworkRetry() {

	}

	@Override
	public void onLoginStateChanged() {

	}
	
	@Override
	public void onClick(View v) {
		// The header sort controls and their floating copies map to the same action.
		switch (v.getId()) {
		case R.id.theme_float_new:
		case R.id.theme_head_new:
			switchSortTab(true);
			break;
		case R.id.theme_float_hot:
		case R.id.theme_head_hot:
			switchSortTab(false);
			break;
		case R.id.choice_left_column:{
			// Tab clicks are ignored while a video request is outstanding, so columnIndex cannot
			// change before its result arrives and is merged into that column's cache.
			if(pendingRequests == 0 ){
				leftColumnText.setSelected(true);
				midColumnText.setSelected(false);
				rightColumnText.setSelected(false);
				
				selectColumn(COLUMN_LEFT);
			}
			break;}
		case R.id.choice_mid_column:{
			if(pendingRequests == 0 ){
				leftColumnText.setSelected(false);
				midColumnText.setSelected(true);
				rightColumnText.setSelected(false);
				
				selectColumn(COLUMN_MID);
			}
			break;}
		case R.id.choice_right_column:{
			if(pendingRequests == 0 ){
				leftColumnText.setSelected(false);
				midColumnText.setSelected(false);
				rightColumnText.setSelected(true);
				
				selectColumn(COLUMN_RIGHT);
			}
			break;}
		default:
			break;
		}

	}
	
	/**
	 * Keeps the header and floating sort controls in step, with the text_checked colour on the
	 * active sort. It then updates sortType and shows or loads that sort's list.
	 */
	private void switchSortTab(boolean newOrHot) {
		isNewSort = newOrHot;
		headNewImage.setVisibility(isNewSort ? View.VISIBLE : View.GONE);
		headHotImage.setVisibility(isNewSort ? View.GONE : View.VISIBLE);
		headNewText.setSelected(isNewSort);
		headNewText.setTextColor(getResources().getColor(isNewSort ? R.color.text_checked : R.color.text_white));
		headHotText.setTextColor(getResources().getColor(isNewSort ? R.color.text_white : R.color.text_checked));
		theme_float_newimg.setVisibility(isNewSort ? View.VISIBLE : View.GONE);
		theme_float_hotimg.setVisibility(isNewSort ? View.GONE : View.VISIBLE);
		theme_float_new.setTextColor(getResources().getColor(isNewSort ? R.color.text_checked : R.color.text_white));
		theme_float_hot.setTextColor(getResources().getColor(!isNewSort ? R.color.text_checked : R.color.text_white));
		sortType = isNewSort ? "0" : "1";
		
		refreshVideoList();
	}
	
	private void refreshVideoList() {
		// A non-empty cached list is shown without a request. For example, returning to hot after
		// it was loaded once reuses hotVideosTab0 for column 0; a null or empty list triggers
		// requestVideoGroup.
		List<VideoInfo> videosForSort = currentVideoList(isNewSort);
		if(videosForSort != null && videosForSort.size() != 0){
			choiceAdapter.setData(videosForSort);
			return;
		}else{
			requestVideoGroup();
		}
	}

	private void selectColumn(int columnIndex ) {
		// Nothing happens until columnList holds at least three entries, since each index 0 to 2
		// is read from it.
		if(columnList != null && columnList.size() > 2){
			groupId = columnList.get(columnIndex).getGroupId();
			this.columnIndex = columnIndex;
			// Only the left column is filtered by sub-theme, so only it shows the drawer nav bar
			// and unlocks the drawer; the other columns clear themeId and lock the drawer closed.
			if(columnIndex == COLUMN_LEFT){
				themeId = bikiniList.get(selectedIndex).getThemeId();
				nav_for_column.setVisibility(View.VISIBLE);
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}else{
				themeId = "";
				nav_for_column.setVisibility(View.GONE);
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			
			refreshVideoList();
		}
	}
	
	
	@Override
	public boolean isNetworkAvailable() {
		return StringUtils.isNetworkAvailable(this);
	}
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// Moves the nav bar right with the drawer by 280 dp times the slide offset; for example,
		// offset 0.5 gives 140 dp.
		ViewHelper.setTranslationX(nav_for_column, PixelUtil.dpToPx(280)* slideOffset);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedIndex = position;
		bikiniAdapter.setSelectedPosition(position);
		themeId = bikiniList.get(position).getThemeId();
		String themeName = bikiniList.get(position).getName();
		// "#hide" names drop their first five characters and their last character, so "#hideAB#"
		// becomes "AB"; other names starting with "#" lose every "#".
		if(themeName.startsWith("#hide")){
			themeName = themeName.substring(5, themeName.length()-1 );
		}else if(themeName.startsWith("#")){
			themeName = themeName.replace("#", "");
		}
		tv_nav_for_column.setText(themeName + "赛区");
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		
		// The other sort's left-column cache is emptied so it refetches for the new sub-theme. The
		// current sort's list is replaced by the result of the request below, because this is not
		// a pull-up.
		if(isNewSort){
			hotVideosTab0.clear();
		}else{
			newVideosTab0.clear();
		}
		requestVideoGroup();
	}
	
	
	/**
	 * Counts outstanding video requests: requestVideoGroup increments it and each success or
	 * failure message decrements it. requestBikiniData does not touch it.
	 */
	int pendingRequests = 0;
	
	private void requestBikiniData() {
		String url = StringUtils.format(
				ActionOfRequst.getUrl(ActionOfRequst.JsonAction.GET_BIKINI_DATAS));
		List<NameValuePair> params = buildRequestParams();
		new RequestChannelActivityDetailAsync(handler, this, params).execute(url);
	}
	
	
	private void requestVideoGroup() {
		pendingRequests++;
		String url = StringUtils.format(
				ActionOfRequst.getUrl(ActionOfRequst.JsonAction.GET_BIKINI_GROUP_DATAS));
		List<NameValuePair> params = buildRequestParams();
		// The type tag comes back in msg.arg1, so the result is merged into the list of the sort
		// that was active when the request was sent.
		new RequestChannelActivityVideoAsync(handler, this, params, isNewSort ? newType : hotType).execute(url);
	}
	


	/**
	 * Sends the cursors, sort, column and theme filters as nine form pairs, then clears the four
	 * paging fields so the next request starts fresh unless a pull-up sets them again.
	 */
	private List<NameValuePair> buildRequestParams() {
		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("views", viewsCursor));
		urlParams.add(new BasicNameValuePair("onofftime", onOffTime));
		urlParams.add(new BasicNameValuePair("videoId", lastVideoId));
		urlParams.add(new BasicNameValuePair("upType", upType));
		urlParams.add(new BasicNameValuePair("type", sortType));
		urlParams.add(new BasicNameValuePair("columnType", columnType));
		urlParams.add(new BasicNameValuePair("columnid", columnId));

		urlParams.add(new BasicNameValuePair("themeid", themeId));
		urlParams.add(new BasicNameValuePair("groupId", groupId));

		lastVideoId = "";
		onOffTime = "";
		viewsCursor = "";
		upType = "";
		return urlParams;
	}

	private void loadBannerImage() {
		
		String imgUrl = ImagePathUtils.getImagePath(imageUrl, 1.0f, 0);

		ImageLoader.getInstance().displayImage(imgUrl, headImage, imageOptions,
				imageLoadingListener);
		
	}

	private void showVideoResult(List<VideoInfo> videos, int currentType) {
		// During a pull, an empty result only shows a toast and keeps the current list. Otherwise
		// an empty result still replaces the cached list with nothing.
		if (videos.size() == 0) {
			if(isPullDown || isPullUp){
				ToastUtil.showText("没有更多数据");
				return ;
			}
			ToastUtil.showText("暂时没有数据");
		} 
		List<VideoInfo> videosForSort = mergeVideos(videos , currentType);
		// The adapter is updated only if the result's type matches the current sort; a stale hot
		// result that arrives after switching to new still fills the hot cache.
		if (isNewSort && currentType == newType) {
			choiceAdapter.setData(videosForSort);
		}else if (!isNewSort && currentType == hotType) {
			choiceAdapter.setData(videosForSort);
		}
	}
	
	/**
	 * Runs when channel detail arrives. It inserts a "全部" entry with an empty themeId at
	 * bikiniList index 0, so position 0 in the drawer means all sub-themes.
	 */
	final void setupColumns(){
		Bikini bikini = new Bikini();
		bikini.setThemeId("");
		bikini.setName("全部");
		bikiniList.add(0,bikini);
		bikiniAdapter = new GridViewForBikiniAdapter(this, bikiniList);
		grid_for_column.setAdapter(bikiniAdapter);
		
		if(bannerList != null && bannerList.size() > 0){
			columnPager.setAdapter(new ColumnPagerAdapter(this, bannerList));
			if(bannerList.size() > 1){
				// With more than one banner, the pager starts far from position 0 (3 banners give
				// item 300) and auto-advances by one page every 4 s.
				columnPager.setCurrentItem(bannerList.size()*100);
				pageControl.setDiameter(PixelUtil.dpToPx(5));
				pageControl.setGravity(Gravity.RIGHT);
				pageControl.setViewPager(columnPager, bannerList.size());
				// Advances the banner every 4 s. The runnable reposts itself on this handler until
				// onDestroy removes it.
				handler.postDelayed(new Runnable() {
	
					@Override
					public void run() {
						columnPager.setCurrentItem(
								columnPager.getCurrentItem() + 1, true);
						handler.postDelayed(this, 4 * 1000);
	
					}
				}, 4000);
			}
		}
		// Column titles are set only when exactly three columns arrive.
		if(columnList.size()==3){
			leftColumnText.setText(columnList.get(COLUMN_LEFT).getTitle());
			midColumnText.setText(columnList.get(COLUMN_MID).getTitle());
			rightColumnText.setText(columnList.get(COLUMN_RIGHT).getTitle());
		}
		
		// Acts as a left-tab click to select column 0 and request its first page. Like a real
		// click, it does nothing while pendingRequests is above 0.
		onClick(leftColumnText); // for init
	}


	
	
	
	

	/**
	 * Works on the cached list itself. A pull-up appends only videos that the list does not
	 * already contain, by equals; any other load clears the list and fills it with the new videos.
	 */
	private List<VideoInfo> mergeVideos(List<VideoInfo> newVideos , int videoType) {
		List<VideoInfo> allVideos = currentVideoList(videoType == newType);
		if(isPullUp){
			for (VideoInfo video : newVideos) {
				if(!allVideos.contains(video)){
					allVideos.add(video);
				}
			}
		}else{
			allVideos.clear();
			allVideos.addAll(newVideos);
		}
		return allVideos;
	}
	
	/**
	 * Returns null for a columnIndex outside 0 to 2; refreshVideoList treats null as empty.
	 */
	private List<VideoInfo> currentVideoList(boolean dataType) {
		List<VideoInfo> currentList = null;
		switch (columnIndex) {
		case COLUMN_LEFT:
			currentList = dataType? newVideosTab0 : hotVideosTab0;
			break;
		case COLUMN_MID:
			currentList = dataType? newVideosTab1 : hotVideosTab1;
			break;
		case COLUMN_RIGHT:
			currentList = dataType? newVideosTab2 : hotVideosTab2;
			break;
		default:
			break;
		}
		return currentList;
	}
	
	/**
	 * Parses the detail JSON saved under "discover_cache_data" plus columnId and posts it as
	 * message 560, so it takes the same path as a fresh detail. Any exception is printed and no
	 * message is sent.
	 */
	final void loadCachedDetail() {

		try {
			String cachedData = (String) SharedPreferencesUtils.getValue(this,
					"discover_cache_data" + columnId, "");
			RequestChannelDetail channelDetail = (RequestChannelDetail) JsonParser.parse(cachedData,
					ActionOfRequst.JsonAction.REQUEST_CHANNEL_ACTIVITY_DETAIL_DATA);

			Message msg = Message.obtain();
			msg.what = 560;
			msg.obj = channelDetail;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			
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
	//滚动监听
	class MyOnScrollListener implements OnScrollListener{
		/**
		 * Ensures each fade of theme_show_top starts only when the visibility state changes, not
		 * on every scroll callback.
		 */
		boolean isTopHidden = false;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Pull-up is allowed only when the items overflow the screen; otherwise only pull-down
			// refresh remains.
			if(totalItemCount > visibleItemCount){
				gv_channel.setMode(Mode.BOTH);
			}else{
				gv_channel.setMode(Mode.PULL_FROM_START);
			}
			// The floating sort bar fades in once the first visible item index reaches 2.
			// Otherwise it fades out, and setFillAfter keeps it transparent after the fade.
			if(firstVisibleItem >= 2){
				theme_show_top.setVisibility(View.VISIBLE);
				AlphaAnimation aa = CreateAnimationUtils.createAlphaAnimation(0, 1, 200, 0);
				if (isTopHidden) {
					theme_show_top.clearAnimation();
					theme_show_top.startAnimation(aa);
					isTopHidden = false;
				}
			}else{
				AlphaAnimation aa = CreateAnimationUtils.createAlphaAnimation(1, 0, 200, 0);
				aa.setFillAfter(true);
				if (!isTopHidden) {
					theme_show_top.clearAnimation();
					theme_show_top.startAnimation(aa);
					isTopHidden = true;
				}
			}
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Stores the raw response string as the channel-detail cache, at most once per
			// activity.
			case R.id.save_cache_data: {
				if (needsCacheSave) {
					needsCacheSave = false;
					String cache = (String) msg.obj;
					SharedPreferencesUtils.putValue(
							ChannelActivityDetailActivity.this,
							"discover_cache_data" + columnId, cache);
				}
				break;
			}
			case R.id.async_request_net_error:
			case R.id.async_request_fail: {
				// Failures decrement the counter and clear isPullUp and isPullDown.
				pendingRequests--;
				isPullDown = isPullUp = false;
				if(gv_channel != null){
					gv_channel.onRefreshComplete();
				}
				ToastUtil.showText("操作失败，请手动刷新");
				break;
			}
			case R.id.async_request_success: {
				List<VideoInfo> videos = (List<VideoInfo>) msg.obj;
				// showVideoResult runs before the pull flags are cleared because it reads isPullUp
				// and isPullDown to choose between append and replace.
				showVideoResult(videos, msg.arg1);
				isPullDown = isPullUp = false;
				if(gv_channel != null){
					gv_channel.onRefreshComplete();
				}
				pendingRequests--;
				break;
			}

			case 560:{
				// Fills the three lists from the parsed detail, then builds the drawer, banner and
				// column tabs.
				RequestChannelDetail detail = (RequestChannelDetail) msg.obj;
				columnList = detail.getColumnList();
				bikiniList = detail.getBikiniList();
				bannerList = detail.getBannerList();
				setupColumns();
				break;
				}
			case 561: {
				loadCachedDetail();
				break;
			}
			default:
				break;
			}
		}
	};

	private ImageLoadingListener imageLoadingListener = new AnimateFirstDisplayListener();

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<HeaderGridView> refreshView) {
		// Refresh sends an empty upType; the cursor fields are already empty after the last
		// request, so the first page is fetched and replaces the list.
		isPullDown = true;
		this.upType = "";
		requestVideoGroup();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		// Cursors come from the last video of the current list. If that list is empty, they stay
		// empty and the request behaves like a first-page load.
		List<VideoInfo> videoList = currentVideoList(isNewSort);
		if(videoList != null && videoList.size() > 0){
			this.onOffTime = videoList.get(videoList.size() - 1).getOnOffTime();
			this.viewsCursor = "" + videoList.get(videoList.size() - 1).getViews(); 
			this.lastVideoId = videoList.get(videoList.size() - 1).getVideoId();
		}
		this.upType = "1";
		isPullUp = true;
		requestVideoGroup();
		
	}
}
