/*
 * Runs a request off the UI thread and maps its string outcome to subclass callbacks. onPreExecute
 * shows a progress dialog or calls onPrepare, depending on loadingMode. doInBackground builds an
 * HttpTask and calls the subclass's requestInBackground. onPostExecute sorts the returned code
 * into onSuccess, onServerError or onNetworkError and hides the dialog; static helpers cancel or
 * inspect any AsyncTask.
 */
package com.wellabex.android.common.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.wellabex.android.views.CustomProgressDialog;

/**
 *	模板方法设计模式，请求完成后的某种操作
 *
 */
public abstract class BaseAsyncTask extends AsyncTask<String, Void, String> {

	/** 标识请求成功 */
	public static final String RESULT_OK = "0";
	/** 标识服务器/参数异常 */
	public static final String RESULT_SERVER_ERROR = "1";

	private static final String TAG = "NetThread";

	public HttpTask httpTask;

	public Handler handler;

	/** 加载UI状态 */
	private int loadingMode = 0;
	/** 进度提示框 */
	private CustomProgressDialog progressDialog;

	protected Context context;

	public BaseAsyncTask(Context context){
		this.context = context;
	}

	/**
	 * loading_mode picks the UI shown in onPreExecute: 1 shows a progress dialog, 2 calls
	 * onPrepare, and any other value shows nothing.
	 */
	public BaseAsyncTask(Handler handler, int loading_mode,Context context){
		this.handler = handler;
		this.context = context;
		this.loadingMode = loading_mode;
	}

	public BaseAsyncTask(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}

	public int getLoadingMode() {
		return loadingMode;
	}

	public void setLoadingMode(int loadingMode) {
		this.loadingMode = loadingMode;
	}

	@Override
	protected void onPreExecute() {
		handleLoadingState(this.loadingMode);
	}

	@Override
	protected String doInBackground(String... str) {
		return doRequest(str);
	}

	/**
	 *	执行线程请求
	 */
	protected String doRequest(String... str){
		String result = null;
		try {
			// A new HttpTask is built before each request so requestInBackground can use it; any
			// exception from either is swallowed and leaves result null.
			httpTask = new HttpTask(handler,context);
			result = requestInBackground(str);
		} catch (Exception e) {
		}
		return result;
	}

	protected abstract String requestInBackground(String... str)throws Exception;

	@Override
	protected void onPostExecute(String result) {
		// 异步任务处理后的结果
		handleResult(result);
	}

	/**
	 * Result "0" goes to onSuccess and "1" to onServerError; any other string, including the null
	 * left by a failed request, goes to onNetworkError.
	 */
	protected void handleResult(String result){
		if(RESULT_OK.equals(result)){
			onSuccess();
		} else if(RESULT_SERVER_ERROR.equals(result)){
			new Exception("服务器/参数异常!");
			onServerError();
		} else {
			new Exception("网络异常!");
			onNetworkError();
		}
		// Only mode 1 shows a dialog, so only it needs hiding; mode 2 gets no matching callback.
		if(loadingMode == 1){
			hideLoadingState(this.getLoadingMode());
		}
	}

	@Override
	protected void onCancelled() {
		if(loadingMode == 1){
			hideLoadingState(this.getLoadingMode());
		}
		super.onCancelled();
	}

	protected abstract void onPrepare();

	protected abstract void onSuccess();

	protected abstract void onServerError();

	protected abstract void onNetworkError();

	/**
	 * 处理加载状态
	 *
	 * @param mode
	 *            模式 1：显示进度条 2：显示提示标签
	 */
	private void handleLoadingState(int mode) {
		switch (mode) {
			case 1:
				if (progressDialog == null) {
					progressDialog = CustomProgressDialog.createDialog(context);
					progressDialog.setMessage("正在加载中...");
				}
				progressDialog.show();
				break;
			case 2:
				onPrepare();
				break;
		}
	}

	/**
	 * 隐藏加载状态
	 *
	 * @param mode
	 *            模式 1：显示进度条
	 */
	private void hideLoadingState(int mode) {
		switch (mode) {
			case 1:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
		}
	}

	/**
	 * Only a task in the RUNNING state is cancelled, with interruption allowed; pending, finished
	 * or null tasks are left alone.
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (isTaskRunning(task)) {
			task.cancel(true);
		}
	}

	public static boolean isTaskRunning(AsyncTask<?, ?, ?> task) {
		return (task == null ? false : (task.getStatus() == Status.RUNNING));
	}
}
