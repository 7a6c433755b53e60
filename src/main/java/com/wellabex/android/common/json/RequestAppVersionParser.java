/*
 * Builds a RequestAppVersionResult from a version-check response by copying "versioncode",
 * "download" and "message" into a KpieApp.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.KpieApp;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestAppVersionParser implements JsonI{

	@Override
	public JsonResult parse(String paramString) throws JSONException {
		RequestAppVersionResult result = new RequestAppVersionResult();
		KpieApp app = new KpieApp();
		// For empty input the result keeps success unset and app null; otherwise absent keys fall
		// back to 0 or "" through optInt and optString.
		if (!TextUtils.isEmpty(paramString)) {
			JSONObject object = new JSONObject(paramString);
			app.setVersionCode(object.optInt("versioncode"));
			app.setDownloadUrl(object.optString("download"));
			app.setMessage(object.optString("message"));
			result.setSuccess(true);
			result.setApp(app);
		}
		return result;
	}
	

	public class RequestAppVersionResult extends JsonResult {
		KpieApp app;

		public KpieApp getApp() {
			return app;
		}

		public void setApp(KpieApp app) {
			this.app = app;
		}
	}
}
