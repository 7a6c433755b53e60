package com.wellabex.android.bean;

import android.app.Activity;
import android.view.View;

/**
 * An advert: its image, what a tap opens (adverttype 1 the video, 3 the web page at adverturl, other
 * values the column whose id is adverturl) and how many launches a day it may open on.
 */
public class Advert extends BaseEntity {

    private String advertid;
    private String advertimg;
    private int adverttype;
    private String adverturl;
    /**
     * Launches a day this advert may open on, as the class comment states.
     */
    private int opens;
    private Video video;

    public String getAdvertid() {
        return advertid;
    }

    public void setAdvertid(String advertid) {
        this.advertid = advertid;
    }

    public String getAdvertimg() {
        return advertimg;
    }

    public void setAdvertimg(String advertimg) {
        this.advertimg = advertimg;
    }

    public int getAdverttype() {
        return adverttype;
    }

    public void setAdverttype(int adverttype) {
        this.adverttype = adverttype;
    }

    public String getAdverturl() {
        return adverturl;
    }

    public void setAdverturl(String adverturl) {
        this.adverturl = adverturl;
    }

    public int getOpens() {
        return opens;
    }

    public void setOpens(int opens) {
        this.opens = opens;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Opens what the advert points at.
     */
    public void jump(Activity activity, View view) {
        // Type 1 prefers the attached video's id and falls back to adverturl when no video is
        // attached.
        if (adverttype == 1) {
            Jumps.openVideo(activity, video != null ? video.getVideoid() : adverturl, view);
        } else if (adverttype == 3) {
            Jumps.openWeb(activity, adverturl);
        } else {
            Jumps.openColumn(activity, adverturl);
        }
    }
}
