/*
 * Converts a friends' news feed response into a list of VideoInfo objects returned in a
 * FriendsNewsResult. After the login check from BaseParserJson, the "rows" array is walked in
 * order. Each row, a positional JSONArray, fills one VideoInfo with the usual video columns plus
 * news text and a status.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsNewsParser extends BaseParserJson implements JsonI {

    @Override
    public JsonResult parse(String json) throws JSONException {
        // A result of 1 from checkLoginExpired makes parse return null rather than a result
        // object.
        if (1 == checkLoginExpired(json)) {
            return null;
        }
        FriendsNewsResult friendsNewsResult = new FriendsNewsResult();
        List<VideoInfo> list = new ArrayList<VideoInfo>();

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            // "total" is required here via getInt, so its absence throws. A value of 0 or less
            // skips the rows and returns an empty list.
            int total = jsonObject.getInt("total");
            if (null != jsonObject && total > 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("rows");
                for (int j = 0; j < jsonArray.length(); j++) {
                    VideoInfo videoInfo = new VideoInfo();
                    // Each row element is cast to JSONArray. Positions 0 to 7 and 9 to 19 must
                    // exist, because the getters throw on a missing index.
                    JSONArray jArray = (JSONArray) jsonArray.opt(j);
                    videoInfo.setVideoid(jArray.getString(0));
                    videoInfo.setVideotitle(jArray.getString(1));
                    videoInfo.setUserid(jArray.getString(2));
                    videoInfo.setVideomp4(jArray.getString(3));
                    videoInfo.setGpsx(jArray.getString(4));
                    videoInfo.setGpsy(jArray.getString(5));
                    videoInfo.setPicturejpg(jArray.getString(6));
                    videoInfo.setDescription(jArray.getString(7));
                    // 第 8 列不解析
                    videoInfo.setComments(jArray.getInt(9));
                    videoInfo.setFavorites(jArray.getInt(10));
                    videoInfo.setViews(jArray.getInt(11));
                    videoInfo.setCateid(jArray.getString(12));
                    videoInfo.setVideoindex(jArray.getString(13));
                    videoInfo.setTime(jArray.getString(14));

                    videoInfo.setHeadportrait(jArray.getString(15));
                    videoInfo.setNickname(jArray.getString(16));
                    // Sex is read here as an int, while the other user and video parsers read a
                    // boolean and convert it to 1 or 0.
                    videoInfo.setSex(jArray.getInt(17));
                    videoInfo.setScriptid(jArray.getString(18));
                    videoInfo.setNewsContent(jArray.getString(19));
                    // Status is optional: optInt yields 0 when column 20 is absent or not a
                    // number.
                    videoInfo.setStatus(jArray.optInt(20));
                    list.add(videoInfo);
                    
                }
            }
        }
        friendsNewsResult.setVideos(list);
        // Success is set true for any input that passed the login check, including empty input,
        // which returns an empty, non-null list.
        friendsNewsResult.setSuccess(true);
        return friendsNewsResult;
    }


    public class FriendsNewsResult extends JsonResult {
        List<VideoInfo> videos;

        public List<VideoInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoInfo> videos) {
            this.videos = videos;
        }
    }
}
