/*
 * Parses a custom-zone response into a RequestChannelDiyDetailResult holding video groups, cover
 * banners and videos. For non-empty input, parse builds one JSONObject and calls parseVideoGroups,
 * parseSecCovers and parseVideos in that order, storing each returned list. The group and cover
 * helpers read their keys with getJSONArray, so those keys must be present. The video helper uses
 * optJSONArray, so "video" may be absent. Each inner positional array becomes one model object.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.Bikini;
import com.wellabex.android.model.ColumnBannerInfo;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义专区
 */
public class RequestChannelDiyDetailParser implements JsonI {
	@Override
	public JsonResult parse(String paramString) throws JSONException {
		RequestChannelDiyDetailResult requestChannelDiyDetailResult = new RequestChannelDiyDetailResult();
		ArrayList<VideoInfo> videoLists = new ArrayList<VideoInfo>();
		if (!TextUtils.isEmpty(paramString)) {
			JSONObject localJSONObject = new JSONObject(paramString);
			// A missing "videoGroup" throws before covers or videos are read, and the
			// JSONException propagates out of parse with no result returned.
			requestChannelDiyDetailResult.setVideoGroups(parseVideoGroups(localJSONObject));
			requestChannelDiyDetailResult.setSecCovers(parseSecCovers(localJSONObject));
			requestChannelDiyDetailResult.setVideos(parseVideos(localJSONObject));
		}
		// Success is also set for empty input, where all three lists keep their initial empty
		// values.
		requestChannelDiyDetailResult.setSuccess(true);
		return requestChannelDiyDetailResult;
	}

	private ArrayList<Bikini> parseVideoGroups(JSONObject paramJSONObject)
			throws JSONException {
	    ArrayList<Bikini> lists = new ArrayList<Bikini>();
		// getJSONArray throws JSONException when "videoGroup" is missing or not an array; an empty
		// array yields an empty list.
		JSONArray localJSONArray = paramJSONObject.getJSONArray("videoGroup");
		if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
			for (int i = 0; i < localJSONArray.length(); i++) {
				// Each group row carries the group id at 0 and the name at 1, and getString throws
				// if either is missing.
				JSONArray localJSONArray1 = localJSONArray.getJSONArray(i);
                Bikini localVideoGroup = new Bikini();
				localVideoGroup.setGroupId(localJSONArray1.getString(0));
				localVideoGroup.setGroupName(localJSONArray1.getString(1));
				lists.add(localVideoGroup);
			}
		}
		return lists;
	}

	/**
	 * Reads "videoTheme" rows into Bikini theme id and theme name; as with the groups, the key is
	 * required and its absence throws JSONException.
	 */
	private ArrayList<Bikini> parseVideoThemes(JSONObject paramJSONObject)
			throws JSONException {
	    ArrayList<Bikini> lists = new ArrayList<Bikini>();
		JSONArray localJSONArray = paramJSONObject.getJSONArray("videoTheme");
		if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
			for (int i = 0; i < localJSONArray.length(); i++) {
				JSONArray localJSONArray1 = localJSONArray.getJSONArray(i);
				Bikini localVideoTheme = new Bikini();
				localVideoTheme.setThemeId(localJSONArray1.getString(0));
				localVideoTheme.setThemeName(localJSONArray1.getString(1));
				lists.add(localVideoTheme);
			}
		}
		return lists;
	}

    private ArrayList<ColumnBannerInfo> parseSecCovers(JSONObject paramJSONObject)
            throws JSONException {
        ArrayList<ColumnBannerInfo> lists = new ArrayList<ColumnBannerInfo>();
		// The "secCover" key is required here: an absent key throws instead of producing an empty
		// list as the video helper does.
		JSONArray localJSONArray = paramJSONObject.getJSONArray("secCover");
		if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
			for (int i = 0; i < localJSONArray.length(); i++) {
				JSONArray localJSONArray1 = localJSONArray.getJSONArray(i);
				ColumnBannerInfo fengmian = new ColumnBannerInfo();
				// Banner id and type are required, while the cover URL at 2 defaults to "" when
				// missing.
				fengmian.setBannerId(localJSONArray1.getString(0));
				fengmian.setBannerType(localJSONArray1.getString(1));
				fengmian.setCoverUrl(localJSONArray1.optString(2));
                // banner type "1" carries a video in the following columns
                if ("1".equals(localJSONArray1.optString(1))) {
                    // A type-1 row must reach column 21, since those reads use throwing getters;
                    // columns 22 to 24 default to 0 or "". A type "2" row with only three columns
                    // is accepted without a video.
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
                    // The flag is stored as an int: true becomes 1 and false becomes 0; a
                    // non-boolean value throws.
                    videoInfo.setSex(localJSONArray1.getBoolean(20) ? 1 : 0);
                    videoInfo.setSignature(localJSONArray1.getString(21));
                    videoInfo.setFocusStatus(localJSONArray1.optInt(22));
                    videoInfo.setChannelId(localJSONArray1.optString(23));
                    videoInfo.setChannelType(localJSONArray1.optInt(24));
                    fengmian.setVideoInfo(videoInfo);
                }
				lists.add(fengmian);
			}
		}
		return lists;
	}

    private ArrayList<VideoInfo> parseVideos(JSONObject paramJSONObject) throws JSONException {
        ArrayList<VideoInfo> lists = new ArrayList<VideoInfo>();
		// Unlike the other two helpers, a missing "video" key just yields an empty list.
		JSONArray localJSONArray = paramJSONObject.optJSONArray("video");
		if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
			for (int i = 0; i < localJSONArray.length(); i++) {
				JSONArray localJSONArray1 = localJSONArray.getJSONArray(i);
                VideoInfo videoInfo = new VideoInfo();
				// Videos from "video" get type "10"; banner videos are left without a type.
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
				// The same encoding applies here: true becomes 1 and false becomes 0.
				videoInfo.setSex(localJSONArray1.getBoolean(17) ? 1 : 0);
				videoInfo.setSignature(localJSONArray1.getString(18));
				// Column 19 is the only optional column; this row layout carries no channel id or
				// type.
				videoInfo.setFocusStatus(localJSONArray1.optInt(19));
				lists.add(videoInfo);
			}
		}
		return lists;
	}

	/**
	 * Each of the three lists starts empty, so the getters return an empty list rather than null
	 * when parse skipped its helpers for empty input.
	 */
	public class RequestChannelDiyDetailResult extends JsonResult {
		public List<Bikini> videoGroups = new ArrayList<Bikini>();

        public List<ColumnBannerInfo> secCovers = new ArrayList<ColumnBannerInfo>();

        public List<VideoInfo> videos = new ArrayList<VideoInfo>();

        public List<VideoInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoInfo> videos) {
            this.videos = videos;
        }

        public List<Bikini> getVideoGroups() {
            return videoGroups;
        }

        public void setVideoGroups(List<Bikini> videoGroups) {
            this.videoGroups = videoGroups;
        }

        public List<ColumnBannerInfo> getSecCovers() {
            return secCovers;
        }

        public void setSecCovers(List<ColumnBannerInfo> secCovers) {
            this.secCovers = secCovers;
        }
    }
}
