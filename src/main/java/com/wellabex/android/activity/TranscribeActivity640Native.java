/*
 * Runs a hold-to-record screen that captures video in segments and returns the result to the
 * caller. A long press on the record button starts a segment through VideoRecorder, which writes a
 * .yuv video file and a .pcm audio file under AppConfig.recordDir, and adds a VideoInfo to
 * videoList. Releasing the touch, or pausing the activity, stops that segment and stamps its end
 * time and duration. ProgressView measures the total recorded time against a 10 second cap.
 * RecordHandler receives delayed messages that stop recording at the cap and reveal the confirm
 * button after 3 seconds. Confirm runs recordTask on a background thread behind a progress dialog,
 * and RecordHandler later either returns shootVideo or clears the segments.
 */
package com.wellabex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellabex.android.R;
import com.wellabex.android.camera.CameraManager;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.CameraLensInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.recorder.VideoRecorder;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.BitmapLoader;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.ProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 1.提供对焦功能；
 * 2.适配不同分辨率下的cameraView；
 * 3.提供闪光灯控制、摄像头前后切换；
 * 4.支持按住录制；
 */
public class TranscribeActivity640Native extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{

	private static final String TAG = "TranscribeActivity640Native";
	/**
	 * 
	 * 刷新录制按钮状态
	 */
	protected static final int MSG_REFRESH_BUTTONS = 2;
	
	/**
	 * 重置录制界面
	 */
	protected static final int MSG_RESET_PROGRESS = 5;
	
	private Timer autoStopTimer;
	ProgressView progressView;
	private Dialog progressDialog;
	VideoInfo shootVideo;// 拍摄的视频 返回页面使用
	List<VideoInfo> videoList;// 视频列表
	/**
	 * Same object as the last entry added to videoList, so stopRecord's end time reaches both.
	 */
	private VideoInfo currentVideo;// 当前录制的视频
	private List<Integer> frameIndexes;// 帧索引
	private CameraLensInfo cameraLens;
	CameraManager orientationListener;
	VideoDao videoDao;
	private LinearLayout coverBottom;
	private ImageView deleteButton;
	private ImageView confirmButton;
	private ImageView exitButton;
	private ImageView recordButton;
	private ImageView switchButton;
	private ImageView lightButton;
	VideoRecorder recorder;
	private SurfaceView cameraSurface;// 摄像头预览视图
	private SurfaceHolder surfaceHolder;// 预览视图控制
	private Camera camera;// 摄像头实例
	private Camera.Parameters cameraParams;// 摄像头参数
	private boolean recording = false;// 是否正在录制
	/**
	 * Despite its name, it only starts the progress animation; startRecord posts it at once.
	 */
	private final int MSG_CONFIRM_FAILED = 6;// 开始录制时启动进度条

	/**
	 * Posted by startRecord, delayed by the time left before maxDuration.
	 */
	private final int MSG_STOP_AT_LIMIT = 3;
	private final int MSG_UPDATE_PROGRESS = 4;
	
