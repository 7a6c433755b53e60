/*
 * Shows the user's favorite videos in a pull-to-refresh list that loads one page at a time.
 * onResume and each pull start a FavoriteFetchTask. Its background step calls fetchFavorites to
 * request the page and parse each row array into a VideoInfo. Its UI step merges that page into
 * favoriteList and refreshes the adapter. Pulling down steps back a page and adds items at the
 * top, while pulling up steps forward and appends. The loading, loadDirection and pageNumber
 * fields carry that state from the refresh callbacks to the merge.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.FavoriteAdapter;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏界面
 *
 */

public class FavoriteActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	private SharedPreferences prefs;
	PullToRefreshListView listView;
	//收藏视频列表
	List<VideoInfo> favoriteList;
	private FavoriteAdapter favoriteAdapter;
	private String userId;
	private Context appContext;
	private TextView emptyText;//提示文本
	private HttpClient2 apiRequester;//网络请求
	private RelativeLayout backLayout;
	
	private boolean loading = false;
	/**
	 * loadDirection is 0 after a pull down and 1 after a pull up. pageNumber starts at 1 and never
	 * drops below it.
	 */
	private int loadDirection = 0,pageNumber = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_favorite);
		setImmerseLayout(findViewById(R.id.activity_favorite));
		
		initViews();
		apiRequester=new ActivityHelper(this);
		prefs=getSharedPreferences("kpie", MODE_PRIVATE);
		// Defaults to an empty string, in which case fetchFavorites returns an empty list without
		// making a request.
		userId=prefs.getString("userid", "");
		favoriteList=new ArrayList<VideoInfo>();
		favoriteAdapter =new FavoriteAdapter(this, favoriteList);
		// BOTH enables the pull-down and pull-up gestures, which call onPullDownToRefresh and
		// onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setAdapter(favoriteAdapter);
		listView.getRefreshableView().setOnItemClickListener(new FavoriteItemClickListener(
				this));
		//监听listView滚动的状态
		listView.setOnScrollListener(new FavoriteScrollListener(
				this));
	}
	
	@Override
	public void onResume(){
		super.onResume();
		String getUrl = StringUtils.buildUrl(getResources().getString(R.string.myfavorite),pageNumber,userId);
		new FavoriteFetchTask(getUrl).execute();
	}
	//初始化界面控件
	private void initViews() {
			emptyText = (TextView) findViewById(R.id.tv_without_favorite);
			listView = (PullToRefreshListView) findViewById(R.id.lv_myfavorite_video);
			backLayout=(RelativeLayout)findViewById(R.id.myfavorite_com_back);
			backLayout.setOnClickListener(this);
			appContext = getApplicationContext();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loading = true;
		loadDirection = 0;
		// Stepping back stops at page 1.
		if (pageNumber > 1) {
			pageNumber--;
		}
		refreshFavorites();
		
	}
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		loading = true;
		loadDirection = 1;
		// The page advances only when something is already listed. If the new page comes back
		// empty, applyResults moves it back.
		if (favoriteList != null && favoriteList.size() > 0) {
			pageNumber++;
		}
		refreshFavorites();
	}
	//刷新收藏视频列表
	private void refreshFavorites() {
		String getUrl = StringUtils.buildUrl(getResources().getString(R.string.myfavorite),pageNumber,userId);
		new FavoriteFetchTask(getUrl).execute();
		
		if (listView != null) {
			// Sets the "last updated" label to the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myfavorite_com_back:
			finish();
			break;
		default:
			break;
		}
	}
	private class FavoriteFetchTask extends AsyncTask<Void, Void, List<VideoInfo>> {
		private String url;

		public FavoriteFetchTask(String requestUrl) {
			url = requestUrl;
		}

		@Override
		protected List<VideoInfo> doInBackground(Void... nouse) {
			List<VideoInfo> list = fetchFavorites(url);
			return list;
		}

		@Override
		protected void onPostExecute(List<VideoInfo> latestFavorites) {
			applyResults(latestFavorites);
			super.onPostExecute(latestFavorites);
		}

		protected void applyResults(List<VideoInfo> latestFavorites) {
			if (favoriteAdapter != null) {
				// loading is only set by the pull callbacks, so the refresh animation is ended
				// only for pulls and not for the fetch from onResume.
				if (loading) {
					listView.onRefreshComplete();
					loading = false;
				}

				// An empty page leaves the list untouched. For a pull up it also undoes the page
				// increment; for example, page 3 with no results returns to page 2.
				if (latestFavorites.size() != 0) {
					emptyText.setVisibility(View.GONE);// 隐藏无收藏提示
					List<VideoInfo> newFavorites = favoriteList;
					int n = newFavorites.size();
					// On pull down (loadDirection 0), drops listed items absent from the latest
					// page. After a removal, i steps back, so the item that slid into slot i is
					// checked too.
					for (int i = 0; i < n; i++) {
						if (loadDirection == 0 && (!latestFavorites.contains(newFavorites.get(i))
								|| latestFavorites.size() == 0)) {
							favoriteList.remove(favoriteList.get(i));
							n--;
							i--;
						}
					}

					// Items are added only if the list does not already contain them, which relies
					// on List.contains and so on VideoInfo equality. Below 100 items, each new one
					// goes to the top on a pull down or to the end on a pull up. At 100 items,
					// each new one first evicts an item from the opposite end, so the size stays
					// at 100. On a pull down each item is inserted at index 0, so a page [A, B]
					// ends up listed as B, A at the top.
					for (VideoInfo favorite : latestFavorites) {
						if (favoriteList.size() < 100) {
							if (!favoriteList.contains(favorite)) {
								if (loadDirection == 0) {
									favoriteList.add(0, favorite);
								} else {
									favoriteList.add(favorite);
								}
							}
						} else {
							// remove older posts
							if (!favoriteList.contains(favorite)) {
								if (loadDirection == 0) {
									favoriteList.remove(favoriteList.size() - 1);
									favoriteList.add(0, favorite);
								} else {
									favoriteList.remove(0);
									favoriteList.add(favorite);
								}
							}
						}
					}

					favoriteAdapter.notifyDataSetChanged();

				} else {
					switch (loadDirection) {
					case 1:
						if (pageNumber > 1) {
							pageNumber--;
						}
					default:
						break;
					}
				}
			}
		}

	}

	/**
	 * Returns an empty list when there is no user id, the response is empty, or "total" is not
	 * positive. On a JSONException it keeps the rows parsed before the failure. Each row is a
	 * positional array whose indices 0 to 12 map to fixed VideoInfo fields. Index 9 uses optInt,
	 * so a missing or non-numeric rotation becomes 0.
	 */
	private List<VideoInfo> fetchFavorites(String url) {
		List<VideoInfo> dest = new ArrayList<VideoInfo>();
		if (!StringUtils.isEmpty(userId)) {
			String result = apiRequester.request(url);
			if (!StringUtils.isEmpty(result)) {
				try {
					System.out.println("getUrl = " + url);
					JSONObject videoInfos = new JSONObject(result);
					int n = videoInfos.optInt("total");
					if (n > 0) {
						JSONArray videoArray = videoInfos.optJSONArray("rows");
						for (int i = 0; i < videoArray.length(); i++) {
							VideoInfo info = new VideoInfo();
							JSONArray videoItems = (JSONArray) videoArray.opt(i);
							info.setVideoId(videoItems.getString(0));
							info.setFileHash(videoItems.getString(1));
							info.setFileName(videoItems.getString(2));
							info.setDescription(videoItems.getString(3));
							info.setNickname(videoItems.getString(4));
							info.setUploadKey(videoItems.getString(5));
							info.setPath(videoItems.getString(6));
							info.setSummary(videoItems.getString(7));
							info.setUserId(videoItems.getString(8));
							info.setRotation(videoItems.optInt(9));
							info.setChannel(videoItems.getString(10));
							info.setToken(videoItems.getString(11));
							info.setLocation(videoItems.getString(12));
							dest.add(info);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return dest;
	}
}
