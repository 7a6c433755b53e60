/*
 * Shows one user's home page: a blurred header with profile data and counters, three tabs sharing
 * one pull-to-refresh list, follow and block actions, and a header that moves and fades as the
 * list scrolls. initViews reads the target user and measures the header, initData builds the
 * adapters and starts loadHomePage, and initListeners needs the adapter that initData created.
 * loadHomePage replaces videos, focusUsers and fansUsers with the server's data. onPullUpToRefresh
 * asks requestPage for the next page of the current tab and appends only items not already held.
 * Follow changes are broadcast through ObserverRegistry and come back through update, which
 * reloads the page when they concern the shown user.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.helper.StatusBarHelper;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ImagePathUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.ViewTransformUtils;
import com.wellabex.android.adpater.HomePageVideoAdapter;
import com.wellabex.android.adpater.MyHomeAttentionFansAdapter;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Users;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UsersRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.model.result.UserHomeRO;
import com.wellabex.android.http.model.result.data.UserHomeObject;
import com.wellabex.android.views.PullToRefreshListViewXD;
import com.wellabex.android.views.popup.DeleteCommentPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyHomePageActivity extends BaseLoginShareActivity implements
		ObservableScrollViewCallbacks,
		PullToRefreshBase.OnRefreshListener2<ObservableListView>,
		MyHomeAttentionFansAdapter.FocusListener, Observer {

	/**
	 * These fields are filled by MyHomePageActivity$$ViewInjector.inject and set to null again by
	 * its reset.
	 */
	@InjectView(R.id.iv_head_myhome)
	ImageView ivHeadMyhome;
	@InjectView(R.id.iv_vip_mark)
	View iv_vip_mark;
	@InjectView(R.id.linear_x)
	RelativeLayout linearX;
	@InjectView(R.id.list_bg)
	View listBg;
	@InjectView(R.id.overlay)
	View overlay;
	@InjectView(R.id.lv_pulltorefresh)
	PullToRefreshListViewXD lvPulltorefresh;
	@InjectView(R.id.tv_myhomepage_description)
	TextView tvMyhomepageDescription;
	@InjectView(R.id.rl_myhomepage_menu)
	RelativeLayout rlMyhomepageMenu;
	@InjectView(R.id.ll_myhomepage_menu)
	LinearLayout llMyhomepageMenu;
	@InjectView(R.id.iv_myhomepage_avatar)
	ImageView ivMyhomepageAvatar;
	@InjectView(R.id.tv_myhomepage_nickname)
	TextView tvMyhomepageNickname;
	@InjectView(R.id.tv_titlebar_nickname)
	TextView tvTitlebarNickname;
	@InjectView(R.id.iv_myhomepage_item_sex)
	ImageView ivMyhomepageItemSex;
	@InjectView(R.id.relativeLayout1)
	RelativeLayout relativeLayout1;
	@InjectView(R.id.iv_mylevel)
	ImageView ivMylevel;
	@InjectView(R.id.iv_rank)
	ImageView ivRank;
	@InjectView(R.id.tv_rank)
	TextView tvRank;
	@InjectView(R.id.btn_focus)
	Button btnFocus;
	@InjectView(R.id.bg_for_data)
	View bgForData;
	@InjectView(R.id.tv_works)
	TextView tvWorks;
	@InjectView(R.id.cursor_works)
	View cursorWorks;
	@InjectView(R.id.rl_works)
	RelativeLayout rlWorks;
	@InjectView(R.id.tv_attention)
	TextView tvAttention;
	@InjectView(R.id.cursor_attention)
	View cursorAttention;
	@InjectView(R.id.rl_attention)
	RelativeLayout rlAttention;
	@InjectView(R.id.tv_fans)
	TextView tvFans;
	@InjectView(R.id.cursor_fans)
	View cursorFans;
	@InjectView(R.id.rl_fans)
	RelativeLayout rlFans;
	@InjectView(R.id.rl_meum)
	RelativeLayout rlMeum;
	@InjectView(R.id.btn_myhome_more)
	ImageView btnMyhomeMore;
	@InjectView(R.id.rl_titlebar)
	RelativeLayout rlTitlebar;
	@InjectView(R.id.tv_without_myhome)
	TextView tvWithoutMyhome;
	@InjectView(R.id.iv_myhomepage_back)
	LinearLayout ivMyhomepageBack;
	@InjectView(R.id.activity_myhomepage)
	RelativeLayout activityMyhomepage;

	/**
	 * One adapter serves both the attention tab and the fans tab. It is switched between them by
	 * passing a list together with CHECKED_ATTENTION or CHECKED_FANS.
	 */
	private MyHomeAttentionFansAdapter attentionFansAdapter;
	private HomePageVideoAdapter videoAdapter;
	/**
	 * This is the id of the user whose page is shown, taken from the "toUserId" intent extra. It
	 * is compared with the logged-in user's id to decide isSelf.
	 */
	private String toUserId = "";
	private List<Video> videos = new ArrayList<>();
	private List<Users> focusUsers = new ArrayList<>();
	private List<Users> fansUsers = new ArrayList<>();
	/**
	 * The tab numbers are 1 for works, 2 for attention and 3 for fans. The same number is sent as
	 * the request's loadType when paging.
	 */
	private int currentTab = 1;
	private UserHomeObject homeData;
	private Users user;
	private boolean isSelf = false;
	/**
	 * isBlack is read from the server only when viewing another user. It is flipped locally after
	 * each successful block request.
	 */
	private boolean isBlack;
	/**
	 * update sets this flag when isSelf is true. Nothing in this class clears it, so once set,
	 * every later onResume reloads the page.
	 */
	private boolean needReload = false;
	private StatusBarHelper statusBarHelper;

	/**
	 * The status bar flags are set while the layout id is requested. setStatusBarColor(0) gives a
	 * fully transparent bar behind the full-screen header.
	 */
	@Override
	public int getLayoutId() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		statusBarHelper = new StatusBarHelper(this);
		statusBarHelper.setTranslucent(true);
		statusBarHelper.setFullScreen(true);
		statusBarHelper.setStatusBarColor(0);
		return R.layout.activity_myhomepage;
	}

	@Override
	public void initViews() {
		// The key must match the one passed to unregisterObserver in onDestroy, or the registry
		// keeps a reference to this activity.
		ObserverRegistry.getInstance().registerObserver(
				"UserHomeObjectActivity", this);
		lvPulltorefresh.setEmptyView(tvWithoutMyhome);
		final View headerView = new View(this);
		// Posting waits until rlMeum has been laid out; measured heights read directly in
		// initViews would still be 0.
		rlMeum.post(new Runnable() {
			@Override
			public void run() {
				// menuOffset starts at -1, so this measurement runs once. Until it runs,
				// onScrollChanged works with menuOffset -1 and headerHeight 0.
				if (menuOffset == -1) {
					// menuOffset is the full height of the menu block. listBg is pushed down by
					// this amount, and the blank list header gets the same height, so the first
					// row starts just below the menu.
					menuOffset = rlMeum.getMeasuredHeight();
					ViewTransformUtils.setViewTranslationY(listBg,
							Math.max(0, menuOffset));
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, menuOffset);
					headerView.setLayoutParams(params);
					headerView.setClickable(true);
					// headerHeight is 80% of the title bar height plus the menu height. For
					// example, a 100px title bar and a 60px menu give 80 + 60 = 140.
					// onScrollChanged uses it to bound how far the header may move.
					headerHeight = (int) (rlTitlebar.getMeasuredHeight() * 0.8f)
							+ findViewById(R.id.rl_myhomepage_menu).getMeasuredHeight();
					// From KitKat on, the translucent status bar overlaps the content, so the menu
					// and the title bar get top padding. headerHeight grows by the same amount to
					// keep the scroll limits aligned.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						llMyhomepageMenu.setPadding(0, getResources().getDimensionPixelSize(R.dimen.title_bar_height_padding_top), 0, 0);
						rlTitlebar.setPadding(0, getResources().getDimensionPixelSize(R.dimen.title_bar_height_padding_top), 0, 0);
						headerHeight += getResources().getDimensionPixelSize(R.dimen.title_bar_height_padding_top);
					}
				}
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			// The caller must supply the "toUserId" extra, because toUserId.equals below and every
			// later request rely on it being non-null.
			toUserId = intent.getStringExtra("toUserId");
			// isSelf stays false unless isNetworkConnected() is true and the current user's id
			// equals toUserId.
			if (isNetworkConnected()) {
				String userid = getCurrentUser().getUserid();
				if (toUserId.equals(userid)) {
					isSelf = true;
				}
			}
		}
		// Paging by pull-up starts disabled. loadHomePage and switchTab enable it only when the
		// shown list holds more than 15 items.
		lvPulltorefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		lvPulltorefresh.setOnRefreshListener(this);
		ObservableListView listView = lvPulltorefresh.getRefreshableView();
		listView.setScrollViewCallbacks(this);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The blank header view reserves the space under the header block, so list rows scroll up
		// over it. Its height is set in the posted runnable above.
		listView.addHeaderView(headerView);
		listView.setAdapter(videoAdapter);
	}

	/**
	 * Both adapters start on the still-empty lists. attentionFansAdapter receives isSelf as
	 * initViews computed it, so initViews must run before this.
	 */
	@Override
	public void initData() {
		videoAdapter = new HomePageVideoAdapter(this, videos);
		attentionFansAdapter = new MyHomeAttentionFansAdapter(this, focusUsers,
				fansUsers, isSelf);
		lvPulltorefresh.setAdapter(videoAdapter);
		loadHomePage();
	}

	/**
	 * userId is added only when isNetworkConnected() is true; the request otherwise carries only
	 * toUserId.
	 */
	private void loadHomePage() {
		UsersRequest request = new UsersRequest();
		request.setToUserId(toUserId);
		if (isNetworkConnected()) {
			request.setUserId(getCurrentUser().getUserid());
		}
		HttpClient.create("/users/homePage")
				.params(request)
				.responseType(UserHomeRO.class)
				.build()
				.execute(
						new HttpCallback() {
							// Ties the callback to the activity's destroyed flag.
							@Override
							protected boolean isCancelled() {
								return destroyed;
							}

							@Override
							protected void onSuccess(Object o) {
								UserHomeRO result = (UserHomeRO) o;
								homeData = result.getData();
								// bindUserInfo runs first so that user is set before the list
								// fields are replaced.
								bindUserInfo();
								// The three fields now point to the server's lists. Only the
								// current tab's adapter is refreshed here; the other tabs pick up
								// their new lists when switchTab hands them over.
								videos = homeData.getUserVideoData();
								focusUsers = homeData.getFocusUserData();
								fansUsers = homeData.getFansUserData();
								switch (currentTab) {
									case 1:
										videoAdapter.setVideos(videos);
										// For example, 16 videos enable PULL_FROM_END, while 15 or
										// fewer disable it. Only the works tab updates the mode
										// here.
										if (videos.size() > 15) {
											lvPulltorefresh
													.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
										} else {
											lvPulltorefresh
													.setMode(PullToRefreshBase.Mode.DISABLED);
										}
										break;
									case 2:
										attentionFansAdapter
												.setListAndInvalidate(
														focusUsers,
														MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_ATTENTION);
										break;
									case 3:
										attentionFansAdapter
												.setListAndInvalidate(
														fansUsers,
														MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_FANS);
										break;
								}
							}

							@Override
							protected void showError(HttpException exception) {
								// Without homeData the page has nothing to show, so an error
								// closes it.
								exception.show();
								finish();
							}
						});
	}

	@Override
	public void initListeners() {
		// This needs attentionFansAdapter, which is created in initData.
		attentionFansAdapter.setFocusListener(this);
	}

	/**
	 * This is the header height in pixels, computed once in initViews' posted runnable.
	 */
	private int headerHeight;

	/**
	 * The more button and the focus button are made visible only on another user's page, and
	 * isBlack is read only there. On the user's own page both buttons keep their layout
	 * visibility.
	 */
	private void bindUserInfo() {
		if (!isSelf) {
			btnMyhomeMore.setVisibility(View.VISIBLE);
			btnFocus.setVisibility(View.VISIBLE);
			isBlack = homeData.getUsers().getIsblack();
		}
		user = homeData.getUsers();
		tvMyhomepageDescription.setText(user.getUserInfo()
				.getMydescription());
		tvMyhomepageNickname.setText(user.getNickname());
		tvTitlebarNickname.setText(user.getNickname());
		tvWorks.setText(String.valueOf(user.getUserInfo()
				.getVideos()));
		tvAttention.setText(String.valueOf(user.getUserInfo()
				.getFocus()));
		tvFans.setText(String
				.valueOf(user.getUserInfo().getFans()));

		// All three counters get the same animation, with the last argument stepped 0, 120 and 240
		// to stagger them. The pivot is each view's measured centre, which is 0 while the view is
		// unmeasured.
		ScaleAnimation works = CreateAnimationUtils.createScaleAnimation(0, 1, 0, 1, tvWorks.getMeasuredWidth() / 2, tvWorks.getMeasuredHeight() / 2, 500, 0);
		ScaleAnimation attention = CreateAnimationUtils.createScaleAnimation(0, 1, 0, 1, tvAttention.getMeasuredWidth() / 2, tvAttention.getMeasuredHeight() / 2, 500, 120);
		ScaleAnimation fans = CreateAnimationUtils.createScaleAnimation(0, 1, 0, 1, tvFans.getMeasuredWidth() / 2, tvFans.getMeasuredHeight() / 2, 500, 240);
		tvWorks.startAnimation(works);
		tvAttention.startAnimation(attention);
		tvFans.startAnimation(fans);

		ImageLoader.getInstance().displayImage(
				user.getUserLevel().getLevelimg(), ivMylevel);
		ImageLoader.getInstance().displayImage(
				user.getUserTitle().getTitleimg(), ivRank);
		tvRank.setText(user.getUserTitle().getTitlename());

		// The header background is the avatar image passed through ImagePathUtils.blur with 26 and
		// 16.
		ImageLoader.getInstance()
				.displayImage(
						ImagePathUtils.blur(user.getHeadportrait(), 26, 16),
						ivHeadMyhome, ImageOptions.getInstance().defaultOptions());
		iv_vip_mark.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
		ImageLoader.getInstance().displayImage(user.getHeadportrait(),
				ivMyhomepageAvatar, ImageOptions.getInstance().circleOptions());
		// getSex() false selects the male icon, and true selects the female icon.
		ivMyhomepageItemSex
				.setBackgroundResource(user.getSex() == false ? R.mipmap.male : R.mipmap.female);
		// initDrawables reads user to style the focus button, so user must be assigned first, as
		// it is above.
		initDrawables();
	}

	/**
	 * baseScroll is the scroll position treated as zero for the current tab, and scrollInited
	 * records that it has been captured. switchTab resets both.
	 */
	private int baseScroll;
	private int menuOffset = -1;
	private boolean scrollInited = false;

	/**
	 * After a switch, baseScroll is 0 and scrollInited is false, so the next onScrollChanged takes
	 * its scrollY as the new origin. All cursors are hidden and the chosen tab's cursor is shown.
	 * A tab other than 1, 2 or 3 gives count 0, leaves the adapter unchanged and disables paging.
	 */
	public void switchTab(int tab) {
		int count;
		currentTab = tab;
		baseScroll = 0;
		scrollInited = false;
		cursorWorks.setVisibility(View.INVISIBLE);
		cursorAttention.setVisibility(View.INVISIBLE);
		cursorFans.setVisibility(View.INVISIBLE);
		switch (tab) {
			case 1:
				count = videos.size();
				cursorWorks.setVisibility(View.VISIBLE);
				lvPulltorefresh.setAdapter(videoAdapter);
				break;
			case 2:
				count = focusUsers.size();
				cursorAttention.setVisibility(View.VISIBLE);
				attentionFansAdapter
						.setList(focusUsers,
								MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_ATTENTION);
				lvPulltorefresh.setAdapter(attentionFansAdapter);
				break;
			case 3:
				count = fansUsers.size();
				cursorFans.setVisibility(View.VISIBLE);
				attentionFansAdapter
						.setList(fansUsers,
								MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_FANS);
				lvPulltorefresh.setAdapter(attentionFansAdapter);
				break;
			default:
				count = 0;
		}
		//设置是否可以上拉
		if (count > 15) {
			// For example, 20 fans enable pull-up, while 15 disable it.
			lvPulltorefresh
					.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			lvPulltorefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		// Ends any refresh indicator still running from the previous tab.
		lvPulltorefresh.onRefreshComplete();
	}

	/**
	 * When not connected, the login window opens. Otherwise checkFocus() decides between unfollow
	 * and follow. The button stays disabled until changeFollow's onFinish, or initDrawables,
	 * enables it again.
	 */
	@OnClick(R.id.btn_focus)
	public void clickBtnFocus() {
		if (!isNetworkConnected()) {
			openActivity(LoginWindows.class, null);
		} else {
			if (user.checkFocus()) {
				onUnfollow(user);
				btnFocus.setEnabled(false);
			} else {
				onFollow(user);
				btnFocus.setEnabled(false);
			}
		}
	}

	@OnClick(R.id.rl_works)
	public void clickWorks() {
		switchTab(1);
	}

	@OnClick(R.id.rl_attention)
	public void clickAttention() {
		switchTab(2);
	}

	@OnClick(R.id.rl_fans)
	public void clickFans() {
		switchTab(3);
	}

	@OnClick(R.id.iv_myhomepage_back)
	public void clickBack() {
		finish();
	}

	/**
	 * Your own page opens MyLevelUpActivity; another user's page opens MyLevelDetailsActivity.
	 */
	@OnClick({ R.id.iv_mylevel, R.id.iv_rank, R.id.tv_rank })
	public void clickRank() {
		Intent intent = new Intent(this,
				isSelf ? MyLevelUpActivity.class : MyLevelDetailsActivity.class);
		startActivity(intent);
	}

	/**
	 * The avatar only reacts on your own page, opening ModifiedDataActivity with "values" set to
	 * false.
	 */
	@OnClick(R.id.iv_myhomepage_avatar)
	public void clickAvatar() {
		if (isSelf) {
			Intent intent = new Intent(this, ModifiedDataActivity.class);
			intent.putExtra("values", false);
			startActivity(intent);
		}
	}

	/**
	 * The popup label is chosen from isBlack at the moment it opens. Confirming runs toggleBlack,
	 * or opens the login window when not connected.
	 */
	@OnClick(R.id.btn_myhome_more)
	public void clickMore() {
		new DeleteCommentPopup(MyHomePageActivity.this)
				.setConfirmAction(new DeleteCommentPopup.OnConfirmListener() {
					@Override
					public void onConfirm() {
						if (!isNetworkConnected()) {
							openActivity(LoginWindows.class, null);
						} else {
							toggleBlack();
						}
					}
				}, getString(isBlack ? R.string.remove_black : R.string.add_black))
				.showAtLocation(btnMyhomeMore, Gravity.CENTER, 0, 0);
	}

	/**
	 * Sends the current user's id, toUserId, and "1" to block or "0" to unblock, based on the
	 * current isBlack. On success, isBlack flips, and a newly blocked user who was followed is
	 * also unfollowed through changeFollow.
	 */
	private void toggleBlack() {
		String userId = getCurrentUser().getUserid();
		HttpClient.create("/userInfo/black")
				.params(userId, toUserId, isBlack ? "0" : "1")
				.responseType(ResultObject.class)
				.build()
				.enqueue(new HttpCallback() {
					@Override
					protected boolean isCancelled() {
						return destroyed;
					}

					@Override
					protected void onSuccess(Object o) {
						ResultObject result = (ResultObject) o;
						result.show();
						isBlack = !isBlack;
						if (isBlack && user.checkFocus()) {
							onUnfollow(user);
						}
					}

					@Override
					protected void showError(HttpException exception) {
						exception.show();
					}
				});
	}

	/**
	 * Pull-down is never enabled, since only DISABLED and PULL_FROM_END are set.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ObservableListView> refreshView) {

	}

	/**
	 * The request carries upType 2 and loadType equal to the current tab. The last item's time,
	 * plus its video id on the works tab, marks where the next page starts. An empty list sends no
	 * time, so the request then carries no starting point.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ObservableListView> refreshView) {
		UsersRequest request = new UsersRequest();
		request.setToUserId(toUserId);
		request.setUpType(2);
		request.setLoadType(currentTab);
		String time;
		String videoId;
		switch (currentTab) {
			case 1:
				if (videos.size() > 0) {
					time = videos.get(videos.size() - 1).getOnmstime();
					videoId = videos.get(videos.size() - 1).getVideoid();
					request.setTime(time);
					request.setVideoId(videoId);
				}
				break;
			case 2:
				if (focusUsers.size() > 0) {
					time = focusUsers.get(focusUsers.size() - 1)
							.getAttentiontime();
					request.setTime(time);
				}
				break;
			case 3:
				if (fansUsers.size() > 0) {
					time = fansUsers.get(fansUsers.size() - 1).getAttentiontime();
					request.setTime(time);
				}
				break;
		}
		requestPage(request);
	}

	private void requestPage(UsersRequest request) {
		// loadType is captured when the request is built. The reply is therefore appended to the
		// list it was requested for, even if the user has switched tabs meanwhile.
		final int loadType = request.getLoadType();
		if (isNetworkConnected()) {
			request.setUserId(getCurrentUser().getUserid());
		}
		HttpClient.create("/users/homePage")
				.params(request)
				.responseType(UserHomeRO.class)
				.build()
				.execute(
						new HttpCallback() {
							@Override
							protected boolean isCancelled() {
								return destroyed;
							}

							@Override
							protected void onSuccess(Object o) {
								UserHomeObject object = ((UserHomeRO) o).getData();
								boolean loadFinish = false;
								// contains relies on the equals of Video and Users to skip items
								// already held. loadFinish becomes true as soon as one new item is
								// appended; if none are new, a toast tells the user.
								if (loadType == 1) {
									List<Video> temp = object.getUserVideoData();
									for (Video video : temp) {
										if (!videos.contains(video)) {
											videos.add(video);
											loadFinish = true;
										}
									}
								}
								if (loadType == 2) {
									List<Users> temp = object.getFocusUserData();
									for (Users users : temp) {
										if (!focusUsers.contains(users)) {
											focusUsers.add(users);
											loadFinish = true;
										}
									}
								}
								if (loadType == 3) {
									List<Users> temp = object.getFansUserData();
									for (Users users : temp) {
										if (!fansUsers.contains(users)) {
											fansUsers.add(users);
											loadFinish = true;
										}
									}
								}
								if (!loadFinish) {
									ToastUtil.showText("没有更多数据");
								}
								// Only the adapter of the tab shown now is refreshed with its
								// list.
								switch (currentTab) {
									case 1:
										videoAdapter.setVideos(videos);
										break;
									case 2:
										attentionFansAdapter
												.setListAndInvalidate(
														focusUsers,
														MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_ATTENTION);
										break;
									case 3:
										attentionFansAdapter
												.setListAndInvalidate(
														fansUsers,
														MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_FANS);
										break;
								}
							}

							@Override
							protected void showError(HttpException exception) {
								exception.show();
							}

							@Override
							protected void onFinish() {
								// Runs after both success and error, so the pull-up indicator
								// always stops.
								lvPulltorefresh.onRefreshComplete();
							}
						});
	}

	/**
	 * onUnfollow and onFollow implement FocusListener for the adapter's rows. clickBtnFocus and
	 * toggleBlack also call them.
	 */
	@Override
	public void onUnfollow(Users users) {
		changeFollow(false, users);
	}

	@Override
	public void onFollow(Users users) {
		changeFollow(true, users);
	}

	/**
	 * follow selects "/userInfo/save", and unfollow selects "/userInfo/remove". On success,
	 * target's attentionstate becomes 2 or 4 respectively.
	 */
	private void changeFollow(final boolean follow, final Users target) {
		if (!isNetworkConnected()) {
			openActivity(LoginWindows.class, null);
		} else {
			HttpClient.create(
					follow ? "/userInfo/save" : "/userInfo/remove")
					.params(getCurrentUser().getUserid(), target.getUserid())
					.responseType(ResultObject.class)
					.build()
					.enqueue(new HttpCallback() {
						@Override
						protected boolean isCancelled() {
							return destroyed;
						}

						@Override
						protected void onSuccess(Object o) {
							ResultObject result = (ResultObject) o;
							result.show();
							if (follow) {
								target.setAttentionstate(2);
								// On your own page, a follow puts target at the front of
								// focusUsers and adds one to the count shown in tvAttention. For
								// example, the text "12" becomes "13". This parse assumes the view
								// holds a plain integer.
								if (isSelf) {
									focusUsers.add(0, target);
									String s = tvAttention.getText().toString();
									int attention = Integer.valueOf(s) + 1;
									tvAttention.setText(String.valueOf(attention));
								} else {
									// On another user's page, the focus button is restyled and the
									// change is broadcast under "userInfo" to registry observers.
									initDrawables();
									Map<String, Object> params = new HashMap<>();
									params.put("userInfo", target);
									ObserverRegistry.getInstance().notifyChanged(params);
								}
								attentionFansAdapter.notifyDataSetChanged();
							} else {
								target.setAttentionstate(4);
								if (!isSelf) {
									initDrawables();
									Map<String, Object> params = new HashMap<>();
									params.put("userInfo", target);
									ObserverRegistry.getInstance().notifyChanged(params);
								}
								attentionFansAdapter.notifyDataSetChanged();
							}
						}

						@Override
						protected void showError(HttpException exception) {
							exception.show();
						}

						@Override
						protected void onFinish() {
							// Re-enables the button that clickBtnFocus disabled, whatever the
							// result.
							btnFocus.setEnabled(true);
						}
					});
		}
	}

	/**
	 * Accepts only a Map from ObserverRegistry. On your own page, any such change marks the page
	 * for reload on resume. A change to the shown user reloads it immediately.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof ObserverRegistry) {
			if (data != null && data instanceof Map) {
				Map<String, Object> users = (Map<String, Object>) data;
				Users users1 = (Users) users.get("userInfo");
				if (isSelf) {
					needReload = true;
				}
				if (users1 != null && toUserId.equals(users1.getUserid())) {
					loadHomePage();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ObserverRegistry.getInstance().unregisterObserver(
				"UserHomeObjectActivity", this);
	}

	/**
	 * When needReload has been set, every resume refetches the page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (needReload) {
			loadHomePage();
		}
	}

	/**
	 * These icons are loaded once and shared by all later calls to initDrawables.
	 */
	Drawable hgzIcon;
	Drawable unfollowIcon;
	Drawable followedIcon;
	Drawable nextIcon;
	int iconWidth;
	int iconHeight;

	/**
	 * iconHeight == 0 means the icons are not loaded yet. Bounds are set because
	 * setCompoundDrawables draws a drawable only at its bounds: 18×20 dp for most icons and 18×16
	 * dp for nextIcon. attentionstate 1 selects the mutual-follow label, and both branches
	 * re-enable the button.
	 */
	private void initDrawables() {
		if (iconHeight == 0) {
			iconWidth = DensityUtil.dip2px(this, 18);
			iconHeight = DensityUtil.dip2px(this, 20);
			hgzIcon = getResources().getDrawable(R.mipmap.hgz_icon);
			hgzIcon.setBounds(0, 0, iconWidth, iconHeight);
			unfollowIcon = getResources().getDrawable(R.drawable.x_jgz_icon);
			unfollowIcon.setBounds(0, 0, iconWidth, iconHeight);
			followedIcon = getResources().getDrawable(R.mipmap.ygz_icon);
			followedIcon.setBounds(0, 0, iconWidth, iconHeight);
			nextIcon = getResources().getDrawable(R.mipmap.icon_next_white);
			nextIcon.setBounds(0, 0, iconWidth, DensityUtil.dip2px(this,16));
		}
		if (user.checkFocus()) {
			btnFocus.setText(user.getAttentionstate() == 1 ? "已互关注" : " 已 关 注");
			btnFocus.setPadding(DensityUtil.dip2px(this, 2), 0, 0, 0);
			btnFocus.setTextColor(Color.parseColor("#99FFFFFF"));
			btnFocus.setCompoundDrawables(followedIcon, null, null, null);
			btnFocus.setBackgroundResource(R.drawable.focus_button_press);
			btnFocus.setEnabled(true);
		} else {
			btnFocus.setText(" 加 关 注");
			btnFocus.setTextColor(getResources().getColorStateList(
					R.color.focus_text_selector));
			btnFocus.setPadding(DensityUtil.dip2px(this, 2), 0, 0, 0);
			btnFocus.setCompoundDrawables(unfollowIcon, null, null, null);
			btnFocus.setBackgroundResource(R.drawable.focus_button);
			btnFocus.setEnabled(true);
		}
	}

	/**
	 * Refetches the page. On your own page it also fills the header at once from getCurrentUser,
	 * without waiting for the reply.
	 */
	@Override
	public void onLoginSuccess() {
		loadHomePage();
		if (isSelf) {
			ImageLoader.getInstance().displayImage(
					getCurrentUser().getHeadportrait(), ivMyhomepageAvatar,
					ImageOptions.getInstance().circleOptions());
			tvMyhomepageNickname.setText(getCurrentUser().getNickname());
			tvTitlebarNickname.setText(getCurrentUser().getNickname());
			tvMyhomepageDescription.setText(getCurrentUser().getUserInfo()
					.getMydescription());
			ivMyhomepageItemSex
					.setBackgroundResource(getCurrentUser().getSex() == false ? R.mipmap.male
							: R.mipmap.female);
			ImageLoader.getInstance().displayImage(
					ImagePathUtils.blur(getCurrentUser().getHeadportrait(), 26, 16),
					ivHeadMyhome, ImageOptions.getInstance().defaultOptions());
			iv_vip_mark.setVisibility(user.isVip()?View.VISIBLE:View.GONE);
		}
	}

	@Override
	public void onThemeChanged() {

	}

	/**
	 * scrollY is first made relative to baseScroll. ScrollUtils.getFloat clamps a value between a
	 * minimum and a maximum. As an example, take menuOffset 400, headerHeight 140 and an overlay
	 * 300 tall, which give maxRange 260 and maxTranslation -160. Then scrollY 100 moves rlMeum up
	 * by 100, linearX up by 50, and children 1 and 2 down by 50. The overlay alpha becomes 100/260
	 * ≈ 0.38, and child 1's alpha becomes 1 - 0.69 = 0.31. -scrollY / 2 and scrollY / 2 use
	 * integer division, while divisions by maxRange are in float.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// The first scroll position after a tab switch is taken as the origin
		if (baseScroll == 0 && !scrollInited) {
			// If the first value seen is 0, scrollInited still becomes true, so the origin stays
			// at 0.
			baseScroll = scrollY;
			scrollInited = true;
		}
		scrollY = scrollY - baseScroll;
		float maxRange = menuOffset - headerHeight;
		int maxTranslation = headerHeight - overlay.getMeasuredHeight();

		ViewTransformUtils.setViewTranslationY(linearX, ScrollUtils.getFloat(-scrollY / 2, maxTranslation, 0f));
		ViewTransformUtils.setViewTranslationY(rlMeum, ScrollUtils.getFloat(-scrollY, maxTranslation, 0));
		// Children 1 and 2 move down by half the scroll, within 0 to -maxTranslation. Against
		// rlMeum's full upward shift, their net movement is half speed.
		ViewTransformUtils.setViewTranslationY(rlMeum.getChildAt(1), ScrollUtils.getFloat(scrollY / 2, 0, -maxTranslation));
		ViewTransformUtils.setViewTranslationY(rlMeum.getChildAt(2), ScrollUtils.getFloat(scrollY / 2, 0, -maxTranslation));
		ViewTransformUtils.setViewTranslationY(listBg, Math.max(0, -scrollY + menuOffset));
		ViewTransformUtils.setViewAlpha(overlay, ScrollUtils.getFloat(scrollY / maxRange, 0f, 1f));
		ViewTransformUtils.setViewAlpha(rlMeum.getChildAt(1), 1f - ScrollUtils.getFloat(scrollY * 1.8f / maxRange, 0f, 1f));
		ViewTransformUtils.setViewAlpha(rlMeum.getChildAt(2), 1f - ScrollUtils.getFloat(scrollY * 1.3f / maxRange, 0f, 1f));
		// Because the lower clamp bound is 0.5, child 3's alpha stays between 0 and 0.5.
		ViewTransformUtils.setViewAlpha(rlMeum.getChildAt(3), 1f - ScrollUtils.getFloat(scrollY * 1.3f / maxRange, 0.5f, 1f));
		// The title bar child stays invisible until scrollY/maxRange reaches 0.4/1.4 ≈ 0.29, then
		// fades in to full at about 0.71.
		ViewTransformUtils.setViewAlpha(rlTitlebar.getChildAt(1), ScrollUtils.getFloat(scrollY / maxRange * 1.4f - 0.4f, 0f, 1f));
	}

	/**
	 * The header follows scroll position only, so touch start and end need no handling.
	 */
	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}
}
