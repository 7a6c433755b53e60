/*
 * Shows a theme's detail screen: a two-column pull-to-refresh grid of videos under a header that
 * holds a banner pager, a theme image, an HTML description and two group tabs, which a floating
 * bar copies. initData reads the theme from the launching intent. initListeners needs the views
 * found by initViews; it wires them up and requests the theme detail. Every reply, and the cached
 * copy, arrives as a Message on the shared handler, which shows banners, sets the two groups and
 * fills newVideos or hotVideos, one list per tab. Pulling up stores the shown tab's last video as
 * a cursor, which buildRequestParams sends once and then clears.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.ChoiceListAdapter;
import com.wellabex.android.adpater.ColumnPagerAdapter;
import com.wellabex.android.base.ActivityBase;
import com.wellabex.android.common.async.RequestChannelDiyDetailAsync;
import com.wellabex.android.common.async.RequestChannelDiyVideoAsync;
import com.wellabex.android.common.json.JsonParser;
import com.wellabex.android.common.json.RequestChannelDiyDetailParser.RequestChannelDiyDetailResult;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.ActionOfRequst.JsonAction;
import com.wellabex.android.manager.AnimateFirstDisplayListener;
import com.wellabex.android.model.Bikini;
import com.wellabex.android.model.ColumnBannerInfo;
import com.wellabex.android.model.ThemeInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.utils.CustomTagHandler;
import com.wellabex.android.utils.CustomTagHandler.ClickableSpanListener;
import com.wellabex.android.utils.ImagePathUtils;
import com.wellabex.android.utils.PixelUtil;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.widget.TitleLinearLayout.onRightImageButtonClickListener;
import com.wellabex.android.widget.pager.PageControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click listener for the four tab views and its own refresh listener for the grid.
 */
public class ChannelDiyDetailActivity extends ActivityBase implements OnClickListener, OnRefreshListener2<HeaderGridView> {

	@InjectView(R.id.gv_channel)
	PullToRefreshHeaderGridView gv_channel;
	@InjectView(R.id.theme_show_top) LinearLayout theme_show_top;
	@InjectView(R.id.theme_float_new) TextView theme_float_new;
	@InjectView(R.id.theme_float_newimg) ImageView theme_float_newimg;
	@InjectView(R.id.theme_float_hot) TextView theme_float_hot;
	@InjectView(R.id.theme_float_hotimg) ImageView theme_float_hotimg;
	ViewPager bannerPager;//广告栏
	private PageControl pageControl;
	private RelativeLayout bannerLayout;
	private LinearLayout headerContainer;
	private ImageView headImage;
	private TextView headDescription;
	private TextView headNew;
	private ImageView headNewImage;
	private TextView headHot;
	private ImageView headHotImage;
	private DisplayImageOptions imageOptions;
	private HeaderGridView gridView;
	private ChoiceListAdapter adapter;
	private ThemeInfo themeInfo;
	
	String columnId;
	private String themeName;
	private String headImageUrl;
	private String descriptionHtml;
	public static final String THEME_INTENT_KEY = "KEY_THEME";
	private String themeSubtitle;
	private String columnType;
	
	/**
	 * These codes go to RequestChannelDiyVideoAsync with each video request and are the group
	 * values addVideos expects, which the handler takes from msg.arg1.
	 */
	private final int typeNew = 1;
	private final int typeHot = 2;
	/**
	 * Once setBikiniGroups has run, index 0 backs the first (new) tab and index 1 the second;
	 * switchTab does nothing unless exactly two are present.
	 */
	public List<Bikini> bikiniGroups = new ArrayList<Bikini>();
	private List<VideoInfo> newVideos = new ArrayList<VideoInfo>();
	private List<VideoInfo> hotVideos = new ArrayList<VideoInfo>();
	
	/**
	 * Picks which list the adapter shows, which list pull-up reads its cursor from, and the group
	 * code sent with video requests.
	 */
	private boolean showingNew = true;
	
