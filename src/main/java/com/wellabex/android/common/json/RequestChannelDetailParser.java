/*
 * Turns a channel detail response into a RequestChannelDetailResult with a list of videos and a
 * list of cover banners. parse builds one JSONObject and passes it to parseVideos for the "video"
 * array and to parseSecCovers for the "secCover" array. Each inner positional array becomes one
 * model object. There is no empty-input check, so an empty string makes the JSONObject constructor
 * throw JSONException.
 */
package com.wellabex.android.common.json;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.ColumnBannerInfo;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestChannelDetailParser implements JsonI {
	@Override
	public JsonResult parse(String paramString) throws JSONException {
	    RequestChannelDetailResult localChannelDetailResult = new RequestChannelDetailResult();
        JSONObject localJSONObject = new JSONObject(paramString);
        localChannelDetailResult.setVideos(parseVideos(localJSONObject));
        localChannelDetailResult.setSecCovers(parseSecCovers(localJSONObject));
        // Success is set whenever parsing gets this far, because any malformed row has already
        // thrown.
        localChannelDetailResult.setSuccess(true);
		return localChannelDetailResult;
	}

    /**
     * Cover rows hold the banner id at 0, type at 1 and cover URL at 2; the URL falls back to ""
     * when absent, and a missing "secCover" key yields an empty list.
     */
    private ArrayList<ColumnBannerInfo> parseSecCovers(JSONObject paramJSONObject)
            throws JSONException {
        ArrayList<ColumnBannerInfo> lists = new ArrayList<ColumnBannerInfo>();
        JSONArray localJSONArray = paramJSONObject.optJSONArray("secCover");
        if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
            for (int i = 0; i < localJSONArray.length(); i++) {
                JSONArray localJSONArray1 = localJSONArray.getJSONArray(i);
                ColumnBannerInfo fengmian = new ColumnBannerInfo();
                fengmian.setBannerId(localJSONArray1.getString(0));
                fengmian.setBannerType(localJSONArray1.getString(1));
                fengmian.setCoverUrl(localJSONArray1.optString(2));
                // banner type "1" carries a video in the following columns
                if ("1".equals(localJSONArray1.optString(1))) {
                    // The video columns from 3 to 21 are read with throwing getters, so a type-1
                    // row shorter than 22 columns aborts the parse; a type "2" row with only three
                    // columns is still accepted, without a video.
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVideoId(localJSONArray1.getString(3));
                    videoInfo.setUserId(localJSONArray1.getString(4));
                    videoInfo.setNickname(localJSONArray1.getString(5));
                    videoInfo.setHeadPortrait(localJSONArray1.getString(6));
                    videoInfo.setTitle(localJSONArray1.getString(7));
                    videoInfo.setDescription(localJSONArray1.getString(8));
                    videoInfo.setCoverUrl(localJSONArray1.getString(9));
                    videoInfo.setVideoUrl(localJSONArray1.getString(10));
                    videoInfo.setPlayCount(localJSONArray1.getInt(12));
                    videoInfo.setPraiseCount(localJSONArray1.getInt(13));
                    videoInfo.setCommentCount(localJSONArray1.getInt(14));
                    videoInfo.setDuration(localJSONArray1.getString(15));
                    videoInfo.setShareUrl(localJSONArray1.getString(16));
                    videoInfo.setCreateTime(localJSONArray1.getString(17));
                    videoInfo.setLocation(localJSONArray1.getString(18));
                    videoInfo.setTags(localJSONArray1.getString(19));
                    // The flag is stored as an int: true becomes 1 and false becomes 0.
                    videoInfo.setSex(localJSONArray1.getBoolean(20) ? 1 : 0);
                    videoInfo.setSignature(localJSONArray1.getString(21));
                    videoInfo.setFocusStatus(localJSONArray1.optInt(22));
                    // Channel id and type at 23 and 24 are optional and default to "" and 0; this
                    // file's plain video rows do not read them.
                    videoInfo.setChannelId(localJSONArray1.optString(23));
                    videoInfo.setChannelType(localJSONArray1.optInt(24));
                    fengmian.setVideoInfo(videoInfo);
                }
                lists.add(fengmian);
            }
        }
        return lists;
    }

    /**
     * A missing "video" array yields an empty list.
     */
    private ArrayList<VideoInfo> parseVideos(JSONObject paramJSONObject)
			throws JSONException {
	    ArrayList<VideoInfo> lists = new ArrayList<VideoInfo>();
		JSONArray localJSONArray = paramJSONObject.optJSONArray("video");
		// Because the null test sits in the loop condition, the body never runs without the array,
		// and an empty array likewise adds nothing.
		for (int i = 0; localJSONArray != null && i < localJSONArray.length(); i++) {
			VideoInfo videoInfo = new VideoInfo();
			// Rows must be JSON arrays, or the cast throws ClassCastException; here the video id
			// sits at column 0, not at 3 as in cover banners.
			JSONArray localJSONArray1 = (JSONArray) localJSONArray.opt(i);
			// Videos from "video" are tagged type "10"; banner videos are not given a type.
			videoInfo.setVideoType("10");
			videoInfo.setVideoId(localJSONArray1.getString(0));
			videoInfo.setUserId(localJSONArray1.getString(1));
			videoInfo.setNickname(localJSONArray1.getString(2));
			videoInfo.setHeadPortrait(localJSONArray1.getString(3));
			videoInfo.setTitle(localJSONArray1.getString(4));
			videoInfo.setDescription(localJSONArray1.getString(5));
			videoInfo.setCoverUrl(localJSONArray1.getString(6));
			videoInfo.setVideoUrl(localJSONArray1.getString(7));
			videoInfo.setCreateTime(localJSONArray1.getString(8));
			videoInfo.setPlayCount(localJSONArray1.getInt(9));
			videoInfo.setPraiseCount(localJSONArray1.getInt(10));
			videoInfo.setCommentCount(localJSONArray1.getInt(11));
			videoInfo.setDuration(localJSONArray1.getString(12));
			videoInfo.setShareUrl(localJSONArray1.getString(13));
			videoInfo.setCreateTime(localJSONArray1.getString(14));
			videoInfo.setLocation(localJSONArray1.getString(15));
			videoInfo.setTags(localJSONArray1.getString(16));
			videoInfo.setSex(localJSONArray1.getBoolean(17) ? 1 : 0);
			videoInfo.setSignature(localJSONArray1.getString(18));
			// Only focus status at 19 is optional; columns 0 to 18 must be present.
			videoInfo.setFocusStatus(localJSONArray1.optInt(19));
			lists.add(videoInfo);
		}
		return lists;
	}

	/**
	 * Both lists start empty and are replaced by parse, so callers get empty lists rather than
	 * null for absent arrays.
	 */
	public class RequestChannelDetailResult extends JsonResult {
        public List<VideoInfo> videos = new ArrayList<VideoInfo>();
        public List<ColumnBannerInfo> secCovers = new ArrayList<ColumnBannerInfo>();

        public List<VideoInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoInfo> videos) {
            this.videos = videos;
        }

        public List<ColumnBannerInfo> getSecCovers() {
            return secCovers;
        }

        public void setSecCovers(List<ColumnBannerInfo> secCovers) {
            this.secCovers = secCovers;
        }

    }

}
