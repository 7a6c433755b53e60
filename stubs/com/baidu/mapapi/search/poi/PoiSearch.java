// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.poi.PoiSearch), which no Maven
// registry serves. Searches the local place list (com.baidu.mapapi.search.core.LocalPlaces): places
// of the given city whose name or address contains the keyword (or whose name the keyword
// contains). The result reaches the listener on the main looper, as with the real SDK.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (listener == null || option == null || option.mCity == null || option.mKeyword == null) {
            return false;
        }
        String city = stripCity(option.mCity);
        String keyword = option.mKeyword.trim();
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo info : LocalPlaces.all()) {
            if (!stripCity(info.city).equals(city) || keyword.length() == 0) {
                continue;
            }
            if (info.name.contains(keyword) || info.address.contains(keyword) || keyword.contains(info.name)) {
                found.add(info);
            }
        }
        final PoiResult result = new PoiResult(found);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static String stripCity(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
