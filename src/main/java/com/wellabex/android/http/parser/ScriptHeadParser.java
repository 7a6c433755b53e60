package com.wellabex.android.http.parser;

import com.wellabex.android.http.framework.Parser;
import com.wellabex.android.http.model.result.ScriptHeadRO;
import com.wellabex.android.model.ScriptGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScriptHeadParser implements Parser {

	@Override
	public Object parse(String json) throws Exception {
		ScriptHeadRO result = new ScriptHeadRO();
		JSONObject obj = new JSONObject(json);
		result.setSuccess(obj.getBoolean("success"));
		result.setMsg(obj.getString("msg"));
		if (obj.optJSONObject(("data")) != null) {
			List<ScriptGroup> list = new ArrayList<ScriptGroup>();
			JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("ScriptChannelData");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					ScriptGroup library = new ScriptGroup();
					library.setCode(jsonObject.optString("channelid"));
					library.setName(jsonObject.optString("channelname"));
					library.setSummary(jsonObject.optString("channeldesc"));
					library.setPath(jsonObject.optString("onofftime"));
					library.setCount(jsonObject.optInt("scripts"));
					list.add(library);
				}
			}
			result.setData(list);
		}
		return result;
	}

}
