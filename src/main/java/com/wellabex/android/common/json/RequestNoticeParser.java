/*
 * Turns a JSON response whose "rows" array holds one array per notice into Notice objects, each
 * with three text lines and a VideoInfo. parse first passes the raw text to the inherited
 * checkLoginExpired and returns null when it reports 1, so callers must handle a null result.
 * Otherwise the result always carries a list, which is empty when the text is empty or has no
 * "rows". Success is set only when "rows" is present.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.Notice;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestNoticeParser extends BaseParserJson implements JsonI {
	/**
	 * Non-static inner class, so every result holds a reference to the parser instance that built
	 * it.
	 */
	public class RequestNoticeReslut extends JsonResult {
		List<Notice> notices;

		public List<Notice> getNotices() {
			return notices;
		}

		public void setNotices(List<Notice> notices) {
			this.notices = notices;
		}
	}

	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestNoticeReslut result = null;
		if (1 == checkLoginExpired(value)) {
			return result;
		} else {
			result = new RequestNoticeReslut();
		}
		List<Notice> notices = new ArrayList<Notice>();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			if (jsonArray != null) {
				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					JSONArray item;
					Notice notice = new Notice();

					// Each row must be a JSON array, because the cast throws ClassCastException on
					// any other element. getString on indexes 0 to 2 throws JSONException when a
					// row has fewer than three cells, which aborts the whole parse.
					item = (JSONArray) jsonArray.opt(i);
					List<String> list = new ArrayList<String>();
					list.add(item.getString(0));
					list.add(item.getString(1));
					list.add(item.getString(2));
					notice.setContents(list);

					// the video fields follow the three notice texts in the same row
					VideoInfo videoInfo = new VideoInfo();
					// A non-empty video id at index 3 gates all the video fields. Without it the
					// notice still gets an empty VideoInfo, never null.
					if (!StringUtils.isEmpty(item.optString(3))) {
						videoInfo.setVideoId(item.optString(3));
						videoInfo.setUserId(item.optString(4));
						videoInfo.setNickname(item.optString(5));
						videoInfo.setHeadPortrait(item.optString(6));
						videoInfo.setTitle(item.optString(7));
						videoInfo.setDescription(item.optString(8));
						videoInfo.setImageUrl(item.optString(9));
						videoInfo.setVideoUrl(item.optString(10));
						videoInfo.setShareUrl(item.optString(11));
						// optString yields "" for a missing cell, and Integer.parseInt throws
						// NumberFormatException on "" or on non-numeric text; that exception is
						// not the declared JSONException.
						videoInfo.setPlayCount(Integer.parseInt(item.optString(12)));
						videoInfo.setFavorCount(Integer.parseInt(item.optString(13)));
						videoInfo.setCommentCount(Integer.parseInt(item.optString(14)));
						videoInfo.setPostDate(item.optString(15));
						videoInfo.setVideoLength(item.optString(16));
						videoInfo.setShareUrl(item.optString(17));
						videoInfo.setScriptId(item.optString(18));
						videoInfo.setTopicId(item.optString(19));
						// optBoolean treats true or the string "true" as true and anything else as
						// false, and the flag is stored as 1 or 0.
						videoInfo.setUserSex(item.optBoolean(20) ? 1 : 0);
						videoInfo.setUserType(item.optString(21));
					}
					notice.setVideoInfo(videoInfo);
					notices.add(notice);
				}
				result.setSuccess(true);
			}
		}
		result.setNotices(notices);
		return result;
	}
}
