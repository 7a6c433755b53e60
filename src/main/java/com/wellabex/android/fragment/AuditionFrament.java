/*
 * Lists a channel's videos in a vertical RecyclerView inside a QSRefreshLayout and loads them from
 * "/video/list". initView registers for two EventBus events and sets up item spacing. It also
 * creates a LoadMoreHelper that is fed scroll states and asked to autoPlay when scrolling stops,
 * then requests the first page. The refresh layout calls this fragment back through
 * WWMMWWWWMWMMWMMW, which either reloads from the start (upType 0) or asks for items after the
 * last one (upType 2). videoView follows the player of the most recently attached item, and the
 * lifecycle methods pause it or call MWMMMMWMMWWWMMMW on it.
 */
package com.wellabex.android.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.bean.Video;
import com.wellabex.android.fragment.adapter.AuditionAdapter;
import com.wellabex.android.fragment.adapter.VideoItemListener.LoadMoreHelper;
import com.wellabex.android.fragment.adapter.VideoItemListener.RecyclerLayoutHelper;
import com.wellabex.android.fragment.adapter.VideoItemListener;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.AuditionRequest;
import com.wellabex.android.http.model.result.VideoNetModel;
import com.wellabex.android.manage.EventBus;
import com.wellabex.android.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;
import org.song.refreshlayout.QSRefreshLayout;
import org.song.videoplayer.DemoQSVideoView;

public class AuditionFrament extends BaseFragment implements VideoItemListener, EventBus.EventListener, QSRefreshLayout.WWMMWWWWMWMMWMMW {

    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Replaced by each onItemAttached with that item's player.
     */
    DemoQSVideoView videoView;
    private AuditionAdapter adapter;
    private String channelId;
    /**
     * Handed to the adapter when it is created, and extended in place by upType 2 responses.
     */
    private List<Video> videos = new ArrayList<>();
    private LoadMoreHelper playController;

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_audition;
    }

    @Override
    public void initView(Bundle savedInstanceState, LayoutInflater inflater) {
        EventBus.register("PlayVideoChange", this);
        EventBus.register("USER_LOGIN_EVENT", this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        initChannelData();
        setupRecyclerView();
        qsRefreshLayout.WWMMWWWWMWMMWMMW(true);
        requestVideos(null, 0);
    }

    private void initChannelData() {
        // Runs before setupRecyclerView, so on a first initView the adapter is null and channelId
        // comes from the "channelid" argument, which requestVideos then sends with each request.
        if (adapter != null && adapter.getItemCount() > 0) {
            showVideos(adapter.getData());
        } else {
            channelId = getArguments().getString("channelid");
        }
    }

    private void showVideos(List<Video> vs) {
        adapter.setData(vs);
        // Passes true only when more than 10 items are shown.
        qsRefreshLayout.WMMMWMWWMMMMWWMW(adapter.getItemCount() > 10);
    }

    private void setupRecyclerView() {
        qsRefreshLayout.setRefreshListener(this);
        //间距
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 12 dp gap, converted to pixels, below every item.
                outRect.bottom = ScreenUtil.dp2px(12.0F);
            }
        });

        // The same controller goes to the adapter and to the scroll listener below.
        playController = new LoadMoreHelper(new RecyclerLayoutHelper((LinearLayoutManager) recyclerview.getLayoutManager(), recyclerview), this);
        recyclerview.setAdapter(adapter = new AuditionAdapter(getActivity(), videos, playController)); //设置适配器

        //RecyclerView滚动监听
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Latest state from onScrollStateChanged, passed on with every onScrolled call.
            int scrollState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    playController.autoPlay(300);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                playController.onScroll(scrollState);
            }
        });
    }

    /**
     * 获取视频
     *
     * @param upType
     */
    private void requestVideos(Video video, int upType) {
        // A null video asks for the first page; otherwise the video's view count, onmstime and
        // video id are sent as the position to continue from.
        AuditionRequest request = new AuditionRequest();
        request.setChannelId(channelId);
        request.setUserId(UserManager.getInstance().getUserid());
        if (video != null) {
            request.setAmount(video.getViews());
            request.setTime(video.getOnmstime());
            request.setVideoId(video.getVideoid());
        }
        request.setUpType(upType);
        ApiClient
                .post("/video/list")
                .setParams(request)
                .asClass(VideoNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        VideoNetModel list = (VideoNetModel) result.parserObject();
                        List<Video> vs = (List<Video>) list.getData();
                        // A null list is treated as empty. An empty upType 2 reply only shows the
                        // toast and leaves the list as it is, while an empty upType 0 reply clears
                        // the adapter.
                        if (vs == null) {
                            vs = new ArrayList<>();
                        }
                        boolean noData = vs.size() == 0 & upType == 2;
                        if (noData) {
                            ToastUtil.showText("没有更多数据");
                        } else if (upType == 2) { //更多
                            // Appends to the list the adapter was built with, then shows the whole
                            // list again.
                            videos.addAll(vs);
                            showVideos(videos);
                        } else {
                            // For upType 0 the reply is shown on its own.
                            showVideos(vs);
                        }
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isShowLoading() {
                        return showLoading;
                    }

                    @Override
                    protected void onFinish() {
                        qsRefreshLayout.WWMMWWWWMWMMWMMW();
                    }
                });
    }

    @Override
    public void onItemAttached(View itemView, int position) {
        videoView = (DemoQSVideoView) itemView.findViewById(R.id.videoview);
    }

    @Override
    public void onItemDetached(View itemView, int position) {
    }

    @Override
    public void onItemRecycled(View itemView, int position) {
        // The player in the recycled holder gets MWMMMMWMMWWWMMMW whether or not it is videoView.
        DemoQSVideoView qsVideoView = (DemoQSVideoView) itemView.findViewById(R.id.videoview); //ViewHolder 回收
        qsVideoView.MWMMMMWMMWWWMMMW();
    }

    @Override
    public boolean isVideoPlaying() {
        // Returns false when no item has been attached yet.
        return videoView != null && videoView.MMWWWMMMMMWWWMWM();
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onFragmentInvisible() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause has already paused the player; onStop goes further and calls MWMMMMWMMWWWMMMW on
        // it.
        if (videoView != null) {
            videoView.MWMMMMWMMWWWMMMW();
        }
    }

    @Override
    public void WWMMWWWWMWMMWMMW(boolean canRefresh, int loadState) {
        // Only loadState 3 triggers a request; other states are ignored.
        if (loadState == 3) {
            if (canRefresh) {
                requestVideos(null, 0);
            } else {
                // Needs at least one item, because an empty adapter makes this index -1.
                Video last = adapter.getItem(adapter.getItemCount() - 1);
                requestVideos(last, 2);
            }
        }
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof Video) {
            Video v = (Video) o;
            // indexOf uses Video.equals; when the video is not in videos, -1 is passed to setItem
            // as is.
            adapter.setItem(videos.indexOf(v), v);
        }
        // An Object[] payload triggers a full reload.
        if (o instanceof Object[]) {
            requestVideos(null, 0);
        }
    }
}
