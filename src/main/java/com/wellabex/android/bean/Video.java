/*
 * Describes one video or picture post with its counters, author and linked activity, and adds two
 * read helpers that give safe values for missing data. The publish time arrives as text in
 * onmstime, and getLongOnmstime turns it into a number; getFormatTitle gives a display title.
 * Identity is by videoid, so a refreshed list can match items by id even when their counters have
 * changed.
 */
package com.wellabex.android.bean;

/**
 * A video or picture post (isvr 4) as the V3 API sends it. onmstime is the publish time in ms as text;
 * procestate is the audition review state; tag picks the badge of a column video.
 */
public class Video extends BaseEntity {

    private String videoid;
    private String videotitle;
    private String description;
    private String picturejpg;
    private String videomp4;
    private String userid;
    private int isvr;
    /**
     * comments, likes and views are plain counts; as ints they default to 0 when not set.
     */
    private int comments;
    private int likes;
    private int views;
    private boolean isfavor;
    /**
     * Text, not a number; read it through getLongOnmstime to get ms.
     */
    private String onmstime;
    private int procestate;
    private int tag;
    /**
     * The author, which may be null, so list code should check it before reading the nickname.
     */
    private Users users;
    private Active active;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicturejpg() {
        return picturejpg;
    }

    public void setPicturejpg(String picturejpg) {
        this.picturejpg = picturejpg;
    }

    public String getVideomp4() {
        return videomp4;
    }

    public void setVideomp4(String videomp4) {
        this.videomp4 = videomp4;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getIsvr() {
        return isvr;
    }

    public void setIsvr(int isvr) {
        this.isvr = isvr;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public boolean isfavor() {
        return isfavor;
    }

    public void setIsfavor(boolean isfavor) {
        this.isfavor = isfavor;
    }

    public String getOnmstime() {
        return onmstime;
    }

    public void setOnmstime(String onmstime) {
        this.onmstime = onmstime;
    }

    public int getProcestate() {
        return procestate;
    }

    public void setProcestate(int procestate) {
        this.procestate = procestate;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    public Active getActive() {
        return active;
    }

    public void setActive(Active active) {
        this.active = active;
    }

    /**
     * The publish time in ms, 0 when it is missing or not a number.
     */
    public long getLongOnmstime() {
        try {
            // trim lets " 1500000000000 " parse to 1500000000000; null gives 0 without reaching
            // the parser.
            return onmstime == null ? 0 : Long.parseLong(onmstime.trim());
        } catch (NumberFormatException e) {
            // Text such as "abc", a blank string or a value beyond the long range all land here
            // and give 0, so callers cannot tell a missing time from time 0.
            return 0;
        }
    }

    /**
     * The title as a list shows it: never null, without surrounding blanks.
     */
    public String getFormatTitle() {
        // e.g. "  Trailer  " becomes "Trailer"; null becomes the empty string, so text views never
        // get null.
        return videotitle == null ? "" : videotitle.trim();
    }

    /**
     * Two videos are the same when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Video)) return false;
        String id = ((Video) o).videoid;
        // A video with a null id equals only itself; two videos with id "v1" are equal even if
        // their likes differ.
        return videoid != null && videoid.equals(id);
    }

    @Override
    public int hashCode() {
        // Matches equals, so Video works as a HashMap key: the same id gives the same hash, and
        // id-less videos all give 0.
        return videoid == null ? 0 : videoid.hashCode();
    }
}
