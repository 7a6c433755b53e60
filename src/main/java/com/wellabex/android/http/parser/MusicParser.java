/*
 * Turns a response of the form {success, msg, data:[...]} into a MusicRO holding a list of
 * BgMusicInfo. success, msg and every music field are read with getters that throw JSONException
 * when the key is missing, so one missing field fails the whole parse.
 */
package com.wellabex.android.http.parser;

import com.wellabex.android.http.framework.Parser;
import com.wellabex.android.http.model.result.MusicRO;
import com.wellabex.android.model.BgMusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicParser implements Parser {

    @Override
    public Object parse(String json) throws Exception {
        MusicRO result = new MusicRO();
        JSONObject obj = new JSONObject(json);
        result.setSuccess(obj.getBoolean("success"));
        result.setMsg(obj.getString("msg"));
        // opt returns null only for a missing key; an explicit JSON null or a non-array value
        // makes getJSONArray throw.
        if (obj.opt("data") != null) {
            List<BgMusicInfo> list = new ArrayList<BgMusicInfo>();
            JSONArray jsonArray = obj.getJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not an object yields null here, and the following
                    // getString then throws.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    BgMusicInfo musicInfo = new BgMusicInfo();
                    musicInfo.setMusicId(jsonObject.getString("musicid"));
                    musicInfo.setName(jsonObject.getString("musicname"));
                    String url = jsonObject.getString("musicurl");
                    musicInfo.setOnlinePath(url.substring(url.indexOf("musics")));
                    musicInfo.setType(jsonObject.getString("musictype"));
                    list.add(musicInfo);
                }
            }
            result.setData(list);
        }
        return result;
    }

}
