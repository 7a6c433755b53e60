/*
 * Holds a user id, a post time as a long and an upType for a message request, each with a plain
 * getter and setter.
 */
package com.wellabex.android.http.model.request;

public class MsgRequest extends BaseRequest {
    private String userId;

    private long postdatetime;


    /**
     * Defaults to 0 rather than null, unlike the upType in GetVideoCommentRequest.
     */
    private Integer upType=0;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getPostdatetime() {
        return postdatetime;
    }

    public void setPostdatetime(long postdatetime) {
        this.postdatetime = postdatetime;
    }

    public Integer getUpType() {
        return upType;
    }

    public void setUpType(Integer upType) {
        this.upType = upType;
    }
}
