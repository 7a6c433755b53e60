/*
 * Lists the current user's own videos in a pull-to-refresh grid, loading from /users/homePage and
 * paging further on pull-up with the last shown video as the cursor. Tapping a cell opens playback
 * of that video. Long-pressing asks for confirmation, then calls /video/delete; on success it
 * removes the video from the local database, remote storage, the list and the grid, and notifies
 * registered observers. videoList is shared by the adapter, the paging cursor and the delete path,
 * and isDeleting allows one delete at a time.
 */
package com.wellabex.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import java.io.Serializable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.wellabex.android.R;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.adpater.MyProductionAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UsersRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.model.result.UserHomeRO;
import com.wellabex.android.http.model.result.data.UserHomeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的主页作品类
 */
public class MyProductionActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,PullToRefreshBase.OnRefreshListener2<GridView> {
    @InjectView(R.id.gv_my_product) PullToRefreshGridView gv_my_product;
    @InjectView(R.id.tv_prompt) TextView tv_prompt;
    /**
     * Inner grid of the pull-to-refresh view; the long-click listener is set on it directly.
     */
    private GridView gridView;
    /**
     * Videos shown, in load order; the adapter gets this list and is refreshed with replaceItems
     * after each change.
     */
    private List<Video> videoList=new ArrayList<>();
    private boolean firstLoad=true;
    /**
     * Set when a delete request starts and cleared on its success or error.
     */
    private boolean isDeleting;
    /**
     * One request object reused by every load, so fields set for paging stay set for later calls.
     */
    UsersRequest usersRequest=new UsersRequest();
    private MyProductionAdapter adapter;
    /**
     * Builds object keys from stored file paths and deletes those files from storage in
     * deleteVideos.
     */
    private OssFileManager uploadHelper = new OssFileManager(this);
    private VideoInfoManager videoDao = VideoInfoManagerImpl.getInstance(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_production;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("作品");
        tv_prompt.setVisibility(View.VISIBLE);

        gridView=gv_my_product.getRefreshableView();
        // Only pulling from the end is enabled, so paging runs through onPullUpToRefresh and the
        // pull-down handler stays empty.
        gv_my_product.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        adapter=new MyProductionAdapter(this,videoList);
        gv_my_product.setAdapter(adapter);
    }
    @Override
    public void initData() {
        // The first load asks for the current user's own page with load type 1 and no cursor.
        usersRequest.setToUserId(getCurrentUser().getUserid());
        usersRequest.setLoadType(1);
        requestData();
    }

    private void requestData(){
        HttpClient.post("/users/homePage")
                .params(usersRequest)
                .responseType(UserHomeRO.class)
                .execute()
                .enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object data) {

                        boolean hasMoreData = false;
                        UserHomeRO ro = (UserHomeRO) data;
                        UserHomeObject object = ro.getData();
                        List<Video> videos = object.getUserVideoData();
                        // Only videos not already listed are appended, compared by Video.equals. A
                        // page that repeats known items therefore adds nothing and leads to the
                        // no-more-data toast.
                        for (Video v:videos){
                            if (!videoList.contains(v)) {
                                videoList.add(v);
                                hasMoreData = true;
                            }
                        }

                        if(!hasMoreData) ToastUtil.showText("没有更多数据");
                        adapter.replaceItems(videoList);

                        // An empty list after merging shows the prompt; otherwise the prompt is
                        // hidden.
                        if (videoList.size()==0) {
                            tv_prompt.setVisibility(View.VISIBLE);
                            tv_prompt.setText("ง •̀_•́)ง暂无大片，赶紧拍摄一个上传吧~");
                        } else
                          tv_prompt.setVisibility(View.GONE);

                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the activity's destroyed flag as this callback's cancelled
                        // state.
                        return MyProductionActivity.this.destroyed;
                    }

