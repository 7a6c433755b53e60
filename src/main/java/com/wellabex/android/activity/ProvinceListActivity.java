/*
 * Shows a list built from the rows returned by CityDao.query(), copying columns 0 and 1 of each
 * row into provinces and listing the non-null second-column values. Item clicks and the return
 * layout are handled by listener classes that are given this activity. A city name returned by a
 * child activity is passed straight back to the caller as this activity's result.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellabex.android.R;
import com.wellabex.android.db.dao.CityDao;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListActivity extends BaseActivity{
	
ListView provinceListView;
	
	LinearLayout returnCityLayout;

	String selectedProvince;
	
	Context context;
	
	String[][] provinces;  
	
	int provinceCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_provincelist);
		setImmerseLayout(findViewById(R.id.activity_provincelist));
		context = this;
		provinceListView = (ListView)findViewById(R.id.listview_province);
		returnCityLayout = (LinearLayout)findViewById(R.id.ll_return_city0);
		
		CityDao dbcity=new CityDao(this);
		
		Cursor cursor=dbcity.query();
		provinceCount = cursor.getCount();
		// One array row per cursor row, with column 0 at index 0 and column 1 at index 1, so a
		// cursor of 34 rows gives a 34 by 2 array.
		provinces = new String[provinceCount][2];  	//2차원배렬
		
		for(int i = 0; i < provinceCount; i ++){	//성,시이름을 배렬에 넣기
			 provinces[i][0] = cursor.getString(0);
			 provinces[i][1] = cursor.getString(1);
			 cursor.moveToNext();
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listitem_city, R.id.tv_city_item,getCityNames());
		
		provinceListView.setAdapter(adapter);
		
		provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));
		
		returnCityLayout.setOnClickListener(new BackClickListener3(this));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int returnCode, Intent data){
		// Request and result codes are not checked: any returned intent ends this activity with
		// its "cityname" extra, while a null intent leaves it open.
		if(data != null){
			String cityname = data.getStringExtra("cityname");
			finishWithCity(cityname);
		}
	}
	
	void finishWithCity(String cityname){
		Intent result = new Intent();
		result.putExtra("cityname", cityname);
		setResult(RESULT_OK, result);
		finish();
	}
	
	public List<String> getCityNames(){
		List<String> cities = new ArrayList<String>();
		cities = filterCityNames(provinces);
		return cities;
	}

	public List<String> filterCityNames(String[][] cities){
		List<String> results = new ArrayList<String>();
		// The loop is bounded by provinceCount rather than cities.length, and rows with a null
		// second column are skipped, so a list position can differ from the matching provinces row
		// index.
		for(int i = 0; i < provinceCount; i ++){
			if(cities[i][1] != null)
				results.add(cities[i][1]);
		}
		return results;
	}
}
