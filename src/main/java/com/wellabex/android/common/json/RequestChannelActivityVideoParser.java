/*
 * Parses a paged channel-activity video response into a RequestChannelDetailResult holding
 * VideoInfo objects. An error response detected by StringUtils.isErrorResponse yields null.
 * Otherwise, when "total" is positive, each positional row of "rows" becomes a VideoInfo tagged
 * with type "10", and the list is stored on a result marked successful.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestChannelActivityVideoParser implements JsonI {
	@Override
	public JsonResult parse(String paramString) throws JSONException {
	    RequestChannelDetailResult localChannelDetailResult = new RequestChannelDetailResult();
		List<VideoInfo> videoLists = new ArrayList<VideoInfo>();
		if (!TextUtils.isEmpty(paramString)) {
            // This returns null, not a failed result, so callers must handle null separately from
            // an empty list.
            if(StringUtils.isErrorResponse(paramString)){
                return null;
            }
			JSONObject localJSONObject = new JSONObject(paramString);
			// getInt throws JSONException when "total" is absent, so non-empty input must carry
			// it; a total of zero or below leaves the list empty.
			if (localJSONObject == null || localJSONObject.getInt("total") <= 0) {
			} else {
				JSONArray localJSONArray = localJSONObject.optJSONArray("rows");
                for (int i = 0; i < localJSONArray.length(); i++) {
					VideoInfo videoInfo = new VideoInfo();
					// The cast throws ClassCastException if a row is not a JSON array.
					JSONArray localJSONArray1 = (JSONArray) localJSONArray.opt(i);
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
					// The flag is stored as an int: true becomes 1 and false becomes 0.
					videoInfo.setSex(localJSONArray1.getBoolean(17) ? 1 : 0);
					videoInfo.setSignature(localJSONArray1.getString(18));
					// Columns 19 to 21 are optional and default to 0 or ""; columns 0 to 18 are
					// required and throw when missing.
					videoInfo.setFocusStatus(localJSONArray1.optInt(19));
                    videoInfo.setChannelId(localJSONArray1.optString(20));
                    videoInfo.setChannelType(localJSONArray1.optInt(21));
					videoLists.add(videoInfo);
				}
			}
		}
		// Success is set on every path that reaches here, including empty input and a zero total.
		localChannelDetailResult.setSuccess(true);
		localChannelDetailResult.setVideos(videoLists);
		return localChannelDetailResult;
	}

	public class RequestChannelDetailResult extends JsonResult {
        List<VideoInfo> videos = new ArrayList<VideoInfo>();

        public List<VideoInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoInfo> videos) {
            this.videos = videos;
        }
    }

}
