/*
 * Holds one reply under a comment, with its author and the optional addressee, and compares by
 * reply id so a reply list can skip duplicates.
 */
package com.wellabex.android.bean;

/**
 * A reply under a comment; toUsers is the user replied to, or null.
 */
public class Reply extends BaseEntity {

    private String replyid;
    /**
     * The id of the parent Comment, whose replyList groups replies like this one.
     */
    private String commentid;
    private String userid;
    private String content;
    private Users users;
    private Users toUsers;

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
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

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    public Users getToUsers() {
        return toUsers;
    }

    public void setToUsers(Users toUsers) {
        this.toUsers = toUsers;
    }

    /**
     * Two replys are the same when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Reply)) return false;
        String id = ((Reply) o).replyid;
        // A reply with no id equals only itself, so two id-less replies with the same text still
        // count as different.
        return replyid != null && replyid.equals(id);
    }

    @Override
    public int hashCode() {
        // Id-less replies all hash to 0 yet stay unequal, which still keeps the equals and
        // hashCode contract.
        return replyid == null ? 0 : replyid.hashCode();
    }
}
