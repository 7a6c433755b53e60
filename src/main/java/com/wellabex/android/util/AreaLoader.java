package com.wellabex.android.util;

import android.content.Context;

import com.wellabex.android.model.City;
import com.wellabex.android.model.Province;
import com.wellabex.android.utils.CityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The province and city names of the area picker, from the city list CityUtils reads.
 */
public class AreaLoader {

    private final Context context;

    public AreaLoader(Context context) {
        this.context = context;
    }

    /**
     * [0]: List&lt;String&gt; of provinces; [1]: List&lt;List&lt;String&gt;&gt; of their cities, in
     * the same order.
     */
    public Object[] load() {
        // These are parallel lists: cities.get(i) belongs to provinces.get(i).
        List<String> provinces = new ArrayList<String>();
        List<List<String>> cities = new ArrayList<List<String>>();
        // The list is read again on every call. Nothing is cached.
        for (Province province : new CityUtils(context).loadProvinces()) {
            provinces.add(province.getName());
            List<String> names = new ArrayList<String>();
            // A province without cities still gets an empty list, which keeps both lists the same
            // length.
            if (province.getCities() != null) {
                for (City city : province.getCities()) {
                    names.add(city.getName());
                }
            }
            cities.add(names);
        }
        return new Object[]{provinces, cities};
    }
}
