/*
 * Reads the "rows" array of script objects into Script models. parse returns null when the
 * inherited checkLoginExpired reports 1. Otherwise the result holds a list that stays empty unless
 * "rows" is present, and success is set only when "rows" exists.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.Script;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestScriptLibDataByIdParser extends BaseParserJson implements JsonI {
	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestScriptDataByIdResult result = null;
		if (1 == checkLoginExpired(value)) {
			return result;
		} else {
			result = new RequestScriptDataByIdResult();
		}
		List<Script> scripts = new ArrayList<Script>();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			if (jsonArray != null) {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					// Each row must be an object containing every key read below, including
					// "videoLen". getString throws JSONException on any missing key, so one
					// incomplete row fails the whole response.
					JSONObject item = jsonArray.getJSONObject(i);
					Script script = new Script();
					script.setCreatedate(item.getString("createdate"));
					script.setEndDate(item.getString("enddate"));
					script.setId(item.getString("id"));
					script.setIsOne(item.getString("isone"));
					script.setJpgURL(item.getString("jpgurl"));
					script.setOnOfftime(item.getString("onofftime"));
					script.setScriptContent(item.getString("scriptcontent"));
					script.setScriptName(item.getString("scriptname"));
					script.setScriptType(item.getString("scripttype"));
					script.setState(item.getString("state"));
					script.setUperInfo(item.getString("uInfo"));
					script.setUperUserid(item.getString("userid"));
					// isDown is always "0" for scripts from this response and is never read from
					// the JSON.
					script.setIsDown("0");
					// The "videoLen" value is stored through setScene.
					script.setScene(item.getString("videoLen"));
					scripts.add(script);
				}
				result.setSuccess(true);
			}
		}
		result.setScripts(scripts);
		return result;
	}

	public class RequestScriptDataByIdResult extends JsonResult {
		List<Script> scripts;

		public List<Script> getScripts() {
			return scripts;
		}

		public void setScripts(List<Script> scripts) {
			this.scripts = scripts;
		}
	}
}
