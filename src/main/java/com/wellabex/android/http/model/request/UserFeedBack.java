/*
 * Holds one feedback entry: ids, content and contact text, submit and process dates, and integer
 * process state and status. The String setters trim their input and pass null through, so strings
 * stored through them carry no leading or trailing whitespace. The Date and Integer setters store
 * their values unchanged.
 */
package com.wellabex.android.http.model.request;

import java.util.Date;

public class UserFeedBack extends BaseRequest {
    private String feedbackid;

    private String userid;

    private String feedbackcontent;

    private String usercontact;

    private Date feedbackdate;

    private Date procedate;

    /**
     * Boxed Integer, so null marks a state that was never set.
     */
    private Integer procestate;

    private Integer status;

    public String getFeedbackid() {
        return feedbackid;
    }

    public void setFeedbackid(String feedbackid) {
        // A whitespace-only id becomes the empty string here, not null; for example, "  " is
        // stored as "".
        this.feedbackid = feedbackid == null ? null : feedbackid.trim();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public String getFeedbackcontent() {
        return feedbackcontent;
    }

    public void setFeedbackcontent(String feedbackcontent) {
        // Trimming also drops line breaks at either end of the content.
        this.feedbackcontent = feedbackcontent == null ? null : feedbackcontent.trim();
    }

    public String getUsercontact() {
        return usercontact;
    }

    public void setUsercontact(String usercontact) {
        this.usercontact = usercontact == null ? null : usercontact.trim();
    }

    public Date getFeedbackdate() {
        return feedbackdate;
    }

    public void setFeedbackdate(Date feedbackdate) {
        this.feedbackdate = feedbackdate;
    }

    public Date getProcedate() {
        return procedate;
    }

    public void setProcedate(Date procedate) {
        this.procedate = procedate;
    }

    public Integer getProcestate() {
        return procestate;
    }

    public void setProcestate(Integer procestate) {
        this.procestate = procestate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
