/*
 * Copies the "message" and "result" strings of a verification-code response into a
 * RegisterVdCodeResult, with "result" exposed as vdCodeMessage.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVdCodeParser implements JsonI {
	@Override
	public JsonResult parse(String json) throws JSONException {
		RegisterVdCodeResult vdCodeResult = new RegisterVdCodeResult();
		if (!TextUtils.isEmpty(json)) {
			String message = "";
			String result = "";
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				// optString returns "" for missing keys, so any well-formed JSON object succeeds.
				// Empty input returns a result with success false and both strings null.
				message = jsonObject.optString("message");
				result = jsonObject.optString("result");
			}
			vdCodeResult.setMessage(message);
			vdCodeResult.setVdCodeMessage(result);
			vdCodeResult.setSuccess(true);
		}
		return vdCodeResult;
	}

	public class RegisterVdCodeResult extends JsonResult {
		private String vdCodeMessage;

		public String getVdCodeMessage() {
			return vdCodeMessage;
		}

		public void setVdCodeMessage(String vdCodeMessage) {
			this.vdCodeMessage = vdCodeMessage;
		}
	}
}
