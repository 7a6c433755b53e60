package com.wellabex.android.activitybase;

/**
 * 带进度的回调
 */
public interface DownloadCallback extends MessageCallback {
	/**
	 * 进度
	 * 
	 * @param progress
	 */
	void onProgress(int... progress);

}
