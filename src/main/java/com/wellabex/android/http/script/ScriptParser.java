/*
 * Parses a response about a single script into a ScriptRO. It uses the same field and lens mapping
 * as PageHandler, but reads one object from data instead of looping over an array. The lenses are
 * sorted by numeric lensid before being attached, and a required key that is missing throws
 * JSONException.
 */
package com.wellabex.android.http.script;

import com.wellabex.android.util.StringUtils;
import com.wellabex.android.http.framework.Converter;
import com.wellabex.android.http.model.result.ScriptRO;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScriptParser implements Converter {
	@Override
	public Object parse(String value) throws Exception {
		ScriptRO ro = new ScriptRO();
		JSONObject sroot = new JSONObject(value);
		ro.setSuccess(sroot.getBoolean("success"));
		ro.setMsg(sroot.getString("msg"));
		// If the data key is absent, the ScriptRO holds only success and msg.
		if (sroot.opt("data") != null) {
			JSONObject jsonObj = sroot.getJSONObject("data");
			Script script = new Script();
			script.setCreatedate(jsonObj.getString("createdate"));
			script.setEndDate(jsonObj.getString("enddate"));
			script.setId(jsonObj.getString("id"));
			script.setIsOne(jsonObj.getString("isone"));
			script.setJpgURL(jsonObj.getString("jpgurl"));
			script.setOnOfftime(jsonObj.getString("onofftime"));
			script.setScriptContent(jsonObj.getString("scriptcontent"));
			script.setScriptName(jsonObj.getString("scriptname"));
			script.setScriptType(jsonObj.getString("scripttype"));
			script.setState(jsonObj.getString("state"));
			// The JSON field userid is stored through setUperUserid.
			script.setUperUserid(jsonObj.getString("userid"));
			script.setIsDown("0");
			List<ScriptLens> lens = new ArrayList<ScriptLens>();
			// A script without videoLensList fails here, because getJSONArray throws instead of
			// returning an empty list.
			JSONArray lenss = jsonObj.getJSONArray("videoLensList");
			for (int j = 0; j < lenss.length(); j++) {
				ScriptLens l = new ScriptLens();
				JSONObject _jsonObj = lenss.getJSONObject(j);
				l.setActionInfo(_jsonObj.getString("actioninfo"));
				l.setCreatedate(_jsonObj.getString("createdate"));
				l.setHasNum(_jsonObj.getString("hasnum"));
				l.setId(_jsonObj.getString("id"));
				l.setJpgURL(_jsonObj.getString("lensjpgurl"));
				l.setLensId(_jsonObj.getString("lensid"));
				l.setLensURL(_jsonObj.getString("lensurl"));
				l.setSceneInfo(_jsonObj.getString("sceneinfo"));
				l.setScriptId(_jsonObj.getString("scriptid"));
				l.setShoots(_jsonObj.getString("shoots"));
				l.setTalkInfo(_jsonObj.getString("talkinfo"));
				l.setTimeLength(_jsonObj.getString("timelength"));
				// The parent script's id replaces the scriptid parsed from the lens object, so the
				// two always match.
				l.setScriptId(script.getId());
				lens.add(l);
			}
			// For example, lens ids "3", "1" and "12" are sorted numerically to "1", "3", "12",
			// whereas string order would be "1", "12", "3".
			Collections.sort(lens, new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareByLensId((ScriptLens) lhs, (ScriptLens) rhs);
				}

				public int compareByLensId(ScriptLens lhs, ScriptLens rhs) {
					return StringUtils.toInt(lhs.getLensId())
							- StringUtils.toInt(rhs.getLensId());
				}
			});
			script.setScriptLens(lens);
			ro.setData(script);
		}
		return ro;
	}

}
