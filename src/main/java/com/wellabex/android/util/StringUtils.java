/*
 * Static text helpers used across the app: emptiness tests that ignore surrounding whitespace, a
 * "$" template filler behind the URL builders, and regex checks for phone numbers, links,
 * passwords and nicknames. Number parsing is lenient and yields zero on failure, and there is
 * display formatting for durations and counts. The user methods join two stores: the legacy
 * entries of the SharedPreferences file "kpie" take precedence, and UserStore is asked only when
 * those hold no user id.
 */
package com.wellabex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.wellabex.android.entity.Users;
import com.wellabex.android.model.UserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * String helpers. The code calls several of them under more than one name; those names are kept
 * side by side and share one implementation.
 */
public class StringUtils {

    /**
     * Eleven digits: 1, then 3 to 9, then nine more; "13812345678" passes.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);
    /**
     * 6 to 16 letters, digits or underscores; unlike the other checks, isValidPassword does not
     * trim, so a space makes it fail.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z_]{6,16}$");
    /**
     * 1 to 16 characters from the common CJK ideograph range, Latin letters, digits and
     * underscore.
     */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{1,16}$");

    /**
     * Sample rate, channels and bytes per sample of the recorder's PCM (44100 Hz, mono, 16 bit).
     */
    private static final int PCM_BYTES_PER_SECOND = 44100 * 2;

