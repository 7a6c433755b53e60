// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no Maven registry serves.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String mCity;
    String mKeyword;

    public PoiCitySearchOption city(String city) {
        this.mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.mKeyword = keyword;
        return this;
    }
}
