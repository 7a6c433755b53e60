// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize.UMShareAPI), which no Maven registry
// serves in the API this app uses. Sign-in answers are the user's answers set by a test (see
// PlatformAnswer); callbacks run on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    // ---- test-facing: the user's next answer on the platform side ----

    /** Test-only: the user signs in / shares and the platform completes with this data. */
    public static void setNextAnswer(Map<String, ?> data) {
        PlatformAnswer.add(new PlatformAnswer(PlatformAnswer.COMPLETE, data, null));
    }

    /** Test-only: the user cancels on the platform. */
    public static void setNextAnswerCancel() {
        PlatformAnswer.add(new PlatformAnswer(PlatformAnswer.CANCEL, null, null));
    }

    /** Test-only: the platform fails with this error. */
    public static void setNextAnswerError(Throwable error) {
        PlatformAnswer.add(new PlatformAnswer(PlatformAnswer.ERROR, null, error));
    }

    /** Test-only: forgets unused answers, authorisations and the request log. */
    public static void resetAnswers() {
        PlatformAnswer.reset();
    }

    /** Test-only: what the platforms were asked, e.g. "auth:QQ", "info:SINA", "share:QZONE:url", "delete:WEIXIN". */
    public static List<String> getRequests() {
        return PlatformAnswer.requests();
    }

    // ---- SDK API ----

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return PlatformAnswer.isAuthorized(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        deliver(platform, UMAuthListener.ACTION_GET_PROFILE, PlatformAnswer.profile(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        deliver(platform, UMAuthListener.ACTION_DELETE, PlatformAnswer.deauthorize(platform), listener);
    }

    /** The real SDK reads the platform app's result here; the stand-in starts no platform app. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void deliver(final SHARE_MEDIA platform, final int action, final PlatformAnswer answer,
                                final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (answer.kind == PlatformAnswer.COMPLETE) {
                    listener.onComplete(platform, action, answer.stringData());
                } else if (answer.kind == PlatformAnswer.ERROR) {
                    listener.onError(platform, action, answer.error);
                } else {
                    listener.onCancel(platform, action);
                }
            }
        });
    }
}
