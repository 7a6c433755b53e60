/*
 * Drives a three-page home screen: a featured video list with a header pager, a list of themes,
 * and a friends' video feed, switched by a ViewPager with tab labels and a sliding indicator. Each
 * list loads from the network through an AsyncTask when connected, and otherwise falls back to
 * SQLite DAOs or to JSON cached in the "kpie" SharedPreferences. Successful network loads rewrite
 * those caches. Paging uses cursor fields taken from the first or last loaded item, which
 * onRefresh or onClick set before loadVideos or loadFriendVideos runs. Broadcast receivers follow
 * upload progress and share a finished upload through the Umeng social service, and a draggable
 * floating icon opens ScriptGameActivity.
 */
package com.wellabex.android.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.activity.ScriptGameActivity;
import com.wellabex.android.adapter.FriendVideoAdapter;
import com.wellabex.android.adapter.JingxuanPagerAdapter;
import com.wellabex.android.adapter.ThemeListAdapter;
import com.wellabex.android.adapter.VideoListAdapter;
import com.wellabex.android.adapter.ViewPagerAdapter;
import com.wellabex.android.data.DataFetcher;
import com.wellabex.android.db.dao.FriendVideoDao;
import com.wellabex.android.db.dao.ThemeDao;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.ThemeInfo;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.AutoLoginThread;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ImageLoaderUtil;
import com.wellabex.android.util.NetworkChecker;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.CenterPopupWindow;
import com.wellabex.android.view.UploadProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选，广场，朋友界面
 * 
 */
