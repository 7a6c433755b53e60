/*
 * Parses a list of users into UserInfo objects and records whether the locally stored user appears
 * in it. Before the rows are read, that user is loaded from the "kpie" shared preferences through
 * StringUtils.getUserInfo. Each row's id is then compared with it to set containsSelf on the
 * MyHomeAttentionFansResult.
 */
package com.wellabex.android.common.json;

import android.content.Context;
import android.text.TextUtils;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeAttentionFansParser implements JsonI {

    @Override
    public JsonResult parse(String json) throws JSONException {
        MyHomeAttentionFansResult myFocusFansResult = new MyHomeAttentionFansResult();
        ArrayList<UserInfo> list = new ArrayList<UserInfo>();
        if (!TextUtils.isEmpty(json)) {
            UserInfo mInfo = StringUtils.getUserInfo(KpieApplication.getInstance().getSharedPreferences("kpie", Context.MODE_PRIVATE));
            JSONObject jsonObject = new JSONObject(json);
            // "rows" is required; it is fetched as a string and parsed again into a JSONArray.
            // There is no "total" check, so an empty array simply yields an empty list.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("rows"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // Columns 1 and 4 are skipped, while 0, 2, 3, 5, 6 and 7 are required. Column 7
                // counts as mutual focus only when it equals 1, so a value of 2 gives false.
                JSONArray arry = jsonArray.getJSONArray(i);
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(arry.getString(0));
                userInfo.setHeadportrait(arry.getString(2));
                userInfo.setNickname(arry.getString(3));
                userInfo.setSex(arry.getBoolean(5) ? 1 : 0);
                userInfo.setFocusStatus(arry.getInt(6));
                userInfo.setMutualFocus(arry.getInt(7) == 1 ? true : false);
                list.add(userInfo);
                // The flag is only ever switched on, so one matching row anywhere in the list is
                // enough. A missing stored user or user id leaves it false.
                if (mInfo != null && mInfo.getUserid() != null && mInfo.getUserid().equals(arry.getString(0))) {
                	myFocusFansResult.setContainsSelf(true);
                }
            }
            myFocusFansResult.setSuccess(true);
        }
        myFocusFansResult.setUsers(list);
        return myFocusFansResult;
    }

    public class MyHomeAttentionFansResult extends JsonResult {
    	private ArrayList<UserInfo> users;
    	
    	private boolean containsSelf = false;

        public ArrayList<UserInfo> getUsers() {
            return users;
        }
        public void setUsers(ArrayList<UserInfo> users) {
            this.users = users;
        }
		public void setContainsSelf(boolean containsSelf) {
			this.containsSelf = containsSelf;
		}
		public boolean isContainsSelf() {
			return containsSelf;
		}
    }
}
