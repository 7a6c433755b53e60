/*
 * Records a video in segments while the record button is held, over a camera preview in a
 * SurfaceView. onResume opens the default camera, picks a size with chooseRecordSize and starts
 * the preview, and the surface callbacks attach and release the camera. A long press calls
 * startRecording, which records a timestamped mp4 on the unlocked camera, appends a VideoInfo to
 * videoList and schedules handler messages. Lifting the finger, or onPause, calls stopRecording,
 * which releases the recorder, relocks the camera and stores the segment duration. Undo drops the
 * last segment, and save runs saveRunnable on a new thread.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.common.ActivityHelper;
import com.wellabex.android.db.dao.VideoInfoDao;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StoragePaths;
import com.wellabex.android.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * @description 拍摄界面
 */
public class TranscribeActivity extends BaseActivity implements
		OnErrorListener, SurfaceHolder.Callback, OnClickListener,
		OnLongClickListener, OnTouchListener {

	private Timer timer;
	private TextView titleView;
	private ArrayList shootVideoList;// 模仿拍摄大片
	private Bundle extras;
	/** 关闭view */
	private ImageView closeView;
	/** 撤销view */
	private ImageView undoView;
	/** 录制button */
	private ImageView recordView;
	/** 保存button */
	ImageView saveView;
	/** 切换镜头button */
	private ImageView switchCameraView;
	/** flash状态button */
	private ImageView flashView;
	private MediaRecorder recorder;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Parameters params;
	/** 是否正在录制 */
	private boolean recording = false;
	/**
	 * Handler message codes. msgStart is sent at once, msgCheck when the remaining time up to
	 * maxDuration runs out, and msgFinish when the total reaches 3000 ms.
	 */
	final private int msgStart = 1;
	private final int msgCheck = 3;
	private final int msgFinish = 4;
	ProgressView progressView;

	/** view录制时的高度 */
	private int videoHeight = 720;
	/** view录制时的宽度 */
	private int videoWidth = 1280;
	/** 摄像头数量 */
	private int cameraCount = 0;
	/**
	 * listCleared makes the clearing in onLongClick happen once per activity instance. flashOn
	 * mirrors the torch state set in onClick.
	 */
	public boolean enabled = true;
	public boolean listCleared = false;
	public boolean flashOn = false;
	private boolean stopRequested = false;
	// 是前置摄像头还是后置摄像头，1代表后置，0代表前置
	private int cameraFacing = 1;
	/** 用来判断是从哪个页面进入当前页面 */
	private int where = 0;
	/** 录制的lv的list，当点击列表上的按钮时，去除列表的倒数第一个 */
	List videoList;
	ActivityHelper helper;
	String videoFileName = null;
	String lastPath = null;
	private Intent launchIntent;
	/** 录制视频的时间(毫秒) */
	private long maxDuration = 10000;
	Handler handler;
	Runnable saveRunnable;
	VideoInfoDao videoInfoDao;
	private VideoInfo currentVideo;
	VideoInfo lastVideo;
	private LinearLayout hintLayout;
	Dialog dialog;

	/**
	 * Handler and runnable are created in the constructor and receive this activity, so they exist
	 * before any lifecycle callback posts to them.
	 */
	public TranscribeActivity() {
		handler = new RecordHandler(this);
		saveRunnable = new SaveRunnable(this);
	}

	/**
	 * 检查支持的白平衡、聚焦等模式
	 */
	private boolean listContains(List list, String str) {
		// A null list counts as "not supported", so callers need no separate null check.
		return list != null && list.contains(str);
	}

	/**
	 * 选择录制大小：没有完全匹配的尺寸时，取第一个高度相同或宽度相近的尺寸
	 * 
	 * @param sizes
	 */
	private void chooseRecordSize(List sizes) {

		// The first pass looks for an exact match with the current width and height. The second
		// pass takes the first size with the same height or a width within 100 px. With 1280x720
		// and sizes [1920x1080, 1280x768], 1920x1080 is skipped (width off by 640, height differs)
		// and 1280x768 is chosen. If nothing matches, the fields stay unchanged. Because the
		// fields are overwritten, later calls compare against the last choice.
		boolean found = false;
		Iterator iterator = sizes.iterator();
		while (iterator.hasNext()) {
			Size size = (Size) iterator.next();
			if (size.width == videoWidth && size.height == videoHeight) {
				found = true;
				break;
			}
		}
		if (!found) {
			iterator = sizes.iterator();
			Size composite = null;
			while (iterator.hasNext()) {
				Size size = (Size) iterator.next();
				int currentWidth = size.width - videoWidth;
				if (size.height == videoHeight || Math.abs(currentWidth) < 100) {
					composite = size;
					break;
				}
			}
			if (!found && composite != null) {
				videoHeight = composite.height;
				videoWidth = composite.width;
			}
		}
	}

	private void readIntent() {
		launchIntent = getIntent();
		if (launchIntent != null) {
			where = launchIntent.getIntExtra("where", 0);
			// Called for every intent, whatever the value of where.
			progressView.setIsHorizontal(1);
			switch (where) {
			// Case 2: the last entry of the serialized shootVideoList supplies the title, which is
			// rotated 90 degrees and kept there by fillAfter.
			case 2:
				extras = launchIntent.getExtras();
				shootVideoList = (ArrayList) extras
						.getSerializable("shootVideoList");
				if (shootVideoList != null) {
					// 获取最后一个
					lastVideo = (VideoInfo) shootVideoList.get(shootVideoList
							.size() - 1);
					titleView.setText(lastVideo.getTitle());
					RotateAnimation anim1 = new RotateAnimation(0, 90,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					anim1.setDuration(1000);
					anim1.setFillAfter(true);
					anim1.setFillEnabled(true);
					titleView.startAnimation(anim1);
				}
				break;
			default:
				break;
			}
			Logger.debug("TranscribeActivity","where的值" + where);
		}
	}

	/**
	 * 打开素材编辑界面
	 */
	final void openMaterialEdit() {
		Intent intent = new Intent();
		// Only where == 2 opens the editor. videoFileName is added into the same extras bundle, so
		// the list and the other extras travel on too.
		switch (where) {
		case 2:// 模仿拍摄大片
			intent.setClass(TranscribeActivity.this,
					MaterialEditActivity.class);
			extras.putString("videoFileName", videoFileName);
			intent.putExtras(extras);
			intent.putExtra("where", where);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * [ =============controls============= ]
	 */
	final void updateControls() {
		// Undo appears as soon as one segment exists. Save appears only once the progress total
		// reaches 3000 ms.
		if (videoList != null && videoList.size() > 0) {
			undoView.setVisibility(View.VISIBLE);
			// 保存按钮显示
			if (progressView.getDuration() >= 3000)
				saveView.setVisibility(View.VISIBLE);
			else
				saveView.setVisibility(View.INVISIBLE);
		} else {
			undoView.setVisibility(View.INVISIBLE);
			saveView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 删除旧的视频文件
	 */
	private void deleteOldVideos() {
		// Removes each file in the video directory whose text after the last dot is exactly "mp4",
		// but only when the directory is writable. "a.mp4" matches and "a.MP4" does not.
		String dir = StoragePaths.videoDir;
		File file = new File(dir);
		if (file.canWrite()) {
			File files[] = file.listFiles();
			for (File f : files) {
				if (f.isFile()) {
					String path = f.getAbsolutePath();
					if (path.substring(path.lastIndexOf(".") + 1, path.length())
							.equals("mp4")) {
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * 设置相机聚焦模式
	 */
	final void setContinuousFocus() {
		params = camera.getParameters();
		params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		camera.setParameters(params);
		camera.cancelAutoFocus();
	}

	private void startAutoFocus() {
		camera.autoFocus(new AutoFocusListener(this));
	}

	/**
	 * 释放MediaRecorder
	 */
	final void stopRecording() {
		// endTime is taken first so that the list's last segment and currentVideo get the same
		// timestamp. The handler and progress are stopped even when nothing is recording.
		long endTime = System.currentTimeMillis();
		handler.removeMessages(10);
		progressView.stop();
		if (recorder == null || !recording) {
			return;
		}
		// Listeners and the preview are detached before stop. Exceptions from stop are only
		// logged, so release and the camera relock still run. Stop throws a RuntimeException when
		// no data was recorded.
		recorder.setOnErrorListener(null);
		recorder.setOnInfoListener(null);
		recorder.setPreviewDisplay(null);
		try {
			if (videoList != null && videoList.size() > 0) {
				((VideoInfo) videoList.get(videoList.size() - 1))
						.setEndTime(endTime);
			}
			recorder.stop();
		} catch (IllegalStateException e) {
			Logger.error("TranscribeActivity","stopRecord", e);
		} catch (RuntimeException e) {
			Logger.error("TranscribeActivity","stopRecord", e);
		} catch (Exception e) {
			Logger.error("TranscribeActivity","stopRecord", e);
		}
		recorder.release();
		recorder = null;
		if (camera != null) {
			try {
				// Takes the camera back from MediaRecorder after startRecording unlocked it, so
				// the preview and the next recording can use it.
				camera.lock();
			} catch (RuntimeException e) {
				Logger.error("TranscribeActivity","stopMediaRecorder", e);
			}
		}
		if (currentVideo != null) {
			currentVideo.setEndTime(endTime);
			// Duration is the end time minus the start time in ms: start 1000 and end 4500 give
			// 3500.
			currentVideo.setDuration((long) (int) ((currentVideo.getEndTime() - currentVideo
					.getStartTime())));// 保存时长
		}
		recording = false;
	}

	private String createOutputPath() {
		// The directory is joined directly to the millisecond time, so StoragePaths.videoDir must
		// end with a separator. A time of 12345 yields "<videoDir>12345.mp4".
		String outputPath = String.format("%s%s.%s", StoragePaths.videoDir,
				System.currentTimeMillis(), "mp4");
		Logger.info("TranscribeActivity",outputPath);
		return outputPath;
	}

	private void goBack() {
		int what = extras != null ? extras.getInt("what") : 0;
		// 返回脚本界面前去掉最后一条，脚本界面会取shootVideoList中最后一条的脚本
		if (shootVideoList != null) {
			shootVideoList.remove(shootVideoList.size() - 1);
		}
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		// The remaining extras are forwarded to ScriptActivity2 and this screen is closed.
		intent.setClass(TranscribeActivity.this, ScriptActivity2.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns File objects for the mp4 files in the video directory, or an empty list if the
	 * directory is unreadable.
	 */
	public List listVideoFiles() {
		File file = new File(StoragePaths.videoDir);
		List array = new ArrayList();
		List files = new ArrayList();
		if (file.canRead()) {
			File files1[] = file.listFiles();
			for (File f : files1) {
				if (f.isFile()) {
					String path = f.getAbsolutePath();
					if (path.substring(path.lastIndexOf(".") + 1, path.length())
							.equals("mp4")) {
						files.add(f);
					}
				}
			}
		}
		return files;
	}

	public List collectPaths(List videoFlies) {
		List list = new ArrayList();
		if (videoFlies != null && videoFlies.size() > 0) {
			// Sorts the caller's list in place with VideoFileComparator and then maps it to
			// absolute paths. A null or empty input gives an empty list.
			Collections.sort(videoFlies, new VideoFileComparator(this));
			for (File file : (List<File>) videoFlies) {
				String path = file.getAbsolutePath();
				list.add(path);
			}
		}
		return list;
	}

	/**
	 * ============MediaRecorder===============
	 */
	public void startRecording() {

		// The flag is set before setup, so a repeated long press is ignored. The catch block
		// clears it again if setup fails.
		recording = true;
		try {
			// stopRecording nulls the recorder, so a new one is normally built. reset only runs
			// when a recorder is still held.
			if (recorder == null) {
				recorder = new MediaRecorder();
				recorder.setOnErrorListener(this);

				progressView.setData(videoList);
			} else {
				recorder.reset();
			}

			// The camera must be unlocked before MediaRecorder.setCamera can take it.
			// stopRecording relocks it.
			camera.unlock();

			recorder.setCamera(camera);
			recorder.setPreviewDisplay(surfaceHolder.getSurface());
			// MediaRecorder requires this order: sources, then output format, then size, encoders
			// and output file, then prepare and start.
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

			// The 480P profile supplies only the frame rate and the bitrate, and the bitrate is
			// capped at 2*1024*1024 = 2097152. A profile of 3000000 is recorded at 2097152.
			CamcorderProfile profile = CamcorderProfile
					.get(CamcorderProfile.QUALITY_480P);

			recorder.setVideoSize(videoWidth, videoHeight);
			recorder.setAudioEncodingBitRate(44100);
			if (profile.videoBitRate > 2 * 1024 * 1024)

				recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
			else
				recorder.setVideoEncodingBitRate(profile.videoBitRate);
			recorder.setVideoFrameRate(profile.videoFrameRate);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

			String outPath = createOutputPath();
			recorder.setOutputFile(outPath);
			Logger.info("TranscribeActivity","OutputFile:" + outPath);
			recorder.prepare();
			recorder.start();

			// The segment is created only after start succeeds, so a failed prepare adds nothing
			// to videoList.
			long opTime = System.currentTimeMillis();
			currentVideo = new VideoInfo();
			currentVideo.setVideoPath(outPath);
			currentVideo.setStartTime(opTime);
			videoList.add(currentVideo);

			// [ =============controls============= ]
			updateControls();
			if (handler != null) {
				handler.removeMessages(msgStart);
				handler.sendEmptyMessage(msgStart);
				handler.removeMessages(msgCheck);
				// Both delays are relative to the time already recorded. At 4000 ms, msgCheck
				// fires after 6000 ms and msgFinish's delay is -1000, which Handler treats as
				// zero.
				handler.sendEmptyMessageDelayed(msgCheck, maxDuration
						- progressView.getDuration());
				handler.removeMessages(msgFinish);
				handler.sendEmptyMessageDelayed(msgFinish, 3000
						- progressView.getDuration());
			}
		} catch (Exception e) {
			recording = false;
			Logger.error("TranscribeActivity","record fail", e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transcribe_hint_layout:
			// 点击时隐藏此提示
			hintLayout.setVisibility(View.GONE);
			break;
		case R.id.transcribe_button_close:
			goBack();
			break;
		case R.id.button_rotate:
			// 切换前置/后置摄像头
			CameraInfo cameraInfo = new CameraInfo();
			// Finds the first camera facing opposite to cameraFacing, releases the current one,
			// opens that camera, reapplies size and orientation, and restarts preview and
			// autofocus. If no such camera exists, nothing changes.
			cameraCount = Camera.getNumberOfCameras();
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				// 现在是后置，变更为前置
				if (cameraFacing == 1) {
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						// 切换摄像机之前先停止预览并释放摄像机资源
						camera.stopPreview();
						camera.release();
						camera = null;
						camera = Camera.open(i);
						// 重新设置相机参数
						params = camera.getParameters();
						chooseRecordSize(params.getSupportedPreviewSizes());
						params.setPreviewSize(videoWidth, videoHeight);
						if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
							params.set("orientation", "portrait");
							params.set("rotation", 90);
							camera.setDisplayOrientation(90);
						} else {
							params.set("orientation", "landscape");
							camera.setDisplayOrientation(0);
						}
						// 将设置置入相机中
						camera.setParameters(params);
						try {
							camera.setPreviewDisplay(surfaceHolder);
						} catch (IOException e) {
							e.printStackTrace();
						}
						camera.startPreview();
						startAutoFocus();
						cameraFacing = 0;
						break;
					}
				} else {
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						// 切换摄像机之前先停止预览并释放摄像机资源
						camera.stopPreview();
						camera.release();
						camera = null;
						camera = Camera.open(i);
						// 重新设置相机参数
						params = camera.getParameters();
						chooseRecordSize(params.getSupportedPreviewSizes());
						params.setPreviewSize(videoWidth, videoHeight);
						if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
							params.set("orientation", "portrait");
							params.set("rotation", 90);
							camera.setDisplayOrientation(90);
						} else {
							params.set("orientation", "landscape");
							camera.setDisplayOrientation(0);
						}
						// 将设置置入相机中
						camera.setParameters(params);
						try {
							camera.setPreviewDisplay(surfaceHolder);
						} catch (IOException e) {
							e.printStackTrace();
						}
						camera.startPreview();
						startAutoFocus();
						cameraFacing = 1;
						break;
					}
				}
			}
			// 当使用前置摄像头时隐藏flash按钮
			if (cameraFacing == 0) {
				flashView.setVisibility(View.GONE);
			} else {
				flashView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.button_flash_light:
			// Toggles the torch through the parameters each time, and flashOn records the new
			// state.
			if (!flashOn) {
				params = camera.getParameters();
				params.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				flashOn = true;
			} else {
				params = camera.getParameters();
				params.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				flashOn = false;
			}
			break;
		case R.id.transcribe_button_redo:
			// [ =============controls============= ]
			if (videoList != null && videoList.size() > 0) {
				int i = videoList.size() - 1;
				// 从文件系统中移除对应的缩略图
				String thumbnailPath = ((VideoInfo) videoList.get(i)).getThumbnailPath();
				FileUtils.deleteFile(thumbnailPath);
				videoList.remove(i);
				updateControls();
			}
			break;
		case R.id.button_transcribe_ok:
			// Disabled first to block repeat taps. Only totals above 3000 ms start saveRunnable,
			// and shorter ones get an alert.
			saveView.setClickable(false);
			if (progressView.getDuration() > 3000) {
				new Thread(saveRunnable).start();
				DialogHelper helper = new DialogHelper(this);
				dialog = helper.createProgressDialog(getString(R.string.transcribe_saving));
				dialog.setCancelable(false);
				dialog.show();
				// The dialog is sized from the screen: 70% of the width and 10% of the height, so
				// a 1080 px wide screen gives 756 px.
				dialog.getWindow().setLayout(
						(int) (helper.screenWidth * 0.7d),
						(int) (helper.screenHeight * 0.1d));

			} else {
				DialogHelper helper = new DialogHelper(this);
				Dialog dialog = helper.createAlertDialog(getString(R.string.transcribe_too_short));
				dialog.show();
				dialog.getWindow().setLayout(
						(int) (helper.screenWidth * 0.7d),
						(int) (helper.screenHeight * 0.2d));
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen and keep-screen-on stay in effect while the camera is in use.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.camera_layout);
		hintLayout = (LinearLayout) findViewById(R.id.transcribe_hint_layout);
		hintLayout.setOnClickListener(this);
		closeView = (ImageView) findViewById(R.id.transcribe_button_close);
		undoView = (ImageView) findViewById(R.id.transcribe_button_redo);
		recordView = (ImageView) findViewById(R.id.transcribe_button_record);
		saveView = (ImageView) findViewById(R.id.button_transcribe_ok);
		switchCameraView = (ImageView) findViewById(R.id.button_rotate);
		flashView = (ImageView) findViewById(R.id.button_flash_light);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);

		progressView = (ProgressView) findViewById(R.id.progressView);
		// The progress bar's limit matches the 10000 ms cap that onLongClick and the msgCheck
		// delay use.
		progressView.setMaxDuration(maxDuration);

		RotateAnimation anim1 = new RotateAnimation(-90, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim1.setDuration(1000);
		anim1.setFillAfter(true);
		anim1.setFillEnabled(true);
		recordView.startAnimation(anim1);
		titleView = (TextView) findViewById(R.id.video_show_title);

		// Must run after the views are found, because readIntent uses progressView and titleView.
		readIntent();
	}

	@Override
	public void onError(MediaRecorder mediaRecorder, int what, int extra) {
		// Resets the recorder after an error. The recording flag is left unchanged.
		if (mediaRecorder != null) {
			try {
				mediaRecorder.reset();
			} catch (Exception e) {
				Logger.error("TranscribeActivity","onError", e);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack finishes the screen, and the event is still passed to the base class.
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongClick(View v) {
		// Starts only while the total stays below maxDuration. The first long press of this
		// instance empties videoList and deletes every mp4 in the video directory.
		if (progressView.getDuration() < maxDuration) {
			if (!listCleared) {
				videoList.clear();
				deleteOldVideos();
				listCleared = true;
			}
			if (!recording) {
				switchCameraView.setVisibility(View.GONE);
				closeView.setVisibility(View.GONE);
				startRecording();
				stopRequested = false;
			} else {
				Logger.debug("TranscribeActivity","录制中......");
			}
		}

		return true;
	}

	@Override
	protected void onPause() {
		// Leaving the screen stops recording just as lifting the finger does, so the camera is not
		// held by the recorder.
		stopRequested = true;
		stopRecording();
		recording = false;
		switchCameraView.setVisibility(View.VISIBLE);
		closeView.setVisibility(View.VISIBLE);
		stopRequested = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		closeView.setOnClickListener(this);
		undoView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		switchCameraView.setOnClickListener(this);
		flashView.setOnClickListener(this);
		helper = new ActivityHelper(this);

		recordView.setOnLongClickListener(this);
		recordView.setOnTouchListener(this);
		// Every resume starts a new, empty segment list.
		videoList = new ArrayList();

		try {
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);

			// Camera.open() without an index opens the default back-facing camera.
			camera = Camera.open();
			// 屏幕resume更新摄像机相关参数

			Parameters params = camera.getParameters();

			params.setPreviewFormat(ImageFormat.NV21);

			chooseRecordSize(camera.getParameters()
					.getSupportedPreviewSizes());

			Logger.info("TranscribeActivity", "PreviewSize,width: " + videoWidth
							+ " height" + videoHeight);
			params.setPreviewSize(videoWidth, videoHeight);
			List supportedWhiteBalance = params.getSupportedWhiteBalance();
			if (listContains(supportedWhiteBalance,
					Parameters.WHITE_BALANCE_AUTO))

				params.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);

			// Stabilization is enabled only when the camera reports exactly "true".
			String videoStabilization = params
					.get("video-stabilization-supported");

			if ("true".equals(videoStabilization))
				params.set("video-stabilization", "true");

			// In portrait the preview is rotated 90 degrees, and in landscape it is not rotated.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				params.set("orientation", "portrait");
				params.set("rotation", 90);

				camera.setDisplayOrientation(90);
			} else {
				params.set("orientation", "landscape");
				camera.setDisplayOrientation(0);
			}

			camera.setParameters(params);
			camera.startPreview();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP is handled. Returning false leaves the event to the view, so the long
		// press still triggers onLongClick.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:// 放手
			stopRequested = true;
			stopRecording();
			recording = false;
			switchCameraView.setVisibility(View.VISIBLE);
			closeView.setVisibility(View.VISIBLE);
			stopRequested = true;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			break;
		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int arg1, int arg2,
			int arg3) {
		if (camera != null) {
			// Restarts the preview and autofocus after every surface change, if a camera is open.
			camera.startPreview();
			startAutoFocus();
			Logger.debug("TranscribeActivity","changediaoyong");
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		try {
			if (camera != null) {
				// Attaches the preview to the surface once it exists, since onResume may start the
				// preview before the surface is ready.
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Logger.debug(TranscribeActivity.class
				.getSimpleName(), "sufaceDestoryed");

		if (camera != null) {
			// Releases the camera when the surface goes away, and onResume opens a new one.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
