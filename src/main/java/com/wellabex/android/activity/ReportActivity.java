/*
 * Shows the user's reports in a list that loads more rows by pulling down for newer pages and
 * pulling up for older pages. onCreate clears the unread flag, requests the first page with no
 * anchor, and starts a separate thread that queries the unread count. Each pull records a
 * direction and an anchor item, taken from the first or last row, and refreshList builds the page
 * URL from them. ReportLoadTask fetches and parses that URL off the UI thread. Its result is then
 * prepended or appended to the shared reports vector that the adapter displays, and refreshPending
 * decides whether the pull indicator is told the refresh finished.
 */
package com.wellabex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.ReportAdapter;
import com.wellabex.android.db.dao.ReportInfo;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.StringUtils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * START_PAGE - 1 is index 0, so pull-down and reload anchor on the first row currently shown.
	 */
	private static final int START_PAGE = 1;
	private String logTag = ReportActivity.class.getSimpleName();
	PullToRefreshListView refreshList;
	HttpClient2 reportSource;
	ReportAdapter reportAdapter;
	private String userId;
	private String reportUrl;
	/**
	 * Paging anchor sent in the URL; both stay null until a pull or reload runs while the list
	 * already has rows.
	 */
	private String lastTimestamp;
	private String lastId;
	/**
	 * Empty for the first request, "0" for pull-down and reload, "1" for pull-up; showReports also
	 * reads it to choose prepend or append.
	 */
	private String pageDirection = "";
	private String reportCountUrl;
	/**
	 * Backing list handed to ReportAdapter, so rows added here appear once notifyDataSetChanged is
	 * called.
	 */
	private Vector<ReportInfo> reports = new Vector<ReportInfo>();
	/**
	 * Starts true so the first load also calls onRefreshComplete; each pull sets it again and
	 * showReports clears it after reporting completion.
	 */
	private boolean refreshPending = true;
	private Handler handler = new ReportHandler(this);
	private TextView emptyView;
	protected BroadcastReceiver receiver;
	private Context context;

	public ReportActivity() {
	}

	public ReportActivity(Context context) {
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);
		initListView();
		emptyView = (TextView) findViewById(R.id.tv_without_message);
		SharedPreferences pref = getSharedPreferences("kpie", 0);
		userId = pref.getString("userid", null);
		// 清除未读标记
		SharedPreferences.Editor edit = getSharedPreferences("kpie", 0)
				.edit();
		edit.putString("hascount", "no");
		edit.commit();

		reportSource = new ActivityHelper(this);
		// The first page is requested with a null id, a null timestamp and an empty direction,
		// because nothing has been loaded yet.
		reportUrl = StringUtils.format(
				getResources().getString(R.string.myreport), userId, lastId,
				pageDirection, lastTimestamp);
		new ReportLoadTask(reportUrl).execute();
		// 查询用户评论未看的总条数
		reportCountUrl = StringUtils.format(
				getResources().getString(R.string.report_count_back), userId);
		// The count request runs on its own thread, in parallel with the first page load.
		loadReportCount(reportCountUrl);
	}

	private void loadReportCount(final String url) {
		new Thread(new ReportCountRunnable(ReportActivity.this,url)).start();
	}

	private void initListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_report_massage_list);
		reportAdapter = new ReportAdapter(this, reports);
		// 为了实现既能下拉刷新又能上拉加载，对于两种不同模式的刷新添加指定的显示文本
		ILoadingLayout startLabels = refreshList.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新");
		ILoadingLayout endLabels = refreshList.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉加载");
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.setOnRefreshListener(this);
		ListView realList = refreshList.getRefreshableView();
		realList.setAdapter(reportAdapter);
		realList.setOnItemClickListener(new ReportItemClickListener(this));
		refreshList.setOnScrollListener(new ReportScrollListener(this));
	}

	private class ReportLoadTask extends
			AsyncTask<Void, Integer, Vector<ReportInfo>> {

		private String url;

		public ReportLoadTask(String url) {
			this.url = url;
		}

		@Override
		protected Vector<ReportInfo> doInBackground(Void... params) {
			try {
				// Waits 300 ms before the request; an interrupt is only logged and the request
				// still runs.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return parseReports(url);
		}

		@Override
		protected void onPostExecute(Vector<ReportInfo> result) {
			// Runs on the UI thread, so the shared reports vector and the adapter are changed only
			// from there.
			showReports(result);
			super.onPostExecute(result);
		}

		protected void showReports(Vector<ReportInfo> reportInfos) {
			if (reportAdapter != null) {
				// An empty page leaves reports untouched and changes the pull label to "no more
				// data", then pauses 400 ms before completing the refresh.
				if (reportInfos.size() == 0) {
					refreshList.getLoadingLayoutProxy().setPullLabel(
							"没有更多数据");
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					emptyView.setVisibility(View.GONE);
					// Direction "0" inserts the new rows at the top, e.g. reports [A, B] plus
					// result [X, Y] gives [X, Y, A, B]; any other direction appends, giving [A, B,
					// X, Y].
					if (pageDirection == "0") {
						reports.addAll(0, reportInfos);
					} else {
						reports.addAll(reportInfos);
					}
				}
				// onRefreshComplete is called only when a pull or the first load is still pending,
				// so the indicator is closed once per request.
				if (refreshPending) {
					refreshList.onRefreshComplete();
					refreshPending = false;
				}
				reportAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Fetches rows newer than the first one shown, as pull-down does, but leaves refreshPending as
	 * it is.
	 */
	public void reloadReports() {
		AppLog.log(logTag, "onResume");
		pageDirection = "0";
		if (!reports.isEmpty()) {
			lastTimestamp = reports.get(START_PAGE - 1).getTimestamp();
			lastId = reports.get(START_PAGE - 1).getId();
		}
		String url = StringUtils.format(
				getResources().getString(R.string.myreport), userId, lastId,
				pageDirection, lastTimestamp);
		new ReportLoadTask(url).execute();
		AppLog.log(logTag, "onResume------start");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Builds the URL from the current direction and anchor fields, so callers must set those
	 * first; it also stamps the current date and time as the last-updated label.
	 */
	private void refreshList() {
		String url = StringUtils.format(
				getResources().getString(R.string.myreport), userId, lastId,
				pageDirection, lastTimestamp);
		new ReportLoadTask(url).execute();
		if (refreshList != null) {
			String label = DateUtils.formatDateTime(this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		refreshPending = true;
		pageDirection = "0";
		// With an empty list the anchor keeps its earlier values, which are null before any rows
		// have loaded.
		if (!reports.isEmpty()) {
			lastTimestamp = reports.get(START_PAGE - 1).getTimestamp();
			lastId = reports.get(START_PAGE - 1).getId();
		}
		refreshList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		refreshPending = true;
		pageDirection = "1";
		if (!reports.isEmpty()) {
			// The last row is the anchor, e.g. with 10 rows loaded it reads index 9.
			lastTimestamp = reports.get(reports.size() - 1).getTimestamp();
			lastId = reports.get(reports.size() - 1).getId();
		}
		refreshList();
	}

	/**
	 * Returns an empty vector without any request when userId is empty, and also when the response
	 * is empty or has no "rows" array.
	 */
	private Vector<ReportInfo> parseReports(String url) {
		Vector<ReportInfo> vector = new Vector<ReportInfo>();
		if (!StringUtils.isEmpty(userId)) {
			String responseString = reportSource.get(url);
			if (!StringUtils.isEmpty(responseString)) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					jsonObject.optString("total");
					JSONArray rowsJsonArray = jsonObject.optJSONArray("rows");
					if (rowsJsonArray != null) {
						JSONArray itemArray;
						// Each row must be an array of at least 23 strings; a JSONException from a
						// short row ends the loop, and rows parsed before it are still returned.
						for (int i = 0; i < rowsJsonArray.length(); i++) {
							itemArray = (JSONArray) rowsJsonArray.opt(i);
							ReportInfo reportInfo = new ReportInfo();
							reportInfo.setColumn0(itemArray.getString(0));
							reportInfo.setColumn1(itemArray.getString(1));
							reportInfo.setColumn2(itemArray.getString(2));
							reportInfo.setColumn3(itemArray.getString(3));
							reportInfo.setColumn4(itemArray.getString(4));
							reportInfo.setColumn5(itemArray.getString(5));
							reportInfo.setColumn6(itemArray.getString(6));
							reportInfo.setColumn7(itemArray.getString(7));
							reportInfo.setColumn8(itemArray.getString(8));
							reportInfo.setColumn9(itemArray.getString(9));
							reportInfo.setColumn10(itemArray.getString(10));
							reportInfo.setColumn11(itemArray.getString(11));
							reportInfo.setColumn12(itemArray.getString(12));
							reportInfo.setColumn13(itemArray.getString(13));
							reportInfo.setColumn14(itemArray.getString(14));
							reportInfo.setColumn15(itemArray.getString(15));
							reportInfo.setColumn16(itemArray.getString(16));
							reportInfo.setColumn17(itemArray.getString(17));
							reportInfo.setColumn18(itemArray.getString(18));
							reportInfo.setColumn19(itemArray.getString(19));
							reportInfo.setColumn20(itemArray.getString(20));
							reportInfo.setColumn21(itemArray.getString(21));
							reportInfo.setColumn22(itemArray.getString(22));
							vector.add(reportInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return vector;
	}
}
