// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves (and whose
// native parts would not run under Robolectric).
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
