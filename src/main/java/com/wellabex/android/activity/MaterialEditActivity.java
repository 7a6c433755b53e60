/*
 * Previews the clip just recorded by looping it in a VideoView, and lets the user keep it or throw
 * it away. The clip path comes from the "videoFileName" extra, and the clips shot so far come from
 * the serializable "shootVideoList" extra, whose last entry is taken as this clip. Next pauses
 * playback, resets the shared player in AppExitHelper, shows a progress dialog that can't be
 * cancelled and runs SaveTask on a new thread; ProcessTask is started the same way when the screen
 * is created. Discarding goes through a confirm dialog whose callback deletes the last clip's
 * record and file and reopens CameraActivity with the extras this screen received.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.wellabex.android.R;
import com.wellabex.android.camera.CameraManager;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppExitHelper;
import com.wellabex.android.util.BitmapLoader;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.DialogHelper.DialogCallback;
import com.wellabex.android.view.MaterialRangeSeekBar;

import java.util.ArrayList;

public class MaterialEditActivity extends BaseActivity implements OnPreparedListener, OnClickListener,DialogCallback {

	protected static final String TAG8 = "MaterialEditActivity";
	int duration;
	int minValue = Integer.MAX_VALUE;
	int currentValue = 0;
	int maxValue = Integer.MAX_VALUE;
	String filePath = null;
	String videoPath = null;
	String audioPath = null;
	String thumbPath =null;
	private RelativeLayout backLayout;
	private VideoView videoView;
	private TextView timeText;
	private MaterialRangeSeekBar cutSeekBar;
	private AudioManager audioManager;
	private TextView nextText;
	private TextView directorText;
	CameraManager recorder;
	Dialog progressDialog;
	Bundle extras;
	VideoDao videoDao;
	private ArrayList<VideoInfo> shootVideos;
	private Intent intent;
	VideoInfo lastVideo;


	Handler handler = new UpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_materialedit);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Views must be bound before loadIntentData, which writes the director label.
		bindViews();
		bindListeners();
		videoDao = new VideoDao(this);
		recorder = new CameraManager(this);
		loadIntentData();
		// The path is set before the prepared listener; onPrepared then fills the seek bar and
		// time label once the player knows the clip length.
		videoView.setVideoPath(videoPath);
		videoView.setOnPreparedListener(this);
		startProcessing();
	}
	private void loadIntentData() {
		// The label shows the stored nickname, or a default string when none is saved.
		SharedPreferences prefs = this.getSharedPreferences("kpie", 0);
		String nickname = prefs.getString("nickname", "看拍");
		directorText.setText("导演：" +nickname);
		intent = getIntent();
		if(intent!=null){
			videoPath = intent.getStringExtra("videoFileName");
			// The whole bundle is kept so that discarding can hand the same extras on to
			// CameraActivity.
			extras = intent.getExtras();
			// The list must not be empty: its final element is the clip being previewed and the
			// one removed on discard.
			shootVideos = (ArrayList<VideoInfo>) extras.getSerializable("shootVideoList");
			lastVideo = shootVideos.get(shootVideos.size()-1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

    /**
     * 方法名：startProcessing
     * 描述：在子线程中运行 ProcessTask
     */
    private void startProcessing() {
        new Thread(new ProcessTask(this)).start();
    }

	private void bindViews(){
        videoView = (VideoView) findViewById(R.id.vv_player);
        cutSeekBar = (MaterialRangeSeekBar) findViewById(R.id.sb_cutVideo);
        timeText = (TextView) findViewById(R.id.tv_time);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        nextText = (TextView)findViewById(R.id.tv_next);
        directorText = (TextView)findViewById(R.id.tv_director);
    }

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		cutSeekBar.setOnRangeSeekBarChangeListener(new RangeChangeListener(this));
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		duration = mp.getDuration();
		// Duration is in milliseconds, so the seek bar range runs from 0 to the clip length in ms.
		cutSeekBar.setAbsoluteMaxValue(duration);
		// Integer division drops the fraction, so 12500 ms is shown as 12 seconds.
		timeText.setText(""+duration/1000+"秒");
		mp.start();
		// Looping keeps the preview playing until the user leaves or presses next.
		mp.setLooping(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			showDiscardDialog();
			break;
		case R.id.tv_next:
			// Playback stops and the shared player is reset before SaveTask starts; the dialog
			// can't be cancelled, so the user waits for the save.
			videoView.pause();
			AppExitHelper.player.reset();
			DialogHelper dialogHelper = new DialogHelper(MaterialEditActivity.this);
			progressDialog = dialogHelper
					.createProgressDialog(getString(R.string.record_camera_progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
			Window window = progressDialog.getWindow();
			// The dialog is sized to 70% of screen width and 10% of height.
			window.setLayout((int) (dialogHelper.screenWidth * 0.7),
					(int) (dialogHelper.screenHeight * 0.1));
			startSaving();
			break;
		}
	}
    /**
     * 方法名：startSaving()
     * 描述：在子线程中运行 SaveTask
     */
	private void startSaving() {
		new Thread(new SaveTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 with data: the returned path is kept in filePath and also stored in
		// AppExitHelper.
		if(requestCode==0 && data!=null){
			filePath = data.getStringExtra("filePath");
			AppExitHelper.setFilePath(filePath);
		}
	}

	@Override
	protected void onStop() {
        super.onStop();
        // Leaving the screen resets the shared player and sets the ringer back to normal mode.
        AppExitHelper.player.reset();
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDiscardDialog();
			// Returning true consumes the back key, so this screen closes only through the discard
			// dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showDiscardDialog() {
		DialogHelper dialogHelper = new DialogHelper(
				MaterialEditActivity.this);
		dialogHelper.setCallback(this);
		Dialog dialog = dialogHelper.createConfirmDialog("确定放弃已拍摄的镜头吗？");
		// The dialog can't be cancelled, so the user must answer it to go on.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setLayout((int) (dialogHelper.screenWidth * 0.7),
				(int) (dialogHelper.screenHeight * 0.2));
	}

	@Override
	public void onDiscardConfirmed() {
		// Without a clip list nothing is deleted; otherwise the last clip's database record, video
		// file and list entry are removed together.
		if(shootVideos!=null){
			videoDao.delete(lastVideo);
			BitmapLoader.deleteFile(videoPath);
			shootVideos.remove(shootVideos.size()-1);
		}
		Intent intent = new Intent();
		// The bundle received at start is passed on, so CameraActivity gets the same extras back.
		intent.putExtras(extras);
		intent.setClass(MaterialEditActivity.this, CameraActivity.class);
		startActivity(intent);
		finish();
	}

}
