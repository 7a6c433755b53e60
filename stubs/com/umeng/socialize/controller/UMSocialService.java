// Stand-in for the Umeng share SDK 4.x (com.umeng.socialize.controller.UMSocialService), which no
// Maven registry serves. Sign-in and share answers are the user's answers set by a test (see
// com.umeng.socialize.PlatformAnswer, set through UMShareAPI.setNextAnswer...); callbacks run on the
// main looper.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.PlatformAnswer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

    static final int ST_CODE_SUCCESSED = 200;
    static final int ST_CODE_ERROR_CANCEL = 40000;
    static final int ST_CODE_ERROR = 40002;

    private final SocializeEntity entity;
    private String shareText;
    private final Map<SHARE_MEDIA, BaseShareContent> contents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** The text shared to platforms that have no content of their own. */
    public void setShareContent(String text) {
        this.shareText = text;
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        final PlatformAnswer answer = PlatformAnswer.authorize(platform);
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (answer.kind == PlatformAnswer.COMPLETE) {
                    listener.onComplete(answer.bundle(), platform);
                } else if (answer.kind == PlatformAnswer.ERROR) {
                    listener.onError(new SocializeException(answer.errorMessage(), answer.error), platform);
                } else {
                    listener.onCancel(platform);
                }
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        final PlatformAnswer answer = PlatformAnswer.profile(platform);
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (answer.kind == PlatformAnswer.COMPLETE) {
                    listener.onComplete(ST_CODE_SUCCESSED, answer.data);
                } else {
                    listener.onComplete(answer.kind == PlatformAnswer.ERROR ? ST_CODE_ERROR : ST_CODE_ERROR_CANCEL, null);
                }
            }
        });
    }

    /** Shares through the platform's share page. */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(listener, new SHARE_MEDIA[]{platform});
    }

    /** Shares straight to the platform (no editing page). */
    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(listener, new SHARE_MEDIA[]{platform});
    }

    public void postShareMulti(Activity activity, SocializeListeners.SnsPostListener listener, SHARE_MEDIA... platforms) {
        share(listener, platforms);
    }

    private void share(final SocializeListeners.SnsPostListener listener, final SHARE_MEDIA[] platforms) {
        final PlatformAnswer[] answers = new PlatformAnswer[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            // Each platform takes its own answer, in the order given. Sharing to QQ and SINA uses
            // the next two set answers.
            answers[i] = PlatformAnswer.share(platforms[i], describe(platforms[i]));
        }
        if (listener == null) {
            return;
        }
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                for (int i = 0; i < platforms.length; i++) {
                    int code = answers[i].kind == PlatformAnswer.COMPLETE ? ST_CODE_SUCCESSED
                            : answers[i].kind == PlatformAnswer.ERROR ? ST_CODE_ERROR : ST_CODE_ERROR_CANCEL;
                    listener.onComplete(platforms[i], code, entity);
                }
            }
        });
    }

    private String describe(SHARE_MEDIA platform) {
        BaseShareContent content = contents.get(platform);
        if (content == null) {
            return shareText;
        }
        // A target URL takes precedence over the text. So the request log shows "share:QQ:"
        // followed by the URL whenever one is set.
        return content.getTargetUrl() != null ? content.getTargetUrl() : content.getShareContent();
    }
}
