/*
 * Reads the counters returned after a save-and-quit request into a VideoPlayData. parse returns
 * null when checkLoginExpired reports 1. Counts are read and success is set only when "result" is
 * "0". Any other value, or a missing key (optString gives ""), leaves a default VideoPlayData with
 * success unset.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.VideoPlayData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveAndQuitVideoParser extends BaseParserJson implements JsonI {
	public class SaveAndQuitVideoResult extends JsonResult {
		VideoPlayData playData;

		public VideoPlayData getPlayData() {
			return playData;
		}

		public void setPlayData(VideoPlayData playData) {
			this.playData = playData;
		}
	}

	@Override
	public JsonResult parse(String value) throws JSONException {
		SaveAndQuitVideoResult result = null;
		if(1 == checkLoginExpired(value)){
			return result;
		}else{
			result = new SaveAndQuitVideoResult();
		}
		VideoPlayData playData = new VideoPlayData();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObj = new JSONObject(value);
			if(jsonObj.optString("result").equals("0")){
				// When result is "0", "rows" must exist, and its first array must hold at least
				// three integers: favor, play and share counts. Otherwise JSONException is thrown.
				JSONArray jsonData = jsonObj.getJSONArray("rows").getJSONArray(0);
				playData.setFavorCount(jsonData.getInt(0));
				playData.setPlayCount(jsonData.getInt(1));
				playData.setShareCount(jsonData.getInt(2));
				result.setSuccess(true);
			}
		}
		result.setPlayData(playData);
		return result;
	}
}
