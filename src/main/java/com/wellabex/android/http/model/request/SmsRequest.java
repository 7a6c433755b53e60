/*
 * A bean of the SMS request fields. Each setter stores its argument unchanged and nothing is
 * validated.
 */
package com.wellabex.android.http.model.request;

/**
 * Body of /sms/send; act is 1 when the code is for a forgotten password.
 */
public class SmsRequest extends BaseRequest {

	private String mobile;
	private String password;
	private String token;
	/**
	 * Its accessors are getvCode and setvCode, with a lower-case v. JavaBeans introspection
	 * therefore names the property vCode.
	 */
	private String vCode;
	private String snCode;
	/**
	 * Boxed Integer, so it stays null until setAct is called. An unset act is therefore distinct
	 * from an explicit 0.
	 */
	private Integer act;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getvCode() {
		return vCode;
	}

	public void setvCode(String vCode) {
		this.vCode = vCode;
	}

	public String getSnCode() {
		return snCode;
	}

	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}

	public Integer getAct() {
		return act;
	}

	public void setAct(Integer act) {
		this.act = act;
	}
}
