/*
 * Shows the current user's liked videos in a pull-to-refresh list that pages through the
 * "/video/collect" endpoint. One shared VideoCollectRequest carries the paging cursor. Resume and
 * pull-down reset it for a first-page load, and pull-up points it at the last loaded video.
 * refresh posts that request and merges the result into the videos list, which the adapter is then
 * given.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.MyLikesAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.VideoCollectRequest;
import com.wellabex.android.http.model.result.VideoListRO;

import java.util.ArrayList;
import java.util.List;

public class MyLikesActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{


	@InjectView(R.id.lv_myfavorite_video)
	PullToRefreshListView lv_myfavorite_video;

	private List<Video> videos = new ArrayList<Video>();
	private MyLikesAdapter adapter;

	/**
	 * Mutable paging state shared by every load: the user id is set once in initData, and video
	 * id, time and up type are rewritten before each refresh call.
	 */
	VideoCollectRequest request = new VideoCollectRequest();
	
	@InjectView(R.id.empty_tips_tv)
	TextView empty_tips_tv;

	@Override
	public int getLayoutId() {
		return R.layout.my_likes;
	}

	@Override
	public void initViews() {
		setLiftImageTitle("赞过的视频");
		empty_tips_tv.setVisibility(View.GONE);
		// With the empty view attached, the tips text is shown by the list itself when the adapter
		// has no rows, despite being hidden here.
		lv_myfavorite_video.setEmptyView(empty_tips_tv);
	}

	@Override
	public void initData() {

		// BOTH enables pull-down for reload and pull-up for the next page.
		lv_myfavorite_video.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MyLikesAdapter(this, videos);
		lv_myfavorite_video.setAdapter(adapter);
		// initData must run before any refresh, or the request would go out without a user id.
		request.setUserId(getCurrentUser().getUserid());
	}

	@Override
	public void initListeners() {

		lv_myfavorite_video.setOnItemClickListener(this);
		lv_myfavorite_video.setOnRefreshListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is emptied on every resume and the paging fields are reset, so this reload
		// fetches the first page.
		videos.clear();
		request.setVideoId(null);
		request.setTime(null);
		request.setUpType(0);
		refresh();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		request.setVideoId(null);
		request.setTime(null);
		request.setUpType(0);
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// On an empty list the cursor fields keep whatever values they last had, which after a
		// reset means a first-page request.
		if(videos.size() > 0){
			request.setVideoId(videos.get(videos.size()-1).getVideoid());
			request.setTime(videos.get(videos.size()-1).getOnmstime());
			// Up type 2 marks a request for videos after the cursor; refresh keeps existing items
			// for any type other than 0.
			request.setUpType(2);
		}
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// The row position is reduced by one before indexing videos, so position 0 never maps to a
		// video; a tap at position 3 opens videos.get(2).
		VideoPlayBaseActivity.start(this, videos.get(arg2-1));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount,
			int totalItemCount) {

		// Only ever narrows the mode to pull-down when the items do not fill the visible area;
		// nothing here restores BOTH.
		if(totalItemCount < visibleItemCount){
			lv_myfavorite_video.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void refresh(){

		setLastUpdatedTime(lv_myfavorite_video, true);

		HttpClient.post("/video/collect").setBody(request)
		.parseAs(VideoListRO.class).build().execute(new HttpCallback() {
			@Override
			protected void onSuccess(Object obj) {

				VideoListRO response = (VideoListRO)obj;
				// A type 0 (first page) response replaces the list, while a paging response is
				// appended.
				if(request.getUpType() == 0){
					videos.clear();
				}

				boolean isRefresh = false;
				for(Video video : response.getData()){
					// Duplicates are skipped by contains, which relies on Video equality, so a
					// page overlapping earlier results adds only the new items.
					if(!videos.contains(video)){
						videos.add(video);
						isRefresh = true;
					}
				}
				if(isRefresh){
					adapter.replaceItems(videos);
				}else{
					adapter.replaceItems(videos);
					// The adapter is still refreshed, but the toast fires when the response added
					// no new video, e.g. an empty page or one made entirely of duplicates.
					ToastUtil.showText("没有更多数据");
				}
			}

			@Override
			protected void showError(HttpException e) {

				e.show();
			}

			@Override
			protected boolean isCancelled() {
				// Once the activity is destroyed the callback reports cancelled, so results are
				// not applied to a dead screen.
				return destroyed;
			}

			@Override
			protected void onFinish() {
				// Runs after success or error, stopping the pull-to-refresh indicator in both
				// cases.
				lv_myfavorite_video.onRefreshComplete();
			}
		});
	}
}
