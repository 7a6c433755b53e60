/*
 * Parses a script library response into one ScriptLibrary, with channel headers from
 * "scriptChannel" and scripts from "moreScript". Each section is filled only when its array exists
 * and is non-empty, so a list on ScriptLibrary may stay unset rather than empty. Success is set
 * for any non-empty input. No login-expiry check is made here, unlike the parsers that extend
 * BaseParserJson.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLibHead;
import com.wellabex.android.model.ScriptLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestScriptLibDataParser implements JsonI {

	public class RequestScriptLibDataResult extends JsonResult {
		ScriptLibrary library;

		public ScriptLibrary getLibrary() {
			return library;
		}

		public void setLibrary(ScriptLibrary library) {
			this.library = library;
		}

	}

	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestScriptLibDataResult result = new RequestScriptLibDataResult();
		ScriptLibrary library = new ScriptLibrary();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObj = new JSONObject(value);

			JSONArray jsonArray = jsonObj.optJSONArray("scriptChannel");
			if (jsonArray != null && jsonArray.length() > 0) {
				List<ScriptLibHead> cScripts = new ArrayList<ScriptLibHead>();
				for (int i = 0; i < jsonArray.length(); i++) {
					ScriptLibHead cScript = new ScriptLibHead();
					// Channel rows are positional arrays: id, name, image URL, description and
					// script count. The cast throws ClassCastException on a non-array element.
					JSONArray jsonItem = (JSONArray) jsonArray.opt(i);
					cScript.setChannelId(jsonItem.optString(0));
					cScript.setChannelName(jsonItem.optString(1));
					cScript.setImageUrl(jsonItem.optString(2));
					cScript.setDescription(jsonItem.optString(3));
					// optInt gives 0 when the count cell is missing or not numeric.
					cScript.setScriptCount(jsonItem.optInt(4));
					cScripts.add(cScript);
				}
				library.setChannels(cScripts);
			}
			JSONArray moreScriptArr = jsonObj.optJSONArray("moreScript");
			if (moreScriptArr != null && moreScriptArr.length() > 0) {
				List<Script> scripts = new ArrayList<Script>();
				for (int i = 0; i < moreScriptArr.length(); i++) {
					Script script = new Script();
					// Script objects use the same keys as the by-id parser. getString throws on
					// any missing key, so one incomplete entry aborts the parse, and the channels
					// already read are lost with it.
					JSONObject item = moreScriptArr.getJSONObject(i);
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
					// Scripts from this response are always marked with isDown "0".
					script.setIsDown("0");
					script.setScene(item.getString("videoLen"));
					scripts.add(script);
				}
				library.setMoreScripts(scripts);
			}

			result.setSuccess(true);
		}
		result.setLibrary(library);
		return result;

	}
}
