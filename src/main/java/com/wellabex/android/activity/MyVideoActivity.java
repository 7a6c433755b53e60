/*
 * Shows the signed-in user's videos in a pull-to-refresh grid that can only be pulled from the
 * end. Loading is done by a MyVideoLoadRunnable built with this activity and the current user; it
 * runs on a new thread in onCreate and again on each pull up. A long press goes to
 * MyVideoLongClickListener. deleteVideo, the DialogCallback method, deletes the video at
 * selectedIndex through VideoDeleter and drops it from the grid.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.VideoGridAdapter;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.AlertHelper;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.dialog.DialogCallback;
import com.wellabex.android.video.LocalVideoLoader;
import com.wellabex.android.video.VideoDeleter;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseActivity implements
		View.OnClickListener, DialogCallback {

	private static final String TAG = "MyVideoActivitynew";

	/** 返回按钮 **/
	private LinearLayout backLayout;

	/** 用来显示数据的GirdView **/
	private GridView grid;

	PullToRefreshGridView pullGrid;

	/** 显示的视频列表 **/
	List<VideoInfo> videos;

	VideoGridAdapter gridAdapter;
	TextView promptView;

	/**
	 * Position of the video deleteVideo removes; it must point at the chosen video before
	 * deleteVideo runs.
	 */
	int selectedIndex;

	/**
	 * One runnable shared by onCreate and every pull up; each run gets a new Thread.
	 */
	Runnable loadTask;

	LocalVideoLoader loader;

	int page = 1;

	Handler handler = new MyVideoHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_myvideonew);

		setImmerseLayout((findViewById(R.id.activity_myvideonew)));

		this.initViews();
		bindListeners();
		SharedPreferences preferences = this.getSharedPreferences(
				"kpie", Context.MODE_PRIVATE);
		UserInfo currentUser = StringUtils.getUserInfo(preferences);

		loader = new LocalVideoLoader(this);
		// The runnable is built after initViews, so the grid, adapter and videos list already
		// exist when it starts.
		loadTask = new MyVideoLoadRunnable(this, currentUser);
		new Thread(loadTask).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initViews() {
		this.backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		promptView = (TextView) this.findViewById(R.id.tv_prompt);
		this.pullGrid = (PullToRefreshGridView) this
				.findViewById(R.id.gv_local);
		this.grid = pullGrid.getRefreshableView();
		// 只允许上拉加载
		pullGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		// The adapter receives this list, and deleteVideo hands it back through setData after each
		// removal.
		this.videos = new ArrayList<VideoInfo>();
		this.gridAdapter = new VideoGridAdapter(this, this.videos,
				R.layout.griditem_myvideo);
		pullGrid.setAdapter(gridAdapter);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View item,
					int position, long id) {
				VideoInfo video = (VideoInfo) gridAdapter.getItem(position);
				Intent intent = new Intent(MyVideoActivity.this,
						VideoViewActivity.class);
				intent.putExtra("videoid", video.getVideoId());
				startActivity(intent);
				MyVideoActivity.this.overridePendingTransition(R.anim.in,
						R.anim.out);
			}
		});

		// Long presses are handled by a listener object that is given this activity.
		grid.setOnItemLongClickListener(new MyVideoLongClickListener(this));

		pullGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			// Pull-down handling is empty because the grid is set to pull from the end only.
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			}

			// 加载本地视频
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				new Thread(loadTask).start();
				// The label shows only the time, without the date.
				String label = DateUtils.formatDateTime(
						MyVideoActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_ABBREV_ALL);

				// 更新显示刷新时间，这里使用了刷新视图的一个代理（proxy），这样写保证不管listView是什么，都能起作用
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}

	/** 控件监听事件 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 调用返回事件
		case R.id.ll_back:
			finish();
			break;
		}
	}

	@Override
	public void deleteVideo() {
		// The video is handed to VideoDeleter first, and only then removed from the list by index;
		// the removal must use the same selectedIndex, or a different row disappears from the
		// grid.
		VideoDao videoDao = new VideoDao(
				MyVideoActivity.this);
		VideoDeleter deleter = new VideoDeleter(videoDao,
				new AlertHelper(MyVideoActivity.this),
				MyVideoActivity.this, new ActivityHelper(
						MyVideoActivity.this));
		List<VideoInfo> toDelete = new ArrayList<VideoInfo>();
		toDelete.add(videos.get(selectedIndex));
		deleter.delete(toDelete);
		videos.remove(selectedIndex);
		gridAdapter.setData(videos);
	}

}
