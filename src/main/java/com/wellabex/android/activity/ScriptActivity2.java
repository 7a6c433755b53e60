/*
 * Lets the user pick a script, either from a server list or from scripts already downloaded,
 * preview each of its scenes in a looping video area, replace scenes with their own shots, and
 * send the resulting clips to CreationActivity. onCreate seeds the lists from intent extras and
 * shows placeholder entries. It then starts ScriptsLoadTask, which merges server JSON with
 * database rows and hands the list to the handler as message 0. Tapping a script that is not
 * downloaded marks it "2" and queues one download per scene in DownLoadLenService. Results come
 * back as broadcasts to ScriptReceiver, which reloads scenes from the database on success or
 * removes lens files on failure. The fields scenes, remoteScripts, tabMode and selectedSceneIndex
 * are shared by the click handlers, the handler and the receiver, all on the UI thread.
 */
package com.wellabex.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.adapter.ScriptListAdapter2;
import com.wellabex.android.adapter.SceneListAdapter;
import com.wellabex.android.db.dao.ScriptDao;
import com.wellabex.android.domain.SceneInfo;
import com.wellabex.android.domain.ScriptInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.service.DownLoadLenService;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.NetworkChecker;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles view clicks, list item clicks, long clicks and the dialog confirm callback,
 * and tells the sources apart by view id inside each method.
 */
public class ScriptActivity2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, DialogHelper.DialogCallback {

	/**
	 * Request code used to start TranscribeActivity640; onActivityResult acts only on this code
	 * together with RESULT_OK.
	 */
	public static final int REQUEST_CODE_SHOOT = 62408;

	private Context context = null;
	/**
	 * Holds five references to one status "3" placeholder. While it is non-empty, server data has
	 * not arrived and script taps are blocked. Handler message 0 clears it.
	 */
	ArrayList<ScriptInfo> loadingScripts = new ArrayList<ScriptInfo>();
	/**
	 * Replaced as a whole by handler message 0 with the task result. ScriptReceiver and
	 * onItemClick change the status and selection of its entries in place.
	 */
	ArrayList<ScriptInfo> remoteScripts = new ArrayList<ScriptInfo>();
	/**
	 * Refilled from the database rows with status "1" each time the downloaded tab is entered.
	 */
	private ArrayList<ScriptInfo> downloadedScripts = new ArrayList<ScriptInfo>();
	/**
	 * Backs the scene strip. It is reassigned from the database when a script is chosen, and an
	 * entry carries a shot path once the user replaces that scene. With no script chosen it holds
	 * two blank entries whose script id is empty.
	 */
	ArrayList<SceneInfo> scenes = new ArrayList<SceneInfo>();
	/**
	 * Rebuilt by buildSelectedVideos just before being passed to CreationActivity as
	 * "selectedVideoList".
	 */
	ArrayList<VideoInfo> selectedVideos = new ArrayList<VideoInfo>();

	private static final String LOG_TAG = "ScriptActivity2";

	private ImageView guideImage;

	/**
	 * 精选/已下载
	 */
	private final int choicenessMode = 0;
	/**
	 * Compared with tabMode, together with choicenessMode (0).
	 */
	private final int downedMode = 1;

	SimpleDateFormat timeFormat;

	private TextView sceneTextContent;
	private String sceneText = "";
	private int screenWidth;
	/**
	 * Decides which list scriptAdapter shows and which branch onItemClick takes for a script tap.
	 * Handler message 0 forces it back to choicenessMode.
	 */
	private int tabMode = 0;// 0精选，1下载
	ImageView scriptImage;
	/**
	 * -1 means no scene has been played yet. The replace button refuses to start shooting while it
	 * is -1, and onActivityResult writes the shot into this index.
	 */
	int selectedSceneIndex = -1;
	String selectedSceneId = "-1";

	boolean isInitial = true;
	/**
	 * Set by a long click and read when the popup's confirm button is pressed, so it must point
	 * into the current scenes list.
	 */
	private int deleteIndex = -1;
	private android.widget.PopupWindow deletePopup;

	/***** 视频文件底部控制条控件 ******/

	android.widget.RelativeLayout controlBar;

	TextView startTimeText;
	TextView totalTimeText;
	SeekBar progressBar;

	/**
	 * true while the playback control bar is not shown by a tap on the video area; the hide timer
	 * and the tap handler both update it.
	 */
	boolean controlBarHidden = true;
	/**
	 * Kept so a pending hide can be cancelled before a new one is posted.
	 */
	private Runnable hideBarRunnable;

	/**
	 * Kept so a newer download failure can cancel the pending status reset of an earlier one.
	 */
	private Runnable refreshRunnable;

	private String videoPath;
	String currentSceneData;

	private NetworkChecker networkChecker;

	/**
	 * Stays null until onServiceConnected runs after the bind in onCreate.
	 */
	DownLoadLenService downloadService;

	VideoView videoView;
	private RelativeLayout showContainer;

	private TextView choicenessTab, downedTab;

	ScriptDao dbHelper;

	/**
	 * Permits one ScriptsLoadTask at a time. loadChoicenessScripts sets it to false and
	 * onScriptsLoaded sets it back to true.
	 */
	private boolean loadAllowed = true;

	ScriptListAdapter2 scriptAdapter;
	private HorizontalListView sceneList;
	SceneListAdapter sceneAdapter;

	private android.widget.LinearLayout sceneTextLayout;

	private android.widget.Button sceneTextButton;

	/**
	 * Broadcast actions that ScriptReceiver listens for; createReceiverFilter adds both.
	 */
	public static String downloadSuccessAction = "com.scriptactivity2.downloadtask.success";
	public static String downloadFailAction = "com.scriptactivity2.downloadtask.fail";

	/**
	 * Registered in onResume and unregistered in onDestroy.
	 */
	private ScriptReceiver receiver = new ScriptReceiver();
	
	private HorizontalListView scriptList;

