/*
 * Shows one channel, received as a ThemeInfo extra, as a two-column pull-to-refresh video grid.
 * Above the grid sit a header (banner pager or image plus description, and two tabs) and a
 * floating copy of the tabs that fades in once the list is scrolled. RequestChannelDetailAsync
 * reports back through handler messages. On success the banner is rebuilt and the list for the tab
 * given in msg.arg1 is updated; on failure that tab's cached response is parsed from
 * SharedPreferences and replayed as a success. Pull-up sets the paging fields, and buildRequestUrl
 * consumes and clears them on the next request. initListeners issues the first request and reads
 * themeId and requestType, so initData must have run before it.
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
import com.wellabex.android.common.async.RequestChannelDetailAsync;
import com.wellabex.android.common.json.JsonParser;
import com.wellabex.android.common.json.RequestChannelDetailParser.RequestChannelDetailResult;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.manager.AnimateFirstDisplayListener;
import com.wellabex.android.model.ColumnBannerInfo;
import com.wellabex.android.model.ThemeInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.utils.CustomTagHandler;
import com.wellabex.android.utils.ImagePathUtils;
import com.wellabex.android.utils.PixelUtil;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.widget.TitleLinearLayout;
import com.wellabex.android.widget.pager.PageControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道详情页
 */
public class ChannelDetailActivity extends ActivityBase implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<HeaderGridView> {
	/**
	 * Static, so it lives beyond this instance. The join button sets it after opening the
	 * recording screen, and finish resets it to empty.
	 */
	public static String pendingJoinUrl = "";
	/**
	 * Set by the pull-down and pull-up handlers; both are cleared together when a success message
	 * is handled.
	 */
	boolean isRefreshing;
	boolean isLoadingMore;
	@InjectView(R.id.gv_channel)
	PullToRefreshHeaderGridView gv_channel;
	@InjectView(R.id.theme_float_hot)
	TextView theme_float_hot;
	@InjectView(R.id.theme_float_hotimg)
	ImageView theme_float_hotimg;
	@InjectView(R.id.theme_float_new)
	TextView theme_float_new;
	@InjectView(R.id.theme_float_newimg)
	ImageView theme_float_newimg;
	@InjectView(R.id.theme_show_top)
	LinearLayout theme_show_top;

	String themeId;
	String joinUrl;
	public static final String EXTRA_THEME = "KEY_THEME";
	private ThemeInfo theme;
	private HeaderGridView gridView;
	private ChoiceListAdapter adapter;
	private View headerView;
	private RelativeLayout bannerLayout;
	private PageControl pageControl;
	ViewPager bannerPager;
	private LinearLayout headerContainer;
	private ImageView headImage;
	private TextView headDescription;
	private TextView headNewTab;
	private ImageView headNewIcon;
	private TextView headHotTab;
	private ImageView headHotIcon;
	private DisplayImageOptions imageOptions;
	private String themeType;
	private String imageUrl;
	private String description;
	private String name;
	/**
	 * Passed to each async request and returned as msg.arg1, telling updateVideoList which list a
	 * response belongs to.
	 */
	private final int typeNew = 1;
	private final int typeHot = 2;
	private List<VideoInfo> newVideos = new ArrayList<VideoInfo>();
	private List<VideoInfo> hotVideos = new ArrayList<VideoInfo>();
	/**
	 * Selects the visible tab. It is also appended to the cache key, so the suffix true or false
	 * keeps the two tabs' caches apart.
	 */
	boolean isNewSelected = true;
	/**
	 * Each tab's cache is written at most once per activity instance; these flags are never set
	 * back to true.
	 */
	boolean needSaveNewCache = true;
	boolean needSaveHotCache = true;
	/**
	 * Paging inputs for buildRequestUrl. Pull-up fills them; every URL build resets them to empty.
	 */
	private String loadMoreFlag = "";
	/**
	 * Tab code sent to the server: "0" new and "1" hot, or "2" and "3" for the review channel (see
	 * switchTab).
	 */
	private String requestType = "0";
	private String lastKey = "";
	private String lastTime = "";
	private String lastId = "";
	private boolean isReviewChannel;
	/**
	 * The currently scheduled banner auto-advance task, kept so that it can be removed.
	 */
	private Runnable bannerLoop;

