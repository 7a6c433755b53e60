/*
 * Parses a single script with its lens list into a ScriptRO, using the same field mapping as the
 * list parser but reading data as one object. success, msg and every script and lens field are
 * required, so a missing key throws JSONException. Lenses are sorted by numeric lens id before
 * they are set on the script.
 */
package com.wellabex.android.http.parser;

import com.wellabex.android.http.framework.Parser;
import com.wellabex.android.http.model.result.ScriptRO;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;
import com.wellabex.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScriptParser implements Parser {

	@Override
	public Object parse(String json) throws Exception {
		ScriptRO result = new ScriptRO();
		JSONObject obj = new JSONObject(json);
		result.setSuccess(obj.getBoolean("success"));
		result.setMsg(obj.getString("msg"));
		// opt screens out only a missing key; a data value that is present but not an object makes
		// getJSONObject throw.
		if (obj.opt("data") != null) {
			JSONObject jsonObject = obj.getJSONObject("data");
			Script script = new Script();
			script.setCreatedate(jsonObject.getString("createdate"));
			script.setEndDate(jsonObject.getString("enddate"));
			script.setId(jsonObject.getString("id"));
			script.setIsOne(jsonObject.getString("isone"));
			script.setJpgURL(jsonObject.getString("jpgurl"));
			script.setOnOfftime(jsonObject.getString("onofftime"));
			script.setScriptContent(jsonObject.getString("scriptcontent"));
			script.setScriptName(jsonObject.getString("scriptname"));
			script.setScriptType(jsonObject.getString("scripttype"));
			script.setState(jsonObject.getString("state"));
			script.setUperUserid(jsonObject.getString("userid"));
			// isDown is not read from the JSON and is always "0" here.
			script.setIsDown("0");
			List<ScriptLens> scriptLens = new ArrayList<ScriptLens>();
			// The lens list is required; an empty array leaves the script with an empty list.
			JSONArray videos = jsonObject.getJSONArray("videoLensList");
			for(int j=0;j<videos.length();j++) {
				ScriptLens lens = new ScriptLens();
				JSONObject ljson = videos.getJSONObject(j);
				lens.setActionInfo(ljson.getString("actioninfo"));
				lens.setCreatedate(ljson.getString("createdate"));
				lens.setHasNum(ljson.getString("hasnum"));
				lens.setId(ljson.getString("id"));
				lens.setJpgURL(ljson.getString("lensjpgurl"));
				lens.setLensId(ljson.getString("lensid"));
				lens.setLensURL(ljson.getString("lensurl"));
				lens.setSceneInfo(ljson.getString("sceneinfo"));
				lens.setScriptId(ljson.getString("scriptid"));
				lens.setShoots(ljson.getString("shoots"));
				lens.setTalkInfo(ljson.getString("talkinfo"));
				lens.setTimeLength(ljson.getString("timelength"));
				// This replaces the scriptid read above with the script's own id.
				lens.setScriptId(script.getId());
				scriptLens.add(lens);
			}
			// Orders lenses by numeric lens id ascending, so "3", "12", "1" become 1, 3, 12.
			Collections.sort(scriptLens, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return compareByLensId((ScriptLens)o1,(ScriptLens)o2);  
		        }  
				
				public int compareByLensId(ScriptLens a,ScriptLens b) {
					return StringUtils.toInt(a.getLensId())-StringUtils.toInt(b.getLensId());
				}
			});  
			script.setScriptLens(scriptLens);
			// Reached only when data is present; otherwise setData is not called.
			result.setData(script);
			
		}
		return result;
	}
}
