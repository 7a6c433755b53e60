package com.wellabex.android.http.model.request;

/**
 * Body of /users/thirdLogin: the platform's user, its access token and the encrypted check value.
 */
public class ThirdLoginRequest extends BaseRequest {

	/**
	 * The user is nested as an object under users, not spread as flat fields of this body.
	 */
	private UserUpdateRequest users;
	private String accessToken;
	private String totalData;

	public UserUpdateRequest getUsers() {
		return users;
	}

	public void setUsers(UserUpdateRequest users) {
		this.users = users;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getTotalData() {
		return totalData;
	}

	public void setTotalData(String totalData) {
		this.totalData = totalData;
	}
}
