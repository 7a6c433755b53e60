/*
 * Converts a response whose "rows" array holds script objects into a list of Script models,
 * returned in a RequestChoiceScriptResult. Unlike the positional parsers beside it, each row is a
 * JSON object read by key. Every key read with getString is required, so one missing key in any
 * row stops the whole parse with JSONException.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.Script;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestChoiceScriptParser implements JsonI {
    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestChoiceScriptResult requestResult = new RequestChoiceScriptResult();
        List<Script> scripts = new ArrayList<Script>();
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = new JSONObject(result);
            JSONArray rows = obj.optJSONArray("rows");
            // Without a rows array the result carries an empty list and success stays unset; an
            // empty array still counts as success.
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject obj1 = rows.getJSONObject(i);
                    Script script = new Script();
                    script.setId(obj1.getString("id"));
                    script.setCreatedate(obj1.getString("createdate"));
                    script.setEndDate(obj1.getString("enddate"));
                    script.setIsOne(obj1.getString("isone"));
                    script.setJpgURL(obj1.getString("jpgurl"));
                    script.setOnOfftime(obj1.getString("onofftime"));
                    script.setScriptContent(obj1.getString("scriptcontent"));
                    script.setScriptName(obj1.getString("scriptname"));
                    script.setScriptType(obj1.getString("scripttype"));
                    script.setState(obj1.getString("state"));
                    script.setUperInfo(obj1.getString("uInfo"));
                    script.setUperUserid(obj1.getString("userid"));
                    // isDown is not read from the row: every script from this response starts as
                    // "0".
                    script.setIsDown("0");
                    script.setScene(obj1.getString("videoLen"));//脚本场景
                    scripts.add(script);
                }

                // Success is set only after every row mapped without an exception.
                requestResult.setSuccess(true);
            }
        }
        requestResult.setScripts(scripts);
        return requestResult;
    }

    /**
     * Holds the list set by parse, which is never null on a returned result.
     */
    public class RequestChoiceScriptResult extends JsonResult {
        List<Script> scripts;

        public List<Script> getScripts() {
            return scripts;
        }

        public void setScripts(List<Script> scripts) {
            this.scripts = scripts;
        }
    }
}
