/*
 * Shows the script library: it posts a channel id to a server, turns the JSON reply into
 * ScriptInfo beans and lists at most 30 of them. onCreate starts ScriptFetchTask, whose background
 * step fills the shared scripts list through parseScripts; onPostExecute then either shows a
 * failure state or signals handler, which builds a ScriptAdapter with the bound
 * DownLoadLenService. The canLoad flag is cleared before a fetch and set again when it ends, and
 * both leaving for the group screen and download-success refreshes wait on it.
 * ScriptDownloadReceiver marks downloaded rows and pushes the same first 30 rows back to the
 * adapter.
 */
package com.wellabex.android.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.adapter.ScriptAdapter;
import com.wellabex.android.db.dao.ScriptDao;
import com.wellabex.android.domain.ScriptInfo;
import com.wellabex.android.service.DownLoadLenService;
import com.wellabex.android.util.NetworkChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 剧本库界面
 */
public class ScriptLibActivity extends BaseActivity implements View.OnClickListener {

	/**下载剧本成功的广播Action*/
	public static String downSuccessAction = "ScriptLibActivity.IS_DOWN_SUCCESS";
	/**下载剧本失败的广播Action*/
	public static String downFailAction = "ScriptLibActivity.IS_DOWN_FAIL";
	/**客户端连接超时时间10秒*/
	public static int timeout = 10 * 1000;
	/**头部 期数*/
	TextView numberView;
	/**头部 标题*/
	private TextView titleView;
	/**headView点击跳转到剧本库界面*/
	private RelativeLayout groupDataLayout;
	/**剧本内容列表*/
	ListView contentList;
	/**剧本数据操作实例*/
	ScriptDao scriptDao;
	/**剧本适配器*/
	ScriptAdapter adapter;
	/**
	 * Image options built in initViews and handed to each ScriptAdapter the handler creates.
	 */
	DisplayImageOptions displayOptions;
	/**频道id*/
	private String channelId;
	/**
	 * Channel title taken from the ScriptDesLibActivity intent and shown in titleView.
	 */
	private String name;
	private String number;
	/**返回键*/
	private LinearLayout backLayout;
	/**上传剧本键*/
	private TextView adminButton;
	/**
	 * Text of R.string.getmoreitemdata; ScriptFetchTask uses it as the URL it posts to.
	 */
	private String moreDataText;
	private ExecutorService executor;
	/**正在加载框图*/
	ImageView loadImage;
	/**正在加载文字*/
	TextView loadingText;
	/**下载器实例*/
	DownLoadLenService downloadService;
	/**保存服务器返回的剧本JavaBean集合*/
	ArrayList<ScriptInfo> scripts = new ArrayList<ScriptInfo>();
	/**异步加载服务器数据成功标志*/
	int messageWhat = 1;
	/**
	 * Registered in onResume and unregistered in onDestroy.
	 */
	private ScriptDownloadReceiver receiver = new ScriptDownloadReceiver();
	/**判断是否在加载数据,防止过当点击加载数据*/
	private boolean canLoad = true;
	/**
	 * Stores the DownLoadLenService once binding completes; until then downloadService is null,
	 * and each adapter gets whatever value it holds when the handler runs.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
		}
		public void onServiceConnected(ComponentName name, IBinder service) {
			DownLoadLenService.LenBinder binder = (DownLoadLenService.LenBinder) service;
			downloadService = binder.getService();
		}
	};
	
	/***异步加载完服务器数据执行该方法,更新界面**/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Case 1 matches messageWhat, the only value onPostExecute sends, and only after a
			// fetch that did not fail.
			switch (msg.what) {
			case 1:
				loadingText.setText("加载成功");
				//加载完成后截取前30条剧本显示到界面
				ArrayList<ScriptInfo> scriptsAdapter = new ArrayList<ScriptInfo>();
				// Worked example: 45 parsed scripts give subList(0, 30), rows 0 to 29; 12 scripts
				// are all copied. The new list keeps the adapter's rows apart from scripts, which
				// the next fetch clears.
				if (scripts.size() <= 30) {
					scriptsAdapter.addAll(scripts);
				} else {
					scriptsAdapter.addAll(scripts.subList(0, 30));
				}
				// A new adapter is built on each successful fetch rather than refreshing the old
				// one.
				adapter = new ScriptAdapter(ScriptLibActivity.this, scriptsAdapter, displayOptions, downloadService, R.layout.item_script_view);
				contentList.setAdapter(adapter);
				// Hides the loading views whose animation initViews started.
				loadImage.setVisibility(View.GONE);
				loadingText.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script_newdata);
		setImmerseLayout(findViewById(R.id.rlStatusbar));
		scriptDao = new ScriptDao(this);
		executor = Executors.newSingleThreadExecutor();
		NetworkChecker checker = new NetworkChecker(this);
		initViews();
		moreDataText = getResources().getString(R.string.getmoreitemdata);
		// The caller's "from" extra picks the channel: from scriptactivity2 or scriptadminactivity
		// the channel is empty, from ScriptDesLibActivity it comes from the chanlId extra and the
		// name extra becomes the title. Any other value starts no fetch.
		String from = this.getIntent().getStringExtra("from");
		if (from.equals("scriptactivity2") || from.equals("scriptadminactivity")) {
			channelId = "";
			if (checker.isConnected()) {
				if (canLoad) {
					// Cleared before the task runs so header taps and download refreshes wait
					// until onPostExecute sets it back.
					canLoad = false;
					new ScriptFetchTask(channelId).execute(moreDataText);
				}
			} else {
				showToast("请检查你的网络状态！");
			}
		}else if (from.equals("ScriptDesLibActivity")) {
			channelId = getIntent().getStringExtra("chanlId");
			name = getIntent().getStringExtra("name");
			number = this.getIntent().getStringExtra("number");
			titleView.setText(name);
			if (checker.isConnected()) {
				if (canLoad) {
					canLoad = false;
					new ScriptFetchTask(channelId).execute(moreDataText);
				}
			} else {
				showToast("请检查你的网络状态！");
			}
		}
		// Bound whichever branch ran; unbound in onDestroy.
		bindService(new Intent(this, DownLoadLenService.class), serviceConnection, BIND_AUTO_CREATE);
	}
	private void initViews() {
		numberView = (TextView) findViewById(R.id.script_number);
		titleView = (TextView) findViewById(R.id.script_title);
		groupDataLayout = (RelativeLayout) findViewById(R.id.script_get_groupdata);
		contentList = (ListView) findViewById(R.id.script_content);
		backLayout = (LinearLayout) findViewById(R.id.ll_script_back);
		adminButton = (TextView) findViewById(R.id.script_btn_admin);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		loadImage = (ImageView) findViewById(R.id.prob_load_data);
		// The spinner keeps running until a fetch ends, so it never stops if no fetch starts.
		Animation loading = AnimationUtils.loadAnimation(this, R.anim.loding_anim);
		loadImage.startAnimation(loading);
		backLayout.setOnClickListener(this);
		adminButton.setOnClickListener(this);
		groupDataLayout.setOnClickListener(this);
		// Every image state uses the same placeholder; images are cached in memory and on disk,
		// decoded as RGB_565 (2 bytes a pixel instead of 4) and drawn with corners rounded by 20
		// pixels.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_bg_script)
				.showImageForEmptyUri(R.drawable.img_bg_script)
				.showImageOnFail(R.drawable.img_bg_script)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
				.considerExifParams(true).build();
	}
	/**
	 * Runs one fetch for a channel: the execute argument is the URL and the channel id is sent as
	 * a UTF-8 form field named channelId.
	 */
	class ScriptFetchTask extends AsyncTask<String, Integer, List<ScriptInfo>> {
		private String channelId;
		public ScriptFetchTask(String channelId) {
			this.channelId = channelId ;
		}
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, so parseScripts appends to an empty
			// list.
			scripts.clear();
			super.onPreExecute();
		}
		@Override
		protected List<ScriptInfo> doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost	post = new HttpPost(params[0]);
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("channelId", channelId));
				post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
				HttpResponse response = client.execute(post);
				// For any status other than 200 nothing is parsed and the cleared list is
				// returned, so the handler shows an empty list rather than the failure state.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String content = EntityUtils.toString(response.getEntity());
					// parseScripts appends to and returns this same field list, so the assignment
					// keeps the same object.
					scripts = parseScripts(content);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Null is the failure signal onPostExecute checks; network and encoding errors end
				// here.
				return null;
			}
			return scripts;
		}
		@Override
		protected void onPostExecute(List<ScriptInfo> scripts) {
			//每次异步请求完服务器数据就会发送消息,启动handler去执行更方法
			canLoad = true;
			// Null comes only from an exception; the loading text stays visible to show the
			// failure message.
			if (scripts == null) {
				loadImage.clearAnimation();
				loadImage.setVisibility(View.GONE);
				loadingText.setText("加载失败");
				showToast("加载失败,请稍后重试！");
				super.onPostExecute(scripts);
				return;
			}
			handler.sendEmptyMessage(messageWhat);
			super.onPostExecute(scripts);
		}
	}
	/**
	 * 解析服务器返回的剧本信息JSON串.
	 * @param jsonString 服务器返回的JSON串
	 * @return 保存JavaBean的ArrayList集合
	 */
	private ArrayList<ScriptInfo> parseScripts(String jsonString) {
		// A JSONException, such as a row lacking a key read with getString, ends parsing and
		// returns the rows added so far; a reply without "rows" returns the list empty.
		try {
			JSONObject object = new JSONObject(jsonString);
			JSONArray array = object.optJSONArray("rows");
			if (array != null) {
				// For each row: if the id is downloaded locally, fields come from the database;
				// otherwise they come from the JSON and the row is stored unless the id is already
				// present. Either way the bean is appended to the scripts field.
				for (int i = 0; i < array.length(); i++) {
					JSONObject j = array.getJSONObject(i);
					ScriptInfo scriptInfo = new ScriptInfo();
					String id = j.getString("id");
					if (scriptDao.isDownloaded(id)) {
						ScriptInfo info = scriptDao.findById(id);
						System.out.println("sinfo--->>>"+info);
						scriptInfo.setCreateDate(info.getCreateDate());
						scriptInfo.setEndDate(info.getEndDate());
						scriptInfo.setId(id);
						scriptInfo.setIsOne(info.getIsOne());
						scriptInfo.setJpgUrl(info.getJpgUrl());
						scriptInfo.setOnOffTime(info.getOnOffTime());
						scriptInfo.setScriptContent(info.getScriptContent());
						scriptInfo.setScriptName(info.getScriptName());
						scriptInfo.setScriptType(info.getScriptType());
						scriptInfo.setState(info.getState());
						scriptInfo.setUInfo(info.getUInfo());
						scriptInfo.setUserId(info.getUserId());
						scriptInfo.setDownState(info.getDownState());
						// videoLen always comes from the server, even for stored rows.
						scriptInfo.setVideoLen(j.getString("videoLen"));
						Log.i("这些是已经存入数据库的数据", info.toString());
					} else {
						scriptInfo.setCreateDate(j.getString("createdate"));
						scriptInfo.setEndDate(j.getString("enddate"));
						scriptInfo.setId(id);
						scriptInfo.setIsOne(j.getString("isone"));
						scriptInfo.setJpgUrl(j.getString("jpgurl"));
						scriptInfo.setOnOffTime(j.getString("onofftime"));
						scriptInfo.setScriptContent(j.getString("scriptcontent"));
						scriptInfo.setScriptName(j.getString("scriptname"));
						scriptInfo.setScriptType(j.getString("scripttype"));
						scriptInfo.setState(j.getString("state"));
						scriptInfo.setUInfo(j.getString("uInfo"));
						scriptInfo.setUserId(j.getString("userid"));
						// "0" marks a row not yet downloaded; the receiver sets "1" after a
						// download.
						scriptInfo.setDownState("0");
						scriptInfo.setVideoLen(j.getString("videoLen"));
						Log.i("这些是没有存入数据库的数据", scriptInfo.toString());
						// This local list shadows the field only inside this branch and holds zero
						// or one bean for insertAll.
						ArrayList<ScriptInfo> scripts = new ArrayList<ScriptInfo>();
						//如果集合中对应的Javabean的id与数据库中存在的id一样,就会出现两个重复的id保存在本地,为避免这样,先判断本地是否存在该id号,
						//存在则不保存到数据通,否则保存到数据库
						if (!scriptDao.contains(id)) {
							scripts.add(scriptInfo);
						}
						scriptDao.insertAll(scripts);
					}
					// Outside the else block, so this adds to the field list the task returns.
					scripts.add(scriptInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return scripts;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_script_back:
			// Returns to ScriptActivity2 and closes this screen, as the back key does in
			// onKeyDown.
			Intent intent0 = new Intent(this, ScriptActivity2.class);
			startActivity(intent0);
			finish();
			break;
		case R.id.script_btn_admin:
			Intent intent = new Intent(this, ScriptAdminActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.script_get_groupdata://点击跳转到全部剧目库界面
			// Leaving is refused while a fetch runs.
			if (canLoad) {
				Intent intent2 = new Intent(this, ScriptDesLibActivity.class);
				// For the 最近更新 title the app-wide channel is reset to empty and the current number
				// and title are saved before ScriptDesLibActivity opens.
				if (titleView.getText().equals("最近更新")) {
					KPieApp.setCurrentChannelId("");
					KPieApp.setCurrentNumber(numberView.getText().toString());
					KPieApp.setCurrentTitle(titleView.getText().toString());
				}
				startActivity(intent2);
				overridePendingTransition(R.anim.in, R.anim.out);
				finish();
			} else {
				showToast("请稍等,数据加载中...");
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, createFilter());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		unbindService(serviceConnection);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果是返回键,打开ScriptActivity2并关闭当前界面
	    if (keyCode ==    KeyEvent.KEYCODE_BACK) {
	    	Intent intent3 = new Intent(this, ScriptActivity2.class);
			startActivity(intent3);
			finish();
	        // super.onKeyDown is skipped, so the default back handling does not run.
	        return false;  
	    }
	    return super.onKeyDown(keyCode, event);  
	}
	/**
	 * 创建下载广播的意图过滤器
	 * @return 意图过滤器
	 */
	private IntentFilter createFilter(){
		// Both actions are received, but onReceive acts only on downSuccessAction.
		IntentFilter filter=new IntentFilter();
		filter.addAction(downFailAction);
		filter.addAction(downSuccessAction);
		return filter;
	}
	/**
	 * <p>
	 * 下载完成的广播
	 * </p>
	 */
	class ScriptDownloadReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(downSuccessAction)) {
				Log.i("scriptlibactivity", "我是剧本库下载成功的广播,准备更新adpater");
				// Skipped while a fetch is running or before the first list is shown; each bean
				// the database reports as downloaded gets downState "1".
				if (canLoad && adapter != null) {
					for (ScriptInfo info : scripts) {
						if (scriptDao.isDownloaded(info.getId())) {
							info.setDownState("1");
						}
					}
					// Passes at most the same 30 rows first given to the adapter.
					ArrayList<ScriptInfo> shown = new ArrayList<ScriptInfo>(scripts.size() <= 30 ? scripts : scripts.subList(0, 30));
					adapter.updateData(shown);
				}
			}
		}
	}
}
