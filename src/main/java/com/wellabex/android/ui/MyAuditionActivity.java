/*
 * Lists the current user's own videos from "/video/mine" in a vertical RecyclerView, with
 * pull-to-refresh and paging. initData sets both user ids on one shared request and loads from the
 * start, and initListeners wires the adapter, a LoadMoreHelper and the refresh listener. A refresh
 * callback with type 3 either reloads (upType 0) or asks for the rows after the last item (upType
 * 2), and showVideos pushes each result into the adapter. The videoView field follows row attach
 * callbacks and is paused, stopped and asked about back presses with the activity lifecycle.
 * "PlayVideoChange" events replace the matching row in place.
 */
package com.wellabex.android.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Video;
import com.wellabex.android.fragment.adapter.AuditionAdapter;
import com.wellabex.android.fragment.adapter.VideoItemListener.LoadMoreHelper;
import com.wellabex.android.fragment.adapter.VideoItemListener.RecyclerLayoutHelper;
import com.wellabex.android.fragment.adapter.VideoItemListener.ItemUpdateListener;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.UsersRequest;
import com.wellabex.android.http.model.result.VideoNetModel;
import com.wellabex.android.manage.EventBus;
import com.wellabex.android.widget.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;
import org.song.refreshlayout.QSRefreshLayout;
import org.song.videoplayer.DemoQSVideoView;

