/*
 * Holds one report against a video: the report id, the reporting user's id, the reported user and
 * video ids, the reason text, the report time, the process state and the process description.
 * Every String setter trims its input and passes null through. The Date and Integer setters store
 * their values as given.
 */
package com.wellabex.android.http.model.request;

import java.util.Date;

public class VideoReports extends BaseRequest {
    private String reportid;

    private String userid;

    private String reportuserid;

    private String reportvideoid;

    private String reportreason;

    private Date reporttime;

    private Integer procestate;

    private String procedesc;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        // For example, " abc " is stored as "abc", and a whitespace-only value becomes an empty
        // string rather than null.
        this.reportid = reportid == null ? null : reportid.trim();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public String getReportuserid() {
        return reportuserid;
    }

    public void setReportuserid(String reportuserid) {
        this.reportuserid = reportuserid == null ? null : reportuserid.trim();
    }

    public String getReportvideoid() {
        return reportvideoid;
    }

    public void setReportvideoid(String reportvideoid) {
        this.reportvideoid = reportvideoid == null ? null : reportvideoid.trim();
    }

    public String getReportreason() {
        return reportreason;
    }

    public void setReportreason(String reportreason) {
        // The reason is trimmed like the ids, so leading indentation and trailing newlines in the
        // user's text are dropped.
        this.reportreason = reportreason == null ? null : reportreason.trim();
    }

    public Date getReporttime() {
        return reporttime;
    }

    public void setReporttime(Date reporttime) {
        this.reporttime = reporttime;
    }

    public Integer getProcestate() {
        return procestate;
    }

    public void setProcestate(Integer procestate) {
        this.procestate = procestate;
    }

    public String getProcedesc() {
        return procedesc;
    }

    public void setProcedesc(String procedesc) {
        this.procedesc = procedesc == null ? null : procedesc.trim();
    }
}
