/*
 * Builds the list panel shown on a user home screen. The constructor inflates a layout, binds its
 * views through ButterKnife, connects a vertical RecyclerView to an adapter over the shared videos
 * list, and fills that list. showVideos pushes a list to the adapter and refreshes the empty label
 * and the count title. The click handler opens the add or manage screen through the owning
 * BaseActivity, and the caller attaches the view returned by getRootView.
 */
package com.wellabex.android.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellabex.android.util.StringUtils;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Video;
import com.wellabex.android.ui.JingLiAddActivity;
import com.wellabex.android.ui.JingLiManageActivity;
import com.wellabex.android.ui.adapter.UserHomeJingLiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.song.refreshlayout.QSRefreshLayout;

public class UserHomeJingLi {

    @BindView(R.id.tv_embty)
    TextView tvEmbty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;
    @BindView(R.id.tv_jingli)
    TextView tvJingli;

    List<Video> videos = new ArrayList<>();
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.btn_add)
    View btnAdd;
    BaseActivity activity;
    private UserHomeJingLiAdapter adapter;


    public View getRootView() {
        return rootView;
    }

    private View rootView;

    public UserHomeJingLi(BaseActivity activity, boolean isUser) {

        this.activity = activity;
        rootView = View.inflate(activity, R.layout.fragment_user_home_jingli, null);

        // Binding must come before any view access below, because it fills the @BindView fields
        // and registers the click handler.
        ButterKnife.bind(this, rootView);
        // isUser decides whether the editing controls appear, and GONE also removes them from the
        // layout.
        tvManage.setVisibility(isUser ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(isUser ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserHomeJingLiAdapter(activity, videos, false);
        recyclerView.setAdapter(adapter);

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
        tvEmbty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        // The count comes from the adapter after setData, while the empty label above uses the
        // passed list's size.
        tvJingli.setText(StringUtils.format("个人经历 ($)", new Object[]{adapter.getItemCount()}));
    }

    public List<Video> getVideos() {
        return videos;
    }

    @OnClick({R.id.btn_add, R.id.tv_manage})
    public void onViewClicked(View view) {
        // Only the two bound ids are handled, and any other id falls through with no action.
        switch (view.getId()) {

            case R.id.btn_add:
                activity.openActivity(JingLiAddActivity.class);
                break;
            case R.id.tv_manage:
                activity.openActivity(JingLiManageActivity.class);
                break;
        }
    }
}
