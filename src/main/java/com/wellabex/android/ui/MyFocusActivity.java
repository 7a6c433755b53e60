/*
 * Shows the users the current user focuses on, loaded page by page from "/users/homePage" and
 * extended by pulling up at the list end. initViews builds the adapter over the shared focusUsers
 * list, and initData fills the shared request and calls requestData. The callback of requestData
 * merges new users into focusUsers, updates the empty prompt and may turn paging off; it uses
 * adapter and the injected views, so initViews must have run first. The activity is also
 * registered with ObserverRegistry, so update can add or remove a single user directly or mark a
 * full reload that onResume performs.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.MyFocusAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UsersRequest;
import com.wellabex.android.http.model.result.UserHomeRO;
import com.wellabex.android.http.model.result.data.UserHomeObject;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyFocusActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, Observer {
	
	@InjectView(R.id.lv_myfriends_list)
	PullToRefreshListView lv_myfriends_list;
    private boolean isInitialized=false;
	/**
	 * The adapter was built on this list and is refilled from it; requestData and update both
	 * change it, and onPullUpToRefresh reads its last entry as the paging cursor.
	 */
	private List<Users> focusUsers = new ArrayList<Users>();
	private MyFocusAdapter adapter;
	/**
	 * Set by update when a Map arrives and cleared by onResume after it calls requestData, so a
	 * reload asked for while the screen is hidden runs once when it shows again.
	 */
	private boolean reloadPending = false;
	@InjectView(R.id.empty_tv_prompt)
	TextView empty_tv_prompt;

	@Override
	public int getLayoutId() {
    	return R.layout.activity_my_focus;
	}

	@Override
	public void initViews() {
		ObserverRegistry.getInstance().registerObserver("MyFocusActivity", this);
		setDoubleImageTitle("关注", 0, "添加关注", new TitleLinearLayout.DraftListener() {

			@Override
			public void onTitleClick() {
				Intent intent = new Intent(MyFocusActivity.this, AddMyFocusActivity.class);
				startActivity(intent);
			}
		});
		
		// The prompt starts visible and is hidden only once requestData has loaded at least one
		// user.
		empty_tv_prompt.setVisibility(View.VISIBLE);
		adapter = new MyFocusAdapter(this, focusUsers);
		lv_myfriends_list.setAdapter(adapter);
		// Only pulling from the end is enabled, because onPullDownToRefresh does nothing.
		lv_myfriends_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	@Override
	public void initData() {
		// These values stay on the shared request, so every later requestData call, including
		// pull-up paging, still targets the current user.
		request.setToUserId(getCurrentUser().getUserid());
		request.setLoadType(2);
		requestData();
	}

	@Override
	public void initListeners() {
		lv_myfriends_list.setOnRefreshListener(this);
		lv_myfriends_list.setOnScrollListener(this);
		lv_myfriends_list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reloadPending) {
			requestData();
			reloadPending = false;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(MyFocusActivity.this, MyHomePageActivity.class);
		// The list counts one row before the data, so the first user arrives as position 1 and is
		// read from index 0.
		intent.putExtra("toUserId", focusUsers.get(position - 1).getUserid());
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * One request object is reused for every call, so the toUserId, upType and time set earlier
	 * are all sent again on the next request.
	 */
	UsersRequest request = new UsersRequest();

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/** 上拉加载 **/
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		request.setUpType(2);
		// With an empty list the time is left as it was, so the request goes out without a new
		// cursor.
		if (focusUsers.size() > 0) {
			request.setTime(focusUsers.get(focusUsers.size() - 1).getAttentiontime());
		}
		requestData();
	}

	/**
	 * Posts the shared request and, on success, appends only users not already held.
	 */
	private void requestData() {
		HttpClient.request("/users/homePage")
				.body(request)
				.responseType(UserHomeRO.class)
				.build()
				.executePost(new HttpCallback() {
					@Override
					protected void onSuccess(Object results) {
						UserHomeObject object = ((UserHomeRO) results).getData();
						boolean isNew = false;
						// contains skips users already in the list, so a page that brings nothing
						// new leaves isNew false and shows the toast instead.
						for (Users users : object.getFocusUserData()) {
							if (!focusUsers.contains(users)) {
								isNew = true;
								focusUsers.add(users);
							}
						}
						if (!isNew) {
							ToastUtil.showText("没有更多数据");
						}
						adapter.replaceItems(focusUsers);
						
						// When nothing is loaded the prompt stays visible with the empty-list
						// text; otherwise it is hidden.
						if(focusUsers.size()==0){
							empty_tv_prompt.setText(getString(R.string.my_focus));
						}else{
							empty_tv_prompt.setVisibility(View.GONE);
						}						
						
						// This checks the total count, not the page size: with 12 users in all
						// paging is turned off, with 20 it stays on, and nothing here turns it
						// back on.
						if(focusUsers.size()<=15){
							lv_myfriends_list.setMode(PullToRefreshBase.Mode.DISABLED);
						}
						
					}

					@Override
					protected void showError(HttpException exception) {
						exception.show();
					}

					@Override
					protected boolean isCancelled() {
						// Reports the activity's destroyed flag, so the callback can be treated as
						// cancelled once the screen is gone.
						return destroyed;
					}

					@Override
					protected void onFinish() {
						// Ends the refresh indicator that a pull-up started.
						lv_myfriends_list.onRefreshComplete();
					}
				});
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Users) {
			Users users = (Users) data;
			// Unlike requestData, there is no contains check here, so the user is added as given.
			if (users.checkFocus()) {
				focusUsers.add(users);
			} else {
				focusUsers.remove(users);
			}
			adapter.replaceItems(focusUsers);
		}else if (data instanceof Map) {
			// A Map only flags a reload, and onResume performs it.
			reloadPending = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same key as the registration in initViews, so no further updates reach this
		// activity.
		ObserverRegistry.getInstance().unregisterObserver("MyFocusActivity", this);
	}
}
