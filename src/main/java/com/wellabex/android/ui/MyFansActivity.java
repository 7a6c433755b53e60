/*
 * Lists the signed-in user's fans from the "/users/homePage" endpoint, loads more when the user
 * pulls up, and lets the user follow or unfollow each fan. A single UsersRequest carries the query
 * across calls: initData fills in the ids and flags, and each pull-up switches the page type and
 * sets the last fan's attention time as a cursor. Each response merges users not yet seen into
 * fansList, which the adapter displays directly. The activity also refetches when ObserverRegistry
 * publishes user info, and it stays registered until onDestroy.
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
import com.wellabex.android.adpater.MyHomeAttentionFansAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Users;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UsersRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.model.result.UserHomeRO;
import com.wellabex.android.http.model.result.data.UserHomeObject;
import com.wellabex.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyFansActivity extends BaseActivity
  implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, MyHomeAttentionFansAdapter.FocusListener, Observer
{

    @InjectView(R.id.empty_tv_prompt)
    TextView empty_tv_prompt;
    @InjectView(R.id.lv_myfriends_list)
    PullToRefreshListView lv_myfriends_list;
    private MyHomeAttentionFansAdapter adapter;
    private List<Users> fansList = new ArrayList<>();
    /**
     * This request is mutable and shared, so fields set by initData and onPullUpToRefresh carry
     * over into every later requestData call.
     */
    UsersRequest usersRequest = new UsersRequest();

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_fans;
    }

    private void requestData()
    {
        // The response is handled asynchronously; isCancelled is tied to the activity's destroyed
        // flag.
        HttpClient.request("/users/homePage").setParams(this.usersRequest).setResultClass(UserHomeRO.class).build().enqueue(new HttpCallback()
        {
            @Override
            protected void showError(HttpException e)
            {
                e.show();
            }

            @Override
            protected void onFinish()
            {
                // Ends the pull-to-refresh indicator that the pull-up gesture started.
                MyFansActivity.this.lv_myfriends_list.onRefreshComplete();
            }

            @Override
            protected void onSuccess(Object result)
            {
                UserHomeObject data = ((UserHomeRO) result).getData();
                boolean added = false;
                // Users already in fansList are skipped, judged by equals, so a page that repeats
                // earlier fans adds nothing and the "no more data" toast is shown.
                for (Users users : data.getFansUserData())
                {
                    if (!MyFansActivity.this.fansList.contains(users))
                    {
                        MyFansActivity.this.fansList.add(users);
                        added = true;
                    }
                }
                if (!added)
                    ToastUtil.showText("没有更多数据");
                MyFansActivity.this.adapter.setListAndNotify(MyFansActivity.this.fansList, MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_FANS);
                // For an empty list, the prompt keeps the VISIBLE state set in initViews and gets
                // its text; otherwise it is hidden.
                if (MyFansActivity.this.fansList.size() == 0)
                    MyFansActivity.this.empty_tv_prompt.setText("还没有人关注你哟~");
                else
                    MyFansActivity.this.empty_tv_prompt.setVisibility(View.GONE);
                // With 15 or fewer fans in total, pull-up paging is switched off. For example, 10
                // fans disables it and 20 keeps it.
                if (MyFansActivity.this.fansList.size() <= 15)
                    MyFansActivity.this.lv_myfriends_list.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            @Override
            protected boolean isCancelled()
            {
                return MyFansActivity.this.destroyed;
            }
        });
    }

    private void updateAttention(final boolean isFollow, final Users users)
    {
        // Without a network connection, the login window opens and no request is sent.
        if (!isNetworkConnected())
        {
            openActivity(LoginWindows.class, null);
        }
        else
        {
            // Following posts to save and unfollowing posts to remove, each with the current user
            // id and the fan's id.
            HttpClient.request(isFollow ? "/userInfo/save" : "/userInfo/remove")
                    .setParams(new Object[] { getCurrentUser().getUserid(), users.getUserid() })
                    .setResultClass(ResultObject.class).build().send(new HttpCallback()
            {
                @Override
                protected void showError(HttpException e)
                {
                    e.show();
                }

                @Override
                protected void onFinish()
                {
                }

                @Override
                protected void onSuccess(Object result)
                {
                    ((ResultObject) result).show();
                    // The same Users object held in fansList is updated, so notifyDataSetChanged
                    // redraws that row with the new state: 1 after a follow, 3 after an unfollow.
                    if (isFollow)
                        users.setAttentionstate(1);
                    else
                        users.setAttentionstate(3);
                    MyFansActivity.this.adapter.notifyDataSetChanged();
                }

                @Override
                protected boolean isCancelled()
                {
                    return MyFansActivity.this.destroyed;
                }
            });
        }
    }

    @Override
    public void initData()
    {
        // Both ids are the current user's. The first request uses upType 0, and later pulls change
        // it to 2.
        this.usersRequest.setToUserId(getCurrentUser().getUserid());
        this.usersRequest.setUserId(getCurrentUser().getUserid());
        this.usersRequest.setUpType(0);
        this.usersRequest.setLoadType(3);
        requestData();
    }

    @Override
    public void initListeners()
    {
        ObserverRegistry.getInstance().registerObserver("MyFansActivity", this);
        this.lv_myfriends_list.setOnRefreshListener(this);
        this.lv_myfriends_list.setOnScrollListener(this);
        this.lv_myfriends_list.setOnItemClickListener(this);
        this.adapter.setFocusListener(this);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        setLiftImageTitle("我的粉丝");
        this.empty_tv_prompt.setVisibility(View.VISIBLE);

        // 初始化ListView
        adapter = new MyHomeAttentionFansAdapter(this, null, fansList, MyHomeAttentionFansAdapter.CheckedAdapter.CHECKED_FANS, true);
        // The adapter holds fansList itself, which is the list that onSuccess appends to.
        lv_myfriends_list.setAdapter(adapter);
        // Only pulling from the end triggers a load, which is why onPullDownToRefresh is empty.
        lv_myfriends_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public void onFollow(final Users users)
    {
        updateAttention(true, users);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position counts a header row in the pull-to-refresh list, so position 1 maps to fansList
        // index 0.
        Intent intent = new Intent(this,MyHomePageActivity.class);
        //将粉丝的id压进去，方便 myhomepage进行接受
        Users user = this.fansList.get(position - 1);
        intent.putExtra("toUserId",user.getUserid());

        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        this.usersRequest.setUpType(2);
        // With no fans loaded yet, the time cursor keeps whatever value it already had.
        if (this.fansList.size() > 0)
            this.usersRequest.setTime(this.fansList.get(this.fansList.size() - 1).getAttentiontime());
        requestData();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters under the same key that initListeners registered with, so the registry stops
        // calling update.
        ObserverRegistry.getInstance().unregisterObserver("MyFansActivity", this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onUnfollow(Users users)
    {
        updateAttention(false, users);
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // Refetches only for registry notifications whose data is a Map holding a non-null
        // "userInfo" entry.
        if (observable instanceof ObserverRegistry && data != null && data instanceof Map
                && (Users) ((Map) data).get("userInfo") != null)
            requestData();
    }

}
