/*
 * Shows the signed-in user's friend list in a pull-to-refresh list, fetching pages of rows from a
 * server URL on a background task and merging them into the shared friends Vector that the adapter
 * reads. onResume asks for the first page. A pull down steps the page back, a pull up steps it
 * forward, and both go through loadData. The needLoad flag is cleared when a FriendsLoadTask
 * starts and set again when its result is shown, so only one task is in flight at a time. The pull
 * handlers set refreshing and loadMode before loading, and showFriends reads them when the result
 * arrives on the UI thread.
 */
package com.wellabex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.FriendAdapter;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFriends extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Lowest page number: a pull down never steps page below this.
	 */
	private static final int FIRST_PAGE = 1;

	private Context context;

	/** 没有好友时显示的提示 */
	private TextView emptyView;

	PullToRefreshListView refreshList;

	/**
	 * Each entry is one row of the server's "rows" array as a list of strings; the adapter is
	 * built on this same Vector, so edits here appear after notifyDataSetChanged.
	 */
	Vector<List<String>> friends = new Vector<List<String>>();

	private Button addButton;

	private FriendAdapter adapter;

	/** 加载更多 */
	private boolean hasMore = true;

	/** true表示正在刷新 */
	private boolean refreshing = false;

	/** 0 pull down,1 pull up */
	private int loadMode = 0;

	/** page no */
	private int page = FIRST_PAGE;

	/** 返回按钮 */
	private RelativeLayout backLayout;

	/** 通讯模块 */
	private HttpClient2 requester;

	/** 用户偏好设置 */
	private SharedPreferences preferences;

	/** 用户id */
	private String userId;

	/** url */
	private String url;

	/**
	 * True when no FriendsLoadTask is pending; while it is false, onResume and loadData start no
	 * new request.
	 */
	private boolean needLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_friends);
		setImmerseLayout((findViewById(R.id.activity_myfriends)));

		this.initViews();

		// With no stored "userid" the id becomes an empty string, and parseFriends then returns an
		// empty result without sending a request.
		preferences = getSharedPreferences("kpie",
				Activity.MODE_PRIVATE);
		userId = preferences.getString("userid", "");
		requester = new ActivityHelper(this);

		url = StringUtils.format(getResources().getString(
				R.string.myfriends), "1", userId);

	}

	private void initViews() {
		this.emptyView = (TextView) findViewById(R.id.tv_without_friends);

		backLayout = (RelativeLayout) findViewById(R.id.myfriends_com_back);
		backLayout.setOnClickListener(this);

		this.addButton = (Button) this.findViewById(R.id.myfriends_button);

		refreshList = (PullToRefreshListView) this
				.findViewById(R.id.lv_myfriends_list);

		// The adapter gets the friends Vector itself, so showFriends updates the rows by editing
		// this Vector.
		adapter = new FriendAdapter(this, this.friends);

		// BOTH enables pulling from either end; with this activity as the listener, pulls arrive
		// in onPullDownToRefresh and onPullUpToRefresh.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.setOnRefreshListener(this);

		ListView listView = refreshList.getRefreshableView();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

		refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		addButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myfriends_com_back:
			finish();
			break;
		case R.id.myfriends_button:
			startActivity(new Intent(this, AddFoucesActivity.class));
			break;
		}
	}

	/**
	 * Takes a URL fixed at construction, runs parseFriends on a worker thread and merges the
	 * result into the list on the UI thread.
	 */
	private class FriendsLoadTask extends AsyncTask<Void, Void, Vector<List<String>>> {

		private String url;

		public FriendsLoadTask(String url) {
			super();
			this.url = url;
		}

		@Override
		protected Vector<List<String>> doInBackground(Void... params) {
			return fetchFriends(params);
		}

		protected Vector<List<String>> fetchFriends(Void[] params) {
			return parseFriends(url);
		}

		@Override
		protected void onPostExecute(Vector<List<String>> result) {
			showFriends(result);
		}

		protected void showFriends(Vector<List<String>> friends) {
			// Re-arms loading so the next resume or pull can start a new task.
			needLoad = true;
			if (adapter != null) {
				// Only a pull sets refreshing, so a load started by onResume leaves the refresh
				// header alone.
				if (refreshing) {
					refreshList.onRefreshComplete();
					refreshing = false;
				}
				if (friends.size() != 0) {
					emptyView.setVisibility(View.GONE);

					// temp is the same Vector as the field, so each removal shrinks it; count--
					// and i-- keep the index on the element that slid into the removed slot.
					// Example: shown [A,B,C] and pulled-down result [B,C,D] gives i=0 removes A, i
					// returns to 0, then B and C are kept.
					List<List<String>> temp = MyFriends.this.friends;
					// On pull down (loadMode 0), shown entries that are missing from the new result
					// are removed, so friends dropped on the server also leave the list.
					int count = temp.size();
					// 判断是否有更改，如果有则作删除
					for (int i = 0; i < count; i++) {
						if (loadMode == 0 && (!friends.contains(temp.get(i))
								|| friends.size() == 0)) {
							MyFriends.this.friends.remove(temp.get(i));
							count--;
							i--;
						}
					}

					// Entries already shown are skipped. On a pull down new entries go to the top,
					// each before the last one added, so a result [X,Y] ends up as Y, X at the
					// head. Once the list holds 100, each new entry evicts one from the far end:
					// the last on a pull down, the first on a pull up.
					for (List<String> fri : friends) {
						if (MyFriends.this.friends.size() < 100) {
							if (!MyFriends.this.friends.contains(fri)) {
								if (loadMode == 0) {
									MyFriends.this.friends.add(0, fri);
								} else {
									MyFriends.this.friends.add(fri);
								}
							}
						} else {
							if (!MyFriends.this.friends.contains(fri)) {
								if (loadMode == 0) {
									MyFriends.this.friends
											.remove(MyFriends.this.friends
													.size() - 1);
									MyFriends.this.friends.add(0, fri);
								} else {
									// remove first
									MyFriends.this.friends.remove(0);
									MyFriends.this.friends.add(fri);
								}
							}
						}
					}

				} else {
					// An empty pull-down result clears the list. An empty pull-up result steps
					// page back so the next pull up asks for the same page again.
					switch (loadMode) {
					case 0:
						MyFriends.this.friends.clear();
						break;
					case 1:
						if (page > FIRST_PAGE)
							page--;
						break;
					}
				}

				adapter.notifyDataSetChanged();
			}
			super.onPostExecute(friends);
		}

	};

	@Override
	protected void onResume() {
		// The request always uses the first page, whatever page the pulls have reached.
		String url = StringUtils.format(getResources().getString(
				R.string.myfriends), FIRST_PAGE, userId);
		if (needLoad == true) {
			new FriendsLoadTask(url).execute();
			needLoad = false;
		}
		super.onResume();
	}

	/**
	 * Runs on the worker thread. It returns an empty Vector when there is no user id or no
	 * response text, and on a JSONException it returns the rows parsed before the failing one.
	 */
	private Vector<List<String>> parseFriends(String url) {
		Vector<List<String>> result = new Vector<List<String>>();
		if (StringUtils.isEmpty(userId)) {
			return result;
		}
		String json = requester.request(url);
		if (StringUtils.isEmpty(json)) {
			return result;
		}
		try {
			JSONObject object = new JSONObject(json);
			object.optString("total");
			JSONArray rows = object.optJSONArray("rows");
			if (rows != null) {
				for (int i = 0; i < rows.length(); i++) {
					// Each element of rows is taken as a JSON array, and each of its values is
					// read as a string.
					JSONArray item = (JSONArray) rows.opt(i);
					List<String> list = new ArrayList<String>();
					for (int j = 0; j < item.length(); j++) {
						list.add((String) item.getString(j));
					}
					result.add(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Steps back one page, but not below FIRST_PAGE (page 3 becomes 2, page 1 stays 1), and loads
	 * it in mode 0.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		loadMode = 0;
		if (page > FIRST_PAGE)
			page--;
		loadData();
	}

	/**
	 * Advances the page only when something is already shown, so a pull up on an empty list asks
	 * for the current page again.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		loadMode = 1;
		if (friends != null && friends.size() > 0) {
			page++;
		}
		loadData();
	}

	/**
	 * Builds the URL from the current page and userId, starts a task only when none is pending,
	 * and sets the pull header's last-updated label to the current abbreviated date and time.
	 */
	private void loadData() {

		String url = StringUtils.format(getResources().getString(
				R.string.myfriends), page, userId);
		if (needLoad == true) {
			new FriendsLoadTask(url).execute();
			needLoad = false;
		}

		if (refreshList != null) {

			String label = DateUtils.formatDateTime(this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// 更新显示刷新时间，这里使用了刷新视图的一个代理（proxy），这样写保证不管refreshTextView是什么，都能起作用
			refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
	}

}
