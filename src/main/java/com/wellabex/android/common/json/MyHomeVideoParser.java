/*
 * Converts a video-list response into VideoInfo objects, read column by column from positional
 * rows, and returns them in a MyHomeVideoResult. Unlike the friends' feed parser, this layout has
 * no news-text column and reads sex as a boolean.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeVideoParser implements JsonI {

    @Override
    public JsonResult parse(String json) throws JSONException {

        MyHomeVideoResult myHomeVideoResult = new MyHomeVideoResult();
        ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "total" reads as 0 through optInt, so the rows are skipped and success is
            // still set.
            int total = jsonObject.optInt("total");
            if (total > 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("rows");
                for (int i = 0; i < jsonArray.length(); i++) {
                    VideoInfo videoInfo = new VideoInfo();
                    // Columns 0 to 18 must all be present, because the getters throw on a missing
                    // index. Only column 19, the status, is optional and defaults to 0.
                    JSONArray jArray = (JSONArray) jsonArray.opt(i);
                    videoInfo.setVideoid(jArray.getString(0));
                    videoInfo.setVideotitle(jArray.getString(1));
                    videoInfo.setUserid(jArray.getString(2));
                    videoInfo.setVideomp4(jArray.getString(3));
                    videoInfo.setGpsx(jArray.getString(4));
                    videoInfo.setGpsy(jArray.getString(5));
                    videoInfo.setPicturejpg(jArray.getString(6));
                    videoInfo.setDescription(jArray.getString(7));
                    // Column 8 must still exist even though the time it sets is replaced further
                    // down.
                    videoInfo.setTime(jArray.getString(8));
                    videoInfo.setComments(jArray.getInt(9));
                    videoInfo.setFavorites(jArray.getInt(10));
                    videoInfo.setViews(jArray.getInt(11));
                    videoInfo.setCateid(jArray.getString(12));
                    videoInfo.setVideoindex(jArray.getString(13));
                    // 覆盖第 8 列的值
                    videoInfo.setTime(jArray.getString(14));
                    videoInfo.setHeadportrait(jArray.getString(15));
                    videoInfo.setNickname(jArray.getString(16));
                    // A boolean sex column is stored as 1 for true and 0 for false.
                    videoInfo.setSex(jArray.getBoolean(17) ? 1 : 0);
                    videoInfo.setScriptid(jArray.getString(18));
                    videoInfo.setStatus(jArray.optInt(19));
                    list.add(videoInfo);
                }
            }
            // Empty input skips this, leaving success false but still returning an empty, non-null
            // list.
            myHomeVideoResult.setSuccess(true);
        }
        myHomeVideoResult.setVideos(list);
        return myHomeVideoResult;
    }

    public class MyHomeVideoResult extends JsonResult {
        private ArrayList<VideoInfo> videos;

        public ArrayList<VideoInfo> getVideos() {
            return videos;
        }

        public void setVideos(ArrayList<VideoInfo> videos) {
            this.videos = videos;
        }
    }
}
