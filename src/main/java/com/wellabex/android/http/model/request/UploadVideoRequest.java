/*
 * Describes a video upload. The outer request holds the nested Video record plus activeId,
 * recruitId and an int type. Video carries the title, uploader id, mp4 and jpg values, GPS
 * coordinates, description, isvr flag and screen value. Both classes extend BaseRequest and use
 * plain getters and setters with no checks, so callers fill in a Video and attach it with
 * setVideo.
 */
package com.wellabex.android.http.model.request;

public class UploadVideoRequest extends BaseRequest {

    /**
     * Null until setVideo is called, since nothing here builds a default.
     */
    private Video video;

    private String activeId;

    private String recruitId;

    /**
     * Primitive int, so it reads as 0 when never set.
     */
    private int type;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getRecruitId() {
        return recruitId;
    }

    public void setRecruitId(String recruitId) {
        this.recruitId = recruitId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so a Video can be built without an outer request.
     */
    public static class Video extends BaseRequest {

        private String videotitle;

        private String userid;

        private String videomp4;

        /**
         * Float coordinates that read as 0 when never set, which cannot be told apart from a real
         * zero.
         */
        private float gpsx;

        private float gpsy;

        private String picturejpg;

        private String description;

        /**
         * An int flag that defaults to 0, while screen below is a boxed Integer that stays null
         * when unset.
         */
        private int isvr;

        private Integer screen;

        public String getVideotitle() {
            return videotitle;
        }

        public void setVideotitle(String videotitle) {
            this.videotitle = videotitle;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getVideomp4() {
            return videomp4;
        }

        public void setVideomp4(String videomp4) {
            this.videomp4 = videomp4;
        }

        public float getGpsx() {
            return gpsx;
        }

        public void setGpsx(float gpsx) {
            this.gpsx = gpsx;
        }

        public float getGpsy() {
            return gpsy;
        }

        public void setGpsy(float gpsy) {
            this.gpsy = gpsy;
        }

        public String getPicturejpg() {
            return picturejpg;
        }

        public void setPicturejpg(String picturejpg) {
            this.picturejpg = picturejpg;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsvr() {
            return isvr;
        }

        public void setIsvr(int isvr) {
            this.isvr = isvr;
        }

        public Integer getScreen() {
            return screen;
        }

        public void setScreen(Integer screen) {
            this.screen = screen;
        }
    }
}
