/*
 * Shows the video columns of one motif in a vertical list, fetched from /motif/details with the id
 * given to newInstance. initViews sets up the layout manager, empty-state view and column adapter,
 * then starts the request. On success the fetched list goes into the current adapter. If the
 * fragment stays paused for more than 500 ms, the list is switched to an empty adapter. onResume
 * then builds a new adapter over the stored columns and scrolls back to the top item and offset
 * that the scroll listener recorded.
 */
package com.wellabex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.Logger;
import com.wellabex.android.adpater.ChannelRecyclerViewAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class FindOldFragment extends BaseFragment {

    @InjectView(R.id.rv_column)
    RecyclerView rv_column;
    @InjectView(R.id.emptyview)
    EmptyView emptyview;
    /**
     * Kept as a field because the scroll listener and the scroll restore in setupAdapter both read
     * child positions from it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty and is replaced as a whole by the list from a successful request. The click
     * handler reads whichever list this holds when it fires.
     */
    private List<VideoColumn> columns = new ArrayList<>();
    /**
     * Adapter over an empty list that restoreRunnable attaches while the fragment is hidden.
     */
    private ChannelRecyclerViewAdapter emptyAdapter;
    /**
     * Null after onDestroyView or after restoreRunnable has run. onSuccess pushes data into it
     * only when it is set.
     */
    private ChannelRecyclerViewAdapter columnAdapter;
    /**
     * Main-thread handler that holds the pending restoreRunnable between onPause and onResume.
     */
    private Handler h = new Handler();
    private String motifId;
    /**
     * The first visible adapter position and its top offset in pixels. Both are saved on each
     * scroll state change and reapplied when the adapter is rebuilt.
     */
    private int scroollPosition = 0;
    private int scroollOffset = 0;
    private boolean resumed;//标记界面是否可见
    /**
     * Posted 500 ms after onPause. If onResume has not happened by then, the list drops its item
     * views and the column adapter, leaving only the empty adapter attached.
     */
    private Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (!FindOldFragment.this.resumed) {
                rv_column.removeAllViews();
                rv_column.setAdapter(emptyAdapter);
                columnAdapter=null;
            }
        }
    };

    /**
     * Factory that stores the motif id in the arguments. onCreate reads the id back from them, so
     * it relies on the fragment being created this way.
     */
    public static FindOldFragment newInstance(String motifId) {
        FindOldFragment fragment = new FindOldFragment();
        Bundle args = new Bundle();
        args.putString("motifId", motifId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        motifId = getArguments().getString("motifId");
        emptyAdapter = new ChannelRecyclerViewAdapter(getActivity(), new ArrayList<VideoColumn>());
    }

    /**
     * Shows the loading state, then posts the motif id to /motif/details. initViews also registers
     * this method with the empty view through its name string.
     */
    private void requestChannel() {
        emptyview.showLoading();

        MotifRequest request = new MotifRequest();
        request.setMotifId(motifId);
        HttpClient.request("/motif/details").body(request).responseType(MotifRO.class).build().enqueue(new HttpCallback() {
            @Override
            protected void onSuccess(Object result) {
                // Takes the column list from the result's data object. If no adapter is attached,
                // the new list stays in the field and the next setupAdapter builds on it.
                MotifRO ro = (MotifRO) result;
                MotifObject motifObject = ro.getData();
                columns = motifObject.getVideoColumnData();

                if (columnAdapter != null) {
                    columnAdapter.setData(columns);
                }
                emptyview.hideEmpty();
            }

            @Override
            protected void showError(HttpException e) {
                emptyview.showError();//显示错误页面
                e.show();
            }

            @Override
            protected boolean isCancelled() {
                return false;
            }
        });

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        return view;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutManager = new LinearLayoutManager(getActivity());
        rv_column.setLayoutManager(layoutManager);

        rv_column.setHasFixedSize(true);// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能

        emptyview.setTargetView(rv_column);
        emptyview.bindClickMethod(this, "requestChannel");

        // The adapter is attached before the request, so onSuccess finds columnAdapter set and
        // pushes the fetched list into it.
        setupAdapter();
        requestChannel();
    }

    private void setupAdapter() {
        // Each call builds a new adapter over the current columns list. It replaces whatever
        // adapter the list had, including the empty one set by restoreRunnable.
        columnAdapter = new ChannelRecyclerViewAdapter(getActivity(), columns);
        rv_column.setAdapter(columnAdapter);// 设置adapter
        columnAdapter.setOnItemClickListener(new ChannelRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // 延迟打开专栏页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        VideoColumn coumn = columns.get(position);

                        Intent intent = new Intent(getActivity(), ColumnGenericActivity.class);
                        // The chosen column is passed under the KEY_CLUMN extra for
                        // ColumnGenericActivity to read.
                        intent.putExtra("KEY_CLUMN", coumn);
                        getActivity().startActivity(intent);
                        // The fade transition is applied on the parent activity, and only when
                        // this activity is embedded in one.
                        if (getActivity().getParent() != null) {
                            getActivity().getParent().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                }, 444);

            }
        });

        rv_column.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // getChildAt(0) is the topmost attached child. For example, item 7 scrolled 40 px
                // above the top saves position 7 and offset -40.
                View topView = layoutManager.getChildAt(0);                     //获取可视的第一个view
                if (topView != null) {
                    scroollOffset = topView.getTop();                              //获取与该view的顶部的偏移量
                    scroollPosition = layoutManager.getPosition(topView);  //得到该View的数组位置
                }
            }
        });
        //恢复滚动位置
        layoutManager.scrollToPositionWithOffset(scroollPosition, scroollOffset);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter each time the fragment becomes visible, which covers the case where
        // restoreRunnable already detached it.
        setupAdapter();
        Logger.logInfo("释放恢复->活动页的图片");
        resumed = true;
        // Cancels a pending restore, so a pause shorter than 500 ms leaves the list content in
        // place.
        h.removeCallbacks(restoreRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        Logger.logInfo("释放->活动页的图片");
        // 2 * 250 gives the 500 ms grace period before restoreRunnable empties the list.
        h.postDelayed(restoreRunnable, 2 * 250);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logInfo("释放->活动页");
        // With the adapter dropped, a later onSuccess stores the columns without pushing them into
        // an adapter.
        columnAdapter = null;
    }
}
