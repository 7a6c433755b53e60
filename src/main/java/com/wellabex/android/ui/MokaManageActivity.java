/*
 * Shows the user's moka list in a vertical RecyclerView backed by UserHomeMokaAdapter, with an
 * empty-state text when the list has no items. initView sets the status bar, title and layout
 * manager. initData() builds the adapter over the videos field, adds item spacing, fills videos
 * with five blank Video objects and passes them to showVideos, which updates the adapter and the
 * empty text.
 */
package com.wellabex.android.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Video;
import com.wellabex.android.ui.adapter.UserHomeMokaAdapter;
import com.wellabex.android.widget.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.song.refreshlayout.QSRefreshLayout;

/**
 * 用户模卡管理
 */
public class MokaManageActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_embty)
    TextView tvEmbty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;
    private UserHomeMokaAdapter adapter;
    /**
     * The adapter is built over this same list, which showVideos then hands to it again.
     */
    List<Video> videos = new ArrayList<>();

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_moka_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Light grey only when light mode could be set; black otherwise.
        if (setStatusBarLightMode(true))
            setStatusBarColor(0xfff8f8f8, false);
        else
            setStatusBarColor(0xff000000, false);
        titlebar.setTitle("管理模卡");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(0xff000000);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

    }

    @Override
    protected void initData() {
        adapter = new UserHomeMokaAdapter(MokaManageActivity.this, videos, true);
        recyclerView.setAdapter(adapter);
        // Adds a 10dp gap below every item, the last one included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dp(10.0F);
            }
        });

        qsRefreshLayout.WMMMWMWWMMMMWWMW(false);
        qsRefreshLayout.MMMMMWMMMMMMWWMW(false);

        // placeholder entries
        videos.add(new Video());
        videos.add(new Video());
        videos.add(new Video());
        videos.add(new Video());
        videos.add(new Video());
        showVideos(videos);
    }
    /**
     * Takes any list, not only the videos field; the parameter hides the field.
     */
    public void showVideos(List<Video> videos) {
        adapter.setData(videos);
        // The empty text shows only when the list has zero items, so the five entries above hide
        // it.
        tvEmbty.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
