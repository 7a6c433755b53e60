/*
 * Lists the users who liked a work, taken from the users parcelable list extra. initData replaces
 * the default empty list with that extra. initListeners, which must run after it, hands the list
 * to a MyFocusAdapter, and tapping a row opens MyHomePageActivity for that user. Pull-to-refresh
 * is switched off, so the refresh callbacks stay empty.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.MyFocusAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Users;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品点赞显示的人
 */
public class VideoThumbsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private List<Users> users = new ArrayList<Users>();


    @InjectView(R.id.lv_myfriends_list)
    PullToRefreshListView lv_myfriends_list;
    @InjectView(R.id.empty_tv_prompt)
    TextView empty_tv_prompt;
    private MyFocusAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_thumbs;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("点赞用户");
        empty_tv_prompt.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        //接收传递过来的点赞对象列表
        users = getIntent().getParcelableArrayListExtra("users");
    }

    @Override
    public void initListeners() {
        adapter = new MyFocusAdapter(VideoThumbsActivity.this, users);
        lv_myfriends_list.setAdapter(adapter);
        lv_myfriends_list.setOnItemClickListener(this);
        lv_myfriends_list.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(VideoThumbsActivity.this, MyHomePageActivity.class);
        // The list position is treated as one past the users index, so the first user row,
        // position 1, reads users.get(0).
        intent.putExtra("toUserId", users.get(position - 1).getUserid());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
