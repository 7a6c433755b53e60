// Stand-in for the Baidu LBS SDKs (com.baidu.location / com.baidu.mapapi.search), which no Maven
// registry serves. Stand-in only: there is no Baidu server, so places come from this small local
// list (name, address, city, coordinates). The location stand-in names the nearest of them; the
// POI search looks them up by city and keyword.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {

    private static final Object[][] PLACES = {
            {"深圳市民中心", "福田区福中三路", "深圳市", 22.5431, 114.0596},
            {"深圳图书馆", "福田区福中一路2001号", "深圳市", 22.5469, 114.0580},
            {"平安金融中心", "福田区益田路5033号", "深圳市", 22.5367, 114.0550},
            {"华强北商业街", "福田区华强北路", "深圳市", 22.5455, 114.0865},
            {"世界之窗", "南山区深南大道9037号", "深圳市", 22.5366, 113.9745},
            {"深圳湾公园", "南山区滨海大道", "深圳市", 22.5180, 113.9530},
            {"广州塔", "海珠区阅江西路222号", "广州市", 23.1064, 113.3245},
            {"天安门广场", "东城区东长安街", "北京市", 39.9055, 116.3976},
            {"北京西站", "丰台区莲花池东路118号", "北京市", 39.8948, 116.3219},
            {"东方明珠", "浦东新区世纪大道1号", "上海市", 31.2397, 121.4998},
            {"上海火车站", "静安区秣陵路303号", "上海市", 31.2495, 121.4559},
    };

    private LocalPlaces() {
    }

    public static List<PoiInfo> all() {
        List<PoiInfo> list = new ArrayList<PoiInfo>();
        for (Object[] p : PLACES) {
            PoiInfo info = new PoiInfo();
            info.name = (String) p[0];
            info.address = (String) p[1];
            info.city = (String) p[2];
            info.location = new LatLng((Double) p[3], (Double) p[4]);
            list.add(info);
        }
        return list;
    }

    public static PoiInfo nearest(double latitude, double longitude) {
        PoiInfo best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PoiInfo info : all()) {
            double d = distanceMeters(latitude, longitude, info.location.latitude, info.location.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = info;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
