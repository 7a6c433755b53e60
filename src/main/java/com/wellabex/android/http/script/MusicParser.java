/*
 * Turns a JSON response into a MusicRO. The success and msg fields are copied, and each element of
 * the data array becomes a BgMusicInfo.
 */
package com.wellabex.android.http.script;

import com.wellabex.android.http.framework.Converter;
import com.wellabex.android.http.model.result.MusicRO;
import com.wellabex.android.model.BgMusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicParser implements Converter {

	@Override
	public Object parse(String value) throws Exception {
		MusicRO ro = new MusicRO();
		JSONObject sroot = new JSONObject(value);
		ro.setSuccess(sroot.getBoolean("success"));
		ro.setMsg(sroot.getString("msg"));
		// With no data key, setData is never called, so the result has no list.
		if (sroot.opt("data") != null) {
			List<BgMusicInfo> musics = new ArrayList<BgMusicInfo>();
			JSONArray jsonArray = sroot.getJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.optJSONObject(i);
					BgMusicInfo bgm = new BgMusicInfo();
					bgm.setMusicId(jo.getString("musicid"));
					bgm.setName(jo.getString("musicname"));
					String url = jo.getString("musicurl");
					int index = url.indexOf("musics");
					bgm.setOnlinePath(url.substring(index));
					bgm.setType(jo.getString("musictype"));
					musics.add(bgm);
				}
			}
			ro.setData(musics);
		}
		return ro;
	}
}
