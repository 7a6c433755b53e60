package com.wellabex.android.bean;

import android.app.Activity;
import android.view.View;

/**
 * A banner picture; a tap opens the video (type 1), the web page (3) or the column (2) that url names.
 * Type 0 opens nothing.
 */
public class Banner extends BaseEntity {

    private String imageurl;
    private int type;
    private String url;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Type 0 and any value other than 1, 2 or 3 open nothing.
     */
    public void jump(Activity activity, View view) {
        // url means something different for each type: a video id, a column id or a web address.
        if (type == 1) {
            Jumps.openVideo(activity, url, view);
        } else if (type == 2) {
            Jumps.openColumn(activity, url);
        } else if (type == 3) {
            Jumps.openWeb(activity, url);
        }
    }
}
