/*
 * Reads a user's own videos into VideoInfo objects inside a RequestMyProductResult. When the
 * inherited checkLoginExpired reports an expired login, parse returns null instead. Every column
 * is read with an opt* getter, so a short row or a wrong type falls back to a default value
 * instead of throwing. The column layout matches the other video row parsers, but status is read
 * as an integer.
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

public class RequestMyProductParser extends BaseParserJson implements JsonI {

    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestMyProductResult requestResult = null;
        // A return of 1 from the inherited check means an expired login, and the caller receives
        // null instead of a result.
        if (checkLoginExpired(result) == 1) {
            return null;
        } else {
            requestResult = new RequestMyProductResult();
            List<VideoInfo> videoList = new ArrayList<VideoInfo>();//json解析成bean后的list视频
            if (!TextUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                JSONArray rows = obj.optJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    VideoInfo info = new VideoInfo();
                    JSONArray obj1 = rows.optJSONArray(i);

                    info.setVideoId(obj1.optString(0));
                    info.setVideoName(obj1.optString(1));
                    info.setVideoDescription(obj1.optString(2));
                    info.setVideoUrl(obj1.optString(3));
                    info.setImageUrl(obj1.optString(4));
                    info.setCreateDate(obj1.optString(5));
                    info.setCategory(obj1.optString(6));
                    info.setUpdateDate(obj1.optString(7));
                    // Column 8 is skipped, and so are columns 12 and 13, so nickname and user
                    // description are not set.
                    info.setPlayCount(obj1.optInt(9));
                    info.setShareCount(obj1.optInt(10));
                    info.setLikeCount(obj1.optInt(11));
                    info.setHeadportrait(obj1.optString(14));
                    info.setLabel(obj1.optString(15));
                    info.setPublishDate(obj1.optString(16));
                    // Status is read with optInt rather than as a boolean; a value that is not a
                    // number or numeric string gives 0.
                    info.setStatus(obj1.optInt(17));
                    info.setUserid(obj1.optString(18));
                    info.setCommentCount(obj1.optInt(19));

                    videoList.add(info);
                }
                // Any non-empty response that parses marks success, even when it has no rows.
                requestResult.setSuccess(true);
            }
            requestResult.setVideos(videoList);
            return requestResult;
        }
    }

    public class RequestMyProductResult extends JsonResult {
        List<VideoInfo> videos;

        public List<VideoInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoInfo> videos) {
            this.videos = videos;
        }
    }
}
