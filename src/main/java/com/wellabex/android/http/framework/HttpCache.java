/*
 * Keeps the last text response for a request in shared preferences, keyed by the MD5 hex of
 * params.buildUrl(), and reads it back when a request fails. Reads and writes both do nothing
 * unless params.isCacheEnabled() is true. Requests with the same built URL share one entry.
 */
package com.wellabex.android.http.framework;

import android.util.Log;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.utils.SharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpCache implements IHttpCache {

    @Override
    public void putCache(RequestParams params, String result) {
        if (params.isCacheEnabled()) {
            String key = md5(params.buildUrl());
            SharedPreferencesUtils.putValue(KpieApplication.getContext(), key, result);
            Log.e("HTTP", "保存缓存key->" + key);
        }
    }

    @Override
    public String getCache(RequestParams params) {
        String result = null;
        if (params.isCacheEnabled()) {
            String key = md5(params.buildUrl());
            // An absent key yields the empty-string default, which AbsHttp treats as having no
            // cache; when caching is disabled this method returns null instead.
            result = SharedPreferencesUtils.getValue(KpieApplication.getContext(), key, "").toString();
            Log.e("HTTP", "失败使用缓存key->" + key + "\nCache->" + result);
        }
        return result;
    }

    @Override
    public String getFallback(RequestParams request) {
        return null;
    }

    /**
     * Encodes each of the 16 digest bytes as two lowercase hex digits, giving 32 characters.
     */
    public static String md5(String input) {
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads small values: byte 0x0A gives "0a" rather than "a", and a negative byte such as
            // -1 is masked to 255 and gives "ff".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