public class ExploreFragment extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, View.OnTouchListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Pager indices for the first two pages; initIndicator starts currentPage at TAB_CHOICENESS.
	 */
	private static final int TAB_CHOICENESS = 0;
	private static final int TAB_SCRIPT = 1;
	private static final String TAG = "ExploreFragment";
	/**
	 * Raw screen coordinates of the last ACTION_UP on the script game icon, compared with
	 * pressX/pressY to tell a drag from a tap.
	 */
	private int lastReleaseX;
	private int lastReleaseY;
	private View rootView;
	private Bitmap indicatorBitmap;
	/**
	 * Indicator geometry computed once in initIndicator: the outer padding and the gap on each
	 * side of one tab's slot. onPageSelected builds every slide distance from these and
	 * indicatorWidth.
	 */
	private int indicatorPadding;
	private int indicatorOffset;
	/**
	 * Page shown before the current selection; onPageSelected reads it as the start of the slide
	 * animation before overwriting it.
	 */
	private int currentPage;
	private int indicatorWidth;
	private Animation slideAnimation;
	Context context;
	private UploadProgressBar uploadProgressBar;
	private LinearLayout uploadLayout;
	private UploadReceiver uploadReceiver;
	NetworkChecker networkHelper;
	ViewGroup.MarginLayoutParams scriptIconParams;
	private View squareView;
	private VideoListAdapter choicenessVideoAdapter;
	VideoView playingVideoView;
	UserInfo userInfo;
	SharedPreferences prefs;
	private VideoDao videoDao;
	private FriendVideoDao friendVideoDao;
	private ThemeDao themeDao;
	private ViewPagerAdapter pagerAdapter;
	PullToRefreshListView friendsListView;
	FriendVideoAdapter friendsAdapter;
	private Toast toast;
	private DataFetcher dataFetcher;
	LayoutInflater layoutInflater;
	private View choicenessView, friendsView, choicenessHeaderView;
	ImageView headIcon;
	private ThemeListAdapter choicenessAdapter;
	private PullToRefreshListView partListView;
	PullToRefreshListView choicenessListView;
	ImageView jingxuanDot1, jingxuanDot2, jingxuanDot3, jingxuanDot4;
	ViewPager jingxuanPager;
	List<VideoInfo> headerVideos;
	List<View> pageViews;
	JingxuanPagerAdapter jingxuanPagerAdapter;
	RelativeLayout.LayoutParams scriptIconRelativeParams;
	DensityUtil deviceUtil;
	DrawerLayout drawerLayout;
	private long lastClickTime;
	DisplayImageOptions displayOptions;
	private ViewPager viewPager;
	private TextView tabJingxuan, tabScript, tabFriends;
	private TextView emptyFriendsText;
	private ImageView sliderIcon;
	ImageView scriptGameIcon;
	ImageView shenmiIcon;
	ImageLoadingListener imageListener = new FadeInListener();
	private int downX = 0;
	private int downY = 0;
	private int screenWidth = 0, screenHeight = 0;
	private int iconHeight = 0;
	private int pressX = 0;
	private int pressY = 0;
	private int pagerHeight = 0;
	private int bottomBarHeight = 0;//底部工具栏高度
	private int titleBarHeight = 0;//标题栏高度
	private Matrix indicatorMatrix = new Matrix();
	private boolean needsReset = true;
	private boolean loadingFriends = false;
	private List<View> pageViewList = new ArrayList<View>();
	ArrayList<ThemeInfo> themes = new ArrayList<ThemeInfo>();
	private List<VideoInfo> choicenessVideos = new ArrayList<VideoInfo>();
	List<VideoInfo> friendVideos = new ArrayList<VideoInfo>();
	/**
	 * Cursor for the featured request, formatted into getArrayVideoUrl by loadVideos. onRefresh
	 * fills it from the first item with direction "0" or the last item with direction "1"; the
	 * initial 0/null/null/"0" is used for the very first request.
	 */
	private Integer lastVideoId = 0;
	private String lastCreateTime = null;
	private String lastVideoUid = null;
	private String loadDirection = "0";
	/**
	 * True until the first non-empty featured response is merged; while true, VideoLoadTask clears
	 * the list and appends rather than prepending.
	 */
	private boolean firstLoad = true;
	/**
	 * Allows the featured list to be topped up from the DB at most once, when the very first
	 * network load returns no rows.
	 */
	private boolean cacheLoadPending = true;
	/**
	 * While true, onPageSelected reloads themes on page 1 instead of only notifying the adapter;
	 * onDestroy sets it back to true.
	 */
	private boolean firstLoadingPart = true;
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed = true;
	private int lastFirstVisible = -1;
	private int lastItemIndexValue = -1;
	/**
	 * Both are set whenever the friends feed's playing VideoView is stopped before the feed
	 * reloads.
	 */
	boolean videoStopped = false;
	boolean videoPlayPending = false;
	private int pageNumber = 1;
	private boolean refreshing = false;
	/**
	 * Cursor sent to the friends endpoint as views, onofftime, videoId, userid and upType.
	 * All-empty values with an empty direction are what onClick, onRefresh and ResumeReceiver use
	 * when no friend item is loaded.
	 */
	String friendCursorId = "";
	String friendCursorTime = "";
	String friendCursorVideoId = "";
	private String friendUserId = "";
	String friendDirection = "";
	/**
	 * True while choicenessVideos holds rows read from the DB or preference cache, so the next
	 * non-empty network result replaces them instead of merging with them.
	 */
	private boolean listFromDb = false;
	/**
	 * Same role for friendVideos: set when the list came from the DB, cleared once
	 * FriendVideoLoadTask drops those rows.
	 */
	boolean friendsFromCache = false;
	/**
	 * Gate that lets loadFriendVideos start one FriendVideoLoadTask; it clears the flag when it
	 * starts a task, and onRefresh and ResumeReceiver set it again.
	 */
	boolean friendLoadable = true;
	/**
	 * Registered in onResume for the "toexplorefragment" action and unregistered in onDestroy.
	 */
	private ResumeReceiver friendsReceiver = new ResumeReceiver();
	int pageSize = 15;
	BroadcastReceiver flushReceiver = new FlushReceiver(this);
	/**
	 * Receives the retry and refresh-complete runnables posted with delays, and the offline header
	 * list that loadHeaderData sends as message 0.
	 */
	Handler handler = new ExploreHandler(this);
	/**
	 * One Umeng social service object serves every share call here; its listeners are cleaned in
	 * onDestroy.
	 */
	private UMSocialService umengService = UMServiceFactory.getUMSocialService("com.umeng.share");
	boolean shareQzone = false;
	boolean shareWeixin = false;
	boolean shareSina = false;
	boolean hasShared = false;
	/**
	 * 刷新失败重试
	 */
	Runnable retryChoiceness = new RetryChoicenessRunnable(this);
	/**
	 * Posted 600 ms after a friends refresh is attempted without network.
	 */
	Runnable retryFriends = new RetryFriendsRunnable(this);
	/**
	 * Started on a new thread by loadHeaderData, only when online and headerVideos is still empty.
	 */
	Runnable loadHeaderRunnable = new HeaderLoadRunnable(this);

	/**
	 * Builds state that must outlive the view: the header lists, image options, DAOs with their
	 * tables, and the upload and flush receivers, all registered on the activity context and
	 * unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		headerVideos = new ArrayList<VideoInfo>();
		pageViews = new ArrayList<View>();
		// Disk caching without memory caching, plus RGB_565 bitmaps at 2 bytes per pixel instead
		// of 4 for ARGB_8888, keeps list thumbnails light on memory.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(false).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true)
		.build();
		videoDao = new VideoDao(context);
		themeDao = new ThemeDao(context);
		friendVideoDao = new FriendVideoDao(context);
		// 主界面广场数据库
		 if(!themeDao.tableExists("kp_theme")){
		 // Created only when tableExists reports the table missing, so cached themes from earlier
		 // runs are kept.
		 themeDao.createTable();
		 } 
		// friendpage table
		 if(!friendVideoDao.tableExists("kp_video_for_friends")){
		 friendVideoDao.createTable(); }
		// 注册上传视频广播
		IntentFilter iFilter = new IntentFilter();
		// All four upload actions go to one UploadReceiver, which branches on the action string.
		iFilter.addAction("action_upload_progress");
		iFilter.addAction("action_upload_failture");
		iFilter.addAction("action_upload_complete");
		iFilter.addAction("action_upload_start");
		uploadReceiver = new UploadReceiver();
		context.registerReceiver(uploadReceiver, iFilter);

		// 注册刷新界面的广播
		IntentFilter intentFilter = new IntentFilter();
		// The flush action is handled by flushReceiver, registered here and removed in onDestroy.
		intentFilter.addAction("ACTION_FLUSH_FRAGMENTME");
		context.registerReceiver(flushReceiver, intentFilter);
	}

	/**
	 * Measures the screen, reads the logged-in user from preferences, inflates the three pages and
	 * wires the clicks. The order matters: initIndicator needs sliderIcon, and initListViews needs
	 * layoutInflater and networkHelper set first because it starts the featured and header loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		deviceUtil=new DensityUtil();
		// 74 dp and 79 dp are the title and bottom bar heights; onTouch subtracts both from the
		// screen height to bound the icon's vertical drag.
		titleBarHeight = DensityUtil.dpToPx(getActivity(), 74.0F);
		bottomBarHeight = DensityUtil.dpToPx(getActivity(), 79.0F);

		// VideoLoadTask fetches the featured list through this DataFetcher.
		dataFetcher = new ActivityHelper(context);
		prefs = context.getSharedPreferences("kpie", Context.MODE_PRIVATE);
		userInfo = StringUtils.getUserInfo(prefs);
		networkHelper = new NetworkChecker(context);
		rootView = inflater.inflate(R.layout.fragment_explore, null);
		uploadProgressBar = (UploadProgressBar) rootView
				.findViewById(R.id.pb_uploading);
		uploadLayout = (LinearLayout) rootView.findViewById(R.id.ll_uploding);
		sliderIcon = (ImageView) rootView.findViewById(R.id.iv_explore_slider);
		initIndicator();
		layoutInflater = inflater;
		initListViews(container);
		// The pager and its adapter are created only once per fragment instance; later
		// onCreateView calls reuse them.
		if (viewPager == null) {
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_explore);
			pagerAdapter = new ViewPagerAdapter(context, pageViewList);
			viewPager.setAdapter(pagerAdapter);
		}
		viewPager.setOnPageChangeListener(this);
		// On API 19 and later an extra title bar view in the layout is made visible.
		if (Build.VERSION.SDK_INT >= 19) {
			View titleBarView = rootView.findViewById(R.id.view_title_bar);
			if (titleBarView != null) {
				titleBarView.setVisibility(View.VISIBLE);
			}
		}
		tabJingxuan = (TextView) rootView.findViewById(R.id.tv_explore_jingxuan);
		tabScript = (TextView) rootView.findViewById(R.id.tv_explore_jiaoben);
		tabFriends = (TextView) rootView.findViewById(R.id.tv_explore_friends);
		headIcon = (ImageView) rootView.findViewById(R.id.iv_top_headicon);
		scriptGameIcon = (ImageView) rootView.findViewById(R.id.iv_script_game);
		shenmiIcon = (ImageView) rootView.findViewById(R.id.iv_shenmi);
		// iconHeight feeds the lower bound of the drag range in onTouch.
		iconHeight = scriptGameIcon.getMeasuredHeight();
		pagerHeight = viewPager.getMeasuredHeight();
		drawerLayout = (DrawerLayout) getActivity().findViewById(
				R.id.drawerlayout_home);

		headIcon.setOnClickListener(this);
		tabJingxuan.setOnClickListener(this);
		tabScript.setOnClickListener(this);
		tabFriends.setOnClickListener(this);
		scriptGameIcon.setOnClickListener(this);
		scriptGameIcon.setOnTouchListener(this);
		shenmiIcon.setOnClickListener(this);
		// Starts ThemeLoadRunnable off the main thread, bound to this fragment.
		new Thread(new ThemeLoadRunnable(this)).start();
		return rootView;
	}

	/**
	 * Lets the script game icon be dragged. DOWN records the start point, MOVE shifts the icon by
	 * the finger delta through fresh RelativeLayout margins, and UP either snaps it to the nearer
	 * side or, near the top right corner, plays the shenmi animation. Returning false on the other
	 * paths lets a plain tap still reach onClick.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.iv_script_game:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 1.获得手指按下时的坐标
				scriptGameIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.scriptgame1));
				
				// pressX/pressY keep the press point for the drag-versus-tap test on UP;
				// downX/downY move on every MOVE so offsets are incremental.
				pressX = (int) event.getRawX();
				pressY = (int) event.getRawY();
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();

				break;

			case MotionEvent.ACTION_UP:
				scriptGameIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.scriptgame2));
				lastReleaseX = (int) event.getRawX();
				lastReleaseY = (int) event.getRawY();
				int iv_game_lasty = scriptGameIcon.getTop();
				int iv_game_lastx = scriptGameIcon.getLeft();
				// Corner drop: on a 1080 x 1920 screen, an icon whose top is above 192 px and
				// whose left is beyond 756 px starts the shenmi animations and returns true
				// without saving a position.
				if(iv_game_lasty<screenHeight*0.1&&iv_game_lastx>screenWidth*0.7){
					Animation anim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.shenmi_anim);
					scriptGameIcon.startAnimation(anim);
					shenmiIcon.setVisibility(View.VISIBLE);
					Animation anim1 = AnimationUtils.loadAnimation(getActivity(),
							R.anim.shenmi_in);
					shenmiIcon.startAnimation(anim1);
					
					return true;
				}
				scriptIconParams = (ViewGroup.MarginLayoutParams) scriptGameIcon
						.getLayoutParams();
				scriptIconRelativeParams = new RelativeLayout.LayoutParams(
						scriptIconParams);
				scriptIconRelativeParams.topMargin = iv_game_lasty;
				// Snap to the nearer edge: a left edge past half the width aligns right, otherwise
				// left. leftMargin is zeroed so the rule alone sets x, while topMargin keeps the
				// drop height.
				if (iv_game_lastx > screenWidth / 2) {
					scriptIconRelativeParams.leftMargin = 0;
					scriptIconRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else {
					scriptIconRelativeParams.leftMargin = 0;
					scriptIconRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}
				scriptGameIcon.setLayoutParams(scriptIconRelativeParams);
				// Both axes must move more than 5 px for the release to count as a drag; the icon
				// position is then saved and true suppresses the click. A 200 px horizontal drag
				// with 3 px vertical drift still falls through to onClick.
				if (Math.abs(lastReleaseX - pressX) > 5
						&& Math.abs(lastReleaseY - pressY) > 5) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("iv_game_lasty", iv_game_lasty);
					editor.putInt("iv_game_lastx", iv_game_lastx);
					editor.commit();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 3.移动的坐标
				int moveX = (int) event.getRawX();
				int moveY = (int) event.getRawY();
				// 4.偏移量
				int offsetX = moveX - downX;
				int offsetY = moveY - downY;
				// 5.获得上下左右坐标
				int l = scriptGameIcon.getLeft();
				// A move whose new top would be at or below 0, or at or beyond the screen height
				// minus both bars and iconHeight, is dropped by returning true, which keeps the
				// icon inside the content area.
				int r = scriptGameIcon.getRight();
				int t = scriptGameIcon.getTop();
				int b = scriptGameIcon.getBottom();
				// 6.根据偏移量，重新设置上下左右坐标
				if (t + offsetY >= screenHeight-titleBarHeight - bottomBarHeight
						- iconHeight || t + offsetY <= 0)
					return true;
				scriptIconParams = (ViewGroup.MarginLayoutParams) scriptGameIcon
						.getLayoutParams();
				scriptIconRelativeParams = new RelativeLayout.LayoutParams(
						scriptIconParams);
				// The new margins are the current left/top plus the finger delta. The LayoutParams
				// is built from a MarginLayoutParams, so only margins are copied and any
				// ALIGN_PARENT rule from a previous snap is gone.
				scriptIconRelativeParams.leftMargin = l + offsetX;
				scriptIconRelativeParams.topMargin = t + offsetY;
				scriptGameIcon.setLayoutParams(scriptIconRelativeParams);

				// 7.记录上次手指移动的坐标
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				break;
			}
		}
		return false;
	}

	/**
	 * Opens the left drawer for the avatar, switches page and recolours the labels for the three
	 * tabs, animates the shenmi icon away, and opens the script game or a login popup.
	 */
	@Override
	public void onClick(View v) {
		long currTime;
		switch (v.getId()) {
		case R.id.iv_top_headicon:
			drawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.tv_explore_jingxuan:
			viewPager.setCurrentItem(0);
			tabJingxuan.setTextColor(getResources().getColor(
					R.color.text_checked));
			tabScript.setTextColor(getResources().getColor(R.color.text_normal));
			tabFriends.setTextColor(getResources().getColor(R.color.text_normal));
			break;
		case R.id.tv_explore_jiaoben:
			viewPager.setCurrentItem(1);
			tabJingxuan.setTextColor(getResources().getColor(
					R.color.text_normal));
			tabScript.setTextColor(getResources().getColor(R.color.text_checked));
			tabFriends.setTextColor(getResources().getColor(R.color.text_normal));
			break;
		case R.id.tv_explore_friends:
			viewPager.setCurrentItem(2);
			tabJingxuan.setTextColor(getResources().getColor(
					R.color.text_normal));
			tabScript.setTextColor(getResources().getColor(R.color.text_normal));
			tabFriends.setTextColor(getResources().getColor(R.color.text_checked));
			// Tapping the friends tab more than 1 s after the previous tap re-fetches the feed
			// from the top. lastClickTime starts at 0, so the first tap always qualifies; two taps
			// 600 ms apart trigger only one refresh.
			currTime = lastClickTime;
			lastClickTime = System.currentTimeMillis();
			if (lastClickTime - currTime > 1000) {
				// With items loaded, the cursor is the first item with direction "0"; with none,
				// the cursor is cleared and the user's id taken, returning early when nobody is
				// logged in.
				if (!friendVideos.isEmpty()) {
					friendsListView.setSelection(0);
					friendCursorId = friendVideos.get(0).getRotation() + "";
					friendCursorTime = friendVideos.get(0).getFileHash();
					friendCursorVideoId = friendVideos.get(0).getVideoId();
					friendDirection = "0";
				} else {
					if (userInfo == null)
						return;
					friendCursorId = "";
					friendCursorTime = "";
					friendCursorVideoId = "";
					friendUserId = userInfo.getUserId();
					friendDirection = "";
				}

				// Any playing friend video is stopped and the adapter's play state reset before
				// the list changes under it.
				playingVideoView = friendsAdapter.getPlayingVideoView();
				if (playingVideoView != null) {
					playingVideoView.stopPlayback();
					friendsAdapter.setPlayingPosition(-1);
					friendsAdapter.setPlaying(Boolean.valueOf(false));
					friendsAdapter.setFirstPlay(true);
					friendsAdapter.setPrepared(false);
					friendsAdapter.setLastPosition(-1);
					playingVideoView = null;
					friendsAdapter.setPlayingVideoView((VideoView) null);
					videoStopped=true;
					videoPlayPending=false;
				}
				// Skipped while a FriendVideoLoadTask is between onPreExecute and onPostExecute.
				// The mode is narrowed to PULL_FROM_START for the autoRefresh call and set back to
				// BOTH afterwards.
				if (!loadingFriends) {
					friendsListView.setMode(Mode.PULL_FROM_START);
					friendsListView.autoRefresh(100l);
					friendsListView.setMode(Mode.BOTH);
				}
			}
			break;
		case R.id.iv_shenmi:
			// 执行动画
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.shenmi_out);
			// The exit animation's listener is handed this fragment.
			anim.setAnimationListener(new ShenmiAnimationListener(this));
			shenmiIcon.startAnimation(anim);
			break;
			
		case R.id.iv_script_game:
			// Logged-out users get a centred CenterPopupWindow instead of the game screen.
			if(!StringUtils.isLoggedIn(context)){
				CenterPopupWindow popupWindow=new CenterPopupWindow(getActivity());
				popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			}else {
				Intent intent=new Intent(getActivity(),ScriptGameActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Starts the Umeng page record, shows the user's avatar or the default one, re-reads userInfo
	 * from preferences, and registers friendsReceiver.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ExploreFragment");
		if(userInfo != null){
			if(userInfo.getHeadImage()!=null){
			ImageLoaderUtil.displayImage(userInfo.getHeadImage(), headIcon, getResources().getDrawable(R.drawable.user_headicon_default));
			}
		}else{
			headIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_headicon_default));
		}
	
		resumed=true;
		AppLog.warn(TAG, "isFirstLoading_part-=----" + firstLoadingPart);
		prefs = context.getSharedPreferences("kpie",Context.MODE_PRIVATE);
		userInfo = StringUtils.getUserInfo(prefs);

		context.registerReceiver(friendsReceiver, createResumeFilter());

	}

	private IntentFilter createResumeFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("toexplorefragment");
		return filter;
	}

	/**
	 * Ends the analytics page started in onResume and clears resumed.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ExploreFragment");
		resumed=false;
	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps tab colours, the sliding indicator and page data in step with the pager. Each case
	 * animates from the page being left, taken from currentPage, to the new one. Leaving the
	 * friends page stops its playing video and resets the adapter's play state.
	 */
	@Override
	public void onPageSelected(int currentItem) {
		switch (currentItem) {
		case 0:
			if (currentPage == 1) {
				// Indicator x positions are 0, 2·offset+width and 4·offset+2·width for pages 0, 1
				// and 2. With width 80 and offset 123 these are 0, 326 and 652 px, so going from
				// page 2 to page 0 animates from 652 to 0.
				slideAnimation = new TranslateAnimation(indicatorOffset * 2
						+ indicatorWidth, 0, 0, 0);
				tabJingxuan.setTextColor(getResources().getColor(
						R.color.text_checked));
				tabScript.setTextColor(getResources().getColor(R.color.text_normal));
				tabFriends.setTextColor(getResources().getColor(R.color.text_normal));
			}
			if (currentPage == 2) {
				slideAnimation = new TranslateAnimation(indicatorOffset * 4
						+ indicatorWidth * 2, 0, 0, 0);
				tabJingxuan.setTextColor(getResources().getColor(
						R.color.text_checked));
				tabScript.setTextColor(getResources().getColor(
						R.color.text_normal));
				tabFriends.setTextColor(getResources().getColor(
						R.color.text_normal));
				// Position and flags are reset whether or not a video is playing; stopPlayback and
				// the notify run only when a view exists.
				playingVideoView=friendsAdapter.getPlayingVideoView();
				friendsAdapter.setPlayingPosition(-1);
				friendsAdapter.setFirstPlay(true);
				friendsAdapter.setPrepared(false);
				friendsAdapter.setLastPosition(-1);
				if (playingVideoView != null) {
					playingVideoView.stopPlayback();
					friendsAdapter.setPlaying(Boolean.valueOf(false));
					playingVideoView = null;
					friendsAdapter.setPlayingVideoView((VideoView) null);
					friendsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			loadThemes();
			if (firstLoadingPart) {
				loadThemes();
			} else {
				choicenessAdapter.notifyDataSetChanged();
			}
			if (currentPage == 0) {
				slideAnimation = new TranslateAnimation(0,
						indicatorOffset * 2 + indicatorWidth, 0, 0);
				tabScript.setTextColor(getResources().getColor(
						R.color.text_checked));
				tabJingxuan.setTextColor(getResources().getColor(
						R.color.text_normal));
				tabFriends.setTextColor(getResources().getColor(
						R.color.text_normal));
			}
			if (currentPage == 2) {
				slideAnimation = new TranslateAnimation(indicatorOffset * 4
						+ indicatorWidth * 2, indicatorOffset * 2 + indicatorWidth, 0, 0);
				tabJingxuan.setTextColor(getResources().getColor(
						R.color.text_normal));
				tabScript.setTextColor(getResources().getColor(
						R.color.text_checked));
				tabFriends.setTextColor(getResources().getColor(
						R.color.text_normal));
				playingVideoView=friendsAdapter.getPlayingVideoView();
				friendsAdapter.setPlayingPosition(-1);
				friendsAdapter.setFirstPlay(true);
				friendsAdapter.setPrepared(false);
				friendsAdapter.setLastPosition(-1);
				if (playingVideoView != null) {
					playingVideoView.stopPlayback();
					friendsAdapter.setPlaying(Boolean.valueOf(false));
					playingVideoView = null;
					friendsAdapter.setPlayingVideoView((VideoView) null);
					friendsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 2:
			// 判断是否登录
			if (userInfo != null) {
				if (userInfo.getUserId() == null) {
					showToast("请先登录……");
					return;
				}else{
					friendUserId = userInfo.getUserId();
					friendsAdapter.setUserId(friendUserId);
					loadFriendVideos();
				}
			} else {
				emptyFriendsText.setText("你好像还没登录呢(￣_￣|||)");
			}
			if (currentPage == 1) {
				slideAnimation = new TranslateAnimation(indicatorOffset * 2
						+ indicatorWidth, indicatorOffset * 4 + indicatorWidth * 2, 0, 0);
				tabJingxuan.setTextColor(getResources().getColor(
						R.color.text_normal));
				tabScript.setTextColor(getResources().getColor(R.color.text_normal));
				tabFriends.setTextColor(getResources().getColor(R.color.text_checked));
				playingVideoView=friendsAdapter.getPlayingVideoView();
				friendsAdapter.setPlayingPosition(-1);
				friendsAdapter.setFirstPlay(true);
				friendsAdapter.setPrepared(false);
				friendsAdapter.setLastPosition(-1);
				if (playingVideoView != null) {
					playingVideoView.stopPlayback();
					friendsAdapter.setPlaying(Boolean.valueOf(false));
					playingVideoView = null;
					friendsAdapter.setPlayingVideoView((VideoView) null);
					friendsAdapter.notifyDataSetChanged();
				}
			}
			if (currentPage == 0) {
				slideAnimation = new TranslateAnimation(0, indicatorOffset * 4
						+ indicatorWidth * 2, 0, 0);
				tabScript.setTextColor(getResources().getColor(
						R.color.text_normal));
				tabJingxuan.setTextColor(getResources().getColor(
						R.color.text_normal));
				tabFriends.setTextColor(getResources().getColor(
						R.color.text_checked));
			}
			break;
		}

		// Recorded after the cases so they compare against the page being left.
		currentPage = currentItem;

		// A 200 ms slide. fillAfter keeps the indicator drawn at the end position, because
		// TranslateAnimation does not move the view itself.
		slideAnimation.setDuration(200);
		slideAnimation.setFillAfter(true);
		sliderIcon.startAnimation(slideAnimation);

	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	/**
	 * Resets the load flags, clears the shared lists, then unregisters the three receivers on the
	 * same context they were registered on, and clears the Umeng listeners.
	 */
	@Override
	public void onDestroy() {
		firstLoad = true;
		firstLoadingPart = true;
		needsReset = true;
		themes.clear();
		choicenessVideos.clear();
		pageViewList.clear();
		super.onDestroy();
		context.unregisterReceiver(flushReceiver);
		context.unregisterReceiver(uploadReceiver);
		context.unregisterReceiver(friendsReceiver);
		umengService.getConfig().cleanListeners();
	}

	/**
	 * Called by UploadReceiver after an upload completes, with the platforms chosen in the
	 * VideoInfo extras. It builds a play-page link from the video id and uses the summary, or else
	 * the name, as text. It shares to WeChat Circle directly, to QZone directly only when WeChat
	 * was not chosen, and to Sina through postShareMulti with the link appended.
	 */
	private void shareVideo(VideoInfo videoInfo) {
		Bundle extras = videoInfo.getExtras();
		AppLog.debug(TAG, extras.getBoolean("selectWx")+":"+extras.getBoolean("selectSina")+":"+extras.getBoolean("selectQzone"));
		shareWeixin=extras.getBoolean("selectWx");
		shareSina=extras.getBoolean("selectSina");
		shareQzone=extras.getBoolean("selectQzone");
		String shareContent=videoInfo.getSummary();
		String shareTitle=videoInfo.getName();
		String videoCoverPath=videoInfo.getThumbUrl();
		// targetUrl is the R.string.playvideo pattern formatted with the video id; it is the link
		// for every platform and the UMVideo source.
		String targetUrl=StringUtils.format(context.getResources().getString(R.string.playvideo), videoInfo.getVideoId());
		UMImage image = new UMImage(getActivity(),videoCoverPath);//网络图片
		Log.i("分享全部平台视频的id", videoInfo.getVideoId());
		Log.i("分享全部平台视频的targetUrl", targetUrl);
		// 设置分享内容
		if(StringUtils.isEmpty(shareContent)){
			shareContent=videoInfo.getName();
		}
		UMVideo video = new UMVideo(targetUrl);
		if (shareWeixin) {
			// 视频分享 分享视频到朋友圈
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(shareContent+"[来自看拍]");
			circleMedia.setTitle(shareTitle);
			circleMedia.setShareImage(image);
			circleMedia.setShareVideo(video);
			circleMedia.setTargetUrl(targetUrl);
			umengService.setShareMedia(circleMedia);
			directShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		if (shareQzone) {
			// 分享到qzone
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(shareContent+"[来自看拍]");
			qzone.setTargetUrl(targetUrl);
			
			qzone.setTitle(shareTitle);
			qzone.setShareImage(image);
			umengService.setShareMedia(qzone);
			// When WeChat was also chosen, the QZone content is set on the service but not shared
			// here.
			if(shareWeixin==false){
				directShareWithListener(SHARE_MEDIA.QZONE);
			}
		}
		if (shareSina) {
			//设置sina
			SinaShareContent sinaContent = new SinaShareContent();
			// Sina gets plain text with the link appended rather than a media object.
			umengService.setShareContent(shareContent+"[来自看拍]"+targetUrl);
			shareToSina();
		}
	}
	
	
	private void directShare(SHARE_MEDIA platform) {
		// Calls Umeng directShare for the platform with a DirectShareListener bound to this
		// fragment.
		umengService.directShare(getActivity(), platform, new DirectShareListener(this));
		}
	
	private void directShareWithListener(SHARE_MEDIA platform) {
		// Same call as directShare, with the QZone-specific listener.
		umengService.directShare(getActivity(), platform, new QZoneShareListener(this));
		}
	
	private void shareToSina() {
		 SHARE_MEDIA[] displaylist = new SHARE_MEDIA[1];
		 displaylist[0] = SHARE_MEDIA.SINA;
		// Sina is the only entry in the platform list passed to postShareMulti.
		umengService.postShareMulti(getActivity(), new SinaShareListener(this), displaylist);

	}

	/**
	 * Lays out three equal indicator slots across the screen width: padding = width/16*10 with
	 * integer division, then six equal gaps share the rest. For an 80 px bitmap on a 1080 px
	 * screen, padding = 5*10 = 50 and offset = (1080 - 100 - 240) / 6 = 123, so the matrix starts
	 * the indicator at 173 px.
	 */
	private void initIndicator() {
		indicatorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_title_indicator);
		indicatorWidth = indicatorBitmap.getWidth();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		indicatorPadding = (indicatorWidth / 16) * 10;
		indicatorOffset = (dm.widthPixels - indicatorPadding * 2 - indicatorWidth * 3) / 6;
		indicatorMatrix.setTranslate(indicatorPadding + indicatorOffset, 0);

		sliderIcon.setImageMatrix(indicatorMatrix);
		currentPage = TAB_CHOICENESS;
	}

	/**
	 * Inflates the three pages and the featured header with its pager and four dots. It binds
	 * adapters to the list fields that the load tasks later fill in place, then starts the first
	 * featured and header loads, so every adapter and list must exist before loadVideos runs.
	 */
	private void initListViews(ViewGroup root) {
		choicenessView = layoutInflater.inflate(R.layout.explore_choiceness,
				null);
		squareView = layoutInflater.inflate(R.layout.explore_square, null);
		friendsView = layoutInflater.inflate(R.layout.explore_friends,null);
		// Pages are added only while the list is empty, so repeated onCreateView calls do not
		// stack duplicates; the list keeps the views from the first inflation.
		if (pageViewList.size() == 0) {
			pageViewList.add(choicenessView);
			pageViewList.add(squareView);
			pageViewList.add(friendsView);
		}
		choicenessHeaderView = layoutInflater.inflate(
				R.layout.listheader_choiceness_, null);
		jingxuanDot1 = (ImageView) choicenessHeaderView
				.findViewById(R.id.iv_jingxuan_dot1);
		jingxuanDot2 = (ImageView) choicenessHeaderView
				.findViewById(R.id.iv_jingxuan_dot2);
		jingxuanDot3 = (ImageView) choicenessHeaderView
				.findViewById(R.id.iv_jingxuan_dot3);
		jingxuanDot4 = (ImageView) choicenessHeaderView
				.findViewById(R.id.iv_jingxuan_dot4);
		jingxuanPager = (ViewPager) choicenessHeaderView
				.findViewById(R.id.viewpager_jingxuan);

		partListView = (PullToRefreshListView) squareView
				.findViewById(R.id.lv_part_list);
		// Pull-to-refresh is disabled on the theme list; loadThemes fills it.
		partListView.setPullToRefreshEnabled(false);
		choicenessAdapter = new ThemeListAdapter(context, themes);
		ListView refreshable = partListView.getRefreshableView();
		refreshable.setOnItemClickListener(new ItemClickListener(this));
		refreshable.setAdapter(choicenessAdapter);

		choicenessListView = (PullToRefreshListView) choicenessView
				.findViewById(R.id.lv_jingxuan);
		choicenessListView.setMode(Mode.BOTH);
		choicenessListView.setOnRefreshListener(this);

		ListView refreshableView = choicenessListView.getRefreshableView();
		// The header is added before setAdapter, which older ListView versions require for a
		// header to show.
		refreshableView.addHeaderView(choicenessHeaderView);
		choicenessVideoAdapter = new VideoListAdapter(context, choicenessVideos);
		System.out.println("视频播放的时候传递的数据"+choicenessVideos.toString());
		refreshableView.setAdapter(choicenessVideoAdapter);

		emptyFriendsText = (TextView) friendsView
				.findViewById(R.id.tv_without_friends);
		friendsListView = (PullToRefreshListView) friendsView
				.findViewById(R.id.lv_explore_friends_list);
		friendsListView.setMode(Mode.BOTH);
		friendsListView.setOnRefreshListener(this);
		ListView actualListView = friendsListView.getRefreshableView();
		friendsAdapter = new FriendVideoAdapter(getActivity(),context,
				friendVideos);
		actualListView.setAdapter(friendsAdapter);
		// The friends scroll listener is also handed the theme list's inner ListView.
		friendsListView.setOnScrollListener(new ScrollListener(this,refreshable));
		loadVideos();
		loadHeaderData();
		updateLoadingLabels();
		AppLog.info(TAG, "partListView.id=" + partListView.getId()
				+ ",lv_jingxuan.id=" + choicenessListView.getId());
	}
	
	/**
	 * 上拉刷新标签设置
	 */
	private void updateLoadingLabels() {
		// Sets the footer labels of the featured and theme lists and stamps both with the current
		// date and time, abbreviated, as their last-updated label.
		String label = DateUtils
				.formatDateTime(context, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
		if (choicenessListView != null) {
			choicenessListView.getLoadingLayoutProxy(false, true).setPullLabel(
					"上拉加载……");
			choicenessListView.getLoadingLayoutProxy(false, true)
					.setRefreshingLabel("正在刷新……");
			choicenessListView.getLoadingLayoutProxy(false, true)
					.setReleaseLabel("放开立即刷新");
			choicenessListView.getLoadingLayoutProxy().setLastUpdatedLabel(
					label);
		}
		if (partListView != null) {
			partListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
			partListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
					"正在加载……");
			partListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开立即加载");
			partListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
	}

	/**
	 * 加载精选数据
	 */
	private void loadVideos() {
		// Online, the cursor fields go into the getArrayVideoUrl request that VideoLoadTask runs.
		// Offline, it shows DB rows of type "10", or if there are none it parses the
		// "maindatacache" JSON. listFromDb marks the list as cache so the next network result
		// replaces it.
		String requestUrl = StringUtils.format(context.getResources()
				.getString(R.string.getArrayVideoUrl), lastVideoId,
				lastCreateTime, lastVideoUid, loadDirection);

		if (networkHelper.isConnected()) {
			AppLog.debug("loadData", "网络连接的时候加载这里的数据");
			new VideoLoadTask(choicenessListView, requestUrl,
					"main").execute();
		} else {
			AppLog.debug("loadData", "网络没有连接的时候加载这里的数据");
			String tempData;
			List<VideoInfo> cacheVideos = videoDao.queryByType("10");
			if (cacheVideos.size() > 0) {
				Log.i("数据库的缓存不是空的", "缓存来自数据库");
				choicenessVideoAdapter.setData(cacheVideos);
				listFromDb = true;
			} else {
				Log.i("数据库的缓存是空的", "缓存来自sp");
				// Rows are positional arrays. Rotation is fixed at 0 here instead of being read
				// from index 11, and index 14 overwrites the file hash read from index 8.
				tempData = prefs.getString("maindatacache", "");
				try {
					JSONObject result = new JSONObject(tempData);
					if (result != null && result.getInt("total") > 0) {
						JSONArray rows = result.optJSONArray("rows");
						for (int i = 0; i < rows.length(); i++) {
							VideoInfo v = new VideoInfo();
							JSONArray vArray = (JSONArray) rows.opt(i);
							v.setVideoType("10");
							v.setVideoId(vArray.getString(0));
							v.setNickname(vArray.getString(1));
							v.setUserId(vArray.getString(2));
							v.setPath(vArray.getString(3));
							v.setLocalPath(vArray.getString(4));
							v.setRemotePath(vArray.getString(5));
							v.setUploadKey(vArray.getString(6));
							v.setSummary(vArray.getString(7));
							v.setFileHash(vArray.getString(8));
							v.setWidth(vArray.getInt(9));
							v.setHeight(vArray.getInt(10));
							v.setRotation(0);
							v.setFileName(vArray.getString(12));
							v.setDescription(vArray.getString(13));
							v.setFileHash(vArray.getString(14));
							v.setToken(vArray.getString(15));
							v.setChannel(vArray.getString(16));
							v.setStatus(vArray.getBoolean(17) ? 1 : 0);
							v.setLocation(vArray.getString(18));
							cacheVideos.add(v);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached even after a JSONException, with the rows parsed before it; an empty
				// cache string fails to parse and leaves the list empty.
				choicenessVideoAdapter.setData(cacheVideos);
				listFromDb = true;
			}
		}
	}

	/**
	 * Shared by the featured and friends lists, which it tells apart by view id. Offline, the
	 * active loading label shows a network error and a retry runnable is posted 600 ms later.
	 * Online, a header pull takes the first item as cursor with direction "0", a footer pull takes
	 * the last item with "1", and the matching load runs.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		AppLog.warn(TAG, "refreshView.id=" + refreshView.getId());
		if (refreshView.getId() == choicenessListView.getId()) {
			if (!networkHelper.isConnected()) {
				showToast("网络异常，请检查网络状态！");
				if (choicenessListView.isHeaderShown()) {
					choicenessListView.getLoadingLayoutProxy(true, false)
							.setRefreshingLabel("网络状态异常！");
					handler.postDelayed(retryChoiceness, 600);
				} else if (choicenessListView.isFooterShown()) {
					choicenessListView.getLoadingLayoutProxy(false, true)
							.setRefreshingLabel("网络状态异常!");
					handler.postDelayed(retryChoiceness, 600);
				}
			} else {
				if (choicenessListView.isHeaderShown()) {
					choicenessListView.getLoadingLayoutProxy(true, false)
							.setRefreshingLabel("正在载入...");
				} else if (choicenessListView.isFooterShown()) {
					choicenessListView.getLoadingLayoutProxy(false, true)
							.setRefreshingLabel("正在载入...");
				}
				// A footer pull on an empty list keeps the previous cursor values.
				if (choicenessListView.isFooterShown()) {
					if (choicenessVideos != null
							&& choicenessVideos.size() != 0) {
						VideoInfo vi = choicenessVideos.get(choicenessVideos
								.size() - 1);
						lastVideoId = vi.getRotation();
						lastCreateTime = vi.getFileHash();
						lastVideoUid = vi.getVideoId();
						loadDirection = "1";
					}
				} else if (choicenessListView.isHeaderShown()) {
					// A header pull also reloads the header pager, which fetches only while
					// headerVideos is empty.
					loadHeaderData();
					if (choicenessVideos.size() > 0) {
						VideoInfo vi0 = choicenessVideos.get(0);
						if (vi0 != null) {
							lastVideoId = vi0.getRotation();
							lastCreateTime = vi0.getFileHash();
							lastVideoUid = vi0.getVideoId();
							loadDirection = "0";
						}
					}
				}
				loadVideos();
			}
		} else if (refreshView.getId() == friendsListView.getId()) {
			// Without a logged-in user the refresh ends at once.
			if (userInfo == null) {
				showToast("你好像还没有登录!");
				friendsListView.onRefreshComplete();
			} else if (!networkHelper.isConnected()) {
				showToast("网络异常，请检查网络状态！");
				if (friendsListView.isHeaderShown()) {
					friendsListView.getLoadingLayoutProxy(true, false)
							.setRefreshingLabel("网络状态异常！");
				} else if (friendsListView.isFooterShown()) {
					friendsListView.getLoadingLayoutProxy(false, true)
							.setRefreshingLabel("网络状态异常!");
				}

				handler.postDelayed(retryFriends, 600);
			} else {
				if (friendsListView.isHeaderShown()) {
					friendsListView.getLoadingLayoutProxy(true, false)
							.setRefreshingLabel("正在载入...");
				} else if (friendsListView.isFooterShown()) {
					ILoadingLayout footerLoadingLayout = friendsListView
							.getLoadingLayoutProxy(false, true);
					footerLoadingLayout.setPullLabel("上拉加载...");
					footerLoadingLayout.setRefreshingLabel("正在载入...");
				}
				if (friendsListView.isHeaderShown()) {
					if (!friendVideos.isEmpty()) {
						friendCursorId = friendVideos.get(0).getRotation() + "";
						friendCursorTime = friendVideos.get(0).getFileHash();
						friendCursorVideoId = friendVideos.get(0).getVideoId();
						friendDirection = "0";
					} else {
						friendCursorId = "";
						friendCursorTime = "";
						friendCursorVideoId = "";
						friendUserId = userInfo.getUserId();
						friendDirection = "";
						Log.i("进入好友界面发现没有登录", "登录后下拉");
					}
				} else if (friendsListView.isFooterShown()) {
					if (!friendVideos.isEmpty()) {
						friendCursorId = friendVideos.get(friendVideos.size() - 1)
								.getRotation() + "";
						friendCursorTime = friendVideos.get(friendVideos.size() - 1)
								.getFileHash();
						friendCursorVideoId = friendVideos
								.get(friendVideos.size() - 1).getVideoId();
						friendDirection = "1";
					}
				}
				// The playing friend video is stopped before the feed reloads under it.
				playingVideoView = friendsAdapter.getPlayingVideoView();
				if (playingVideoView != null) {
					playingVideoView.stopPlayback();
					friendsAdapter.setPlayingPosition(-1);
					friendsAdapter.setPlaying(Boolean.valueOf(false));
					friendsAdapter.setFirstPlay(true);
					friendsAdapter.setPrepared(false);
					friendsAdapter.setLastPosition(-1);
					playingVideoView = null;
					friendsAdapter.setPlayingVideoView((VideoView) null);
					videoStopped=true;
					videoPlayPending=false;
				}
				// Reopens the gate so loadFriendVideos starts a task even after an earlier one.
				friendLoadable=true;
				loadFriendVideos();
				friendsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 广场数据加载
	 */
	private void loadThemes() {
		// Online, runs ThemeLoadTask against part_url. Offline, replaces themes with every DB row
		// and hands the new list to the adapter.
		String userId;
		if (userInfo != null) {
			userId = userInfo.getUserId();
		}
		String requestUrl = StringUtils.format(context.getResources().getString(
				R.string.part_url));

		if (networkHelper.isConnected()) {
			AppLog.debug("loadData_part", "网络连接的时候加载这里的数据");
			new ThemeLoadTask(partListView, requestUrl)
					.execute();
		} else {
			AppLog.debug("loadData_part", "网络没有连接的时候加载这里的数据");
			themes = themeDao.queryAll();
			choicenessAdapter.setData(themes);
		}
	}

	/**
	 * 加载好友界面的页面数据
	 */
	final void loadFriendVideos() {
		// A missing user or session id in KPieApp starts AutoLoginThread without waiting for it;
		// the request then runs only if friendLoadable allows it. Offline, it shows the DB rows
		// for friendUserId and marks them as cache.
		String requestUrl = getResources().getString(R.string.getfrienddata);
		if (networkHelper.isConnected()) {
			if(KPieApp.getUserId() == null || KPieApp.getSessionId() == null){
				new AutoLoginThread(getActivity(),"").start();
			}
			AppLog.debug("loadData_friend", "网络连接的时候加载这里的数据");
			
			if(friendLoadable){
				friendLoadable=false;
				new FriendVideoLoadTask(friendsListView, friendCursorId, friendCursorTime,
						friendCursorVideoId, friendUserId, friendDirection)
						.execute(requestUrl);
				Log.i("load好友数据", "数据加载开始");
			}
			friendsFromCache = false;
		} else {
			showToast("网络异常，请检查网络状态!");
			AppLog.debug("loadData_friend", "网络没有连接的时候加载这里的数据");
			if (friendUserId != null) {
				// 从数据库取出数据
				friendVideos = friendVideoDao.queryByUser(friendUserId);
				friendsFromCache = true;
				if (friendVideos.size() > 0) {
					emptyFriendsText.setVisibility(View.GONE);
				} else {
					emptyFriendsText.setText("网络异常，请检查网络状态Σ(っ °Д °;)っ");
				}
			}
			// friendVideos may now be a new list from the DAO, so the adapter is given it
			// explicitly.
			friendsAdapter.setData(friendVideos);
		}
	}

	/**
	 * Turns a {total, rows} reply into VideoInfo objects built from positional rows. It returns an
	 * empty list for empty input, a total of 0, or text that is not JSON, such as the status code
	 * string FriendVideoLoadTask passes on a non-200 reply. Unlike the other parsers, it skips
	 * index 8 and reads tags from index 19.
	 */
	private List<VideoInfo> parseVideoList(String jsonString) {
		List<VideoInfo> videos = new ArrayList<VideoInfo>();
		if (!StringUtils.isEmpty(jsonString)) {
			try {
				JSONObject result = new JSONObject(jsonString);
				int total = result.getInt("total");
				if (result != null && total > 0) {
					JSONArray rows = result.optJSONArray("rows");
					for (int i = 0; i < rows.length(); i++) {
						VideoInfo v = new VideoInfo();
						JSONArray vArray = (JSONArray) rows.opt(i);
						v.setVideoId(vArray.getString(0));
						v.setNickname(vArray.getString(1));
						v.setUserId(vArray.getString(2));
						v.setPath(vArray.getString(3));
						v.setLocalPath(vArray.getString(4));
						v.setRemotePath(vArray.getString(5));
						v.setUploadKey(vArray.getString(6));
						v.setSummary(vArray.getString(7));
						v.setWidth(vArray.getInt(9));
						v.setHeight(vArray.getInt(10));
						v.setRotation(vArray.getInt(11));
						v.setFileName(vArray.getString(12));
						v.setDescription(vArray.getString(13));
						v.setFileHash(vArray.getString(14));
						v.setToken(vArray.getString(15));
						v.setChannel(vArray.getString(16));
						v.setStatus(vArray.getBoolean(17) ? 1 : 0);
						v.setLocation(vArray.getString(18));
						v.setTags(vArray.getString(19));
						videos.add(v);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return videos;
	}

	/**
	 * 加载精选界面头部数据，无网络时从缓存读取
	 */
	public void loadHeaderData() {
		// Online, starts loadHeaderRunnable only while headerVideos is empty. Offline, parses
		// "choicenesscache" and passes the list to handler as message 0. A parse failure returns
		// without sending a message, and an empty cache sends nothing.
		if (networkHelper.isConnected()) {
			if (headerVideos.size() == 0) {
				AppLog.debug("header_loadData", "网络连接的时候加载这里的数据");
				new Thread(loadHeaderRunnable).start();
			}
		} else {
			AppLog.debug("header_loadData", "网络断开的时候加载这里的数据");
			String cacheJson = prefs.getString("choicenesscache", "");
			if (!StringUtils.isEmpty(cacheJson)) {
				List<VideoInfo> videos = new ArrayList<VideoInfo>();
				try {
					JSONObject result = new JSONObject(cacheJson);
					JSONArray rows = result.optJSONArray("rows");
					for (int i = 0; i < rows.length(); i++) {
						VideoInfo v = new VideoInfo();
						JSONArray vArray = (JSONArray) rows.opt(i);
						v.setVideoId(vArray.getString(0));
						v.setNickname(vArray.getString(1));
						v.setUserId(vArray.getString(2));
						v.setPath(vArray.getString(3));
						v.setLocalPath(vArray.getString(4));
						v.setRemotePath(vArray.getString(5));
						v.setUploadKey(vArray.getString(6));
						v.setSummary(vArray.getString(7));
						v.setFileHash(vArray.getString(8));
						v.setWidth(vArray.getInt(9));
						v.setHeight(vArray.getInt(10));
						v.setRotation(vArray.getInt(11));
						v.setFileName(vArray.getString(12));
						v.setDescription(vArray.getString(13));
						v.setFileHash(vArray.getString(14));
						v.setToken(vArray.getString(15));
						v.setChannel(vArray.getString(16));
						v.setStatus(vArray.getBoolean(17) ? 1 : 0);
						v.setLocation(vArray.getString(18));
						UserInfo owner = new UserInfo();
						v.setOwner(owner);
						owner.setHeadImage(vArray.getString(14));
						owner.setUserId(v.getUserId());
						videos.add(v);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = videos;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Reuses one Toast and swaps its text, so rapid messages replace each other instead of
	 * queuing.
	 */
	public void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. shownImages is static
	 * and synchronized, so every instance shares the record, and entries are only ever added.
	 */
	private static class FadeInListener extends SimpleImageLoadingListener {
		static final List<String> shownImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Shows the upload bar on start, updates it on progress, and hides it on failure or
	 * completion. On completion it also shares the uploaded VideoInfo using its extras. Progress
	 * and max default to 0 when the extras are missing.
	 */
	private class UploadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"action_upload_start")) {
				uploadLayout.setVisibility(View.VISIBLE);
			} else if (intent.getAction().equals(
					"action_upload_progress")) {
				int uploadingProgress = intent.getIntExtra(
						"uploadingProgress", 0);
				int maxProgress = intent.getIntExtra("maxProgress", 0);
				uploadProgressBar.setMax(maxProgress);
				uploadProgressBar.setProgress(uploadingProgress);
				AppLog.debug(TAG, "当前进度：" + uploadingProgress);
			} else if (intent.getAction().equals(
					"action_upload_failture")) {
				uploadLayout.setVisibility(View.GONE);
			} else if (intent.getAction().equals(
					"action_upload_complete")) {
				uploadLayout.setVisibility(View.GONE);
				VideoInfo videoFromUploader = (VideoInfo) intent
						.getParcelableExtra("uploadVideoInfo");
				AppLog.debug(TAG, "開始分享。。。。。。。。。。。。");
				shareVideo(videoFromUploader);
			}
		}
	}

	// 加载视频
	class VideoLoadTask extends
			AsyncTask<Void, Void, List<VideoInfo>> {
		/**
		 * Loads one featured page. doInBackground fetches and parses, and onPostExecute merges
		 * into choicenessVideos and rewrites the type-10 DB rows. postRunnable is built with this
		 * task and posted 400 ms after results arrive.
		 */
		Runnable postRunnable = new RefreshCompleteRunnable(this);
		PullToRefreshBase<?> refreshView;
		private String requestUrl;
		private String requestType;

		public VideoLoadTask(PullToRefreshBase<?> refreshView,
				String requestUrl, String requestType) {
			super();
			this.refreshView = refreshView;
			this.requestUrl = requestUrl;
			this.requestType = requestType;
		}

		/**
		 * Fetches when connected and stores the raw reply under maindatacache; an empty reply
		 * falls back to the stored one. requestType "part" skips parsing. Any exception is logged
		 * and the rows parsed so far are returned.
		 */
		@Override
		protected List<VideoInfo> doInBackground(Void... params) {
			List<VideoInfo> retList = new ArrayList<VideoInfo>();
			try {
				NetworkChecker nh = new NetworkChecker(getActivity());
				String result = null;
				if (nh.isConnected()) {
					result = dataFetcher.fetch(requestUrl);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("maindatacache", result);
					editor.commit();
				}
				if (StringUtils.isEmpty(result)) {
					result = prefs.getString("maindatacache", "");
				}
				JSONObject obj = new JSONObject(result);
				if (!requestType.equals("part") && obj != null && obj.getInt("total") > 0) {
					JSONArray rows = obj.optJSONArray("rows");
					for (int i = 0; i < rows.length(); i++) {
						VideoInfo v = new VideoInfo();
						JSONArray vArray = (JSONArray) rows.opt(i);
						v.setVideoType("10");
						v.setVideoId(vArray.getString(0));
						v.setNickname(vArray.getString(1));
						v.setUserId(vArray.getString(2));
						v.setPath(vArray.getString(3));
						v.setLocalPath(vArray.getString(4));
						v.setRemotePath(vArray.getString(5));
						v.setUploadKey(vArray.getString(6));
						v.setSummary(vArray.getString(7));
						v.setFileHash(vArray.getString(8));
						v.setWidth(vArray.getInt(9));
						v.setHeight(vArray.getInt(10));
						v.setRotation(vArray.getInt(11));
						v.setFileName(vArray.getString(12));
						v.setDescription(vArray.getString(13));
						v.setFileHash(vArray.getString(14));
						v.setToken(vArray.getString(15));
						v.setChannel(vArray.getString(16));
						v.setStatus(vArray.getBoolean(17) ? 1 : 0);
						v.setLocation(vArray.getString(18));
						retList.add(v);
					}
				}
				AppLog.warn(TAG, "doInBackground threadid==="
						+ Thread.currentThread().getId());
			} catch (Exception e) {
				AppLog.warn(TAG, "loadData", e);
			}

			return retList;
		}

		// 更新listview
		@Override
		protected void onPostExecute(List<VideoInfo> retList) {
			// Labels are refreshed first; the pull indicator is closed after 400 ms only when
			// onRefresh has set refreshing.
			updateLoadingLabels();
			if (refreshView != null && refreshing) {
				AppLog.debug(TAG, "mRefreshedView.onRefreshComplete()");
				handler.postDelayed(postRunnable, 400);
			}
			// Merge rules: cache or first-load contents are dropped and duplicates are skipped by
			// VideoInfo equality. New rows go to the end, except on a later header pull ("0"),
			// where they go to the front.
			if (retList != null && retList.size() != 0) {
				if (firstLoad) {
					choicenessVideos.clear();
				}
				AppLog.debug(TAG, "onPostExecute threadid==="
						+ Thread.currentThread().getId());
				if (listFromDb) {
					Log.i("onPostExecute", "清理来自数据库的数据");
					choicenessVideos.clear();
					listFromDb = false;
				}
				for (VideoInfo v : retList) {
					if (choicenessVideos.contains(v)) {
						continue;
					}
					// The list is capped near 40. Adds continue while the size is at most 40, so
					// it can reach 41; after that each new row evicts one from the opposite end.
					// With 41 items, a footer row removes index 0 and appends, while a header row
					// removes the last and inserts at 0.
					if (choicenessVideos.size() <= 40) {
						if (firstLoad || !"0".equals(loadDirection)) {
							choicenessVideos.add(v);
							continue;
						}
						choicenessVideos.add(0, v);
					} else {
						if (!firstLoad && "0".equals(loadDirection)) {
							choicenessVideos.remove(choicenessVideos.size() - 1);
							choicenessVideos.add(0, v);
						} else {
							choicenessVideos.remove(0);
							choicenessVideos.add(v);
						}
					}
				}
				// The whole merged list replaces the type-10 rows, so the offline path in
				// loadVideos shows what was last displayed.
				videoDao.deleteByType("10");
				videoDao.insertAll(choicenessVideos);
				Log.i("loaddata精选界面", "数据缓存成功");
				firstLoad = false;
				choicenessVideoAdapter.setData(choicenessVideos);
			} else {
				// With no rows the footer reads no more data and the indicator closes after 400
				// ms. On the very first load only, the DB rows are copied into the list once.
				refreshView.getLoadingLayoutProxy(false, true)
						.setRefreshingLabel("没有更多数据");
				handler.postDelayed(postRunnable, 400);
				if(cacheLoadPending&&firstLoadingPart&&firstLoad){
					choicenessVideos.addAll(videoDao.queryByType("10"));
					cacheLoadPending=false;
				}
			}

			super.onPostExecute(retList);

		}
	}

	// 加載好友数据
	 class FriendVideoLoadTask extends AsyncTask<String, Void, List<VideoInfo>> {
		
		 /**
		  * Request fields. The constructor takes them in the order views, onOffTime, videoId,
		  * userId, upType, matching the cursor order passed by loadFriendVideos.
		  */
		 private String onOffTime;
			private String videoId;
			private String views;
			private String userId;
			private String upType;
			/**
			 * Posted 400 ms after results are applied.
			 */
			Runnable postRunnable = new FriendRefreshCompleteRunnable(this);
			
			PullToRefreshBase<?> refreshView;
	 public FriendVideoLoadTask(PullToRefreshBase<?> refreshView, String views,
			 String onOffTime,String videoId,String userId,String upType) {
		 super();
		 this.refreshView = refreshView;
		 this.views=views;
		 this.onOffTime=onOffTime;
		 this.videoId=videoId;
		 this.userId=userId;
		 this.upType=upType;
	 }

	 @Override
	 protected void onPreExecute() {
		 // Ensures the cache table exists and marks the load as running, which onClick checks
		 // before forcing a refresh.
		 if (!friendVideoDao.tableExists("kp_video_for_friends")) {
			 friendVideoDao.createTable();
		 }
		 loadingFriends = true;
		 super.onPreExecute();
	 }

	 @Override
	 protected List<VideoInfo> doInBackground(String... params) {
		 HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			HttpResponse response;
			nameValuePairs.add(new BasicNameValuePair("views", views));
			nameValuePairs.add(new BasicNameValuePair("onofftime", onOffTime));
			nameValuePairs.add(new BasicNameValuePair("videoId", videoId));
			nameValuePairs.add(new BasicNameValuePair("userid",userId));
			nameValuePairs.add(new BasicNameValuePair("upType",upType));
			int responseCode;
			String retString = null;
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				response = httpClient.execute(httpPost);
				responseCode = response.getStatusLine().getStatusCode();
				if (responseCode == HttpStatus.SC_OK) {
					retString = EntityUtils.toString(response.getEntity());
				}else {
					retString = String.valueOf(response.getStatusLine()
							.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("返回数据"+retString);
			return parseVideoList(retString);
	 }

	 @Override
	 protected void onPostExecute(List<VideoInfo> result) {
		// Appends new rows after dropping any cache contents and tags each with the logged-in
		// user's id as its video type. It then sorts with FriendVideoComparator, replaces the
		// user's DB rows and rebinds the adapter. loadingFriends is cleared last.
		String label = DateUtils.formatDateTime(getActivity(),
		 System.currentTimeMillis(),
		 DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
		 | DateUtils.FORMAT_ABBREV_ALL);
				
		 if (friendsListView != null) {
		 friendsListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		 }
			
		 if (friendsFromCache) {
		 Log.i("加载好友数据的异步中","加载的数据是数据库来的，清除数组然后加载网络的数据");
		 friendVideos.clear();
		 friendsFromCache = false;
		 }
		 for (VideoInfo v : result) {
		 v.setVideoType(userInfo.getUserId());
		 friendVideos.add(v);
		 }
		 // An empty feed shows a no-friend-activity message; any rows hide the empty text.
		 if (friendVideos.size() == 0) {
		 emptyFriendsText.setText("没有好友动态Σ(っ °Д °;)っ");
		 } else {
		 emptyFriendsText.setVisibility(View.GONE);
		 }
			//对好友界面数据进行排序
			FriendVideoComparator friendComparator=new FriendVideoComparator(this);
			Collections.sort(friendVideos, friendComparator);
		 // Delete-then-insert leaves exactly the sorted list for this user in the DB, which
		 // loadFriendVideos reads back when offline.
		 friendVideoDao.deleteByUser(userInfo.getUserId());
		 friendVideoDao.insertAll(friendVideos);
		 AppLog.debug("保存数据到数据库", "缓存数据成功");
		 friendsAdapter.setData(friendVideos);

			 handler.postDelayed(postRunnable, 400);

		 Log.i("load好友数据", "数据加载完成");
		 loadingFriends = false;
		 super.onPostExecute(result);
	 }

	 }

	/**
	 * 广场数据加载
	 * 
	 */
	private class ThemeLoadTask extends
			AsyncTask<Void, Void, List<ThemeInfo>> {
		private PullToRefreshBase<?> refreshView;
		private String requestUrl;

		public ThemeLoadTask(PullToRefreshBase<?> refreshView,
				String requestUrl) {
			super();
			this.refreshView = refreshView;
			this.requestUrl = requestUrl;
		}

		/**
		 * Creates the theme table if missing, before onPostExecute inserts into it.
		 */
		@Override
		protected void onPreExecute() {

			if (!themeDao.tableExists("kp_theme")) {
				themeDao.createTable();
			}
			super.onPreExecute();
		}

		/**
		 * GETs requestUrl and builds themes from indices 0 (id), 1 (title), 2 (image), 3
		 * (description), 4 (link) and 9 (tag). With no network, a non-200 reply or an error, it
		 * returns the rows parsed so far, possibly none.
		 */
		@Override
		protected List<ThemeInfo> doInBackground(Void... params) {
			HttpResponse response = null;
			int statusCode;
			List<ThemeInfo> retList = new ArrayList<ThemeInfo>();
			try {
				NetworkChecker nh = new NetworkChecker(getActivity());
				String result = null;
				if (nh.isConnected()) {
					HttpClient httpClient = new DefaultHttpClient();
					response = httpClient.execute(new HttpGet(requestUrl));
					statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						result = EntityUtils.toString(entity);
					}
				}
				System.out.println("theme: " + result);
				if (!StringUtils.isEmpty(result)) {
					JSONObject obj = new JSONObject(result);
					if (obj != null && obj.getInt("total") > 0) {
						JSONArray rows = obj.optJSONArray("rows");
						for (int i = 0; i < rows.length(); i++) {
							ThemeInfo ti = new ThemeInfo();
							JSONArray vArray = (JSONArray) rows.opt(i);
							ti.setThemeId(vArray.getString(0));
							ti.setImageUrl(vArray.getString(2));
							ti.setLinkUrl(vArray.getString(4));
							ti.setDescription(vArray.getString(3));
							ti.setTitle(vArray.getString(1));
							ti.setTag(vArray.getString(9));
							retList.add(ti);
						}
					}
					AppLog.warn(TAG, "doInBackground threadid==="
							+ Thread.currentThread().getId());
				}
			} catch (Exception e) {
				AppLog.warn(TAG, "loadThemeData", e);
			}

			return retList;
		}

		/**
		 * 更新主题数据
		 */
		@Override
		protected void onPostExecute(List<ThemeInfo> retList) {
			// Themes are replaced only on a non-empty result, so a failed load keeps the current
			// list. The DB is rewritten only if deleteAll reports success.
			if (!retList.isEmpty()) {
				themes.clear();
				for (ThemeInfo t : retList) {
					themes.add(t);
				}
				if (themeDao.deleteAll()) {
					themeDao.insertAll(themes);
				}
			}

			// Always notifies the adapter and ends the refresh indicator, whatever the result.
			choicenessAdapter.notifyDataSetChanged();
			refreshView.onRefreshComplete();
			super.onPostExecute(retList);
		}

	}

	/**
	 * On "toexplorefragment", clears the friends feed and cursor, reopens the load gate and
	 * auto-refreshes from scratch. Failures are caught and printed, including a null userInfo when
	 * nobody is logged in.
	 */
	class ResumeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("toexplorefragment".equals(intent.getAction())) {
				try {
					friendLoadable = true;
					friendVideos.clear();
					friendCursorId = "";
					friendCursorTime = "";
					friendCursorVideoId = "";
					friendUserId = userInfo.getUserId();
					friendDirection = "";
					friendsListView.autoRefresh(0L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
