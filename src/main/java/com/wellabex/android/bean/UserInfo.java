/*
 * Holds the profile part of a user, which Users carries in its userInfo field. All nine fields are
 * text, including height and weight, so none is parsed or checked here and each may be null until
 * set.
 */
package com.wellabex.android.bean;

/**
 * The profile part of a user: place, contact, body figures, the tag text and the linked third-party accounts.
 */
public class UserInfo extends BaseEntity {

    private String userid;
    private String city;
    private String contact;
    /**
     * Text rather than a number, and this class fixes no unit, so comparing heights needs parsing
     * first.
     */
    private String height;
    private String weight;
    private String mydescription;
    /**
     * This and the next two fields each hold one linked account as text; this class does not check
     * whether they are set.
     */
    private String qq;
    private String wechat;
    private String weibo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMydescription() {
        return mydescription;
    }

    public void setMydescription(String mydescription) {
        this.mydescription = mydescription;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }
}
