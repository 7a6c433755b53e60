/*
 * Posts the logged-in user's id and a target user's id to a caller-supplied URL, then reports the
 * outcome to an ObjectDataCallBack through a private BaseAsyncTask subclass. addFriend and
 * removeFriend build identical parameters, so which action happens depends only on requestUrl.
 * Each call creates a fresh task.
 */
package com.wellabex.android.common.task;

import android.content.Context;

import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.interfaces.ObjectDataCallBack;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加与移除好友的Task
 */
public class FriendActionTask {
	private Context context;
	private String   currentUserId;

	public FriendActionTask(Context context,String currLoginUserId) {
		this.context = context;
		this.currentUserId = currLoginUserId;
	}

	/**
	 * 添加好友
	 */
	public void addFriend(UserInfo userInfo, String requestUrl, ObjectDataCallBack back) {
		// A missing current user id, a null userInfo or an empty target id throws before any task
		// is made.
		if (StringUtils.isEmpty(currentUserId) || userInfo == null || StringUtils.isEmpty(userInfo.getUserid())) {
			throw new NullPointerException("currLoginUserId 或 userInfo.getUserid() 或userInfo对象是空的");
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userid", currentUserId));
		params.add(new BasicNameValuePair("touserid", userInfo.getUserid()));
		AddAndRemoveFriendAsync task = new AddAndRemoveFriendAsync(context, params, back);
		// With no network the task is never executed and the callback is never called, not even
		// onNetworkError.
		if (DeviceUtils.isNetworkAvailable()) {
			task.execute(requestUrl);
		}
	}

	/**
	 * 移除好友
	 */
	public void removeFriend(UserInfo userInfo, String requestUrl, ObjectDataCallBack back) {
		if (StringUtils.isEmpty(currentUserId) || userInfo == null || StringUtils.isEmpty(userInfo.getUserid())) {
			throw new NullPointerException("currLoginUserId 或 userInfo.getUserid() 或userInfo对象是空的");
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userid", currentUserId));
		params.add(new BasicNameValuePair("touserid", userInfo.getUserid()));
		AddAndRemoveFriendAsync task = new AddAndRemoveFriendAsync(context, params, back);
		if (DeviceUtils.isNetworkAvailable()) {
			task.execute(requestUrl);
		}
	}

	/**
	 * 这个task支持添加好友和移除好友操作
	 */
	private class AddAndRemoveFriendAsync extends BaseAsyncTask {
		private List<NameValuePair> params;
		/**
		 * Set in requestInBackground and parsed again by onSuccess and onServerError.
		 */
		private String responseBody;
		private ObjectDataCallBack callback;

		public AddAndRemoveFriendAsync(Context context, List<NameValuePair> params, ObjectDataCallBack callback) {
			super(context);
			this.params = params;
			this.callback = callback;
		}

		@Override
		protected void onPrepare() {

		}

		@Override
		protected String requestInBackground(String... urls) throws Exception {
			responseBody = httpTask.requestByPost(urls[0], params, true);
			if (!StringUtils.isEmpty(responseBody)) {
				// optInt yields 0 when result is absent or not numeric, so a JSON body with no
				// result field also returns "0". A non-JSON body throws JSONException out of this
				// method.
				if (new JSONObject(responseBody).optInt("result") == 0) {
					return "0";// 成功
				}
			}
			return "1"; // 不成功
		}

		@Override
		protected void onSuccess() {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				JSONArray jsonArray = jsonObject.getJSONArray("rows");
				// The code comes from index 1 of rows, its second element. If rows or that element
				// is missing, the exception is printed and the callback is not called.
				int returnCode = jsonArray.getInt(1);
				callback.onResults(returnCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onServerError() {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				String statusCode = jsonObject.getString("result");
				// Only status 6 reaches the callback, as code 1; any other status leaves it
				// uncalled.
				if ("6".equals(statusCode)) {
					callback.onResult(1, "Fail");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onNetworkError() {
			callback.onResult(2, "NetError");
		}
	}
}
