/*
 * Parses the videos a user liked into VideoInfo objects, returned in a RequestMyLikesResult. The
 * inherited login-expiry check runs first and makes parse return null when it reports 1. Rows use
 * their own column layout, unlike the other video parsers: the id comes first, then the author's
 * avatar, nickname and description, then the video fields. Only the like count and the comment
 * count are optional.
 */
package com.wellabex.android.common.json;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestMyLikesParser extends BaseParserJson implements JsonI {

    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestMyLikesResult requestResult = null;
        if (checkLoginExpired(result) == 1) {
            return null;
        } else {
            requestResult = new RequestMyLikesResult();
            List<VideoInfo> videoList = new ArrayList<VideoInfo>();
            // Input that StringUtils.isBlank reports as blank skips parsing, leaving success unset
            // and the list empty.
            if (!StringUtils.isBlank(result)) {

                JSONObject obj = new JSONObject(result);
                // A missing total is treated as 0, so no rows are read.
                if (obj.optInt("total") > 0) {
                    JSONArray rows = obj.optJSONArray("rows");
                    for (int i = 0; i < rows.length(); i++) {
                        VideoInfo info = new VideoInfo();
                        // Each row must be a JSON array, or the cast throws ClassCastException.
                        JSONArray obj1 = (JSONArray) rows.opt(i);
                        info.setVideoId(obj1.getString(0));
                        info.setHeadportrait(obj1.getString(1));
                        info.setNickname(obj1.getString(2));
                        info.setUserDescription(obj1.getString(3));
                        info.setVideoName(obj1.getString(4));
                        info.setCategory(obj1.getString(5));
                        info.setVideoUrl(obj1.getString(6));
                        info.setUpdateDate(obj1.getString(7));
                        info.setVideoDescription(obj1.getString(8));
                        info.setLikeCount(obj1.optInt(9));
                        info.setPublishDate(obj1.getString(10));
                        info.setLabel(obj1.getString(11));
                        info.setUserid(obj1.getString(12));
                        // Columns 13 to 16 are skipped; the comment count comes from column 17 and
                        // defaults to 0.
                        info.setCommentCount(obj1.optInt(17));
                        videoList.add(info);
                    }
                }
                // Success is set for any non-blank response that parses, even when total was 0 and
                // no videos were added.
                requestResult.setSuccess(true);
            }
            requestResult.setVideos(videoList);
            return requestResult;
        }
    }

    public class RequestMyLikesResult extends JsonResult {
        List<VideoInfo> videos;

        public List<VideoInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoInfo> videos) {
            this.videos = videos;
        }
    }
}