	/** 当前分组对应的groupid*/
	private String groupId = "";
	/** 1: 表示是上拉请求, ""是表示刷新请求*/
	private String upType = "";
	/** 请求类型: 新欢为"0", 否则为"2"*/
	private String requestType = "0";
	/** 时间*/
	private String onOffTime = "";
	/** 点击量*/
	private String viewCount = "";
	/** videoid*/
	private String lastVideoId = "";
	/** 收藏数*/
	private String favoriteCount = "";
	
	/** 是否正在刷新*/
	boolean isRefreshing;
	/** 是否是加载更多*/
	boolean isLoadingMore;

	@Override
	public int getLayoutId() {
		return R.layout.activity_channel_detail;
	}

	@Override
	public void initViews() {
		gridView = gv_channel.getRefreshableView();
		gridView.setNumColumns(2);

		// The header is inflated without a parent because addHeaderView attaches it; every banner
		// and tab view below is looked up inside it, not in the activity layout.
		headerView = View.inflate(this, R.layout.channel_detail_head, null);
		gridView.addHeaderView(headerView);

		bannerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
		pageControl = (PageControl) headerView.findViewById(R.id.page_control);
		bannerPager = (ViewPager) headerView.findViewById(R.id.vp_column);
		headImage = (ImageView) headerView.findViewById(R.id.theme_head_img);
		headDescription = (TextView) headerView.findViewById(R.id.theme_head_desciption);
		headNew = (TextView) headerView.findViewById(R.id.theme_head_new);
		headNewImage = (ImageView) headerView.findViewById(R.id.theme_head_newimg);
		headHot = (TextView) headerView.findViewById(R.id.theme_head_hot);
		headHotImage = (ImageView) headerView.findViewById(R.id.theme_head_hotimg);
	}

