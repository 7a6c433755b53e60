/*
 * Shows users found by a search keyword passed in the launching intent, lets the user follow or
 * unfollow them, and opens a user's home page on tap. initData sends the first search. Once the
 * rows overflow the screen, onScroll switches the list to pull-from-end so that onPullUpToRefresh
 * can page further through loadMore. Both paths go through loadUsers, which merges results into
 * the users list that the adapter also displays. Follow changes come back from the adapter through
 * FocusListener into updateFocus.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.AddMyFocusAdpater;
import com.wellabex.android.adpater.AddMyFocusAdpater.FocusListener;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.SearchRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.model.result.UserListRO;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 	继续添加关注
 * </p>
 */
public class MoreUserInfoActivity extends BaseLoginShareActivity implements OnScrollListener,OnItemClickListener,OnRefreshListener2<ListView>, FocusListener{
	@InjectView(R.id.lv_addfouces_list)PullToRefreshListView lvAddfoucesList; //用户列表
	private AddMyFocusAdpater adapter; //用户列表适配器
	private String searchKeyword; //搜索关键字
	
	/**
	 * Shared with the adapter from initViews; loadUsers only appends to it, so earlier rows keep
	 * their index for onItemClick.
	 */
	private List<Users> users = new ArrayList<Users>();//用户列表
	
	@Override
	public void onLoginSuccess() {
	}

	@Override
	public void onThemeChanged() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_more_userinfo;
	}

	@Override
	public void initViews() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setLiftImageTitle("更多用户");		
		adapter = new AddMyFocusAdpater(this, users);
		lvAddfoucesList.setAdapter(adapter);
		// Pull-to-load starts disabled; onScroll turns it on once the rows overflow the screen.
		lvAddfoucesList.setMode(Mode.DISABLED);
	}

	@Override
	public void initData() {
		//获取搜索关键字
		Bundle bundle = getIntent().getExtras();
		// Reads the extras without a null check; the keyword is kept so loadMore can repeat it on
		// later pages.
		searchKeyword = bundle.getString("searchKeyword");
		//发送请求
		SearchRequest searchRequest = new SearchRequest();
		searchRequest.setKeyWord(searchKeyword);
		if(isNetworkConnected()){
			searchRequest.setUserId(getCurrentUser().getUserid());
		}
		loadUsers(searchKeyword, searchRequest);
	}
	
	@Override
	public void initListeners() {
		lvAddfoucesList.setOnScrollListener(this);
		lvAddfoucesList.setOnRefreshListener(this);
		lvAddfoucesList.setOnItemClickListener(this);
		adapter.setFocusListener(this);
	}
	
	/**
	 * <p> 
	 * 	加载更多用户
	 * </p>
	 */
	private void loadUsers(String searchKeyword, SearchRequest searchRequest){
		HttpRequest.request("/users/search")
		.params(searchRequest)
		.resultType(UserListRO.class).build().enqueue(new HttpCallback() {
			
			@Override
			protected void onSuccess(Object t) {
				List<Users> usersList = ((UserListRO)t).getData();
				// A null or empty page is taken as the end of the results and only shows a toast.
				if(usersList != null && usersList.size() != 0){
					for(Users user:usersList){
						// contains relies on Users equality, so a user already shown from an
						// earlier page is not added twice.
						if(!users.contains(user)){
							users.add(user);
						}
					}
					// replaceItems receives the whole merged list, not just the new page.
					adapter.replaceItems(users);
				}else{
					ToastUtil.showText("没有更多数据");
				}
			}
			
			@Override
			protected void showError(HttpException e) {
				e.show();
			}
			
			@Override
			protected boolean isCancelled() {
				// The activity's destroyed flag is reported as the cancellation state of this
				// callback.
				return destroyed;
			}
			
			@Override
			protected void onFinish() {
				// Closes the list's refresh indicator when the request finishes.
				finishRefresh(lvAddfoucesList);
			}
		});
	}
	
	/**
	 * <p>
	 * 	取消关注
	 * </p>
	 */
	@Override
	public void onCancelFocus(Users user) {
		updateFocus(false, user);
	}

	/**
	 * <p>
	 * 	添加关注
	 * </p>
	 */
	@Override
	public void onAddFocus(Users user) {
		updateFocus(true, user);
	}
	
	/**
	 * <p>
	 * 	关注和取消关注
	 * </p>
	 * 
	 * @param follow 是否是关注用户
	 * @param user 目标用户
	 */
	private void updateFocus(final boolean follow, final Users user) {
		// When isNetworkConnected() is false, the login window opens and no request is sent.
		if(!isNetworkConnected()){
			openActivity(LoginWindows.class, null);
		}else{
			HttpRequest.request(follow ? "/userInfo/save" : "/userInfo/remove")
			.params(new Object[]{getCurrentUser().getUserid(), user.getUserid()}).resultType(ResultObject.class)
			.build().execute(new HttpCallback() {
				@Override
				protected void onSuccess(Object t) {
					((ResultObject)t).show();
					//更改用户状态显示
					if(follow){
						// Attention state 2 is written after a follow and 4 after an unfollow,
						// then notifyDataSetChanged redraws the rows.
						user.setAttentionstate(2);
						adapter.notifyDataSetChanged();
					}else{
						user.setAttentionstate(4);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				protected void showError(HttpException e) {
					e.show();
				}

				@Override
				protected boolean isCancelled() {
					return destroyed;
				}
			});
		}
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh labels are set before the next page is requested.
		setRefreshLabels(lvAddfoucesList, false);
		loadMore();
	}
	
	private void loadMore() {
		SearchRequest searchRequest = new SearchRequest();
		searchRequest.setKeyWord(searchKeyword);
		if(isNetworkConnected()){
			searchRequest.setUserId(getCurrentUser().getUserid());
		}
		// upType is set to 2 here, while the first request from initData leaves it unset.
		searchRequest.setUpType(2);
		if(users.size()>0){
			// With users loaded, the last user becomes the paging cursor: its id replaces the
			// userId set above, and its regdate, parsed as a long, is formatted into time.
			searchRequest.setUserId(users.get(users.size()-1).getUserid());
			searchRequest.setTime(""+DateUtil.formatDateTimeFromLong(Long.valueOf(users.get(users.size()-1).getRegdate())));
		}
		loadUsers(searchKeyword, searchRequest);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent2 = new Intent(MoreUserInfoActivity.this, MyHomePageActivity.class);
		// The clicked position is one more than the index in users, e.g. position 1 opens
		// users[0].
		intent2.putExtra("toUserId", users.get(position-1).getUserid());
		startActivity(intent2);	
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 items with 8 visible enables pull-from-end, while 5 items with 5 visible
		// leaves the mode unchanged. The mode is never switched back here.
		if(totalItemCount > visibleItemCount ){
			lvAddfoucesList.setMode(Mode.PULL_FROM_END);
		}
	}
}
