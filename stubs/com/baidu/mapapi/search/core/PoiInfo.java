// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no Maven registry serves.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;
}
