/*
 * Wraps one Umeng social service to fill per-platform share content for WeChat, WeChat Moments,
 * QQ, QZone and Sina Weibo from text, a title, an image and a URL. shareWebContent and
 * shareVideoContent only register content for each of these platforms. shareVideoInfo registers
 * content only for the platforms flagged in the video's bundle, then starts a chain that shares to
 * them one at a time. The three selection flags are shared between shareVideoInfo,
 * scheduleNextShare and the two completion callbacks. Each callback clears its platform's flag and
 * schedules the next step, and the chain ends once no flag is set.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.ToastUtil;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.wellabex.android.model.VideoInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟分享工具
 */
public class UmengShareUtils {
    private Context context;
    private UMSocialService socialService;
    /**
     * Set by shareVideoInfo and cleared by the completion callbacks; together they record which
     * platforms are still waiting in the share chain.
     */
    boolean wxSelected = false;
    boolean sinaSelected = false;
    boolean qzoneSelected = false;

    public UmengShareUtils(Context context) {
        this.context = context;
        // Every method of this object registers content on, or shares through, this one service
        // instance.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    // 分享网页内容
    public void shareWebContent(String content, String title, String imgUrl, String webUrl) {
        // 微信分享
        UMImage urlImage = new UMImage(context, imgUrl);
        // Each content object targets one platform and is handed to the service with
        // setShareMedia.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(webUrl);
        weixinContent.setAppWebSite(webUrl);
        weixinContent.setShareImage(urlImage);
        socialService.setShareMedia(weixinContent);

        // 微信圈朋友
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(urlImage);
        circleMedia.setAppWebSite(webUrl);
        circleMedia.setTargetUrl(webUrl);
        socialService.setShareMedia(circleMedia);

        // qq
        UMImage urlImage1 = new UMImage(context, imgUrl);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(urlImage1);
        qqShareContent.setAppWebSite(webUrl);
        qqShareContent.setTargetUrl(webUrl);
        socialService.setShareMedia(qqShareContent);

        // sina
        SinaShareContent sinaContent = new SinaShareContent();
        // Sina content gets no title or target URL, so the tag and the link are appended to the
        // text itself.
        sinaContent.setShareContent(content + "[来自云映]" + webUrl);
        sinaContent.setAppWebSite(webUrl);
        sinaContent.setShareImage(urlImage);
        socialService.setShareMedia(sinaContent);

        // 分享到QQ空间
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(content);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareImage(urlImage1);
        qZoneShareContent.setAppWebSite(webUrl);
        qZoneShareContent.setTargetUrl(webUrl);
        socialService.setShareMedia(qZoneShareContent);
    }


    /**
     * 分享视频内容
     *
     * @param content  分享内容
     * @param title    分享标题
     * @param imageUrl 封面
     * @param videoUrl 视频地址
     */
    public void shareVideoContent(String content, String title, String imageUrl, String videoUrl) {
        // 配置sso
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());

        // 设置分享视频的缩略图
        UMImage localImage = new UMImage(context, imageUrl);
        // The same UMVideo, with the image from imageUrl as its thumbnail, is attached to every
        // platform except Sina.
        UMVideo umVideo = new UMVideo(videoUrl);
        umVideo.setTitle(title);
        umVideo.setThumb(localImage);

        // 微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // The tag is appended once here, so every platform below gets the tagged text; Sina
        // additionally gets videoUrl appended.
        content += "[来自云映]";
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(videoUrl);
        weixinContent.setShareImage(localImage);
        weixinContent.setShareVideo(umVideo);
        socialService.setShareMedia(weixinContent);

        // 微信圈朋友
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(localImage);
        circleMedia.setShareVideo(umVideo);
        circleMedia.setTargetUrl(videoUrl);
        socialService.setShareMedia(circleMedia);

        // qq
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(localImage);
        qqShareContent.setShareVideo(umVideo);
        qqShareContent.setTargetUrl(videoUrl);
        socialService.setShareMedia(qqShareContent);

        // sina
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(content + videoUrl);
        sinaContent.setShareImage(localImage);
        socialService.setShareMedia(sinaContent);

        // qq空间
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(content);
        qZoneShareContent.setTargetUrl(videoUrl);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareMedia(localImage);
        qZoneShareContent.setShareVideo(umVideo);
        socialService.setShareMedia(qZoneShareContent);
    }


