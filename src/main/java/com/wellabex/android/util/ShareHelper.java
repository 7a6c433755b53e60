/*
 * Builds share payloads for the Umeng social SDK and runs a chain of shares across up to three
 * platforms. The static builders return a ShareAction for a video player page or for the app's
 * download page. shareVideo reads the chosen platforms from a bundle into instance flags, builds
 * one video action, and starts shareNextPlatform. Each platform callback, for result, error or
 * cancel, calls it again, and each step clears one flag. The chain therefore ends once all flags
 * are false, going in the order WeChat Moments, Qzone, Sina.
 */
package com.wellabex.android.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Video;
import com.wellabex.android.model.VideoInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    /**
     * These are pending-platform flags; each is cleared just before its share starts, so a
     * repeated callback moves on instead of sharing to that platform again.
     */
    private boolean selectWx = false;
    private boolean selectSina = false;
    private boolean selectQzone = false;
    private ShareAction shareAction;

    /**
     * The thumbnail comes from the video's JPEG picture URL, and an empty description falls back
     * to a default label.
     */
    public static ShareAction buildVideoShare(BaseLoginShareActivity act, Video mV) {
        final String videoURL = "http://www.videosite.example/player?videoId=" + mV.getVideoid();
        UMVideo video = new UMVideo(videoURL);
        video.setThumb(new UMImage(act, mV.getPicturejpg()));
        video.setTitle(mV.getVideotitle());
        String desc = mV.getDescription();
        video.setDescription(TextUtils.isEmpty(desc) ? "视频分享" : desc);
        return new ShareAction(act).withMedia(video);
    }

    public static ShareAction buildWebShare(BaseLoginShareActivity act) {
        final String videoURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.wellabex.android&g_f=995036#opened";
        UMWeb web = new UMWeb(videoURL);
        web.setTitle("看拍kPie");
        web.setThumb(new UMImage(act, "http://images.videosite.example/site/logo/90x90.jpg"));
        web.setDescription("玩转剧本，创意拼接。加入“看拍”，打造自己的bigger栏目~");
        
        return new ShareAction(act).withMedia(web);
    }

    public void shareVideo(Activity act, VideoInfo info) {
        // Missing keys read as false, so a bundle without them starts a chain that shares nothing.
        Bundle bundle = info.getBooleanBundle();

        selectWx = bundle.getBoolean("selectWx");
        selectSina = bundle.getBoolean("selectSina");
        selectQzone = bundle.getBoolean("selectQzone");

        final String videoURL = "http://www.videosite.example/player?videoId=" + info.getVideoid();
        UMVideo video = new UMVideo(videoURL);
        video.setThumb(new UMImage(act, info.getScreenShootPathOnService()));
        video.setTitle("看拍-视频分享");
        String desc = info.getDescription();
        video.setDescription(TextUtils.isEmpty(desc) ? "视频分享" : desc);

        // The same ShareAction is reused for every platform; shareOn only swaps in the platform
        // and the callback.
        shareAction = new ShareAction(act).withMedia(video);

        shareNextPlatform();
    }

    private void shareNextPlatform() {
        // new Handler() binds to the calling thread's Looper, so shareVideo must run on a thread
        // that has one, such as the main thread. Each step starts after a 1314 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (selectWx) {
                        selectWx = false;
                        shareOn(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (selectQzone) {
                        selectQzone = false;
                        shareOn(SHARE_MEDIA.QZONE);
                    } else if (selectSina) {
                        selectSina = false;
                        shareOn(SHARE_MEDIA.SINA);
                    }
                } catch (Exception e) {
                    ToastUtil.showText("分享出错");
                }
            }
        }, 1314);
    }

    private void shareOn(SHARE_MEDIA platform) {
        shareAction.setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtil.showText("分享至" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showText(share_media + "分享成功");
                // The chain moves to the next pending platform whether the share succeeded, failed
                // or was cancelled.
                shareNextPlatform();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                throwable.printStackTrace();
                ToastUtil.showText(share_media + "分享失败");
                shareNextPlatform();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.showText(share_media + "分享取消");
                shareNextPlatform();
            }
        }).share();
    }


}
