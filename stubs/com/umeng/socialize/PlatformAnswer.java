// Stand-in for the Umeng share SDK (com.umeng.socialize), which no Maven registry serves. This class
// exists only in the stand-in: there are no QQ/WeChat/Weibo apps to ask, so the user's answer on the
// platform side (sign in and allow, cancel, or fail) is the one a test sets through
// UMShareAPI.setNextAnswer / setNextAnswerCancel / setNextAnswerError. Answers are used in the order
// they were set, one for each time the user is asked; when none is set the user cancels. A
// completed sign-in keeps the platform authorised (with its data) until deleteOauth.
package com.umeng.socialize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class PlatformAnswer {

    public static final int COMPLETE = 0;
    public static final int CANCEL = 1;
    public static final int ERROR = 2;

    /** Key pairs the SDK fills in both spellings (6.x unified names and the platforms' own). */
    private static final String[][] ALIASES = {
            {"name", "screen_name"}, {"iconurl", "profile_image_url"}, {"accessToken", "access_token"}};

    private static final LinkedList<PlatformAnswer> ANSWERS = new LinkedList<PlatformAnswer>();
    private static final Map<SHARE_MEDIA, Map<String, Object>> AUTHORIZED =
            new EnumMap<SHARE_MEDIA, Map<String, Object>>(SHARE_MEDIA.class);
    private static final List<String> REQUESTS = new ArrayList<String>();
    private static Handler mainHandler;

    public final int kind;
    public final Map<String, Object> data;
    public final Throwable error;

    PlatformAnswer(int kind, Map<String, ?> data, Throwable error) {
        this.kind = kind;
        this.error = error;
        Map<String, Object> copy = new HashMap<String, Object>();
        if (data != null) {
            copy.putAll(data);
            for (String[] pair : ALIASES) {
                // Fills whichever spelling of a key pair is missing from the other, and leaves
                // both alone when both are given. For example, {"screen_name": "a"} also gets
                // "name": "a".
                if (!copy.containsKey(pair[0]) && copy.containsKey(pair[1])) {
                    copy.put(pair[0], copy.get(pair[1]));
                } else if (!copy.containsKey(pair[1]) && copy.containsKey(pair[0])) {
                    copy.put(pair[1], copy.get(pair[0]));
                }
            }
        }
        this.data = copy;
    }

    static synchronized void add(PlatformAnswer answer) {
        ANSWERS.add(answer);
    }

    static synchronized void reset() {
        ANSWERS.clear();
        AUTHORIZED.clear();
        REQUESTS.clear();
    }

    static synchronized List<String> requests() {
        return new ArrayList<String>(REQUESTS);
    }

    private static PlatformAnswer ask(String request) {
        REQUESTS.add(request);
        PlatformAnswer answer = ANSWERS.poll();
        return answer != null ? answer : new PlatformAnswer(CANCEL, null, null);
    }

    /** The user is asked to sign in on the platform and allow the app. */
    public static synchronized PlatformAnswer authorize(SHARE_MEDIA platform) {
        PlatformAnswer answer = ask("auth:" + platform);
        if (answer.kind == COMPLETE) {
            AUTHORIZED.put(platform, answer.data);
        }
        return answer;
    }

    /** The user's profile: from the authorisation already given, else the user is asked first. */
    public static synchronized PlatformAnswer profile(SHARE_MEDIA platform) {
        Map<String, Object> known = AUTHORIZED.get(platform);
        if (known != null) {
            // This profile call is logged but takes no queued answer, so the next set answer stays
            // for the next request.
            REQUESTS.add("info:" + platform);
            return new PlatformAnswer(COMPLETE, known, null);
        }
        PlatformAnswer answer = ask("info:" + platform);
        if (answer.kind == COMPLETE) {
            AUTHORIZED.put(platform, answer.data);
        }
        return answer;
    }

    /** The user is shown the share sheet of the platform with this content. */
    public static synchronized PlatformAnswer share(SHARE_MEDIA platform, String content) {
        return ask("share:" + platform + ":" + content);
    }

    public static synchronized boolean isAuthorized(SHARE_MEDIA platform) {
        return AUTHORIZED.containsKey(platform);
    }

    public static synchronized PlatformAnswer deauthorize(SHARE_MEDIA platform) {
        REQUESTS.add("delete:" + platform);
        AUTHORIZED.remove(platform);
        return new PlatformAnswer(COMPLETE, null, null);
    }

    public Map<String, String> stringData() {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return map;
    }

    public Bundle bundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : stringData().entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    public String errorMessage() {
        return error == null || error.getMessage() == null ? "platform error" : error.getMessage();
    }

    /** Platform answers reach the app on the main looper, as with the real SDK. */
    public static void post(Runnable r) {
        synchronized (PlatformAnswer.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }
}