    public void shareVideoInfo(VideoInfo bean) {
        // Bundle.getBoolean yields false for a missing key, so an absent selection skips that
        // platform. Flags left over from an earlier chain are overwritten here.
        Bundle bundle = bean.getBooleanBundle();
        wxSelected = bundle.getBoolean("selectWx");
        sinaSelected = bundle.getBoolean("selectSina");
        qzoneSelected = bundle.getBoolean("selectQzone");
        String content = bean.getDescription();
        String title = bean.getVideotitle();
        String image = bean.getPicturejpg();
        // The shared link points to the player page for this video id, not to the video file.
        String webpageUrl = "http://www.video-share.example/player?videoId=" + bean.getVideoid();

        // 设置分享视频的缩略图
        UMImage localImage = new UMImage(context, image);
        UMVideo umVideo = new UMVideo(webpageUrl);
        // The thumbnail is given here as the URL string, while the platforms receive the UMImage
        // built from it.
        umVideo.setThumb(image);
        umVideo.setTitle(title);

        // Only selected platforms get content registered. The order of these blocks does not set
        // the order of sharing; scheduleNextShare decides that.
        if (wxSelected)/*微信圈朋友*/ {
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(content + "[来自云映]");
            circleMedia.setTitle(title);
            circleMedia.setShareImage(localImage);
            circleMedia.setShareVideo(umVideo);
            circleMedia.setTargetUrl(webpageUrl);
            socialService.setShareMedia(circleMedia);
        }

        if (qzoneSelected)/*qq空间*/ {
            QZoneShareContent qZoneShareContent = new QZoneShareContent();
            qZoneShareContent.setShareContent(content + "[来自云映]");
            qZoneShareContent.setTargetUrl(webpageUrl);
            qZoneShareContent.setTitle(title);
            qZoneShareContent.setShareImage(localImage);
            qZoneShareContent.setShareVideo(umVideo);
            socialService.setShareMedia(qZoneShareContent);
        }

        if (sinaSelected)/*sina*/ {
            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.setShareImage(localImage);
            sinaContent.setShareContent(content + "[来自云映]" + webpageUrl);
            socialService.setShareMedia(sinaContent);
        }
        // Starts the chain; nothing is shared before the delay elapses.
        scheduleNextShare();
    }

    final void scheduleNextShare() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. Each call posts one run 1314 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sina goes first, then Moments, then QZone, and only one platform is started
                    // per run. For example, with Moments and QZone selected: after 1314 ms Moments
                    // is shared, and its callback clears wxSelected and reschedules. QZone is
                    // shared 1314 ms later, and the run after its callback finds no flag set and
                    // stops.
                    if (sinaSelected) {
                        postShareTo(SHARE_MEDIA.SINA);
                    } else if (wxSelected) {
                        directShareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (qzoneSelected) {
                        directShareTo(SHARE_MEDIA.QZONE);
                    }
                } catch (Exception e) {
                }
            }
        }, 1314);
    }


    final void directShareTo(SHARE_MEDIA share_media) {
        socialService.directShare(context, share_media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                String showText = null;
                // Only Moments and QZone are handled; a callback for any other platform returns
                // before clearing a flag or rescheduling, which ends the chain.
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    showText = "微信朋友圈";
                    wxSelected = false;
                } else if (platform == SHARE_MEDIA.QZONE) {
                    qzoneSelected = false;
                    showText = "QQ空间";
                } else {
                    return;
                }
                showText += "分享成功";
                // eCode 200 is treated as success; any other code turns the text into, for
                // example, QQ空间分享失败 followed by the code in brackets.
                if (eCode != 200) {
                    //分享失败
                    showText = showText.replace("成功", "失败") + "[" + eCode + "]";

                }
                ToastUtil.showText(showText);
                // Rescheduled on success and failure alike: the flag is already cleared, so the
                // next run moves on to the next selected platform.
                scheduleNextShare();
            }
        });
    }

    public void postShareTo(SHARE_MEDIA share_media) {
        socialService.postShare(context, share_media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                // The flag is cleared whatever the result, so Sina is tried only once per chain.
                sinaSelected = false;
                String showText = "新浪微博";
                if (eCode == 200) {
                    showText += "分享成功";
                } else {
                    showText = "新浪微博分享失败[" + eCode + "]";
                }
                ToastUtil.showText(showText);
                // Continues with Moments or QZone if either is still selected.
                scheduleNextShare();
            }
        });
    }
}
