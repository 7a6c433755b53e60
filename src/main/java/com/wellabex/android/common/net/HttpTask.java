/*
 * Runs GET and POST calls through a shared BaseOkHttpRequest and reports outcomes to a Handler
 * instead of throwing. Each call returns the response body, or a JsonResult parsed from it by
 * JsonParser. When the request or parsing fails, it returns null and sends an empty message whose
 * what is json_request_expcetion or json_parser_expcetion. A successful JSON call also sends the
 * raw body as a save_cache_data message. The request overloads at the end forward to the four main
 * methods.
 */
package com.wellabex.android.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.JsonParser;
import com.wellabex.android.common.json.JsonResult;
import com.wellabex.android.utils.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * HttpTask
 * A single URL on the network request
 */
public class HttpTask {
	private static final String TAG = "HttpTask";
	/**
	 * Gates the request and response logging; it is static, so it applies to every instance.
	 * requestByPost logs its response outside this check.
	 */
	private static boolean debugLog = true;

	/**
	 * Receives the failure and cache messages, which are queued to this handler's looper rather
	 * than handled inline.
	 */
	private Handler handler;
	/**
	 * Obtained from BaseOkHttpRequest.getInstance with the given context; it is package-private,
	 * so classes in this package can reach it directly.
	 */
	BaseOkHttpRequest request;

	/**
	 * This constructor takes the handler that receives reports. The other one uses a handler
	 * that ignores the messages sent to it.
	 */
	public HttpTask(Handler handler, Context context) {
		this.handler = handler;
		request = BaseOkHttpRequest.getInstance(context);
	}

	public HttpTask(Context context) {
		// Binding to the main looper lets this constructor run on a thread with no Looper of its
		// own, where new Handler() would throw.
		this.handler = new Handler(Looper.getMainLooper());
		request = BaseOkHttpRequest.getInstance(context);
	}

	/**
	 * Sends params as a POST and returns the body, or null if postString throws. The flag goes to
	 * postString unchanged, and null params are only skipped in the log.
	 */
	public String requestByPost(String url, List<NameValuePair> params, boolean flag) {
		if (debugLog) {
			StringBuilder builder = new StringBuilder();
			builder.append("\n");
			if (params != null) {
				for (NameValuePair pair : params) {
					builder.append(pair.getName() + "->" + pair.getValue() + "\n");
				}
			}
			Log.d(TAG, "=========RequestByPost->" + url + builder.toString());
		}
		String responString = null;
		try {
			responString = request.postString(url, params, flag);
		} catch (Exception e) {
			e.printStackTrace();
			// Removing pending messages with this id first leaves at most one queued, so repeated
			// failures before the handler runs give a single report.
			handler.removeMessages(R.id.json_request_expcetion);
			handler.sendEmptyMessage(R.id.json_request_expcetion);
		}
		Log.d(TAG, "=========RequestByPost->" + responString);
		return responString;
	}

	/**
	 * Post JSON requests
	 */
	public JsonResult requestByPostJson(ActionOfRequst.JsonAction param, String url, List<NameValuePair> params, boolean flag) {
		if (debugLog) {
			StringBuilder builder = new StringBuilder();
			builder.append("\n");
			if (params != null) {
				for (NameValuePair pair : params) {
					builder.append(pair.getName() + "->" + pair.getValue() + "\n");
				}
			}
			Log.d(TAG, "=========RequestByPost->" + url + builder.toString());
		}
		JsonResult result = null;
		String responString = null;
		try {
			responString = request.postString(url, params, flag);
			// Parsing happens before the cache message is sent. If parseJson throws JSONException,
			// the cache message is skipped and result stays null, so an unparseable body is never
			// sent for caching.
			result = JsonParser.parseJson(responString, param);
			Message message = Message.obtain();
			message.obj = responString;
			message.what = R.id.save_cache_data;
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			// 转换异常
			handler.removeMessages(R.id.json_parser_expcetion);
			handler.sendEmptyMessage(R.id.json_parser_expcetion);
		} catch (Exception e) {
			e.printStackTrace();
			// 请求异常
			handler.removeMessages(R.id.json_request_expcetion);
			handler.sendEmptyMessage(R.id.json_request_expcetion);
		}
		if (debugLog) {
			Log.d(TAG, "=========ResponByPost->" + responString);
		}
		return result;
	}

	/**
	 * Same contract as requestByPost without parameters: the body on success, or null plus a
	 * json_request_expcetion message on any exception.
	 */
	public String requestByGet(String url, boolean flag) {
		String responString = null;
		if (debugLog) {
			Log.d(TAG, "=========ResponByGet->" + url);
		}
		try {
			responString = request.getString(url, flag);
		} catch (Exception e) {
			e.printStackTrace();
			// 请求异常
			handler.removeMessages(R.id.json_request_expcetion);
			handler.sendEmptyMessage(R.id.json_request_expcetion);
		}
		if (debugLog) {
			Log.d(TAG, "=========ResponByGET->" + responString);
		}
		return responString;
	}

	/**
	 * GET JSON
	 */
	public JsonResult requestByGetJson(ActionOfRequst.JsonAction param, String url, boolean flag) {
		if (debugLog) {
			Log.d(TAG, "=========RequestByGet->" + url + " flag->" + flag);
		}
		JsonResult result = null;
		String responString = null;
		try {
			responString = request.getString(url, flag);
			result = JsonParser.parseJson(responString, param);
			Message message = Message.obtain();
			message.obj = responString;
			message.what = R.id.save_cache_data;
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			// 转换异常
			handler.removeMessages(R.id.json_parser_expcetion);
			handler.sendEmptyMessage(R.id.json_parser_expcetion);
		} catch (Exception e) {
			e.printStackTrace();
			// 请求异常
			handler.removeMessages(R.id.json_request_expcetion);
			handler.sendEmptyMessage(R.id.json_request_expcetion);
		}
		if (debugLog) {
			Log.d(TAG, "=========ResponByGET->" + responString);
		}
		return result;
	}

	// ---- the names the async tasks call these requests by ----

	public String request(String url, boolean flag) {
		// Overloads differ only in parameter types. With a JsonAction they return a parsed
		// JsonResult, without one the raw string, and a params list selects POST over GET.
		return requestByGet(url, flag);
	}

	public String request(String url, List<NameValuePair> params, boolean flag) {
		return requestByPost(url, params, flag);
	}

	public JsonResult request(ActionOfRequst.JsonAction action, String url, boolean flag) {
		return requestByGetJson(action, url, flag);
	}

	public JsonResult request(ActionOfRequst.JsonAction action, String url, List<NameValuePair> params, boolean flag) {
		return requestByPostJson(action, url, params, flag);
	}

	public JsonResult requestJson(ActionOfRequst.JsonAction action, String url, boolean flag) {
		return requestByGetJson(action, url, flag);
	}

	public JsonResult requestJson(ActionOfRequst.JsonAction action, String url, List<NameValuePair> params, boolean flag) {
		return requestByPostJson(action, url, params, flag);
	}

	public JsonResult requestResult(ActionOfRequst.JsonAction action, String url, boolean flag) {
		return requestByGetJson(action, url, flag);
	}

	public JsonResult requestResultWithParams(ActionOfRequst.JsonAction action, String url, List<NameValuePair> params, boolean flag) {
		return requestByPostJson(action, url, params, flag);
	}

	public String requestString(String url, boolean flag) {
		return requestByGet(url, flag);
	}

	public String requestStringWithParams(String url, List<NameValuePair> params, boolean flag) {
		return requestByPost(url, params, flag);
	}
}
