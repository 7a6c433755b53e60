// Stand-in for the Umeng share SDK 4.x (com.umeng.socialize.media), which no Maven registry serves.
// The per-platform share content set on UMSocialService.setShareMedia.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    protected String shareContent;
    protected String title;
    protected String targetUrl;
    protected String appWebSite;
    protected UMImage shareImage;
    protected UMVideo shareVideo;

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String text) {
        this.shareContent = text;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setAppWebSite(String appWebSite) {
        this.appWebSite = appWebSite;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    public void setShareVideo(UMVideo video) {
        this.shareVideo = video;
    }

    public void setShareMedia(UMImage image) {
        this.shareImage = image;
    }
}
