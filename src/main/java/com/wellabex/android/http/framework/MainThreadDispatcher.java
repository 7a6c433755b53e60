/*
 * Routes the results of background requests to their RequestCallback on the Android main thread. A
 * caller registers a callback and passes the returned integer id to the worker. The worker later
 * calls sendSuccess, sendError or sendProgress, and each builds a Message with the id in what and
 * a result kind in arg1, then posts it to the single main-looper handler. handleMessage looks the
 * callback up by id and delivers the result. It drops the registration after a success or an
 * error, but keeps it after a progress report.
 */
package com.wellabex.android.http.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步调用分发器， 负责RequestCallback注册并分发响应结果给各callback实例。
 */
public class MainThreadDispatcher extends Handler {

    private static MainThreadDispatcher instance;

    /**
     * Incremented before use, so the first registration gets id 234 and map key "song234".
     * handleMessage rebuilds the same key from msg.what.
     */
    private int sequence = 233;

    private String keyPrefix = "song";

    private Map<String, RequestCallback> callbacks = new HashMap<>();

	private static final int RESULT_SUCCESS = 0x200;

	private static final int RESULT_ERROR = 0x201;

	private static final int RESULT_PROGRESS = 0x202;

	private MainThreadDispatcher() {
		// Bound to the main looper, so handleMessage, and with it every callback, runs on the main
		// thread whichever thread sent the message.
		super(Looper.getMainLooper());
	}

	private static MainThreadDispatcher getInstance() {
		if (instance == null) {
			instance = new MainThreadDispatcher();
		}
		return instance;
	}

	public synchronized int registerCallback(RequestCallback callback) {
        callbacks.put(keyPrefix+(++sequence), callback);
        return sequence;
	}

    @Override
    public void handleMessage(Message msg) {
        String key = keyPrefix+msg.what;
        RequestCallback callback = callbacks.get(key);
        if (callback == null)  {
			return;
		}
        switch (msg.arg1) {
            case RESULT_SUCCESS:
            	// Removed before the callback runs, so any later message with this id finds no
            	// entry and is ignored.
            	callbacks.remove(key);
                callback.onResponse(msg.obj);
                break;
            case RESULT_ERROR:
            	callbacks.remove(key);
                if (msg.obj instanceof HttpException) {
                	callback.onError((HttpException) msg.obj);
                } else if (msg.obj instanceof Exception) {
                	callback.onError(HttpException.Run((Exception) msg.obj));
                }
                break;
            case RESULT_PROGRESS:
				if (callback instanceof DownloadCallback) {
					// sendProgress packs position, total length and tag as a boxed Long, Long and
					// String, and the casts unbox them. Callbacks that are not a DownloadCallback
					// receive no progress.
					Object[] progress  = (Object[]) msg.obj;
					((DownloadCallback)callback).onProgress((long) progress[0], (long) progress[1], (String) progress[2]);
				}
                break;
        }
    }

	public static int register(RequestCallback callback) {
		return getInstance().registerCallback(callback);
	}

	public static void sendSuccess(Object data, int callbackId) {
		Message msg = Message.obtain();
		msg.what = callbackId;
		msg.arg1 = RESULT_SUCCESS;
		msg.obj = data;
		getInstance().sendMessage(msg);
	}

	public static void sendError(Exception error, int callbackId) {
		Message msg = Message.obtain();
		msg.what = callbackId;
		msg.arg1 = RESULT_ERROR;
		if (error instanceof HttpException) {
			msg.obj = error;
		} else {
			msg.obj = HttpException.Run(error);
		}
		getInstance().sendMessage(msg);
	}

	public static void sendProgress(long writePosition, long totalLength, String tag, int callbackId) {
		Message msg = Message.obtain();
		msg.what = callbackId;
		msg.arg1 = RESULT_PROGRESS;
		msg.obj = new Object[] {writePosition, totalLength, tag};
		getInstance().sendMessage(msg);
	}
}