	@Override
	public int getLayoutId() {
		return R.layout.activity_channel_detail;
	}

	@Override
	public void initViews() {

		gridView = gv_channel.getRefreshableView();
		gridView.setNumColumns(2);
		headerView = View.inflate(this, R.layout.channel_detail_head, null);
		// The header scrolls with the grid and holds the banner, image, description and the inline
		// tabs.
		gridView.addHeaderView(headerView);
		bannerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
		pageControl = (PageControl) headerView.findViewById(R.id.page_control);
		bannerPager = (ViewPager) headerView.findViewById(R.id.vp_column);

		headImage = (ImageView) headerView.findViewById(R.id.theme_head_img);
		headDescription = (TextView) headerView.findViewById(R.id.theme_head_desciption);
		headNewTab = (TextView) headerView.findViewById(R.id.theme_head_new);
		headNewIcon = (ImageView) headerView.findViewById(R.id.theme_head_newimg);
		headHotTab = (TextView) headerView.findViewById(R.id.theme_head_hot);
		headHotIcon = (ImageView) headerView.findViewById(R.id.theme_head_hotimg);

	}

	@Override
	public void initData() {
		// finish() does not return, so this method returns right after it when the extra is
		// missing.
		if (getIntent() == null || getIntent().getParcelableExtra(EXTRA_THEME) == null) {
			finish();
			return;
		}
		theme = getIntent().getParcelableExtra(EXTRA_THEME);
		themeId = theme.getThemeId();
		themeType = theme.getType();
		imageUrl = theme.getImageUrl();
		description = theme.getDescription();
		joinUrl = theme.getJoinUrl();
		name = theme.getName();
		// Only a theme type equal to this exact label turns on the alternate tab texts and request
		// codes.
		isReviewChannel = "名师点评".equals(themeType);
		if (TextUtils.isEmpty(joinUrl)) {
			initTitle(themeType);
		} else {
			// The join button appears only when the theme carries a join URL.
			initTitleWithRightButton(themeType, 0, "参与", new TitleLinearLayout.onRightImageButtonClickListener() {
				@Override
				public void onRightButtonClick() {
					if (!isLoggedIn()) {
						startActivity(new Intent(ChannelDetailActivity.this, LoginWindows.class));
					} else {
						Intent intent = new Intent(ChannelDetailActivity.this, Transcribe640NativeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("flag", true);
						intent.putExtras(bundle);
						startActivity(intent);
						// Stored after starting the recording screen; it stays set until finish
						// clears it.
						pendingJoinUrl = joinUrl;
					}
				}
			});
		}
		// Images are cached on disk but not in memory. RGB_565 uses 2 bytes per pixel instead of
		// the 4 of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (isReviewChannel) {
			headNewTab.setText("已点评");
			headHotTab.setText("未点评");
			theme_float_new.setText("已点评");
			theme_float_hot.setText("未点评");
			// The default tab is new, so a review channel starts with code "2" rather than "0".
			requestType = "2";
		}
	}

	@Override
	public void initListeners() {
		headNewTab.setOnClickListener(this);
		headHotTab.setOnClickListener(this);
		theme_float_new.setOnClickListener(this);
		theme_float_hot.setOnClickListener(this);

		// The adapter starts on newVideos to match the default tab; later updates go through
		// setData.
		adapter = new ChoiceListAdapter(this, newVideos);
		gv_channel.setAdapter(adapter);
		gv_channel.setMode(PullToRefreshBase.Mode.BOTH);
		gv_channel.setOnRefreshListener(this);
		gv_channel.setOnScrollListener(new MyOnScrollListener());

		// Issues the first-page request for the default tab.
		requestData();
	}

