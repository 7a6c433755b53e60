/*
 * Mutable record tying a title, an order position, a path and a thumbnail to a VideoInfo. position
 * is a boxed Integer and video a reference, both null until set. getVideo returns the stored
 * VideoInfo itself, so changes made through it reach every holder of that object.
 */
package com.wellabex.android.model;

public class VideoRecord {
    private String       title;
    /**
     * 顺序
     */
    private Integer position;
    private String path;
    private String thumbnail;
    private VideoInfo video;

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
