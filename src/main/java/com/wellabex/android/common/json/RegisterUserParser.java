/*
 * Reads a registration response into a RegisterUserResult. It fills a UserInfo from the nested
 * "user" object when "result" is "0", and keeps the response message otherwise.
 */
package com.wellabex.android.common.json;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserParser implements JsonI {
	@Override
	public JsonResult parse(String json) throws JSONException {
		RegisterUserResult registerUserResult = new RegisterUserResult();
		UserInfo user = new UserInfo();
		// There is no empty-input check here, so the string must hold a JSON object with a
		// "result" key; getString throws otherwise.
		JSONObject jsonObject = new JSONObject(json);
		String result = jsonObject.getString("result");
		if (null != result) {
			if (result.equals("0")) {// 成功
				JSONObject jsonObject2 = jsonObject.getJSONObject("user");
				user.setUserid(jsonObject2.getString("userid"));
				user.setToken(jsonObject2.getString("token"));
				// usertype arrives as an int and is stored as its decimal string, so 2 becomes
				// "2".
				user.setUserType(""+jsonObject2.getInt("usertype"));
				// The nested "userInfo" object is optional, but when present all six profile keys
				// are required.
				JSONObject userInfoObject = jsonObject2.optJSONObject("userInfo");
				if (null != userInfoObject) {
					user.setHeadportrait(userInfoObject.getString("headportrait"));
					user.setNickname(userInfoObject.getString("nickname"));
					user.setSex(userInfoObject.getInt("sex"));
					user.setNationality(userInfoObject.getString("nationality"));
					user.setCity(userInfoObject.getString("city"));
					user.setMydescription(userInfoObject.getString("mydescription"));
				}
				registerUserResult.setUser(user);
			} else {//失败
				// For any result other than "0" no user is set, so getUser returns null.
				registerUserResult.setMessage(jsonObject.optString("message"));
			}
			registerUserResult.setResult(result);
		}
		// Success is set true for every parsed response, so callers must check getResult to tell a
		// rejected registration apart.
		registerUserResult.setSuccess(true);
		return registerUserResult;
	}
	public class RegisterUserResult extends JsonResult {
		UserInfo user;
		private String result;
		public UserInfo getUser() {
			return user;
		}
		public void setUser(UserInfo user) {
			this.user = user;
		}
		public String getResult() {
			return result;
		}
		public void setResult(String result) {
			this.result = result;
		}
	}
}