	private android.widget.LinearLayout choicenessLayout;

	private android.widget.LinearLayout downedLayout;

	private android.widget.LinearLayout moreLayout;

	private android.widget.LinearLayout backLayout;

	private android.widget.Button replaceButton;
	private android.widget.LinearLayout nextLayout;

	/**
	 * The script passed in through the intent, if any. ScriptsLoadTask puts it first and skips
	 * server rows with the same id, so it appears once.
	 */
	ScriptInfo currentScript;

	/**
	 * Views are found and sized first, then the scene strip is laid out, the database is prepared,
	 * the intent is read, placeholders are shown, the first load starts and the download service
	 * is bound.
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script2);
		setImmerseLayout(findViewById(R.id.script2_activity));
		// initViews must run before setVideoSize, which sets layout params on showContainer,
		// scriptImage and videoView found there.
		initViews();
		setVideoSize();
		context = ScriptActivity2.this;

		final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// The scene strip takes 70% of the screen width; on a 1080 px wide screen that is
		// (int)(756.0) = 756 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.7),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 1 is the value of Gravity.CENTER_HORIZONTAL, so the strip is centred horizontally.
		params.gravity = 1;
		sceneList.setLayoutParams(params);
		// The guide image shows only while SCRIPT_FIRST is unset. The flag is written false at
		// once, so later opens skip the guide even if it was never tapped.
		SharedPreferences shared = getSharedPreferences("kpie", Context.MODE_PRIVATE);
		Boolean first = shared.getBoolean("SCRIPT_FIRST", true);
		if (first) {
			guideImage.setImageResource(R.drawable.script_guide);
			guideImage.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = shared.edit();
			editor.putBoolean("SCRIPT_FIRST", false).commit();
		}

		dbHelper = new ScriptDao(context);
		// Only the script table is checked; the script and scene tables are created together.
		if (!dbHelper.tableExists("kp_video_script")) {
			dbHelper.createScriptTable();
			dbHelper.createSceneTable();
		}

		// Runs once per process, as tracked by KPieApp's first-launch flag, and calls
		// deleteByStatus with "2", the downloading status.
		if (KPieApp.isFirstLaunch()) {
			Log.i("第一次打开应用", "执行了这里");
			dbHelper.deleteByStatus("2");
			KPieApp.setFirstLaunch(false);
		}

		// Extras arrive in two shapes. "wolaipai" carries server JSON in "scriptString", and
		// "scriptlibadpater" carries an id already stored in the database.
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			if (intent.getExtras().getString("flag").equals("wolaipai")) {
				String scriptStr = intent.getExtras().getString("scriptString");

				if (scriptStr != null) {
					currentScript = new ScriptInfo();
					try {
						JSONObject jsonObjectTemp = new JSONObject(scriptStr);
						JSONArray jsonArrayScripts = jsonObjectTemp.optJSONArray("rows");

						JSONObject jsonObject;

						// Only the first element of "rows" becomes currentScript.
						jsonObject = jsonArrayScripts.getJSONObject(0);

						String scriptId = jsonObject.getString("id");

						// A downloaded script takes its fields from the database so its stored
						// status is kept. videoLen still comes from the JSON, because parseScenes
						// reads the scene list from it.
						if (dbHelper.isScriptDownloaded(scriptId)) {

							ScriptInfo tmp = dbHelper.getScript(scriptId);
							currentScript.setCreateDate(tmp.getCreateDate());
							currentScript.setEndDate(tmp.getEndDate());
							currentScript.setId(scriptId);
							currentScript.setIsOne(tmp.getIsOne());
							currentScript.setJpgUrl(tmp.getJpgUrl());
							currentScript.setOnOffTime(tmp.getOnOffTime());
							currentScript.setScriptContent(tmp.getScriptContent());
							currentScript.setScriptName(tmp.getScriptName());
							currentScript.setScriptType(tmp.getScriptType());
							currentScript.setState(tmp.getState());
							currentScript.setUInfo(tmp.getUInfo());
							currentScript.setUserId(tmp.getUserId());
							currentScript.setStatus(tmp.getStatus());
							currentScript.setVideoLen(jsonObject.getString("videoLen"));
						} else {
							currentScript.setCreateDate(jsonObject.getString("createdate"));
							currentScript.setEndDate(jsonObject.getString("enddate"));
							currentScript.setId(scriptId);
							currentScript.setIsOne(jsonObject.getString("isone"));
							currentScript.setJpgUrl(jsonObject.getString("jpgurl"));
							currentScript.setOnOffTime(jsonObject.getString("onofftime"));
							currentScript.setScriptContent(jsonObject.getString("scriptcontent"));
							currentScript.setScriptName(jsonObject.getString("scriptname"));
							currentScript.setScriptType(jsonObject.getString("scripttype"));
							currentScript.setState(jsonObject.getString("state"));
							currentScript.setUInfo(jsonObject.getString("uInfo"));
							currentScript.setUserId(jsonObject.getString("userid"));
							// Status "0" means not downloaded, so a tap on this script starts a
							// download.
							currentScript.setStatus("0");
							currentScript.setVideoLen(jsonObject.getString("videoLen"));

							// A row is inserted only when the id is new, so an existing row and
							// its status are not overwritten.
							if (!dbHelper.hasScript(scriptId)) {
								ArrayList<ScriptInfo> _scriptList = new ArrayList<ScriptInfo>();
								_scriptList.add(currentScript);
								dbHelper.insertScripts(_scriptList);
							}
						}

						// This seeding is temporary. Handler message 0 replaces remoteScripts with
						// the task result, which already starts with currentScript.
						remoteScripts.add(currentScript);

					} catch (JSONException e) {
						Log.e("ScriptActivity2", "VideoPlayActivity 传过来的数据解析出错了_(:зゝ∠)_");
						e.printStackTrace();
					}

				}

			} else if (intent.getExtras().getString("flag").equals("scriptlibadpater")) {
				// The script comes straight from the database and is marked selected. Its scenes
				// load right away, so the strip shows them before the server list arrives.
				currentScript = new ScriptInfo();
				String scriptId = intent.getExtras().getString("scriptId");
				ScriptInfo tmp = dbHelper.getScript(scriptId);
				currentScript.setEndDate(tmp.getEndDate());
				currentScript.setId(scriptId);
				currentScript.setIsOne(tmp.getIsOne());
				currentScript.setJpgUrl(tmp.getJpgUrl());
				currentScript.setOnOffTime(tmp.getOnOffTime());
				currentScript.setScriptContent(tmp.getScriptContent());
				currentScript.setScriptName(tmp.getScriptName());
				currentScript.setScriptType(tmp.getScriptType());
				currentScript.setState(tmp.getState());
				currentScript.setUInfo(tmp.getUInfo());
				currentScript.setUserId(tmp.getUserId());
				currentScript.setStatus(tmp.getStatus());
				currentScript.setSelected(true);
				remoteScripts.add(currentScript);

				scenes = dbHelper.getScenes(scriptId);

			}
		}

		// 加载中的占位剧本
		ScriptInfo script = new ScriptInfo();
		// The same object is added five times, so all placeholders share one status "3" entry with
		// no image.
		script.setStatus("3");
		script.setJpgUrl(null);
		for (int i = 0; i < 5; i++) {
			loadingScripts.add(script);
		}

		// A blank scene whose script id is the empty string. onItemClick treats that as "no script
		// chosen yet".
		SceneInfo scene = new SceneInfo();
		scene.setScriptId("");
		scene.setLensId("");
		// The placeholder pair is added only when the scriptlibadpater branch did not already load
		// real scenes.
		if (scenes.isEmpty()) {
			scenes.add(scene);
			scenes.add(scene);
		}
		// The adapter first shows the loading placeholders; handler message 0 later swaps in the
		// real list through updateData.
		scriptAdapter = new ScriptListAdapter2(context, loadingScripts);
		scriptList.setAdapter(scriptAdapter);
		scriptList.setOnItemClickListener(this);

		sceneAdapter = new SceneListAdapter(context, scenes);
		sceneList.setAdapter(sceneAdapter);
		sceneList.setOnItemClickListener(this);
		sceneList.setOnItemLongClickListener(this);

		nextLayout.setOnClickListener(this);

		// With no network, nothing loads here and the loading placeholders stay, so script taps
		// remain blocked until a later load succeeds from onResume or the choiceness tab.
		networkChecker = new NetworkChecker(ScriptActivity2.this);
		if (networkChecker.isNetworkAvailable()) {
			loadChoicenessScripts();
			Log.i("scriptactivity2--oncreate方法", "开始请求数据中...");
		} else {
			showToast("网络连接异常,请检查网络状态!");
		}
		// Binding is asynchronous: downloadService is set only once onServiceConnected runs, and
		// BIND_AUTO_CREATE starts the service if needed.
		Intent intentService = new Intent(this, DownLoadLenService.class);
		bindService(intentService, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Copies the recorded clip's video path, image path and duration into the scene at
	 * selectedSceneIndex. It then refreshes the strip and shows the shot's image as a local file
	 * URI in place of the video.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SHOOT && resultCode == RESULT_OK) {
			final VideoInfo selectedScene = data.getExtras().getParcelable("shootVideo");
			scenes.get(selectedSceneIndex).setShotVideoPath(selectedScene.getVideoPath());
			scenes.get(selectedSceneIndex).setShotImagePath(selectedScene.getImagePath());
			scenes.get(selectedSceneIndex).setShotDuration(selectedScene.getDuration());
			sceneAdapter.updateData(scenes);
			scriptImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://" + selectedScene.getImagePath(), scriptImage);
		}

	}

	/**
	 * Makes the preview area 4:3 at full width; for a 1080 px screen this is 1080 × 1080*3/4 = 810
	 * px. The image and video views share one RelativeLayout params object.
	 */
	private void setVideoSize() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * 3 / 4);
		RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 3 / 4);
		showContainer.setLayoutParams(layoutParams);
		scriptImage.setLayoutParams(rLayoutParams);
		videoView.setLayoutParams(rLayoutParams);
	}

	/**
	 * Finds every view and routes all of their clicks to onClick. The popup buttons are wired
	 * separately in showDeletePopup.
	 */
	private void initViews() {
		guideImage = (ImageView) findViewById(R.id.iv_guide);
		sceneTextContent = (TextView) findViewById(R.id.tv_scene_text_content);
		sceneTextLayout = (LinearLayout) findViewById(R.id.ll_scene_text_content);
		videoView = (VideoView) findViewById(R.id.videoview_script);
		backLayout = (LinearLayout) findViewById(R.id.ll_script_back);
		sceneList = (HorizontalListView) findViewById(R.id.script_scene_list);
		scriptList = (HorizontalListView) findViewById(R.id.script_list);
		choicenessLayout = (LinearLayout) findViewById(R.id.btn_ll_choiceness);
		downedLayout = (LinearLayout) findViewById(R.id.btn_ll_downed);
		moreLayout = (LinearLayout) findViewById(R.id.btn_ll_more);
		replaceButton = (Button) findViewById(R.id.btn_replace);
		sceneTextButton = (Button) findViewById(R.id.btn_scene_text);
		scriptImage = (ImageView) findViewById(R.id.script_img);
		nextLayout = (LinearLayout) findViewById(R.id.btn_next);
		choicenessTab = (TextView) findViewById(R.id.tv_choiceness);
		downedTab = (TextView) findViewById(R.id.tv_downed);
		backLayout.setOnClickListener(this);
		choicenessLayout.setOnClickListener(this);
		downedLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		replaceButton.setOnClickListener(this);
		sceneTextButton.setOnClickListener(this);
		sceneTextLayout.setOnClickListener(this);
		guideImage.setOnClickListener(this);

		controlBar = (android.widget.RelativeLayout) findViewById(R.id.vv_Rl_controlbar_script);
		startTimeText = (TextView) findViewById(R.id.tv_vv_starttime_script);
		totalTimeText = (TextView) findViewById(R.id.tv_vv_totaltime_script);
		progressBar = (SeekBar) findViewById(R.id.vv_prbar_script);
		// Minutes and seconds pattern for playback times in the default locale.
		timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
		showContainer = (RelativeLayout) findViewById(R.id.script_show_con);
		showContainer.setOnClickListener(this);
	}

	/**
	 * The URL comes from a string resource passed through StringUtils.format. A call made while a
	 * load is in flight does nothing and queues nothing.
	 */
	final void loadChoicenessScripts() {
		String url = StringUtils.format(getResources().getString(R.string.getChoicenessScript));
		if (loadAllowed) {
			loadAllowed = false;
			new ScriptsLoadTask(url).execute();
		}
	}

	/**
	 * Fetches the server script list off the UI thread and merges each row with its database
	 * state. It returns the merged list, with currentScript first when one was passed in.
	 */
	private class ScriptsLoadTask extends AsyncTask<Void, Void, ArrayList<ScriptInfo>> {
		String requestUrl;
		ArrayList<ScriptInfo> loadedScripts;

		public ScriptsLoadTask(String url) {
			requestUrl = url;
		}

		/**
		 * Runs on the UI thread before the background work, so currentScript is read there and
		 * placed at index 0.
		 */
		@Override
		protected void onPreExecute() {
			Log.i("scriptactivity2", "执行了这里!");
			loadedScripts = new ArrayList<ScriptInfo>();
			if (currentScript != null) {
				loadedScripts.add(currentScript);
			}
			super.onPreExecute();
		}

		/**
		 * Network availability is checked again on the worker thread. An empty or missing response
		 * returns only what onPreExecute added, and any exception stops the loop and returns the
		 * rows merged so far.
		 */
		@Override
		protected ArrayList<ScriptInfo> doInBackground(Void... params) {
			String json = null;
			try {
				NetworkChecker networkChecker = new NetworkChecker(ScriptActivity2.this);
				if (networkChecker.isNetworkAvailable()) {
					json = ActivityHelper.httpGet(requestUrl);
				}
				System.out.println("script : " + json);
				if (StringUtils.isEmpty(json)) {
					return loadedScripts;
				}

				JSONObject jsonObjectTemp = new JSONObject(json);
				JSONArray jsonArrayScripts = jsonObjectTemp.optJSONArray("rows");
				if (jsonArrayScripts != null) {
					JSONObject jsonObject;

					for (int i = 0; i < jsonArrayScripts.length(); i++) {
						jsonObject = jsonArrayScripts.getJSONObject(i);
						ScriptInfo _script = new ScriptInfo();
						String scriptId = jsonObject.getString("id");
						ArrayList<ScriptInfo> _scriptList = new ArrayList<ScriptInfo>();

						// Same merge rule as in onCreate: downloaded scripts keep their database
						// fields and status, and others are built from the JSON with status "0".
						if (dbHelper.isScriptDownloaded(scriptId)) {

							ScriptInfo tmp = dbHelper.getScript(scriptId);
							Log.i("这是数据库取出来的数据", tmp.toString());
							_script.setCreateDate(tmp.getCreateDate());
							_script.setEndDate(tmp.getEndDate());
							_script.setId(scriptId);
							_script.setIsOne(tmp.getIsOne());
							_script.setJpgUrl(tmp.getJpgUrl());
							_script.setOnOffTime(tmp.getOnOffTime());
							_script.setScriptContent(tmp.getScriptContent());
							_script.setScriptName(tmp.getScriptName());
							_script.setScriptType(tmp.getScriptType());
							_script.setState(tmp.getState());
							_script.setUInfo(tmp.getUInfo());
							_script.setUserId(tmp.getUserId());
							_script.setStatus(tmp.getStatus());
							_script.setVideoLen(jsonObject.getString("videoLen"));

						} else {
							// 更新ScriptInfo
							_script.setCreateDate(jsonObject.getString("createdate"));
							_script.setEndDate(jsonObject.getString("enddate"));
							_script.setId(scriptId);
							_script.setIsOne(jsonObject.getString("isone"));
							_script.setJpgUrl(jsonObject.getString("jpgurl"));
							_script.setOnOffTime(jsonObject.getString("onofftime"));
							_script.setScriptContent(jsonObject.getString("scriptcontent"));
							_script.setScriptName(jsonObject.getString("scriptname"));
							_script.setScriptType(jsonObject.getString("scripttype"));
							_script.setState(jsonObject.getString("state"));
							_script.setUInfo(jsonObject.getString("uInfo"));
							_script.setUserId(jsonObject.getString("userid"));
							_script.setStatus("0");
							_script.setVideoLen(jsonObject.getString("videoLen"));

							if (!dbHelper.hasScript(scriptId)) {// 如果数据库里面不存在这个id
								_scriptList.add(_script);
								Log.i("这是要存入的数据", "但id是不存在的，表示第一次存入");
							}
							// Called with an empty list when the id already exists, so only new
							// ids are inserted.
							dbHelper.insertScripts(_scriptList);
						}
						// When the activity was opened with a flag, rows with currentScript's id
						// are skipped because it is already at index 0. Without extras, every row
						// is added.
						Intent intent = ScriptActivity2.this.getIntent();
						if (intent.getExtras() != null) {
							if (intent.getExtras().getString("flag").equals("wolaipai")) {// 当从我来派转过来的时候
								if (!_script.getId().equals(currentScript.getId())) { // 如果srciptId不相等，才添加
									loadedScripts.add(_script);
								}
							} else if (intent.getExtras().getString("flag").equals("scriptlibadpater")) {
								if (!_script.getId().equals(currentScript.getId())) {
									loadedScripts.add(_script);
								}
							}
						} else { // 没有传入参数时
							loadedScripts.add(_script);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return loadedScripts;
		}

		/**
		 * Runs on the UI thread with the merged list.
		 */
		@Override
		protected void onPostExecute(ArrayList<ScriptInfo> result) {
			onScriptsLoaded(result);
		}

		/**
		 * Forwards the list to the handler as message 0 and re-enables loading, so
		 * loadChoicenessScripts can start a new task.
		 */
		protected void onScriptsLoaded(ArrayList<ScriptInfo> obj) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = obj;
			handler.sendMessage(msg);
			loadAllowed = true;
			super.onPostExecute(obj);
		}
	}

	/**
	 * Undoes the registration from onResume and the bind from onCreate, then empties the lists.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		unbindService(serviceConnection);
		loadingScripts.clear();
		remoteScripts.clear();
		downloadedScripts.clear();
		scenes.clear();
		selectedVideos.clear();
		refreshRunnable = null;

		Log.i("onDestroy", "scriptactivity2  onDestroy");
	}

	/**
	 * The receiver is registered on every resume. The server list is reloaded only on the
	 * choiceness tab, with network available and no load already running. After onCreate the first
	 * resume skips the reload because that task is still in flight.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// From API 33 the receiver is not exported, so only broadcasts from inside the app reach
		// it. Older APIs have no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, createReceiverFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, createReceiverFilter());
		}
		Log.i("onResume", "scriptactivity2   onResume");
		if (loadAllowed) {
			if (tabMode == choicenessMode && networkChecker.isNetworkAvailable()) {
				loadChoicenessScripts();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("onPause", "scriptactivity2   onPause");
	}

	/**
	 * Routes taps by view id, including the confirm and cancel buttons of the delete popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_script_back:
			finish();
			overridePendingTransition(R.anim.in, R.anim.out);
			break;

		// At least one scene must carry a shot. Every scene, replaced or not, then goes into
		// selectedVideos in strip order.
		case R.id.btn_next:
			boolean hasReplacedScene = false;
			for (SceneInfo s : scenes) {
				if (s.getShotVideoPath() != null) {
					hasReplacedScene = true;
				}
			}
			if (hasReplacedScene) {
				buildSelectedVideos();
				Intent intent = new Intent(this, CreationActivity.class);

				intent.putExtra("selectedVideoList", selectedVideos);
				startActivity(intent);
			} else {
				showToast("请至少替换一个镜头");
			}

			break;
		// Taps only act while the video is playing. A tap shows the bar and arms a 3000 ms timer.
		// The timer toggles visibility, so since the bar is visible when it fires it hides the bar
		// and sets controlBarHidden to true.
		case R.id.script_show_con:
			if (videoView.isPlaying()) {
				if (controlBarHidden && videoView != null) {
					controlBar.setVisibility(View.VISIBLE);
					controlBarHidden = false;
					// 创建一个runnable，让控制条在指定时间后自动隐藏
					if (handler == null) {
						handler = new Handler();
					}
					// Drops the earlier pending hide, so an old timer cannot toggle a bar that was
					// just shown again.
					handler.removeCallbacks(hideBarRunnable);
					hideBarRunnable = new Runnable() {
						@Override
						public void run() {
							// 隐藏/显示控制条
							boolean show = controlBar.getVisibility() == View.VISIBLE;
							controlBar.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
							controlBarHidden = show;
						}
					};

					// 经过一段时间控制条便自动“消失”
					handler.postDelayed(hideBarRunnable, 3000);
				} else {
					controlBar.setVisibility(View.INVISIBLE);
					controlBarHidden = true;
				}
			}
			break;
		// Shooting needs a scene chosen by playScene. The result comes back through
		// onActivityResult with REQUEST_CODE_SHOOT.
		case R.id.btn_replace:
			if (selectedSceneIndex != -1) {
				Intent shootIntent = new Intent(this, TranscribeActivity640.class);
				startActivityForResult(shootIntent, REQUEST_CODE_SHOOT);
			} else {
				showToast("请选择一个镜头进行替换");
			}
			break;
		// Tapping the shown text panel hides it with the out animation.
		case R.id.ll_scene_text_content:
			if (sceneTextLayout.getVisibility() == View.VISIBLE) {
				sceneTextLayout.setVisibility(View.GONE);
				sceneTextLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.out));
			}

			break;
		// Toggles the scene's action text panel, with a separate animation for the text when it
		// opens.
		case R.id.btn_scene_text:
			if (sceneTextLayout.getVisibility() == View.GONE) {
				sceneTextLayout.setVisibility(View.VISIBLE);
				sceneTextLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in));
				sceneTextContent.setAnimation(AnimationUtils.loadAnimation(context, R.anim.jvji_anim));
			} else {
				sceneTextLayout.setVisibility(View.GONE);
				sceneTextLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.out));
			}
			break;
		// Reloads only when no server scripts are held; otherwise the tab just switches back to
		// the list already in memory. The colours highlight the choiceness tab and dim the other.
		case R.id.btn_ll_choiceness:
			if (remoteScripts.size() == 0 && networkChecker.isNetworkAvailable()) {
				loadChoicenessScripts();
			}
			if (tabMode != choicenessMode) {
				if (scriptAdapter != null) {
					scriptList.setAdapter(scriptAdapter);
					scriptAdapter.updateData(remoteScripts);
				}
				tabMode = choicenessMode;
				choicenessLayout.setBackgroundColor(Color.parseColor("#30FFFFFF"));
				choicenessTab.setTextColor(Color.parseColor("#62ceaa"));
				downedTab.setTextColor(Color.parseColor("#FFFFFF"));
				downedLayout.setBackgroundColor(Color.parseColor("#30cccccc"));
			}
			break;

		// Each entry into the tab re-reads status "1" rows, so downloads finished meanwhile
		// appear. tabMode changes even when the list is empty.
		case R.id.btn_ll_downed:
			if (tabMode != downedMode) {
				downloadedScripts = dbHelper.getScriptsByStatus("1");
				if (downloadedScripts.size() == 0) {
					showToast("没有已下载的剧本！");
				}
				if (scriptAdapter != null) {
					scriptList.setAdapter(scriptAdapter);
					scriptAdapter.updateData(downloadedScripts);
					choicenessLayout.setBackgroundColor(Color.parseColor("#30cccccc"));
					choicenessTab.setTextColor(Color.parseColor("#FFFFFF"));
					downedTab.setTextColor(Color.parseColor("#62ceaa"));
					downedLayout.setBackgroundColor(Color.parseColor("#30FFFFFF"));
				}
				tabMode = downedMode;
			}
			break;
		// Opens ScriptLibActivity with "from" set, and finishes this activity so it does not stay
		// in the back stack.
		case R.id.btn_ll_more:
			Intent intent = new Intent(this, ScriptLibActivity.class);
			intent.putExtra("from", "scriptactivity2");
			startActivity(intent);
			finish();
			break;
		case R.id.iv_guide:
			guideImage.setVisibility(View.GONE);
			break;
		// Clears the replacement at deleteIndex, so playScene and buildSelectedVideos fall back to
		// the scene's own lens URL and image.
		case R.id.confirm:
			scenes.get(deleteIndex).setShotVideoPath(null);
			scenes.get(deleteIndex).setShotImagePath(null);
			scenes.get(deleteIndex).setShotDuration(0L);
			sceneAdapter.updateData(scenes);
			deletePopup.dismiss();
			break;
		case R.id.cancel:
			deletePopup.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one VideoInfo per scene, clipping from 0 to the full length. A replaced scene uses
	 * its shot path and stored duration. Otherwise the lens URL is used, and timeLength is read as
	 * seconds: "5" gives 5000 ms for both duration and clipEnd. The script name is looked up in
	 * the database once per scene.
	 */
	private void buildSelectedVideos() {
		selectedVideos.clear();
		for (SceneInfo s : scenes) {
			VideoInfo v = new VideoInfo();

			v.setScriptId(s.getScriptId());// 设置ScriptId
			v.setClipStart(0L);
			// 根据ScriptID获取ScriptTitle
			ScriptInfo script = dbHelper.getScript(s.getScriptId());
			v.setScriptName(script.getScriptName());
			if (s.getShotVideoPath() != null) {
				String _videoPath = s.getShotVideoPath();
				String _SceneData = s.getShotImagePath();
				v.setVideoPath(_videoPath);
				v.setImagePath(_SceneData);
				v.setClipEnd(s.getShotDuration());
				v.setDuration(s.getShotDuration());
			} else {
				String _videoPath = s.getLensUrl();
				String _SceneData = s.getLensJpgUrl();
				v.setVideoPath(_videoPath);
				v.setImagePath(_SceneData);
				v.setDuration(Long.parseLong(s.getTimeLength()) * 1000);
				v.setClipEnd(Long.parseLong(s.getTimeLength()) * 1000);// 默认剪辑整个视频的内容
			}
			selectedVideos.add(v);
		}
	}

	/**
	 * Scene taps play that scene. Script taps depend on tabMode and the script's status.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.script_scene_list:
			// An empty script id marks a placeholder scene, so nothing can play until a script is
			// chosen.
			if ("".equals(scenes.get(position).getScriptId())) {
				showToast("请先选择剧本");
			} else {
				playScene(position);
			}
			break;
		case R.id.script_list:
			// Choosing a downloaded script resets the scene selection and loads its scenes from
			// the database. Message 1 then refreshes the strip and plays scene 0.
			if (tabMode == downedMode) {
				selectedVideos.clear();
				selectedSceneIndex = -1;
				selectedSceneId = "-1";
				downloadedScripts.get(position).setSelected(true);
				scriptAdapter.updateData(downloadedScripts);
				scenes = dbHelper.getScenes(downloadedScripts.get(position).getId());
				Log.i("这是剧本中的镜头，数据库取出来的", scenes.toString());

				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else if (tabMode == choicenessMode) {
				// Placeholders still shown means the server list has not arrived, and positions
				// would not match remoteScripts.
				if (loadingScripts.size() != 0) {
					showToast("加载中,请稍后:D");
				} else {
					// 状态："0"未下载，"1"已下载，"2"下载中
					if ("2".equals(remoteScripts.get(position).getStatus())) {
						remoteScripts.get(position).setSelected(true);
						scriptAdapter.updateData(remoteScripts);
					} else {
						String currentScriptStatus = remoteScripts.get(position).getStatus();
						String currentScriptId = remoteScripts.get(position).getId();
						// Status "1": scenes come from the database and message 1 plays the first
						// one. The log call reads index 0, so a downloaded script is expected to
						// have at least one scene.
						if (currentScriptStatus.equals("1")) {
							scenes = dbHelper.getScenes(currentScriptId);
							Log.i("这是剧本中的镜头，数据库取出来的", scenes.get(0).getLensJpgUrl().toString());
							System.out.println("镜头数量的长度:" + scenes.size());
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							remoteScripts.get(position).setSelected(true);
							scriptAdapter.updateData(remoteScripts);

						} else if (currentScriptStatus.equals("0")) {
							remoteScripts.get(position).setSelected(true);
							scriptAdapter.updateData(remoteScripts);
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								// 先更新UI，在加入下载队列
								remoteScripts.get(position).setStatus("2");
								dbHelper.updateStatus("2", currentScriptId);
								scriptAdapter.updateData(remoteScripts);

								ArrayList<SceneInfo> _SceneInfo = parseScenes(position);
								for (int i = 0; i < _SceneInfo.size(); i++) {
									String lensURL = _SceneInfo.get(i).getLensUrl();
									String lensId = _SceneInfo.get(i).getLensId();
									String sceneId = _SceneInfo.get(i).getId();
									System.out.println(lensURL);
									// One download per scene of parseScenes. The third argument is
									// (currentTimeMillis + i) as text, a numeric sum, so millis
									// 1000 and i 2 give "1002".
									downloadService.startDownload(lensId, AppConfig.DOWNLOAD_DIR, System.currentTimeMillis()
											+ i + "", currentScriptId, _SceneInfo, lensURL, sceneId, "scriptactivity2");
								}
							} else {
								showToast("请检查sdcard是否可用!");
							}
						}
					}
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Records the tapped scene, shows its action text and marks it selected. It plays the user's
	 * shot if the scene was replaced, otherwise the lens URL. A null path only shows a toast.
	 */
	private void playScene(int position) {
		selectedSceneIndex = position;

		// 选定的场景ID为该场景ID
		selectedSceneId = scenes.get(position).getScriptId();
		sceneText = scenes.get(position).getActionInfo();
		sceneTextContent.setText(sceneText);

		videoPath = "";
		currentSceneData = "";

		scenes.get(position).setSelected(true);

		sceneAdapter.updateData(scenes);

		if (null != scenes.get(position).getShotVideoPath()) { // 已替换的镜头
			videoPath = scenes.get(position).getShotVideoPath();
			currentSceneData = scenes.get(position).getShotImagePath();
		} else {
			videoPath = scenes.get(position).getLensUrl();
			currentSceneData = scenes.get(position).getLensJpgUrl();

		}
		Log.i("播放的镜头的数据的视频地址", videoPath);
		if (videoPath == null) {
			showToast("视频路径怎么会是空的呢!!奇怪咧!");
		} else {
			scriptImage.setVisibility(View.INVISIBLE);
			// The control bar appears with seeking disabled and is hidden after 3000 ms.
			controlBar.setVisibility(View.VISIBLE);
			progressBar.setEnabled(false);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					controlBar.setVisibility(View.GONE);
				}
			}, 3000);
			new Thread(new Runnable() {

				@Override
				public void run() {
					handler.post(new Runnable() {

						@Override
						public void run() {
						}
					});
				}
			}).start();

			// Playback is started both here and again in onPrepared, which also turns on looping
			// so the scene repeats.
			videoView.setVideoPath(videoPath);
			videoView.start();
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					mp.setLooping(true);// 循环
					Log.i(LOG_TAG, "开始播放");

					handler.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}

			});
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.setLooping(true);
				}
			});

			// Returning false leaves the error to VideoView's default handling.
			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return false;
				}
			});
		}
	}

	/**
	 * Deletes the file if it exists. The result of delete is not checked, so the success log also
	 * prints when deletion fails.
	 */
	public void deleteLensFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
			Log.i("删除镜头成功", path);
		} else {
			Log.i("删除镜头失败", "该镜头可能从文件夹删除");
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved first. The trailing
	 * separator keeps a sibling folder from matching: with base /d/dl, target /d/dl2/x does not
	 * start with "/d/dl/". The base folder itself also gives false, and so does an IOException.
	 */
	private static boolean isInDownloadDir(String path) {
		try {
			String base = new File(String.valueOf(AppConfig.DOWNLOAD_DIR)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Parses the script's videoLen JSON array into scenes and sorts them by sceneInfo as strings,
	 * so "10" sorts before "2". An exception returns the scenes parsed so far, unsorted.
	 */
	private ArrayList<SceneInfo> parseScenes(int position) {
		ArrayList<SceneInfo> array = new ArrayList<SceneInfo>();
		String sceneJson = remoteScripts.get(position).getVideoLen();
		try {
			JSONArray jsonArr = new JSONArray(sceneJson);
			for (int i = 0; i < jsonArr.length(); i++) {
				SceneInfo scene = new SceneInfo();
				JSONObject scenejson = jsonArr.getJSONObject(i);
				scene.setActionInfo(scenejson.getString("actioninfo"));
				scene.setCreateDate(scenejson.getString("createdate"));
				scene.setHasNum(scenejson.getString("hasnum"));
				scene.setId(scenejson.getString("id"));
				scene.setLensJpgUrl(scenejson.getString("lensjpgurl"));
				scene.setLensId(scenejson.getString("lensid"));
				scene.setLensUrl(scenejson.getString("lensurl"));
				scene.setSceneInfo(scenejson.getString("sceneinfo"));
				scene.setScriptId(scenejson.getString("scriptid"));
				scene.setShoots(scenejson.getString("shoots"));
				scene.setTalkInfo(scenejson.getString("talkinfo"));
				scene.setTimeLength(scenejson.getString("timelength"));
				array.add(scene);
			}
			Collections.sort(array, new Comparator<SceneInfo>() {

				@Override
				public int compare(SceneInfo lhs, SceneInfo rhs) {
					return lhs.getSceneInfo().compareTo(rhs.getSceneInfo());
				}

			});
			return array;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;

	}

	/**
	 * Stores the service instance once the bind completes; a disconnect leaves the old reference
	 * in place.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DownLoadLenService.VideoServiceBinder binder = (DownLoadLenService.VideoServiceBinder) service;
			downloadService = binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	/**
	 * Created during field setup on the UI thread, so messages and posted runnables run there.
	 * Message 0 installs the loaded list, clears the placeholders and forces the choiceness tab.
	 * Message 1 refreshes the strip from scenes and plays scene 0, then falls through to the empty
	 * default.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 加载可选剧本列表
				tabMode = choicenessMode;
				loadingScripts.clear();
				remoteScripts = (ArrayList<ScriptInfo>) msg.obj;
				Log.i("scriptGetActivity2", remoteScripts.toString());
				scriptAdapter.updateData(remoteScripts);
				break;
			case 1: // 剧本列表更新、目前场景
				sceneAdapter.updateData(scenes);
				sceneAdapter.notifyDataSetChanged();
				playScene(0);
			default:
				break;
			}
		}
	};

	/**
	 * Matches the two download actions this class defines.
	 */
	private IntentFilter createReceiverFilter() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(downloadSuccessAction);
		intentFilter.addAction(downloadFailAction);
		return intentFilter;
	}

	/**
	 * Reacts to the download service's results for a whole script; both branches touch the
	 * adapters, the database and scenes.
	 */
	class ScriptReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On success the finished script's scenes are loaded from the database and scene 0
			// plays. Every server script the database reports as downloaded moves to status "1",
			// and the finished script is marked selected.
			if (intent.getAction().equals(downloadSuccessAction)) {
				System.out.println("全部视频下载完成,准备更新adapter");
				String scriptId = intent.getStringExtra("scriptId");
				scenes = dbHelper.getScenes(scriptId);

				sceneAdapter.updateData(scenes);
				sceneAdapter.notifyDataSetChanged();

				playScene(0);

				for (ScriptInfo mScript : remoteScripts) {
					String _id = mScript.getId();
					if (dbHelper.isScriptDownloaded(_id)) {
						mScript.setStatus("1");
					}
				}

				for (ScriptInfo mScript : remoteScripts) {
					String _id = mScript.getId();
					if (_id.equals(scriptId)) {
						mScript.setSelected(true);
					}
				}

				scriptAdapter.updateData(remoteScripts);
				scriptAdapter.notifyDataSetChanged();
			}

			// On failure the reported file is removed only when it resolves inside the download
			// folder. Then every lens the database lists for the script is deleted from disk and
			// from the database, one by one.
			if (intent.getAction().equals(downloadFailAction)) {
				String lensPath = null;// Lens文件的物理存储地址
				System.out.println("我是下载失败的广播");
				lensPath = intent.getExtras().getString("path");
				final String scriptIdStr = intent.getExtras().getString("scriptIdStr");
				System.out.println("广播下载失败的path,scriptActivity2:" + lensPath);

				if (lensPath != null && isInDownloadDir(lensPath)) {
					File file = new File(lensPath);
					if (file.exists()) {
						file.delete(); // 如果该路径下存在Lens文件，则删除，并从数据库里面删除
						Log.i("下载失败的广播", "删除下载失败的文件");
					}

					List<Map<String, String>> deleteLens = dbHelper.getLenses(scriptIdStr);
					for (int i = 0; i < deleteLens.size(); i++) {
						Log.i("该剧本对应的所有的镜头的存储物理地址", deleteLens.get(i).get("lensURL"));
						deleteLensFile(deleteLens.get(i).get("lensURL"));
						Log.i("删除的剧本的镜头的编号", deleteLens.get(i).get("id"));
						dbHelper.deleteLens(scriptIdStr, deleteLens.get(i).get("id"));
						Log.i("删除的数据的数据库信息", scriptIdStr + "--  --" + deleteLens.get(i).get("id"));
					}
				} else {
					Log.i("下载失败的广播", "该视频还没有下载。");
				}
				// Only the newest failure's reset stays pending. If two scripts fail within 3 s,
				// only the later one returns to status "0".
				handler.removeCallbacks(refreshRunnable);
				refreshRunnable = new Runnable() {
					@Override
					public void run() {
						String _scriptId = scriptIdStr;
						ArrayList<ScriptInfo> allS_scripts = (ArrayList<ScriptInfo>) remoteScripts;
						for (ScriptInfo deleteStatus : allS_scripts) {
							String D_scriptId = deleteStatus.getId();
							if (_scriptId.equals(D_scriptId)) {
								deleteStatus.setStatus("0");
								scriptAdapter.updateData(allS_scripts);
							}
						}
					}
				};
				// 经过3秒后该剧本自动转变为可以下载状态
				handler.postDelayed(refreshRunnable, 3000);
			}
		}

	}

	/**
	 * Only scenes that already carry a shot offer the delete popup; deleteIndex records which one
	 * the confirm button clears.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.script_scene_list:
			if (scenes.get(position).getShotVideoPath() != null) {
				deletePopup = new PopupWindow(context);
				deleteIndex = position;
				showDeletePopup(position);
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Confirm and cancel are routed to onClick. The popup is focusable and touchable outside with
	 * a transparent background, so a tap outside dismisses it. It is centred over the window
	 * through sceneTextLayout.
	 */
	private void showDeletePopup(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.delete_scene_pop_window, null);
		Button confirm = (Button) popupView.findViewById(R.id.confirm);
		Button cancel = (Button) popupView.findViewById(R.id.cancel);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		deletePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		deletePopup.setBackgroundDrawable(dw);
		deletePopup.setTouchable(true);
		deletePopup.setOutsideTouchable(true);
		deletePopup.showAtLocation(sceneTextLayout, Gravity.CENTER, 0, 0);
	}

	/**
	 * Back with any replaced scene asks for confirmation instead of leaving; onConfirm then
	 * finishes. The dialog is sized to 70% of dialogWidth and 20% of dialogHeight. Without
	 * replaced scenes back just finishes, and the event counts as handled either way.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean hasReplacedScenes = false;
			if (scenes.size() != 0) {
				for (SceneInfo s : scenes) {
					if (s.getShotVideoPath() != null) {
						hasReplacedScenes = true;
					}
				}
			}
			if (hasReplacedScenes) {
				DialogHelper dialogHelper = new DialogHelper(this);
				dialogHelper.setCallback(this);
				Dialog dialog = dialogHelper.createDialog("确定放弃已拍摄完成的镜头吗？");
				dialog.setCancelable(false);
				dialog.show();
				dialog.getWindow().setLayout((int) (dialogHelper.dialogWidth * 0.7), (int) (dialogHelper.dialogHeight * 0.2));
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by DialogHelper when the user agrees to drop the recorded scenes.
	 */
	@Override
	public void onConfirm() {
		finish();
	}

}
