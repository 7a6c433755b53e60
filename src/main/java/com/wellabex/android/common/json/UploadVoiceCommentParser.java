/*
 * Turns the server's reply to an uploaded voice comment into an UploadVoiceCommentResult holding
 * the reply's message and a map of video counts. A login-expired status of 1 yields null instead
 * of a result.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadVoiceCommentParser extends BaseParserJson implements JsonI {

	@Override
	public JsonResult parse(String jsonData) throws JSONException {
		int status = checkLoginExpired(jsonData);
		UploadVoiceCommentResult commentResult=null;
		if(1 == status){
			return null;
		}else{
			commentResult = new UploadVoiceCommentResult();
			Map<String,Integer> stats = new HashMap<String,Integer>();
			JSONObject jsonRoot = null;
			JSONArray jsonRoots = null;
			if(!TextUtils.isEmpty(jsonData)){
				jsonRoot = new JSONObject(jsonData);
				commentResult.setMessage(jsonRoot.getString("message"));
				String res = jsonRoot.optString("result");
				// optString returns an empty string for a missing key, so this test cannot throw;
				// the counts are read only when the result is "0", and otherwise the map stays
				// empty.
				if(res.equals("0")){
					jsonRoots = jsonRoot.getJSONArray("rows").getJSONArray(0);
					//views,favorites,commentsCount
					stats.put("views", jsonRoots.getInt(0));
					stats.put("favorites", jsonRoots.getInt(1));
					stats.put("commentsCount", jsonRoots.getInt(2));
				}
				// Success is set for any non-empty reply that parsed, whatever its result code.
				commentResult.setSuccess(true);
			}
			commentResult.setStats(stats);
		}
		return commentResult;
	}

	public class UploadVoiceCommentResult extends JsonResult{

		private Map<String,Integer> stats;

		public Map<String, Integer> getStats() {
			return stats;
		}

		public void setStats(Map<String, Integer> stats) {
			this.stats = stats;
		}

	}

}