	@Override
	public void initData() {
		// finish() only schedules closing, so execution continues; with a missing extra we must
		// return here or the next line would dereference a null themeInfo.
		if (getIntent() == null || getIntent().getParcelableExtra(THEME_INTENT_KEY) == null) {
			// 参数不对就 finish 关闭界面
			finish();
			return;
		}
		themeInfo = getIntent().getParcelableExtra(THEME_INTENT_KEY);
		columnId = themeInfo.getColumnId();
		themeName = themeInfo.getName();
		headImageUrl = themeInfo.getImageUrl();
		descriptionHtml = themeInfo.getDescription();
		themeKey = themeInfo.getThemeKey();
		themeSubtitle = themeInfo.getSubtitle();
		// Concatenation turns the column type into the text sent as columnType in every request.
		columnType = themeInfo.getColumnType() + "";

		// A non-empty themeKey adds a right-hand 参与 button; without one the screen only gets a
		// title.
		if (!TextUtils.isEmpty(themeKey)) {
			setTitleWithRightButton(themeName, 0, "参与", new onRightImageButtonClickListener() {

				@Override
				public void onRightImageButtonClick() {
					// A logged-out user is sent to login; otherwise the recording screen opens
					// with flag true and themeKey goes into the static lastVisitedTheme, which
					// finish clears.
					if (!isLoggedIn()) {
						startActivity(new Intent(ChannelDiyDetailActivity.this, LoginWindows.class));
					} else {
						Intent intent = new Intent(ChannelDiyDetailActivity.this, Transcribe640NativeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("flag", true);
						intent.putExtras(bundle);
						startActivity(intent);
						lastVisitedTheme = themeKey;
					}
				}
			});
		} else {
			setTitleText(themeName);
		}
		
		// Images use disk but not memory caching, in RGB_565, which stores two bytes per pixel
		// instead of four.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public void initListeners() {
		headNew.setOnClickListener(this);
		headHot.setOnClickListener(this);

		theme_float_new.setOnClickListener(this);
		theme_float_hot.setOnClickListener(this);

		// Tab labels stay empty until setBikiniGroups receives exactly two groups.
		headNew.setText("");
		headHot.setText("");

		theme_float_new.setText("");
		theme_float_hot.setText("");

		// The adapter starts on newVideos, matching showingNew's initial value of true.
		adapter = new ChoiceListAdapter(this, newVideos);
		gv_channel.setAdapter(adapter);
		// BOTH turns on pull-down and pull-up; the scroll listener narrows it to pull-down only
		// while every item fits on screen.
		gv_channel.setMode(Mode.BOTH);
		gv_channel.setOnRefreshListener(this);
		gv_channel.setOnScrollListener(new MyOnScrollListener());

		// The detail request comes last because its reply reaches addVideos and the tab views
		// through handler, so the adapter and views must already be set.
		requestThemeDetail();
	}
	
	/** 显示广告栏*/
	private void showBanners(List<ColumnBannerInfo> list) {
		// The header image and description are shown only when the banner list is null or empty;
		// showHeadContent is not called when banners exist.
		if(list != null && list.size() > 0) {
			bannerPager.setAdapter(new ColumnPagerAdapter(ChannelDiyDetailActivity.this, list));
			if(list.size() > 1) {
				// Starting far from zero (300 for three banners) leaves room to swipe backward.
				bannerPager.setCurrentItem(list.size() * 100);
				pageControl.setDiameter(PixelUtil.dpToPx(5.0f));
				pageControl.setGravity(Gravity.RIGHT);
				pageControl.setViewPager(bannerPager, list.size());
				
				// Any earlier auto-scroll runnable is removed first, so repeated calls do not
				// stack posts that each advance the pager.
				if (bannerRunnable != null) {
					handler.removeCallbacks(bannerRunnable);
				}
				bannerRunnable = new Runnable() {
					
					@Override
					public void run() {
						bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
						// Re-posting itself keeps the pager advancing every 4 seconds until
						// onDestroy or the next showBanners removes it.
						handler.postDelayed(this, 4 * 1000);// 到时自动滚动
					}
				};
				handler.postDelayed(bannerRunnable, 4 * 1000);
				
			}
		} else {
			bannerPager.setVisibility(View.GONE);
			showHeadContent();
		}
		
	}
	
	private void setBikiniGroups(List<Bikini> bikinis) {
		bikiniGroups = bikinis;
		// Any count other than two closes the screen, since both tabs and switchTab use indexes 0
		// and 1; a null list throws at size(). The first group's id becomes groupId, so later
		// video requests target the first tab.
		if(bikinis.size() == 2) {
			headNew.setText(bikinis.get(0).getName());
			headHot.setText(bikinis.get(1).getName());
			
			theme_float_new.setText(bikinis.get(0).getName());
			theme_float_hot.setText(bikinis.get(1).getName());
			groupId = bikinis.get(0).getGroupId();
		} else {
			finish();
		}
	}
	
	/**
	 * 添加视频数据, 加载更多时追加, 否则替换原数据
	 * @param newDates 新数据
	 * @param group 1是新欢, 2是最热
	 */
	private void addVideos(List<VideoInfo> newDates, int group) {
		// An empty result shows a toast. During refresh or load-more it returns and leaves the
		// lists unchanged; on a first load it carries on and replaces the list with the empty one.
		if(newDates.size() == 0) {
			if(isRefreshing || isLoadingMore) {
				ToastUtil.showText("没有更多数据");
				return;
			} else {
				ToastUtil.showText("暂时没有数据");
			}
		}
		if(group == typeNew) {
			if(isLoadingMore) {
				// Load-more appends only videos the list doesn't already contain, as judged by
				// VideoInfo.equals. A refresh or first load replaces the list reference with the
				// received list.
				for (VideoInfo videoInfo : newDates) {
					if(!newVideos.contains(videoInfo)) {
						newVideos.add(videoInfo);
					}
				}
			} else {
				newVideos = newDates;
			}
		} else if(group == typeHot) {
			if(isLoadingMore) {
				for (VideoInfo videoInfo : newDates) {
					if(!hotVideos.contains(videoInfo)) {
						hotVideos.add(videoInfo);
					}
				}
			} else {
				hotVideos = newDates;
			}
		}
		// A reply for the tab that is not on screen still updates that tab's list but leaves the
		// adapter alone, so switching tabs mid-request never shows the other group's videos.
		int currentGroup = showingNew ? typeNew : typeHot;
		if(group == currentGroup) {
			adapter.setVideos(showingNew ? newVideos : hotVideos);
		}
	}

	@Override
	public void onPageStarted() {

	}

	@Override
	public void onPageStopped() {

	}
	
	/** 切换新欢/最热, true为新欢 */
	private void switchTab(boolean defaultShowNew) {
		// Does nothing until two groups exist; otherwise it updates the header tabs and the
		// floating copies, then sets groupId and requestType before showing the stored list.
		if(bikiniGroups == null || bikiniGroups.size() != 2) {
			return;
		}
		showingNew = defaultShowNew;
		groupId = bikiniGroups.get(showingNew ? 0 : 1).getGroupId();
		
		headNewImage.setVisibility(showingNew ? View.VISIBLE : View.GONE);
		headHotImage.setVisibility(showingNew ? View.GONE : View.VISIBLE);
		
		headNew.setSelected(showingNew);
		headNew.setTextColor(getResources().getColor(showingNew ? R.color.text_checked : R.color.text_white));
		headHot.setTextColor(getResources().getColor(showingNew ? R.color.text_white : R.color.text_checked));
		
		theme_float_newimg.setVisibility(showingNew ? View.VISIBLE : View.GONE);
		theme_float_hotimg.setVisibility(showingNew ? View.GONE : View.VISIBLE);
		theme_float_new.setTextColor(getResources().getColor(showingNew ? R.color.text_checked : R.color.text_white));
		theme_float_hot.setTextColor(getResources().getColor(showingNew ? R.color.text_white : R.color.text_checked));
		
		// The first tab sends type "0" and the second "2"; a tab whose list is still empty is
		// requested, otherwise its stored list is shown without a request.
		requestType = showingNew ? "0" : "2";
		if(showingNew) {
			if(newVideos != null && newVideos.size() != 0) {
				adapter.setVideos(newVideos);
			} else {
				requestVideos();
			}
		} else {
			if(hotVideos != null && hotVideos.size() != 0) {
				adapter.setVideos(hotVideos);
			} else {
				requestVideos();
			}
		}
	}
	
	/** 请求专辑详情*/
	private void requestThemeDetail() {
		// Uses buildRequestParams like the video requests, so it also sends the current paging
		// fields and clears them.
		String url = StringUtils.format(ActionOfRequst.getUrl(JsonAction.GET_BIKINI_DATAS));
		new RequestChannelDiyDetailAsync(handler, this, buildRequestParams()).execute(url);
	}
	
	/** 请求视频*/
	private void requestVideos() {
		String url = StringUtils.format(ActionOfRequst.getUrl(JsonAction.GET_BIKINI_GROUP_DATAS));
		new RequestChannelDiyVideoAsync(handler, this, buildRequestParams(), showingNew ? typeNew : typeHot).execute(url);
	}
	
	/**
	 * The five paging fields are read into the list and then reset to empty, so a cursor set by
	 * onPullUpToRefresh goes out only with the next request, whichever one it is.
	 */
	private List<NameValuePair> buildRequestParams() {
		List<NameValuePair> list=new ArrayList<NameValuePair>(); 
		list.add(new BasicNameValuePair("views", viewCount));
		list.add(new BasicNameValuePair("onofftime", onOffTime));
		list.add(new BasicNameValuePair("videoId", lastVideoId));
		list.add(new BasicNameValuePair("favorites", favoriteCount));
		list.add(new BasicNameValuePair("upType", upType));
		list.add(new BasicNameValuePair("type", requestType));
		list.add(new BasicNameValuePair("groupId", groupId));
		list.add(new BasicNameValuePair("columnid", columnId));
		list.add(new BasicNameValuePair("columnType", columnType));
		lastVideoId = "";
		onOffTime = "";
		viewCount = "";
		upType = "";
		favoriteCount = "";
		return list;
	}
	
	private void showHeadContent() {
		// The header image is requested at 0.8 scale through ImagePathUtils, with the disk-only
		// options built in initData.
		ImageLoader.getInstance().displayImage(ImagePathUtils.getImagePath(headImageUrl, 0.8f, 0), headImage, imageOptions, imageLoadingListener);
		
		// Any #review# marker is dropped before parsing, e.g. "a#review#b" becomes
		// "<html>ab</html>".
		String description = "<html>" + descriptionHtml + "</html>";
	    if (description.contains("#review#")) {
	      description = description.replace("#review#", "");
	    }
	    headDescription.setText(Html.fromHtml(description, null, new CustomTagHandler(this, new ClickableSpanListener() {

			@Override
			public void onSpanClicked(View widget, String url) {
				// 打开一个浏览链接
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					url = "http://" + url;
				}
				Intent intent = new Intent(ChannelDiyDetailActivity.this, WebActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
	    })));
	    headDescription.setClickable(true);
	    // LinkMovementMethod routes taps on the text to the clickable spans that CustomTagHandler
	    // creates.
	    headDescription.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		// upType stays empty to mark a refresh, and because isLoadingMore is false the reply
		// replaces the shown tab's list.
		isRefreshing = true;
		upType = "";
		requestVideos();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		// The shown tab's last video supplies the cursor: its time, view count, id and favorites
		// are stored for buildRequestParams. With an empty list, the spinner stops and nothing is
		// requested.
		if(showingNew) {
			if(newVideos.size() < 1) {
				gv_channel.onRefreshComplete();
				return;
			}
			onOffTime = newVideos.get(newVideos.size() - 1).getOnOffTime();
			viewCount = newVideos.get(newVideos.size() - 1).getViews() + "";
			lastVideoId = newVideos.get(newVideos.size() - 1).getVideoId();
			favoriteCount = newVideos.get(newVideos.size() - 1).getFavorites() + "";
		} else {
			if(hotVideos.size() < 1) {
				gv_channel.onRefreshComplete();
				return;
			}
			onOffTime = hotVideos.get(hotVideos.size() - 1).getOnOffTime();
			viewCount = hotVideos.get(hotVideos.size() - 1).getViews() + "";
			lastVideoId = hotVideos.get(hotVideos.size() - 1).getVideoId();
			favoriteCount = hotVideos.get(hotVideos.size() - 1).getFavorites() + "";
		}
		
		// upType "1" marks a load-more request, and isLoadingMore makes addVideos append rather
		// than replace.
		upType = "1";
		isLoadingMore = true;
		requestVideos();
	}
	
	/** 从缓存中读取专辑数据并交给 handler 处理*/
	final void loadCachedData() {
		try {
			// Reads the JSON saved under "discover_cache_data" plus columnId and hands it to case
			// 560 like detail data. Any parse or cast failure is caught and only printed, so
			// nothing is shown.
			RequestChannelDiyDetailResult result = (RequestChannelDiyDetailResult) JsonParser.parse((String) SharedPreferencesUtils.getValue(this,
					"discover_cache_data" + columnId, ""), JsonAction.REQUEST_CHANNEL_DIY_DETAIL_DATA);
			Message message = Message.obtain();
			message.what = 560;
			message.obj = result;
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onClick(View v) {
		// Header tabs and floating tabs lead to the same switchTab call, which keeps both bars in
		// step.
		switch (v.getId()) {
		case R.id.theme_float_new:
		case R.id.theme_head_new:
			switchTab(true);
			break;
		case R.id.theme_float_hot:
		case R.id.theme_head_hot:
			switchTab(false);
			break;
		}
	}

	class MyOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * Remembers which fade last started, so an animation runs only when the threshold is
		 * crossed, not on every scroll event.
		 */
		boolean topBarHidden = false;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Pull-up is switched off while every item fits, e.g. with 6 items all visible the
			// mode becomes PULL_FROM_START.
			if (totalItemCount > visibleItemCount) {
				gv_channel.setMode(Mode.BOTH);
			} else {
				gv_channel.setMode(Mode.PULL_FROM_START);
			}

			AlphaAnimation animation;
			// Once firstVisibleItem reaches 2, the floating tab bar fades in over 200 ms. Below
			// that it fades out, and setFillAfter keeps it transparent, because its visibility is
			// never set to GONE.
			if (firstVisibleItem >= 2) {
				theme_show_top.setVisibility(View.VISIBLE);
				animation = CreateAnimationUtils.createAlphaAnimation(0.0f, 1.0f, 200, 0);
				if (topBarHidden) {
					theme_show_top.clearAnimation();
					theme_show_top.startAnimation(animation);
					topBarHidden = false;
				}
			} else {
				animation = CreateAnimationUtils.createAlphaAnimation(1.0f, 0.0f, 200, 0);
				animation.setFillAfter(true);
				if (!topBarHidden) {
					theme_show_top.clearAnimation();
					theme_show_top.startAnimation(animation);
					topBarHidden = true;
				}
			}
		}
	}
	
	/**
	 * Receives replies from both async requests and from the cache path, so every UI update from
	 * them runs on the thread that created the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.save_cache_data:// 缓存的数据
				// Only the first save_cache_data message per activity instance is written to
				// SharedPreferences; later ones are ignored.
				if(shouldSaveCache) {
					shouldSaveCache = false;
					SharedPreferencesUtils.putValue(ChannelDiyDetailActivity.this, "discover_cache_data" + columnId, (String)msg.obj);
				}
				break;
			case R.id.async_request_success:
				addVideos((List<VideoInfo>) msg.obj, msg.arg1);
				// The flags are cleared only after addVideos, which reads them to choose between
				// appending and replacing and to pick its toast.
				isLoadingMore = isRefreshing = false;
				if(gv_channel != null) {
					gv_channel.onRefreshComplete();
				}
				break;
			case 560:// 专辑详情数据
				RequestChannelDiyDetailResult cachedData = (RequestChannelDiyDetailResult) msg.obj;
				// Detail data is applied as banners first, then the two groups (which set
				// groupId), then the videos as group 1.
				showBanners(cachedData.getBanners());
				setBikiniGroups(cachedData.getBikinis());
				addVideos(cachedData.getVideos(), 1);
				break;
			case 561:// 读取缓存数据
				loadCachedData();
				break;
			case R.id.async_request_fail:
			case R.id.async_request_net_error:
				// A failure clears both flags and stops the spinner, leaving the video lists as
				// they were.
				isLoadingMore = isRefreshing = false;
				if(gv_channel != null) {
					gv_channel.onRefreshComplete();
				}
				break;
			}
		}
	};
	
	/** 是否应该保存缓存数据*/
	boolean shouldSaveCache = true;
	
	private ImageLoadingListener imageLoadingListener = new AnimateFirstDisplayListener();
	private View headerView;
	/** 主题*/
	String themeKey;
	
	/**
	 * Kept so showBanners and onDestroy can remove the pending auto-scroll post.
	 */
	private Runnable bannerRunnable;
	
	@Override
	protected void onDestroy() {
		// Removing the callback stops the runnable from re-posting itself and moving the pager
		// after the activity is gone.
		if (bannerRunnable != null) {
			handler.removeCallbacks(bannerRunnable);
		}
		super.onDestroy();
	}

	@Override
	public boolean isLoggedIn() {
		return StringUtils.isLoggedIn(this);
	}
	
	@Override
	public void finish() {
		// Every finish clears the static theme, including the early one in initData and the one
		// from setBikiniGroups.
		lastVisitedTheme = "";
		super.finish();
	}
	
	/** 点击参与时记录的主题, finish 时清空*/
	public static String lastVisitedTheme = "";
	
}
