/*
 * Holds the user id and the old and new passwords for a password change as a plain bean. The
 * values are kept exactly as the setters receive them.
 */
package com.wellabex.android.http.model.request;

/**
 * Body of /users/updatePwd: both passwords RSA-encrypted.
 */
public class PasswordRequest extends BaseRequest {

	private String userId;
	private String oldPassword;
	private String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
