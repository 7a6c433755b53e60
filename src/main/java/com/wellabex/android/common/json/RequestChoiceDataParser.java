/*
 * Turns a response with "head" and "body" sections into a map of two VideoInfo lists, keyed "head"
 * and "body", and returns it inside a RequestChoiceDataResult. parse creates both lists first. It
 * passes each section object to its own row parser, which appends to the list it is given. Both
 * lists go into the map whether or not anything was parsed. Each row is a positional JSON array,
 * so the column index decides which field is filled; body rows are tagged with type "10", and head
 * rows also get a nested UserInfo.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestChoiceDataParser implements JsonI {

    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestChoiceDataResult requestResult = new RequestChoiceDataResult();
        Map<String, List<VideoInfo>> data = new HashMap<String, List<VideoInfo>>();
        List<VideoInfo> headRows = new ArrayList<VideoInfo>();
        List<VideoInfo> bodyRows = new ArrayList<VideoInfo>();
        // Null or empty input skips parsing and leaves success unset, but the map still holds both
        // keys with empty lists.
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = new JSONObject(result);
            if (obj != null) {
                JSONObject headObj = obj.optJSONObject("head");
                parseHeadRows(headObj, headRows);

                JSONObject bodyObj = obj.optJSONObject("body");
                parseBodyRows(bodyObj, bodyRows);
            }
            // Reaching this line means the text parsed as a JSON object, so success is set even
            // when both sections were missing or had a total of 0.
            requestResult.setSuccess(true);
        }
        data.put("head", headRows);
        data.put("body", bodyRows);
        requestResult.setData(data);

        return requestResult;
    }

    private void parseBodyRows(JSONObject bodyObj, List<VideoInfo> realmRows) throws JSONException {
        // Unlike the head section, total is read with getInt, so a body object without a numeric
        // total throws JSONException instead of counting as empty.
        if (bodyObj != null && bodyObj.getInt("total") > 0) {
            JSONArray rows = bodyObj.optJSONArray("rows");

            for (int i = 0; i < rows.length(); i++) {
                VideoInfo info = new VideoInfo();
                // Each row must itself be a JSON array, or the cast throws ClassCastException; the
                // get* reads throw JSONException when a column is missing.
                JSONArray obj = (JSONArray) rows.opt(i);
                info.setType("10");
                info.setVideoId(obj.getString(0));
                info.setVideoName(obj.getString(1));
                info.setVideoDescription(obj.getString(2));
                info.setVideoUrl(obj.getString(3));
                info.setImageUrl(obj.getString(4));
                info.setCreateDate(obj.getString(5));
                info.setCategory(obj.getString(6));
                info.setUpdateDate(obj.getString(7));
                // Column 8 is written to headportrait here and then replaced by column 14 below,
                // so the stored value comes from column 14.
                info.setHeadportrait(obj.getString(8));
                info.setPlayCount(obj.getInt(9));
                info.setShareCount(obj.getInt(10));
                info.setLikeCount(obj.getInt(11));
                info.setNickname(obj.getString(12));
                info.setUserDescription(obj.getString(13));
                info.setHeadportrait(obj.getString(14));
                info.setLabel(obj.getString(15));
                info.setPublishDate(obj.getString(16));
                info.setStatus(obj.getBoolean(17) ? 1 : 0);
                info.setUserid(obj.getString(18));
                // The comment count is read with optInt, so a row ending at column 18 gives 0
                // instead of an exception.
                info.setCommentCount(obj.optInt(19));
                realmRows.add(info);
            }
        }
    }

    private void parseHeadRows(JSONObject headObj, List<VideoInfo> headRows) throws JSONException {
        // A missing total counts as 0 here, so a head object without it yields no rows.
        if (headObj != null && headObj.optInt("total", 0) > 0) {
            JSONArray rows = headObj.optJSONArray("rows");

            for (int i = 0; i < rows.length(); i++) {
                VideoInfo info = new VideoInfo();
                JSONArray obj = (JSONArray) rows.opt(i);
                info.setVideoId(obj.getString(0));
                info.setVideoName(obj.getString(1));
                info.setVideoDescription(obj.getString(2));
                info.setVideoUrl(obj.getString(3));
                info.setImageUrl(obj.getString(4));
                info.setCreateDate(obj.getString(5));
                info.setCategory(obj.getString(6));
                info.setUpdateDate(obj.getString(7));
                // Column 8 is not read for head rows, and headportrait comes only from column 14.
                info.setPlayCount(obj.getInt(9));
                info.setShareCount(obj.getInt(10));
                info.setLikeCount(obj.getInt(11));
                info.setNickname(obj.getString(12));
                info.setUserDescription(obj.getString(13));
                info.setHeadportrait(obj.getString(14));
                info.setLabel(obj.getString(15));
                info.setPublishDate(obj.getString(16));
                info.setStatus(obj.getBoolean(17) ? 1 : 0); //status
                info.setUserid(obj.getString(18)); //userid
                // Head rows carry one extra column: 19 holds the recommend flag and the comment
                // count moves to 20, and both default to 0 when absent.
                info.setRecommendFlag(obj.optInt(19));
                info.setCommentCount(obj.optInt(20));

                // The nested UserInfo repeats the avatar from column 14 and the user id already
                // stored on the video, so both views of the author agree.
                UserInfo userinfo = new UserInfo();
                info.setUserInfo(userinfo);
                userinfo.setHeadportrait(obj.getString(14));
                userinfo.setUserid(info.getUserid());

                headRows.add(info);
            }
        }
    }

    /**
     * An inner non-static class, so each instance belongs to a parser instance; parse always sets
     * data to a map with both keys.
     */
    public class RequestChoiceDataResult extends JsonResult {
        Map<String, List<VideoInfo>> data;

        public Map<String, List<VideoInfo>> getData() {
            return data;
        }

        public void setData(Map<String, List<VideoInfo>> data) {
            this.data = data;
        }
    }
}
