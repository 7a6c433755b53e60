/*
 * Records a video from the camera in segments, joins the segments into one file, saves it as a
 * VideoInfo record and hands that record on. Each tap on the shoot button starts a segment through
 * refresh(), which writes a TS video file and a PCM audio file and appends the segment to
 * videoList. stopRecording() keeps the segment only if the recorder reports a positive result.
 * uiHandler, on the main thread, drives the progress display, the automatic stop at maxDuration
 * and the button visibility. Confirm runs encodeTask on a worker thread, which merges the
 * segments, extracts a cover frame and inserts the record, then posts MSG_FINISH on success or
 * MSG_ENCODE_FINISHED on failure.
 */
package com.wellabex.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.helper.StatusBarHelper;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.recorder.CameraRecorder;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.KeyUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.video.VideoHandler;
import com.wellabex.android.views.ProgressView;
import com.wellabex.android.views.ShootBackgroudView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Transcribe640NativeActivity extends BaseActivity  {
	/**
	 * Log tag passed to the Logger calls in this class.
	 */
	final private String videoTool= "Transcribe640NativeActivity";
	@InjectView(R.id.surfaceview_camera)
	SurfaceView surfaceviewCamera;
	@InjectView(R.id.pr_camera)
	ProgressView prCamera;
	@InjectView(R.id.tv_duration)
	TextView tvDuration;
	@InjectView(R.id.iv_switch)
	ImageView ivSwitch;
	@InjectView(R.id.iv_light)
	ImageView ivLight;
	@InjectView(R.id.iv_delete)
	ImageView ivDelete;
	@InjectView(R.id.iv_photo)
	ImageView ivPhoto;
	@InjectView(R.id.iv_import)
	View iv_import;
	@InjectView(R.id.imageview_camera_bg)
	ShootBackgroudView imageviewCameraBg;
	@InjectView(R.id.iv_shoot)
	ImageView ivShoot;
	@InjectView(R.id.iv_confirm)
	ImageView ivConfirm;
	@InjectView(R.id.ll_coverbottom)
	LinearLayout ll_coverbottom;

	/**
	 * Preview size passed to the recorder in initViews. The surface sizing there uses the same
	 * 640:480 ratio.
	 */
	private int videoWidth = 640;
	private int videoHeight = 480;
	/**
	 * Starts at 1 and is read back from the recorder after every lens switch. The value 1 hides
	 * the flash toggle.
	 */
	private int cameraId=1;

	private SurfaceHolder surfaceHolder;

	private CameraRecorder recorder;
	private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
	private VideoInfo currentVideo;
	private String videoPath=null;
	private String screenshotPath=null;
	private String audioAacPath = null;
	/**
	 * Cap on total recorded time in milliseconds: 5*60*1000 = 300000. It feeds both the progress
	 * view and the auto-stop delay.
	 */
	private long maxDuration = 5 * 60 * 1000;
	private boolean useVideoFlag = true;
	private boolean hasRecordingFlag = false;

	private VideoHandler videoEncoder;
	private VideoInfoManager videoDao;
	/**
	 * True from refresh() starting a segment until stopRecording(). It also decides whether
	 * MSG_REFRESH_PROGRESS keeps rescheduling itself.
	 */
	private boolean isRecording=false;
	private boolean fromImport=false;//是否显示相册和导入入口
	/**
	 * Set by encodeTask on the worker thread and read by finishRecording after MSG_FINISH arrives
	 * on the main thread.
	 */
	private VideoInfo resultVideo;

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MSG_UPDATE_PROGRESS:
					if(prCamera!=null){
						prCamera.startAnimating();
					}
					break;
				case MSG_STOP_RECORD:
					try {
						// This is the timer that ends recording once total time reaches
						// maxDuration. It only stops when at least one segment exists.
						if(videoList.size() > 0){
							stopRecording();
							ivSwitch.setVisibility(View.VISIBLE);
						}
					}  catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MSG_REFRESH_CONTROLS:
					deleteLastVideoFile();
					break;
				// Failure path of encoding: all segments and their files are discarded, the dialog
				// is closed and an error toast is shown.
				case MSG_ENCODE_FINISHED:
					ivConfirm.setClickable(true);
					if(videoList != null && videoList.size() > 0){
						// Iterates from the end so each remove(i) leaves the lower indices
						// untouched. deleteLastVideoFile refreshes the buttons after every
						// removal.
						for(int i = videoList.size() - 1; i >=0; i--){
							FileUtils.deleteFile(videoList.get(i).getVideoPath());
							FileUtils.deleteFile(videoList.get(i).getAudioPath());
							videoList.remove(i);
							deleteLastVideoFile();
						}
					}
					loadingDialog.dismiss();
					ToastUtil.postText(getResources().getString(R.string.execl_fail_plause_task));
					// On the device family matched by the DeviceUtils check, a second toast is
					// shown. The system permission editor for this package is then opened with
					// request code 6240, which onActivityResult answers by recreating the
					// activity.
					if(DeviceUtils.isXiaomiDevice()){
						ToastUtil.postText("\"示例应用的录音权限可能被禁止了，请到权限管理中修改！\"");
						Intent intent = new Intent();
						intent.setAction("miui.intent.action.APP_PERM_EDITOR");
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.putExtra("extra_pkgname", "com.wellabex.android");
						startActivityForResult(intent, 6240);
					}
					break;
				case MSG_FINISH:
					finishRecording();
					break;
				case MSG_REFRESH_PROGRESS:
					long duration = prCamera.getDuration();
					// Seconds with one truncated decimal digit: 12345 ms gives 12345/1000 = 12 and
					// 12345%1000/100 = 3, so "12.3s".
					String text = duration / 1000 + "." + duration % 1000 / 100 + "s";
					tvDuration.setText(text);
					tvDuration.setTextColor(prCamera.getProgressViewColor());
					/*
					 * 更新进度图标状态
					 */
					int color = prCamera.getProgressViewColor();
					if(isRecording){
						// Reschedules itself every 100 ms while recording. Once isRecording is
						// false, the next run resets the rotating background instead and ends the
						// loop.
						sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 100);
						imageviewCameraBg.setColor(color);
					}else{
						imageviewCameraBg.clearAnimation();
						imageviewCameraBg.setImageResource(0);
						// An alpha of 00 makes the background color fully transparent.
						imageviewCameraBg.setColor(Color.parseColor("#00FFFFFF"));
					}
					break;
			}
		}

	};

	private final int reservedCode = 9;

	/**
	 *通知UI主线程处理的MSG_ENCODE_FINISHED信号
	 */
	protected static final int MSG_ENCODE_FINISHED = 2;

	/**
	 * 通知UI主线程停止录像的MSG_STOP_RECORD信号
	 */
	private static final int MSG_STOP_RECORD = 3;

	/**
	 * 通知UI主线程刷新录制控件的MSG_REFRESH_CONTROLS信号
	 */
	private static final int MSG_REFRESH_CONTROLS = 4;

	/**
	 * 通知UI主线程结束录制并返回拍摄结果
	 */
	protected static final int MSG_FINISH = 5;

	/**
	 * 更新进度条
	 */
	private static final int MSG_UPDATE_PROGRESS = 6;

	/**
	 * 刷新进度条控件
	 */
	private static final int MSG_REFRESH_PROGRESS = 7;


	@Override
	public int getLayoutId() {
		// Window flags are added here, before the layout id is returned, so the screen stays on
		// and the status bar is translucent while recording.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕高亮
		//全屏的时候状态栏透明
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		/* 使用沉浸式状态栏 */
		StatusBarHelper mTintManager = new StatusBarHelper(this);
		mTintManager.setTranslucentStatus(true);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setTintColor(Color.TRANSPARENT);
		return R.layout.activity_transcribe640;
	}

	@Override
	public void initViews() {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) surfaceviewCamera.getLayoutParams();
		Point point=new Point(getScreenWidth(),getScreenHeight());
		layoutParams.width=point.x;
		// With a 1080 px wide screen, the cover starts 810 px down and the surface is 1080*640/480
		// = 1440 px tall. Its top margin is -(1440-810)/2 = -315, so the surface spans -315..1125
		// and its centre at 405 lines up with the centre of the uncovered 810 px area.
		int mCoverbottomHeight = point.x*3/4;
		ll_coverbottom.setPadding(0, mCoverbottomHeight, 0, 0);//覆盖层顶部边距为屏幕宽度的3/4
		layoutParams.height=point.x*640/480;
		layoutParams.setMargins(0, -(layoutParams.height-mCoverbottomHeight)/2, 0, 0);//640*480预览
		surfaceviewCamera.setLayoutParams(layoutParams);

		//拍摄配置及实例化
		videoEncoder = new VideoHandler(this);
		surfaceHolder = surfaceviewCamera.getHolder();
		recorder = new CameraRecorder(this, surfaceHolder);
		// The progress view gets the segment list and the same maxDuration that the auto-stop
		// timer uses.
		prCamera.setData(videoList);
		recorder.setPreviewHeight(videoHeight);
		recorder.setPreviewWidth(videoWidth);
		prCamera.setMaxDuration(maxDuration);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// The "flag" extra sets fromImport. Without extras it stays false and the photo and import
		// entries are hidden.
		if (bundle != null){
			fromImport = bundle.getBoolean("flag", false);
		}
		if (!fromImport){
			ivPhoto.setVisibility(View.GONE);
			iv_import.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListeners() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen closes any running segment through stopRecording. When nothing is
		// recording, only the shoot button and lens switch are reset.
		stopRecording();
		ivShoot.setPressed(false);
		isRecording=false;
		ivSwitch.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 6240 is the request code used when the permission editor is opened from
		// MSG_ENCODE_FINISHED. Recreating rebuilds the activity and its recorder after the user
		// returns.
		if(requestCode == 6240){
			this.recreate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// videoPath is non-null after encodeTask has run and finishRecording has not followed it.
		// finishRecording clears it so a delivered video survives, while an undelivered output is
		// deleted here.
		if(videoPath != null){
			FileUtils.deleteFile(videoPath);
		}
		if(recorder!=null){
			recorder.release();
		}
	}

	@OnClick(R.id.btn_back)
	void clickBack() {
		finish();		
	}
	
	@OnClick(R.id.iv_photo)
	void clickPhoto() {
		Intent i = new Intent(Transcribe640NativeActivity.this, ImportPhonePhotoActivity.class);
		startActivity(i);
	}
	
	@OnClick(R.id.iv_import)
	void clickImport() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShootImport", true);
		Intent intent = new Intent(this, MvCreateActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/*打开闪光灯*/
	@OnClick(R.id.iv_light)
	public void openLight() {
		recorder.toggleFlash(ivLight);
	}

	/*切换前后摄像头*/
	@OnClick(R.id.iv_switch)
	public void swithLens() {
		recorder.switchCamera();
		// The id is read back from the recorder rather than toggled locally, so this field follows
		// whichever camera the recorder actually switched to.
		cameraId = recorder.getCameraId();
		if (cameraId == 1){
			ivLight.setVisibility(View.GONE);
			ivLight.setImageResource(R.drawable.light_selector);
		}else {
			ivLight.setVisibility(View.VISIBLE);
		}
	}

	/*开始或暂停录制*/
	@OnClick(R.id.iv_shoot)
	public void startPreview() {
		// A tap only acts when KeyUtils.getKey2() is true and recorded time is below maxDuration.
		// It then either starts a new segment via refresh() or closes the current one.
		if (KeyUtils.getKey2() && prCamera.getDuration() < maxDuration) {
			if (!isRecording) {
				ivSwitch.setVisibility(View.INVISIBLE);

				ivShoot.setImageResource(R.drawable.shooting_selector);
				imageviewCameraBg.setImageResource(R.drawable.shooting_bg_mask);
				//设置旋转动画
				RotateAnimation rotateAnimation = CreateAnimationUtils.createRotateAnimation(0, 360, 1200,0);
				rotateAnimation.setRepeatCount(Animation.INFINITE);
				imageviewCameraBg.startAnimation(rotateAnimation);

				refresh();
			} else {
				stopRecording();
				ivSwitch.setVisibility(View.VISIBLE);
			}
		}
	}

	/*删除视频数据及文件，在录制暂停后删除*/
	@OnClick(R.id.iv_delete)
	public void deleteVideo() {
		// A running segment is stopped first, so the removal below targets a finished segment.
		if (isRecording) {
			stopRecording();
			ivSwitch.setVisibility(View.VISIBLE);
		}
		if(videoList != null && videoList.size() > 0){
			// Only the newest segment is removed, so repeated taps undo segments in reverse order.
			int i = videoList.size() - 1;
			FileUtils.deleteFile(videoList.get(i).getVideoPath());
			FileUtils.deleteFile(videoList.get(i).getAudioPath());
			videoList.remove(i);
			deleteLastVideoFile();
			long duration = prCamera.getDuration();
			String text = duration/1000 + "." + duration%1000/100 + "s";
			// At zero the text goes back to black. Otherwise it keeps the color last set from the
			// progress view.
			if(duration==0){
				tvDuration.setTextColor(Color.BLACK);
			}
			tvDuration.setText(text);
		}
	}

	/*将视频进行合并*/
	@OnClick(R.id.iv_confirm)
	public void encodeVideo() {
		if (isRecording) {
			stopRecording();
			ivSwitch.setVisibility(View.VISIBLE);
		}
		// Disabled to block repeat taps. MSG_ENCODE_FINISHED and finishRecording make it clickable
		// again.
		ivConfirm.setClickable(false);
		// Encoding needs more than 3000 ms in total. The loading dialog shown here is dismissed by
		// whichever result message the task posts.
		if(prCamera.getDuration() > 3000){
			new Thread(encodeTask).start();
			loadingDialog.setMessage(getResources().getString(R.string.record_camera_progress_message));
			loadingDialog.show();
		}else{
			ToastUtil.postTextRes(R.string.record_camera_alter_3secord);
		}
	}

	/**
	 * Runs on a worker thread: builds output paths from a timestamp, merges or combines the
	 * segments, writes a cover image and a database row, then reports the outcome through
	 * uiHandler.
	 */
	Runnable encodeTask = new Runnable() {

		@Override
		public void run() {
			long oldTime = System.currentTimeMillis();

			long duration = prCamera.getDuration();
			// Frames per second from the progress view's frame count: 300 frames over 10000 ms
			// gives 300/10000*1000 = 30.
			double frameRate = (double) prCamera.getFrames() / duration * 1000;
			// The same millisecond prefix names the video, screenshot and audio outputs and also
			// becomes the record's video id.
			String prefix = String.valueOf(System.currentTimeMillis());//以当前时间作为视频唯一标识

            FileUtils.makeDirs(new String[]{
                    AppConstants.VIDEO_DIR_CACHE,
                    AppConstants.SCREENSHOT_DIR_CACHE,
                    AppConstants.AUDIO_DIR,
                    AppConstants.MEDIA_CACHE_DIR
            });
			videoPath = String.format("%s%s", AppConstants.VIDEO_DIR_CACHE, prefix);
			screenshotPath = String.format("%s%s", AppConstants.SCREENSHOT_DIR_CACHE, prefix);
			audioAacPath = String.format("%s%s.aac", AppConstants.AUDIO_DIR, prefix);
            // The intermediate merged streams take their own timestamps.
            String tsPath=AppConstants.MEDIA_CACHE_DIR+System.currentTimeMillis()+".ts";
            String pcmPath=AppConstants.MEDIA_CACHE_DIR+System.currentTimeMillis()+".pcm";
            ArrayList<String> videoPaths=new ArrayList<String>();
            ArrayList<String> audioPaths=new ArrayList<String>();

            int resultMsg = MSG_ENCODE_FINISHED;
            int result = -1;
            try {
                // 将视频和音频打包成TS流,并生成视频封面
                if (videoList.size() > 1) {
                    for (VideoInfo info : videoList) {
                        videoPaths.add(info.getVideoPath());
                        audioPaths.add(info.getAudioPath());
                    }
                    if (FileUtils.mergeFiles(videoPaths,tsPath)==0&&FileUtils.mergeFiles(audioPaths,pcmPath)==0) {//合并ts和pcm文件
						result = videoEncoder.combineVideoAndAudio(tsPath, pcmPath, videoPath);
					}
					if(result == 0){//视频合并成功
						Logger.logDebug(videoTool, "拼接视频成功，耗时：" + (System.currentTimeMillis() - oldTime));

						//删除缓存文件
                        for(String path:videoPaths){
                            FileUtils.deleteIfExists(path);
                        }
                        for(String path:audioPaths){
                            FileUtils.deleteIfExists(path);
                        }
                        FileUtils.deleteIfExists(tsPath);
                        FileUtils.deleteIfExists(pcmPath);

                    } else {
                        Logger.logDebug(videoTool, "拼接视频失败，耗时：" + (System.currentTimeMillis() - oldTime));}
                } else {
                    // A single segment is combined directly. This local videoPath shadows the
                    // field, so the output target is taken from
                    // Transcribe640NativeActivity.this.videoPath.
                    String videoPath = videoList.get(0).getVideoPath();
                    String audioPath = videoList.get(0).getAudioPath();
                    result = videoEncoder.combineVideoAndAudio(videoPath, audioPath,Transcribe640NativeActivity.this.videoPath);
                    if(result==0){
                        result=0;
                        FileUtils.deleteIfExists(videoPath);
                        FileUtils.deleteIfExists(audioPath);
                    }else{
                        // Any non-zero result is normalised to -1.
                        result=-1;
                        Logger.logDebug(videoTool,
                                "handleVideo.createVideoByTSAndPCM fail");
                    }
                }
                if (result==0){//将视频打包成TS流成功
                    Logger.logError("Transcribe640NativeActivity","将视频打包TS流成功，耗时：" + (System.currentTimeMillis() - oldTime));
                    SharedPreferences preferences = getSharedPreferences("kpie", Context.MODE_PRIVATE);
                    //保存拍摄结果到数据库
                    resultVideo = new VideoInfo();
                    resultVideo.setVideoid(prefix);
                    resultVideo.setVideoName(FileUtils.getFileName(videoPath));
                    resultVideo.setVideoPath(videoPath);
                    resultVideo.setVideotype("video_type_material");
                    // The signed-in user: these preferences' legacy entries, else UserStore.
                    UserInfo user = StringUtils.getUserInfo(preferences);
                    resultVideo.setUserid(user == null ? null : user.getUserid());
                    resultVideo.setAudioPath(videoPath);//合并后音频也在视频文件，只有视频文件
                    // Duration is first set from the value read at the start of the task, then
                    // overwritten by a fresh read. If that second read throws, the first value is
                    // kept.
                    resultVideo.setDuration(duration);
                    //保存视频时长
                    try {
                        resultVideo.setDuration(prCamera.getDuration());
                    }catch (Exception e){
                        Logger.logError("Transcribe640NativeActivity", "获取视频长度异常", e);
                    }
                    long screenshotTime = System.currentTimeMillis();
				// A JPEG cover is extracted with the arguments 1, 320, 240. Only if this succeeds
				// is the record inserted, and only a successful insert turns the message into
				// MSG_FINISH.
				result=videoEncoder.extractJpegFrame(videoPath, screenshotPath, 1, 320, 240);
                    if (result == 0) {
                        Logger.logDebug("Transcribe640NativeActivity", "视频截图成功，耗时：" + (System.currentTimeMillis() - screenshotTime));
                        videoDao = VideoInfoManagerImpl.getInstance(getApplicationContext());
                        resultVideo.setScreenshotPath(screenshotPath);
                        if (videoDao.insertVideoInfo(resultVideo)) {
                            resultMsg = MSG_FINISH;
                        }else{
                            Logger.logError("Transcribe640NativeActivity", "拍摄成功后写入到数据库失败");
                        }
                    } else {
                        Logger.logError("Transcribe640NativeActivity", "视频截图失败，耗时：" + (System.currentTimeMillis() - screenshotTime));
                    }
                }else{
                    Logger.logError("Transcribe640NativeActivity", "将视频打包TS流失败，耗时：" + (System.currentTimeMillis() - oldTime));
                }

			} catch (Exception e) {
				e.printStackTrace();
			}finally{//输出文件无效时按失败处理
				// Even when every step reports success, a missing or empty output file sends the
				// failure message. Posting from finally means a result message goes out on every
				// path, including exceptions.
				if(!FileUtils.isNonEmptyFile(videoPath)){
					resultMsg = MSG_ENCODE_FINISHED;
				}
				uiHandler.obtainMessage(resultMsg).sendToTarget();
			}
		}
	};

	/**
	 * Starts one segment whose TS and PCM files share a timestamp, appends it to videoList and
	 * rearms the handler timers. If anything throws, the recording state is rolled back.
	 */
	public void refresh() {
		isRecording = true;
		ivShoot.setPressed(true);
		try {
			if(recorder == null) {
				recorder = new CameraRecorder(Transcribe640NativeActivity.this, surfaceHolder);
			}
			FileUtils.makeDirs(new String[]{AppConstants.MULTIPLE_MEDIA_CACHE_DIR,
					AppConstants.MULTIPLE_MEDIA_CACHE_DIR});
			long currentTime = System.currentTimeMillis();
            //分段录制为TS视频流和PCM音频
			String videoPath = String.format(Locale.getDefault(), "%s%d.ts", AppConstants.MULTIPLE_MEDIA_CACHE_DIR, currentTime);
			String audioPath= String.format(Locale.getDefault(), "%s%d.pcm", AppConstants.MULTIPLE_MEDIA_CACHE_DIR, currentTime);
			recorder.setOutputPath(videoPath);
			recorder.setOutputFile(audioPath);
			recorder.startRecording();
			currentVideo = new VideoInfo();
			currentVideo.setVideoPath(videoPath);
			currentVideo.setAudioPath(audioPath);
			currentVideo.setStarttime(System.currentTimeMillis());
			if (useVideoFlag) {
				currentVideo.setLikes(2);
			} else {
				currentVideo.setLikes(3);
				}
			videoList.add(currentVideo);
			deleteLastVideoFile();
			if (uiHandler != null) {
				uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
				uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
				uiHandler.removeMessages(MSG_STOP_RECORD);
				// Auto-stop fires when total time reaches the cap: with 120000 ms recorded, it is
				// scheduled 300000-120000 = 180000 ms later.
				uiHandler.sendEmptyMessageDelayed(MSG_STOP_RECORD, maxDuration - prCamera.getDuration());
				uiHandler.removeMessages(MSG_REFRESH_CONTROLS);
				// Shows confirm once 3 s in total are recorded. With 1000 ms recorded the delay is
				// 2000; with 3000 or more the delay is zero or negative, which Handler runs
				// without waiting.
				uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_CONTROLS, 3000 - prCamera.getDuration());
				uiHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
			}
		} catch (Exception e) {
			ivShoot.setPressed(false);
			isRecording = false;
			Logger.logError(videoTool, "record fail", e);
		}
	}

	private void stopRecording() {
		try {
			long endtime = System.currentTimeMillis();
			prCamera.stopAnimating();
			//恢复拍摄按钮状态
			ivShoot.setImageResource(R.drawable.transcribe_selector);
			ivShoot.setPressed(false);
			// Acts only while a segment is running; otherwise just the button image and progress
			// animation are reset.
			if (recorder != null && isRecording) {
				int result=recorder.stopRecording();
				if(videoList.size()>0){
					int i = videoList.size() - 1;
					// A positive result is stored as the segment's frame count, and the segment is
					// kept with its end time and duration. Zero or less drops the segment from
					// videoList.
					if(result>0){
						VideoInfo videoInfo = videoList.get(i);
						videoInfo.setEndtime(endtime);
						videoList.get(i).frame = result;
						
						currentVideo.setEndtime(endtime);
						currentVideo.setDuration((int) (currentVideo.getEndtime()-currentVideo.getStarttime()));
					}else{
						videoList.remove(i);
					}
				}
				isRecording = false;
			}

		} catch (IllegalStateException e) {
			Logger.logError(videoTool, "stopRecord", e);
		} catch (RuntimeException e) {
			Logger.logError(videoTool, "stopRecord", e);
		} catch (Exception e) {
			Logger.logError(videoTool, "stopRecord", e);
		} finally {
			// Reset even when stopping throws, so the next tap starts a new segment instead of
			// trying to stop again.
			isRecording = false;
		}
	}

	/**
	 * Deletes no files. With segments, it shows delete, hides photo and import, and shows confirm
	 * from 3000 ms. With none, it hides delete and confirm and shows import only when fromImport
	 * is set.
	 */
	private void deleteLastVideoFile() {
		try{
			if (videoList != null && videoList.size() > 0) {
				ivDelete.setVisibility(View.VISIBLE);
				ivPhoto.setVisibility(View.GONE);
				iv_import.setVisibility(View.GONE);
				if (prCamera.getDuration() >= 3000) {
					ivConfirm.setVisibility(View.VISIBLE);
				} else {
					ivConfirm.setVisibility(View.INVISIBLE);
				}
			} else {
				ivDelete.setVisibility(View.GONE);

				if (fromImport){
					iv_import.setVisibility(View.VISIBLE);
				}
				ivConfirm.setVisibility(View.INVISIBLE);
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs on MSG_FINISH. With fromImport, the result goes forward to MvCreateActivity as a
	 * parcelable extra; otherwise it is returned to the caller with RESULT_OK. videoPath is
	 * cleared before finish so onDestroy keeps the delivered file.
	 */
	private void finishRecording() {
		ivConfirm.setClickable(true);
		loadingDialog.dismiss();
		if (fromImport) {
			Intent intent = new Intent(this, MvCreateActivity.class);
			Bundle data = new Bundle();
			data.putParcelable("shootVideo", resultVideo);
			intent.putExtras(data);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("shootVideo", resultVideo);
			setResult(RESULT_OK, intent);
		}
		videoPath=null;
		finish();
	}

}
