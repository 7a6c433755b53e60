/*
 * Hosts the home screen: a side drawer of account shortcuts, two bottom tabs that swap
 * ExploreFragment and MeFragment inside ll_content, and a script button. onCreate starts
 * UploadService, issues two status updates on the video store, builds views and listeners,
 * registers broadcast receivers for fragment refresh, drawer actions and connectivity changes,
 * then attaches the explore fragment. Each onResume broadcasts the current user, reloads it from
 * the "kpie" preferences and starts background tasks. While KPieApp reports a joined event, tab
 * switches, the script button and key presses first go through a confirm dialog, and pendingAction
 * tells onConfirm what to carry out.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.ActivityStack;
import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.f.ActivityHelper;
import com.wellabex.android.f.AppExitHelper;
import com.wellabex.android.f.DialogHelper;
import com.wellabex.android.f.ImageLoaderUtil;
import com.wellabex.android.f.StringUtils;
import com.wellabex.android.fragment.ExploreFragment;
import com.wellabex.android.fragment.MeFragment;
import com.wellabex.android.receiver.NetReceiver;
import com.wellabex.android.service.UploadService;
import com.wellabex.android.view.CenterPopupWindow;
import com.wellabex.android.view.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements OnClickListener,DialogHelper.DialogCallback {
	private LinearLayout exploreLayout ;
	private LinearLayout scriptLayout ;
	private LinearLayout creationLayout ;
	private RelativeLayout luzhiLayout ;
	private ImageView exploreIcon ;
	private ImageView meIcon ;
	private TextView exploreText;
	private TextView meText;
	
	private Fragment exploreFragment ;
	private Fragment meFragment ;
	private FragmentManager fragmentManager ;
	private FragmentTransaction transaction ;
	/**
	 * Only read and cleared in showCreationFragment, which hides luzhiLayout with the out
	 * animation when it is true.
	 */
	private boolean luzhiVisible = false ;
	private static final int REQUEST_CODE_START = 5001;
	private LinearLayout contentLayout ;
	private LinearLayout loginLayout;
	ImageView headIcon;//用户头像 
	TextView nicknameText;
	ImageView hotDotImage ;
	DrawerLayout drawerLayout;
	private RippleView draftRipple; //草稿波纹
	private RippleView shipingRipple; //视频波纹
	private RippleView materialRipple;//素材库的波纹
	private RippleView jiqiaoRipple;//技巧
	private RippleView messageRipple;//消息
	private RippleView favoriteRipple ;//收藏
	private RippleView friendsRipple;//我的好友
	private RippleView settingsRipple;//设置
	private static final int TAB_EXPLORE = 0 ;
	private static final int TAB_CREATION = 1 ;
	private static final int TAB_ME = 2 ;
	private static final int TAB_OTHER = 3;
	/**
	 * Action to resume after the confirm dialog: 1 (TAB_CREATION) opens ScriptActivity2, 2 shows
	 * the explore fragment, and 0 does nothing; onConfirm resets it to 0.
	 */
	private int pendingAction;
	String TAG6 = "MainActivity";
	private NetReceiver netReceiver;
	 
	SharedPreferences prefs;
	UserInfo user;
	DisplayImageOptions imageOptions;
	/**
	 * Starts at 0, so the first back press is always more than 1000 ms after it and only shows the
	 * exit hint.
	 */
	private long lastBackTime = 0;
	/**
	 * An instance field that is true for each new activity instance, so the video status reset
	 * runs once per creation.
	 */
	private boolean firstRun = true ;
	/**
	 * Keeps ExploreCountTask to one run, on the first onResume that has a loaded user.
	 */
	private boolean firstLoad = true ;
	Handler uiHandler = new MainHandler(this) ;
	Handler updateHandler = new MainUpdateHandler(this) ;
	private NotificationManager notificationManager ;
	private Notification notification ;
	private Intent uploadIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //除去主界面的标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setImmerseLayout(findViewById(R.id.activity_main));
		// Kept in a field so onDestroy can stop the same service.
		uploadIntent = new Intent(MainActivity.this,UploadService.class);
		startService(uploadIntent);
		serviceHelper = new ActivityHelper(MainActivity.this);
		//初始化图片处理的相关参数
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
				.considerExifParams(true).build();
		if(firstRun){
			VideoDao videoDao = new VideoDao(MainActivity.this);
			// Two status updates on the video store are issued in this order on each new instance,
			// before any view or fragment is set up.
			videoDao.updateStatus(0, 3);
			videoDao.updateStatus(0, 1);
			firstRun = false ;
		}
		
		/**
		 * 初始化视图
		 */
		initViews();

		// Must follow initViews, which assigns drawerLayout; called earlier it would dereference
		// null.
		setupDrawerListener();
		/**
		 * 绑定点击监听
		 */
		bindClickListeners();
		/**
		 * 初始化通知
		 */
		initNotification();
		
		// 加载动画
		Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.btn_script_anim);
		// 启动动画
		scriptLayout.startAnimation(loadAnimation);
		
		IntentFilter flushFilter = new IntentFilter() ;
		flushFilter.addAction("ACTION_FLUSH_FRAGMENTME") ;
		// flushReceiver is set by its field initializer, which runs before onCreate, so it is
		// never null here.
		registerReceiver(flushReceiver, flushFilter) ;
		
		initExploreFragment() ;
		
		prefs = getSharedPreferences("kpie", MODE_PRIVATE);
		// May return null; the head icon is only loaded when a user with an icon URL exists.
		user= StringUtils.loadUser(prefs);
		if(user!=null&&user.getHeadIconUrl()!=null)
			ImageLoaderUtil.displayImage(user.getHeadIconUrl(), headIcon, imageOptions);
		// The dot shows only when "hascount" is exactly "yes"; a missing key defaults to "no" and
		// hides it, and onResume repeats this check.
		if(prefs.getString("hascount", "no").equals("yes")){
			hotDotImage.setVisibility(View.VISIBLE);
		}else{
			hotDotImage.setVisibility(View.GONE);
		}
		registerDrawerReceiver() ;
	}
	/**
	 * Unregistering any previous receiver first means a repeated call never leaves two receivers
	 * registered.
	 */
	private void registerDrawerReceiver() {
		if(drawerReceiver!=null){
			unregisterReceiver(drawerReceiver);
			drawerReceiver = null  ;
		}
		
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("TO_CHUANGZUO");
		filter.addAction("UNLOCK_DRAWERLAYOUT") ;
		filter.addAction("GETPUSH") ;
		filter.addAction("action_to_explore") ;

		drawerReceiver = new DrawerActionReceiver(this);
		registerReceiver(drawerReceiver, filter);
	}
	/**
	 * 绑定点击监听
	 */
	private void bindClickListeners() {
		loginLayout.setOnClickListener(this);
		draftRipple.setOnClickListener(this);
		shipingRipple.setOnClickListener(this);
		jiqiaoRipple.setOnClickListener(this);
		settingsRipple.setOnClickListener(this);
		favoriteRipple.setOnClickListener(this);
		messageRipple.setOnClickListener(this);
		friendsRipple.setOnClickListener(this);
		materialRipple.setOnClickListener(this) ;
		
		luzhiLayout.setOnClickListener(this);
		exploreLayout.setOnClickListener(this);
		scriptLayout.setOnClickListener(this);
		creationLayout.setOnClickListener(this);
	}
	
	/**
	 * 侧滑点击事件
	 */
	@SuppressWarnings("deprecation")
	private void setupDrawerListener() {
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
	}

	private void initViews() {
		contentLayout = (LinearLayout)findViewById(R.id.ll_content) ;
		drawerLayout=(DrawerLayout) findViewById(R.id.drawerlayout_home);
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		// onConfirm unlocks the drawer and then repeats this same call to return it to this state.
		drawerLayout.setDrawerLockMode(1, 5);
		// netReceiver is null on a fresh instance, so this only matters if initViews runs again.
		// This receiver is unregistered in onDestroy.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
		IntentFilter filter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		netReceiver = new NetReceiver();
		registerReceiver(netReceiver, filter);
		exploreLayout = (LinearLayout)findViewById(R.id.ll_explore) ;
		scriptLayout = (LinearLayout)findViewById(R.id.ll_script) ;
		luzhiLayout = (RelativeLayout)findViewById(R.id.rl_luzhi) ;
		creationLayout = (LinearLayout)findViewById(R.id.ll_creation) ;
		exploreIcon = (ImageView)findViewById(R.id.iv_explore) ;
		exploreText = (TextView)findViewById(R.id.tv_explore) ;
		meIcon = (ImageView)findViewById(R.id.iv_me) ;
		meText = (TextView)findViewById(R.id.tv_me) ;
		loginLayout = (LinearLayout) findViewById(R.id.login);
		headIcon = (ImageView) findViewById(R.id.iv_headicon);
		nicknameText = (TextView) findViewById(R.id.fg_nickname);
		
		shipingRipple=(RippleView)findViewById(R.id.RLayout_shiping);
		draftRipple=(RippleView)findViewById(R.id.RLayout_draft);
		jiqiaoRipple=(RippleView)findViewById(R.id.ll_jiqiao);
		settingsRipple=(RippleView)findViewById(R.id.ll_shezhi);
		messageRipple=(RippleView)findViewById(R.id.me_massage);
		friendsRipple=(RippleView)findViewById(R.id.my_friends);
		materialRipple = (RippleView) findViewById(R.id.rl_materialBox);
		favoriteRipple = (RippleView) findViewById(R.id.add_my_fv);
		hotDotImage = (ImageView) findViewById(R.id.set_hot_dot_img);
		// Stays hidden until onCreate reads the "hascount" preference.
		hotDotImage.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId() ;
		
		switch (id) {
		case R.id.ll_explore:
			if(KPieApp.getJoinedEvent()!=null){//发布状态关闭侧滑，不能切换fragment
				// Literal 2 matches the branch in onConfirm that shows the explore fragment again.
				pendingAction = 2;
				DialogHelper dialogHelper = new DialogHelper(MainActivity.this);
				dialogHelper.setCallback(MainActivity.this);
				Dialog dialog= dialogHelper.createConfirmDialog("确定放弃参与活动吗？");
				dialog.setCancelable(false);
				dialog.show();
				// Sized after show(): on a 1080 x 1920 screen this gives 756 x 384 pixels.
				dialog.getWindow().setLayout((int)(dialogHelper.screenWidth*0.7), (int)(dialogHelper.screenHeight*0.2));
			
			}else{
				showExploreFragment() ;
			}
			
			break;
		case R.id.ll_creation:
			showCreationFragment() ;
			break;
		case R.id.ll_script:
		{
			if(KPieApp.getJoinedEvent()!=null){//发布状态关闭侧滑，不能切换fragment
				pendingAction = TAB_CREATION;
				DialogHelper dialogHelper = new DialogHelper(MainActivity.this);
				dialogHelper.setCallback(MainActivity.this);
				Dialog dialog= dialogHelper.createConfirmDialog("确定放弃参与活动吗？");
				dialog.setCancelable(false);
				dialog.show();
				dialog.getWindow().setLayout((int)(dialogHelper.screenWidth*0.7), (int)(dialogHelper.screenHeight*0.2));
			
			}else{
				// Without a login, a centered popup is shown instead of the script screen.
				if (!StringUtils.isLoggedIn(this)) {
					CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
					centerPopupWindow.showAtLocation(scriptLayout, Gravity.CENTER, 0, 0);
				} else {
					startActivity(new Intent(this, ScriptActivity2.class));
					overridePendingTransition(R.anim.in, R.anim.out);
				}
			}
		}
			break;
		
		    case R.id.login:
		    	if (!StringUtils.isLoggedIn(this)) {
		    		CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
		    		centerPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		    	} else {
		    		// Reloads the saved user so the profile screen gets the current id rather than
		    		// a stale field.
		    		prefs = getSharedPreferences("kpie", MODE_PRIVATE);
		    		user= StringUtils.loadUser(prefs);
		    		String userId = user.getUserId();
		    		Intent intent= new Intent(this,MyHomePageActivity.class);
		    		intent.putExtra("toUserId", userId);
		    		startActivity(intent);
		    		overridePendingTransition(R.anim.in, R.anim.out);
		    	
		    	}
		    	break;
		    	
		    case R.id.RLayout_shiping:
		    	if (!StringUtils.isLoggedIn(this)){ 
		    		CenterPopupWindow centerPopupWindow = new CenterPopupWindow(
		    				this);
		    		// With Gravity.CENTER the popup sits at screen center; the anchor view only
		    		// supplies the window to attach to.
		    		centerPopupWindow.showAtLocation(draftRipple, Gravity.CENTER, 0,
		    				0);
		    	} else {
		    		startActivity(new Intent(this, MyVideoActivity.class)) ;
		    	
		    	}
		    	break ;
		    case R.id.RLayout_draft:
		    	if (!StringUtils.isLoggedIn(this)){ 
		    		CenterPopupWindow centerPopupWindow = new CenterPopupWindow(
		    				this);
		    		centerPopupWindow.showAtLocation(draftRipple, Gravity.CENTER, 0,
		    				0);
		    	} else {
		    		startActivity(new Intent(this, DraftActivity.class)) ;
		    	
		    	}
		    	break ;
		    case R.id.rl_materialBox:
		    	
				if (!StringUtils.isLoggedIn(this)) {
					CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
					centerPopupWindow.showAtLocation(draftRipple, Gravity.CENTER, 0, 0);
				} else {
					Intent intent = new Intent(MainActivity.this, MaterialLibraryActivity.class);
					// Tags this launch with fromWhereToAddVideo set to 2.
					intent.putExtra("fromWhereToAddVideo", 2);
					startActivity(intent);
				}
		    	break ;
		    
		    case R.id.me_massage:
		    	if (StringUtils.isLoggedIn(this)){ 
					Intent intent = new Intent(this, MyMessageActivity.class) ;
					startActivity(intent);
				} else {
					CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
					centerPopupWindow.showAtLocation(messageRipple, Gravity.CENTER, 0, 0);
				}
		    	
		    	break ;
		    case R.id.my_friends:
		    	if (StringUtils.isLoggedIn(this)){ 
					Intent intent = new Intent(this, MyFriends.class) ;
					startActivity(intent);
				} else {
					CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
					centerPopupWindow.showAtLocation(messageRipple, Gravity.CENTER, 0, 0);
				}
		    	
		    	break ;
		    case R.id.add_my_fv:
		    	if (StringUtils.isLoggedIn(this)){ 
					Intent intent = new Intent(this, FavoriteActivity.class) ;
					startActivity(intent);
				} else {
					CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
					centerPopupWindow.showAtLocation(messageRipple, Gravity.CENTER, 0, 0);
				}
		    	
		    	break ;
		    	
		    // Help and settings open without a login check.
		    case R.id.ll_jiqiao:
		    	startActivity(new Intent(this,UsingHelpActivity.class)) ;
		    	break;
		    case R.id.ll_shezhi:
		    	startActivity(new Intent(this,SetupActivity.class)) ;
		    	break;
		}
		
		
			
	}
	
	/**
	 * Creates both fragments but attaches only the explore one; showCreationFragment adds
	 * meFragment on first use. The transaction is put on the back stack.
	 */
	private void initExploreFragment() {
		exploreFragment = new ExploreFragment() ;
		meFragment = new MeFragment(MainActivity.this);
		fragmentManager = getFragmentManager() ;
		transaction = fragmentManager.beginTransaction() ;
		transaction.replace(R.id.ll_content, exploreFragment) ;
		transaction.addToBackStack(null) ;
		transaction.commit() ;
		
	}
	/**
	 * Requires a login; otherwise shows the popup and leaves the tabs unchanged. On the first call
	 * meFragment is added, later calls only show it, and explore is hidden rather than removed, so
	 * both fragments keep their state.
	 */
	final void showCreationFragment() {
			if(!StringUtils.isLoggedIn(this)){
				CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
				centerPopupWindow.showAtLocation(draftRipple, Gravity.CENTER, 0,0);
			}else{
				transaction =  fragmentManager.beginTransaction();
				if(!meFragment.isAdded()){
					transaction.hide(exploreFragment);
					transaction.add(R.id.ll_content,meFragment) ;
					transaction.show(meFragment) ;
				}else{
					transaction.hide(exploreFragment);
					transaction.show(meFragment) ;
				}
				exploreIcon.setImageResource(R.drawable.explore_noselected);
				exploreText.setTextColor(Color.parseColor("#FFFFFF"));
				meIcon.setImageResource(R.drawable.chuangzuo_selected);
				meText.setTextColor(Color.parseColor("#62CEAA"));
				if(luzhiVisible){
					luzhiLayout.setAnimation(AnimationUtils.loadAnimation(this,
							R.anim.out));
					luzhiLayout.setVisibility(View.GONE);
					luzhiVisible = false;
				}
				// commitAllowingStateLoss does not throw if this runs after the activity state has
				// been saved, as plain commit would.
				transaction.commitAllowingStateLoss();
			}
		
	}
	/**
	 * Mirror of showCreationFragment without the login check: shows explore, hides meFragment and
	 * restores the explore tab's selected colors.
	 */
	final void showExploreFragment() {
		transaction =  fragmentManager.beginTransaction();
		if(!exploreFragment.isAdded()){
			transaction.hide(meFragment);
			transaction.add(R.id.ll_content,exploreFragment) ;
			transaction.show(exploreFragment) ;
		}else{
			transaction.hide(meFragment);
			transaction.show(exploreFragment) ;
		}
		exploreIcon.setImageResource(R.drawable.explore_selected);
		exploreText.setTextColor(Color.parseColor("#62CEAA"));
		meIcon.setImageResource(R.drawable.chuangzuo_noselected);
		meText.setTextColor(Color.parseColor("#FFFFFF"));
		transaction.commitAllowingStateLoss();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Restores the 400 ms ripple animations that onPause turned off.
		settingsRipple.setRippleDuration(400);
		jiqiaoRipple.setRippleDuration(400);
		draftRipple.setRippleDuration(400);
		materialRipple.setRippleDuration(400);
		messageRipple.setRippleDuration(400);
		friendsRipple.setRippleDuration(400);
		favoriteRipple.setRippleDuration(400);
		shipingRipple.setRippleDuration(400);
		
		Intent meIntent = new Intent() ;
		Bundle bundle = new Bundle() ;
		// Carries the user as it was before refreshUserInfo below reloads it, that is, from
		// onCreate or the previous resume.
		bundle.putSerializable("curUser", user) ;
		meIntent.putExtras(bundle) ; 
		meIntent.setAction("ACTION_FLUSH_FRAGMENTME") ;
		sendBroadcast(meIntent) ;
		
		refreshUserInfo();
		// If no user is loaded, firstLoad stays true and the task is tried again on the next
		// resume.
		if(firstLoad &&user!=null){
			new Thread(new ExploreCountTask(MainActivity.this)).start();
			firstLoad = false ;
		}
		
		if(prefs.getString("hascount", "no").equals("yes")){
			hotDotImage.setVisibility(View.VISIBLE);
		}else{
			hotDotImage.setVisibility(View.GONE);
		}
		// A stored user that has a token or id but lacks a nickname or head icon URL, such as one
		// with an id and an empty nickname, is sent to RegisterSecondActivity.
		if(user!=null&&((!StringUtils.isEmpty(user.getToken()))||(!StringUtils.isEmpty(user.getUserId())))&&(StringUtils.isEmpty(user.getNickname())||StringUtils.isEmpty(user.getHeadIconUrl()))){
			startActivity(new Intent(MainActivity.this,
					RegisterSecondActivity.class));
		}
		if(user!=null){
			// Fills the signdiffmobile string pattern with the user id and token to build the
			// request address.
			String urladdress=StringUtils.format(getResources().getString(R.string.signdiffmobile),new Object[]{
					user.getUserId(),user.getToken()
					});
			System.out.println("userid-->"+user.getUserId());
			new Thread(new SignDiffTask(MainActivity.this,urladdress)).start();
		}
	}

	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each of the three receivers is unregistered only if set; the upload service is stopped
		// with the intent that started it.
		if(drawerReceiver!=null){
			unregisterReceiver(drawerReceiver);
		}
		if(flushReceiver!=null)
			unregisterReceiver(flushReceiver);
		if(netReceiver!=null)
			unregisterReceiver(netReceiver);
		stopService(uploadIntent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While an event is joined, every key press is consumed and opens the confirm dialog;
		// pendingAction 0 means onConfirm only clears the event.
		if ((KPieApp.getJoinedEvent()!=null)) {
			//发布状态关闭侧滑，不能切换fragment
				pendingAction = 0;
				DialogHelper dialogHelper = new DialogHelper(MainActivity.this);
				dialogHelper.setCallback(MainActivity.this);
				Dialog dialog= dialogHelper.createConfirmDialog("确定放弃参与活动吗？");
				dialog.setCancelable(false);
				dialog.show();
				dialog.getWindow().setLayout((int)(dialogHelper.screenWidth*0.7), (int)(dialogHelper.screenHeight*0.2));
				return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			long curTime = System.currentTimeMillis();
			// Two presses 1000 ms apart match neither strict comparison and reach the last branch,
			// which opens the home screen; 1001 ms apart shows the hint again, 999 ms exits.
			if ((curTime - lastBackTime) > 1000) {
				showToast("再按一次退出");
				lastBackTime = curTime;
				return false;
			} else if ((curTime - lastBackTime) < 1000) {
				try {
					AppExitHelper.release();
					// Exit order: release helper resources, finish the stacked activities, report
					// the process kill to analytics, then end the process.
					ActivityStack.getInstance().exitApp();
					MobclickAgent.onKillProcess(this);
					System.exit(0);
					return true;
				} catch (Exception ex) {
					ex.printStackTrace();
					return true;
				}
			} else {
						Intent intent3 = new Intent("android.intent.action.MAIN");
						intent3.addCategory("android.intent.category.HOME");
						startActivity(intent3);
						return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	protected BroadcastReceiver drawerReceiver ; 
	/**
	 * 再次获取用户信息
	 */
	private void refreshUserInfo() {
		// Reloads the saved user; if none exists or its id or token is empty, UserInfoTask is
		// started on a new thread.
		user = StringUtils.loadUser(prefs);

		if (user == null || StringUtils.isEmpty(user.getUserId())
				|| StringUtils.isEmpty(user.getToken())) {
			new Thread(new UserInfoTask(this))
					.start();
		}
	}
	@Override
	protected void onPause() {
		// Ripple durations are set to 0 before super.onPause, and onResume sets them back to 400.
		settingsRipple.setRippleDuration(0);
		jiqiaoRipple.setRippleDuration(0);
		draftRipple.setRippleDuration(0);
		messageRipple.setRippleDuration(0);
		materialRipple.setRippleDuration(0);
		friendsRipple.setRippleDuration(0);
		favoriteRipple.setRippleDuration(0);
		shipingRipple.setRippleDuration(0);
		super.onPause();
	}
	/**
	 * 通知
	 */
	private void initNotification() {
		// Builds a notification that plays the default sound and clears itself when tapped.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.app_logo;
		notification.tickerText = "Kpie";
		notification.when = System.currentTimeMillis(); // 毫秒
		notification.defaults |= Notification.DEFAULT_SOUND; // 手机系统默认声音
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动删除
	}
	
	BroadcastReceiver flushReceiver = new FlushReceiver(this) ;
	private ActivityHelper serviceHelper;
	@Override
	public void onConfirm() {
		KPieApp.clearJoinedEvent();
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		drawerLayout.setDrawerLockMode(1, 5);
		if(pendingAction == TAB_CREATION){
			if (!StringUtils.isLoggedIn(this)) {
				CenterPopupWindow centerPopupWindow = new CenterPopupWindow(this);
				centerPopupWindow.showAtLocation(scriptLayout, Gravity.CENTER, 0, 0);
			} else {
				startActivity(new Intent(this, ScriptActivity2.class));
				overridePendingTransition(R.anim.in, R.anim.out);
			}
		}else if(pendingAction == 2){
			showExploreFragment() ;//恢复当前fragment
		}
		pendingAction = 0;
		
	}
}
