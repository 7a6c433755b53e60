package com.wellabex.android.common;

import android.content.Intent;
import android.text.TextUtils;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.util.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the legacy (.action) parsers: recognises an answer that says the session has expired.
 */
public class BaseParserJson {

    /**
     * 1 when the answer's message says the session lost its rights ("权限"), as the main client
     * treats it: the user is signed out and "user_logout" is broadcast. 0 otherwise.
     */
    protected int checkLoginExpired(String json) {
        // An empty answer, or one that is not a JSON object, never signs out.
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // message is used when present; msg only when it is absent.
            String message = obj.optString("message", obj.optString("msg", ""));
            // Any message containing the word signs out, not just one exact text.
            if (message.contains("权限")) {
                // The user is cleared before the broadcast, so receivers already see a signed-out
                // state.
                UserStore.clearUser();
                KpieApplication.getInstance().sendBroadcast(new Intent("user_logout"));
                return 1;
            }
        } catch (JSONException e) {
            // not a JSON object: nothing to check
        }
        return 0;
    }
}
