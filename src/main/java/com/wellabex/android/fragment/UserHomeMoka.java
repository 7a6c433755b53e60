/*
 * Builds the moka panel for a user home screen from its own layout. The constructor binds views
 * through ButterKnife, sets up a vertical RecyclerView with a UserHomeMokaAdapter over the shared
 * videos list and a bottom gap under each item, and then fills the list. showVideos refreshes the
 * adapter, the empty label and the count in the title. Clicks open the add or manage screen
 * through the owning BaseActivity, and getRootView supplies the view for the caller to attach.
 */
package com.wellabex.android.fragment;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Video;
import com.wellabex.android.ui.MokaAddActivity;
import com.wellabex.android.ui.MokaManageActivity;
import com.wellabex.android.ui.adapter.UserHomeMokaAdapter;

import java.util.ArrayList;
import java.util.List;

import org.song.refreshlayout.QSRefreshLayout;

public class UserHomeMoka {
    @BindView(R.id.tv_moka)
    TextView tvMoka;
    @BindView(R.id.tv_embty)
    TextView tvEmbty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;

    /**
     * This list instance is passed to the adapter constructor and also returned by getVideos, so
     * callers who change it change what this object holds.
     */
    List<Video> videos = new ArrayList<>();
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.btn_add)
    View btnAdd;
    BaseActivity activity;
    private UserHomeMokaAdapter adapter;


    public View getRootView() {
        return rootView;
    }

    private View rootView;

    public UserHomeMoka(BaseActivity activity, boolean isUser) {

        this.activity = activity;
        rootView = View.inflate(activity, R.layout.fragment_user_home_moka, null);

        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, rootView);
        tvManage.setVisibility(isUser ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(isUser ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserHomeMokaAdapter(activity, videos, false);
        recyclerView.setAdapter(adapter);

        // The same bottom offset is applied to every item, including the last one, so the items
        // are separated by DensityUtil.dpToPx(10.0F) pixels and the list ends with that gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(10.0F);
            }
        });

        qsRefreshLayout.WMMMWMWWMMMMWWMW(false);
        qsRefreshLayout.MMMMMWMMMMMMWWMW(false);


        // Five default-constructed entries are added, so the first showVideos call sees size 5 and
        // hides the empty label.
        videos.add(new Video());
        videos.add(new Video());
        videos.add(new Video());
        videos.add(new Video());
        videos.add(new Video());

        showVideos(videos);

    }

    public void showVideos(List<Video> list) {
        adapter.setData(list);
        // The empty label depends on the list's size, while the title shows the adapter's item
        // count, which is read after setData.
        tvEmbty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        tvMoka.setText(StringUtils.format("模卡 ($)", new Object[]{adapter.getItemCount()}));
    }

    public List<Video> getVideos() {
        return videos;
    }


    @OnClick({R.id.btn_add, R.id.tv_manage})
    public void onViewClicked(View view) {
        // Any id other than the two bound ones is ignored.
        switch (view.getId()) {

            case R.id.btn_add:
                activity.openActivity(MokaAddActivity.class);
                break;
            case R.id.tv_manage:
                activity.openActivity(MokaManageActivity.class);
                break;
        }
    }
}
