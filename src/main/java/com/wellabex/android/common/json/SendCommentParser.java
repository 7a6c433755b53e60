/*
 * Turns the server's reply to a sent comment into a SendCommentResult. When checkLoginExpired
 * reports 1 it returns null; otherwise it copies the reply's "result" string into a map, takes its
 * "message" and marks the result successful.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCommentParser extends BaseParserJson implements JsonI {

	@Override
	public JsonResult parse(String jsonData) throws JSONException {
		
		int status = checkLoginExpired(jsonData);
		SendCommentResult sendCommentResult=null;
		if(1 == status){
			return null;
		}else{
			sendCommentResult = new SendCommentResult();
			Map<String,String> resultMap = new HashMap<String,String>();
			// For a null or empty reply no field is read and setSuccess is never called, so the
			// result carries only an empty map.
			if(!TextUtils.isEmpty(jsonData)){
				JSONObject rootObject = new JSONObject(jsonData);
				String result = rootObject.getString("result");
				resultMap.put("result",result);
				sendCommentResult.setSuccess(true);
				sendCommentResult.setMessage(rootObject.getString("message"));
			}
			sendCommentResult.setResultMap(resultMap);
		}
		
		return sendCommentResult;
	}

	public class SendCommentResult extends JsonResult{

		private Map<String,String> resultMap;

		public Map<String, String> getResultMap() {
			return resultMap;
		}

		public void setResultMap(Map<String, String> resultMap) {
			this.resultMap = resultMap;
		}
	}
}
