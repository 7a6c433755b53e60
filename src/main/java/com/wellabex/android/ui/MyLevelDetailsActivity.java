/*
 * Lists the level descriptions fetched from "/users/level". initViews builds the adapter over the
 * empty titles list, and the success callback in initData passes the received UserTitle list to it
 * through replaceItems. A failed request shows the error and closes the screen.
 */
package com.wellabex.android.ui;

import android.widget.ListView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.adpater.MyLevelDetailsAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.UserTitle;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.LevelDetailRO;

import java.util.ArrayList;
import java.util.List;

public class MyLevelDetailsActivity extends BaseActivity {

	@InjectView(R.id.lv_level_details)
	ListView lv_level_details;
	private MyLevelDetailsAdapter adapter;
	/**
	 * This list only seeds the adapter; the fetched titles reach the adapter through replaceItems,
	 * not through this field.
	 */
	List<UserTitle> titles = new ArrayList<UserTitle>();

	@Override
	public int getLayoutId() {
    	return R.layout.activity_level_details;
	}

	@Override
	public void initViews() {
		setLiftImageTitle("等级说明");
		adapter = new MyLevelDetailsAdapter(this, titles);
		lv_level_details.setAdapter(adapter);
	}

	@Override
	public void initData() {
		HttpClient.request("/users/level")
				.responseType(LevelDetailRO.class)
				.build().execute(new HttpCallback() {
					@Override
					protected void onSuccess(Object results) {
						List<UserTitle> userTitles = ((LevelDetailRO) results).getData();
						adapter.replaceItems(userTitles);
					}

					@Override
					protected void showError(HttpException exception) {
						exception.show();
						// Closing after the error keeps the user from staying on an empty list.
						finish();
					}

					@Override
					protected boolean isCancelled() {
						return destroyed;
					}
                });
    }

	@Override
	public void initListeners() {

	}
}
