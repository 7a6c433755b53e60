/*
 * Builds a list of provinces, each with its cities, from the JSON asset city.txt. readCityJson
 * loads the whole file as UTF-8 text. loadProvinces then walks the "城市代码" array, taking each
 * province's "省" name and its "市" array of cities with their "编码" code and "市名" name.
 */
package com.wellabex.android.utils;

import android.content.Context;

import com.wellabex.android.model.City;
import com.wellabex.android.model.Province;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityUtils {
    private Context context;

    public CityUtils(Context context){
        this.context = context;
    }
    public List<Province> loadProvinces(){

        List<Province> provinces = new ArrayList<Province>();
        try {
            // Any exception stops parsing and returns the provinces finished so far. An unreadable
            // file gives "" here, which fails to parse and yields an empty list.
            JSONObject jsonObject=new JSONObject(readCityJson());
            JSONArray provincesArray=jsonObject.getJSONArray("城市代码");
            for (int i=0;i<provincesArray.length();i++){
                Province province = new Province();
                JSONObject object=provincesArray.getJSONObject(i);
                province.setName(object.getString("省"));

                JSONArray citiesArray=object.getJSONArray("市");
                List<City> citys = new ArrayList<City>();
                for (int j=0;j<citiesArray.length();j++){
                    City city = new City();
                    JSONObject object1=citiesArray.getJSONObject(j);

                    // optString gives "" for a missing code or name instead of throwing, so an
                    // incomplete city entry is still kept.
                    city.setCode(object1.optString("编码"));
                    city.setName(object1.optString("市名"));
                    citys.add(city);
                }
                province.setCities(citys);
                provinces.add(province);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return provinces;
    }
    private String readCityJson() {
        InputStream is = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            is = context.getResources().getAssets().open("city.txt");
            inputReader = new InputStreamReader(is, "utf-8");
            bufReader = new BufferedReader(inputReader);
            StringBuilder stringBuilder = new StringBuilder("");
            char[] buffer = new char[1024];
            int readLine = 0;
            // Reads in 1024-char chunks and appends only the count actually read, so the last,
            // partly filled chunk adds no stale characters.
            while ((readLine = bufReader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, readLine);
            }
            Log.debug(stringBuilder.toString());
            return stringBuilder.toString();
        } catch (Exception e) {
            return "";
        }finally {
            try{
                // Failures while closing are swallowed; the return value is already decided by
                // this point.
                bufReader.close();
                inputReader.close();
                is.close();
            }catch (Exception e){
            }

        }
    }
}
