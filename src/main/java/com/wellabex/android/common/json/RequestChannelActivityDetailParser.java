/*
 * Converts a channel-activity detail response into a RequestChannelDetail with four lists: video
 * groups, video themes, cover banners and videos. parse builds one JSONObject and hands it to four
 * private helpers. Each helper reads one top-level array ("videoGroup", "videoTheme", "secCover",
 * "video") and turns each inner positional array into a model object. A missing array leaves its
 * list empty, while a malformed row throws JSONException out of parse.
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

public class RequestChannelActivityDetailParser implements JsonI {
	@Override
	public JsonResult parse(String paramString) throws JSONException {
		RequestChannelDetail localChannelDetailResult = new RequestChannelDetail();
		ArrayList<VideoInfo> videoLists = new ArrayList<VideoInfo>();
		if (!TextUtils.isEmpty(paramString)) {
			JSONObject localJSONObject = new JSONObject(paramString);
			localChannelDetailResult.setVideoGroups(parseVideoGroups(localJSONObject));
			localChannelDetailResult.setVideoThemes(parseVideoThemes(localJSONObject));
			localChannelDetailResult.setSecCovers(parseSecCovers(localJSONObject));
			localChannelDetailResult.setVideos(parseVideos(localJSONObject));
		}
		// Success is set even for an empty string; in that case all four lists keep their empty
		// initial values.
		localChannelDetailResult.setSuccess(true);
		return localChannelDetailResult;
	}

    /**
     * Builds Bikini group entries from "videoGroup" rows, with the group id at position 0 and the
     * name at 1; getString throws JSONException if either is missing.
     */
    private ArrayList<Bikini> parseVideoGroups(JSONObject paramJSONObject)
            throws JSONException {
	    ArrayList<Bikini> lists = new ArrayList<Bikini>();
		JSONArray localJSONArray = paramJSONObject.optJSONArray("videoGroup");
		if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
			for (int i = 0; i < localJSONArray.length(); i++) {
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
	 * Uses the same two-column row shape as the groups, but stores the columns as theme id and
	 * theme name of a fresh Bikini.
	 */
	private ArrayList<Bikini> parseVideoThemes(JSONObject paramJSONObject)
			throws JSONException {
	    ArrayList<Bikini> lists = new ArrayList<Bikini>();
        JSONArray localJSONArray = paramJSONObject.optJSONArray("videoTheme");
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

    /**
     * Each "secCover" row holds the banner id, banner type and cover URL at positions 0 to 2; an
     * absent cover URL becomes "" through optString, while a missing id or type throws.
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
					// Rows of any other type, for example "2", are added without a VideoInfo, so
					// only type-1 rows need columns beyond 2.
					VideoInfo videoInfo = new VideoInfo();
					// Every get call below throws JSONException when its column is missing, so a
					// type-1 row shorter than 22 columns aborts the whole parse; only focus status
					// at 22 falls back to 0.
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
					fengmian.setVideoInfo(videoInfo);
				}
				lists.add(fengmian);
			}
		}
		return lists;
	}

    /**
     * Builds VideoInfo objects from the positional "video" rows. This layout puts the video id at
     * 0, unlike the cover-banner layout where it sits at 3.
     */
    private ArrayList<VideoInfo> parseVideos(JSONObject paramJSONObject) throws JSONException {
        ArrayList<VideoInfo> lists = new ArrayList<VideoInfo>();
		JSONArray localJSONArray = paramJSONObject.optJSONArray("video");
		if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
			for (int i = 0; i < localJSONArray.length(); i++) {
				JSONArray localJSONArray1 = localJSONArray.getJSONArray(i);
				VideoInfo videoInfo = new VideoInfo();
				// Each video from this list is tagged with type "10" before its columns are read;
				// banner videos get no type.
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
				// Same sex encoding as the banners: true is stored as 1 and false as 0.
				videoInfo.setSex(localJSONArray1.getBoolean(17) ? 1 : 0);
				videoInfo.setSignature(localJSONArray1.getString(18));
				// Columns 19 to 21 use opt getters, so a row may end after column 18, with missing
				// values becoming 0 or "".
				videoInfo.setFocusStatus(localJSONArray1.optInt(19));
				videoInfo.setChannelId(localJSONArray1.optString(20));
				videoInfo.setChannelType(localJSONArray1.optInt(21));
				lists.add(videoInfo);
			}
		}
		return lists;
	}

	/**
	 * Each list starts as an empty ArrayList and is replaced only when parse runs its helpers, so
	 * for empty input the getters return empty lists rather than null.
	 */
	public class RequestChannelDetail extends JsonResult {
		public List<Bikini> videoGroups = new ArrayList<Bikini>();

		public List<Bikini> videoThemes = new ArrayList<Bikini>();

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

        public List<Bikini> getVideoThemes() {
            return videoThemes;
        }

        public void setVideoThemes(List<Bikini> videoThemes) {
            this.videoThemes = videoThemes;
        }

        public List<ColumnBannerInfo> getSecCovers() {
            return secCovers;
        }

        public void setSecCovers(List<ColumnBannerInfo> secCovers) {
            this.secCovers = secCovers;
        }
    }

}
