/*
 * Parses the response to a comment deletion into a DeleteCommentResult, whose details map carries
 * the "result" and "total" strings and whose message comes from "message".
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCommentParser extends BaseParserJson implements JsonI {
	@Override
	public JsonResult parse(String json) throws JSONException {
		// When the base class's checkLoginExpired returns 1, parse returns null instead of a
		// result, so callers must handle null.
		if (1 == checkLoginExpired(json)) {
			return null;
		}
		DeleteCommentResult deleteCommentResult = new DeleteCommentResult();
		Map<String, String> map = new HashMap<String, String>();
		// Empty input yields success false, a null message and an empty details map. Otherwise all
		// three keys are required, because getString throws when one is missing.
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObject = new JSONObject(json);
			map.put("result", jsonObject.getString("result"));
			map.put("total", jsonObject.getString("total"));
			deleteCommentResult.setSuccess(true);
			deleteCommentResult.setMessage(jsonObject.getString("message"));
		}
		deleteCommentResult.setDetails(map);
		return deleteCommentResult;
	}
	
	public class DeleteCommentResult extends JsonResult {
		private Map<String, String> details;

		public Map<String, String> getDetails() {
			return details;
		}
		public void setDetails(Map<String, String> details) {
			this.details = details;
		}
	}
}
