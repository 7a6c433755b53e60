/*
 * Holds one home tab as the server describes it: its id, the label shown on the tab and a style
 * code that picks which page renders it.
 */
package com.wellabex.android.bean;

/**
 * A home tab. channelstyle picks the page: 1 columns, 2 films, 3 auditions.
 */
public class Channel extends BaseEntity {

    private String channelid;
    private String channelname;
    /**
     * An int field defaults to 0 when unset, and 0 matches none of the styles 1 to 3.
     */
    private int channelstyle;

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public int getChannelstyle() {
        return channelstyle;
    }

    public void setChannelstyle(int channelstyle) {
        this.channelstyle = channelstyle;
    }
}
