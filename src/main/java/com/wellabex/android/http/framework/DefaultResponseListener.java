/*
 * Stores each non-empty response of a cached request under a hashed key and reads it back on
 * error. Both sides build the key the same way, so a fallback comes only from the identical
 * request.
 */
package com.wellabex.android.http.framework;

import android.text.TextUtils;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.utils.SharedPreferencesUtils;

/**
 * Keeps the last response of requests built with setCache(true) in the preferences and returns it
 * when the same request later fails.
 */
public class DefaultResponseListener implements ResponseListener {

    @Override
    public void onResponse(HttpRequest request, String result) {
        if (request.isCache() && !TextUtils.isEmpty(result)) {
            SharedPreferencesUtils.putValue(KpieApplication.getContext(), cacheKey(request), result);
        }
    }

    @Override
    public String onError(HttpRequest request) {
        if (!request.isCache()) {
            return null;
        }
        Object cached = SharedPreferencesUtils.getValue(KpieApplication.getContext(), cacheKey(request), "");
        return cached == null ? null : cached.toString();
    }

    /**
     * The key is the built URL plus the body content, hashed with HttpCache.md5, so one URL with
     * two different bodies keeps two entries.
     */
    private static String cacheKey(HttpRequest request) {
        String key = request.buildUrl();
        if (request.getBody() != null) {
            key += String.valueOf(request.getBody().getContent());
        }
        return HttpCache.md5(key);
    }
}
