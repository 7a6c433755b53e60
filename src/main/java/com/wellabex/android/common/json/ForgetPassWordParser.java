/*
 * Parses the response to a forgotten-password request, copying its "result" string into a
 * ForgetPassWordResult.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWordParser implements JsonI{

	@Override
	public JsonResult parse(String json) throws JSONException {
		ForgetPassWordResult fResult = new ForgetPassWordResult();
		if(!TextUtils.isEmpty(json)){
			JSONObject jsonObject = new JSONObject(json);
			if(null != jsonObject){
				// "result" is required because getString throws JSONException when it is missing,
				// so success is set true only after it was read.
				fResult.setResult(jsonObject.getString("result"));
			}
			fResult.setSuccess(true);
		}
		return fResult;
	}

	public class ForgetPassWordResult extends JsonResult{

		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
		
	}

}
