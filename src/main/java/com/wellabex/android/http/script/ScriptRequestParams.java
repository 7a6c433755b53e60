/*
 * Parses the channel list response into a ScriptHeadRO. It holds one ScriptGroup for each entry in
 * data.ScriptChannelData.
 */
package com.wellabex.android.http.script;

import com.wellabex.android.http.framework.Converter;
import com.wellabex.android.http.model.result.ScriptHeadRO;
import com.wellabex.android.model.ScriptGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScriptRequestParams implements Converter {
	@Override
	public Object parse(String value) throws Exception {
		ScriptHeadRO ro = new ScriptHeadRO();
		JSONObject jsonObjs = new JSONObject(value);
		ro.setSuccess(jsonObjs.getBoolean("success"));
		ro.setMsg(jsonObjs.getString("msg"));
		// optJSONObject returns null unless data is a JSON object. So when data is missing or is
		// not an object, the result has no list.
		if (jsonObjs.optJSONObject("data") != null) {
			JSONArray array = null;
			List<ScriptGroup> scriptGroups = new ArrayList<ScriptGroup>();
			JSONObject jsonObj = jsonObjs.getJSONObject("data");
			array = jsonObj.getJSONArray("ScriptChannelData");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.optJSONObject(i);
					ScriptGroup sg = new ScriptGroup();
					// Fields map across names: channelid goes to summary, channeldesc to code and
					// onofftime to path. optString and optInt give "" or 0 for missing keys
					// instead of throwing.
					sg.setSummary(jo.optString("channelid"));
					sg.setName(jo.optString("channelname"));
					sg.setCode(jo.optString("channeldesc"));
					sg.setPath(jo.optString("onofftime"));
					sg.setCount(jo.optInt("scripts"));
					scriptGroups.add(sg);
				}
			}
			ro.setData(scriptGroups);
		}
		return ro;
	}
}
