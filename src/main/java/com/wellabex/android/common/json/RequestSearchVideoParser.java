/*
 * Reads only the video half of a search response into a SearchData, using the same 21-cell row
 * layout as the combined search parser. Users are never set. Videos are read only when
 * "videoTotal" is positive, and success is set for any non-empty input.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.SearchData;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSearchVideoParser implements JsonI {
	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestSearchVideoResult result = new RequestSearchVideoResult();
		SearchData searchData = new SearchData();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObj = new JSONObject(value);

			if (jsonObj.optInt("videoTotal") > 0) {
				List<VideoInfo> videos = new ArrayList<VideoInfo>();
				// A positive "videoTotal" requires "videoRows" to be an array. The loop is bounded
				// by that array's own length, not by the total.
				JSONArray videoArr = jsonObj.optJSONArray("videoRows");
				for (int i = 0; i < videoArr.length(); i++) {
					VideoInfo video = new VideoInfo();
					// Each row must be a JSON array. Missing cells fall back to "" for strings, 0
					// for ints and false for the sex flag.
					JSONArray videoItem = (JSONArray) videoArr.opt(i);
					video.setVideoId(videoItem.optString(0));
					video.setUserId(videoItem.optString(1));
					video.setNickname(videoItem.optString(2));
					video.setHeadPortrait(videoItem.optString(3));
					video.setTitle(videoItem.optString(4));
					video.setDescription(videoItem.optString(5));
					video.setImageUrl(videoItem.optString(6));
					video.setVideoUrl(videoItem.optString(7));
					// index 8 is not read
					video.setPlayCount(videoItem.optInt(9));
					video.setFavorCount(videoItem.optInt(10));
					video.setCommentCount(videoItem.optInt(11));
					video.setPostDate(videoItem.optString(12));
					video.setVideoLength(videoItem.optString(13));
					video.setShareUrl(videoItem.optString(14));
					video.setScriptId(videoItem.optString(15));
					video.setTopicId(videoItem.optString(16));
					// The boolean at index 17 becomes 1 for true and 0 otherwise.
					video.setUserSex(videoItem.optBoolean(17) ? 1 : 0);
					video.setUserType(videoItem.optString(18));
					video.setMyDescription(videoItem.optString(19));
					video.setVideoType(videoItem.optInt(20));
					videos.add(video);
				}
				searchData.setVideos(videos);
			}
			result.setSuccess(true);
		}
		result.setSearchData(searchData);
		return result;
	}

	/**
	 * Holds the SearchData built by parse. Because the class is non-static, each instance keeps a
	 * reference to its parser.
	 */
	public class RequestSearchVideoResult extends JsonResult {
		SearchData searchData;

		public SearchData getSearchData() {
			return searchData;
		}

		public void setSearchData(SearchData searchData) {
			this.searchData = searchData;
		}
	}
}
