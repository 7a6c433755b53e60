/*
 * Lists the cities of one province, read from CityDao using the province id passed in the starting
 * Intent, and returns the chosen name to the caller. Rows are copied from the cursor into
 * cityEntries, with columns 0 and 1 per row, and column 1 fills the list through an ArrayAdapter.
 * finishWithCity sets the result as the province name and the city joined by a space. When the
 * query finds no rows, the activity finishes at once, passing the incoming province name as the
 * city.
 */
package com.wellabex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellabex.android.R;
import com.wellabex.android.db.dao.CityDao;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {
	private LinearLayout returnLayout;
	private ListView cityListView;
	private int cityCount = 0;
	private String provinceName = "";
	String[][] cityEntries;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_citylist);
		setImmerseLayout(findViewById(R.id.activity_citylist));
		Intent intent = getIntent();
		String provinceid = intent.getStringExtra("provinceid");
		cityListView = (ListView) findViewById(R.id.listview_city);
		returnLayout = (LinearLayout) findViewById(R.id.ll_return_city1);
		Cursor cursor = new CityDao(this).queryCities(provinceid);
		// finish() does not return early, so with zero rows the rest of onCreate still runs and
		// builds an empty list.
		cityCount =cursor.getCount();
		if(cityCount ==0){
			finishWithCity(intent.getStringExtra("provincename"));
		}else{
			this.provinceName = intent.getStringExtra("provincename");
		}
		//初始化城市列表
		cityEntries = new String[cityCount][2];
		for(int i=0;i<cityCount;i++){
			cityEntries[i][0]=cursor.getString(0);
			cityEntries[i][1]=cursor.getString(1);
			cursor.moveToNext();
		}
		// 将数组转换成list类型传递给adapter
		ListAdapter adapter = new ArrayAdapter<String>(this,
				R.layout.listitem_city, R.id.tv_city_item, getCityNames());
		// 为cityListView设置adapter
		cityListView.setAdapter(adapter);
		// 为listView设置监听
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		// 返回
		returnLayout.setOnClickListener(new BackClickListener(this));

	}
	void finishWithCity(String _cityName) {
		Intent intentData = new Intent();
		// The result is provinceName, a space, then the city: "A" and "B" give "A B".
		intentData.putExtra("cityname", provinceName + " " + _cityName);
		setResult(Activity.RESULT_OK, intentData);
		finish();
	}


	/**
	 * 将城市信息转为 String 类型的列表
	 * 
	 * @return List<String>
	 */
	public List<String> getCityNames() {
		List<String> cityNamesList = new ArrayList<String>();
		cityNamesList = collectCityNames(cityEntries); // 获取城市信息
		return cityNamesList;
	}

	/**
	 * 获取城市信息
	 * 
	 * @return List<String>
	 */
	public List<String> collectCityNames(String[][] cities) {
		List<String> cityNames = new ArrayList<String>();
		// Loops over cityCount rather than cities.length, so the array passed in must have at
		// least that many rows.
		for (int i = 0; i < cityCount; i++) {
			// Null names are skipped, so positions in the returned list match cityEntries rows
			// only when no name is null.
			if (cities[i][1] != null) {
				cityNames.add(cities[i][1]); // 城市名称
			}
		}
		return cityNames;
	}

}
