/*
 * Flattens a "rows" array of two-cell arrays into one list of strings. From each row it keeps the
 * left cell, then the right, and skips any cell that StringUtils.isEmpty rejects. Success is set
 * only when "rows" exists.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestRealTimeDataParser implements JsonI {
	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestRealTimeDataResut result = new RequestRealTimeDataResut();
		List<String> items = new ArrayList<String>();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			if (jsonArray != null) {
				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					JSONArray item = jsonArray.optJSONArray(i);
					// optString returns "" for a missing cell. Order is kept across rows, so rows
					// ["a","b"] and ["c","d"] yield a, b, c, d.
					String left = item.optString(0);
					String right = item.optString(1);
					if (!StringUtils.isEmpty(left)) {
						items.add(left);
					}
					if (!StringUtils.isEmpty(right)) {
						items.add(right);
					}
				}
				result.setSuccess(true);
			}
		}

		result.setItems(items);
		return result;
	}

	public class RequestRealTimeDataResut extends JsonResult {
		List<String> items;

		public List<String> getItems() {
			return items;
		}

		public void setItems(List<String> items) {
			this.items = items;
		}
	}
}
