/*
 * Runs file downloads inside a service and shows each one's progress in its own notification.
 * startDownload gives the DownInfo a fresh notification id and sends it as an Intent extra.
 * onStartCommand unpacks it, and startDownloading registers it, posts a notification and starts
 * the HTTP download, whose callbacks update, complete or fail that notification. Tapping a
 * finished or failed notification broadcasts its id; the receiver looks the DownInfo up and either
 * restarts the download or tells the static listener.
 */
package com.wellabex.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.wellabex.android.R;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.DownloadCallback;
import com.wellabex.android.http.framework.HttpException;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppDownService extends Service {
	/**
	 * 下载状态的监听
	 */
	public interface DownloadListener {
		/** 下载失败 */
		void onFailure(DownInfo info);
		/** 下载完成 */
		void onSuccess(DownInfo info);
		/** 点击了下载完成的通知 */
		void onDownloading(DownInfo info);
	}
	private static final String EXTRA_KEY_INFO = "KEY_INFO";
	/**
	 * Serializable so it can travel as an Intent extra. The notification field is transient, so it
	 * is null on the copy the service receives until startDownloading builds one.
	 */
	public static class DownInfo implements Serializable {
		public String getDown_url() {
			return down_url;
		}
		public void setDown_url(String down_url) {
			this.down_url = down_url;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		/** 下载完成文字 */
		public String getOkTitle() {
			return okTitle;
		}
		public void setOkTitle(String okTitle) {
			this.okTitle = okTitle;
		}
		public int getNotificationID() {
			return notificationID;
		}
		public void setNotificationID(int notificationID) {
			this.notificationID = notificationID;
		}
		public int getProgress() {
			return progress;
		}
		public void setProgress(int progress) {
			this.progress = progress;
		}
		public Notification getNotification() {
			return notification;
		}
		public void setNotification(Notification notification) {
			this.notification = notification;
		}
		private String down_url;
		private String path;
		private String title;
		private String okTitle = "下载完成";

		private int notificationID;
		private int progress;
		private transient Notification notification;
	}
	
	
	/**
	 * Shared counter for notification ids. startDownload pre-increments it under the class lock,
	 * so concurrent callers get distinct ids.
	 */
	private static int lastNotificationId = 19960217;


	/** 开启一个下载任务 */
	public static synchronized void startDownload(Context context, DownInfo info) {
		info.setNotificationID(++lastNotificationId);
		Intent intent = new Intent("com.wellabex.android.service.AppDownService");
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_KEY_INFO, info);
		context.startService(intent);
	}
	
	
	private final String actionFail = "action_AppDownService_fail";
	private final String actionOk = "action_AppDownService_ok";
	private final String actionDown = "action_AppDownService_down";
	
	public static void stopDownloadService(Context context){
		Intent intent = new Intent("com.wellabex.android.service.AppDownService");
		intent.setPackage(context.getPackageName());
		context.stopService(intent);
	}
	private NotificationManager notificationManager;
	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionFail);
		filter.addAction(actionOk);
		// Only the fail and ok actions are registered, matching the two actions createActionIntent
		// builds.
		registerReceiver(receiver, filter);
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts the service; without a DownInfo there is
		// nothing to download, so the service asks not to be restarted.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		DownInfo info = (DownInfo) intent.getSerializableExtra(EXTRA_KEY_INFO);
		if (info == null){
			return START_NOT_STICKY;
		}
		startDownloading(info);
		// Asks the system to redeliver this intent if the process is killed, so the download is
		// started again.
		return START_REDELIVER_INTENT;
	}

	/**
	 * Every download started in this service instance; it is used to find a DownInfo by
	 * notification id and to cancel all notifications in onDestroy. A retry adds the same object
	 * again, so findDownload may see duplicates but returns that same object.
	 */
	private List<DownInfo> downloads = new ArrayList<DownInfo>();

	/**
	 * 根据下载信息开始下载并显示通知
	 * **/
	private void startDownloading(final DownInfo info) {
		downloads.add(info);
		info.setNotification(buildNotification(R.mipmap.app_logo, info.getTitle()));
		info.getNotification().contentView.setTextViewText(
				R.id.content_view_sub_text, "正在下载中...");
		info.getNotification().contentView.setTextViewText(
				R.id.content_view_sub_right_text, "");
		// Because everything is posted under the DownInfo's id, later progress, success, failure
		// and a retry all replace this one notification.
		notificationManager.notify(info.getNotificationID(),info.getNotification());
		
		HttpRequest.HttpClient.download(info.getDown_url())
				.savePath(info.getPath()).build()
				.execute(new DownloadCallback() {
				boolean toggle = false;
				long lastBytes;
				@Override
				public void onProgress(long finishedBytes, long totalBytes,
						String filePath) {
					// Flips on every callback and skips when true, so only every second callback
					// updates the UI. The final callback, where finished equals total, always gets
					// through.
					toggle = !toggle;
					if (toggle&&finishedBytes!=totalBytes) {// 每2次才更新一次ui
						return;
					}
					// Speed is the bytes received since the last shown update; for example, 300000
					// bytes gives formatSize(300000) = 292K, shown as 292K/s.
					String speed = formatSize(finishedBytes - lastBytes) + "/s";
					// Multiplies before dividing in long arithmetic to keep precision: 512 of 2048
					// bytes gives 51200 / 2048 = 25.
					int progress = (int) (100 * finishedBytes / totalBytes);
					info.setProgress(progress);
					updateProgress(info, speed);
					lastBytes = finishedBytes;
				}

				@Override
				public void onSuccess(Object obj) {
					notifySuccess(info);
				}

				@Override
				public void onFailure(HttpException e) {
					notifyFailure(info);
				}
			});
	}

	/** 创建一个Notification **/
	
	private Notification buildNotification(int iResId, String sAppName) {
		Notification.Builder builder = new Notification.Builder(this);
		builder.setTicker(sAppName);
		builder.setSmallIcon(iResId);
		builder.setContent(new RemoteViews(getPackageName(),R.layout.notice_content));
		Notification notification = builder.getNotification();
		notification.contentView.setImageViewResource(R.id.content_view_image,
				iResId);
		notification.contentView.setTextViewText(R.id.content_view_text, sAppName);
		return notification;
	}

	/** 更新下载通知的进度条信息 **/
	
	private void updateProgress(DownInfo info, String speed) {
		Notification notification = info.getNotification();
		notification.contentView.setProgressBar(R.id.content_view_progress, 100,
				info.getProgress(), false);
		notification.contentView.setTextViewText(
				R.id.content_view_sub_right_text, info.getProgress() + "%");
		notification.contentView.setTextViewText(R.id.content_view_sub_text,
				"正在下载..." + speed);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(info.getNotificationID(),notification);
	}

	private void notifySuccess(DownInfo info) {
		Notification notification = info.getNotification();
		// Auto-cancel lets a tap dismiss the notification, while no-clear keeps clear-all from
		// removing it, so the user reaches the ok action by tapping.
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_NO_CLEAR;
		notification.contentView.setTextViewText(R.id.content_view_sub_text,
				info.getOkTitle());
		notification.contentIntent = createActionIntent(actionOk, info);
		notificationManager.notify(info.getNotificationID(),notification);
		if (downloadListener != null) {
			downloadListener.onSuccess(info);
		}
	}

	private void notifyFailure(DownInfo info) {
		Notification notification = info.getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView.setTextViewText(R.id.content_view_sub_text,
				"下载失败,请点击重试!");
		notification.contentIntent = createActionIntent(actionFail, info);
		notificationManager.notify(info.getNotificationID(),notification);
		if (downloadListener != null) {
			downloadListener.onFailure(info);
		}
	}

	private PendingIntent createActionIntent(String action, DownInfo info) {
		Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		// The request code is the current time in seconds, so intents made in different seconds
		// get separate PendingIntents. Within the same second and action, FLAG_UPDATE_CURRENT
		// replaces the earlier one's extras.
		int iRandom = (int) (System.currentTimeMillis() / 1000);
		// Here the extra under EXTRA_KEY_INFO is the int notification id, not the DownInfo; the
		// receiver reads it with getIntExtra.
		intent.putExtra(EXTRA_KEY_INFO, info.getNotificationID());
		return PendingIntent.getBroadcast(getApplicationContext(), iRandom,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static listener so the service does not keep it, then removes every
		// notification this instance posted.
		downloadListener = null;
		for (DownInfo info : downloads) {
			notificationManager.cancel(info.getNotificationID());
		}
		// Unregistering throws if the receiver is not registered; any exception is ignored.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	private DownInfo findDownload(int notificationID) {
		for (DownInfo info : downloads) {
			if (info.getNotificationID() == notificationID) {
				return info;
			}
		}
		return null;
	}

	public static void setDownloadListener(DownloadListener ela) {
		downloadListener = ela;
	}

	/**
	 * Static, so a listener set before the service starts is seen by it; onDestroy resets it to
	 * null.
	 */
	private static DownloadListener downloadListener;

	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// 失败时重新下载，否则通知监听
			DownInfo info=findDownload(intent.getIntExtra(EXTRA_KEY_INFO, 0));
			// An id of 0 (extra missing) or an id from an earlier service instance finds no entry
			// and is ignored.
			if (info == null) {
				return;
			}
			String action = intent.getAction();
			if (actionFail.equals(action)) {
				startDownloading(info);
			} else {
				if (downloadListener != null) {
					downloadListener.onDownloading(info);
				}
			}
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static String formatSize(long bytes) {
		// Uses 1024-based units with integer division below one megabyte: 1536 gives 1K, and
		// 1572864 gives 1.50M.
		if (bytes == 0)
			return "0B";
		if (bytes < 1024)
			return bytes + "B";
		else if (bytes < 1024 * 1024)
			return bytes / 1024 + "K";
		else
			return new DecimalFormat("#.00").format(bytes / (1024 * 1024.0))
					+ "M";
	}
}
