/*
 * Turns a JSON response listing followed users into a RequestAddMyFocusResult holding UserInfo
 * objects. parse first asks the inherited checkLoginExpired whether the session expired. Then,
 * when "total" is positive, it maps each positional row of the "rows" array onto one UserInfo.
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

/*
 * 我关注的列表
 */
public class RequestAddMyFocusParser extends BaseParserJson implements JsonI {
	@Override
	public JsonResult parse(String paramString) throws JSONException {
		RequestAddMyFocusResult localRequestAddMyFocusResult = null;

        // When checkLoginExpired reports 1, parse returns null rather than a result, so callers
        // must check for null.
        if(1 == checkLoginExpired(paramString)) {
            return null;
        }

        localRequestAddMyFocusResult = new RequestAddMyFocusResult();
        List<UserInfo> users = new ArrayList<UserInfo>();
        if (!TextUtils.isEmpty(paramString)) {
			JSONObject localJSONObject = new JSONObject(paramString);
			// A missing or non-numeric "total" reads as 0 through optInt, so the rows are skipped
			// and the users list stays empty.
			if (localJSONObject == null || localJSONObject.optInt("total") <= 0) {
            } else {
				JSONArray localJSONArray = localJSONObject.optJSONArray("rows");			
				for (int i = 0; i < localJSONArray.length(); i++) {
					// Each row is read by position: 0 user id and 5 sex flag are required, while 1
					// to 4 and 6 fall back to "" or 0.
					JSONArray jsonArray = (JSONArray) localJSONArray.opt(i);
					UserInfo userInfo = new UserInfo();
					userInfo.setUserid(jsonArray.getString(0));
					userInfo.setHeadportrait(jsonArray.optString(1));
					userInfo.setNickname(jsonArray.optString(2));
					userInfo.setMydescription(jsonArray.optString(3));
					userInfo.setFocusStatus(jsonArray.optInt(4));
					userInfo.setSex(jsonArray.getBoolean(5) ? 1 : 0);
					// Any nonzero int counts as mutual: 2 gives true, and a missing column reads
					// as 0, giving false.
					userInfo.setMutualFocus(0 != jsonArray.optInt(6));
					users.add(userInfo);
				}				
            }
			// Only non-empty input sets success; an empty string still returns a result with an
			// empty users list.
			localRequestAddMyFocusResult.setSuccess(true);
		}
		localRequestAddMyFocusResult.setUsers(users);		

        return localRequestAddMyFocusResult;
	}
	

	public class RequestAddMyFocusResult extends JsonResult {
		
		List<UserInfo> users;

		public List<UserInfo> getUsers() {
			return users;
		}

		public void setUsers(List<UserInfo> users) {
			this.users = users;
		}
	}
}
