/*
 * Lets the user finish a composed video before it goes out: it fills the title, description and
 * cover choice from the VideoInfo passed in the "uploadVideoInfo" extra, lets the user pick share
 * targets, a topic and a location, then either broadcasts the info for upload or saves it as a
 * draft. onCreate binds views, then listeners, then loads data, so loadData can write into the
 * bound widgets. If both social keys are already known the share platforms are registered at once;
 * otherwise an AutoLoginThread starts, and UploadReceiver registers them when an
 * ACTION_KEY_SUCCESS broadcast arrives. The single videoInfo object is shared and changed by the
 * location handler, the topic result, and the confirm, draft and back paths.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppExitHelper;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.AutoLoginThread;
import com.wellabex.android.util.BitmapLoader;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.ContainsEmojiEditText;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.File;
import java.util.List;

/**
 * Acts as the DialogHelper callback set in handleBack, with discardDraft as its override.
 */
@SuppressWarnings({ "unused", "deprecation" })
public class UploadActivity extends BaseActivity implements View.OnClickListener,
		DialogHelper.DialogCallback {
	
	
	protected static final String TAG = "UploadActivity";

	// Created and configured in initLocation, started by a tap on the address row, and stopped in
	// onStop.
	private LocationClient locationClient;

	private RelativeLayout backLayout; // 返回按钮
	private TextView nextText; // 下一步按钮
	private Button confirmButton; // 确定按钮
	private ContainsEmojiEditText descriptionEdit; // 短片描述
	private LinearLayout topicLayout; // #话题#控件
	private LinearLayout addressLayout; // 所在地址
	private TextView addressText;
	private ContainsEmojiEditText titleEdit; // 标题
	// Holds videoInfo.getCover(); the preview image list is derived from it, and discardDraft
	// deletes the file at this path.
	private String videoPath; // 合成视频的路径
	// Holds videoInfo.getPath(); the draft path saves only if this file exists, and discardDraft
	// deletes it.
	private String thumbPath; // 视频消息封面的路径
	// Holds the previously chosen preview image (videoInfo.getUploadKey()), used only to restore
	// selectedIndex in loadData.
	private String coverPath;
	private List<String> imagePaths; // 预览图地址
	private SharedPreferences preferences;

	// 视频（草稿）信息
	private VideoInfo videoInfo = null;
	
	// Matched in onActivityResult to handle the result of TopicActivity.
	private final static int REQUEST_CODE_TOPIC = 0;

	/**判断分享按钮是否被选中*/
	boolean selectWx = false;
	// A flag becomes true only when its platform is already authorized, and all three are passed
	// in the upload extras on confirm.
	boolean selectSina = false;
	boolean selectQzone = false;
	
	// Read in onClick to choose between selecting a platform and starting its authorization.
	boolean sinaAuthorized=false;
	boolean wxAuthorized=false;
	boolean qzoneAuthorized=false;
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	
	//判断选中的预览图片
	float touchRatio;
	float zoomScale;
	// Index into imagePaths of the chosen cover, shown in the center image. With no saved cover it
	// stays 1, so the second preview is centered. It must stay within 0..imageCount-1, because
	// showPreviewImages and both save paths index imagePaths with it.
	int selectedIndex = 1;
	
	private LinearLayout wxCircleShare;
	private LinearLayout sinaShare;
	private LinearLayout qzoneShare;
	ImageView qzoneImg;
	ImageView sinaImg;
	ImageView wxCircleImg;
	
	private ImageView leftImage;
	private ImageView centerImage;
	private ImageView rightImage;
	
	// Set once in loadData from imagePaths.size(); it bounds the right-hand preview.
	int imageCount;
	
	private UserInfo userInfo;
	/** 界面跳转 */
	Intent nextIntent;
	/** 本地数据库 */
	private VideoDao videoInfoDao;
	// 上传界面的广播接收者
	private UploadReceiver uploadReceiver = new UploadReceiver();
	// 自动登录action
	public static String ACTION_KEY_SUCCESS = "uploadactivity.isgetkey.success";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploading);
		// 沉浸式状态栏
		setImmerseLayout(findViewById(R.id.activity_upload));
		bindViews();
		bindListeners();
		loadData();
		// 初始化定位
		initLocation();

		// Both keys are needed to build the QZone and WeChat handlers. Otherwise setup waits for
		// the auto-login success broadcast.
		if (KPieApp.getWxKey() != null && KPieApp.getQqKey() != null) {
			initSocialPlatforms();
		} else {
			Log.i("oncreate", "qq或是wx的值有个为空的");
			// 自动登录
			AutoLoginThread autoLoginThread = new AutoLoginThread(this,
					"uploadacitivity");
			autoLoginThread.start();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume with a filter for ACTION_KEY_SUCCESS only.
		registerReceiver(uploadReceiver, buildReceiverFilter());
	}

	// 注册广播接收者
	private IntentFilter buildReceiverFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_KEY_SUCCESS);
		return filter;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(uploadReceiver);
	}

	private void initSocialPlatforms() {
		Log.i("上传界面", "平台的配置");
		System.out.println("qq he  wx:" + (KPieApp.getWxKey() != null) + "  "
				+ (KPieApp.getQqKey() != null));
		// Each init method reads its key from KPieApp at call time, so a call after auto-login
		// picks up the newly set keys.
		initQzone();
		initWechat();
	}

	private void initQzone() {
		String qzoneKey = KPieApp.getQqKey();
		// QQ空间平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", qzoneKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void initWechat() {
		String wxKey = KPieApp.getWxKey();

		// 微信平台
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID", wxKey);
		wxHandler.addToSocialSDK();
		// A second handler marked setToCircle(true) adds the WeChat Moments target beside plain
		// WeChat, using the same key.
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID", wxKey);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	/**
	 * 初始化布局中显示的视频信息
	 */
	private void loadData() {
		preferences = getSharedPreferences("kpie", Context.MODE_PRIVATE);
		userInfo = StringUtils.getUserInfo(preferences);
		// Every later line of loadData uses videoInfo without a null check, so the starting intent
		// must carry this extra.
		videoInfo = (VideoInfo) getIntent().getParcelableExtra(
				"uploadVideoInfo");
		// Appends the pending topic name and moves the cursor to the end. If the video info has a
		// summary, the setText below replaces this text.
		if (KPieApp.getTopicName() != null) {
			String topicName = KPieApp.getTopicName();
			descriptionEdit.setSelection(0);
			String temp = descriptionEdit.getText().toString() + topicName;
			descriptionEdit.setText(temp);
			descriptionEdit.setSelection(temp.length());
		}
		thumbPath = videoInfo.getPath();
		videoPath = videoInfo.getCover();
		// The preview image list is derived from videoPath, and its size becomes imageCount.
		imagePaths = AppExitHelper.getImagePaths(videoPath);
		coverPath = videoInfo.getUploadKey();
		imageCount = imagePaths.size();
		// Restores the earlier cover choice. Example: with paths [a, b, c] and coverPath c,
		// selectedIndex becomes 2; with no match it keeps its current value.
		if (coverPath != null) {
			for (int i = 0; i < imageCount; i++) {
				if (imagePaths.get(i).equals(coverPath)) {
					selectedIndex = i;
					break;
				}
			}
		}
		showPreviewImages();
		String des = videoInfo.getSummary();
		if (des != null) {
			descriptionEdit.setText(des);
		}
		// Title fallback order: the stored name, then the owner id (also copied into the name),
		// then the nickname plus "的短片". If all three are missing, the field keeps its layout text.
		if (!StringUtils.isEmpty(videoInfo.getName())) {
			titleEdit.setText(videoInfo.getName());
		} else if (!StringUtils.isEmpty(videoInfo.getOwnerId())) {
			titleEdit.setText(videoInfo.getOwnerId());
			videoInfo.setName(videoInfo.getOwnerId());
		} else if (userInfo != null) {
			String text = userInfo.getNickName() + "的短片";
			titleEdit.setText(text);
			videoInfo.setName(text);
		}
		titleEdit.setSelection(titleEdit.getText().toString().length());
		// One intent to MainActivity, reused by both the draft path and the confirm path.
		nextIntent = new Intent(UploadActivity.this, MainActivity.class);
		videoInfoDao = new VideoDao(UploadActivity.this);
	}

	final void showPreviewImages() {
		// Puts the selected image in the center and its neighbours left and right, with a
		// placeholder past either end. Example: imageCount 3 and selectedIndex 2 show index 1,
		// index 2 and the placeholder.
		if (selectedIndex > 0) {
			leftImage.setImageURI(Uri.parse(imagePaths.get(selectedIndex - 1)));
		} else {
			leftImage.setImageResource(R.drawable.icon_no_picture);
		}
		centerImage.setImageURI(Uri.parse(imagePaths.get(selectedIndex)));
		if (selectedIndex < imageCount - 1) {
			rightImage.setImageURI(Uri.parse(imagePaths.get(selectedIndex + 1)));
		} else {
			rightImage.setImageResource(R.drawable.icon_no_picture);
		}
	}

	private void bindViews() {
		// 获取布局里面的控件
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		nextText = (TextView) findViewById(R.id.tv_next);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		descriptionEdit = (ContainsEmojiEditText) findViewById(R.id.et_description);
		topicLayout = (LinearLayout) findViewById(R.id.ll_topic);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		addressText = (TextView) findViewById(R.id.tv_address);
		titleEdit = (ContainsEmojiEditText) findViewById(R.id.et_title);
		
		wxCircleShare = (LinearLayout) findViewById(R.id.share_wxcircle);
		sinaShare = (LinearLayout) findViewById(R.id.share_sina);
		qzoneShare = (LinearLayout) findViewById(R.id.share_qzone);
		qzoneImg = (ImageView) findViewById(R.id.share_qzone_img);
		sinaImg = (ImageView) findViewById(R.id.share_sina_img);
		wxCircleImg = (ImageView) findViewById(R.id.share_wxcircle_img);
		
		leftImage = (ImageView) findViewById(R.id.iv_left);
		centerImage = (ImageView) findViewById(R.id.iv_center);
		rightImage = (ImageView) findViewById(R.id.iv_right);
	}

	private void bindListeners() {
		// 设置监听事件
		confirmButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		wxCircleShare.setOnClickListener(this);
		sinaShare.setOnClickListener(this);
		qzoneShare.setOnClickListener(this);
		// Only the center image reacts to touch; the listener gets this activity.
		centerImage.setOnTouchListener(new ImageTouchListener(this));
	}
	
	/**
	 * 当需要授权的时候就调用这个方法
	 * @param share_media  需要授权的平台
	 */
	private void authorize(SHARE_MEDIA share_media) {
		// Starts OAuth for the given platform through the social service; the outcome goes to an
		// OauthCallback built with this activity.
		socialService.doOauthVerify(UploadActivity.this, share_media,
				new OauthCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			handleBack();
			break;
		case R.id.ll_topic:
			// 选择所属话题
			Intent topicIntent = new Intent(this, TopicActivity.class);
			startActivityForResult(topicIntent, REQUEST_CODE_TOPIC);
			break;
		case R.id.ll_address:
			// 定位地址
			locationClient.start();

			break;
		case R.id.share_wxcircle:
			// Same toggle for all three platforms: if unselected and authorized, select it; if
			// unselected and not authorized, only start authorization; if selected, deselect it.
			if (!selectWx) {
				if (wxAuthorized) {
					wxCircleImg.setImageResource(R.drawable.share_pyq_select);
					selectWx = true;
				}else{
					authorize(SHARE_MEDIA.WEIXIN_CIRCLE);
				}

			} else {
				wxCircleImg.setImageResource(R.drawable.share_pyq);
				selectWx = false;
			}
			break;
		case R.id.share_sina:
			if (!selectSina) {
				if(sinaAuthorized){
					sinaImg.setImageResource(R.drawable.share_sina_select);
					selectSina = true;
				}else{
					authorize(SHARE_MEDIA.SINA);
				}
				
			} else {
				sinaImg.setImageResource(R.drawable.share_sina );
				selectSina = false;
			}
			break;
		case R.id.share_qzone:
			if (!selectQzone) {
				if(qzoneAuthorized){
					qzoneImg.setImageResource(R.drawable.share_qqzone_select);
					selectQzone = true;
				}else{
					authorize(SHARE_MEDIA.QZONE);
				}
				
			} else {
				qzoneImg.setImageResource(R.drawable.share_qqzone);
				selectQzone = false;
			}
			break;
		case R.id.tv_next:
			// Draft path: resets the upload state and broadcasts UNLOCK_DRAWERLAYOUT. It saves and
			// leaves only if both the thumbPath file and the selected preview image exist;
			// otherwise it shows a failure toast and stays.
			KPieApp.resetUploadState();
			Intent unlockIntent = new Intent();
			unlockIntent.setAction("UNLOCK_DRAWERLAYOUT");
			sendBroadcast(unlockIntent);
			if (BitmapLoader.exists(thumbPath)
					&& BitmapLoader.exists(imagePaths.get(selectedIndex))) {
				saveDraft(videoInfo);
				startActivity(nextIntent);
				Toast.makeText(this, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(this, "保存到草稿箱失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_confirm:
			// Confirm path needs a non-empty title. It writes the name, summary, cover path and
			// share flags into videoInfo, broadcasts it as "action_upload_videoinfo", then does
			// the same reset and unlock as the draft path before opening MainActivity.
			if (userInfo != null) {
				videoInfo.setUserId(userInfo.getUserId());
			}
			String title = titleEdit.getText().toString();
			String summary = descriptionEdit.getText().toString();
			if (!StringUtils.isEmpty(title)) {
				videoInfo.setName(title);
				videoInfo.setSummary(summary);
				videoInfo.setUploadKey(imagePaths.get(selectedIndex));
				Bundle extras = new Bundle();
				extras.putBoolean("selectWx", selectWx);
				extras.putBoolean("selectSina", selectSina);
				extras.putBoolean("selectQzone", selectQzone);
				videoInfo.setExtras(extras);
				// 广播待上传的视频信息
				Intent intent = new Intent();
				intent.setAction("action_upload_videoinfo");
				intent.putExtra("uploadVideoInfo", videoInfo);
		        sendBroadcast(intent);
		        KPieApp.resetUploadState();
				Intent unlockIntent2 = new Intent();
				unlockIntent2.setAction("UNLOCK_DRAWERLAYOUT");
		        sendBroadcast(unlockIntent2);
				startActivity(nextIntent);
				finish();
			} else {
				Toast.makeText(this, "请给您的视频添加标题！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result intent, the description and topic id stay as they are.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_TOPIC:
			String selectedTopic = data.getStringExtra("topicName");
			descriptionEdit.setSelection(0);
			String text = descriptionEdit.getText().toString() + selectedTopic;
			descriptionEdit.setText(text);
			descriptionEdit.setSelection(text.length());
			String topicId = data.getStringExtra("topicId");
			// The chosen topic id is stored in the video info's sourcePath field.
			videoInfo.setSourcePath(topicId);
			break;
		default:
			break;
		}
	}

	private void saveDraft(VideoInfo videoInfo2){
		// Marks the info as "video_type_draft" and copies the current title, description and cover
		// into it. The DAO result is only logged, and a null info is skipped.
		if (videoInfo2!=null) {
			videoInfo2.setVideoType("video_type_draft");
			videoInfo2.setName(titleEdit.getText().toString()); //设置草稿名为用户填的视频标题
			videoInfo2.setSummary(descriptionEdit.getText().toString());
			videoInfo2.setUploadKey(imagePaths.get(selectedIndex));
			if (videoInfoDao.save(videoInfo2)) {
				AppLog.info(TAG, "保存视频到数据库成功");
			} else {
				AppLog.info(TAG, "保存视频到数据库失败");
			}
		}
		
	}
	/**
	 * 点击返回键后提示，需要明确用户选择
	 */
	public void handleBack() {
		
		// A "video_type_default" video gets a non-cancelable confirm dialog sized to 70% of screen
		// width and 20% of screen height. Any other type is saved as it stands, without the
		// on-screen edits that saveDraft copies, and the user goes to DraftActivity.
		if (videoInfo.getVideoType().equals(
				"video_type_default")) {
			DialogHelper helper = new DialogHelper(this);
			helper.setCallback(this);
			Dialog dialog = helper.createDialog("确定放弃已创作的视频吗？");
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setLayout((int) (helper.screenWidth * 0.7),
					(int) (helper.screenHeight * 0.2));
		} else {
			if (videoInfoDao.save(videoInfo)) {
				AppLog.info(TAG, "保存视频到数据库成功");
			} else {
				AppLog.info(TAG, "保存视频到数据库失败");
			}
			startActivity(new Intent(UploadActivity.this,
					DraftActivity.class));
			finish();
		}
	}

	@Override
	public void discardDraft() {
		// Deletes the thumbPath file and the videoPath file, then finishes without opening another
		// screen.
		BitmapLoader.deletePath(thumbPath);
		BitmapLoader.deleteFile(new File(videoPath));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕获手机按键事件,重写onKeyDown
		// The back key runs handleBack and consumes the event; other keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Registered in onResume and unregistered in onDestroy. A matching action means auto-login has
	// made the keys available.
	class UploadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_KEY_SUCCESS)) {
				// 初始化社交平台
				initSocialPlatforms();
			}
		}

	}

	private void initLocation() {
		locationClient = new LocationClient(this);
		LocationHandler locationHandler = new LocationHandler();
		locationClient.registerLocationListener(locationHandler);
		LocationClientOption locationOption = new LocationClientOption();
		// A value below one second gives a one-time fix; the client must be started again for each
		// new fix.
		locationOption.setScanSpan(0); // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
		locationOption.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		locationOption.setOpenGps(false); // 不打开gps
		locationOption.setIgnoreKillProcess(true);
		locationOption.setEnableSimulateGps(false); // 设置是否需要过滤GPS仿真结果
		locationOption.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
		locationClient.setLocOption(locationOption);
	}

	// Handles each fix: it shows a trimmed place description and stores the coordinates as
	// strings. Latitude and longitude are written for every result type, including the error
	// types, which only log or toast.
	public class LocationHandler implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			String result = location.getLocationDescribe();
			// 定位失败时可能没有位置描述
			if (result != null && result.length() > 2) {
				// Drops the first character and the last two. Example: "abcdef" becomes "bcd". The
				// length check above keeps the end index at or after the start.
				addressText.setText(result.subSequence(1, result.length() - 2));
			}
			String addr = location.getAddrStr();
			videoInfo.setRemotePath(location.getLatitude() + ""); // 纬度
			videoInfo.setLocalPath(location.getLongitude() + ""); // 经度
			if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				// 离线定位成功，离线定位结果也是有效的
				AppLog.debug(TAG, "离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				AppLog.debug(
						TAG,
						"服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				showToast("定位失败，请检查网络是否通畅");
				AppLog.debug(TAG, "网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				showToast("无法定位，请检查手机是否处于飞行模式或重启手机");
				AppLog.debug(TAG, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
		}
	}

	@Override
	protected void onStop() {
		// Stops location updates before the base class handles the stop.
		locationClient.stop();
		super.onStop();
	}
}
