/*
 * Reads the "message" and "result" strings of a data-change response into a
 * ModifiedDataAsyncResult, after the login check inherited from BaseParserJson.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifiedDataAsyncParser extends BaseParserJson implements JsonI {

	@Override
	public JsonResult parse(String json) throws JSONException {
		// checkLoginExpired returning 1 ends parse with null, so no result object is built at all.
		if (1 == checkLoginExpired(json)) {
			return null;
		}
		ModifiedDataAsyncResult mResult = new ModifiedDataAsyncResult();
		// Both fields default to "", so the result never holds null strings. Success is set once
		// a response was parsed.
		String message = "";
		String result = "";
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObject = new JSONObject(json);
			// optString also gives "" for a missing key, so absent fields end up as empty strings
			// rather than throwing. Only malformed JSON throws.
			message = jsonObject.optString("message");
			result = jsonObject.optString("result");
			mResult.setSuccess(true);
		}
		mResult.setMessage(message);
		mResult.setResult(result);
		return mResult;
	}
	

	public class ModifiedDataAsyncResult extends JsonResult {
		
	
		String result;

		public String getResult() {
			return result;
		}
		public void setResult(String result) {
			this.result = result;
		}
		
	}
}
