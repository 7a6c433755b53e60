/*
 * Builds a user's home video-list page as a plain view holder rather than a fragment: the
 * constructor inflates the layout, binds its views and wires a vertical RecyclerView to an adapter
 * and a LoadMoreHelper. The helper reports to the hosting activity, which must therefore implement
 * ItemUpdateListener. Callers add getView() to their own hierarchy and push data through
 * showVideos, which also toggles the empty-state text.
 */
package com.wellabex.android.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.bean.Video;
import com.wellabex.android.fragment.adapter.VideoItemListener.ItemUpdateListener;
import com.wellabex.android.fragment.adapter.VideoItemListener.LoadMoreHelper;
import com.wellabex.android.fragment.adapter.VideoItemListener.RecyclerLayoutHelper;
import com.wellabex.android.ui.adapter.UserHomeDTAdapter;

import java.util.ArrayList;
import java.util.List;

import org.song.refreshlayout.QSRefreshLayout;

public class UserHomeDT {

    private View rootView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;

    //recyclerview的data
    List<Video> videos = new ArrayList<>();
    @BindView(R.id.tv_embty)
    TextView tvEmbty;

    private LoadMoreHelper loadMoreHelper;
    private UserHomeDTAdapter adapter;


    /**
     * The activity is cast to ItemUpdateListener below, so any other activity causes a
     * ClassCastException.
     */
    public UserHomeDT(Activity activity) {
        //1  init the view
        rootView = View.inflate(activity, R.layout.fragment_user_home_dt, null);
        // Binding must come first because every later step uses the bound views.
        ButterKnife.bind(this, rootView);

        //2.1 the recyclerview's layoutmanager
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        //3 the layout helper
        loadMoreHelper = new LoadMoreHelper(new RecyclerLayoutHelper((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView),(ItemUpdateListener) activity);

        //4 the recyclerview's adapter
        recyclerView.setAdapter(adapter = new UserHomeDTAdapter(activity,videos, loadMoreHelper));

        //5 the loadMoreHelper attach to the recyclerview
        loadMoreHelper.attachTo(recyclerView);

        qsRefreshLayout.setLoadMoreEnable(false);
        // Both refresh gestures are switched off, so the layout only hosts the list.
        qsRefreshLayout.setRefreshEnable(false);
    }

    public View getView() {
        return rootView;
    }

    public void showVideos(List<Video> videos) {

        adapter.setData(videos);
        // The empty-state text shows only when the new list has no items.
        tvEmbty.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public List<Video> getVideos() {
        return videos;
    }

}
