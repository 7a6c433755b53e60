/*
 * Shows a pull-to-refresh list of videos loaded from the /video/dynamic endpoint and keeps it in
 * step with login and video change events. initData sets the user id and calls requestData. Header
 * refresh and footer load first set upType and a cursor taken from the first or last video, and
 * onFinish resets those flags. updateVideoList merges each page into videoList, the one list the
 * adapter shows, by prepending, appending or replacing it. Scroll callbacks drive an
 * ExposureTracker whose select and deselect callbacks start and stop inline playback, and
 * ObserverRegistry delivers updates under the key FriendsNewsAcitivity.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ShareHelper;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.FriendsNewsAdapter;
import com.wellabex.android.adpater.FriendsNewsAdapter.ShareListener;
import com.wellabex.android.adpater.visibility.ExposureTracker;
import com.wellabex.android.adpater.visibility.ItemVisibilityListener;
import com.wellabex.android.adpater.visibility.ListViewAccessor;
import com.wellabex.android.adpater.holder.FriendsNewsListHolder;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.DynamicRequest;
import com.wellabex.android.http.model.result.VideoListRO;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.views.popup.SharePopupWindow;
import com.wellabex.android.widget.EmptyView;
import com.wellabex.android.widget.TitleLinearLayout.DraftListener;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;
import com.wellabex.android.widget.refreshlayout.RefreshLayout.RefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FriendsNewsAcitivity extends BaseLoginShareActivity implements OnScrollListener,
		ShareListener, ItemVisibilityListener , RefreshListener, Observer {

	/**
	 * Message code that refreshHandler answers by handing videoList to the adapter.
	 */
	private static final int MSG_REFRESH = 257;

	@InjectView(R.id.lv_explore_friends_list)
	ListView list_view;

	@InjectView(R.id.refreshLayout)
	RefreshLayout refreshLayout;

	@InjectView(R.id.empty_text)
	EmptyView empty_text;

	@InjectView(R.id.titlebar_common)
	LinearLayout titlebar_common;

	@InjectView(R.id.tv_empty)
	View tv_empty;

	/**
	 * Child index, among the list's visible views, of the last visible one. It is set in onScroll
	 * and read when scrolling stops.
	 */
	private int lastVisibleIndex;

	private FriendsNewsAdapter videoAdapter;

	private final int defaultRequestType = 1;

	/**
	 * 0 for a plain load, 1 for header refresh, 2 for footer load; it is sent with the request and
	 * reset to 0 in onFinish.
	 */
	private int upType = 0;
	private String userId = "";
	/**
	 * Paging cursor: the time and id of the first video on header refresh or the last on footer
	 * load, nulled right after each request is issued.
	 */
	private String lastTime;
	private String lastVideoId;
	private boolean isHeaderRefreshing; // 是否在下拉刷新
	private boolean isFooterLoading; // 是否在加载更多

	/**
	 * The single list shared with the adapter; loads, observer events and login changes edit it in
	 * place and then pass it to setItems.
	 */
	private List<Video> videoList = new ArrayList<>();

	/**
	 * Static, so the latest scroll state is shared by every instance of this activity.
	 */
	public static int scrollState;

	public ExposureTracker listAdapter;

	/**
	 * Observer updates change videoList directly but refresh the adapter later, through a message
	 * on this handler's looper.
	 */
	private Handler refreshHandler = new Handler()

	{
		@Override
		public void handleMessage (Message msg)

		{
			switch (msg.what) {
				case MSG_REFRESH:
					videoAdapter.setItems(videoList);
					break;
			}
		}
	};

	@Override
	public int getLayoutId ()

	{
		return R.layout.activity_friendsnews;
	}

	@Override
	public void initViews ()

	{

		// Removed under the same key in onDestroy, so update only receives events while the
		// activity exists.
		ObserverRegistry.getInstance().registerObserver("FriendsNewsAcitivity",
				this);

		// The right title button opens AddMyFocusActivity only when requireLogin returns true.
		// onActivityResult reloads when that screen returns RESULT_OK.
		setRightImageTitle("动态", R.drawable.btn_news_add, 20, 20, "", new DraftListener() {
			@Override
			public void onDraft ()

			{
				if (requireLogin()) {
					Intent intent = new Intent(FriendsNewsAcitivity.this,
							AddMyFocusActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});

		videoAdapter = new FriendsNewsAdapter(this, videoList);
		videoAdapter.setListener(this);

		refreshLayout.setHeaderColorSchemeResources(R.color.main_theme_color,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		refreshLayout.setFooterColorSchemeResources(R.color.main_theme_color,
				android.R.color.holo_purple, android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);

		// Footer swipe starts disabled; onScrollStateChanged turns it on only once the list rests
		// at its bottom.
		refreshLayout.setEnableSwipeFooter(false);
		tv_empty.setVisibility(View.GONE);

		empty_text.setTargetView(refreshLayout);
		// requestData is passed by name as a string, so renaming that method means changing this
		// string too.
		empty_text.bindClickMethod(this, "requestData");

	}

	@Override
	public void initData ()

	{

		// Also reached from onLoginSuccess, so the request carries the id of the user now logged
		// in.
		userId = getCurrentUser().getUserid();
		request.setUserId(userId);
		requestData();
	}

	@Override
	public void initListeners ()

	{
		// The tracker wraps the list view and reports item visibility back to this activity as its
		// ItemVisibilityListener.
		listAdapter = new ExposureTracker(new ListViewAccessor(list_view), this);
		list_view.setAdapter(videoAdapter);
		list_view.setOnScrollListener(this);
		refreshLayout.setOnRefreshListener(this);

	}

	private void updateVideoList (List<Video> videoNormalList)

	{
		// An empty page during refresh or load-more shows a toast and leaves the list unchanged.
		// On a plain load it shows a toast and still empties the list below.
		if (0 == videoNormalList.size()) {
			if (isHeaderRefreshing || isFooterLoading) {
				ToastUtil.postText("没有更多数据");
				return;
			} else {
				ToastUtil.postText("暂时没有数据");
			}
		}

		if (isHeaderRefreshing) {
			// Walks the page backwards and inserts each video at index 0, so the page keeps its
			// order at the top: page [A, B] over [C] gives [B, C], then [A, B, C]. Videos already
			// present, by equals, are skipped. Above maxVideoCount entries, the one at index
			// maxVideoCount is dropped first.
			for (int i = videoNormalList.size() - 1; i >= 0; i--) {
				Video video = videoNormalList.get(i);
				if (!videoList.contains(video)) {
					if (videoList.size() <= maxVideoCount) {
						videoList.add(0, video);
					} else {
						videoList.remove(maxVideoCount);
						videoList.add(0, video);
					}
				}
			}
		} else if (isFooterLoading) {
			// Appends in page order; above the same limit, the front entry is removed to make
			// room.
			for (Video video : videoNormalList) {
				if (!videoList.contains(video)) {
					if (videoList.size() <= maxVideoCount) {
						videoList.add(video);
					} else {
						videoList.remove(0);
						videoList.add(video);
					}
				}
			}
		} else {
			// A plain load (first load, reload or empty-view retry) replaces the whole list.
			videoList.clear();
			videoList.addAll(videoNormalList);
		}

		videoAdapter.setItems(videoList);
	}

	DynamicRequest request = new DynamicRequest();

	/**
	 * Copies the cursor and upType into the shared request, issues the GET and clears the cursor
	 * at once. The load flags stay set until onFinish.
	 */
	private void requestData ()

	{

		request.setTime(lastTime);
		request.setVideoId(lastVideoId);
		request.setUpType(upType);

		// The loading state appears only when nothing is listed; with items present, only the
		// refresh spinners show progress.
		if (videoList.size() == 0) empty_text.showLoading();

		HttpClient.get("/video/dynamic").params(request).responseType(VideoListRO.class).build().execute(new HttpCallback() {
			@Override
			protected void onSuccess (Object result)

			{
				VideoListRO videolistRO = (VideoListRO) result;
				// This local hides the field; the outer list is reached as
				// FriendsNewsAcitivity.this.videoList below.
				List<Video> videoList = videolistRO.getData();
				updateVideoList(videoList);
				// tv_empty shows only while the merged list is still empty, for example after a
				// plain load with no videos.
				tv_empty.setVisibility(FriendsNewsAcitivity.this.videoList.size() == 0 ? View.VISIBLE : View.GONE);
				empty_text.hideEmpty();
			}

			@Override
			protected void showError (HttpException exception)

			{
				exception.show();
				// With items on screen the list stays and only exception.show reports the error;
				// with none, the empty view switches to its error state.
				if (videoList.size() != 0) {
					empty_text.hideEmpty();
				} else {
					empty_text.showError();
				}
			}

			@Override
			public void onFinish ()

			{
				// Resetting upType and both flags makes any later requestData without a refresh
				// gesture take the plain-load path in updateVideoList.
				refreshLayout.setHeaderRefreshing(false);
				refreshLayout.setFooterRefreshing(false);
				upType = 0;
				isHeaderRefreshing = isFooterLoading = false;
			}

			@Override
			protected boolean isCancelled ()

			{
				// Results are treated as cancelled once the activity is marked destroyed.
				return destroyed;
			}
		});

		// Safe to clear here because the values were already copied into request above.
		lastTime = lastVideoId = null;
	}

	@Override
	public void onShare (Video item)

	{

		SharePopupWindow share = new SharePopupWindow(FriendsNewsAcitivity.this, 2, ShareHelper.buildVideoShare(this, item));
		share.setAccountId(getCurrentUser().getUserid()); // 分享人
		share.setVideoId(item.getVideoid());

	}

	@Override
	public void onHeaderRefresh ()

	{
		// Header refresh is anchored at the first item with upType 1. With an empty list no cursor
		// is set, so the request carries nulls.
		upType = 1;
		if (videoList.size() > 0) {
			lastTime = videoList.get(0).getOnmstime();
			lastVideoId = videoList.get(0).getVideoid();
		}
		isHeaderRefreshing = true;
		requestData();

	}

	@Override
	public void onFooterLoad ()

	{
		// Footer load is anchored at the last item with upType 2.
		upType = 2;
		isFooterLoading = true;
		if (videoList.size() > 0) {
			lastTime = videoList.get(videoList.size() - 1).getOnmstime();
			lastVideoId = videoList.get(videoList.size() - 1).getVideoid();
		}
		requestData();
	}

	@Override
	public void onScrollStateChanged (AbsListView view, int scrollState)

	{
		// When scrolling stops, footer swipe is enabled only if the adapter's last item is visible
		// and its view ends within the list height plus 6. For a 1200-pixel list, a bottom of up
		// to 1206 qualifies.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			refreshLayout.setEnableSwipeFooter(false);
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				View lastChildView = view.getChildAt(lastVisibleIndex);
				// A missing child counts as bottom 0, which always passes the height check.
				int lastChildBottom = lastChildView != null ? lastChildView.getBottom() : 0;
				if (lastChildBottom <= list_view.getHeight() + 6) {
					refreshLayout.setEnableSwipeFooter(true);
				}
			}

			// The tracker is scheduled only in the idle state; other states are just recorded
			// below.
			listAdapter.scheduleSnap(500);
		}

		// this.scrollState names the static field, which onScroll passes to the tracker.
		this.scrollState = scrollState;

	}

	@Override
	public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) // listview的三个参数，firstVisibleItem表示第一个可见项的序号，visibleItemCount表示可见项的数量，totalItemCount
	{
		this.lastVisibleIndex = visibleItemCount - 1;

		listAdapter.snapToPosition(scrollState);

	}

	// 播放视频
	@Override
	public void onItemSelected (View view, int position)

	{
		// The holder is kept so that onPause and the back key can reach its player.
		currentHolder = (FriendsNewsListHolder) view.getTag();
		boolean auto_play = (Boolean) (SharedPreferencesUtils.getValue(this, "isautoplay", false));
		boolean isWIFI = (Boolean) (SharedPreferencesUtils.getValue(this, "iswifi", true));
		// Playback starts only when isautoplay is true and iswifi is false; with the defaults
		// (false and true), nothing plays.
		if (auto_play & !isWIFI)
		 {
			currentHolder.playInlineVideo();
		}
	}

	@Override
	public void onItemDeselected (View view, int position)

	{
		((FriendsNewsListHolder) view.getTag()).stopInlineVideo();

	}

	public FriendsNewsListHolder currentHolder = null;

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)

	{

		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK)

		{
			// Back is consumed when the player handles it; otherwise it is forwarded to the parent
			// activity's onKeyDown.
			if (currentHolder != null && FriendsNewsListHolder.videoPlayer != null && FriendsNewsListHolder.videoPlayer.onBackPressed()) {
				return true;
			}

			handled = getParent().onKeyDown(keyCode, event);

		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public void onLoginSuccess ()

	{
		// The previous user's items are cleared before initData reloads with the new user id.
		videoList.clear();
		videoAdapter.setItems(videoList);
		initData();
	}

	@Override
	public void onThemeChanged ()

	{

	}

	@Override
	protected void onPause ()

	{
		super.onPause();
		if (currentHolder != null) {
			currentHolder.stopInlineVideo();
		}
		org.song.videoplayer.MMWWMWMMWMWWMWMW.WWMMWWWWMWMMWMMW();
	}

	private boolean needsReload = false;

	@Override
	protected void onResume ()

	{
		super.onResume();
		// Without a network the list is emptied. With one, a reload flagged by update runs once
		// and the flag is cleared.
		if (!isNetworkConnected()) {
			videoList.clear();
			videoAdapter.setItems(videoList);
		} else {
			if (needsReload) {
				requestData();
				needsReload = false;
			}
		}

	}

	/**
	 * 用户登陆成功 视频点赞 更新列表
	 */
	@Override
	public void update (Observable observable, Object data)

	{
		// A UserInfo event only flags a reload for the next onResume. A Video event replaces each
		// equal entry in place, and a Map event removes the value under the key videoInfo. The
		// last two refresh the adapter through refreshHandler.
		if (observable instanceof ObserverRegistry && data instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) data;
			needsReload = true;
		} else if (observable instanceof ObserverRegistry && data instanceof Video) {
			Video videoInfo = (Video) data;
			int i = 0;

			for (Video video : videoList) {
				if (video.equals(videoInfo)) {
					videoList.set(i, videoInfo);
				}
				i++;
			}
			refreshHandler.sendEmptyMessage(MSG_REFRESH);
		} else if (observable instanceof ObserverRegistry && data instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Video> vidoMap = (Map<String, Video>) data;
			videoList.remove(vidoMap.get("videoInfo"));
			refreshHandler.sendEmptyMessage(MSG_REFRESH);
		}
	}

	@Override
	protected void onDestroy ()

	{
		super.onDestroy();
		ObserverRegistry.getInstance().unregisterObserver("FriendsNewsAcitivity",
				this);

	}

	/**
	 * Size bound for the paging merges; because of the checks there, the list can reach one entry
	 * more than this.
	 */
	private final int maxVideoCount = 1000;

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)

	{
		// Any RESULT_OK reloads, whatever the requestCode. With no cursor and no flags set, it is
		// a plain load that replaces the list.
		if (resultCode == RESULT_OK) {
			requestData();
		}
	}
}
