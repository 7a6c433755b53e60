/*
 * Records short video clips from the back camera into a SurfaceView preview, within a total time
 * budget. The surface callbacks own the camera: surfaceCreated opens it and starts the preview,
 * surfaceChanged applies size, format and orientation and then starts focusing, and
 * surfaceDestroyed stops recording and releases the camera. A long press on the record button goes
 * to a separate listener, and lifting the finger stops the current clip. Each clip that starts
 * becomes a VideoInfo appended to videoList, which the progress view shares. startRecording also
 * posts timed warning and auto-stop messages to uiHandler, sized to the budget still left.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraActivity extends BaseActivity implements
		MediaRecorder.OnErrorListener, SurfaceHolder.Callback, View.OnTouchListener {
	private static final String logTag = "CameraActivity";
	private LinearLayout backLayout;
	private ImageView recordButton;
	ProgressView progressView;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Camera.Parameters cameraParams;
	private MediaRecorder mediaRecorder;
	private LinearLayout bottomCover;
	private int topMargin = 0;
	private int bottomMargin = 0;
	/**
	 * Passed straight to CamcorderProfile.get; only that profile's frame rate and bit rate are
	 * used, because the frame size comes from the preview fields.
	 */
	protected static final int profileQuality = 4;

	/**
	 * Requested preview size. chooseClosestPreviewSize may replace both values with a size the
	 * camera lists, and startRecording reuses them as the video size, so the two must change
	 * together.
	 */
	private int previewHeight = 480;
	private int previewWidth = 640;
	/**
	 * Clips of this session in recording order. The same list is handed to progressView when a
	 * recorder is created, and stopRecording stamps the end time of its last entry.
	 */
	ArrayList<VideoInfo> videoList;
	private VideoInfo currentVideo;
	boolean recording = false;
	boolean autoFocusing = false;
	/**
	 * Total recording budget in milliseconds (10 000); it is also given to progressView as its
	 * maximum.
	 */
	long maxDuration = 10 * 1000;
	/**
	 * Message codes for uiHandler. surfaceDestroyed clears all three so that no queued message
	 * fires after the camera is gone.
	 */
	private final int msgStartProgress = 1;
	private final int msgEndWarning = 2;
	private final int msgAutoStop = 3;
	private Handler uiHandler = new CameraHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script_camera);
		// Translucent status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 获取视图中的各项控件
		bindViews();
		// 调整预览界面的的大小
		adjustPreviewSize();

	}

	/**
	 * Sizes the preview to full screen width and a 4:3 height. For example, a width of 1080 gives
	 * a height of 640*1080/480 = 1440, and bottomCover gets a top padding of 540.
	 */
	private void adjustPreviewSize() {
		topMargin = DensityUtil.dipToPx(this, 40);
		bottomMargin = DensityUtil.dipToPx(this, 32);

		ViewGroup.LayoutParams paras = surfaceView.getLayoutParams();
		Point size = getScreenSize(this);
		paras.width = size.x;
		bottomCover.setPadding(0, size.x/2, 0, 0);
		paras.height = (640 * (size.x) / 480);
		surfaceView.setLayoutParams(paras);
	}

	/**
	 * find views and set listeners to them
	 */
	private void bindViews() {
		initVideoList();
		bottomCover = (LinearLayout) findViewById(R.id.bottom_cover);
		progressView = (ProgressView) findViewById(R.id.progress_camera);
		progressView.setMaxDuration(maxDuration);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview_camera);
		surfaceHolder = surfaceView.getHolder();
		// Registering this callback is what drives the camera: without it, surfaceCreated and
		// surfaceChanged are never called and the camera is never opened.
		surfaceHolder.addCallback(this);

		recordButton = (ImageView) findViewById(R.id.iv_btn_camera);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		bindListeners();
	}

	private void initVideoList() {
		videoList = new ArrayList<VideoInfo>();
	}

	private void bindListeners() {
		// Both listeners sit on the same button. onTouch returns false, so the view still receives
		// the events it needs to detect the long click.
		recordButton.setOnLongClickListener(new RecordOnLongClickListener(this));
		recordButton.setOnTouchListener(this);

	}

	@Override
	/**
	 * 拍摄按钮触摸事件
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP is handled, so lifting the finger ends the clip. stopRecording returns at
		// once when nothing is recording, so a tap without a recording does no harm.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// 录制结束,停止录制
			stopRecording();
			recording = false;
			break;
		default:
			break;
		}
		return false;
	}

	// Surface is ready to use.
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		try {
			// Camera.open() with no argument opens the first back-facing camera.
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	// Surface information is valid starting here.
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Assumes surfaceCreated has already set camera. All settings are collected in
		// cameraParams and written in one setParameters call before focusing starts.
		cameraParams = camera.getParameters();
		cameraParams.setPreviewFormat(ImageFormat.NV21);
		// Runs before setPreviewSize, so previewWidth and previewHeight hold a size the camera
		// lists whenever a close match exists.
		chooseClosestPreviewSize(camera.getParameters()
				.getSupportedPreviewSizes());

		cameraParams.setPreviewSize(previewWidth, previewHeight);
		if (supportsMode(cameraParams.getSupportedWhiteBalance(),
				Camera.Parameters.WHITE_BALANCE_AUTO)) {
			cameraParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
		}
		// Vendor key/value parameters: stabilisation is switched on only when the camera reports
		// the exact string "true" for support.
		if ("true".equals(cameraParams.get("video-stabilization-supported"))) {
			cameraParams.set("video-stabilization", "true");
		}
		// Any orientation other than landscape is treated as portrait, and the preview display is
		// rotated by 90 degrees.
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			cameraParams.set("orientation", "portrait");
			cameraParams.set("rotation", 90);
			this.camera.setDisplayOrientation(90);
		} else {
			cameraParams.set("orientation", "landscape");
			this.camera.setDisplayOrientation(0);
		}
		cameraParams.set("rotation", 90);
		camera.setParameters(cameraParams);
		startAutoFocus();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Recording is stopped first so the recorder lets go of the camera and the surface before
		// the camera is released below.
		stopRecording();
		uiHandler.removeMessages(msgStartProgress);
		uiHandler.removeMessages(msgEndWarning);
		uiHandler.removeMessages(msgAutoStop);
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}

	}

	/**
	 * Configures MediaRecorder in the order the framework requires: camera, sources, output
	 * format, then sizes, encoders and file, then prepare and start. The recorder is created once
	 * and reset on reuse, which returns it to the idle state so it can be configured again.
	 */
	public void startRecording() {
		recording = true;
		try {
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setOnErrorListener(this);
				progressView.setData(videoList);
			} else {
				mediaRecorder.reset();
			}
			// The camera must be unlocked before setCamera so the recorder can use it. It is
			// locked again in stopRecording or in the failure path below.
			camera.unlock();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			CamcorderProfile mProfile = CamcorderProfile.get(profileQuality);
			mediaRecorder.setVideoSize(previewWidth, previewHeight);
			mediaRecorder.setAudioEncodingBitRate(44100);
			// Caps the video bit rate at 2*1024*1024 = 2 097 152 bit/s. For example, a profile
			// rate of 3 000 000 is lowered to the cap, while 1 500 000 is used as it is.
			if (mProfile.videoBitRate > 2 * 1024 * 1024) {
				mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
				Log.d(logTag, "mProfile.videoBitRate=" + 2 * 1024 * 1024);
			} else {
				Log.d(logTag, "mProfile.videoBitRate=" + mProfile.videoBitRate);
				mediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
			}
			mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
			mediaRecorder
					.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder
					.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

			String outputPath = createOutputPath();
			mediaRecorder.setOutputFile(outputPath);
			Log.e(logTag, "OutputFile:" + outputPath);
			mediaRecorder.prepare();
			mediaRecorder.start();
			
			// The start time is taken after start() returns, and the entry is added only once
			// start() has succeeded, so a failed setup leaves videoList unchanged.
			long seq = System.currentTimeMillis();
			// 录制的视频信息添加到列表
			currentVideo = new VideoInfo();
			currentVideo.setPath(outputPath);
			currentVideo.setStartTime(seq);
			videoList.add(currentVideo);

			// Both delayed messages use the budget still left: with maxDuration 10 000 and
			// progressView reporting 3 000, they fire after 7 000 ms. Removing each message before
			// sending it keeps only one pending copy.
			if (uiHandler != null) {
				uiHandler.removeMessages(msgStartProgress);
				uiHandler.sendEmptyMessage(msgStartProgress);

				uiHandler.removeMessages(msgEndWarning);
				uiHandler.sendEmptyMessageDelayed(msgEndWarning, maxDuration
						- progressView.getDuration());

				uiHandler.removeMessages(msgAutoStop);
				uiHandler.sendEmptyMessageDelayed(msgAutoStop, maxDuration
						- progressView.getDuration());

			}

		} catch (Exception e) {
			// Any setup failure is logged; recording is cleared, the camera is locked again and
			// the clip is not added to the list.
			Log.e(logTag, "record fail", e);
			recording = false;
			try {
				if (mediaRecorder != null) {
					mediaRecorder.reset();
				}
				if (camera != null) {
					camera.lock();
				}
			} catch (RuntimeException re) {
				Log.e(logTag, "startRecording", re);
			}
		}
	}

	/**
	 * 停止MediaRecorder
	 */
	final void stopRecording() {
		// Does nothing unless a recorder exists and recording is true, so repeated calls return at
		// once. The end time is taken before stop() is called.
		long seq_stop = System.currentTimeMillis();
		if (mediaRecorder != null && recording) {
			// The listeners and the preview are detached first so that no callback arrives while
			// the recorder is being torn down.
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setOnInfoListener(null);
			mediaRecorder.setPreviewDisplay(null);
			try {
				if (videoList != null && videoList.size() > 0) {
					videoList.get(videoList.size()-1).setEndTime(seq_stop);
				}
				// stop() throws a RuntimeException when no valid data was recorded, for example
				// right after start. That case is logged, and the release below still runs.
				mediaRecorder.stop();
			} catch (IllegalStateException e) {
				Log.e(logTag, "stopRecord", e);
			} catch (RuntimeException e) {
				Log.e(logTag, "stopRecord", e);
			} catch (Exception e) {
				Log.e(logTag, "stopRecord", e);
			}
			// The recorder is released and dropped each time, so the next startRecording builds a
			// new one and hands videoList to progressView again.
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				try {
					camera.lock();
				} catch (RuntimeException e) {
					Log.e(logTag, "stopMediaRecorder", e);
				}
			}
			// The duration is end minus start in milliseconds, cast to int. For example, a start
			// of 1 000 and an end of 4 500 give 3 500.
			if (currentVideo != null) {
				currentVideo.setEndTime(seq_stop);
				currentVideo.setDuration((int) (currentVideo.getEndTime() - currentVideo.getStartTime()));
			}
			recording = false;
		}
	}

	/**
	 * Delete old videos in the working folder
	 */
	final void deleteOldVideos() {
		// Removes each regular file in the video folder whose name after the last dot is exactly
		// "mp4". Subfolders, "MP4" and other extensions are kept, and nothing happens when the
		// folder is not writable.
		String path = AppConfig.VIDEO_DIR;

		File f = new File(path);
		if (f.canWrite()) {
			File[] files = f.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					String filePath = file.getAbsolutePath();
					// For a path with no dot, lastIndexOf gives -1 and +1 gives 0, so ext is the
					// whole path and never matches.
					String ext = filePath.substring(
							filePath.lastIndexOf(".") + 1, filePath.length());
					if (ext.equals("mp4")) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * get screen size from resolutions
	 * 
	 * @param context
	 */
	public static Point getScreenSize(Context context) {
		// Returns the width and height in pixels for the current orientation, and logs the density
		// as well.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int dpi = dm.densityDpi;
		Log.i(logTag, "Screen---Width = " + screenWidth + " Height = "
				+ screenHeight + " densityDpi = " + dpi);
		return new Point(screenWidth, screenHeight);
	}

	/**
	 * 选择合适的分辨率
	 * 
	 * @param previewSizeList
	 *            相机支持的分辨率
	 */
	private void chooseClosestPreviewSize(List<android.hardware.Camera.Size> previewSizeList) {
		// Keeps the current size if the camera lists it exactly. Otherwise it takes the first
		// listed size with the same height or a width within 100 px. Example: with 640x480 wanted
		// and a list of 1280x720 then 720x480, 1280x720 fails both tests (width gap 640) and
		// 720x480 matches on height. If nothing matches, both fields keep their old values.
		boolean isSupportedPreviewSize = false;
		for (Camera.Size size : previewSizeList) {
			if (size.width == previewWidth && size.height == previewHeight) {
				isSupportedPreviewSize = true;
				break;
			}
		}
		if(!isSupportedPreviewSize){
			Camera.Size previewSize = null;
			// 遍历查找合适的分辨率
			for (Camera.Size size : previewSizeList) {
				
				if (size.height == previewHeight) {
					previewSize = size;
					break;
				}
				if (Math.abs(size.width - previewWidth) < 100) { // 宽度相差小于100
					previewSize = size;
					break;
				}
			}
		
			if ((isSupportedPreviewSize == false) && (previewSize != null)) {
				previewHeight = previewSize.height;
				previewWidth = previewSize.width;
			}
		}
	}

	/**
	 * Builds VIDEO_DIR, then the current milliseconds, then ".mp4", with no separator added, so
	 * VIDEO_DIR must end with one. Two calls within the same millisecond give the same name.
	 */
	private String createOutputPath() {
		return String.format("%s%s.%s", AppConfig.VIDEO_DIR,
				System.currentTimeMillis(), "mp4");
	}

	/**
	 * Start auto focus
	 */
	private void startAutoFocus() {
		camera.autoFocus(new AutoFocusCallback(this));
	}

	/**
	 * Applies the picked focus mode. 聚焦模式
	 */
	final void updateFocusMode() {
		// Re-reads the parameters from the camera, so it must run while camera is open. Nothing is
		// written when no mode is picked.
		cameraParams = camera.getParameters();
		if (cameraParams != null) {
			String focusMode = pickFocusMode();
			if (!StringUtils.isEmpty(focusMode)) {
				cameraParams.setFocusMode(focusMode);
				camera.setParameters(cameraParams);
			}
		}
	}

	/**
	 * Picks a supported focus mode from the priority list.
	 */
	private String pickFocusMode() {
		// Order of choice: continuous-picture first for a few device models matched by name, then
		// continuous-video, then auto. It returns null when none of these is listed or the
		// parameters are missing.
		if (cameraParams != null) {
			List<String> supportedFocusModes = cameraParams
					.getSupportedFocusModes();
			// 这些机型优先使用连续拍照对焦
			if (android.os.Build.MODEL.startsWith("GT-I950")
					|| android.os.Build.MODEL.endsWith("SCH-I959")
					|| android.os.Build.MODEL.endsWith("MEIZU MX3")) {
				if (supportsMode(supportedFocusModes,
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
				}
			}

			if (supportsMode(supportedFocusModes,
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
			} else if (supportsMode(supportedFocusModes,
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				return Camera.Parameters.FOCUS_MODE_AUTO;
			}
		}
		return null;
	}

	private boolean supportsMode(List<String> list, String modeName) {
		// A null list from the camera counts as unsupported.
		return list != null && list.contains(modeName);
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Only resets the recorder that reported the error; recording and the camera lock are left
		// as they are, so a later stopRecording still runs its cleanup.
		try {
			if (mr != null) {
				mr.reset();
			}
		} catch (Exception e) {
			Log.e(logTag, "onError", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the camera only if surfaceDestroyed has not already done so; the null check
		// prevents a second release.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onDestroy();
	}

}
