/*
 * Runs a script-based video game screen that downloads its data and media over HTTP on background
 * threads and starts a timed round on a button tap or a shake. onCreate shows a loading dialog,
 * wires the views, then starts the script-list download. Tapping the bottom image opens a popup
 * that downloads and plays a random clip. The popup's OK button launches a shooting activity, and
 * onActivityResult combines the downloaded clip with the shot clip and passes both to
 * CreateVideoActivity. Background threads and the UI thread share the flag fields, the downloaded
 * File fields and the parsed lists.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.wellabex.android.R;
import com.wellabex.android.adapter.DrawableListAdapter;
import com.wellabex.android.adapter.ScriptListAdapter;
import com.wellabex.android.domain.RandomVideoInfo;
import com.wellabex.android.domain.ScriptInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.CreateVideoActivity;
import com.wellabex.android.ui.Transcribe640NativeActivity;
import com.wellabex.android.utils.PathUtil;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.views.dialog.LoadingDialog;
import com.wellabex.android.views.dialog.LoadingDialogCreator;
import com.wellabex.android.views.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and accelerometer listener, so every callback below runs
 * against the shared fields of this instance.
 */
public class ScriptGameActivity extends BaseActivity implements SensorEventListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	Animation animIn,animOut;
	ArrayList<ScriptInfo> scripts;
	ArrayList<RandomVideoInfo> randomVideos;
	private LoadingDialogCreator loadingFactory;
	LoadingDialog loadingDialog;
	private LayoutInflater inflater;
	private View popupView;
	private TextView popupTitle,popupCloseButton,popupOkButton;
	VideoView popupVideo;
	ProgressBar popupProgress;
	Dialog popupDialog;
	RecyclerView topRecycler;
	private DrawableListAdapter topAdapter;
	Timer playTimer;
	/**
	 * startTime holds the wall-clock milliseconds captured when a round starts in startGameTimer.
	 */
	long startTime,elapsedTime;
	File scriptFile,videoFile;
	private ImageView exitButton, doubtButton,startButton;
	ImageView bottomImage,bottomFilm1,bottomFilm2;
	TextView timerText;
	RelativeLayout bottomLayout;
	
	HorizontalListView titleList;
	ScriptListAdapter scriptAdapter;
	
	private SensorManager sensorManager;
	private Vibrator vibrator;
	private AnimationDrawable frameAnimation;
	
	private Handler mainHandler;
	private Runnable delayedRunnable;
	private ArrayList<VideoInfo> sceneInfos = new ArrayList<VideoInfo>();
	/**
	 * selectedScriptName is filled from the chosen script's cateid in onItemClick, not from its
	 * display name.
	 */
	String selectedScriptName="",secondaryText="";
	/**
	 * The 288 default is replaced in onCreate by 72dp converted to pixels for the current screen
	 * density.
	 */
	int itemSize=288;
	private long lastShakeTime = 0;
	int screenWidth=0, screenHeight=0;
	String selectedId="";
	private final int STATE_0=0;
	private final int STATE_1=1;
	private final int STATE_2=2;
	private final int STATE_3=3;
	private final int STATE_4=4;
	/**
	 * Request code that lets onActivityResult tell the shooting activity's result apart from any
	 * other.
	 */
	private final int REQUEST_SHOOT=812345;
	/**
	 * isReady is cleared when a popup download starts, and startGameTimer refuses to run until it
	 * is true. While a download is running, a true value makes the loop stop and delete the
	 * partial file. isPaused blocks both the bottom-image popup and the timer start.
	 */
	boolean isPaused=false,isDestroyed=false,isReady=false,isVideoPlaying=false;
	/**
	 * Holds the Content-Length of the current video response, which is -1 when the server does not
	 * send one.
	 */
	long downloadSize=0;
	/**
	 * Written by the download thread and read on the UI thread when OK is tapped, to refuse
	 * shooting before the clip is fully on disk.
	 */
	private boolean isDownloadComplete=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts requestWindowFeature before setContentView, so this call has to
		// stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scriptgame);
		setImmerseLayout(findViewById(R.id.activity_scriptgame));
		itemSize=DensityUtil.dip2px(ScriptGameActivity.this,72f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		inflater = LayoutInflater.from(this);
		
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		// The order matters: bindListeners dereferences the views that initViews looks up, and the
		// download starts last so its callbacks find the views ready.
		showLoadingDialog();
		initViews();
		bindListeners();
		loadAnimations();
		startScriptDownload();
	}
	@Override
	protected void onResume() {
		// Registered here and unregistered in onPause, so shake detection runs only while the
		// screen is in the foreground.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		// When the user returns from the shooting activity with the clip still on disk, playback
		// restarts from the fixed rootPath + "scriptgame.mp4" path and the progress bar is hidden.
		if(videoFile!=null && popupVideo!=null && videoFile.isFile() && videoFile.exists())
		{
			popupProgress.setVisibility(View.GONE);
			System.out.println("开始播放");
			popupVideo.setVideoURI(Uri.parse(PathUtil.rootPath+"scriptgame.mp4"));
			popupVideo.start();
			isVideoPlaying=true;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Handles both main-screen views and the two popup buttons, which initPopup binds to this
		// same listener.
		switch (v.getId()) {
			case R.id.script_game_exit: {
				finish();
				break;
			}
			case R.id.script_game_doubt: {
				startActivity(new Intent(ScriptGameActivity.this, UsingHelpForScrGame.class));
				overridePendingTransition(R.anim.in, R.anim.out);
				break;
			}
			case R.id.script_game_bottomimage: {
				if(!isPaused){
					showVideoPlayPop(v);
					System.out.println("xxxxxxxxxxxxx");}

				break;
			}
			case R.id.script_game_start: {
				System.out.println("start");
				startGameTimer();
				break;
			}
			case R.id.bt_pop_close:
			{
				if(popupDialog!=null && popupDialog.isShowing())
				{
				popupDialog.cancel();
			    }
			break;
			}
			// Acts only while the popup clip is playing. Until the download flag is set it shows a
			// toast and returns, so the shot never starts with a partial file.
			case R.id.bt_pop_ok:
			{
				System.out.println(isDownloadComplete);
				if(isVideoPlaying)
				{
					if(!isDownloadComplete)
					{
						Toast.makeText(ScriptGameActivity.this, "请等待镜头下载完成", Toast.LENGTH_SHORT).show();
						return;
					}
					startActivityForResult(new Intent(ScriptGameActivity.this,Transcribe640NativeActivity.class),REQUEST_SHOOT);
					
					// Clearing the list first means repeated OK taps start a fresh list, with the
					// downloaded clip always at index 0 before the shot clip is appended.
					sceneInfos.clear();
					VideoInfo videoInfo=new VideoInfo();
					videoInfo.setVideoPath(PathUtil.rootPath+"scriptgame.mp4");
					videoInfo.setScreenshotPath(PathUtil.rootPath+"scriptgame.jpg");
					// timelength is treated as whole seconds and multiplied by 1000 to give
					// milliseconds, so "15" becomes 15000. An empty or non-numeric value makes
					// Long.parseLong throw NumberFormatException.
					videoInfo.setDuration(Long.parseLong(randomVideos.get(0).getTimeLength())*1000);
					videoInfo.setEndtime(Long.parseLong(randomVideos.get(0).getTimeLength())*1000);
					
					System.out.println("xxx"+Long.parseLong(randomVideos.get(0).getTimeLength())+"|"+randomVideos.get(0).getTimeLength());
					sceneInfos.add(videoInfo);
					
				}
				break;
			}
		}
	}
	
	@Override
    protected void onDestroy() {
		// Downloaded files are deleted only if they still exist and are writable. isDestroyed is
		// set before anything else.
		isDestroyed=true;
		if(scriptFile!=null&&scriptFile.exists()&&scriptFile.canWrite()){
			scriptFile.delete();
		}
		if(videoFile!=null&&videoFile.exists()&&videoFile.canWrite()){
			videoFile.delete();
		}
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for(int i=0;i<scripts.size();i++){
			scripts.get(i).setSelected("0");
		}
		scripts.get(position).setSelected("1");
		scriptAdapter.refreshData(scripts);
		selectedScriptName=scripts.get(position).getCateid();
		System.out.println(selectedScriptName);
	}

	public void showVideoPlayPop(View view)
	{
		// The popup is built lazily the first time it is needed and reused on later opens.
		if(popupDialog==null || popupView==null)
		{
			initPopup();
		}
		// Uses only the first parsed random video. If parseVideoInfo left the list empty, get(0)
		// throws.
		if(randomVideos!=null){
			popupTitle.setText(randomVideos.get(0).getDescription());
			popupProgress.setVisibility(View.VISIBLE);
			popupDialog.show();
			// The dialog is sized to 80% of the screen width and 60% of the screen height, so a
			// 1080x1920 screen gives 864x1152.
			popupDialog.getWindow().setLayout((int)(screenWidth*0.8),(int)(screenHeight*0.6));
			// Cleared before the download thread starts so the abort check in downloadVideoFile
			// does not stop the new download immediately, and so a round cannot start until the
			// clip is ready.
			isReady=false;
			
			Thread thread = new Thread(new PopupDownloadTask(ScriptGameActivity.this));
			thread.start();
		}
	}
	
	public void initPopup()
	{
		// The layout is inflated with a null parent because the Dialog becomes its host in
		// setContentView.
		popupView = inflater.inflate(R.layout.popwindow_playvideo, null);
		popupDialog = new Dialog(ScriptGameActivity.this, R.style.dialog2);
		popupDialog.setContentView(popupView);
		// Touches outside the dialog are ignored, so the only ways to close it are the close
		// button and the back key.
		popupDialog.setCanceledOnTouchOutside(false);
		
		popupTitle = (TextView) popupView.findViewById(R.id.tv_pop_title);
		popupCloseButton = (TextView) popupView.findViewById(R.id.bt_pop_close);
		popupOkButton = (TextView) popupView.findViewById(R.id.bt_pop_ok);
		popupVideo = (VideoView) popupView.findViewById(R.id.vv_pop_playview);
		popupVideo.setOnErrorListener(new VideoErrorListener(ScriptGameActivity.this));
		popupVideo.setOnCompletionListener(new VideoCompletionListener(ScriptGameActivity.this));
		
		popupProgress=(ProgressBar) popupView.findViewById(R.id.pr_pop);
		popupDialog.setOnCancelListener(new PopupCancelListener(ScriptGameActivity.this));
		
		popupCloseButton.setOnClickListener(this);
		popupOkButton.setOnClickListener(this);
	}

	/**
	 * Reuses one list, clearing it on each call. Entries are added only when "result" is the
	 * string "0"; any other result leaves the list empty but non-null.
	 */
	protected void parseVideoInfo(String json) throws Exception {

		if(randomVideos==null){
			randomVideos=new ArrayList<RandomVideoInfo>();
		}else{
			randomVideos.clear();
		}
		JSONObject outobj=new JSONObject(json);
		String result=outobj.optString("result");
		
		if("0".equals(result))
		{
			String cateid="", description="", videoid="", videomp4="", uploadtime="", userid="", timelength="";
			RandomVideoInfo video = new RandomVideoInfo();
			// Expects a "videoRandom" object. Missing string fields inside it come back as "" from
			// optString.
			JSONObject jsonObject = outobj.optJSONObject("videoRandom");
			cateid = jsonObject.optString("cateid");
			video.setCateid(cateid);
			description = jsonObject.optString("description");
			video.setDescription(description);
			uploadtime = jsonObject.optString("uploadtime");
			video.setUploadTime(uploadtime);
			userid = jsonObject.optString("userid");
			video.setUserId(userid);
			videoid = jsonObject.optString("videoid");
			video.setVideoId(videoid);
			videomp4 = jsonObject.optString("videomp4");
			video.setVideoMp4(videomp4);
			video.setPictureJpg(jsonObject.optString("picturejpg"));
			timelength = jsonObject.optString("timelength");
			video.setTimeLength(timelength);
			randomVideos.add(video);
			System.out.println(randomVideos.get(0).getPictureJpg());
			System.out.println(cateid+"|"+description+"|"+uploadtime+"|"+userid+"|"+videoid+"|"+videomp4+"|"+timelength);
		}
		
	}
	/**
	 * Builds a new list on each call from "rows", which is an array of positional arrays of the
	 * form [cateid, name, percentage, picture]. For example, ["7","A","50","a.jpg"] becomes one
	 * ScriptInfo.
	 */
	protected void parseScriptList(String json) throws Exception  {

		scripts = new ArrayList<ScriptInfo>();
		JSONObject outobj = new JSONObject(json);
		JSONArray rowsArr = outobj.optJSONArray("rows");
		for (int i = 0; i < rowsArr.length(); i++) {
			ScriptInfo scriptInfo = new ScriptInfo();
			JSONArray jsonObject = rowsArr
					.optJSONArray(i);
			String cateid = jsonObject.optString(0);
			scriptInfo.setCateid(cateid);
			String name = jsonObject.optString(1);
			scriptInfo.setName(name);
			String percentage = jsonObject.optString(2);
			scriptInfo.setPercentage(percentage);
			String picture = jsonObject.optString(3);
			scriptInfo.setPicture(picture);
			// the first script starts out selected
			if(i==0){
				scriptInfo.setSelected("1");
			}else{
				scriptInfo.setSelected("0");
			}
			scripts.add(scriptInfo);
		}
	}
	/**
	 * The back key on the loading dialog goes through dialogKeyListener, which closes the whole
	 * activity.
	 */
	public void showLoadingDialog() {
		loadingFactory = new LoadingDialogCreator();
		loadingDialog = loadingFactory.createDialog(this);
		loadingDialog.setMessage("正在加载游戏环境");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(dialogKeyListener);
		loadingDialog.show();
	}
	/**
	 * The URL comes from a string resource. The request runs on a separate thread because Android
	 * forbids network access on the main thread.
	 */
	private void startScriptDownload() {
		String scriptUrl=getResources().getString(R.string.scriptgameurl);
		Thread thread = new Thread(new ScriptDownloadTask(ScriptGameActivity.this,scriptUrl));
		thread.start();
	}
	/**
	 * Streams the response into rootPath + name in 1024-byte chunks, replacing any existing file.
	 * The result is kept in scriptFile so that onDestroy can delete it. Exceptions are printed and
	 * otherwise ignored.
	 */
	final void downloadImageFile(String scriptUrl,String name) {
		InputStream in;
		try {			
			HttpClient httpClient=new DefaultHttpClient();
			HttpResponse response=httpClient.execute(new HttpGet(scriptUrl));
			in = response.getEntity().getContent();
			scriptFile = new File(PathUtil.rootPath+name);
			if (scriptFile.exists()) {				
				scriptFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(scriptFile);
			byte[] data = new byte[1024];
			int num;
			while ((num = in.read(data)) != -1) {
				fos.write(data, 0, num);
			}
			fos.close();
			in.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	final void downloadVideoFile(String scriptUrl,String name) {
		InputStream in;
		try {
			// Reset first so that a new download cannot be mistaken for a finished earlier one.
			isDownloadComplete=false;
			HttpClient httpClient=new DefaultHttpClient();
			System.out.println("ddddddd"+scriptUrl);
			HttpResponse response=httpClient.execute(new HttpGet(scriptUrl));
			in = response.getEntity().getContent();
			downloadSize=response.getEntity().getContentLength();
			videoFile = new File(PathUtil.rootPath+name);
			if (videoFile.exists()) {				
				videoFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(videoFile);
			byte[] data = new byte[1024];
			float download = 0;
			while (true) {
				int num = in.read(data);
				if (num == -1) {
					break;
				}
				// abort and discard the partial file when the flag is set
				if (isReady) {
					if (videoFile.exists()) {
						videoFile.delete();
					}
					return;
				}
				fos.write(data, 0, num);
				download += num;
				// Prints the percentage done; for example, 512 of 2048 bytes prints 25.
				System.out.println((int)(download / downloadSize * 100));
				// Completion is flagged when the byte count equals the Content-Length exactly;
				// if the server sends no length, it is flagged once the whole stream is written.
				if (download==downloadSize) {
					isDownloadComplete=true;
				}
			}
			fos.close();
			// Reaching the end of the stream also sets the flag, which covers responses where the
			// byte count never matched downloadSize.
			isDownloadComplete=true;
			in.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	private void startGameTimer() {
		System.out.println("view.");
		// Both the start button and a shake reach this method, so the isReady and isPaused checks
		// here are the single gate for starting a round.
		if (isReady && !isPaused){
			System.out.println("startstwssssssssssssssss");
			// #00ffffff has zero alpha, which makes the three bottom views' backgrounds fully
			// transparent.
			bottomImage.setBackgroundColor(Color.parseColor("#00ffffff"));
			bottomFilm1.setBackgroundColor(Color.parseColor("#00ffffff"));
			bottomFilm2.setBackgroundColor(Color.parseColor("#00ffffff"));
			
			timerText.setVisibility(View.INVISIBLE);
			startTime = System.currentTimeMillis();
			
			// Any earlier timer is cancelled so that only one FrameTimerTask runs. The new timer
			// fires immediately and then every 20 ms, which is 50 times a second.
			if (playTimer!=null) {
				playTimer.cancel();
			}
			playTimer = new Timer();
			playTimer.schedule(new FrameTimerTask(ScriptGameActivity.this), 0, 20);
			
			if (mainHandler==null) {
				mainHandler = new Handler();
			}
			// Drops any pending delayed runnable from an earlier round before message 0 is posted
			// to uiHandler.
			if (delayedRunnable!=null) {
				mainHandler.removeCallbacks(delayedRunnable);
			}
			uiHandler.obtainMessage(0).sendToTarget();
		}
	}
	private void loadAnimations() {
		animIn=AnimationUtils.loadAnimation(ScriptGameActivity.this, R.anim.scriptgame_in);
		animOut=AnimationUtils.loadAnimation(ScriptGameActivity.this, R.anim.scriptgame_out);
	}

	/**
	 * Must run after initViews, because it dereferences the views that initViews assigns.
	 */
	private void bindListeners() {
		exitButton.setOnClickListener(this);
		doubtButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		bottomImage.setOnClickListener(this);
		titleList.setOnItemClickListener(this);
	}



	private void initViews() {
		titleList = (HorizontalListView) findViewById(R.id.script_game_title);
		exitButton = (ImageView) findViewById(R.id.script_game_exit);
		doubtButton = (ImageView) findViewById(R.id.script_game_doubt);
		startButton = (ImageView) findViewById(R.id.script_game_start);
		topRecycler = (RecyclerView)this.findViewById(R.id.recyclerview_top);
        LinearLayoutManager rLayoutManager = new LinearLayoutManager(this);
        rLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecycler.setLayoutManager(rLayoutManager);
        // The top strip is a horizontal RecyclerView showing five fixed drawables.
        ArrayList<Integer> DataSource = new ArrayList<Integer>(Arrays.asList(
        R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e));
        topAdapter = new DrawableListAdapter(this, DataSource);
        topRecycler.setAdapter(topAdapter);
        
        bottomImage=(ImageView)findViewById(R.id.script_game_bottomimage);
        timerText=(TextView)findViewById(R.id.tv_scriptgame);
        bottomLayout=(RelativeLayout)findViewById(R.id.rl_script_game_bottomimage);
        bottomFilm1=(ImageView)findViewById(R.id.script_game_bottomimage_film1);
        bottomFilm2=(ImageView)findViewById(R.id.script_game_bottomimage_film2);
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// a strong shake on any axis starts the game
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)){
				// Vibrates only when a round can actually start. startGameTimer is still called
				// and does its own isReady check.
				if (isReady){
					vibrator.vibrate(300);
				}
				startGameTimer();
			}
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_SHOOT:
				// With result data, the shot clip from the "shootVideo" extra is appended after
				// the downloaded clip. The two-entry list is then sent to CreateVideoActivity as
				// "selectedVideoList". Without data the method returns before reaching super.
				if(data!=null){
					Bundle bundle = data.getExtras();
					VideoInfo videoInfo=(VideoInfo)bundle.getParcelable("shootVideo");
					sceneInfos.add(videoInfo);
					System.out.println("sceneInfos.size()="+sceneInfos.size());
					Intent intent=new Intent(ScriptGameActivity.this,CreateVideoActivity.class);
					intent.putExtra("selectedVideoList", sceneInfos);
					startActivity(intent);
					break;
				}
				return;
			default:break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here, with repeat count 0. It closes an open popup
        // first and otherwise finishes the activity. Other keys and repeated presses go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	if(popupDialog!=null && popupDialog.isShowing())
			{
				popupDialog.cancel();
				return false;
			}else{
				finish();
				return false;
			}
        	
        }
        return super.onKeyDown(keyCode, event);
	}
	/**
	 * Both handlers are created during field initialization, before onCreate runs. uiHandler
	 * receives message 0 from startGameTimer.
	 */
	Handler videoHandler = new VideoReadyHandler(this);
	Handler uiHandler = new TimerTickHandler(this);


	DialogInterface.OnKeyListener dialogKeyListener=new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
			// Any back-key event, both down and up, finishes the activity. Returning false still
			// lets the dialog run its own handling.
			if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
				finish();
			}
			return false;
		}
	};

}
