/*
 * Holds the parameters of a comment-related request: a user id and a target-user id, a video id, a
 * comment id, an upType flag and a post time. Each field has a plain getter and setter with no
 * checks. Every field starts null, so a value that was never set can be told apart from one that
 * was.
 */
package com.wellabex.android.http.model.request;

import java.util.Date;

public class GetVideoCommentRequest extends BaseRequest {
    private String userId;

    private String toUserId;

    /**
     * Boxed Integer, so null means the value was never set.
     */
    private Integer upType;

    private String videoId;

    private Date postdatetime;

    private String commentId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public Integer getUpType() {
        return upType;
    }

    public void setUpType(Integer upType) {
        this.upType = upType;
    }


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Date getPostdatetime() {
        return postdatetime;
    }

    public void setPostdatetime(Date postdatetime) {
        this.postdatetime = postdatetime;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
