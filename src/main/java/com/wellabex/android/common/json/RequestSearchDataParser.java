/*
 * Parses search results into a SearchData with users and videos. Each section is read only when
 * its count field, "userTotal" or "videoTotal", is positive. Rows are positional arrays mapped by
 * index onto UserInfo and VideoInfo. A section that is not read leaves its list unset on
 * SearchData rather than empty, and success is set for any non-empty input.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.SearchData;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSearchDataParser implements JsonI {
	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestSearchDataResult result = new RequestSearchDataResult();
		SearchData searchData = new SearchData();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObj = new JSONObject(value);
			// optInt gives 0 for a missing total, so that section is skipped. A positive total
			// requires "userRows" to exist as an array.
			if (jsonObj.optInt("userTotal") > 0) {
				List<UserInfo> users = new ArrayList<UserInfo>();
				JSONArray userArr = jsonObj.optJSONArray("userRows");
				for (int i = 0; i < userArr.length(); i++) {
					UserInfo user = new UserInfo();
					// User rows hold id, head portrait, nickname, sex as an int, and description,
					// in that order.
					JSONArray userItem = userArr.optJSONArray(i);
					user.setUserid(userItem.optString(0));
					user.setHeadportrait(userItem.optString(1));
					user.setNickname(userItem.optString(2));
					user.setSex(userItem.optInt(3));
					user.setMydescription(userItem.optString(4));
					users.add(user);
				}
				searchData.setUsers(users);
			}

			if (jsonObj.optInt("videoTotal") > 0) {
				List<VideoInfo> videos = new ArrayList<VideoInfo>();
				// A positive "videoTotal" likewise requires "videoRows" as an array. The loop
				// length comes from the array, not from the total.
				JSONArray videoArr = jsonObj.optJSONArray("videoRows");
				for (int i = 0; i < videoArr.length(); i++) {
					VideoInfo video = new VideoInfo();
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
					// optBoolean maps true or "true" to 1 and anything else to 0.
					video.setUserSex(videoItem.optBoolean(17) ? 1 : 0);
					video.setUserType(videoItem.optString(18));
					video.setMyDescription(videoItem.optString(19));
					// optInt leaves videoType at 0 when a row has only 20 cells.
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

	public class RequestSearchDataResult extends JsonResult {
		SearchData searchData;

		public SearchData getSearchData() {
			return searchData;
		}

		public void setSearchData(SearchData searchData) {
			this.searchData = searchData;
		}
	}
}
