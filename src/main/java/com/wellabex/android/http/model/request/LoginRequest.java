/*
 * Holds the three login fields as a plain bean. Each setter stores its argument unchanged, so
 * nothing here encrypts, trims or checks the password or the phone number.
 */
package com.wellabex.android.http.model.request;

/**
 * Body of /users/login: phone number, RSA-encrypted password and the push device token.
 */
public class LoginRequest extends BaseRequest {

	private String cellphonenumber;
	private String password;
	private String devicetokens;

	public String getCellphonenumber() {
		return cellphonenumber;
	}

	public void setCellphonenumber(String cellphonenumber) {
		this.cellphonenumber = cellphonenumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDevicetokens() {
		return devicetokens;
	}

	public void setDevicetokens(String devicetokens) {
		this.devicetokens = devicetokens;
	}
}
