/*
 * Plays one video in a VideoView and surrounds it with a comment list, a comment box with an emoji
 * pager, like, follow, report and share actions. onCreate reads the launching intent into fields
 * through readIntentExtras, builds the views, starts background threads for video info, saved
 * status, tip count and script, then calls startPlayback; the MediaPlayer callbacks onPrepared,
 * onCompletion and onError then switch the cover, play button and control bar. The comments list
 * is shared state: parseComments and loadCommentsPage add entries only when contains finds no
 * equal one, keep the list at no more than 100 and sort it, and CommentRefreshTask refreshes the
 * adapter afterwards. Fullscreen is entered and left in onClick, and the back key in onKeyDown
 * leaves it with the same portrait layout. A PollRunnable reposts itself to progressHandler every
 * second until onDestroy sets pollingStopped.
 */
package com.wellabex.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.adapter.CommentAdapter;
import com.wellabex.android.adapter.FaceGridAdapter;
import com.wellabex.android.adapter.FacePagerAdapter;
import com.wellabex.android.db.dao.ReportInfo;
import com.wellabex.android.domain.CommentInfo;
import com.wellabex.android.domain.FaceInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.service.VideoActionService;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.AutoLoginThread;
import com.wellabex.android.util.CommentFilter;
import com.wellabex.android.util.EmojiManager;
import com.wellabex.android.util.NetworkChecker;
import com.wellabex.android.util.ShareHelper;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.CenterPopupWindow;
import com.wellabex.android.view.ContainsEmojiEditText;
import com.wellabex.android.view.SharePopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		SurfaceHolder.Callback, View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	private static final String LOG_TAG = "VideoPlayActivity";

	/**
	 * This screen's own video; readIntentExtras sets it before any request uses it.
	 */
	public String videoId = "";
	/**
	 * Static, so the value is shared by every instance of this screen; the Positive_bt_send case
	 * in onClick sends it as the report reason.
	 */
	static String reportReason = "";
	@SuppressWarnings("unused")
	private static final int CODE_1 = 1;
	@SuppressWarnings("unused")
	private static final int CODE_2 = 2;

	@SuppressWarnings("unused")
	private static final int CODE_3 = 3;
	@SuppressWarnings("unused")
	private static final int CODE_4 = 4;
	@SuppressWarnings("unused")
	private static final int CODE_6 = 6;
	@SuppressWarnings("unused")
	private static final int CODE_7 = 7;
	@SuppressWarnings("unused")
	private static final int CODE_8 = 8;
	@SuppressWarnings("unused")
	private static final int CODE_9 = 9;
	@SuppressWarnings("unused")
	private static final int CODE_10 = 10;

	private static final int CODE_13 = 13;
	@SuppressWarnings("unused")
	private static final int CODE_14 = 14;

	@SuppressWarnings("unused")
	private static final int CODE_15 = 15;
	@SuppressWarnings("unused")
	private static final int CODE_16 = 16;

	private static final int ONE_MEGABYTE = 1024 * 1024;
	/**
	 * Static 0/1 flag for the ll_5 details toggle: 0 shows the episode label, 1 hides it.
	 * onDestroy sets it back to 0 so the next instance starts with the label shown.
	 */
	private static int detailsExpanded = 0;

	/**
	 * Size of videoViewLayout captured just before entering fullscreen; both fullscreen exits
	 * (onClick and onKeyDown) rebuild the portrait frame from it.
	 */
	private int savedWidth;
	private int savedHeight;
	/**
	 * Duration in milliseconds from onPrepared; it becomes the seek bar's max, so seek bar
	 * progress is also in milliseconds.
	 */
	private int videoDuration;
	/**
	 * Screen pixel size read in onCreate; the fullscreen branch uses it with width and height
	 * swapped.
	 */
	private int fullscreenWidth;
	private int fullscreenHeight;

	ImageView likeIcon;
	PopupWindow reportPopup;
	ImageView playPauseButton;
	PopupWindow reasonPopup;

	private ArrayList<View> facePages;
	ArrayList<ImageView> pageDots;
	private List<List<FaceInfo>> faceGroups;
	private List<FaceGridAdapter> faceAdapters;
	ArrayList<CommentInfo> comments;
	private PollRunnable progressTicker;

	SimpleDateFormat timeFormat;
	String userId;
	String replyCommentId;
	private String userToken;
	private String videoTitle;
	String replyUserName;
	private String coverUrl;
	private String videoUrl;
	private String scriptId;
	private android.os.Handler hideHandler;
	private LinearLayout moreLayout;
	String reportStatus;
	String videoInfoUrl;
	private Bundle intentExtras;
	private LinearLayout likeLayout;
	private String responseText;
	String sortOrder;
	private ImageView loadingIcon;
	private LinearLayout moreButton;
	private LinearLayout nameVideoLayout;
	private LinearLayout backLayout;
	LinearLayout listPlaceholder;
	private LayoutInflater layoutInflater;
	String scriptString;
	private LinearLayout commentLayout;
	Button followButton;
	private RelativeLayout videoViewLayout;
	String requestTag;
	RelativeLayout commentsLayout;
	private RelativeLayout startVideoFrame;
	RelativeLayout controlBar;
	private ImageButton bigPlayButton;
	private RelativeLayout faceChooser;
	private RelativeLayout episodeLabelLayout;
	ViewPager facePager;
	int pausedPosition;
	private ImageView coverImage;
	/**
	 * Chooses the comment form sendComment posts: 0 is a plain comment, 1 is a reply built from
	 * replyCommentId and replyUserName, and 2 is a reply built from the ReportInfo of a "massage"
	 * launch (set in readIntentExtras). sendComment and the comment mask tap reset it to 0.
	 */
	int replyMode;
	private ImageView moreIcon;
	private ImageView faceButton;
	private ImageView fullscreenButton;
	private ImageView uploaderHeadIcon;
	private RelativeLayout fullscreenHideLayout;
	private LinearLayout shareLayout;
	RelativeLayout commentMask;
	private TextView titleText;
	private TextView sendText;
	private TextView detailLabel;
	private TextView loadingText;
	TextView emptyCommentHint;
	private TextView reportText;
	private TextView descriptionText;
	private TextView totalTimeText;
	Button wolaipaiButton;
	private String videoDescription;
	VideoView videoView;
	private String uploaderId;
	TextView commentHeadText;
	String directorName;
	private VideoInfo videoInfo;

	Context appContext = null;
	Dialog sendDialog;
	HttpClient2 httpClient;

	private SeekBar progressBar;
	TextView startTimeText;
	private String headImageUrl;

	String playCount;
	TextView nameAndViewsText;
	private String pendingTag;

	PullToRefreshListView commentList;
	CommentAdapter commentAdapter;
	private Runnable hideControlsTask = null;
	private boolean isFullscreen = false;
	/**
	 * Tracks the intended playback state; the pause button reads videoView.isPlaying() instead, so
	 * this flag does not decide the toggle.
	 */
	boolean isPlaying = true;
	boolean controlsHidden = false;
	boolean commentBoxVisible = false;
	boolean isRefreshing;
	private boolean firstResume = true;
	private boolean firstLoad = true;
	int favoriteCount;
	int commentCount;
	boolean hasPendingChange = false;
	/**
	 * Decides the like action in onClick: true runs FavoriteRunnable, false posts an "add"
	 * request.
	 */
	Boolean isFavorited = false;
	private boolean hasError = false;
	private int errorCount = 0;
	int playbackRetries = 0;
	long lastTapTime = 0;
	long lastSeekTime = 0;
	/**
	 * Set only when the user taps the big play button; together with a null videoInfo it tells
	 * onPrepared and the video-area tap whether playback is still waiting for that tap.
	 */
	private Boolean playRequested = false;
	/**
	 * Set in onDestroy; PollRunnable checks it at each tick and stops rescheduling itself once it
	 * is true.
	 */
	private boolean pollingStopped = false;
	private String categoryId = "";
	Handler messageHandler;
	Handler progressHandler;
	/**
	 * Paging cursor (id and time of a comment) filled by the pull handlers and sent with the
	 * comment request in CommentRefreshTask.
	 */
	String lastCommentId;
	String lastCommentTime;
	/**
	 * Index into faceAdapters, not into the pager: pager page 1 (the first emoji grid) is adapter
	 * 0 because facePages starts with a blank page.
	 */
	int facePageIndex = 0;
	int pageSize = 30;
	/**
	 * Set in onDestroy; parseComments skips its sort once the screen is gone.
	 */
	boolean isDestroyed;
	private ProgressDialog loadingDialog = null;
	private String pendingTitle;

	boolean pendingShare = false;
	private UMSocialService socialService;
	private KeyReceiver keyReceiver;
	/**
	 * Becomes true in initShareSdk; the share tap shows the popup only after that.
	 */
	private boolean shareReady;
	private String pendingUserName;

	/**
	 * Fields set here exist before onCreate runs, so the handlers, receiver and comment list are
	 * ready when onCreate starts the polling thread and onResume registers the receiver.
	 */
	public VideoPlayActivity() {
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		sortOrder = "";
		keyReceiver = new KeyReceiver();
		comments = new ArrayList<CommentInfo>();
		messageHandler = new MessageHandler(this);
		progressHandler = new ProgressHandler(this);
		shareReady = false;
		facePageIndex = 0;
		replyMode = 0;
		pageSize = 30;
		isDestroyed = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_videoplay2);
		// setup immersive mode
		View rootLayout = findViewById(R.id.activity_videoplay2);
		setImmerseLayout(rootLayout);

		networkStatus = new NetworkChecker(this);
		commentFilter = new CommentFilter(this);
		
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		isDestroyed = false;
		layoutInflater = LayoutInflater.from(this);

		appContext = this;
		// All HTTP calls of this screen, and the VideoActionService built in initVideoService, go
		// through this client.
		httpClient = new ActivityHelper(appContext);

		// Confirmation dialog for reporting the video; its two buttons are routed to onClick,
		// where Positive_bt_send posts the report and Negative_bt_send only dismisses.
		sendDialog = new Dialog(VideoPlayActivity.this, R.style.dialog);
		sendDialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater =getLayoutInflater();
    	View dialogLayout = inflater.inflate(R.layout.dialog_send, null);
 	   Button btnPos = (Button) dialogLayout.findViewById(R.id.Positive_bt_send);
        Button btnNeg = (Button) dialogLayout.findViewById(R.id.Negative_bt_send);
        btnPos.setOnClickListener(this);
        btnNeg.setOnClickListener(this);
        sendDialog.setContentView(dialogLayout);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;

		// findViews must run first because everything below sets listeners, texts and layout
		// params on the views it looks up; readIntentExtras must run before initVideoService and
		// startPlayback, which need uploaderId, videoUrl and intentExtras.
		findViews();
		readIntentExtras();
		// Formats a millisecond count as a time of day showing only minutes and seconds; in a time
		// zone whose offset is whole hours, 95000 ms shows as 01:35, and lengths of an hour or
		// more lose the hours.
		timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
		// Cover images are cached on disk only and decoded as RGB_565, which takes 2 bytes per
		// pixel instead of 4 for ARGB_8888.
		videoImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.video_loading_default)
				.showImageForEmptyUri(R.drawable.video_loading_default)
				.showImageOnFail(R.drawable.video_loading_default).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true).build();
		// The rounded displayer with radius 360 makes head icons circular for any icon up to 720
		// pixels across.
		headImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_headicon_default)
				.showImageForEmptyUri(R.drawable.user_headicon_default)
				.showImageOnFail(R.drawable.user_headicon_default).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360)).considerExifParams(true)
				.build();
		// This header holds the empty-list hint and the list heading, which
		// CommentRefreshTask.onPostExecute switches depending on whether any comments exist.
		View commentlistheader = layoutInflater.inflate(R.layout.comment_listview_header, null);
		emptyCommentHint = (TextView) commentlistheader.findViewById(R.id.tv_comment_header);
		commentHeadText = (TextView) commentlistheader.findViewById(R.id.tv_comment_head_text);
	
		// Must follow readIntentExtras, since the service is only built when uploaderId is known.
		initVideoService();
		ImageLoader.getInstance().displayImage(coverUrl, coverImage, videoImageOptions, null);
		ImageLoader.getInstance().displayImage(headImageUrl, uploaderHeadIcon, headImageOptions);
		descriptionText.setText(videoDescription);
		commentCountText.setText(commentCount + "");
		favoriteCountText.setText(favoriteCount + "");
		nameAndViewsText.setText("导演:" + directorName + "   播放次数:" + playCount);
		titleText.setText(videoTitle);

		setupSeekAndEditListeners();

		// The video frame is 4:3 at full screen width; on a 1080 pixel wide display it is 1080 by
		// 810, placed below the title bar.
		RelativeLayout.LayoutParams layoutparamsvideoframe = new RelativeLayout.LayoutParams(displayWidth, displayWidth * 3 / 4);
		layoutparamsvideoframe.addRule(RelativeLayout.BELOW, R.id.namevideo_ll);
		videoFrame.setLayoutParams(layoutparamsvideoframe);
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(displayWidth, displayWidth * 3 / 4);
		videoViewLayout.setLayoutParams(layoutparams);
		coverImage.setLayoutParams(layoutparams);
		startVideoFrame.setLayoutParams(layoutparams);
		videoView.setLayoutParams(layoutparams);
		
		episodeLabelLayout.setVisibility(View.VISIBLE);
		moreIcon = (ImageView) findViewById(R.id.iv_5);
		// Setup listview
		commentList.getRefreshableView().addHeaderView(commentlistheader);
		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		commentList.setMode(PullToRefreshBase.Mode.BOTH);
		commentAdapter = new CommentAdapter(this, comments);
		commentList.setAdapter(commentAdapter);
		loadUserInfo(videoId);
		commentList.setOnRefreshListener(this);
		commentMask.setOnClickListener(this);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		commentList.setOnScrollListener(new CommentScrollListener(this));
		sendText.setOnClickListener(this);
		// lastCommentId and lastCommentTime are still null at this point, so the first info
		// request is built without a comment cursor value.
		fetchVideoInfo(videoId, lastCommentId, lastCommentTime);

		DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		// The screen's size in pixels is the landscape size used in the fullscreen branch of
		// onClick.
		fullscreenWidth = metrics1.widthPixels;
		fullscreenHeight = metrics1.heightPixels;
		bindClickListeners();
		scheduleHideControls();

		// The first tick runs on this plain thread; each tick then reschedules itself through
		// progressHandler.postDelayed, so later ticks run on that handler's thread.
		progressTicker = new PollRunnable();
		new Thread(progressTicker).start();

		startPlayback(videoUrl);

		// When either share key is missing, an AutoLoginThread is started and sharing waits;
		// KeyReceiver, registered in onResume, calls initShareSdk when the
		// "videoplayactivity.isgetkey.success" broadcast arrives.
		if (KPieApp.getWxAppKey() == null || KPieApp.getQqAppKey() == null) {

			new AutoLoginThread(VideoPlayActivity.this, "videoplayactivity").start();
		} else {
			initShareSdk();
		}

	}

	/**
	 * Listens only for the key-success action and reacts by setting up sharing, so shareReady can
	 * turn true after the screen opened.
	 */
	class KeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("videoplayactivity.isgetkey.success")) {

				initShareSdk();
			}
		}
	}

	private IntentFilter buildKeyReceiverFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("videoplayactivity.isgetkey.success");
		return filter;
	}

	/**
	 * Copies the video's data into fields from one of three sources chosen by the "flag" extra: a
	 * ReportInfo parcelable for "massage", a VideoInfo parcelable for "mainpage", or plain extras
	 * for "friend". The intent must carry extras with a "flag" entry, or the first equals call
	 * throws; any other flag, such as "part", leaves the fields unset.
	 */
	private void readIntentExtras() {
		Intent dataIntent = super.getIntent();

		// Clears the Bundle kept from an earlier read before taking the current intent's extras.
		if (intentExtras != null)
			intentExtras.clear();

		intentExtras = dataIntent.getExtras();
		if (intentExtras.get("flag").equals("massage")) {
			reportInfo = intentExtras.getParcelable("report2videoplay");
			coverUrl = reportInfo.getCoverUrl();
			videoUrl = reportInfo.getVideoUrl();
			videoDescription = reportInfo.getDescription();
			directorName = reportInfo.getDirectorName();
			videoId = reportInfo.getVideoId();
			videoTitle = reportInfo.getTitle();
			uploaderId = reportInfo.getUploaderId();
			categoryId = reportInfo.getCategoryId();
			playCount = reportInfo.getPlayCount() + "";
			headImageUrl = reportInfo.getHeadImageUrl();
			scriptId = reportInfo.getScriptId();
			replyCommentId = reportInfo.getReplyCommentId();
			// A "massage" launch opens in reply mode, and startPlayback shows the comment box with
			// a reply hint.
			replyMode = 2;
		} else if (intentExtras.get("flag").equals("mainpage")) {
			videoInfo = intentExtras.getParcelable("infos");

			coverUrl = videoInfo.getUploadKey();
			videoUrl = videoInfo.getPath();
			videoDescription = videoInfo.getSummary();
			directorName = videoInfo.getChannel();
			videoId = videoInfo.getVideoId();
			videoTitle = videoInfo.getNickname();
			uploaderId = videoInfo.getUserId();
			categoryId = videoInfo.getFileName();
			playCount = videoInfo.getRotation() + "";
			headImageUrl = videoInfo.getToken();
			scriptId = videoInfo.getScriptId();
			// Counts in this source come from the VideoInfo height and width getters, as mapped
			// here; other sources leave them at zero unless given as extras.
			favoriteCount = videoInfo.getHeight();
			commentCount = videoInfo.getWidth();
		} else if (intentExtras.get("flag").equals("friend")) {
			videoUrl = intentExtras.getString("vedioPath");
			videoDescription = intentExtras.getString("description");

			headImageUrl = intentExtras.getString("picturejpg");
			videoId = intentExtras.getString("videoid");
			uploaderId = intentExtras.getString("vedio_user");
			videoTitle = intentExtras.getString("vediotitle");
			categoryId = intentExtras.getString("cateid");
			coverUrl = intentExtras.getString("screenshot");
			directorName = intentExtras.getString("nickName");
			playCount = intentExtras.getString("views");
			scriptId = intentExtras.getString("scriptid");
			favoriteCount = intentExtras.getInt("favorites");
			commentCount = intentExtras.getInt("commentsCount");
		}

		// The script is fetched only when scriptId is non-empty and also not the literal text
		// "null".
		if (!"null".equals(scriptId) && !StringUtils.isEmpty(scriptId)) {
			String url = StringUtils.buildUrl(getResources().getString(R.string.getOneVideoScript), scriptId);
             fetchVideoScript(url);
		}
	}

	/**
	 * Runs the script download on its own thread; the btn_wolaipai case later passes scriptString
	 * to ScriptActivity2.
	 */
	private void fetchVideoScript(String url) {
		
		new Thread(new ScriptFetchRunnable(this,url)).start();
	}

	/**
	 * 初始化视频服务
	 * 
	 */
	private void initVideoService() {
		// userId is read only when the network is available; otherwise it keeps its earlier value,
		// which may be null.
		if (StringUtils.isNetworkAvailable(this)) {
			SharedPreferences pref = this.getSharedPreferences("kpie", 0);
			userId = pref.getString("userid", null);
		}

		// The service is built once, and only when both the uploader and the logged-in user are
		// known; onResume and the follow tap call this again so it can be built after a later
		// login.
		if (videoActionService == null && !StringUtils.isEmpty(uploaderId) && !StringUtils.isEmpty(userId)) {
			videoActionService = new VideoActionService(this, userId, uploaderId, httpClient);
			registerServiceListeners();
		}
	}

	/**
	 * Every listener set here is this activity, so all of these taps end in the onClick switch on
	 * view id.
	 */
	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		bigPlayButton.setOnClickListener(this);
		videoViewLayout.setOnClickListener(this);
		fullscreenButton.setOnClickListener(this);
		wolaipaiButton.setOnClickListener(this);
		uploaderHeadIcon.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	private View faceChooserView;
	private LinearLayout pageIndicatorLayout1;
	private CommentFilter commentFilter;
	InputMethodManager inputMethodManager;
	private FacePanelListener itemListener;
	private DisplayImageOptions videoImageOptions;
	private DisplayImageOptions headImageOptions;
	TextView commentCountText;
	TextView favoriteCountText;
	private RelativeLayout videoFrame;
	int playbackPosition;
	private VideoActionService videoActionService;
	int displayWidth;
	int displayHeight;
	ContainsEmojiEditText commentInput;
	private NetworkChecker networkStatus;
	private ReportInfo reportInfo;

	/**
	 * Optional callback set through setItemListener; onItemClick calls onFaceSelected before
	 * inserting an emoji into the comment box.
	 */
	public interface FacePanelListener {
		void onFaceSelected(FaceInfo face);

		void onFacePanelHide();
	}

	public void setItemListener(FacePanelListener itemListener) {
		this.itemListener = itemListener;
	}

	private void findViews() {
		commentsLayout = (RelativeLayout) findViewById(R.id.rl_videoplay_comments);
		commentList = (PullToRefreshListView) findViewById(R.id.lv_comments_inVP);

		backLayout = (LinearLayout) findViewById(R.id.ll_vvreturn);
		listPlaceholder = (LinearLayout) findViewById(R.id.zhanwei_for_listview);
		descriptionText = (TextView) findViewById(R.id.description_content);
		loadingText = (TextView) findViewById(R.id.progress_dialog_txt);
		controlBar = (RelativeLayout) findViewById(R.id.vv_rl_controlbar);
		commentMask = (RelativeLayout) findViewById(R.id.rl_comments_mask);
		fullscreenHideLayout = (RelativeLayout) findViewById(R.id.hide_it_when_fullscreen);
		videoFrame = (RelativeLayout) findViewById(R.id.rl_video);

		favoriteCountText = (TextView) findViewById(R.id.tv_favorites);
		commentCountText = (TextView) findViewById(R.id.tv_comments);

		videoViewLayout = (RelativeLayout) findViewById(R.id.rl_videoview_p);
		bigPlayButton = (ImageButton) findViewById(R.id.video_play_btn_main);
		coverImage = (ImageView) findViewById(R.id.back_mainpage_img);
		sendText = (TextView) findViewById(R.id.sengmassage_text);
		startVideoFrame = (RelativeLayout) findViewById(R.id.begin_video_frame);

		totalTimeText = (TextView) findViewById(R.id.tv_vv_totaltime);
		startTimeText = (TextView) findViewById(R.id.tv_vv_starttime);
		episodeLabelLayout = (RelativeLayout) findViewById(R.id.rl_label_juji);
		fullscreenButton = (ImageView) findViewById(R.id.buttonchange);
		nameAndViewsText = (TextView) findViewById(R.id.tv_name_and_views);
		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		nameVideoLayout = (LinearLayout) findViewById(R.id.namevideo_ll);
		shareLayout = (LinearLayout) findViewById(R.id.ll_vv_share);
		
		titleText = (TextView) findViewById(R.id.media_title);
		videoView = (VideoView) findViewById(R.id.videoview_p);
		progressBar = (SeekBar) findViewById(R.id.vv_prbar);
		loadingIcon = (ImageView) findViewById(R.id.progress_dialog_img);
		wolaipaiButton = (Button) findViewById(R.id.btn_wolaipai);
		uploaderHeadIcon = (ImageView) findViewById(R.id.iv_uper_head);
		followButton = (Button) findViewById(R.id.btn_focus_videoplay);
		likeLayout = (LinearLayout) findViewById(R.id.ll_zan);
		playPauseButton = (ImageView) findViewById(R.id.vv_stop);
		commentInput = (ContainsEmojiEditText) findViewById(R.id.re_say);
		detailLabel = (TextView) findViewById(R.id.tv_jvji_text);
		moreLayout = (LinearLayout) findViewById(R.id.ll_5);
		// Takes the like icon as the first child of likeLayout, so the layout must keep the icon
		// in that position.
		likeIcon = (ImageView) likeLayout.getChildAt(0);
		moreButton = (LinearLayout) findViewById(R.id.btn_videoplay_more);

		faceChooser = (RelativeLayout) findViewById(R.id.ll_facechoose);
		faceButton = (ImageView) findViewById(R.id.video_face);
		faceButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);

		// The emoji groups come from the EmojiManager singleton; each group becomes one grid page.
		faceGroups = EmojiManager.getInstance().faceGroups;
		System.out.println("----头像的高---->"+uploaderHeadIcon.getLayoutParams().height);
		// Emoji are drawn at half the head icon's layout height; a 96 pixel head icon gives 48
		// pixel emoji.
		EmojiManager.getInstance().setFaceSize(uploaderHeadIcon.getLayoutParams().height / 2);
		Log.i("表情的长度", faceGroups.size() + "");
		// Order matters: pages must exist before the dots, since one dot is made per page, and the
		// pager is set up last.
		findFacePagerViews();
		buildFacePages();
		buildPageDots();
		setupFacePager();
	}

	private void findFacePagerViews() {
		facePager = (ViewPager) findViewById(R.id.vp_contains);
		pageIndicatorLayout1 = (LinearLayout) findViewById(R.id.iv_image);
		faceChooserView = findViewById(R.id.ll_facechoose);
	}

	/**
	 * Builds a transparent blank page, one 7-column GridView per emoji group, then another blank
	 * page; with 3 groups the pager holds 5 pages and the grids sit at pages 1 to 3.
	 */
	private void buildFacePages() {
		facePages = new ArrayList<View>();

		View view = new View(this);
		view.setBackgroundColor(0x00000000);
		facePages.add(view);
		faceAdapters = new ArrayList<FaceGridAdapter>();
		for (int i = 0; i < faceGroups.size(); i++) {
			GridView grid = new GridView(this);

			FaceGridAdapter facegridAdapter = new FaceGridAdapter(this, faceGroups.get(i));
			grid.setAdapter(facegridAdapter);
			faceAdapters.add(facegridAdapter);
			// All grids share this activity's onItemClick, which looks up the adapter by
			// facePageIndex, so that index must follow the page on screen.
			grid.setOnItemClickListener(this);
			grid.setNumColumns(7);
			grid.setBackgroundColor(0x00000000);
			grid.setHorizontalSpacing(1);
			grid.setVerticalSpacing(1);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setCacheColorHint(0);
			grid.setPadding(5, 0, 5, 0);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			grid.setGravity(Gravity.CENTER);
			facePages.add(grid);
		}
		view = new View(this);
		view.setBackgroundColor(0x00000000);
		facePages.add(view);

	}

	/**
	 * Adds one indicator dot per pager page; the dots of the two blank end pages are hidden, and
	 * dot 1 starts selected to match setCurrentItem(1).
	 */
	private void buildPageDots() {

		pageDots = new ArrayList<ImageView>();

		for (int i = 0; i < facePages.size(); i++) {
			ImageView image = new ImageView(this);

			image.setBackgroundResource(R.drawable.d1);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			// Size and margins are raw pixels, not density-independent units.
			layoutParams.width = 8;
			layoutParams.height = 8;
			pageIndicatorLayout1.addView(image, layoutParams);
			if (i == 0 || i == facePages.size() - 1) {
				image.setVisibility(View.GONE);
			}
			if (i == 1) {
				image.setBackgroundResource(R.drawable.d2);
			}
			pageDots.add(image);
		}
	}

	private void setupFacePager() {
		facePager.setAdapter(new FacePagerAdapter(facePages));
		// Starts on page 1, the first grid, and facePageIndex 0 points at its adapter.
		facePager.setCurrentItem(1);
		facePageIndex = 0;
		facePager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	/**
	 * which is a pager page index; the loop starts at 1 so the hidden dot of the leading blank
	 * page is never touched. For which = 2, dot 2 gets the selected image and every other dot from
	 * 1 on gets the plain one.
	 */
	public void highlightPageDot(int which) {
		// 从第二个点开始
		for (int x = 1; x < pageDots.size(); x++) {
			if (which == x) {
				pageDots.get(x).setBackgroundResource(R.drawable.d2);
			} else {
				pageDots.get(x).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * Reads the logged-in user and token, then asks for this user's saved status of the video;
	 * with no network nothing is read or requested.
	 */
	private void loadUserInfo(String videoId) {
		if (StringUtils.isNetworkAvailable(this)) {
			SharedPreferences pref = getSharedPreferences("kpie", 0);
			userId = pref.getString("userid", null);
			userToken = pref.getString("token", "");

			loadSaveStatus(videoId);
		}

	}

	final void fetchVideoInfo(String videoId, String commentId, String timestamp) {

		// Parameters are handed to the URL template in the order videoId, timestamp, sortOrder,
		// commentId, which differs from this method's parameter order.
		String url = StringUtils.buildUrl(getResources().getString(R.string.getVedioInfos), videoId, timestamp,
				sortOrder, commentId);
		requestInBackground(videoId, url);
	}

	/**
	 * Decodes the raw response, logs it, and keeps it in responseText.
	 */
	private void storeResponse(String strDATA) {
		strDATA = StringUtils.decodeResponse(strDATA);
		AppLog.info(LOG_TAG, strDATA);
		responseText = strDATA;
	}

	/**
	 * Only a string that URLUtil accepts as a URL is handed to the VideoView; for any other path
	 * no new source is set.
	 */
	private void setVideoSource(String path) {
		if (URLUtil.isValidUrl(path)) {

			AppLog.error(LOG_TAG, "url=" + path);
			videoView.setVideoURI(Uri.parse(path));
		}
	}

	/**
	 * Shows the loading frame with a spinning icon and hides the video area until onPrepared swaps
	 * them. The flag chooses extra setup: "massage" opens the comment box with a reply hint,
	 * "part" only focuses the input.
	 */
	private void startPlayback(String url) {

		startVideoFrame.setVisibility(View.VISIBLE);
		loadingIcon.clearAnimation();
		Animation roteAnimation = AnimationUtils.loadAnimation(this, R.anim.loding_anim);
		loadingIcon.startAnimation(roteAnimation);
		videoViewLayout.setVisibility(View.INVISIBLE);
		isPlaying = true;
		if (intentExtras.get("flag").equals("massage")) {
			commentsLayout.setVisibility(View.VISIBLE);
			commentInput.requestFocus();
			// reportInfo is only filled for the "massage" flag, which is the only branch that
			// reads it here.
			commentInput.setHint("回复@" + reportInfo.getUserName() + ":");
		} else if (intentExtras.get("flag").equals("mainpage")) {

		} else if (intentExtras.get("flag").equals("part")) {

			commentInput.requestFocus();
		}
		// A fresh tag built from the current time marks each playback start.
		requestTag = AppConfig.requestPrefix + String.valueOf(System.currentTimeMillis());
		setVideoSource(url);
		loadTipCount(videoId);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		videoView.requestFocus();

	}

	/**
	 * Downloads the tip count on its own thread through TipCountRunnable.
	 */
	private void loadTipCount(String videoId) {
		String url = StringUtils.buildUrl(getResources().getString(R.string.tip_count), videoId);
		new Thread(new TipCountRunnable(this, url)).start();
	}

	/**
	 * SaveStatusRunnable is given only the activity, so the request URL reaches it through the
	 * videoInfoUrl field, which must be set before the thread starts.
	 */
	public void loadSaveStatus(String videoId) {
		videoInfoUrl = StringUtils.buildUrl(getResources().getString(R.string.getsaveVedioinfo), userId, videoId);
		System.out.println("-----" + videoInfoUrl);
		new Thread(new SaveStatusRunnable(this)).start();
	}

	/**
	 * Needs a built videoActionService; the follow case in onClick checks for it before calling
	 * here.
	 */
	private void followUser() {
		videoActionService.follow(new FollowCallback(this));
	}

	private void unfollowUser() {
		videoActionService.unfollow(new UnfollowCallback(this));
	}

	private void registerServiceListeners() {
		// Registered once, when initVideoService builds the service.
		videoActionService.setListener(new ServiceListener(this));
	}

	private void requestInBackground(String videoId, final String url) {
		// Only the URL reaches the runnable; the videoId parameter is not passed on.
		new Thread(new RequestRunnable(this, url)).start();
	}

	/**
	 * Reads "rows" as an array of arrays whose entries are positional comment fields 0 to 10. A
	 * missing or empty "rows" returns with the list unchanged; a missing required field (read with
	 * getString) throws, stopping the loop, and the catch logs it with the comments added so far
	 * kept.
	 */
	public void parseComments(String response) {

		JSONObject jsobject;
		try {
			jsobject = new JSONObject(response);
			JSONArray jsrray = jsobject.optJSONArray("rows");
			System.out.println("commetpaser: " + response);
			if (jsrray == null || jsrray.length() == 0) {

				return;
			}
			for (int i = 0; i < jsrray.length(); i++) {
				JSONArray array = (JSONArray) jsrray.opt(i);
				CommentInfo commentInfo = new CommentInfo();
				commentInfo.setId(array.getString(0));
				commentInfo.setUserId(array.getString(1));
				commentInfo.setNickname(array.getString(2));
				commentInfo.setContent(array.optString(3));
				commentInfo.setVideoId(array.getString(4));
				commentInfo.setHeadImage(array.optString(5));
				commentInfo.setReplyUserId(array.optString(6));
				commentInfo.setReplyCommentId(array.optString(7));
				commentInfo.setReplyNickname(array.getString(8));
				commentInfo.setTime(array.getString(9));
				commentInfo.setReplyContent(array.optString(10));
				// Duplicates are found through CommentInfo's equals, so a comment already in the
				// list is never added twice.
				if (!comments.contains(commentInfo)) {

					// sortOrder comes from the pull handlers: "0" (pull down) puts new comments at
					// the front and drops the last one once 100 are held, "1" (pull up) appends
					// and drops the first. Any other value, such as the initial "", behaves like
					// "0". The sort below sets the final order, so the branch only decides which
					// end loses an entry at the cap.
					if (sortOrder == "0") {
						if (comments.size() < 100) {
							comments.add(0, commentInfo);
						} else {
							comments.remove(comments.size() - 1);
							comments.add(0, commentInfo);
						}

					} else if (sortOrder == "1") {
						if (comments.size() < 100) {
							comments.add(commentInfo);
						} else {
							comments.remove(0);
							comments.add(commentInfo);
						}

					} else {
						if (comments.size() < 100) {
							comments.add(0, commentInfo);
						} else {
							comments.remove(comments.size() - 1);
							comments.add(0, commentInfo);
						}
					}

				}
			}
			if (comments.size() > 1 && !isDestroyed) {
				long start = System.currentTimeMillis();
				// Orders the list by CommentInfo's compareTo.
				Collections.sort(comments);
				long end = System.currentTimeMillis();
				AppLog.error(LOG_TAG, "排序列表耗时：" + (end - start));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLog.error(LOG_TAG, "解析评论数据时出问题了...");
		}
	}

	/**
	 * Expects "rows" to hold three numbers: favorites, plays, comments. For rows [12, 340, 5] the
	 * texts show 12 favorites, 5 comments and 340 plays. A parse error is logged and leaves
	 * earlier values, and the method returns true in either case.
	 */
	private boolean parseVideoStats(String url) {
		String strDATA = httpClient.request(url);

		try {
			JSONObject jsobject = new JSONObject(strDATA);
			JSONArray jsrray = jsobject.getJSONArray("rows");
			favoriteCount = jsrray.getInt(0);
			playCount = jsrray.getInt(1) + "";
			commentCount = jsrray.getInt(2);

			commentCountText.setText(commentCount + "");
			favoriteCountText.setText(favoriteCount + "");
			nameAndViewsText.setText("导演:" + directorName + "   播放次数:" + playCount);

		} catch (JSONException e) {
			AppLog.error(LOG_TAG, "getFaViCo数据解析错误惹.");
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Requests one page and appends each new comment, evicting the entry at index 0 when 100 are
	 * held; with 100 comments and one new one, index 0 goes and the new one is added, keeping 100.
	 * Returns null on an empty response; otherwise it returns the shared comments list itself,
	 * sorted only if something was added, and any exception is logged with the list kept as is.
	 */
	private ArrayList<CommentInfo> loadCommentsPage(String videoId, String url) {
		boolean updated = false;
		try {
			String strDATA = httpClient.request(url);
			AppLog.info(LOG_TAG, "strDATA =" + strDATA + ", url =" + url);
			if (StringUtils.isEmpty(strDATA)) {
				AppLog.error(LOG_TAG, "request userComments fail");
				return null;
			}
			System.out.println("获取评论消息的json: " + strDATA);
			JSONObject jsobject = new JSONObject(strDATA);
			JSONArray jsrray = jsobject.optJSONArray("rows");

			if (jsrray != null) {

				for (int i = 0; i < jsrray.length(); i++) {

					JSONArray array = (JSONArray) jsrray.opt(i);
					CommentInfo commentInfo = new CommentInfo();
					commentInfo.setId(array.getString(0));
					commentInfo.setUserId(array.getString(1));
					commentInfo.setNickname(array.getString(2));
					commentInfo.setContent(array.optString(3));
					commentInfo.setVideoId(array.getString(4));
					commentInfo.setHeadImage(array.optString(5));
					commentInfo.setReplyUserId(array.optString(6));
					commentInfo.setReplyCommentId(array.optString(7));
					commentInfo.setReplyNickname(array.getString(8));
					commentInfo.setTime(array.getString(9));
					commentInfo.setReplyContent(array.optString(10));

					if (!comments.contains(commentInfo)) {
						updated = true;
						if (comments.size() < 100) {
							comments.add(commentInfo);
						} else {
							comments.remove(0);
							comments.add(commentInfo);
						}
					}
				}
			}
			if (updated) {
				if (comments.size() > 1) {
					long start = System.currentTimeMillis();
					Collections.sort(comments);
					long end = System.currentTimeMillis();
					AppLog.error(LOG_TAG, "排序列表耗时：" + (end - start));
				}
			}
		} catch (Exception e) {
			AppLog.error(LOG_TAG, "getloadData", e);
		}
		return comments;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Tapping the mask ends a pending reply: reply mode and hint go back to a plain comment
		// and the keyboard is closed through the decor view's window token.
		case R.id.rl_comments_mask:
			commentMask.setVisibility(View.GONE);
			replyMode = 0;
			commentInput.setHint("你想对Ta说？");

			View view = VideoPlayActivity.this.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		case R.id.ll_vvreturn:
			finish();
			break;
		case R.id.vv_activity_exit:
			finish();
			break;
		case R.id.video_play_btn_main:
			// Marks the user's request so onPrepared starts playback instead of pausing at the
			// cover, then starts loading from the URL again.
			playRequested = true;
			String videoplayLoadingText = "正在加载，请稍后...";
			loadingText.setText(videoplayLoadingText);
			coverImage.setVisibility(View.GONE);
			bigPlayButton.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(videoUrl)) {
				startPlayback(videoUrl);
			}
		
			break;
		case R.id.vv_stop:
			// Toggles on the player's real state, not on isPlaying, and swaps the button image to
			// match.
			if (videoView.isPlaying()) {
				videoView.pause();
				isPlaying = false;
				Drawable drawable_play = VideoPlayActivity.this.getResources()
						.getDrawable(R.drawable.vv_play);
				playPauseButton.setImageDrawable(drawable_play);

			} else {
				videoView.start();
				isPlaying = true;
				Drawable drawable_stop = VideoPlayActivity.this.getResources()
						.getDrawable(R.drawable.vv_stop);
				playPauseButton.setImageDrawable(drawable_stop);
			}

			break;
		case R.id.buttonchange:
			// Leaving fullscreen: the frame gets back the size saved on entry and sits below the
			// title bar, the inner views fill it, portrait is requested, and both window
			// fullscreen flags are cleared.
			if(isFullscreen){
				RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(savedWidth, savedHeight);
				RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				
				layoutparam.addRule(RelativeLayout.BELOW, R.id.namevideo_ll);
				videoFrame.setLayoutParams(layoutparam);
				videoViewLayout.setLayoutParams(viewParam);

				coverImage.setLayoutParams(viewParam);
				startVideoFrame.setLayoutParams(viewParam);

				videoView.setLayoutParams(viewParam);
				fullscreenHideLayout.setVisibility(View.VISIBLE);
				commentsLayout.setVisibility(View.VISIBLE);
				
				nameVideoLayout.setVisibility(View.VISIBLE);
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        WindowManager.LayoutParams attrs = getWindow().getAttributes();
		        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        getWindow().setAttributes(attrs);
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		        
		        fullscreenHideLayout.setVisibility(View.VISIBLE);
				controlBar.setVisibility(View.GONE);
				
				isFullscreen=false;
				
			}else{
				// Entering fullscreen: the current size is saved first, while the view still has
				// its portrait layout, then the surrounding panels are hidden and landscape is
				// requested.
				controlBar.setVisibility(View.VISIBLE);
				savedWidth = videoViewLayout.getWidth();
				savedHeight = videoViewLayout.getHeight();
				
				commentsLayout.setVisibility(View.GONE);
				fullscreenHideLayout.setVisibility(View.GONE);
				nameVideoLayout.setVisibility(View.GONE);
				
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
		        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		        getWindow().setAttributes(lp);
		        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		        controlBar.setVisibility(View.INVISIBLE);
		        // The control bar ends up hidden, and this flag makes the next tap on the video
		        // show it.
		        controlsHidden=true;
		        
		        // Width and height are swapped because the orientation switches to landscape. The
		        // values come from the screen metrics read in onCreate.
		        RelativeLayout.LayoutParams fullscreenParam = new RelativeLayout.LayoutParams(fullscreenHeight, fullscreenWidth);
		        videoFrame.setLayoutParams(fullscreenParam);
		        videoViewLayout.setLayoutParams(fullscreenParam);
		        coverImage.setLayoutParams(fullscreenParam);
		        startVideoFrame.setLayoutParams(fullscreenParam);
				videoView.setLayoutParams(fullscreenParam);
				
				isFullscreen = true;
			}
			
			break;
		
		case R.id.ll_zan:
			
			// Two connectivity checks run: a failed NetworkChecker check only shows a toast, while
			// a failed StringUtils check shows the CenterPopupWindow.
			if(!networkStatus.isConnected()){
				showToast("网络连接异常,请检查网络状态!");
				return;
			}
			if (StringUtils.isNetworkAvailable(this)) 
			{
				if(isFavorited){
					new Thread(new FavoriteRunnable(this)).start();
					
					
				}else{
					// The "add" keyword labels the request for PostRequestRunnable; the body
					// carries the user and the video.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userFavorites.userid", userId));
					params.add(new BasicNameValuePair("userFavorites.videoid", videoId));
					String url = getResources().getString(R.string.addSaveVedio);
					postRequest(url, "add", params,"0");
				}
				
			
			} else {
				new CenterPopupWindow(this).showAtLocation(sendText, Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.ll_5:
			// Toggles the static detailsExpanded flag; going back to 0 shows the episode label and
			// plays the appear animation on the description.
			if (detailsExpanded == 1) {
				detailLabel.setText("详情");
				moreIcon.setImageResource(R.drawable.btn_more_1);
				episodeLabelLayout.setVisibility(View.VISIBLE);
				
				Animation appearAnim = AnimationUtils.loadAnimation(this, R.anim.jvji_anim);
				descriptionText.startAnimation(appearAnim);
				detailsExpanded = 0;
			} else {
				detailLabel.setText("详情");
				moreIcon.setImageResource(R.drawable.btn_more_2);
				episodeLabelLayout.setVisibility(View.GONE);
				detailsExpanded = 1;
			}
			break;
		case R.id.ll_vv_share:
			// May start the key lookup or set up sharing right now, but the popup opens only if
			// shareReady is already true; while keys are still missing this tap shows the toast,
			// and a later tap works once KeyReceiver has run initShareSdk.
			if (KPieApp.getWxAppKey() == null || KPieApp.getQqAppKey() == null) {

				new AutoLoginThread(VideoPlayActivity.this, "videoplayactivity").start();
			} else {
				initShareSdk();
			}
			if (shareReady) {
				showSharePopup();

			} else {
				showToast("网络异常，请重新打开这个页面试试...");
			}
			break;
		case R.id.re_say:
			// Tapping the text box closes the emoji panel so it and the keyboard do not show
			// together.
			if (faceChooser.getVisibility() == View.VISIBLE) {
				faceChooser.setVisibility(View.GONE);
			}
			break;
		case R.id.sengmassage_text:
			commentsLayout.setVisibility(View.GONE);
			// The comment box is closed before sending.
			commentBoxVisible = false;
			// The decor view's token names this window even when, with the comment box hidden,
			// no view has focus.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if (faceChooser.getVisibility() == View.VISIBLE) {
				faceChooser.setVisibility(View.GONE);
			}
			// sendComment reads the text, so the box is hidden but not cleared before this call.
			sendComment();
			break;
		case R.id.btn_videoplay_more:
			// Creates the report popup on the first tap and dismisses it on later taps;
			// showAsDropDown then shows it under the button in either case.
			toggleReportPopup();
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			reportPopup.showAsDropDown(v);
			Log.i("举报的popup", "点击举报了");
			break;
		case R.id.rl_videoview_p:
			
			// Taps are ignored while playback waits at the cover for the play button (no VideoInfo
			// and no play request) and while the loading frame is showing.
			if (videoInfo == null && !playRequested && videoView != null) {
				return;
			}
			if(startVideoFrame.isShown())
				return;
			
			if (controlsHidden) 
			{
				controlBar.setVisibility(View.VISIBLE);
				controlsHidden = false;
				if (hideHandler == null) {
					hideHandler = new Handler();
				}
				// Removing the pending task first means only the latest tap's hide runs, 3000 ms
				// after that tap.
				hideHandler.removeCallbacks(hideControlsTask);
				hideControlsTask = new HideControlsRunnable(this);
				hideHandler.postDelayed(hideControlsTask, 3000);
				
			}
			else{
				controlBar.setVisibility(View.INVISIBLE);
				controlsHidden = true;
			}
			break;
		case R.id.iv_uper_head:
			// Opens the uploader's home page, passing the uploader id as "toUserId".
			Intent intent = new Intent(appContext, MyHomePageActivity.class);
			intent.putExtra("toUserId", uploaderId);
			startActivity(intent);
			break;

		case R.id.btn_focus_videoplay:
			// Builds the service now if the user logged in or came online after the screen
			// opened; without a user the login prompt opens as when offline.
			initVideoService();
			if (videoActionService != null && StringUtils.isNetworkAvailable(appContext)) {
				// The button's current text decides the action: the not-yet-followed label
				// follows, any other text unfollows.
				if ("＋关注".equals(followButton.getText().toString())) {
					followUser();

				} else {
					unfollowUser();
				}
			} else {
				new CenterPopupWindow(this).showAtLocation(sendText, Gravity.CENTER, 0, 0);
			}

			break;
		case R.id.btn_wolaipai:
			Intent intent2 = new Intent(appContext, ScriptActivity2.class);
			intent2.putExtra("flag", "wolaipai");
			// scriptString is whatever the script download left; it is passed on as is, even if
			// that download has not finished.
			intent2.putExtra("scriptString", scriptString);
			startActivity(intent2);
			
			break;
		case R.id.ll_comment:
			// Toggles the comment box; closing it also closes the keyboard and the emoji panel.
			if (!commentBoxVisible) {
				commentsLayout.setVisibility(View.VISIBLE);
				commentBoxVisible = true;
				commentInput.requestFocus();
			} else {
				commentsLayout.setVisibility(View.GONE);
				commentBoxVisible = false;
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				if (faceChooser.getVisibility() == View.VISIBLE) {
					faceChooser.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.video_face:
			// Opening the emoji panel closes the keyboard first so the two do not overlap.
			if (faceChooser.getVisibility() == View.GONE) {

				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}
				faceChooser.setVisibility(View.VISIBLE);
			} else {
				if (faceChooser.getVisibility() == View.VISIBLE) {
					faceChooser.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.Negative_bt_send:

			sendDialog.dismiss();
			break;
		case R.id.Positive_bt_send:

			// Posts the report with the video, its uploader and the static reportReason, labeled
			// "jubao" for PostRequestRunnable.
			sendDialog.dismiss();
			String url = getResources().getString(R.string.reportVedio);
		
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("videoid", videoId));
			list.add(new BasicNameValuePair("reportofuserid", uploaderId));
			list.add(new BasicNameValuePair("reportreason", reportReason));
			postRequest(url, "jubao", list,"0");
			
			break;
		
		}
	}

	/**
	 * Builds the popup only when none exists yet; once built it is kept, so later calls only
	 * dismiss it.
	 */
	private void toggleReportPopup() {
		if (reportPopup != null) {
			reportPopup.dismiss();
		} else {
			createReportPopup();
		}
	}

	private void createReportPopup() {
		View popUp = LayoutInflater.from(this).inflate(R.layout.video_play_report, null);

		reportPopup = new PopupWindow(popUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background drawable closes when the user touches outside it.
		reportPopup.setFocusable(true);
		reportPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		reportText = (TextView) popUp.findViewById(R.id.video_play_ppwindows_report);

		reportText.setOnClickListener(new ReportClickListener(this));
	}

	final void createReasonPopup() {

		View popUp = LayoutInflater.from(appContext).inflate(R.layout.pop_window, null);
		Button reason_one_txt = (Button) popUp.findViewById(R.id.reason_one);
		Button reason_two_txt = (Button) popUp.findViewById(R.id.reason_two);
		Button reason_three_txt = (Button) popUp.findViewById(R.id.reason_three);
		reason_one_txt.setOnClickListener(new ReasonOneClickListener(this));
		reason_two_txt.setOnClickListener(new ReasonTwoClickListener(this));
		reason_three_txt.setOnClickListener(new ReasonThreeClickListener(this));
		// The last constructor argument makes this popup focusable; the ColorDrawable with value 0
		// is fully transparent, and ReasonTouchListener sees touches before the popup handles
		// them.
		reasonPopup = new PopupWindow(popUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		reasonPopup.setTouchable(true);
		ColorDrawable cd = new ColorDrawable(0x00000);
		reasonPopup.setBackgroundDrawable(cd);
		reasonPopup.setTouchInterceptor(new ReasonTouchListener(this));
	}

	private void showSharePopup() {
		new SharePopup(this).showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Registers QQ and WeChat handlers with the social SDK, marks sharing ready, then fills the
	 * share content. It can run more than once: from onCreate, from a share tap and from
	 * KeyReceiver.
	 */
	private void initShareSdk() {
		setupQqShare();
		setupWeixinShare();
		shareReady = true;
		shareVideo();
	}

	private void setupQqShare() {
		// Uses the QQ key loaded into KPieApp; it may be null only if this runs before that key
		// was fetched.
		String qqAppKey = KPieApp.getQqAppKey();
		String appId = "YOUR_QQ_APP_ID";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, qqAppKey);
		qqSsoHandler.addToSocialSDK();
	}

	private void setupWeixinShare() {
		String wxAppKey = KPieApp.getWxAppKey();
		String wxAppID = "YOUR_WX_APP_ID";
		UMWXHandler wxHandler = new UMWXHandler(this, wxAppID, wxAppKey);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppID, wxAppKey);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	private void shareVideo() {
		String shareContent = videoDescription;
		String shareTitle = videoTitle;
		String imageUrl = coverUrl;
		// The shared link is the play page URL built from the template with this videoId, shared
		// with the description, title and cover image.
		String videoPlayUrl = StringUtils.buildUrl(getResources().getString(R.string.playvideo), videoId);

		new ShareHelper(this, shareContent, shareTitle, imageUrl, videoPlayUrl).share();
	}

	/**
	 * isPlaying is cleared even when the player was not running; the player is stopped only while
	 * it is playing.
	 */
	public void stopPlayback() {
		isPlaying = false;
		if (videoView != null && videoView.isPlaying()) {
			
			videoView.stopPlayback();
		}
	}

	private void scheduleHideControls() {
		if (hideHandler == null) {
			hideHandler = new Handler();
		}
		// The pending hide task is removed first so only one is ever queued; the new one runs 3000
		// ms later.
		hideHandler.removeCallbacks(hideControlsTask);
		hideControlsTask = new ScheduleHideRunnable(this);
		hideHandler.postDelayed(hideControlsTask, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only pauses; the resume path seeks to the seek bar's position instead of a stored one.
		if (videoView != null) {
			videoView.pause();
		}
		isPlaying = false;

	}

	@Override
	public void onResume() {
		super.onResume();
		isRefreshing = false;

		// The receiver is registered on every resume and unregistered in onDestroy.
		registerReceiver(keyReceiver, buildKeyReceiverFilter());
		initVideoService();
		SharedPreferences pref = getSharedPreferences("kpie", 0);
		if (pref != null) {
			// Re-read on each resume so a login made on another screen is picked up.
			userId = pref.getString("userid", null);
		}
		// Skipped on the first resume because onCreate has already begun playback, and while the
		// cover's play button still shows (not started, or finished). Later resumes continue from
		// the seek bar position, which is in milliseconds since its max is the duration.
		if (videoView != null && !firstResume && bigPlayButton.getVisibility() != View.VISIBLE) {
			videoView.seekTo(progressBar.getProgress());
			videoView.start();
			isPlaying = true;
			Drawable drawable_stop = VideoPlayActivity.this.getResources().getDrawable(R.drawable.vv_stop);

			playPauseButton.setImageDrawable(drawable_stop);
		}
		firstResume = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isFullscreen){
				
				// Same restore as leaving fullscreen in onClick: saved portrait size below the
				// title bar, portrait orientation, and both window fullscreen flags cleared.
				RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(savedWidth, savedHeight);
				RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				
				
				layoutparam.addRule(RelativeLayout.BELOW, R.id.namevideo_ll);
				videoFrame.setLayoutParams(layoutparam);
				videoViewLayout.setLayoutParams(viewParam);

				coverImage.setLayoutParams(viewParam);
				startVideoFrame.setLayoutParams(viewParam);

				videoView.setLayoutParams(viewParam);
				fullscreenHideLayout.setVisibility(View.VISIBLE);
				commentsLayout.setVisibility(View.VISIBLE);
				nameVideoLayout.setVisibility(View.VISIBLE);
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        WindowManager.LayoutParams attrs = getWindow().getAttributes();
		        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        getWindow().setAttributes(attrs);
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		        
		        fullscreenHideLayout.setVisibility(View.VISIBLE);
				controlBar.setVisibility(View.GONE);
				isFullscreen=false;
				
				
			}else{
				finish();	
			}
			
		} else {
			// Only keys other than back go to the base class; back either leaves fullscreen or
			// finishes the screen.
			handled = super.onKeyDown(keyCode, event);
		}

		
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		// Matches the registerReceiver in onResume.
		unregisterReceiver(keyReceiver);
		isDestroyed = true;
		if (videoView != null) {
			videoView.stopPlayback();
			// Nulling the view makes the null checks in onPause, onStop and onPrepared skip the
			// player after destruction.
			videoView = null;
			videoView = null;
		}
		detailsExpanded = 0;
		isPlaying = false;
		// The ticker stops at its next run instead of rescheduling.
		pollingStopped = true;
		System.gc();
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down asks for comments newer than the first one in the list; with an empty list the
		// previous cursor, null at first, is sent.
		sortOrder = "0";
		isRefreshing = true;
		
		if (!comments.isEmpty()) {
			lastCommentId = comments.get(0).getId();
			lastCommentTime = comments.get(0).getTime();
		}
		new CommentRefreshTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up asks from the last comment in the list onward.
		sortOrder = "1";
		isRefreshing = true;
		if (!comments.isEmpty()) {
			lastCommentId = comments.get(comments.size() - 1).getId();
			lastCommentTime = comments.get(comments.size() - 1).getTime();
		}

		new CommentRefreshTask().execute();
	}

	private void sendComment() {
		if (StringUtils.isNetworkAvailable(this)) {
			String commentText = commentInput.getText().toString().trim();
			// Trimmed text of 1 to 140 characters is sent; empty or 141-character text only shows
			// a toast.
			if (commentText.length() == 0) {
				showToast("请输入您的评论");
			} else if (commentText.length() > 140) {
				showToast("评论字数超过限制");
			} else {
				
				String commenterId = userId;
				// The posted text is the filtered version; the raw text is only printed.
				String commentContent = commentFilter.filter(commentText);
				
				System.out.println("提交的内容：" + commentText);
				// 评论回复
				if (replyMode == 1) {
					String replyUrl = getResources().getString(R.string.reportUrl);
					List<NameValuePair> replyParams = new ArrayList<NameValuePair>();
					replyParams.add(new BasicNameValuePair("userComments.userid", commenterId));
					replyParams.add(new BasicNameValuePair("userComments.tocommentid", replyCommentId));
					replyParams.add(new BasicNameValuePair("userComments.videoid", videoId));
					// Mode 1 prefixes the reply with the name of the comment being answered, mode
					// 2 with the ReportInfo user's name; mode 0 sends a leading space before the
					// text.
					String reply= "回复@ " + replyUserName + ": ";
					replyParams.add(new BasicNameValuePair("userComments.content", reply + commentContent));
					postRequest(replyUrl, "report", replyParams,"0");
					commentMask.setVisibility(View.GONE);
					commentInput.setHint("你想对Ta说？");
				} else if (replyMode == 0) {
					String commentUrl = getResources().getString(R.string.reportUrl);
					
					List<NameValuePair> commentParams = new ArrayList<NameValuePair>();
					commentParams.add(new BasicNameValuePair("userComments.userid", commenterId));
					commentParams.add(new BasicNameValuePair("userComments.videoid", videoId));
					commentParams.add(new BasicNameValuePair("userComments.content", " " + commentContent));
					postRequest(commentUrl, "report", commentParams,"0");
					commentInput.setHint("你想对Ta说？");
				} else if(replyMode == 2){
					List<NameValuePair> replyParams = new ArrayList<NameValuePair>();
					replyParams.add(new BasicNameValuePair("userComments.userid", userId));
					replyParams.add(new BasicNameValuePair("userComments.tocommentid", replyCommentId));
					replyParams.add(new BasicNameValuePair("userComments.videoid", videoId));
					replyParams.add(new BasicNameValuePair("userComments.content", "回复 @ " + reportInfo.getUserName()+ ": " + commentContent));
					postRequest(getResources().getString(R.string.reportUrl), "report",replyParams,"0");
					commentMask.setVisibility(View.GONE);
					commentInput.setHint("你想对Ta说？");
				}
				// Every send returns to plain-comment mode and clears the input, so a reply
				// applies to one message only.
				replyMode = 0;
				commentInput.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(VideoPlayActivity.this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				isRefreshing = true;
			
			}
		} else {
			new CenterPopupWindow(this).showAtLocation(sendText, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * The work runs on its own thread, so the returned value is always null; PostRequestRunnable
	 * receives the keyword and type that label the request.
	 */
	private ArrayList<String> postRequest(final String url, final String keyword, final List<NameValuePair>params,final String type) {
		
		new Thread(new PostRequestRunnable(this, type, url, params, keyword)).start();

		return null;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		isPlaying = false;
		// The player is stopped, so replaying goes through the big play button and startPlayback,
		// which sets the source again.
		videoView.stopPlayback();
		startVideoFrame.setVisibility(View.INVISIBLE);
		videoViewLayout.setVisibility(View.VISIBLE);
		coverImage.setVisibility(View.VISIBLE);
		// With the big play button visible, onResume does not resume playback.
		bigPlayButton.setVisibility(View.VISIBLE);
		controlBar.setVisibility(View.INVISIBLE);
		loadingText.setTextColor(Color.rgb(255, 255, 255));
		Drawable drawable_play = VideoPlayActivity.this.getResources().getDrawable(R.drawable.vv_play);
		playPauseButton.setImageDrawable(drawable_play);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
	
		isPlaying = false;
		hasError = true;
		errorCount++;
		videoView.pause();
		// Returning false lets VideoView continue with its own error handling.
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {

		if (videoView != null) {
			// The duration becomes the seek bar's max, so progress is in milliseconds and onResume
			// can seek to it directly.
			videoDuration = videoView.getDuration();

			startVideoFrame.setVisibility(View.INVISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingIcon.clearAnimation();
			videoViewLayout.setVisibility(View.VISIBLE);
			isPlaying = true;

			progressBar.setMax(videoDuration);
			String timeLength = timeFormat.format(videoDuration);
			totalTimeText.setText(timeLength);
			//手动控制播放
			if (videoInfo == null && !playRequested && videoView != null) {
				videoView.pause();
				coverImage.setVisibility(View.VISIBLE);
				bigPlayButton.setVisibility(View.VISIBLE);
				controlBar.setVisibility(View.INVISIBLE);
				Drawable drawable_play = VideoPlayActivity.this.getResources().getDrawable(R.drawable.vv_play);
				playPauseButton.setImageDrawable(drawable_play);
			} else {
				coverImage.setVisibility(View.INVISIBLE);
				bigPlayButton.setVisibility(View.INVISIBLE);
				videoView.start();
				Drawable drawable_stop = VideoPlayActivity.this.getResources().getDrawable(R.drawable.vv_stop);
				playPauseButton.setImageDrawable(drawable_stop);
			}
			
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoView != null) {
			videoView.pause();
			// The position is stored here, while onResume seeks to the seek bar's progress.
			playbackPosition = videoView.getCurrentPosition();
		}
		isPlaying = false;
	}

	private void updateSeekProgress(long currentPosition) {
		if (videoView.isPlaying()){
			
			long duration = videoView.getDuration();
			long max = progressBar.getMax();
			// The multiplication is done in long: for a 95000 ms video with max 95000, position
			// 30000 gives 30000 * 95000 = 2,850,000,000, beyond the int range, then 30000 after
			// the division.
			int newProgress = (int) (currentPosition * max / duration);
			progressBar.setProgress(newProgress);
		}
		
	}

	private void setupSeekAndEditListeners() {
		progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		commentInput.setOnEditorActionListener(new EditorActionListener(this));
		commentInput.setOnFocusChangeListener(new FocusChangeListener(this));

	}

	class PollRunnable implements Runnable {
		@Override
		public void run() {
			if (pollingStopped) {
				return;
			}
			progressHandler.sendMessage(Message.obtain());
			progressHandler.postDelayed(progressTicker, 1000);
		}
	}

	final class CommentRefreshTask extends AsyncTask<Void, Void, Void> {

		 @Override
         protected Void doInBackground(Void... params) {
			 if (!firstLoad) {
				 if(commentList!=null){
					// 更新上一次刷新的时间 (即刷新时间的显示)
					 String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					 commentList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				 }	
			  } 
			 else {
					
				firstLoad = false;
				
			}
			 
			// The URL carries the cursor and sortOrder set by the pull handler that started this
			// task.
			String url = StringUtils.buildUrl(getResources().getString(R.string.reportLoading), videoId, lastCommentTime, sortOrder,
					lastCommentId);

			isRefreshing = false;
			 
			 // loadCommentsPage appends and sorts whatever the request returns into the shared
			 // list; the adapter is told in onPostExecute.
			 loadCommentsPage(videoId, url);
			 return null;
         }

         @Override
         protected void onPostExecute(Void result) {
        	 firstLoad = true;
        	 
     		// Ends the pull animation on the UI thread.
     		commentList.onRefreshComplete();
     		
    		// With no comments the empty hint replaces the list heading.
    		if (comments.size() == 0) {
    			emptyCommentHint.setVisibility(View.VISIBLE);
    			commentHeadText.setVisibility(View.GONE);
    		} else {
    			emptyCommentHint.setVisibility(View.GONE);
    			commentHeadText.setVisibility(View.VISIBLE);
    		}
			commentList.requestLayout();
			commentAdapter.notifyDataSetChanged();	
        	 
	            super.onPostExecute(result);
         }

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The adapter is chosen by facePageIndex, not by the grid that was tapped, so the index
		// must match the visible page.
		FaceInfo faceinfo = (FaceInfo) faceAdapters.get(facePageIndex).getItem(position);

		if (faceinfo.getIconResId() == R.drawable.face_del_icon) {
			// 得到当前用户输入内容的游标
			int cursor = commentInput.getSelectionStart();
			// 强转并且获得输入框中的文本内容
			String keystr = commentInput.getText().toString();
			if (cursor > 0) {
				// 如果删除整个表情，应该是把从‘[’到']'的的文本删除掉
				if ("]".equals(keystr.substring(cursor - 1))
						&& keystr.lastIndexOf("[") >= 0)// 判断是否为表情
				{
					// 先找到[的位置
					int cursorTmp = keystr.lastIndexOf("[");
					commentInput.getText().delete(cursorTmp, cursor);
					return;
				} else {
					commentInput.getText().delete(cursor - 1, cursor);
				}
			}
		}

		// An emoji with text is added at the end of the input as a spannable image, not at the
		// cursor.
		if (!TextUtils.isEmpty(faceinfo.getFaceText())) {
			if (itemListener != null) {
				itemListener.onFaceSelected(faceinfo);
			}
			SpannableString spanstr = EmojiManager.getInstance().createSpannable(this, faceinfo.getIconResId(),
					faceinfo.getFaceText());
			commentInput.append(spanstr);
		}
	}
}
