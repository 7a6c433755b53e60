/*
 * Reads the "result" field of a feedback-comment response into a FebackCommentResult.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;

import org.json.JSONException;
import org.json.JSONObject;

public class FebackCommentParser implements JsonI {

    @Override
    public JsonResult parse(String json) throws JSONException {
        FebackCommentResult febackCommentResult = new FebackCommentResult();
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" when "result" is absent, so any non-empty, well-formed JSON
            // object counts as success. Only empty input leaves success false and result null.
            String result = jsonObject.optString("result");
            febackCommentResult.setSuccess(true);
            febackCommentResult.setResult(result);
        }
        return febackCommentResult;
    }

    public class FebackCommentResult extends JsonResult {
        String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
