/*
 * Loads a list of scripts from a server and shows each item's title and number. onCreate starts
 * the loading animation and, only when a network is available, runs ScriptListFetchThread on a
 * single-thread executor. The fetch thread replaces the activity's scripts field with the parsed
 * rows and always sends message 1001 to ScriptDesHandler. ScriptDesAdapter reads that same field,
 * so it sees whatever list the fetch last stored. onPause stops the executor, and the buttons
 * leave for ScriptActivity2 or ScriptAdminActivity.
 */
package com.wellabex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.domain.ScriptLibItem;
import com.wellabex.android.util.NetworkChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScriptDesLibActivity extends BaseActivity implements View.OnClickListener {
	private TextView adminButton;
	private LinearLayout backButton;
	private ExecutorService executor;
	private String categoryId;
	private String keyword;
	private String categoryName;
	ListView scriptListView;
	/**
	 * Written by the fetch thread and read by ScriptDesAdapter; after a parse failure it holds
	 * null.
	 */
	List<ScriptLibItem> scripts = new ArrayList<ScriptLibItem>();
	ImageView loadingIcon;
	TextView loadingText;
	/**
	 * Message id sent to the handler once a fetch attempt ends, whether it succeeded or not.
	 */
	int loadedMessage = 1001;
	private Handler handler = new ScriptDesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script_des);
		setImmerseLayout(findViewById(R.id.llStatusbar));

		scriptListView = (ListView) findViewById(R.id.script_des);
		loadingIcon = (ImageView) findViewById(R.id.script_des_loading);

		Animation loadingAnim = AnimationUtils.loadAnimation(this,
				R.anim.loding_anim);//加载动画
		loadingIcon.startAnimation(loadingAnim);
		backButton = (LinearLayout) findViewById(R.id.ll_scriptdes_btn_back);
		adminButton = (TextView) findViewById(R.id.scriptdes_btn_admin);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		backButton.setOnClickListener(this);
		adminButton.setOnClickListener(this);
		// A single-thread executor runs fetches one at a time, on a worker thread.
		executor = Executors.newSingleThreadExecutor();
		String url = getResources().getString(R.string.getmorescriptdata);

		if (new NetworkChecker(this).isNetworkAvailable()) {
			ScriptListFetchThread scriptListFetchThread = new ScriptListFetchThread(
					url);
			executor.execute(scriptListFetchThread);
		} else {
			// Without a network nothing is fetched, so no message is sent to the handler.
			showToast("请检查你的网络状态！");
		}

scriptListView.setOnItemClickListener(new ScriptDesItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// shutdownNow interrupts a running fetch, and the executor then refuses new tasks.
		executor.shutdownNow();
	}

	/**
	 * Passed to the executor as a Runnable, so run() runs on the executor's worker thread rather
	 * than on a thread of its own.
	 */
	class ScriptListFetchThread extends Thread {
		private String url;

		public ScriptListFetchThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			super.run();
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			try {
				HttpResponse response = httpClient.execute(httpGet);
				// Only a 200 response replaces the scripts field; any other status keeps the
				// previous list.
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					scripts = parseScripts(result);
				}

				// On an exception the catch block sends the same message instead.
				handler.sendEmptyMessage(loadedMessage);

			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(loadedMessage);
			}
		}

	}

	/**
	 * Returns an empty list when "total" is 0 or less, and null when parsing throws, e.g. when
	 * "total" or "rows" is missing or a row is too short.
	 */
	private List<ScriptLibItem> parseScripts(String jsonData) {
		List<ScriptLibItem> scripts = new ArrayList<ScriptLibItem>();
		try {
			JSONObject root = new JSONObject(jsonData);
			if (root.getInt("total") > 0) {
				JSONArray rowsJsonArray = root.optJSONArray("rows");
				// Each row is an array whose element 0 is the id, element 1 the title and element
				// 4 the number; other elements are skipped.
				for (int i = 0; i < rowsJsonArray.length(); i++) {
					JSONArray scriptArray = rowsJsonArray.optJSONArray(i);
					ScriptLibItem scriptLibItem = new ScriptLibItem();
					scriptLibItem.setId(scriptArray.getString(0));
					scriptLibItem.setTitle(scriptArray.getString(1));
					scriptLibItem.setNumber(scriptArray.getString(4));
					scripts.add(scriptLibItem);
				}

				return scripts;
			}

		} catch (Exception e) {

			e.printStackTrace();
			scripts = null;
		}
		return scripts;

	}

	/**
	 * getCount, getItem and getView read the activity's scripts field rather than the list passed
	 * in, so a fetch that replaces the field changes what the adapter shows.
	 */
	class ScriptDesAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ScriptLibItem> scripts;

		public ScriptDesAdapter(List<ScriptLibItem> scripts) {

			this.scripts = scripts;
			this.inflater = LayoutInflater.from(ScriptDesLibActivity.this);
		}

		@Override
		public int getCount() {
			return ScriptDesLibActivity.this.scripts.size();
		}

		@Override
		public Object getItem(int position) {

			return ScriptDesLibActivity.this.scripts.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View viewItem;
			ScriptDesViewHolder holder;
			if (convertView == null) {
				holder = new ScriptDesViewHolder();
				viewItem = inflater.inflate(
						R.layout.listitem_parent_scriptlibrary, null);
				holder.titleView = (TextView) viewItem
						.findViewById(R.id.scriptdes_title);
				holder.numberView = (TextView) viewItem
						.findViewById(R.id.scriptdes_number);
				holder.arrowIcon = (ImageView) viewItem
						.findViewById(R.id.scriptdes_up_down_img);
				viewItem.setTag(holder);
			} else {
				viewItem = convertView;
				holder = (ScriptDesViewHolder) viewItem.getTag();
			}
			holder.titleView.setText(ScriptDesLibActivity.this.scripts.get(position).getTitle());
			holder.numberView.setText(ScriptDesLibActivity.this.scripts.get(position).getNumber());
			return viewItem;
		}

		class ScriptDesViewHolder {
			TextView titleView;
			TextView numberView;
			ImageView arrowIcon;
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_scriptdes_btn_back) {
			Intent intent = new Intent(ScriptDesLibActivity.this,
					ScriptActivity2.class);
			startActivity(intent);
			this.finish();
		}
		if (v.getId() == R.id.scriptdes_btn_admin) {
			Intent intent = new Intent(ScriptDesLibActivity.this,
					ScriptAdminActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
}
