/*
 * Reads a list of followed users into UserInfo objects inside a RequestMyFocusResult. The
 * inherited checkLoginExpired check runs first, and an expired login makes parse return null. Each
 * row is a positional array supplying id, avatar, nickname, description and a boolean sex flag.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestMyFocusParser extends BaseParserJson implements JsonI {

    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestMyFocusResult requestResult = null;
        if (checkLoginExpired(result) == 1) {
            return null;

        } else {
            requestResult = new RequestMyFocusResult();
            List<UserInfo> userList = new ArrayList<UserInfo>();
            if (!TextUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                // total is required; a value of 0 or less leaves success unset and the list empty.
                if (obj.getInt("total") > 0) {
                    JSONArray rows = obj.optJSONArray("rows");
                    for (int i = 0; i < rows.length(); i++) {
                        // Each row must be a JSON array, or the cast throws ClassCastException.
                        JSONArray obj1 = (JSONArray) rows.opt(i);
                        UserInfo u = new UserInfo();
                        u.setUserid(obj1.getString(0));
                        // Column 1 is not read.
                        u.setHeadportrait(obj1.getString(2));
                        u.setNickname(obj1.getString(3));
                        u.setMydescription(obj1.getString(4));
                        // The boolean in column 5 is stored as 1 for true and 0 for false.
                        u.setSex(obj1.getBoolean(5) ? 1 : 0);
                        userList.add(u);
                    }
                    requestResult.setSuccess(true);
                }
            }
            requestResult.setUsers(userList);
            return requestResult;
        }
    }

    public class RequestMyFocusResult extends JsonResult {
        List<UserInfo> users;

        public List<UserInfo> getUsers() {
            return users;
        }

        public void setUsers(List<UserInfo> users) {
            this.users = users;
        }
    }
}
