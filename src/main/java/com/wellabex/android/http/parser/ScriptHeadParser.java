/*
 * Converts a response whose data object holds a ScriptChannelData array into a ScriptHeadRO with a
 * list of ScriptLibrary entries. Channel fields use opt readers, so a missing field becomes "" or
 * 0 instead of failing. Only success, msg and the array itself are required.
 */
package com.wellabex.android.http.parser;

import com.wellabex.android.http.framework.Parser;
import com.wellabex.android.http.model.result.ScriptHeadRO;
import com.wellabex.android.model.ScriptLibrary;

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
		// When data is missing or is not an object, setData is never called.
		if (obj.optJSONObject(("data")) != null) {
			List<ScriptLibrary> list = new ArrayList<ScriptLibrary>();
			JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("ScriptChannelData");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					ScriptLibrary library = new ScriptLibrary();
					// The mapping is shifted: the channel id goes into name, the channel name into
					// author, the description into description and onofftime into url; readers of
					// ScriptLibrary must expect this.
					library.setName(jsonObject.optString("channelid"));
					library.setAuthor(jsonObject.optString("channelname"));
					library.setDescription(jsonObject.optString("channeldesc"));
					library.setUrl(jsonObject.optString("onofftime"));
					library.setScriptCount(jsonObject.optInt("scripts"));
					list.add(library);
				}
			}
			result.setData(list);
		}
		return result;
	}

}
