/*
 * Downloads the channel list and caches the raw JSON text in shared preferences under
 * "channelListJson". It parses that text into maps with "channelId" and "channelName" keys, which
 * onSuccess posts to the Handler. All parsing happens inside requestInBackground, so the callbacks
 * only forward the built list or a failure code.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestChannelsAsync extends BaseAsyncTask {

	private String json;
	/**
	 * Parsed rows are appended to this list, which nothing here clears.
	 */
	private List<Map<String, String>> channels = new ArrayList<Map<String, String>>();

	public RequestChannelsAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		json = httpTask.request(params[0], false);
		if (StringUtils.isEmpty(json)) {
			return "1";
		} else {
		    // The raw text is saved before parsing, so a body that later fails to parse is still
		    // cached.
		    SharedPreferencesUtils.putValue(context, "channelListJson", json);
			try {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					// Expects an object such as {"total":1,"rows":[["12","News"]]}. Each row is
					// itself an array with the id at index 0 and the name at index 1, so that row
					// yields channelId "12" and channelName "News".
					if (object.getInt("total") > 0) {
						JSONArray array = object.optJSONArray("rows");
						for (int i = 0; i < array.length(); i++) {
							JSONArray jsonArray = array.getJSONArray(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("channelName", jsonArray.optString(1));
							map.put("channelId", jsonArray.optString(0));
							channels.add(map);
						}
					}
				}
			} catch (JSONException e) {
				// A malformed body or a missing "total" ends up here; parsing stops and the size
				// check below decides the outcome from whatever rows were added.
				e.printStackTrace();
			}
			// Success requires at least one parsed channel, so a reply with total 0 yields "1"
			// even though a body arrived.
			if (channels.size() > 0) {
				return "0";
			}
			return "1";
		}
	}

	@Override
	protected void onSuccess() {
		Message message = Message.obtain();
		message.what = R.id.async_request_success;
		message.obj = channels;
		handler.sendMessage(message);
	}

	@Override
	protected void onServerError() {
		Message message = Message.obtain();
		message.what = R.id.async_request_fail;
		handler.sendMessage(message);
	}

	@Override
	protected void onNetworkError() {
		Message message = Message.obtain();
		message.what = R.id.async_request_net_error;
		handler.sendMessage(message);
	}

}
