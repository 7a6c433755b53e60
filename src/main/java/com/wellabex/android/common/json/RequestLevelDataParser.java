/*
 * Parses a growth and level response into one LevelData. The first row of "rows1" becomes a map
 * describing the current level. "rows2", "rows3" and "rows4" each become a list of event maps,
 * stored as daily, one-time and other records. All four arrays are read with getJSONArray before
 * anything is stored, so any missing one aborts with JSONException. Values live in string-keyed
 * maps rather than typed fields, so consumers must use exactly these keys.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.LevelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestLevelDataParser implements JsonI {

    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestLevelDataResult requestResult = new RequestLevelDataResult();
        LevelData data = new LevelData();
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = new JSONObject(result);
            JSONArray rows1 = obj.getJSONArray("rows1"); //当前等级成长记录
            JSONArray rows2 = obj.getJSONArray("rows2");// 每日成长记录列表
            JSONArray rows3 = obj.getJSONArray("rows3");//一次性成长记录列表
            JSONArray rows4 = obj.getJSONArray("rows4");//其他成长记录列表
            parseCurrentLevel(rows1, data);
            data.setDailyRecords(parseEventRows(rows2));
            data.setOnceRecords(parseEventRows(rows3));
            data.setOtherRecords(parseEventRows(rows4));

            // On empty input success stays unset, but data is still a fresh LevelData, never null.
            requestResult.setSuccess(true);
        }
        requestResult.setData(data);

        return requestResult;
    }

    private void parseCurrentLevel(JSONArray rows,
                                   LevelData data) throws JSONException {
        // Only the first row is used, so an empty rows1 throws JSONException; columns 0 and 2 are
        // not read.
        JSONArray jayy = rows.getJSONArray(0);

        Map<String, Object> currentLevel = new HashMap<String, Object>();
        // Integers are boxed and text is stored as String in the same Object map, so readers must
        // cast according to the key.
        currentLevel.put("curScore", jayy.getInt(1));
        currentLevel.put("level", jayy.getInt(3));
        currentLevel.put("levelImg", jayy.getString(4));
        currentLevel.put("rangeScore", jayy.getInt(5));
        currentLevel.put("rankName", jayy.getString(6));
        currentLevel.put("rankImg", jayy.getString(7));
        currentLevel.put("minScore", jayy.getInt(8));
        currentLevel.put("maxScore", jayy.getInt(9));
        data.setCurrentLevel(currentLevel);
    }

    /**
     * Returns a new list with one map per row, in row order; an empty array gives an empty list.
     */
    private List<Map<String, String>> parseEventRows(JSONArray rows) throws JSONException {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        for (int i = 0; i < rows.length(); i++) {
            Map<String, String> row = new HashMap<String, String>();
            JSONArray jayy = rows.getJSONArray(i);
            row.put("event", jayy.getString(0));
            // Numbers become strings so the map can stay Map<String, String>; for example 5 is
            // stored as "5".
            row.put("single", "" + jayy.getInt(1));
            row.put("curscore", "" + jayy.getInt(2));
            row.put("limit", "" + jayy.getInt(3));
            list.add(row);
        }
        return list;
    }

    /**
     * Holds the LevelData set by parse, which is never null on a returned result.
     */
    public class RequestLevelDataResult extends JsonResult {
        LevelData data;

        public LevelData getData() {
            return data;
        }

        public void setData(LevelData data) {
            this.data = data;
        }
    }
}
