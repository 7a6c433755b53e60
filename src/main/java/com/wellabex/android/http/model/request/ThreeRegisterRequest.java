/*
 * Wraps a RegisterRequest together with an int thirdSoft code and an account string, each read and
 * set through plain accessors with no checks.
 */
package com.wellabex.android.http.model.request;

public class ThreeRegisterRequest extends BaseRequest {

    /**
     * Primitive int, so an unset value reads as 0.
     */
    private int thirdSoft;

    private String account;

    private RegisterRequest users;

    public int getThirdSoft() {
        return thirdSoft;
    }

    public void setThirdSoft(int thirdSoft) {
        this.thirdSoft = thirdSoft;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public RegisterRequest getUsers() {
        return users;
    }

    public void setUsers(RegisterRequest users) {
        this.users = users;
    }
}
