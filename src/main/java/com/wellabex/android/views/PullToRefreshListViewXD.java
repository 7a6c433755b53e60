/*
 * Pull-to-refresh container whose refreshable child is an ObservableListView built in
 * createRefreshableView; setSelection forwards to that inner list.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 下拉刷新的列表，里面的列表是可以监听滚动距离的 {@link ObservableListView}
 * （个人主页用它让头部跟随列表滚动）。
 */
public class PullToRefreshListViewXD extends PullToRefreshAdapterViewBase<ObservableListView> {

    public PullToRefreshListViewXD(Context context) {
        super(context);
    }

    public PullToRefreshListViewXD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int position) {
        // The container is not itself a list, so selection must go to the inner view.
        getRefreshableView().setSelection(position);
    }

    @Override
    protected ObservableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are passed on so XML list attributes reach the inner list.
        return new ObservableListView(context, attrs);
    }
}
