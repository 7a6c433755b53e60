/*
 * Settings screen: opens the general, profile, feedback and update screens, measures and clears
 * the image cache folder, and logs the user out. onCreate reads userid and token from the "kpie"
 * preferences to decide whether the logout row shows, then sizes the cache folder on a worker
 * thread and posts the formatted size to the main thread. Clearing deletes writable files at the
 * top of that folder and sends statusOne to handler, which sets the size text to 0KB. Logout
 * clears cookies on a worker thread, saves an empty UserInfo, broadcasts a refresh and deletes the
 * cached header icon.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.view.CenterPopupWindow;

import java.io.File;
import java.text.DecimalFormat;

public class SetupActivity extends BaseActivity implements View.OnClickListener {

	private LayoutInflater inflater;
	private LinearLayout personInfoLayout;
	private int screenWidth;
	private int screenHeight;
	private LinearLayout exitLayout;
	private LinearLayout logoutLayout;
	private RelativeLayout generalLayout;
	private RelativeLayout clearCacheLayout;
	private LinearLayout updateLayout;
	private LinearLayout feedbackLayout;
	private TextView exitText;
	private ActivityHelper helper;
	TextView cacheSizeView;
	File cacheDir;
	Thread workThread;
	TextView infoView;
	TextView hintView;
	ProgressBar progressBar;
	LinearLayout sectionLayout;
	LinearLayout sectionLayout2;
	private SharedPreferences prefs;
	private final int statusOne = 1;
	private final int statusTwo = 2;
	private final int statusThree = 3;
	private final int statusFour = 4;
	private String tempPath = "";
	private String tempName = "";
	private String tempUrl = "";
	private String tempVersion = "";
	private double downloadedBytes = 0;
	private double totalBytes = 0;
	private boolean isDownloading = false;
	String userId = null;
	String token = null;
	Dialog dialog = null;
	int requestCode = 10001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setup);
		setImmerseLayout(findViewById(R.id.activity_setup));
		//get the wight and height
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        prefs = getSharedPreferences("kpie", MODE_PRIVATE);
		inflater = LayoutInflater.from(this);
		exitLayout = (LinearLayout) findViewById(R.id.ll_exit_setup);
		logoutLayout = (LinearLayout) findViewById(R.id.ll_outlogin);
		generalLayout = (RelativeLayout) findViewById(R.id.ll_general);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.ll_clearcache);
		updateLayout = (LinearLayout) findViewById(R.id.ll_update);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
		personInfoLayout = (LinearLayout) findViewById(R.id.ll_personinfo);
		exitText = (TextView) findViewById(R.id.tv_setup_exit);
		cacheSizeView = (TextView) findViewById(R.id.setup_cache_size);
		
		//set listener
		feedbackLayout.setOnClickListener(this);
		personInfoLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		generalLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		helper = new ActivityHelper(this);
		userId = prefs.getString("userid", "");
		token = prefs.getString("token", "");
		// The logout row shows only when both token and userid are non-empty; its label then reads
		// 退出登录, which onClick checks.
		if (StringUtils.isEmpty(token) || StringUtils.isEmpty(userId)) {
			logoutLayout.setVisibility(View.GONE);
		} else {
			logoutLayout.setVisibility(View.VISIBLE);
			exitText.setText("退出登录");
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				long size = 0;
				try {
					// Any exception, such as a missing folder, leaves size at 0, so the view shows
					// 0KB.
					size = getFolderSize(new File(AppConfig.BASE_DIR+"cacheimage"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String s = formatSize(size);
				// Views may be touched only on the main thread, so setText is handed to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cacheSizeView.setText(s);
					}
				});
			}
		}).start();
	
	}
	/**
	 * 计算目录及其子目录下所有文件的大小
	 * @throws Exception 
	 */  
	public long getFolderSize(File file) throws Exception{
	    // Adds file lengths recursively through subfolders. listFiles returns null for a path that
	    // is not a readable directory, and the loop then throws, which the caller in onCreate
	    // catches.
	    long size = 0;
	    File[] fileList = file.listFiles();
	       for (int i = 0; i < fileList.length; i++){
	            if (fileList[i].isDirectory()){
	                size = size + getFolderSize(fileList[i]);
	            }else{
	                size = size + fileList[i].length();
	            }
	        }
	    return size;
	 }
	/**
	 * Picks the unit by range and prints two decimals. Worked example: 1536 is not below 1024 but
	 * is below 1048576, so 1536/1024.0 = 1.5 prints as 1.50K; 500 gives 500.00B; 0 returns 0KB
	 * without formatting.
	 */
	public String formatSize(long size){
		String end = "KB";
		DecimalFormat fFmt = new DecimalFormat("#.00");
		if (size == 0) {
			return "0"+end;
		} else if (size<1024) {
			end = "B";
			return fFmt.format(size) + end;
		} else if (size<1024*1024) {
			end = "K";
			return fFmt.format(size/1024.0) + end;
		} else if (size<1024*1024*1024) {
			end = "M";
			return fFmt.format(size/1024.0/1024.0) + end;
		}
		return fFmt.format(size/1024.0/1024.0/1024.0) + "G";

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_exit_setup:
				finish();
				break;
			case R.id.ll_general:
				Intent intent0 = new Intent(this, SetupGeneralActivity.class);
				startActivity(intent0);
				break;
			case R.id.ll_personinfo:
				// Logged-in users open their profile with isloading set; others get a centred
				// popup.
				if (StringUtils.isLoggedIn(this)) {
					Intent intent4 = new Intent(this, RegisterSecondActivity.class);
					intent4.putExtra("isloading", true);
					startActivity(intent4);
				} else {
					new CenterPopupWindow(this).showAtLocation(personInfoLayout, Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.ll_feedback:
				Intent intent3 = new Intent(this, FeedbackActivity.class);
				startActivity(intent3);
				break;
			case R.id.ll_update:
				Intent intent2 = new Intent(this, UpdateActivity.class);
				startActivity(intent2);
				break;
			case R.id.ll_clearcache:	//清理缓存
				// Deletion runs on the main thread, unlike the size count.
				String ss = AppConfig.BASE_DIR+"cacheimage";
				File fff = new File(ss);
				clearFiles(fff);
				break;
			case R.id.ll_outlogin://退出登录
				// Acts only when onCreate set this label, meaning both token and userid were
				// present; finish runs either way.
				if ("退出登录".equals(exitText.getText().toString())) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Env.clearAllCookies();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
					    // Saves a new empty UserInfo into the "kpie" preferences.
					    StringUtils.saveUserInfo(prefs, new UserInfo());
					    Intent intent = new Intent();
						// The ACTION_FLUSH_FRAGMENTME broadcast carries a null curUser extra.
						intent.setAction("ACTION_FLUSH_FRAGMENTME");
						Bundle bundle = new Bundle();
			    	    bundle.putSerializable("curUser", null);
			    	    intent.putExtras(bundle);
			    	    sendBroadcast(intent);
						File localIconFilePath = new File(Environment.getExternalStorageDirectory()
								+ "/kPie/cache/image/headicon/myHeaderIcon.jpg");
						// The cached header icon is removed only if it exists as a writable file.
						if (localIconFilePath.isFile() && localIconFilePath.canWrite()) {
							localIconFilePath.delete();
						}
						showToast("成功注销登录");
				}
				finish();
				break;
		}
	}
	//清理目录下的图片
	private void clearFiles(File fff) {
		
		// Only plain writable files directly in the folder are deleted; subfolders and their files
		// stay. statusOne is sent only when the folder itself is writable, otherwise the size text
		// is unchanged.
		if(fff.canWrite()){  
		   File[] files = fff.listFiles();  
		   for(File f : files){  
		      if(f.isFile()){  
		         if(f.canWrite()){  
		            f.delete();  
		         }  
		      }  
		   }  
		   handler.obtainMessage(statusOne).sendToTarget();
		}   

	}
	
	/**
	 * 消息处理
	 */
	Handler handler = new Handler()
	{
		// statusOne, sent by clearFiles, sets the size text to 0KB; other values are ignored.
		public void handleMessage(android.os.Message msg) 
		{	
			switch (msg.what) {
			case statusOne:
				cacheSizeView.setText("0KB");
				break;
			default:
				break;
			}
		};
	};
	
}
