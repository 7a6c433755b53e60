/*
 * Holds one notice and routes a tap on it through Jumps, with the type code choosing the target
 * and videoid carrying the id or address.
 */
package com.wellabex.android.bean;

import android.app.Activity;
import android.view.View;

/**
 * A notice. videoid names what a tap opens, by type: 1 and 4 a video, 2 a column, 5 a web page.
 */
public class PushMsg extends BaseEntity {

    private String content;
    /**
     * A boxed Long, so it can be null; unboxing it into a long would then throw a
     * NullPointerException.
     */
    private Long createdate;
    private int type;
    private String videoid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Long createdate) {
        this.createdate = createdate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void jump(Activity activity, View view) {
        switch (type) {
            case 1:
            // Cases 1 and 4 fall together into the same video call.
            case 4:
                Jumps.openVideo(activity, videoid, view);
                break;
            case 2:
                Jumps.openColumn(activity, videoid);
                break;
            case 5:
                Jumps.openWeb(activity, videoid);
                break;
            // Any other type, including the unset default 0, leaves the tap doing nothing.
            default:
                break;
        }
    }
}
