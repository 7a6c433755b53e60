/*
 * Turns a level table into a list of string maps, one per "rows" entry, each holding a level
 * range, a rank image and name, and a score range. Every row must be an array with at least six
 * columns, and numbers are stored as decimal strings.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestMyLevelDetailsParser implements JsonI {
    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestMyLevelDetailsResult requestResult = new RequestMyLevelDetailsResult();
        List<Map<String, String>> levels = new ArrayList<Map<String, String>>();
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = new JSONObject(result);
            // rows is required, so a missing key throws JSONException; an empty array gives an
            // empty list and still counts as success.
            JSONArray rows = obj.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONArray obj1 = rows.getJSONArray(i);
                Map<String, String> row = new HashMap<String, String>();
                // Integers are stored as strings, so a row starting [1, 5, ...] yields level_left
                // "1" and level_right "5".
                row.put("level_left", "" + obj1.getInt(0));
                row.put("level_right", "" + obj1.getInt(1));
                row.put("rankImage", obj1.getString(2));
                row.put("rankName", obj1.getString(3));
                row.put("score_left", "" + obj1.getInt(4));
                row.put("score_right", "" + obj1.getInt(5));
                levels.add(row);
            }
            requestResult.setSuccess(true);
        }
        requestResult.setDetails(levels);
        return requestResult;
    }

    public class RequestMyLevelDetailsResult extends JsonResult {
        List<Map<String, String>> details;

        public List<Map<String, String>> getDetails() {
            return details;
        }

        public void setDetails(List<Map<String, String>> details) {
            this.details = details;
        }
    }
}
