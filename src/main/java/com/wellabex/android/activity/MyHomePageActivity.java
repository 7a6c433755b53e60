/*
 * Shows one user's home page: a header with nickname, description and head icon, a follow button,
 * and a pull-to-refresh list of that user's videos. The user comes from the "toUserId" intent
 * extra. onCreate requests the profile through UserInfoService and the follow state through
 * VideoActionService, both with callback objects built from this activity, then loads the first
 * page of videos with a VideosLoadTask. The pull handlers change page and loadMode before
 * loadVideos starts another task. showVideos merges each result into the videos list that
 * VideoListAdapter2 displays.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.VideoListAdapter2;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.service.UserInfoService;
import com.wellabex.android.service.VideoActionService;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.ImageLoaderUtil;
import com.wellabex.android.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomePageActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/** 空视图 **/
	private TextView emptyView;

	/** 在这里显示人描述 **/
	private TextView descriptionView;

	/** 人的名字 **/
	private TextView nicknameView;

	/** 头像 **/
	private ImageView headIcon;

	/** 返回按钮 **/
	private LinearLayout backLayout;

	/** 头像大图 */
	private ImageView headBackground;

	/** 人发布的视频列表 **/
	PullToRefreshListView videoList;

	/**
	 * The list the adapter is built with in onCreate; showVideos edits it in place.
	 */
	List<VideoInfo> videos;

	/** 视频显示的适配器 **/
	private VideoListAdapter2 videoAdapter;

	/** 当前用户 */
	private UserInfo currentUser = new UserInfo();

	/** 当前主页用户 */
	UserInfo pageUser = new UserInfo();

	/** 要跳转到的用户id **/
	private String targetUserId = null;

	/** 记录日志 **/
	String tag = "MyHomePageActivity";

	/** 用户偏好设置 */
	private SharedPreferences preferences;

	/** 网络模块 */
	private HttpClient2 requester;

	/** 加载用户信息的服务 */
	UserInfoService userService;

	/** true表示正在刷新 */
	private boolean refreshing = false;

	/** 0 下拉,1上滑 */
	private int loadMode = 0;

	/**
	 * Current page of the video request, starting at 1; it is formatted into the URL together with
	 * pageSize.
	 */
	private int page = 1;

	private int pageSize = 20;

	Button focusButton;

	private VideoActionService followService;

	/**
	 * Shows the default head icon while loading, for an empty URL and on failure, caching in
	 * memory and on disk. displayer is set twice, and the second call puts the rounded displayer
	 * (radius 360) in place of the fade-in.
	 */
	DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_headicon_default).showImageForEmptyUri(
					R.drawable.user_headicon_default).showImageOnFail(
					R.drawable.user_headicon_default).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(
					new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).displayer(
					new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360)).considerExifParams(true)
			.build();

	/**
	 * Has no placeholder images, so the background stays blank until the image loads.
	 */
	DisplayImageOptions backgroundOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(
					Bitmap.Config.RGB_565).imageScaleType(
					ImageScaleType.IN_SAMPLE_INT).considerExifParams(true)
			.build();

	/**
	 * Copies pageUser's description and nickname into the header and loads the same head icon URL
	 * twice: rounded into headIcon and with the plain options into headBackground.
	 */
	final void updateHeader() {
		descriptionView.setText(this.pageUser.getDescription());
		nicknameView.setText(this.pageUser.getNickname());

		ImageLoaderUtil.displayImage(pageUser.getHeadIconUrl(), headIcon,
				headOptions);

		ImageLoaderUtil.displayImage(pageUser.getHeadIconUrl(), headBackground,
				backgroundOptions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhomepage);
		setImmerseLayout((findViewById(R.id.activity_myhomepage)));

		// 获取用户偏好设置
		preferences = this.getSharedPreferences("kpie",
				Context.MODE_PRIVATE);

		// Must exist before the VideosLoadTask below and before the adapter is built on it.
		videos = new ArrayList<VideoInfo>();
		// 获取当前用户和要跳转的用户id,然后从后台加载用户基本信息然后显示
		currentUser = StringUtils.getUserInfo(this.preferences);

		this.requester = new ActivityHelper(this);
		userService = new UserInfoService(this, this.requester);

		// 获取跳转用户的id
		Intent myintent = getIntent();
		// loadUserInfo sends a request only when targetUserId is non-empty.
		if (myintent != null) {
			targetUserId = myintent.getStringExtra("toUserId");
			loadUserInfo();
		}

		// followService exists only when a target id was given, and follow, unfollow and
		// checkFollowState all call through it.
		if (!StringUtils.isEmpty(targetUserId)) {
			followService = new VideoActionService(this, this.currentUser,
					this.targetUserId, this.requester);
			checkFollowState();
		}

		// 初始化控件
		initViews();

		this.videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// 监听控件事件
		this.headIcon.setOnClickListener(this);

		// 处理视频数据
		String url = StringUtils.format(getResources().getString(
				R.string.myvideos), this.targetUserId, this.page,
				pageSize);
		// The task starts before videoAdapter is assigned. Its result is applied on the UI thread
		// after onCreate returns, by which time the adapter is set.
		new VideosLoadTask(url).execute();
		this.videoAdapter = new VideoListAdapter2(this, this.videos);

		this.videoList.setMode(PullToRefreshBase.Mode.BOTH);
		this.videoList.setOnRefreshListener(this);

		ListView refreshableView = videoList.getRefreshableView();
		refreshableView.setAdapter(videoAdapter);

		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView,
					final View item, int position, long id) {
				VideoInfo video = (VideoInfo) videoAdapter.getItem(position);
				// 跳转到视频播放页面
				Intent intent = new Intent();
				intent.setClass(MyHomePageActivity.this, VideoViewActivity.class);
				intent.putExtra("videoid", video.getVideoId());
				startActivity(intent);
				MyHomePageActivity.this.overridePendingTransition(R.anim.in,
						R.anim.out);
			}
		});
		focusButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	/** Init the views in this activity */
	private void initViews() {
		emptyView = (TextView) findViewById(R.id.tv_without_myhome);
		descriptionView = (TextView) findViewById(R.id.tv_myhomepage_description);
		nicknameView = (TextView) findViewById(R.id.tv_myhomepage_nickname);
		headIcon = (ImageView) findViewById(R.id.iv_myhomepage_headicon);
		backLayout = (LinearLayout) findViewById(R.id.iv_myhomepage_back);

		focusButton = (Button) this.findViewById(R.id.btn_focus);
		videoList = (PullToRefreshListView) findViewById(R.id.lv_myhomepage_video);

		headBackground = (ImageView) this.findViewById(R.id.iv_head_myhome);
	}

	/** 返回视频列表 **/
	private List<VideoInfo> parseVideos(String url) {
		// Runs on the worker thread. No target id or no response text gives an empty list, and a
		// JSONException returns the videos parsed before the failing row.
		List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();
		if (StringUtils.isEmpty(targetUserId)) {
			return videoInfos;
		}
		String json = requester.request(url);
		if (StringUtils.isEmpty(json)) {
			return videoInfos;
		}
		try {
			JSONObject object = new JSONObject(json);
			int total = object.optInt("total");
			// Rows are read only when "total" is positive. Each row is a positional array of at
			// least 19 values, mapped by index, and a missing index or wrong type ends parsing
			// through the catch.
			if (total > 0) {
				JSONArray rows = object.optJSONArray("rows");
				for (int i = 0; i < rows.length(); i++) {
					VideoInfo videoInfo = new VideoInfo();
					JSONArray item = (JSONArray) rows.opt(i);
					videoInfo.setVideoId(item.getString(0));
					videoInfo.setNickname(item.getString(1));
					videoInfo.setUserId(item.getString(2));
					videoInfo.setPath(item.getString(3));
					videoInfo.setLocalPath(item.getString(4));
					videoInfo.setRemotePath(item.getString(5));
					videoInfo.setUploadKey(item.getString(6));
					videoInfo.setSummary(item.getString(7));
					videoInfo.setFileHash(item.getString(8));

					videoInfo.setWidth(item.getInt(9));
					videoInfo.setHeight(item.getInt(10));
					videoInfo.setRotation(item.getInt(11));
					videoInfo.setFileName(item.getString(12));
					videoInfo.setDescription(item.getString(13));
					videoInfo.setFileHash(item.getString(14));
					videoInfo.setToken(item.getString(15));
					videoInfo.setChannel(item.getString(16));
					// Index 17 is a JSON boolean stored as status 1 for true and 0 for false.
					videoInfo.setStatus(item.getBoolean(17)?1:0);
					videoInfo.setLocation(item.getString(18));
					videoInfos.add(videoInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoInfos;
	}

	/** 控件监听事件 */
	@Override
	public void onClick(View view) {
		// The head icon opens RegisterSecondActivity only on the signed-in user's own page; the
		// current user is read again from preferences on each click. The focus button follows when
		// its text is exactly the follow label and unfollows for any other text.
		Intent intent = null;
		String currentUserId;
		switch (view.getId()) {
		case R.id.iv_myhomepage_back:
			finish();
			break;
		// 修改头像
		case R.id.iv_myhomepage_headicon:
			preferences = this.getSharedPreferences("kpie",
					Context.MODE_PRIVATE);
			currentUser = StringUtils.getUserInfo(this.preferences);
			currentUserId = currentUser.getUserId();
			if (targetUserId.equals(currentUserId)) {
				intent = new Intent(this, RegisterSecondActivity.class);
				// 添加源动画标识
				intent.putExtra("isloading", true);
				startActivity(intent);// 从我页面跳转到头像页面
				overridePendingTransition(R.anim.in, R.anim.out);
			}
			break;
		case R.id.btn_focus:
			String foucsText = focusButton.getText().toString();
			if ("＋关注".equals(foucsText)) {
				this.follow();
			} else {
				this.unfollow();
			}
			break;
		}
	}

	private void loadUserInfo() {
		if (!StringUtils.isEmpty(targetUserId)) {
			userService.loadUserInfo(targetUserId, new HomePageUserInfoCallback(this));
		}
	}

	/**
	 * Fetches one page through parseVideos on a worker thread and merges the result into the shown
	 * list on the UI thread.
	 */
	private class VideosLoadTask extends
			AsyncTask<Void, Void, List<VideoInfo>> {

		private String url;

		public VideosLoadTask(String url) {
			super();
			this.url = url;
		}

		@Override
		protected List<VideoInfo> doInBackground(Void... params) {
			return fetchVideos(params);
		}

		protected List<VideoInfo> fetchVideos(Void[] params) {
			return parseVideos(url);
		}

		@Override
		protected void onPostExecute(List<VideoInfo> videos) {
			showVideos(videos);
		}

		protected void showVideos(List<VideoInfo> videos) {
			if (videoAdapter != null) {
				if (refreshing) {
					videoList.onRefreshComplete();
					refreshing = false;
				}
				// emptyView is hidden as soon as any result has rows, and videoAdapter is notified
				// only in that case.
				if (videos.size() != 0) {
					emptyView.setVisibility(View.GONE);
					// Duplicates are judged by contains, that is VideoInfo.equals. A pull down
					// puts new videos at the top and a pull up appends them. Once the list holds
					// 100, each new video evicts the last entry on a pull down or the first on a
					// pull up.
					for (VideoInfo v : videos) {
						if (MyHomePageActivity.this.videos.size() < 100) {
							if (!MyHomePageActivity.this.videos.contains(v)) {
								if (loadMode == 0) {
									MyHomePageActivity.this.videos.add(0, v);
								} else {
									MyHomePageActivity.this.videos.add(v);
								}
							}
						} else {
							if (!MyHomePageActivity.this.videos.contains(v)) {
								if (loadMode == 0) {
									MyHomePageActivity.this.videos
											.remove(MyHomePageActivity.this.videos.size() - 1);
									MyHomePageActivity.this.videos.add(0, v);
								} else {
									// remove first
									MyHomePageActivity.this.videos.remove(0);
									MyHomePageActivity.this.videos.add(v);
								}
							}
						}
					}
					// 刷新所有
					videoAdapter.notifyDataSetChanged();
				} else {
					// An empty pull-down result leaves the list unchanged. An empty pull-up result
					// steps page back when something is shown, so the next pull up asks for that
					// page again.
					switch (loadMode) {
					case 1:
						if (MyHomePageActivity.this.videos.size() > 0)
							page--;
						break;
					}
				}
			}
			super.onPostExecute(videos);
		}

	}

	/** 加注服务 **/
	private void follow() {
		followService.follow(new HomePageFollowCallback(this));
	}

	/** 取关服务 **/
	private void unfollow() {
		followService.unfollow(new HomePageUnfollowCallback(this));
	}

	private void checkFollowState() {
		followService.checkFollow(new HomePageFollowStateCallback(this));
	}

	/**
	 * There is no pending-task check, so each pull starts another task. Afterwards the pull
	 * header's last-updated label is set to the current abbreviated date and time.
	 */
	private void loadVideos() {
		// 处理视频数据
		String url = StringUtils.format(getResources().getString(
				R.string.myvideos), this.targetUserId, this.page,
				pageSize);
		new VideosLoadTask(url).execute();

		if (videoList != null) {
			String label = DateUtils.formatDateTime(this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// 更新显示刷新时间，这里使用了刷新视图的一个代理（proxy），这样写保证不管listView是什么，都能起作用
			videoList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Steps back one page, but not below 1, and loads in mode 0 so new videos go to the top.
		refreshing = true;
		loadMode = 0;
		if (page > 1)
			page--;
		loadVideos();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		loadMode = 1;
		// The page advances only when videos are already shown, so a pull up on an empty list
		// repeats the current page.
		if (videos.size() > 0) {
			page++;
		}
		loadVideos();

	}

	public List<VideoInfo> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
	}

}
