/*
 * Lets the user pick a nearby place and hands it back to the caller. initViews sets up the
 * location client, which onStart restarts and onStop stops. A network-based fix turns the location
 * description into a keyword and runs a city POI search with poiSearch, which is created in
 * initListeners, so that object must exist before the first fix arrives. onGetPoiResult rebuilds
 * poiList and sends message 0, and the handler then sets a fresh SelectPoiAdapter on the list.
 * Tapping a row returns that entry of poiList as the "poi" extra with RESULT_OK and finishes.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.wellabex.android.R;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.GenericListAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.model.BaiDuPoi;

import java.util.ArrayList;
import java.util.List;

public class SelectBaiDuPoiActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {
	private static final String TAG = SelectBaiDuPoiActivity.class
			.getSimpleName();

	@InjectView(R.id.upload_lv_poi)
	ListView uploadLvPoi;

	// 定位相关声明
	private LocationClient locationClient;
	private PoiSearch poiSearch;

	@Override
	public int getLayoutId() {
		return R.layout.activity_select_baidu_poi;
	}

	@Override
	public void initViews() {
		setLiftImageTitle("选择当前位置");
		locationClient = new LocationClient(this); // 声明LocationClient类
		LocationReceiver locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		// A scan span of 0 asks the SDK for a single location per start rather than periodic
		// updates; address and location description are requested because the search keyword is
		// built from the description.
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setOpenGps(false);
		option.setIgnoreKillProcess(true);
		option.setEnableSimulateGps(false);
		option.setIsNeedLocationDescribe(true);
		locationClient.setLocOption(option);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		uploadLvPoi.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes poiList directly, which holds because the adapter on screen was
		// built from this same list.
		BaiDuPoi baidPoi = poiList.get(position);
		Intent data = new Intent();
		data.putExtra("poi", baidPoi);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Stopping a running client before start makes each return to the foreground request a
		// fresh fix.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		locationClient.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	/**
	 * 定位SDK监听函数 (定位的监听)
	 */
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only a network-based fix triggers a search; the other handled types only log or show
			// a toast, and any unlisted type is ignored.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				String cityCode = location.getCity();
				String locationDescribe = location.getLocationDescribe();
				// Drops the first character and the last two of the location description to form
				// the keyword; a missing description or one shorter than three characters skips the
				// search.
				if (locationDescribe == null || locationDescribe.length() < 3) {
					return;
				}
				// For a six-character description this is subSequence(1, 4), three characters; a
				// three-character description gives an empty keyword.
				String keyword = locationDescribe.subSequence(1,
						locationDescribe.length() - 2).toString();
				poiSearch.searchInCity((new PoiCitySearchOption())
						.city(cityCode).keyword(keyword));// 城市内检索
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				// 离线定位结果
				Logger.logInfo(TAG, "离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				Logger.logInfo(TAG,
						"服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				ToastUtil.postText(getResources().getString(
						R.string.location_fail));
				Logger.logInfo(TAG, "网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				ToastUtil.postText(getResources().getString(
						R.string.not_location));
				Logger.logInfo(TAG,
						"无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the search object created in initListeners.
		poiSearch.destroy();
	}

	/**
	 * Stays null until the first successful search and is replaced wholesale by each later one.
	 */
	List<BaiDuPoi> poiList;

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND shows the no-result toast; any other error besides
		// NO_ERROR leaves the list unchanged and sends no message.
		if (result != null
				&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				List<PoiInfo> list = result.getAllPoi();
				poiList = new ArrayList<BaiDuPoi>();
				for (int i = 0; i < list.size(); i++) {
					BaiDuPoi baiDuPoi = new BaiDuPoi();
					// The POI address goes to currOneAddress and its name to currTwoAddress, which
					// the row shows in its address and name fields respectively.
					baiDuPoi.setLatitude(list.get(i).location.latitude);
					baiDuPoi.setLongitude(list.get(i).location.longitude);
					baiDuPoi.setCurrOneAddress(list.get(i).address);
					baiDuPoi.setCurrTwoAddress(list.get(i).name);
					poiList.add(baiDuPoi);
				}
				// The list is put on screen through the handler's message 0 rather than here.
				handler.sendEmptyMessage(0);
			}
		} else {
			ToastUtil.postText(getResources().getString(
					R.string.no_seach_result));
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0 is acted on; each one builds a new adapter over whatever poiList
			// currently holds.
			switch (msg.what) {
			case 0:
				SelectPoiAdapter adapter = new SelectPoiAdapter(
						SelectBaiDuPoiActivity.this, poiList);
				uploadLvPoi.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};

	public class SelectPoiAdapter extends GenericListAdapter<BaiDuPoi> {

		public SelectPoiAdapter(Context context, List<BaiDuPoi> items) {
			super(context, items);
		}

		/* 要显示的内容列 */
		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder in the tag, so only new rows are
			// inflated and bound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_baidu_poi,
						parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The address is shown after a dash and two spaces.
			holder.poiAddress.setText("—  "
					+ getItems().get(position).getCurrOneAddress());
			holder.poiName.setText(getItems().get(position).getCurrTwoAddress());
			return convertView;
		}

		public class ViewHolder {
			@InjectView(R.id.poi_address)
			TextView poiAddress;
			@InjectView(R.id.poi_name)
			TextView poiName;

			ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}
		}
	}

}
