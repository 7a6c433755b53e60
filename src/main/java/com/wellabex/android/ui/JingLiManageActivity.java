/*
 * Shows a vertical list of Video items in a RecyclerView, with a label for the empty case.
 * initView styles the status bar and title bar and installs the layout manager. initListener
 * creates the adapter over videoList, sets two flags on the refresh layout, and fills the list
 * with five blank Video objects. It then hands the list to setVideos, which pushes the data to the
 * adapter and toggles the empty label.
 */
package com.wellabex.android.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Video;
import com.wellabex.android.ui.adapter.UserHomeJingLiAdapter;
import com.wellabex.android.widget.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.song.refreshlayout.QSRefreshLayout;

public class JingLiManageActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;
    @BindView(R.id.tv_embty)
    TextView tvEmbty;

    /**
     * Created in initListener. setVideos dereferences it, so calling setVideos before then throws
     * a NullPointerException.
     */
    UserHomeJingLiAdapter adapter;
    /**
     * This same list object is passed both to the adapter constructor and later to setData.
     */
    List<Video> videoList = new ArrayList<>();

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_jin_li_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(-460552, false);
        } else {
            setStatusBarColor(-16777216, false);
        }
        titlebar.setTitle("管理个人经历");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(-16777216);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置对应属性
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {
        recyclerView.setAdapter(adapter = new UserHomeJingLiAdapter(this, videoList, true));
        qsRefreshLayout.WMMMWMWWMMMMWWMW(false);
        qsRefreshLayout.MMMMMWMMMMMMWWMW(false);
        videoList.add(new Video());
        videoList.add(new Video());
        videoList.add(new Video());
        videoList.add(new Video());
        videoList.add(new Video());
        setVideos(videoList);
    }

    public void setVideos(List<Video> videos) {
        adapter.setData(videos);
        // The empty label shows only for an empty list: five items give GONE, zero give VISIBLE.
        tvEmbty.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
