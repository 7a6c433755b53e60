/*
 * Holds a film or series with its poster, credits, episode counts and the episodes as Video beans.
 * Nothing here keeps the counts in step with the list: totalnum and updatenum are stored as given,
 * and videoList may be null, empty or shorter than updatenum.
 */
package com.wellabex.android.bean;

import java.util.List;

/**
 * A film or series and its episodes.
 */
public class VideoCategory extends BaseEntity {

    private String cateid;
    private String catename;
    private String catedesc;
    private String cateposter;
    private String background;
    /**
     * Text, not a code; nothing here maps it to a fixed set of values.
     */
    private String catetype;
    private String director;
    private String mainactor;
    /**
     * Defaults to 0 when unset, as updatenum does.
     */
    private int totalnum;
    /**
     * Stored separately from the size of videoList, so for a list of 10 videos this may still read
     * 12.
     */
    private int updatenum;
    /**
     * Stored by reference as given, so edits to the caller's list show here.
     */
    private List<Video> videoList;

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getCatedesc() {
        return catedesc;
    }

    public void setCatedesc(String catedesc) {
        this.catedesc = catedesc;
    }

    public String getCateposter() {
        return cateposter;
    }

    public void setCateposter(String cateposter) {
        this.cateposter = cateposter;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCatetype() {
        return catetype;
    }

    public void setCatetype(String catetype) {
        this.catetype = catetype;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getMainactor() {
        return mainactor;
    }

    public void setMainactor(String mainactor) {
        this.mainactor = mainactor;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public int getUpdatenum() {
        return updatenum;
    }

    public void setUpdatenum(int updatenum) {
        this.updatenum = updatenum;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }
}
