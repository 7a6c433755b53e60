/*
 * Builds a list of UserInfo from the positional rows of a user-list response and returns it in a
 * MoreUserInfoResult.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreUserInfoParser implements JsonI {

    @Override
    public JsonResult parse(String json) throws JSONException {
        MoreUserInfoResult moreUserInfoResult = new MoreUserInfoResult();
        List<UserInfo> list = new ArrayList<UserInfo>();
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            // optInt treats a missing "total" as 0, so such a response still succeeds with an
            // empty list.
            int total = jsonObject.optInt("total");
            if (total > 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("rows");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray arry = (JSONArray) jsonArray.opt(i);
                    UserInfo userInfo = new UserInfo();
                    // Only column 0 and column 4 are required. Columns 1 to 3 fall back to "" and
                    // columns 5 and 6 to 0 when absent.
                    userInfo.setUserid(arry.getString(0));
                    userInfo.setHeadportrait(arry.optString(1));
                    userInfo.setNickname(arry.optString(2));
                    userInfo.setMydescription(arry.optString(3));
                    // For a row ["7","a.jpg","n","d",true,1,0], this sets sex 1, focus status 1
                    // and mutual focus false. Any nonzero value in column 6 means true.
                    userInfo.setSex(arry.getBoolean(4) ? 1 : 0);
                    userInfo.setFocusStatus(arry.optInt(5));
                    userInfo.setMutualFocus(arry.optInt(6) != 0);
                    list.add(userInfo);
                }
            }
            // Success is true for any non-empty input that parsed. Empty input leaves it false but
            // still returns an empty, non-null list.
            moreUserInfoResult.setSuccess(true);
        }
        moreUserInfoResult.setUsers(list);
        return moreUserInfoResult;
    }

    public class MoreUserInfoResult extends JsonResult {
        List<UserInfo> users;

        public List<UserInfo> getUsers() {
            return users;
        }
        public void setUsers(List<UserInfo> users) {
            this.users = users;
        }
    }
}
