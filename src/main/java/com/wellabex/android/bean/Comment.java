/*
 * Holds one video comment with its author and the replies that arrive with it. Identity is defined
 * by comment id alone, so lists and sets of comments can find or drop duplicates even when other
 * fields differ.
 */
package com.wellabex.android.bean;

import java.util.Date;
import java.util.List;

/**
 * A comment on a video with its first replies.
 */
public class Comment extends BaseEntity {

    private String commentid;
    private String videoid;
    private String userid;
    private String content;
    /**
     * A java.util.Date here, while MsgResp keeps its post time as a long instead.
     */
    private Date postdatetime;
    private Users users;
    /**
     * Stored by reference as given, so later changes to the caller's list show here too.
     */
    private List<Reply> replyList;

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

    public Date getPostdatetime() {
        return postdatetime;
    }

    public void setPostdatetime(Date postdatetime) {
        this.postdatetime = postdatetime;
    }

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }

    /**
     * Two comments are the same when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comment)) return false;
        String id = ((Comment) o).commentid;
        // A comment with a null id equals only itself: for a = new Comment() and b = new
        // Comment(), a.equals(b) is false, because this line needs a non-null id on this side.
        return commentid != null && commentid.equals(id);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal ids give equal hashes, and every comment without an id
        // hashes to 0, which is consistent because such comments equal only themselves.
        return commentid == null ? 0 : commentid.hashCode();
    }
}
