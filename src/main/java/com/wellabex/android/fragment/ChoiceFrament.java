/*
 * Shows a vertical list of content columns for one channel, fetched from "/column/v2/list" with
 * channelstyle 1. initView sets up the list, starts the refresh spinner, issues the first request
 * and then registers this fragment as the pull-to-refresh listener. Each successful response goes
 * to showColumns, which may prepend a synthetic banner row and installs a fresh ChoiceAdapter. A
 * refresh callback with state 3 repeats the request. The firstLoad flag is shared between requests
 * and is cleared after the first success.
 */
package com.wellabex.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.Unbinder;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.bean.Banner;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.ColumnNetModel;
import com.wellabex.android.http.model.result.bean.ColumnDataBean;
import com.wellabex.android.http.model.result.bean.ColumnItemBean;
import com.wellabex.android.ui.adapter.choice.ChoiceAdapter;

import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;
import org.song.refreshlayout.QSRefreshLayout;

public class ChoiceFrament extends BaseFragment implements QSRefreshLayout.OnRefreshListener {

    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    ChoiceAdapter adapter;
    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Passed to loading(...) on every request; it becomes false after the first successful
     * response, so later refreshes pass false.
     */
    private boolean firstLoad = true;

    List<ColumnItemBean> columnItems;
    private String channelId;
    ColumnDataBean columnData;


    @Override
    public Object getLayoutId() {
        return R.layout.fragment_choice;
    }

    @Override
    public void initView(Bundle savedInstanceState, LayoutInflater inflater) {

        //竖向列表
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Shows the refresh indicator before the request; the callback's onFinish calls
        // refreshComplete to hide it.
        qsRefreshLayout.setRefreshing(true);

        loadColumns();

        setupRefresh();


    }

    /**
     * 请求栏目列表
     */
    private void loadColumns() {

        // Re-read on every load; the fragment must have been given an arguments Bundle carrying
        // the "channelid" key.
        channelId = (String) getArguments().getString("channelid");

        // Same endpoint as MoviesFrament, told apart by channelstyle 1 here versus 2 there.
        ApiClient.url("/column/v2/list").type(ColumnNetModel.class)
                .param("channelid", channelId)
                .param("channelstyle", 1)
                .loading(firstLoad)
                .callback(new HttpCallback() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ColumnNetModel netModel = (ColumnNetModel) result.getModel();
                        showColumns(netModel.getData());
                        firstLoad = false;
                    }

                    @Override
                    protected void onError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isShowLoading() {
                        return showLoading;
                    }

                    @Override
                    protected void onFinish() {
                        // Ends the spinner for both the initial load and pull-to-refresh reloads.
                        qsRefreshLayout.refreshComplete();
                    }
                });
    }


    private void setupRefresh() {
        qsRefreshLayout.setRefreshListener(this);
        // Only pull-down refresh is offered because one request returns the whole column list.
        qsRefreshLayout.setLoadMoreEnable(false);
    }


    /**
     * 展示网络加载的栏目数据
     */
    private void showColumns(ColumnDataBean data) {


        // A null payload leaves the current adapter and data untouched.
        if (data != null) {
            columnData = data;

            //获取banner
            List<Banner> beanBanner = data.getBanner();
            // The response's own list is used and mutated directly by the banner insert below.
            columnItems = data.getColumn();


            //决定是否 添加 banner
            if (beanBanner != null && beanBanner.size() > 0) {
                ColumnItemBean itemBanner = new ColumnItemBean();
                itemBanner.setBanners(beanBanner);
                // The banner row goes to index 0 so it renders first, e.g. 3 columns plus banners
                // become 4 rows with the banner at position 0.
                columnItems.add(0, itemBanner);
            }
            adapter = new ChoiceAdapter(getActivity(), columnItems);
            recyclerView.setAdapter(adapter);


        }


    }

    /**
     * 状态为 3 时重新加载栏目数据
     */
    @Override
    public void onRefresh(boolean loadMore, int state) {
        // Only state 3 triggers a reload; every other state is ignored.
        switch (state) {
            case 3:
                loadColumns();
                break;
        }
    }

    /**
     * Nothing deferred here; loading starts directly from initView.
     */
    @Override
    protected void lazyLoad() {

    }
}
