/*
 * Builds a list of BgMusicInfo from the "rows" array, with one inner array per track. Success is
 * set for any non-empty input, even when "rows" is missing, and in that case the list is empty.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.BgMusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestOnlineMusicParser implements JsonI {
	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestOnlineMusicResult result = new RequestOnlineMusicResult();
		List<BgMusicInfo> musicList = new ArrayList<BgMusicInfo>();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			if (jsonArray != null) {
				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					// optJSONArray gives null for a non-array element, so each row must be an
					// array of at least five cells. Index 3 is not read.
					JSONArray item = jsonArray.optJSONArray(i);
					BgMusicInfo musicInfo = new BgMusicInfo();
					musicInfo.setMusicId(item.getString(0));
					musicInfo.setName(item.getString(1));
					String url = item.getString(2);
					// Keeps the path from the first "musics" onward, so "a/b/musics/x.mp3" becomes
					// "musics/x.mp3". A URL without "musics" makes indexOf return -1, and
					// substring then throws StringIndexOutOfBoundsException.
					musicInfo.setOnlinePath(url.substring(url.indexOf("musics")));
					musicInfo.setType(item.getString(4));
					musicList.add(musicInfo);
				}
			}
			result.setSuccess(true);
		}
		result.setMusicList(musicList);
		return result;
	}

	public class RequestOnlineMusicResult extends JsonResult {
		List<BgMusicInfo> musicList;

		public List<BgMusicInfo> getMusicList() {
			return musicList;
		}

		public void setMusicList(List<BgMusicInfo> musicList) {
			this.musicList = musicList;
		}
	}
}
