/*
 * Lets the user check for and install a newer build of the app. Pressing the update button starts
 * UpdateCheckTask on a background thread, using the URL from the update string resource. The
 * server's JSON reply fills latestVersion, downloadUrl and updateNotes through parseUpdateInfo.
 * isNewVersion compares that version with the installed one, and showUpdateDialog presents the
 * notes. downloadApk then streams the package to disk, reporting percentages to progressHandler
 * and sharing the cancelled flag with the dialog listeners. installApk hands the saved file to the
 * system installer.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.util.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for its own exit, update and user-agreement views, dispatched by view id
 * in onClick.
 */
public class UpdateActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private LinearLayout exitLayout;
	private Button updateButton;
	private TextView protocolText;
	private TextView versionText;

	private LayoutInflater inflater;
	private int screenWidth;
	private int screenHeight;
	private final int MSG_DOWNLOAD_ERROR = 1;
	private final int MSG_DOWNLOAD_DONE = 2;
	private final int MSG_PROGRESS = 3;
	private final int MSG_DELETED = 4;
	String latestVersion = "";// 最新版本号
	private String downloadUrl = "";// 下载地址
	private String updateNotes = "";// 更新内容
	private String currentVersion = "";// 当前版本号
	/**
	 * Both counters are doubles, so the percentage division in downloadApk is floating-point
	 * rather than integer division.
	 */
	private double totalBytes = 0;// 安装包总大小
	double downloadedBytes = 0;// 下载的大小
	/**
	 * The download loop checks this after each read, so setting it from another thread stops the
	 * transfer at the next chunk.
	 */
	boolean cancelled = false;
	File apkFile;
	Thread downloadThread;
	Dialog updateDialog = null;
	TextView updateMessage;
	TextView progressText;
	ProgressBar progressBar;
	LinearLayout oldProgressLayout;
	LinearLayout newProgressLayout;
	/**
	 * Both handlers are given this activity, and background code reports to the UI only through
	 * them.
	 */
	Handler messageHandler = new UpdateHandler(this);
	Handler progressHandler = new DownloadProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		setImmerseLayout(findViewById(R.id.activity_update));
		WindowManager wm = (WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		inflater = LayoutInflater.from(this);

		versionText = (TextView) findViewById(R.id.tv_version);
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		// If the package lookup fails, the version label keeps its layout text.
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionText.setText("当前版本号:" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		exitLayout = (LinearLayout) findViewById(R.id.exit_update);
		updateButton = (Button) findViewById(R.id.bt_update);
		protocolText = (TextView) findViewById(R.id.tv_user_protocol);
		// Underlines the agreement link text; anti-aliasing keeps the underlined glyphs smooth.
		protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		protocolText.getPaint().setAntiAlias(true);
		exitLayout.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_update:
			finish();
			break;
		case R.id.bt_update:// 检查更新
			startDownload();
			break;
		case R.id.tv_user_protocol:// 用户使用协议
			startActivity(new Intent(this,UserProtocolActivity.class));
			break;
		}
	}
	
	
	
	/**
	 * 在后台线程中检查更新
	 */
	private void startDownload() {
		final String htmlPath = getResources().getString(R.string.update);
		// The check runs off the main thread because it performs network I/O.
		new Thread(new UpdateCheckTask(this, htmlPath)).start();
	}
	/**
	 * 解析Json 格式的更新版本信息
	 * @param jsonInfo
	 */
	final void parseUpdateInfo(String jsonInfo) {
		try {
			// optString returns an empty string for a missing key. Malformed JSON is only logged,
			// leaving the fields with their earlier values.
			JSONObject jsonObject = new JSONObject(jsonInfo);
			latestVersion = jsonObject.optString("version");
			downloadUrl = jsonObject.optString("download");
			updateNotes = jsonObject.optString("message");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 比较本地的版本号与服务器版本号
	 * @param newVersion
	 * @return
	 */
	public boolean isNewVersion(String newVersion) {
		boolean isNewVersion = false;
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			currentVersion = packageInfo.versionName;
			// Plain string inequality, not a numeric ordering: any difference, including an older
			// server version, counts as new.
			if (!currentVersion.equals(newVersion)) {
				isNewVersion = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Stays false when the installed package cannot be looked up.
		return isNewVersion;
	}

	/**
	 * 显示更新操作对话框
	 */
	public void showUpdateDialog() {
		updateDialog = new Dialog(this, R.style.dialog);
		// Outside touches cannot dismiss the dialog, so it closes only through its own buttons.
		updateDialog.setCanceledOnTouchOutside(false);
		View view = inflater.inflate(R.layout.dlg_update, null);
		updateMessage = (TextView) view.findViewById(R.id.dialog_update);
		progressText = (TextView) view.findViewById(R.id.tv_pr_update);
		progressBar = (ProgressBar) view.findViewById(R.id.pr_update);
		progressBar.setMax(100);
		oldProgressLayout=(LinearLayout) view.findViewById(R.id.ll_updatepr_old);
		newProgressLayout=(LinearLayout) view.findViewById(R.id.ll_updatepr_new);
		updateMessage.setText(updateNotes);
		updateDialog.setContentView(view);
		updateDialog.show();
		Window window = updateDialog.getWindow();
		// Sizing is applied after show(), as a fraction of the screen. For example, 1080x1920
		// gives a 756x480 dialog.
		window.setLayout((int) (screenWidth * 0.7),
				(int) (screenHeight * 0.25));
		Button positiveButton = (Button) view
				.findViewById(R.id.update_Positive_bt);
		Button negativeButton = (Button) view
				.findViewById(R.id.update_Negative_bt);
		// The confirm listener receives its own button as well as this activity.
		positiveButton.setOnClickListener(new UpdateConfirmListener(this,positiveButton));
		negativeButton.setOnClickListener(new UpdateCancelListener(this));
	}

	/**
	 * 安装Apk文件
	 */
	public void installApk() {
		String path = AppConfig.apkDir + "kpie.apk";
		File file = new File(path);
		// If the file is absent, nothing happens and no error is shown.
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Launches the package installer as a new task with the saved APK as its data.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * 从服务器下载最新的apk安装包
	 */
	final void downloadApk() {
		HttpGet getRequest = null;
		HttpResponse getResponse = null;
		HttpClient client = null;
		boolean completed = false;
		try {
			client = new DefaultHttpClient();
			getRequest = new HttpGet(downloadUrl);
			String filePath = null;
			// 发送请求，得到响应对象
			getResponse = client.execute(getRequest);
			InputStream io = getResponse.getEntity().getContent();
			// The declared length is cast to int and then stored as a double. It serves as the
			// denominator for every progress percentage.
			totalBytes = (int) getResponse.getEntity().getContentLength();

			File file = new File(Environment.getExternalStorageDirectory()
					+ "/kPie/");
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath = AppConfig.apkDir + "kpie.apk";
			apkFile = new File(filePath);
			FileOutputStream fos = new FileOutputStream(apkFile);
			int len = 0;
			byte[] buffer = new byte[1024];
			// Reads 1 KB at a time until the stream ends or the cancelled flag is set.
			while ((len = io.read(buffer)) != -1 && !cancelled) {
				fos.write(buffer, 0, len);
				downloadedBytes = downloadedBytes + len;
				// For example, 512 bytes downloaded of 2048 gives (512 / 2048) * 100 = 25.
				int percentNumber = (int) ((downloadedBytes / totalBytes) * 100);
				// A new message is sent for every chunk, carrying the integer percentage in obj.
				Message msg = new Message();
				msg.obj = percentNumber;
				progressHandler.sendMessage(msg);

			}
			fos.close();
			io.close();
			// Set only once both streams have closed without an exception, including when the loop
			// ended because of cancellation.
			completed = true;
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// After any exception before completion, the partly written file is removed so
			// installApk will not find it.
			if (!completed && apkFile != null && apkFile.exists()) {
				apkFile.delete();
			}
		}
		
	}

	/**
	 * 删除指定文件夹下的所有文件
	 * 
	 * @param fileDir
	 */
	private void deleteOldApks(File fileDir) {
		// Only regular, writable files are deleted; subdirectories are left in place.
		if (fileDir.canWrite()) {
			for (File file : fileDir.listFiles()) {
				if (file.isFile() && file.canWrite()) {
					file.delete();
				}
			}
			// Sends what=1 to messageHandler after the sweep, even if some deletions failed.
			messageHandler.obtainMessage(1).sendToTarget();
		}
	}

}