public class MyAuditionActivity extends BaseActivity implements ItemUpdateListener, EventBus.EventListener, QSRefreshLayout.WWMMWWWWMWMMWMMW {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.qsRefreshLayout)
    QSRefreshLayout qsRefreshLayout;
    @BindView(R.id.tv_embty)
    TextView tvEmbty;

    /**
     * One request object serves every call, so videoId and time set by a paging call stay set on
     * later calls; only upType is rewritten each time.
     */
    UsersRequest request = new UsersRequest();
    /**
     * The adapter is built over this same list, and the append path adds to it before redisplaying
     * it.
     */
    private List<Video> videoList = new ArrayList<>();
    private AuditionAdapter adapter;
    /**
     * Built in initListeners with this activity as its listener, then handed to the adapter and
     * attached to the RecyclerView.
     */
    private LoadMoreHelper autoPlayer;
    /**
     * Null until onViewAttached first runs; each later attach overwrites it, so it holds the
     * player of the most recently attached row.
     */
    private DemoQSVideoView videoView;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_audition;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.register("PlayVideoChange",this);
        // Both ids are the current user, so the query targets the user's own videos.
        request.setUserId(currentUser().getUserid());
        request.setToUserId(currentUser().getUserid());
        // The first load has no anchor video and uses upType 0.
        requestVideos(null,0);
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // initListeners casts this manager back to LinearLayoutManager, so it must stay that type.
        recyclerView.setLayoutManager(linearLayoutManager);
        //background
        if(setStatusBarLightMode(true)) {
            setStatusBarColor(0xFFF8F8F8,false);
        }else {
            setStatusBarColor(0xFF000000,true);
        }
        //title
        titlebar.setStyleColor(0xFF000000);
        titlebar.setTitle("我的试镜");
        // Stays hidden until showVideos sees a loaded list.
        tvEmbty.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        autoPlayer = new LoadMoreHelper(new RecyclerLayoutHelper((LinearLayoutManager) recyclerView.getLayoutManager(),recyclerView),this);
        recyclerView.setAdapter(adapter = new AuditionAdapter(this,videoList,autoPlayer));
        adapter.setShowAuditControls(true);
        autoPlayer.attachRecyclerView(recyclerView);
        // Called with false here; showVideos calls it again after each load with whether the
        // adapter holds more than ten items.
        qsRefreshLayout.WMMMWMWWMMMMWWMW(false);
        qsRefreshLayout.setRefreshListener(this);
        qsRefreshLayout.WWMMWWWWMWMMWMMW(true);
    }

    /**
     * upType 0 loads from the start; upType 2 also sends the anchor video's id and time so the
     * server returns the rows after it.
     */
    private void requestVideos(Video video,int upType){
        request.setUpType(upType);
        if(video!=null)
        {
            request.setVideoId(video.getVideoid());
            request.setTime(video.getOnmstime());
        }
        ApiClient.url("/video/mine").body(request)
                .resultType(VideoNetModel.class)
                .callback(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        // The result is cast to the type given to resultType above.
                        VideoNetModel videoNetModel = (VideoNetModel) result.parserObject();
                        List<Video> videoList = videoNetModel.getData();
                        // Null data is treated as an empty list: a reload then shows the empty
                        // text and a page request shows the toast.
                        if(videoList==null)
                            videoList = new ArrayList<>();
                        // upType 2 appends the next page to the current list
                        if(upType==2&&videoList.size()==0){
                            ToastUtil.showText("没有更多数据");
                        }else if(upType==2){
                            MyAuditionActivity.this.videoList.addAll(videoList);
                            showVideos(MyAuditionActivity.this.videoList);
                        }else{
                            // A reload passes the fresh list to the adapter, whose setData refills
                            // the field list it holds, so paging and onEvent read the new rows.
                            showVideos(videoList);
                        }
                    }

                    @Override
                    protected void onError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isActive() {
                        // The request is reported inactive once the activity is destroyed.
                        return !destroyed;
                    }

                    @Override
                    protected void onFinish() {
                        // Runs when the request ends, so the no-argument call on the refresh
                        // layout follows each load.
                        qsRefreshLayout.WWMMWWWWMWMMWMMW();
                    }
                });
    }

    /**
     * A null list is ignored. For example, 11 rows give getItemCount() > 10 and pass true to
     * WMMMWMWWMMMMWWMW, while 10 rows pass false.
     */
    private void showVideos(List<Video> videoList){
        if(videoList!=null)
        {
            adapter.setData(videoList);
            tvEmbty.setVisibility(videoList.size()>0?View.GONE:View.VISIBLE);
            qsRefreshLayout.WMMMWMWWMMMMWWMW(adapter.getItemCount()>10);
        }
    }

    @Override
    public void onViewAttached(View view, int position) {
        // Every attach overwrites the field, so only the latest attached row's player gets the
        // pause, stop and back-press handling.
        videoView = view.findViewById(R.id.videoview);
    }

    @Override
    public void onViewDetached(View view, int position) { }

    /**
     * A recycled row's player gets the same MWMMMMWMMWWWMMMW call that onStop makes on videoView.
     */
    @Override
    public void onViewRecycled(View view, int position) {
        ((DemoQSVideoView)view.findViewById(R.id.videoview)).MWMMMMWMMWWWMMMW();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when no row has been attached yet.
        if(videoView!=null)
            videoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(videoView!=null)
            videoView.MWMMMMWMMWWWMMMW();
    }

    @Override
    public void onBackPressed() {
        // The player sees back presses first; a true result consumes the press and keeps the
        // activity open.
        if(videoView!=null && videoView.handleBackPressed())
            return;
        super.onBackPressed();
    }

    /**
     * Only type 3 is handled; any other type is ignored.
     */
    @Override
    public void WWMMWWWWMWMMWMMW(boolean isRefresh, int type) {
        if(type==3){
            // refresh reloads from the start, otherwise load after the last item
            if(isRefresh){
                requestVideos(null,0);
            }else{
                // For example, with 12 rows this anchors on the row at index 11 and sends upType
                // 2, so the reply is appended.
                requestVideos(adapter.getItem(adapter.getItemCount()-1),2);
            }
        }
    }

    /**
     * Receives "PlayVideoChange" events registered in initData; arguments that are not a Video are
     * ignored.
     */
    @Override
    public void onEvent(Object arg) {
        if(arg instanceof Video){
            // 更新试镜状态
            Video video = (Video)arg;
            // indexOf depends on Video.equals. A video that is not in the field list gives -1,
            // which setItem ignores.
            adapter.setItem(videoList.indexOf(video),video);
        }
    }
}
