/*
 * Shows push messages fetched page by page, with pull-to-refresh at both ends of the list. Each
 * URL is built from a string resource, the page number and the Umeng registration id. Each fetch
 * runs in LoadMessagesTask: the background step waits 300 ms, sends a GET and turns the JSON
 * "rows" array of arrays into one list of strings per message. onPostExecute then merges the new
 * messages into the shared messages vector behind MessageAdapter. Pulling down reloads page 1,
 * pulling up asks for the next page, and loadMode records which of the two the last request was.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.MessageAdapter;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.StringUtils;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements OnRefreshListener2<ListView>
 {

	PullToRefreshListView listView;
	private MessageAdapter messageAdapter;
	private HttpClient2 httpClient;
	/**
	 * Shared with MessageAdapter, so changes made here show after notifyDataSetChanged; Vector
	 * gives synchronized access.
	 */
	private Vector<List<String>> messages = new Vector<List<String>>();
	private String userId;
	private int page = 1;
	private TextView emptyText;
	/**
	 * 0 for a pull-down reload, 1 for a pull-up next page; it decides which end entries are
	 * dropped from once the list is full.
	 */
	private int loadMode = 0;
	private String requestUrl;
	/**
	 * Makes onRefreshComplete run once per request to stop the refresh indicator; it starts true,
	 * so the first load also clears it.
	 */
	private boolean needsRefreshComplete = true;
	private Context context;

	public MessageActivity(Context context) {
		super();
		this.context = context;
	}

	public MessageActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.massage_layout);
		bindViews();
		SharedPreferences prefs = this.getSharedPreferences("kpie", 0);
		userId = prefs.getString("userid", null);
		httpClient = new ActivityHelper(this);
		requestUrl =StringUtils.formatUrl(getResources().getString(R.string.pushmassage), page,UmengRegistrar.getRegistrationId(MessageActivity.this));
		LoadMessagesTask loadMessages = new LoadMessagesTask(requestUrl);
		loadMessages.execute();
	}
	private class LoadMessagesTask extends AsyncTask<Void, Void, Vector<List<String>>> {

		private String url;

		public LoadMessagesTask(String url) {
			super();
			this.url = url;
		}

		@Override
		protected Vector<List<String>> doInBackground(Void... params) {
			try {
				// A short delay before the request; an interruption is only logged and the fetch
				// still runs.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return parseMessages(url);
		}

		@Override
		protected void onPostExecute(Vector<List<String>> result) {
			if (messageAdapter != null) {
				if (needsRefreshComplete) {
					listView.onRefreshComplete();
					needsRefreshComplete = false;
				}
				// An empty page after a pull-up moves the page counter back, so the next pull-up
				// asks for the same page again instead of skipping one.
				if (result.size() == 0) {
					if (loadMode == 1 && page > 1) {
						page--;
					}
				}
				else{
					emptyText.setVisibility(View.GONE);
					Vector<List<String>> replaceMessages = new Vector<List<String>>();
					for (List<String> list : result) {
						if (messages.size() < 100) {
							// contains uses List equality, so a message with the same strings in
							// the same order as a stored one is skipped.
							if (!messages.contains(list)) {
								if (loadMode == 0) {
									replaceMessages.add(list);
								} else {
									replaceMessages.add(list);
								}
							}
						} else {
							// Entries are removed only while the vector holds 100 or more: a
							// reload drops from the tail, stepping back by the number already
							// collected, and a next-page load drops from the head. In both modes
							// new entries are collected first and appended at the end by addAll.
							if (!messages.contains(list)) {
								if (loadMode == 0) {
									messages.remove(messages.size() - 1
											- replaceMessages.size());
									replaceMessages.add(list);
								} else {
									messages.remove(replaceMessages.size());
									replaceMessages.add(list);
								}
							}
						}
					}
					messages.addAll(replaceMessages);
				}
				messageAdapter.notifyDataSetChanged();
			}

			super.onPostExecute(result);
		}

		protected Vector<List<String>> parseMessages(String url) {
			Vector<List<String>> messages = new Vector<List<String>>();
			// An empty response gives an empty vector; on a JSONException the rows parsed before
			// it are kept.
			String response = httpClient.get(url);
			System.out.println(response+ "878787878787878787878787");
			if (!StringUtils.isEmpty(response)) {
				try {
					JSONObject resultObject = new JSONObject(response);
					String total = resultObject.optString("total");
					JSONArray resultJsonArray = resultObject.optJSONArray("rows");
					if (resultJsonArray != null) {
						for (int row = 0; row < resultJsonArray.length(); row++) {
							// Each row is expected to be a JSON array, and each of its elements is
							// read as a string.
							JSONArray objs = (JSONArray) resultJsonArray.opt(row);
							List<String> message = new ArrayList<String>();
							for (int i = 0; i < objs.length(); i++) {
								message.add(objs.getString(i));
							}
							messages.add(message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return messages;
		}

	}

	private void bindViews() {
		emptyText = (TextView) findViewById(R.id.tv_without_notification);
		listView = (PullToRefreshListView) findViewById(R.id.lv_massage_layout_list);
		messageAdapter = new MessageAdapter(this,messages);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		ListView actualListView = listView.getRefreshableView();
		actualListView.setAdapter(messageAdapter);
		actualListView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		needsRefreshComplete = true;
		loadMode = 0;
		if(page>1){
			page = 1;
		}
		requestMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		needsRefreshComplete = true;
		loadMode = 1;
		if(messages!=null && messages.size()>0){
			
			// The page advances only when messages are already shown; with an empty list a pull-up
			// asks for the current page again.
			page++ ;
		}
		requestMessages();
	}
	private void requestMessages() {
		String requestUrl =StringUtils.formatUrl(getResources().getString(R.string.pushmassage), page,UmengRegistrar.getRegistrationId(MessageActivity.this));
		LoadMessagesTask loader = new LoadMessagesTask(requestUrl);
		loader.execute();
		if (listView != null) {
			// The fetch runs asynchronously, so the header's last-updated label is set to the
			// current date and time before its result arrives.
			String label = DateUtils.formatDateTime(this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
	}
}
