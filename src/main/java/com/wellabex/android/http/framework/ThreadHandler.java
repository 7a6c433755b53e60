/*
 * Delivers the results of background HTTP work to callbacks on the main thread. A caller first
 * registers a callback and gets back a numeric request id. Worker code later posts a success,
 * error or progress message tagged with that id. handleMessage runs on the main looper and finds
 * the callback through a string key built from the prefix and the id. Success and failure remove
 * the callback, so each request gets at most one final call, while progress messages leave it
 * registered.
 */
package com.wellabex.android.http.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class ThreadHandler extends Handler {

	/**
	 * These codes travel in Message.arg1 and tell the three message kinds apart, while the request
	 * id travels in Message.what.
	 */
	private static final int SUCCESS = 512;
	private static final int FAILURE = 513;
	private static final int PROGRESS = 514;

	private int requestCounter = 233;
	private String keyPrefix = "song";
	/**
	 * Keys are the prefix followed by the request id; an entry is removed only when a success or
	 * failure message is handled.
	 */
	private Map<String, HttpCallback> callbacks = new HashMap<String, HttpCallback>();

	private static ThreadHandler instance;

	/**
	 * The single shared handler, created on first use and bound to the main looper by the private
	 * constructor.
	 */
	private static ThreadHandler getInstance() {
		if (null == instance) {
			instance = new ThreadHandler();
		}
		return instance;
	}

	private ThreadHandler() {
		super(Looper.getMainLooper());
	}

	/**
	 * @return - request id
	 */
	public synchronized int addCallback(HttpCallback callback) {
		// The counter is raised before the key is built: starting from 233, the first call stores
		// key prefix + "234" and returns 234.
		requestCounter++;
		String key = keyPrefix + requestCounter;
		callbacks.put(key, callback);
		return requestCounter;
	}

	@Override
	public void handleMessage(Message msg) {
		String key = keyPrefix + msg.what;
		HttpCallback callbak = callbacks.get(key);
		// Messages whose id has no registered callback, including ids already finished, are
		// ignored.
		if (null == callbak) {
			return;
		}
		switch (msg.arg1) {
		case SUCCESS:
			callbacks.remove(key);
			callbak.onSuccess(msg.obj);
			break;
		case FAILURE:
			callbacks.remove(key);
			// The callback is removed first, so if obj is neither kind of exception it is dropped
			// without a call.
			if (msg.obj instanceof HttpException) {
				callbak.onFailure((HttpException) msg.obj);
			} else if (msg.obj instanceof Exception) {
				callbak.onFailure(HttpException.Run((Exception) msg.obj));
			}
			break;
		case PROGRESS:
			if (callbak instanceof ProgressCallback) {
				// obj is the {current, count, tag} array built by postProgress; callbacks that are
				// not ProgressCallback ignore progress.
				Object[] argss = (Object[]) msg.obj;
				((ProgressCallback) callbak).onProgress(((Long) argss[0]).longValue(), ((Long) argss[1]).longValue(),
						(String) argss[2]);
			}
			break;
		}
	}

	public static int register(HttpCallback callback) {
		return getInstance().addCallback(callback);
	}

	public static void postResult(Object obj, int requestId) {
		Message msg = Message.obtain();
		msg.what = requestId;
		msg.arg1 = SUCCESS;
		msg.obj = obj;
		getInstance().sendMessage(msg);
	}

	public static void postError(Exception e, int requestId) {
		Message msg = Message.obtain();
		msg.what = requestId;
		msg.arg1 = FAILURE;
		// Plain exceptions are wrapped with HttpException.Run, so handleMessage receives an
		// HttpException.
		if (e instanceof HttpException) {
			msg.obj = e;
		} else {
			msg.obj = HttpException.Run(e);
		}
		getInstance().sendMessage(msg);
	}

	public static void postProgress(long current, long count, String tag, int requestId) {
		Message msg = Message.obtain();
		msg.what = requestId;
		msg.arg1 = PROGRESS;
		msg.obj = new Object[] { current, count, tag };
		getInstance().sendMessage(msg);
	}
}