                    @Override
                    protected void onFinish() {
                        // Ends the refresh indicator started by a pull-up.
                        gv_my_product.onRefreshComplete();
                    }
                });
    }

    @Override
    public void initListeners() {
        gv_my_product.setOnItemClickListener(this);
        gv_my_product.setOnRefreshListener(this);
        gridView.setOnItemLongClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(MyProductionActivity.this,VideoPlayNormalActivity.class);
        // The tapped Video is passed as a Serializable extra under "values"; position indexes
        // videoList directly.
        intent.putExtra("values",(Serializable) videoList.get(position));
        // The new screen scales up from the center of the tapped cell, starting at zero size.
        ActivityOptionsCompat options=ActivityOptionsCompat.makeScaleUpAnimation(
                view, view.getWidth()/2, view.getHeight()/2, 0, 0);
        ActivityCompat.startActivity(this,intent,options.toBundle());
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
        // A delete already in flight only shows a toast and no second dialog opens.
        if(isDeleting){
            ToastUtil.showText("删除中...");
            return true;
        }

        DialogHelper.showMessageWithListener("确定删除你的视频么？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isDeleting = true;
                HttpClient.post("/video/delete")
                        .params(getCurrentUser().getUserid(),videoList.get(position).getVideoid())
                        .responseType(ResultObject.class)
                        .execute()
                        .submit(new HttpCallback() {
                            @Override
                            protected void onSuccess(Object data) {

                                // A separate one-item list is passed because deleteVideos removes
                                // entries through its iterator; videoList itself is shortened in
                                // the next step.
                                List<Video> list = new ArrayList<Video>();
                                list.add(videoList.get(position));
                                deleteVideos(list);

                                // Removes by the index captured at long-press time.
                                videoList.remove(position);
                                adapter.replaceItems(videoList);

                                ResultObject result = (ResultObject) data;
                                result.show();
                                isDeleting = false;
                            }
                            @Override
                            protected void showError(HttpException e) {
                                e.show();
                                // Clearing the flag on error lets the user try the delete again.
                                isDeleting = false;
                            }
                            @Override
                            protected boolean isCancelled() {
                                return MyProductionActivity.this.destroyed;
                            }
                        });
            }
        });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * Deletes each given video locally and remotely and notifies observers of it, emptying the
     * passed list as it goes.
     */
    public void deleteVideos(List<Video> videos){
        List<String> videoIds = new ArrayList<String>();
        Iterator<Video> iterator = videos.iterator();
        while(iterator.hasNext()) {
            Video video = iterator.next();
            videoIds.add(video.getVideoid());
            // Both object keys are built from the Video before anything is removed, with kind 1
            // for the mp4 path and 3 for the jpg path.
            String videoKey = uploadHelper.buildObjectKey(video.getVideomp4(), 1);
            String jpgKey = uploadHelper.buildObjectKey(video.getPicturejpg(), 3);

            // Removing through the iterator allows the list to shrink while it is being looped
            // over, without a ConcurrentModificationException.
            iterator.remove();
            videoDao.deleteVideoInfoByKey(video.getVideoid());

            // The video and the picture are in separate buckets, so the bucket is switched before
            // each delete. Any exception from these calls is caught, so the observer notice below
            // is still sent.
            try {
                uploadHelper.setBucket("sz-kpie-videos");
                uploadHelper.deleteFile(videoKey);

                uploadHelper.setBucket("sz-kpie-jpg");
                uploadHelper.deleteFile(jpgKey);
            }catch (Exception e) {}

            // Observers receive a map with the removed Video under "videoInfo".
            Map<String,Video> params = new HashMap<>();
            params.put("videoInfo", video);
            ObserverRegistry.getInstance().notifyChanged(params);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-up sets up type 2 and, when the list has items, uses the last video's time and id
        // as the cursor. With an empty list, whatever cursor values were set earlier are sent
        // unchanged.
        usersRequest.setUpType(2);
        if(videoList.size()>0){
            usersRequest.setTime(videoList.get(videoList.size()-1).getOnmstime());
            usersRequest.setVideoId(videoList.get(videoList.size()-1).getVideoid());
        }
        requestData();
    }
}
