/*
 * Holds one row of the message list: a comment left on a video, flattened together with that
 * video's cover and isvr flag and the commenter's profile fields, so a row needs no nested Video
 * or Users. Identity is by comment id, the same way Comment compares.
 */
package com.wellabex.android.bean;

/**
 * A comment on one of my videos as the message list shows it: the comment, the video cover and the commenter.
 */
public class MsgResp extends BaseEntity {

    private String commentid;
    private String videoid;
    private String userid;
    private String content;
    /**
     * The post time as a long, unlike Comment's Date; this class does not fix its unit.
     */
    private long postdatetime;
    private String picturejpg;
    /**
     * Copied from the video; Video treats isvr 4 as a picture post.
     */
    private int isvr;
    private String nickname;
    private String headportrait;
    /**
     * Uses the same codes that Users documents for its usertype.
     */
    private int usertype;
    /**
     * Primitive, so an absent value reads as false; Users treats true as female.
     */
    private boolean sex;
    /**
     * Kept as text; no age is computed here.
     */
    private String birthdate;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPostdatetime() {
        return postdatetime;
    }

    public void setPostdatetime(long postdatetime) {
        this.postdatetime = postdatetime;
    }

    public String getPicturejpg() {
        return picturejpg;
    }

    public void setPicturejpg(String picturejpg) {
        this.picturejpg = picturejpg;
    }

    public int getIsvr() {
        return isvr;
    }

    public void setIsvr(int isvr) {
        this.isvr = isvr;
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

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public boolean getSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Rows are the same comment when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MsgResp)) return false;
        String id = ((MsgResp) o).commentid;
        // A row with a null id equals only itself, so two id-less rows are never merged; two rows
        // with id "7" are equal whatever their other fields hold.
        return commentid != null && commentid.equals(id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same id gives the same hash, and id-less rows all hash to 0.
        return commentid == null ? 0 : commentid.hashCode();
    }
}
