/*
 * Parses the video play response into one VideoPlayData: counters from "favorList", related videos
 * from "randList", comments from "comList", replies from "tcList", an optional script from
 * "scrList" and a required "state". "favorList", "randList", "comList" and "state" are read with
 * get methods, which throw JSONException when the key is absent, while "tcList" and "scrList" may
 * be missing. Sections are read in that order, so an error in a later section discards the earlier
 * ones. Success is set only after every section parses.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.CommentInfo;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.model.VideoPlayData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestVideoPlayDataParser implements JsonI {

	public class RequestVideoPlayDataResult extends JsonResult {
		VideoPlayData playData;

		public VideoPlayData getPlayData() {
			return playData;
		}

		public void setPlayData(VideoPlayData playData) {
			this.playData = playData;
		}
	}

	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestVideoPlayDataResult result = new RequestVideoPlayDataResult();
		VideoPlayData playData = new VideoPlayData();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObj = new JSONObject(value);
			JSONArray favorArr = jsonObj.getJSONArray("favorList");
			if (favorArr.length() > 0) {
				// Every favorList row overwrites the same four counters, so with several rows the
				// last one wins. An empty array leaves the counters at their defaults.
				for (int i = 0; i < favorArr.length(); i++) {
					JSONArray item = (JSONArray) favorArr.opt(i);
					playData.setFavorCount(item.getInt(0));
					playData.setPlayCount(item.getInt(1));
					playData.setShareCount(item.getInt(2));
					// Any nonzero flag means favored; only 0 means not favored.
					playData.setFavored(item.getInt(3) == 0 ? false : true);
				}

			}
			JSONArray randArr = jsonObj.getJSONArray("randList");
			if (randArr.length() > 0) {
				List<VideoInfo> videos = new ArrayList<VideoInfo>();
				for (int i = 0; i < randArr.length(); i++) {
					JSONArray item = (JSONArray) randArr.opt(i);
					VideoInfo video = new VideoInfo();
					// The uploader's head portrait and user type go on this UserInfo, which is
					// attached to the video before its fields are filled.
					UserInfo uper = new UserInfo();
					video.setUser(uper);
					video.setVideoid(item.getString(0));
					video.setUserid(item.getString(1));
					video.setUperNickName(item.getString(2));
					uper.setHeadportrait(item.getString(3));
					video.setVideotitle(item.getString(4));
					video.setDescription(item.getString(5));
					video.setPicturejpg(item.getString(6));
					video.setVideoUrl(item.getString(7));
					// index 8 is not read
					video.setViews(item.getInt(9));
					video.setFavorites(item.getInt(10));
					video.setComments(item.getInt(11));
					video.setUploadtime(item.getString(12));
					// optLong gives 0 for a missing duration. Index 14 is also skipped, along with
					// index 8.
					video.setDuration(item.optLong(13));
					video.setScriptid(item.getString(15));
					video.setTopicId(item.getString(16));
					// getBoolean accepts a boolean or the strings "true" and "false" and throws
					// JSONException otherwise, unlike the optBoolean used by the search parsers.
					video.setSex(item.getBoolean(17) ? 1 : 0);
					uper.setUserType(item.getString(18));
					// optInt leaves the VR flag at 0 when a row ends at index 18.
					video.setIsVR(item.optInt(19));
					videos.add(video);
				}
				playData.setRandomVideos(videos);
			}
			JSONArray comArr = jsonObj.getJSONArray("comList");
			if (comArr.length() > 0) {
				List<CommentInfo> comments = new ArrayList<CommentInfo>();
				for (int i = 0; i < comArr.length(); i++) {
					JSONArray item = (JSONArray) comArr.opt(i);
					CommentInfo comment = new CommentInfo();
					// Comment rows require cells 0, 1, 2, 4, 11 and 12, which are read with get
					// methods. The other cells fall back to "" or 0.
					comment.setVideoid(item.getString(0));
					comment.setCommentid(item.getString(1));
					comment.setContent(item.getString(2));
					comment.setUserid(item.optString(3));
					comment.setNickname(item.getString(4));
					comment.setHeadportrait(item.optString(5));
					comment.setTocommentid(item.optString(6));
					comment.setTonickname(item.optString(7));
					comment.setToheadportrait(item.optString(8));
					comment.setPostdatetime(item.optString(9));
					comment.setUsertype(item.optString(10));
					comment.setUserSex(item.getBoolean(11) ? 1 : 0);
					// The boolean at index 12 is passed straight to setCommentType.
					comment.setCommentType(item.getBoolean(12));
					comment.setVoiceLength(item.optInt(13));
					// The user type read from index 10 is replaced here. As a result, comments
					// always carry "0", while replies below carry "10".
					comment.setUsertype("0");
					comments.add(comment);
				}
				playData.setComments(comments);
			}
			// optJSONArray returns null when "tcList" is missing, in which case no replies are set.
			JSONArray replyArr = jsonObj.optJSONArray("tcList");
			if (replyArr != null && replyArr.length() > 0) {
				List<CommentInfo> replys = new ArrayList<CommentInfo>();
				for (int i = 0; i < replyArr.length(); i++) {
					JSONArray item = (JSONArray) replyArr.opt(i);
					CommentInfo comment = new CommentInfo();
					// Reply rows use the same layout and required cells as comment rows.
					comment.setVideoid(item.getString(0));
					comment.setCommentid(item.getString(1));
					comment.setContent(item.getString(2));
					comment.setUserid(item.optString(3));
					comment.setNickname(item.getString(4));
					comment.setHeadportrait(item.optString(5));
					comment.setTocommentid(item.optString(6));
					comment.setTonickname(item.optString(7));
					comment.setToheadportrait(item.optString(8));
					comment.setPostdatetime(item.optString(9));
					comment.setUsertype(item.optString(10));
					comment.setUserSex(item.getBoolean(11) ? 1 : 0);
					comment.setCommentType(item.getBoolean(12));
					comment.setVoiceLength(item.optInt(13));
					// Replies get a user type of "10" in place of the value read from index 10.
					comment.setUsertype("10");
					replys.add(comment);
				}
				playData.setReplies(replys);
			}
			JSONArray scriptArr = jsonObj.optJSONArray("scrList");
			if (scriptArr != null && scriptArr.length() > 0) {
				// Only the first scrList entry is used, and it needs every key read below. Unlike
				// in the script library parsers, no scene is set from "videoLen".
				JSONObject item = scriptArr.getJSONObject(0);
				Script script = new Script();
				script.setCreatedate(item.getString("createdate"));
				script.setEndDate(item.getString("enddate"));
				script.setId(item.getString("id"));
				script.setIsOne(item.getString("isone"));
				script.setJpgURL(item.getString("jpgurl"));
				script.setOnOfftime(item.getString("onofftime"));
				script.setScriptContent(item.getString("scriptcontent"));
				script.setScriptName(item.getString("scriptname"));
				script.setScriptType(item.getString("scripttype"));
				script.setState(item.getString("state"));
				script.setUperInfo(item.getString("uInfo"));
				script.setUperUserid(item.getString("userid"));
				script.setIsDown("0");
				playData.setScript(script);
			}
			// "state" is required even when every list is empty. A missing key throws only after
			// all the lists have been parsed.
			playData.setState(jsonObj.getInt("state"));
			result.setSuccess(true);
		}
		result.setPlayData(playData);
		return result;

	}
}
