// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize.ShareAction), which no Maven registry
// serves in the API this app uses. share() shows the content to the platform; the user's answer is
// the one a test set (see PlatformAnswer) and reaches the callback on the main looper.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        this.media = video;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (platform == null) {
            throw new IllegalStateException("ShareAction: no platform set");
        }
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        // The answer is taken from the queue even when there is no callback, so a later request
        // gets the answer after it.
        final PlatformAnswer answer = PlatformAnswer.share(target, media == null ? null : media.toUrl());
        if (listener == null) {
            return;
        }
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (answer.kind == PlatformAnswer.COMPLETE) {
                    listener.onResult(target);
                } else if (answer.kind == PlatformAnswer.ERROR) {
                    listener.onError(target, answer.error);
                } else {
                    listener.onCancel(target);
                }
            }
        });
    }
}