	/**
	 * Created during field initialisation on the main thread, so messages and the banner loop run
	 * on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Failure falls back to the cache. loadCachedData posts a success message, so the
				// refresh flags are cleared when that message arrives.
				case R.id.async_request_fail:
				case R.id.async_request_net_error: // 加载缓存数据
					loadCachedData();
					if (gv_channel != null) {
						gv_channel.onRefreshComplete();
					}
					break;
				case R.id.async_request_success:
					final RequestChannelDetailResult result = (RequestChannelDetailResult) msg.obj;
					showBanner(result.getSecCovers());
					// arg1 is the tab that was captured when the request was made, not the tab
					// that is selected now.
					updateVideoList(result.getVideos(), msg.arg1);
					isLoadingMore = isRefreshing = false;
					if (gv_channel != null) {
						gv_channel.onRefreshComplete();
					}
					break;
				// The raw response in msg.obj is stored under a key built from themeId and the
				// currently selected tab. For example, themeId 12 on the new tab gives
				// "discover_cache_data12true".
				case R.id.save_cache_data:
					if (isNewSelected) {
						if (needSaveNewCache) {
							SharedPreferencesUtils.putValue(ChannelDetailActivity.this, "discover_cache_data" + themeId + isNewSelected, msg.obj);
							needSaveNewCache = false;
						}
					} else {
						if (needSaveHotCache) {
							SharedPreferencesUtils.putValue(ChannelDetailActivity.this, "discover_cache_data" + themeId + isNewSelected, msg.obj);
							needSaveHotCache = false;
						}
					}
					break;
			}
		}
	};

	private void showBanner(List<ColumnBannerInfo> banners) {
		// Drops any earlier loop first, so repeated successes never leave two loops advancing the
		// pager.
		handler.removeCallbacks(bannerLoop);
		if (null != banners && banners.size() > 0) {
			ColumnPagerAdapter adapter = new ColumnPagerAdapter(this, banners);
			bannerPager.setAdapter(adapter);
			if (banners.size() > 1) {
				// Starts at 100 times the banner count, for example item 300 for three banners;
				// the loop below only ever adds one to the current item.
				bannerPager.setCurrentItem(banners.size() * 100);
				pageControl.setDiameter(PixelUtil.dpToPx(5));
				pageControl.setGravity(Gravity.RIGHT);
				pageControl.setViewPager(bannerPager, banners.size());
				// Advances the banner every 4000 ms and reposts itself, so the loop runs for as
				// long as the handler has it queued; each successful response replaces the previous loop.
				bannerLoop = new Runnable() {
					@Override
					public void run() {
						bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
						handler.postDelayed(this, 4000);
					}
				};
				handler.postDelayed(bannerLoop, 4000);
			}
		} else {
			// With no banners the pager is hidden and the theme image and description are shown
			// instead; showHeader is reached only on this path.
			bannerPager.setVisibility(View.GONE);
			showHeader();
		}
	}

	private void updateVideoList(List<VideoInfo> videos, int type) {
		// videos must be non-null here, because size() is called on it unguarded.
		if (videos.size() == 0) {
			// An empty page after a pull keeps the current list and stops here; the handler clears
			// the refresh and load-more flags once this returns.
			if (isRefreshing || isLoadingMore) {
				ToastUtil.showText("没有更多数据");
				return;
			}
			// On a first load the empty list still falls through and replaces the tab's list.
			ToastUtil.showText("暂时没有数据");
		}
		if (type == typeNew) {
			if (isLoadingMore) {
				for (VideoInfo info : videos) {
					// contains relies on VideoInfo equality, so items already in the list are
					// skipped when a page is appended.
					if (!newVideos.contains(info)) {
						newVideos.add(info);
					}
				}
			} else {
				// The response list replaces the field's reference; the adapter receives it at the
				// end of this method.
				newVideos = videos;
			}
		} else if (type == typeHot) {
			if (isLoadingMore) {
				for (VideoInfo info : videos) {
					if (!hotVideos.contains(info)) {
						hotVideos.add(info);
					}
				}
			} else {
				hotVideos = videos;
			}
		}
		// The adapter is updated only if the response belongs to the visible tab. A hot response
		// arriving after the user switched to new updates hotVideos silently.
		if (type == (isNewSelected ? typeNew : typeHot)) {
			adapter.setData(isNewSelected ? newVideos : hotVideos);
		}
	}

	@Override
	public void onFirstLoad() {
	}

	@Override
	public void onRefreshHook() {
	}

	private void switchTab(boolean isNew) {
		isNewSelected = isNew;
		headNewIcon.setVisibility(isNewSelected ? View.VISIBLE : View.GONE);
		headHotIcon.setVisibility(isNewSelected ? View.GONE : View.VISIBLE);
		headNewTab.setSelected(isNewSelected);
		headNewTab.setTextColor(getResources().getColor(isNewSelected ? R.color.text_checked : R.color.text_white));
		headHotTab.setTextColor(getResources().getColor(isNewSelected ? R.color.text_white : R.color.text_checked));
		theme_float_newimg.setVisibility(isNewSelected ? View.VISIBLE : View.GONE);
		theme_float_hotimg.setVisibility(isNewSelected ? View.GONE : View.VISIBLE);
		theme_float_new.setTextColor(getResources().getColor(isNewSelected ? R.color.text_checked : R.color.text_white));
		theme_float_hot.setTextColor(getResources().getColor(isNewSelected ? R.color.text_white : R.color.text_checked));
		// The new tab maps to "0" ("2" on a review channel) and the hot tab to "1" ("3").
		requestType = isNewSelected ? (isReviewChannel ? "2" : "0") : (isReviewChannel ? "3" : "1");

		if (isNewSelected) {
			// A tab is fetched only while its list is empty; otherwise the list already held is
			// shown without a request.
			if (newVideos == null || newVideos.size() == 0) {
				requestData();
			} else {
				adapter.setData(newVideos);
			}

		} else {
			if (hotVideos == null || hotVideos.size() == 0) {
				requestData();
			} else {
				adapter.setData(hotVideos);
			}
		}
	}

	private void requestData() {
		// The tab type is fixed when the request starts, so the response is routed to the right
		// list even after a tab switch.
		new RequestChannelDetailAsync(handler, this, isNewSelected ? typeNew : typeHot).execute(buildRequestUrl());
	}

	private String buildRequestUrl() {
		// Placeholder order in the action URL: themeId, requestType, loadMoreFlag, lastId,
		// lastTime, lastKey.
		String format = StringUtils.format(ActionOfRequst.getActionUrl(ActionOfRequst.JsonAction.GET_CHANNEL_DETAIL), themeId, requestType, loadMoreFlag, lastId,
				lastTime, lastKey);
		// Clearing the paging fields makes the next request a first-page one unless pull-up sets
		// them again.
		lastId = "";
		lastKey = "";
		lastTime = "";
		loadMoreFlag = "";
		return format;
	}

	private ImageLoadingListener imageListener = new AnimateFirstDisplayListener();

	private void showHeader() {
		ImageLoader.getInstance().displayImage(ImagePathUtils.getImagePath(imageUrl, 0.8f, 0), headImage, imageOptions, imageListener);
		final String des = "<html>" + description + "</html>";
		// The description is wrapped in html tags and has every #review# marker removed before it
		// is rendered.
		String string = des.contains("#review#") ? des.replace("#review#", "") : des;
		headDescription.setText(Html.fromHtml(string, null, new CustomTagHandler(this, new CustomTagHandler.ClickableSpanListener() {
			@Override
			public void onSpanClick(View view, String url) {
				if (!(url.startsWith("http://") || url.startsWith("https://"))) {
					url = "http://" + url;
				}
				Intent intent = new Intent(ChannelDetailActivity.this, WebActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		})));
		headDescription.setClickable(true);
		// LinkMovementMethod is what lets the clickable spans receive taps.
		headDescription.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		isRefreshing = true;
		// Pull-down always asks for the first page; isLoadingMore is left unchanged.
		loadMoreFlag = "";
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		if (isNewSelected) {
			// With nothing to page from, the refresh indicator is stopped and no request is made.
			if (newVideos.size() < 1) {
				gv_channel.onRefreshComplete();
				return;
			}
			// The last item's key, time and id form the cursor for the next page.
			lastKey = newVideos.get(newVideos.size() - 1).getKey();
			lastTime = "" + newVideos.get(newVideos.size() - 1).getTime();
			lastId = newVideos.get(newVideos.size() - 1).getVideoId();
		} else {
			if (hotVideos.size() < 1) {
				gv_channel.onRefreshComplete();
				return;
			}
			lastKey = hotVideos.get(hotVideos.size() - 1).getKey();
			lastTime = "" + hotVideos.get(hotVideos.size() - 1).getTime();
			lastId = hotVideos.get(hotVideos.size() - 1).getVideoId();
		}
		// "1" marks the request as load-more. buildRequestUrl clears it again once the URL is
		// built.
		loadMoreFlag = "1";
		isLoadingMore = true;
		requestData();
	}

	final void loadCachedData() {
		try {
			// Reads the current tab's cache, with "" as the default when nothing has been saved.
			String value = (String) SharedPreferencesUtils.getValue(this, "discover_cache_data" + themeId + isNewSelected, "");
			RequestChannelDetailResult result = (RequestChannelDetailResult) JsonParser.parseJson(value,
					ActionOfRequst.JsonAction.REQUEST_CHANNEL_DETAIL_DATA);

			Message msg = Message.obtain();
			msg.what = R.id.async_request_success;
			msg.obj = result;
			// The cached data is routed to the tab that is selected when the cache is read.
			msg.arg1 = isNewSelected ? typeNew : typeHot;
			// Any exception from reading, casting or parsing the cache is caught and printed,
			// leaving the list as it was.
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The header tabs and the floating tabs share the same ids in this switch and lead to
			// the same switchTab call.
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

	@Override
	public boolean isLoggedIn() {
		return StringUtils.isLogin(this);
	}

	@Override
	public void finish() {
		// Clears the static join URL on every finish, including the early finish in initData.
		pendingJoinUrl = "";
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the banner loop, which would otherwise keep reposting itself to this handler after
		// destroy.
		handler.removeCallbacks(bannerLoop);
		super.onDestroy();
	}

	class MyOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * True after a fade-out has started and false after a fade-in. Each fade starts only when
		 * this flips, so scrolling does not restart it on every callback.
		 */
		boolean topVisible = false;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Pull-up is allowed only when the items overflow the visible area; otherwise only
			// pull-down is offered.
			if (totalItemCount > visibleItemCount) { // 如果不够一屏就不进行上拉更新
				gv_channel.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				gv_channel.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// Once the first visible position reaches 2, the floating tab bar fades in.
			if (firstVisibleItem >= 2) {
				// 显示浮动栏
				theme_show_top.setVisibility(View.VISIBLE);
				AlphaAnimation alphaAnimation = CreateAnimationUtils.createAlphaAnimation(0f, 1f, 200, 0);
				if (topVisible) {
					theme_show_top.clearAnimation();
					theme_show_top.startAnimation(alphaAnimation);
					topVisible = false;
				}
			} else {
				AlphaAnimation alphaAnimation = CreateAnimationUtils.createAlphaAnimation(1f, 0f, 200, 0);
				// Fill-after keeps the bar transparent after the fade, because its visibility is
				// never set back to GONE.
				alphaAnimation.setFillAfter(true);
				if (!topVisible) {
					theme_show_top.clearAnimation();
					theme_show_top.startAnimation(alphaAnimation);
					topVisible = true;
				}
			}
		}
	}
}
