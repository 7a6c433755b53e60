/*
 * One bean serves both registration and password reset. The setters store values unchanged, so the
 * caller must fill in the SMS code and the already encrypted password itself.
 */
package com.wellabex.android.http.model.request;

/**
 * Body of /users/register and /users/forgetPwd: phone number, encrypted password and the SMS code.
 */
public class RegisterRequest extends BaseRequest {

	private String cellphonenumber;
	private String password;
	/**
	 * Holds the SMS code exactly as given; nothing here trims or checks it.
	 */
	private String validatecode;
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

	public String getValidatecode() {
		return validatecode;
	}

	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}

	public String getDevicetokens() {
		return devicetokens;
	}

	public void setDevicetokens(String devicetokens) {
		this.devicetokens = devicetokens;
	}
}
