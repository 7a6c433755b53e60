// Stand-in for the Umeng push SDK (com.umeng.message.entity), which no Maven registry serves in the
// API this app uses. A push message as delivered to the app's handlers.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String msg_id;
    /** "notification" or "custom". */
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String after_open;
    /** The custom payload of the message (a JSON text or a plain command). */
    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();

    public UMessage() {
    }

    /** Reads the push payload: {"msg_id", "display_type", "body": {...}, "extra": {...}}. */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id", null);
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            ticker = body.optString("ticker", null);
            after_open = body.optString("after_open", null);
            custom = body.optString("custom", null);
        }
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String key = it.next();
                extra.put(key, ex.getString(key));
            }
        }
    }
}