	/**
	 * Requested preview size, handed to the recorder in onCreate.
	 */
	private int prevHeight = 480, preWidth = 640;
	private int rotation = 0;
	public boolean flashEnabled = true;// 是否支持闪光灯
	public boolean hasStarted = false;// 是否已经开始录制
	public boolean flashOn = false;// 闪光灯是否打开
	private boolean touchReleased = false;
	/**
	 * After a switch this takes the recorder's id; id 0 hides the flash button.
	 */
	private int cameraId = 1;// 摄像头编号
	String lastVideoPath = null;
	String audioPath = null;
	String outputPath = null;
	/*
	 * 本地最长10秒
	 */
	private long maxDuration = 10 * 1000;
	private boolean isPrimaryMode = true;
	Handler handler = new RecordHandler();
	Runnable recordTask = new VideoComposeTask(this);
	

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Keep-screen-on stops the display from sleeping while the user holds the button to
		// record.
		setContentView(R.layout.activity_camera2);
		exitButton = (ImageView) findViewById(R.id.imageview_camera_exit); // 退出按钮
		deleteButton = (ImageView) findViewById(R.id.iv_delete);// 删除按钮
		recordButton = (ImageView) findViewById(R.id.imageview_camera_main); // 录制按钮
		confirmButton = (ImageView) findViewById(R.id.iv_confirm); // 确认按钮
		switchButton = (ImageView) findViewById(R.id.iv_switch); // 前后摄像头切换按钮
		lightButton = (ImageView) findViewById(R.id.iv_light); // 闪光灯按钮
		cameraSurface = (SurfaceView) findViewById(R.id.surfaceview_camera); // 摄像头预览视图
		coverBottom=(LinearLayout) findViewById(R.id.ll_coverbottom);//遮罩视图
		progressView = (ProgressView) findViewById(R.id.pr_camera); // 进度条
		// The maximum must be set before any segment starts, since startRecord computes its delays
		// from progressView.getDuration().
		progressView.setMaxDuration(maxDuration); // 设置进度最大值
		// Needs cameraSurface and coverBottom, so it has to come after both are looked up.
		setupPreviewLayout();
		// 设置按钮
		exitButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		lightButton.setOnClickListener(this);
		orientationListener = new CameraManager(this);
		// Recording starts on long press, not on click; onTouch below only handles the release.
		recordButton.setOnLongClickListener(this); // 设置录制按钮长按监听事件
		recordButton.setOnTouchListener(this); // 设置录制按钮touch事件监听
		videoList = new ArrayList<VideoInfo>(); //实例化视频列表
		surfaceHolder = cameraSurface.getHolder(); // 获取预览视图的Holder
		// The recorder gets the surface holder here, and the preview size is set right after,
		// before any recording can start.
		recorder = new VideoRecorder(TranscribeActivity640Native.this, surfaceHolder);
		progressView.setData(videoList);
		recorder.setPreviewHeight(prevHeight);
		recorder.setPreviewWidth(preWidth);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_camera_exit:
			// Only the lastVideoPath file is removed; segment files stay until the next session
			// clears recordDir.
			if (lastVideoPath != null) {
				BitmapLoader.deleteFile(lastVideoPath);
			}
			finish();
			break;
		case R.id.iv_switch:
			recorder.switchCamera();
			cameraId = recorder.getCameraId();
			if (cameraId == 0) {
				lightButton.setVisibility(View.GONE);
			} else {
				lightButton.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_light:
			if (!flashOn) {
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				flashOn = true;
			} else {
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParams);
				flashOn = false;
			}
			break;
		// Confirm needs more than 3000 ms in total; shorter takes get a message dialog instead of
		// composing.
		case R.id.iv_confirm:// 结束录制
			//按钮设置为不可点击
			confirmButton.setClickable(false);
			if (progressView.getDuration() > 3000) {
				new Thread(recordTask).start();
				DialogHelper dialogHelper=new DialogHelper(this);
				progressDialog=dialogHelper.createProgressDialog(getString(R.string.record_camera_progress_message));
				progressDialog.setCancelable(false);
				progressDialog.show();
				Window progreeWindow = progressDialog.getWindow();
				// Sized to 70% of screen width and 10% of screen height; the message dialog below
				// uses 20% of the height.
				progreeWindow.setLayout((int) (dialogHelper.screenWidth * 0.7),
						(int) (dialogHelper.screenHeight * 0.1));
			} else {
				DialogHelper dialogHelper=new DialogHelper(this);
				Dialog dialog = dialogHelper.createMessageDialog(getString(R.string.record_camera_alter_3secord));
				dialog.show();
				Window window = dialog.getWindow();
				window.setLayout((int) (dialogHelper.screenWidth * 0.7),
						(int) (dialogHelper.screenHeight * 0.2));
			}
			break;
		case R.id.iv_delete:
			// Deletes the newest segment: its video file, its folder, and its list entry.
			if (videoList != null && videoList.size() > 0) {
				int i = videoList.size() - 1;
				BitmapLoader.deleteFile(videoList.get(i).getPath());
				BitmapLoader.deleteFile(videoList.get(i).getFolder());
				videoList.remove(i);
				// The frame index is dropped only when the recorder holds exactly one index per
				// segment, so both lists stay aligned; with 3 segments, i is 2, and a size-3 index
				// list loses index 2.
				if (i + 1 == recorder.getFrameIndexes().size()) {
					frameIndexes = recorder.getFrameIndexes();
					frameIndexes.remove(i);
					recorder.setFrameIndexes(frameIndexes);
				}
				// Refreshing hides delete when no segments remain and hides confirm when less than
				// 3000 ms remain.
				updateButtons();
			}
			break;
		}
	}

	@Override
	public boolean onLongClick(View arg0) {
		// Once the total reaches maxDuration, further long presses do nothing.
		if (progressView.getDuration() < maxDuration) {
				// The first press of a session empties the segment list and frame indexes and
				// deletes leftover files in recordDir.
				if (!hasStarted) {// 开始录制前清空相关数据
					videoList.clear();
					recorder.setFrameIndexes(new ArrayList<Integer>());
					clearCacheFiles();// 清除文件夹下的文件
					hasStarted = true;
				}
				if (!recording) {
					// 隐藏切换摄像头，收起按钮
					switchButton.setVisibility(View.GONE);
					exitButton.setVisibility(View.GONE);
					startRecord();
					touchReleased = false;
				} else {
					AppLog.debug(TAG, "录制中......");
				}
		}
		// Returning true consumes the long press, so no click is delivered when the finger lifts.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release matters here; the press itself reaches onLongClick.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			touchReleased = true;
			// Ends the current segment and brings back the switch and exit buttons hidden by
			// onLongClick.
			stopRecord();
			recording = false;
			switchButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.VISIBLE);
			touchReleased = true;
			if (autoStopTimer != null) {
				autoStopTimer.cancel();
				autoStopTimer = null;
			}
			break;
		}
		// Returning false passes the event on to the view's own handling, which is what detects
		// the long press.
		return false;
	}
	
	
	@Override
	protected void onPause() {
		// Same steps as a touch release, so leaving the screen mid-take closes the current
		// segment.
		touchReleased = true;
		stopRecord();
		recording = false;
		switchButton.setVisibility(View.VISIBLE);
		exitButton.setVisibility(View.VISIBLE);
		touchReleased = true;
		if (autoStopTimer != null) {
			autoStopTimer.cancel();
			autoStopTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("InlinedApi")
	private void setupPreviewLayout() {
		// The surface is sized for a portrait 640x480 frame, and everything below a 4:3 band is
		// covered.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cameraSurface.getLayoutParams();  
		Point point=getScreenSize(this);
		int screeWidth=point.x;
		params.width =screeWidth;
		// For a 1080 px wide screen: visible band 810, surface height 1440, shift (1440-810)/2 =
		// 315, so the surface spans -315 to 1125 and its centre lines up with the band's centre at
		// 405.
		int adjustHeight=screeWidth * 3 / 4;
		// The top padding leaves the band from 0 to adjustHeight uncovered.
		coverBottom.setPadding(0, adjustHeight, 0, 0);
		params.height = screeWidth*640/480;
		int shiftHeight = (params.height-adjustHeight)/2;
		//向上移动shiftHeight
		params.setMargins(0, -shiftHeight, 0,0);
		AppLog.log("width= "+params.width+"height="+params.height+"xiangshangyidong="+(params.height -point.x/2)/2);
		cameraSurface.setLayoutParams(params);
	}
	
	/**
	 * 获取屏幕尺寸
	 * @param activity
	 */
	public static Point getScreenSize(Context activity) {
		// Values are in pixels from the resource display metrics.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		  int width = metrics.widthPixels;
		  int height = metrics.heightPixels;
		  AppLog.debug("TranscribeActivity640Native", "Screen---Width = " + width + " Height = " + height + " densityDpi = "+ metrics.densityDpi);
		  return new Point(width, height);
	}
	private class RecordHandler extends Handler {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			AppLog.info(TAG, "msg.what===" + msg.what);
			switch (msg.what) {
			// Clears the segments from the end, resets the frame indexes, and refreshes the delete
			// and confirm buttons after each removal.
			case MSG_REFRESH_BUTTONS:// 处理失败,清空视频列表并刷新删除和确定按钮的显隐
				confirmButton.setClickable(true);	
				//清空视频列表
				if (videoList != null && videoList.size() > 0) {
					for (int i = videoList.size() - 1; i >= 0; i--) {
						videoList.remove(i);
						recorder.setFrameIndexes(new ArrayList<Integer>());
						updateButtons();
					}
				}
				// Assumes the confirm branch of onClick created and showed progressDialog.
				progressDialog.dismiss();
				Toast.makeText(getApplication(), "处理失败，请重拍", Toast.LENGTH_LONG).show();
				break;

			case MSG_STOP_AT_LIMIT:// 视频长度到达界限
				// Stops only if a segment exists, which also ends the progress animation when the
				// cap is reached while the button is held.
				if(videoList.size()>0){
					stopRecord();
					progressView.stopAnimating();
				}
				break;
			case MSG_UPDATE_PROGRESS:// 到达最小录制时间,显示确定按钮
				updateButtons();
				break;
			case MSG_RESET_PROGRESS:// 录制完成,返回结果
				confirmButton.setClickable(true);
				progressDialog.dismiss();
				returnResult();
				break;
			case MSG_CONFIRM_FAILED:// 启动进度条
				if (progressView != null) {
					progressView.startAnimating();
				}
				break;

			}
			super.handleMessage(msg);
		}
	}
	/**
	 * 返回拍摄的视频并结束页面
	 */
	private void returnResult() {
		// Sends the shootVideo field back under the key "shootVideo" with RESULT_OK, then closes
		// the activity.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("shootVideo", shootVideo);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
	
	private boolean containsString(List<String> list, String value) {
		// A null list counts as not containing the value, so a camera with no focus-mode list
		// falls through to null.
		if (list != null) {
			return list.contains(value);
		} else {
			return false;
		}
	}

	/**
	 * 根据摄像头的分辨率适配预览界面分辨率
	 */
	@SuppressWarnings("unused")
	private void chooseCameraSize(List<Camera.Size> sSize) {
		Camera.Size target = null;
		for (Camera.Size size : sSize) {
			if (size.width == preWidth && size.height == prevHeight) {
				target = size;
				break;
			}
		}
		if (target == null) {
			for (Camera.Size size : sSize) {
				if (size.height == prevHeight
						|| Math.abs(size.width - preWidth) < 100) {// 高度相同或宽度误差在100之内
					target = size;
					break;
				}
			}
		}
		if (target != null) {
			prevHeight = target.height;
			preWidth = target.width;
		}
	}
	
	/**
	 * 确认按钮有显示与否,
	 * 删除按钮有显示与否;
	 */
	private void updateButtons() {
		// Delete shows whenever a segment exists; confirm also needs at least 3000 ms recorded in
		// total.
		if (videoList != null && videoList.size() > 0) {
			deleteButton.setVisibility(View.VISIBLE);
			if (progressView.getDuration() >= 3000) {
				confirmButton.setVisibility(View.VISIBLE);
			} else {
				confirmButton.setVisibility(View.INVISIBLE);
			}
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
			confirmButton.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 清理录制时产生的视频文件
	 */
	private void clearCacheFiles() {
		String outputDir = AppConfig.recordDir;
		File f = new File(outputDir);
		// Deletes only plain files directly inside recordDir; subfolders are kept, and nothing is
		// deleted if the directory is not writable.
		if (f.canWrite()) {
			for (File ff : f.listFiles()) {
				if (ff.isFile())
					ff.delete();
			}
		}
	}
	/**
	 * 将文件排序后返回其路径
	 * 
	 * @param files
	 * @return
	 */
	public List<String> sortedFilePaths(List<File> files) {
		List<String> filePaths = new ArrayList<String>();
		if (files != null && files.size() > 0) {
			// The caller's list is sorted in place with FileOrderComparator before its absolute
			// paths are collected; null or empty input gives an empty list.
			Collections.sort(files, new FileOrderComparator(this));
			for (File f : files) {
				String path = f.getAbsolutePath();
				filePaths.add(path);
			}
			return filePaths;
		}
		return filePaths;
	}
	
	final void configureFocus() {
		cameraParams = camera.getParameters();
		if (cameraParams != null) {
			String focusMode = pickFocusMode();
			if (!StringUtils.isEmpty(focusMode)) {
				cameraParams.setFocusMode(focusMode);
				camera.setParameters(cameraParams);
			}
		}
	}

	private String pickFocusMode() {
		// Preference order: continuous-picture on the named device models, then continuous-video,
		// then auto; null if none is supported.
		if (cameraParams != null) {
			List<String> supportedFocusModes = cameraParams
					.getSupportedFocusModes();
			if ((Build.MODEL.startsWith("GT-I950")
					|| Build.MODEL.endsWith("SCH-I959")
					|| Build.MODEL.endsWith("MEIZU MX3"))
					&& containsString(supportedFocusModes,
							Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
			}
			if (containsString(supportedFocusModes,
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
			}
			if (containsString(supportedFocusModes,
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				return Camera.Parameters.FOCUS_MODE_AUTO;
			}
		}
		return null;
	}
	
	private void triggerAutoFocus() {
		camera.autoFocus(new FocusCallback(this));
	}
	
	/**
	 * 启动录制
	 */
	public void startRecord() {
		// Set before the try so a second long press while starting is seen as already recording;
		// the catch clears it on failure.
		recording = true;
		try {
			if (recorder == null) {
				recorder = new VideoRecorder(TranscribeActivity640Native.this, surfaceHolder);
			}
			long time = System.currentTimeMillis();
			// Video and audio share one millisecond timestamp, so each segment's pair can be
			// matched by file name, for example 1700000000000.yuv and 1700000000000.pcm.
			String videoPath = String.format("%s%d.yuv", AppConfig.recordDir, time);
			String audioPath = String.format("%s%d.pcm", AppConfig.recordDir, time);
			recorder.setVideoPath(videoPath);
			recorder.setAudioPath(audioPath);
			AppLog.info(TAG, "videoFileName:" + videoPath + ", audioFileName="
					+ audioPath);
			// If start throws, the catch runs before the segment is added to videoList, so failed
			// starts leave no entry.
			recorder.start();
			currentVideo = new VideoInfo();
			currentVideo.setPath(videoPath);
			currentVideo.setAudioPath(audioPath);
			currentVideo.setStartTime(System.currentTimeMillis());
			// Record type 2 in primary mode, otherwise 3.
			if (isPrimaryMode) {
				currentVideo.setRecordType(2);
			} else {
				currentVideo.setRecordType(3);
			}
			videoList.add(currentVideo);
			updateButtons();
			if (handler != null) {
				// Each message is removed before it is posted so timers from an earlier segment do
				// not fire twice.
				handler.removeMessages(MSG_CONFIRM_FAILED);
				handler.sendEmptyMessage(MSG_CONFIRM_FAILED);
				handler.removeMessages(MSG_STOP_AT_LIMIT);
				// With 6500 ms already recorded, the stop fires after 3500 ms of this segment.
				handler.sendEmptyMessageDelayed(MSG_STOP_AT_LIMIT, maxDuration
						- progressView.getDuration());
				handler.removeMessages(MSG_UPDATE_PROGRESS);
				// With 1200 ms recorded, confirm shows after 1800 ms; past 3000 ms the delay is
				// negative and Handler posts it at once.
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 3000
						- progressView.getDuration());
			}
		} catch (Exception e) {
			// 录制失败时重置录制状态
			recording = false;
			AppLog.error(TAG, "record fail", e);
		}
	}
	/**
	 * 暂停录制
	 */
	private void stopRecord() {
		long timeStamp = System.currentTimeMillis();
		handler.removeMessages(10);
		progressView.stopAnimating();
		// Does nothing unless a segment is running, so onPause and repeated releases are harmless.
		if (recorder != null && recording) {
			try {
				// 将改结束时间赋值给上一段
				if (videoList != null && videoList.size() > 0) {
					// The end time is stamped before recorder.stop, so the recorded span excludes
					// the time stop takes.
					videoList.get(videoList.size() - 1).setEndTime(timeStamp);
				}
				// Failures from stop are only logged, so the duration and the recording flag below
				// are still updated.
				recorder.stop();
			} catch (IllegalStateException e) {
				AppLog.error(TAG, "stopRecord", e);
			} catch (RuntimeException e) {
				AppLog.error(TAG, "stopRecord", e);
			} catch (Exception e) {
				AppLog.error(TAG, "stopRecord", e);
			}
			if (currentVideo != null) {
				currentVideo.setEndTime(timeStamp);// 当前快结束时间
				// Duration is end minus start in milliseconds, measured from the wall clock.
				currentVideo.setDuration(
						(long) (int) (currentVideo.getEndTime() - currentVideo.getStartTime()));
			}
			recording = false;
		}
	}
}