    // ---------------------------------------------------------------- emptiness

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, so "  " is empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || isEmpty(s.toString());
    }

    public static boolean isBlank(String s) {
        return isEmpty(s);
    }

    public static boolean f(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- templates

    /**
     * Puts the values, in order, in the places of the template's "$" marks; a mark without a value
     * becomes empty.
     */
    public static String format(String template, Object... values) {
        if (template == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            if (c == '$') {
                if (values != null && next < values.length) {
                    // A null value fills its mark with nothing rather than "null".
                    sb.append(values[next] == null ? "" : String.valueOf(values[next]));
                }
                // The counter advances for every mark, so format("a$b$", 1) gives "a1b" because
                // the second mark has no value. Extra values are ignored, and a "$" cannot be
                // written literally.
                next++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String buildUrl(String template, Object... values) {
        return format(template, values);
    }

    public static String buildRequestUrl(String template, Object... values) {
        return format(template, values);
    }

    public static String formatUrl(String template, Object... values) {
        return format(template, values);
    }

    public static String buildOssUrl(String template, Object... values) {
        return format(template, values);
    }

    // ---------------------------------------------------------------- checks

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isMobile(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isMobileNumber(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isValidPhone(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isPhoneValid(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }

    public static boolean isValidUrl(String s) {
        return isUrl(s);
    }

    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isValidNickname(String s) {
        return s != null && NICKNAME.matcher(s.trim()).matches();
    }

    /**
     * A legacy (.action) answer that reports a failure: {"result": code} with a code other than 0.
     */
    public static boolean isErrorResponse(String json) {
        if (isEmpty(json)) {
            // Empty or blank answers count as failures.
            return true;
        }
        try {
            org.json.JSONObject obj = new org.json.JSONObject(json);
            // optString turns the number 0 and the text "0" alike into "0", so both mean success.
            // {"result":1} is an error, and an answer with no "result" key is not.
            return obj.has("result") && !"0".equals(obj.optString("result"));
        } catch (org.json.JSONException e) {
            // Text that is not JSON counts as no error.
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- numbers

    public static int toInt(String s) {
        return parseInt(s);
    }

    public static int parseInt(String s) {
        try {
            // A null string, text such as "12a" and a value out of int range all throw here and
            // give 0; surrounding spaces are allowed.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Milliseconds of recorded 44.1 kHz mono 16-bit PCM for the given number of bytes.
     */
    public static int a(int pcmBytes) {
        // Widening to long before multiplying keeps large byte counts from overflowing int. 88200
        // bytes make 1000 ms, and the division drops any fraction.
        return (int) (pcmBytes * 1000L / PCM_BYTES_PER_SECOND);
    }

    /**
     * "mm:ss" of a duration in milliseconds.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 125000 ms gives "02:05", and two hours give
        // "120:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A count as shown in lists: 9999, 1.2万, 3.4亿.
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            // 12345 becomes 1.2345 and prints as "1.2万", rounded to one decimal.
            return String.format(Locale.getDefault(), "%.1f万", count / 10000f);
        }
        return String.format(Locale.getDefault(), "%.1f亿", count / 100000000f);
    }

    public static String formatCount(String count) {
        // Unparseable text counts as 0 and prints "0".
        return formatCount(parseLong(count));
    }

    // ---------------------------------------------------------------- text

    /**
     * The labels of a description, separated by commas (either width), spaces or "#".
     */
    public static List<String> split(String s) {
        List<String> list = new ArrayList<String>();
        if (isEmpty(s)) {
            return list;
        }
        // A run of separators counts as one, but a leading separator leaves an empty first part,
        // which the length check drops: "#a, b" gives [a, b].
        for (String part : s.split("[,，#\\s]+")) {
            if (part.length() > 0) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * Legacy answers come with escaped slashes and quotes; this gives the plain JSON text.
     */
    public static String decodeResponse(String s) {
        if (s == null) {
            return null;
        }
        // "\/" becomes "/" and "\"" becomes a plain quote; other escapes stay as they are.
        return s.replace("\\/", "/").replace("\\\"", "\"").trim();
    }

    public static String randomName() {
        // A random UUID without hyphens, which is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateUuid() {
        return randomName();
    }

    /**
     * MD5 of the UTF-8 text as hex, 32 characters, or the middle 16 for length 16.
     */
    public static String digest(String s, int length) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : hash) {
                // Masking with 0xff keeps negative bytes from printing as sign-extended values;
                // each byte gives two hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            String result = hex.toString();
            // Any length other than 16 returns all 32 characters; 16 takes characters 8 to 23.
            return length == 16 ? result.substring(8, 24) : result;
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are always present on Java platforms, so these catches wrap checked
            // exceptions that do not occur.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String s, int length) {
        return digest(s, length);
    }

    // ---------------------------------------------------------------- user

    public static boolean isLoggedIn(Context context) {
        // Only the private preferences file named "kpie" is read, together with UserStore through
        // getUserInfo.
        return getUserInfo(context.getSharedPreferences("kpie", Context.MODE_PRIVATE)) != null;
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /**
     * The signed-in user: the legacy entries (userid, token, ...) of the preferences, else the user
     * kept by UserStore; null when nobody is signed in.
     */
    public static UserInfo getUserInfo(SharedPreferences prefs) {
        String userId = prefs.getString("userid", "");
        // An empty user id, which saveUserInfo writes for a null one, means there is no legacy
        // user, so UserStore is tried next.
        if (!TextUtils.isEmpty(userId)) {
            UserInfo info = new UserInfo();
            info.setUserid(userId);
            info.setToken(prefs.getString("token", ""));
            info.setNickname(prefs.getString("nickname", ""));
            info.setHeadportrait(prefs.getString("headportrait", ""));
            return info;
        }
        if (UserStore.hasUser()) {
            Users user = UserStore.getUser();
            UserInfo info = new UserInfo();
            info.setUserid(user.getUserid());
            info.setToken(user.getToken());
            info.setNickname(user.getNickname());
            info.setHeadportrait(user.getHeadportrait());
            return info;
        }
        return null;
    }

    public static UserInfo loadUserInfo(SharedPreferences prefs) {
        return getUserInfo(prefs);
    }

    public static UserInfo parseUserInfo(SharedPreferences prefs) {
        return getUserInfo(prefs);
    }

    public static void saveUserInfo(SharedPreferences prefs, UserInfo info) {
        // Nulls are stored as empty strings; apply() updates the in-memory preferences at once and
        // writes to disk in the background.
        prefs.edit().putString("userid", nullToEmpty(info.getUserid()))
                .putString("token", nullToEmpty(info.getToken()))
                .putString("nickname", nullToEmpty(info.getNickname()))
                .putString("headportrait", nullToEmpty(info.getHeadportrait()))
                .apply();
    }
}
