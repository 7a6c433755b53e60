/*
 * Assembles a user's home page into one MyHomePage: the profile from the first row of "userInfo",
 * the follow status from "status", and three lists from "focusPage", "videoPage" and "fansPage".
 * The profile and user lists use opt* getters and tolerate short rows. The video list uses get*
 * getters and fails on any missing column up to 18. All four arrays are required, and the page is
 * filled only after every part has parsed.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.MyHomePage;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestMyHomePageParser implements JsonI {
    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestMyHomePageResult requestResult = new RequestMyHomePageResult();
        MyHomePage page = new MyHomePage();
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = new JSONObject(result);
            JSONArray userInfo = obj.getJSONArray("userInfo");
            // Only the first entry of userInfo is used; an empty array throws JSONException.
            JSONArray rows = userInfo.getJSONArray(0);
            UserInfo user = new UserInfo();
            user.setUserid(rows.optString(0));
            user.setNickname(rows.optString(1));
            user.setHeadportrait(rows.optString(2));
            user.setMydescription(rows.optString(3));
            // optBoolean gives false for a missing or unconvertible column, so sex becomes 0 in
            // that case.
            user.setSex(rows.optBoolean(4) ? 1 : 0);
            user.setWorksCount(rows.optInt(5));
            user.setFansCount(rows.optInt(6));
            user.setAttentionCount(rows.optInt(7));
            user.setLevelImage(rows.optString(8));
            user.setRankImage(rows.optString(9));
            user.setRankName(rows.optString(10));
            user.setIsblacklist(rows.optInt(11));
            // status must be a decimal integer string; anything else throws NumberFormatException,
            // which is not a JSONException.
            user.setFocusStatus(Integer.valueOf(obj.optString("status")));

//          解析关注的用户列表
            JSONArray focusPage = obj.getJSONArray("focusPage");
            // Focus and fans rows share one layout: column 1 is skipped and column 6 holds each
            // user's follow status, which is 0 when absent.
            List<UserInfo> focusUsers = new ArrayList<UserInfo>();
            for (int i = 0; i < focusPage.length(); i++) {
                JSONArray obj1 = focusPage.getJSONArray(i);
                UserInfo u = new UserInfo();
                u.setUserid(obj1.optString(0));
                u.setHeadportrait(obj1.optString(2));
                u.setNickname(obj1.optString(3));
                u.setMydescription(obj1.optString(4));
                u.setSex(obj1.optBoolean(5) ? 1 : 0);
                u.setFocusStatus(obj1.optInt(6));
                focusUsers.add(u);
            }

//          解析作品列表
            JSONArray videoPage = obj.getJSONArray("videoPage");
            List<VideoInfo> videoList = new ArrayList<VideoInfo>();
            for (int i = 0; i < videoPage.length(); i++) {
                VideoInfo info = new VideoInfo();
                // Video rows use the same column layout as body rows in RequestChoiceDataParser
                // and must be arrays for the cast to succeed.
                JSONArray obj1 = (JSONArray) videoPage.opt(i);
                info.setVideoId(obj1.getString(0));
                info.setVideoName(obj1.getString(1));
                info.setVideoDescription(obj1.getString(2));
                info.setVideoUrl(obj1.getString(3));
                info.setImageUrl(obj1.getString(4));
                info.setCreateDate(obj1.getString(5));
                info.setCategory(obj1.getString(6));
                info.setUpdateDate(obj1.getString(7));
                // Column 8 is stored as headportrait here and replaced by column 14 below.
                info.setHeadportrait(obj1.getString(8));
                info.setPlayCount(obj1.getInt(9));
                info.setShareCount(obj1.getInt(10));
                info.setLikeCount(obj1.getInt(11));
                info.setNickname(obj1.getString(12));

                info.setUserDescription(obj1.getString(13));
                info.setHeadportrait(obj1.getString(14));
                info.setLabel(obj1.getString(15));
                info.setPublishDate(obj1.getString(16));
                info.setStatus(obj1.getBoolean(17) ? 1 : 0);
                info.setUserid(obj1.getString(18));
                // The comment count is the only optional video column and defaults to 0.
                info.setCommentCount(obj1.optInt(19));
                videoList.add(info);
            }

//          解析粉丝数据
            JSONArray fansPage = obj.getJSONArray("fansPage");
            List<UserInfo> fansUsers = new ArrayList<UserInfo>();
            for (int i = 0; i < fansPage.length(); i++) {
                JSONArray obj1 = fansPage.getJSONArray(i);
                UserInfo u = new UserInfo();
                u.setUserid(obj1.optString(0));
                u.setHeadportrait(obj1.optString(2));
                u.setNickname(obj1.optString(3));
                u.setMydescription(obj1.optString(4));
                u.setSex(obj1.optBoolean(5) ? 1 : 0);
                u.setFocusStatus(obj1.optInt(6));
                fansUsers.add(u);
            }

            // The page is filled only here; on empty input it stays a blank MyHomePage with
            // success unset.
            page.setFocusUsers(focusUsers);
            page.setFansUsers(fansUsers);
            page.setVideos(videoList);
            page.setUserInfo(user);
            requestResult.setSuccess(true);
        }
        requestResult.setPage(page);
        return requestResult;
    }

    public class RequestMyHomePageResult extends JsonResult {
        MyHomePage page;

        public MyHomePage getPage() {
            return page;
        }

        public void setPage(MyHomePage page) {
            this.page = page;
        }
    }
}
