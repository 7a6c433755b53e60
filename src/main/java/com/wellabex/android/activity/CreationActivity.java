/*
 * Previews an ordered set of trimmed clips taken from the launching intent, plays optional
 * background audio, and exports the result. onCreate runs in a fixed order: views first, then
 * listeners, then loadVideos, which needs the progress bar and player to exist, and only then the
 * adapter, which needs videoList. Each clip change goes through VideoView preparation, and
 * onPrepared starts playback and applies the mute flag. currentIndex, muted, audioFilePath and
 * playbackState are shared between the click handlers, the adapter callbacks and the export start.
 * Export stops the preview and the shared background audio player, then runs an ExportTask on its
 * own thread that reports back through exportHandler.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.adapter.CreationVideoAdapter;
import com.wellabex.android.media.CameraManager;
import com.wellabex.android.media.ExportTask;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppExitHelper;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.view.CreationRangeSeekBar;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * 大片创作类
 * 该类提供添加音频、单片视频播放控制（暂停/播放/滚动位置）
 * 功能
 * 视频编辑
 * 添加背景音频
 */
public class CreationActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, CreationVideoAdapter.OnChangeListener,
		DialogHelper.DialogCallback {

	private static final String TAG3 = "CreationActivity";
	private DragSortListView videoListView;
	private RelativeLayout backLayout;
	private TextView nextText;
	private ImageView soundIcon;
	private ImageView teachingIcon;
	private RelativeLayout teachingLayout;
	private ImageView addMusicIcon;
	private RelativeLayout videoViewLayout;
	VideoView videoPlayer;
	SeekBar progressBar;
	private AudioManager audioManager;
	Dialog loadingDialog;
	CreationVideoAdapter listAdapter;
	ArrayList<VideoInfo> videoList;
	long startTime, lastPosition;
	/**
	 * videoCount is set from the list size in loadVideos and again from the adapter through
	 * onVideoCountChanged. playbackState becomes 1 in onPrepared and 0 in onError, and
	 * setPlaybackState can set it to any other value.
	 */
	int videoCount, playbackState;

	final private int MODE_NONE = 0, MODE_SINGLE = 1, MAX_FILTERS = 5,
			MAX_EFFECTS = 2;
	/**
	 * Only the preview volume reads this flag, through applyVideoVolume. startExport also passes
	 * it to ExportTask.
	 */
	private boolean muted = false;
	/**
	 * Captured in onPrepared so the mute button can change the volume of the clip already playing.
	 * It is null before the first prepare, and it is set back to null when setVolume throws
	 * IllegalStateException.
	 */
	private MediaPlayer videoMediaPlayer;
	/**
	 * Set to true in startExport and in onDestroy.
	 */
	boolean exporting = false;

	int currentIndex = 0;
	/**
	 * Holds Long.MAX_VALUE until the first clip is prepared, then the wall-clock millisecond time
	 * at which onPrepared started playback.
	 */
	long preparedAt = Long.MAX_VALUE;
	/**
	 * null means no background audio. It is filled from the AddMusicActivity result, and it is
	 * cleared each time that screen is opened.
	 */
	private String audioFilePath = null;

	/**
	 * Passed to the ExportTask in startExport.
	 */
	Handler exportHandler = new CreationHandler(this);

	/**
	 * Started on its own thread at the end of onCreate.
	 */
	Runnable seekRunnable = new CreationSeekRunnable(this);

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressWarnings("deprecation")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_creation);
		setImmerseLayout(findViewById(R.id.activity_creation));

		Intent intent = getIntent();

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		draftManager = new CameraManager(this);

		initViews();

		bindListeners();

		loadVideos(intent);

		// If the intent carried no "selectedVideoList" extra, videoList is null here and the
		// adapter receives null.
		listAdapter = new CreationVideoAdapter(this, videoList,
				R.layout.listitem_creation, videoPlayer);
		listAdapter.setListener(this);
		videoListView.setAdapter(listAdapter);
		
		//显示第一次帮助
		showFirstUseHelp();

		// 滚动进度条
		new Thread(seekRunnable).start();
	}

	/**
	 * 添加无滤镜效果
	 * 
	 * @return ArrayList
	 */
	private ArrayList<VideoInfo> createNoFilterList() {
		// Returns a one-element list whose only VideoInfo has just its name set.
		VideoInfo noFilterInfo = new VideoInfo();
		noFilterInfo.setName("无滤镜");

		ArrayList<VideoInfo> effectList = new ArrayList<VideoInfo>();
		effectList.add(noFilterInfo);
		return effectList;
	}

	/**
	 * 添加无音效效果
	 * 
	 * @return ArrayList
	 */
	private ArrayList<VideoInfo> createNoEffectList() {
		final VideoInfo noEffectInfo = new VideoInfo();
		noEffectInfo.setName("无音效");

		ArrayList<VideoInfo> effectList = new ArrayList<VideoInfo>();
		effectList.add(noEffectInfo);
		return effectList;
	}

	/**
	 * 初始化VIEW
	 */
	private void initViews() {
		videoListView = (DragSortListView) findViewById(R.id.lv_cutVideo);
		// 隐藏分隔线
		videoListView.setDividerHeight(0);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		nextText = (TextView) findViewById(R.id.tv_next);
		soundIcon = (ImageView) findViewById(R.id.iv_sound);
		teachingIcon=(ImageView)findViewById(R.id.iv_teaching_1);
		addMusicIcon = (ImageView) findViewById(R.id.iv_addMusic);
		videoViewLayout = (RelativeLayout) findViewById(R.id.ll_videoView);
		videoPlayer = (VideoView) findViewById(R.id.vv_player);
		// 换算视频播放区域尺寸
		int with = ScreenUtil.getScreenWidth((Context) this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoViewLayout
				.getLayoutParams();
		params.height = with * 3 / 4;
		videoViewLayout.setLayoutParams(params);
		progressBar = (SeekBar) findViewById(R.id.sb_progress);
		// The bar is disabled, so only code moves the progress and the user cannot drag it.
		progressBar.setEnabled(false);
		teachingLayout=(RelativeLayout)findViewById(R.id.rl_teaching_1);
	}

	private void bindListeners() {
		progressBar.setOnSeekBarChangeListener(this);
		backLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		soundIcon.setOnClickListener(this);
		addMusicIcon.setOnClickListener(this);
		teachingLayout.setOnClickListener(this);

		// dropListener and removeListener are field initializers, so they already exist before
		// onCreate calls this method.
		videoListView.setDropListener(dropListener);
		videoListView.setRemoveListener(removeListener);

		videoPlayer.setOnPreparedListener(this);
		videoPlayer.setOnCompletionListener(this);
		videoPlayer.setOnErrorListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			DialogHelper dialogHelper=new DialogHelper(this);
			dialogHelper.setCallback(this);
			Dialog dialog=dialogHelper.createConfirmDialog("确定放弃大片创作吗？");
			dialog.setCancelable(false);
			dialog.show();
			// The window size is set after show(), at 70% of the display width and 20% of the
			// display height.
			dialog.getWindow().setLayout((int) (dialogHelper.displayWidth*0.7), (int) (dialogHelper.displayHeight*0.2));
			break;
		case R.id.tv_next:
			// Export starts only when at least one clip is present. Otherwise a message dialog is
			// shown.
			if (videoList != null && videoList.size() != 0) {
				DialogHelper dh=new DialogHelper(this);
				loadingDialog = dh.createLoadingDialog(getString(R.string.create_loading));
				loadingDialog.setCancelable(false); // 加载时禁止按返回键关闭该对话框
				loadingDialog.show();
				loadingDialog.getWindow().setLayout((int)(dh.displayWidth*0.5), (int)(dh.displayHeight*0.1));
				startExport();
			} else {
				DialogHelper dh=new DialogHelper(this);
				Dialog d=dh.createMessageDialog("你还没有创作视频哦！");
				d.show();
				d.getWindow().setLayout((int) (dh.displayWidth*0.7), (int) (dh.displayHeight*0.2));
			}
			break;
		case R.id.iv_sound: //点击声音按钮
			if (muted) {
				// Only the video preview volume of this screen changes; the device ringer mode
				// stays as it is.
				muted = false;
				// If no clip has been prepared yet, applyVideoVolume returns early, and onPrepared
				// applies the flag later.
				applyVideoVolume();
				soundIcon.setImageResource(R.drawable.x_sound_on); //点击声音按钮后更换图标
			} else {
				muted = true;
				applyVideoVolume();
				soundIcon.setImageResource(R.drawable.x_sound_off);//点击声音按钮后更换图标
			}
			break;
		case R.id.iv_addMusic: // 为创作的大片添加音乐
			Intent addMusicIntent = new Intent(this, AddMusicActivity.class);
			// The current path is sent under "audioFileName" and then cleared. If the result comes
			// back without data, audioFilePath stays null, and both the resume logic and the
			// export go without background audio.
			addMusicIntent.putExtra("audioFileName", audioFilePath);
			//结果在onActivityResult中处理
			startActivityForResult(addMusicIntent, 0);
			audioFilePath = null;
			break;
		case R.id.rl_teaching_1:
			// Hides the first-use help overlay that showFirstUseHelp made visible.
			teachingLayout.setVisibility(View.GONE);
		default:
		}
	}

	/**
	 * 调取AddMusicActivity界面获取音频文件并进行播放
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppLog.log(TAG3, TAG3 + "中的onActi " + "vityForResult方法执行了");
		// Only request code 0 is handled, the code used when AddMusicActivity is started. When
		// data is present, the chosen audio plays on the shared AppExitHelper player and the
		// preview restarts from clip 0 with progress 0. setVideoPath triggers a new prepare, so
		// onPrepared starts playback again.
		if (requestCode == 0 && data != null) {
			audioFilePath = (String) data.getStringExtra("filePath");
			if (audioFilePath != null) {
				AppExitHelper.playAudio(audioFilePath);
			}
			currentIndex = 0;
			progressBar.setProgress(0);
			if (videoList != null && videoList.size() != 0) {
				videoPlayer.setVideoPath(videoList.get(0).getPath());
			}
		}
	}

	@Override   //准备完成后开始播放
	public void onPrepared(MediaPlayer mp) {
		// The player is stored and its volume set before start(), so a muted state takes effect
		// from the first frame.
		videoMediaPlayer = mp;
		applyVideoVolume();
		mp.start();
		preparedAt = System.currentTimeMillis();
		playbackState = 1;
		AppLog.log(TAG3, "开始播放第" + currentIndex + "视频");
	}

	private void applyVideoVolume() {
		if (videoMediaPlayer == null) {
			return;
		}
		// The flag maps to one volume for both channels: 0 when muted, 1 otherwise.
		float volume = muted ? 0f : 1f;
		try {
			videoMediaPlayer.setVolume(volume, volume);
		} catch (IllegalStateException e) {
			// An IllegalStateException means this player can no longer take calls. Dropping the
			// reference makes later calls return early.
			videoMediaPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Completion is only logged here.
		AppLog.log(TAG3, "第" + currentIndex + "视频播放完成");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Marks playback as stopped, detaches this listener and releases the player. Returning
		// false reports the error as not handled.
		playbackState = 0;
		if (mp != null) {
			mp.setOnErrorListener(null);
			mp.release();
		}
		AppLog.log(TAG3, "视频播放出错！！！");
		return false;
	}

	/**
	 * 获取选中的视频片段资源
	 * 
	 * @param intent 携带选中视频列表的意图
	 */
	private void loadVideos(Intent intent) {
		// Progress max is the sum of each clip's endTime - startTime. For example, clips trimmed
		// 0–3000 and 1000–5000 give 3000 + 4000 = 7000. Each clip's view count is reset to 0, and
		// the first clip is loaded. A missing or empty list returns before any of this, leaving
		// the progress max and the player untouched.
		videoList = intent.getParcelableArrayListExtra("selectedVideoList");
		if (videoList == null || videoList.size() == 0) {
			return;
		}
		long totalDuration = 0l;
		for (VideoInfo info : videoList) {
			totalDuration = totalDuration + info.getEndTime()
					- info.getStartTime();
			info.setViewCount(0);
		}
		// The summed long is cast to int for the SeekBar.
		progressBar.setMax((int) totalDuration);
		if (currentIndex != 0)
			currentIndex = 0;
		videoCount = videoList.size();
		videoPlayer.setVideoPath(videoList.get(0).getPath());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * 选定要滚动进度条
	 */
	@Override
	public void onCurrentIndexChanged(int index) {
		// Stores the new index and recomputes the progress max, because the clip list or its trims
		// may have changed. videoList must be non-null here.
		this.currentIndex = index;
		long totalDuration = 0l;
		for (VideoInfo info : videoList) {
			totalDuration = totalDuration + info.getEndTime()
					- info.getStartTime();
		}
		progressBar.setMax((int) totalDuration);
	}

	@Override
	public void onVideoCountChanged(int count) {
		this.videoCount = count;
	}

	private void startExport() {
		exporting = true;

		// Any failure while stopping the preview or the shared audio is printed, and the export
		// still goes ahead.
		try {
			videoPlayer.stopPlayback();
			videoPlayer.setVisibility(View.INVISIBLE);
			AppExitHelper.mediaPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The export gets the clip list, the background audio path (which may be null), the
		// CameraManager, the mute flag and the handler that receives its messages. It runs off the
		// UI thread.
		Runnable task = new ExportTask(videoList, audioFilePath, draftManager,
				this, muted, exportHandler);
		new Thread(task).start();
	}

	/**
	 * Created in onCreate and used only as an argument to ExportTask.
	 */
	private CameraManager draftManager;

	private DragSortListView.DropListener dropListener = new CreationDropListener(this);

	private DragSortListView.RemoveListener removeListener = new CreationRemoveListener(this);

	UserInfo userInfo;
	SharedPreferences prefs;
		
	@Override
	protected void onStop() {
		super.onStop();
		// Resets the app-wide audio player whenever this screen stops, so background audio does
		// not continue behind other screens.
		AppExitHelper.mediaPlayer.reset();
	}
	
	/**
	 * 对话框回调方法
	 */
	@Override
	public void onDiscardConfirmed() {
		videoList.clear();
		finish();
	}
	
	/**
	 * 捕获后退键，弹出放弃创作的确认对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The discard dialog is shown and the back key is consumed; other keys go to the
		// superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Builds the same discard prompt as the back button in onClick.
			DialogHelper dialogHelper=new DialogHelper(this);
			dialogHelper.setCallback(this);
			Dialog dialog=dialogHelper.createConfirmDialog("确定放弃大片创作吗？");
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setLayout((int) (dialogHelper.displayWidth*0.7), (int) (dialogHelper.displayHeight*0.2));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The exporting flag is raised and the clip list emptied. The app-wide range seek bar
		// reference is cleared so that it no longer points into this screen.
		exporting = true;
		if (videoList != null) {
			videoList.clear();
		}
		KPieApp.setRangeSeekBar((CreationRangeSeekBar) null);
	}

	@Override
	public void setPlaybackState(int pState) {
		playbackState = pState;
	}

	@Override
	public void resumeAtCurrentPosition() {
		if (audioFilePath != null) {
			if (!AppExitHelper.mediaPlayer.isPlaying()) {
				AppExitHelper.playAudio(audioFilePath);
			}
			long time = 0;
			for (int i = 0; i < currentIndex; i++) {
				VideoInfo info = videoList.get(i);
				time = time + info.getEndTime() - info.getStartTime();
			}
			AppExitHelper.mediaPlayer.seekTo((int) time);
		}

	}
	
	/**
	 * 显示制作大片的流程帮助
	 */
	private void showFirstUseHelp() {
		// The "kpie" preference CREATION_FIRST defaults to true, so the help overlay appears only
		// on the first visit. commit() writes false synchronously before the method returns.
		SharedPreferences preferences=getSharedPreferences("kpie", MODE_PRIVATE);
		Boolean first=preferences.getBoolean("CREATION_FIRST", true);
		if(first){
			teachingIcon.setImageResource(R.drawable.shoot_usinghelp_1);
			teachingLayout.setVisibility(View.VISIBLE);
			preferences.edit().putBoolean("CREATION_FIRST", false).commit();
		}
	}

}
