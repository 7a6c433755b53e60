/*
 * Describes a user as the V3 API sends it, as used by Actor, Comment, Reply and Video. Identity is
 * by userid alone, so two copies of the same user with different nicknames still compare equal.
 * The profile details sit in a nested UserInfo that may be null.
 */
package com.wellabex.android.bean;

/**
 * A user as the V3 API sends it. usertype: 0 plain, 1 and 2 real-name certified, 3 certified artist.
 * sex: true is female.
 */
public class Users extends BaseEntity {

    private String userid;
    /**
     * Held as a plain String field, not transient, so it travels wherever this object is
     * serialized.
     */
    private String token;
    private String nickname;
    private String headportrait;
    private String cellphonenumber;
    private String password;
    private String devicetokens;
    private String channel;
    /**
     * Primitive, so a missing value reads as false.
     */
    private boolean sex;
    /**
     * Defaults to 0, the plain type, when unset.
     */
    private int usertype;
    private String birthdate;
    /**
     * May be null, so callers must check it before reading profile fields.
     */
    private UserInfo userInfo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean getSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Two users are the same when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Users)) return false;
        String id = ((Users) o).userid;
        // Needs a non-null userid on this side: for two users with userid "5" it is true, and for
        // two new Users with no id it is false.
        return userid != null && userid.equals(id);
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes; id-less users all hash to 0 but are never equal to each
        // other, so a HashSet keeps each of them.
        return userid == null ? 0 : userid.hashCode();
    }
}
