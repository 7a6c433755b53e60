/*
 * Lists locally stored material videos grouped by shoot time, with an edit mode for bulk deletion.
 * initData loads records of type "video_type_material" and drops any whose file is missing or
 * empty. It then groups the rest into playlists sorted by title in descending order, and these
 * feed the adapter. refresh enters edit mode, which shows the bottom bar and a title toggle that
 * checks or unchecks every item. Delete removes checked items' files and records, rebuilds the
 * groups and leaves edit mode.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.adpater.MyMaterialAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.model.VideoPlaylist;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMaterialActivity extends BaseActivity implements MyMaterialAdapter.OnAnyCheckListener{

	@InjectView(R.id.empty_tv_prompt)
	TextView empty_tv_prompt;

	@InjectView(R.id.lv_material)
	ListView lv_material;

	@InjectView(R.id.ll_bottom)
	LinearLayout ll_bottom;

	@InjectView(R.id.rl_cancel)
	RelativeLayout rl_cancel;

	@InjectView(R.id.rl_del)
	RelativeLayout rl_del;

	private MyMaterialAdapter adapter;//本地视频适配器
	private VideoInfoManager videoInfoDao;
	private List<VideoPlaylist> groups;//本地视频列表
	private List<VideoInfo> videoInfos;
	private String selectAllText = "全选";
	/**
	 * True while the bottom bar is shown; onBackPressed uses it to leave edit mode instead of
	 * closing the screen.
	 */
	private boolean isEditMode;


	@Override
	public int getLayoutId() {
		return R.layout.activity_my_material;
	}

	@Override
	public void initViews() {

		setLiftImageTitle("素材库");
		empty_tv_prompt.setVisibility(View.GONE);
		lv_material.setEmptyView(empty_tv_prompt);
	}

	@Override
	public void initData() {

		videoInfoDao = VideoInfoManagerImpl.getInstance(this);
		// Each loaded record starts unchecked, and records without a usable file are deleted from
		// the database and the list.
		videoInfos = videoInfoDao.findVideoInfos("video_type_material");

		for (int i=0;i < videoInfos.size();i++) {

			VideoInfo info = videoInfos.get(i);
			info.setIsCheck(false);
			String filePath = info.getVideoPath();
			if(!FileUtils.isNonEmptyFile(filePath)){
				videoInfoDao.deleteVideoInfoByKey(info.getVideoid());
				// Decrementing i after the removal re-checks the same index: with three items and
				// index 1 removed, the next pass reads the item that was at index 2.
				videoInfos.remove(info);
				i--;
			}
		}
		groups = groupByShootTime(videoInfos);
	}

	@Override
	public void initListeners() {

		// Needs initData to have filled groups and videoInfoDao first.
		adapter = new MyMaterialAdapter(this, groups,videoInfoDao);
		lv_material.setAdapter(adapter);
		adapter.setListener(this);
	}

	/**
	 * Enters edit mode; the title button shows the current selectAllText, which starts as the
	 * select-all label.
	 */
	@Override
	public void refresh() {

		ll_bottom.setVisibility(View.VISIBLE);
		isEditMode = true;
		setupTitleBar(selectAllText);
	}

	private void setupTitleBar(String titleText){

		setDoubleImageTitle("素材库", 0, titleText, new TitleLinearLayout.DraftListener(){
			@Override
			public void onClick() {
				// The toggle alternates between the two labels, checking every item on the first
				// press and unchecking all on the next, then redraws the list and re-installs the
				// title with the new label.
				if(selectAllText.equals("全选")){
					selectAllText = "全不选";
					setAllChecked(true);
				}else{
					selectAllText = "全选";
					setAllChecked(false);
				}
				adapter.notifyDataSetChanged();
				setupTitleBar(selectAllText);
			}
		});
	}

	@OnClick(R.id.rl_cancel)
	public void cancelClick(){
		exitEditMode();
	}
	
	@OnClick(R.id.rl_del)
	public void delClick(){
		deleteSelected();
		exitEditMode();
	}

	private void deleteSelected(){

		// Walks the flat list, whose entries are the same objects held in the groups, so checks
		// set through setAllChecked are seen here.
		for (int i = 0;i < videoInfos.size();i++) {
			VideoInfo info = videoInfos.get(i);
			if (info.getIsCheck()) {
				String videoPath = info.getVideoPath();
				String screenshotPath = info.getScreenshotPath();
				String videoid = info.getVideoid();
				FileUtils.deleteFile(videoPath);
				FileUtils.deleteFile(screenshotPath);
				videoInfoDao.deleteVideoInfoByKey(videoid);
				// Removing by index and stepping i back keeps the following item from being
				// skipped.
				videoInfos.remove(i);
				i--;
			}
		}
		// The groups are rebuilt into the same list instance that was passed to the adapter's
		// constructor.
		groups.clear();
		groups.addAll(groupByShootTime(videoInfos));
	}
	
	//退出编辑模式
	private void exitEditMode(){
		
		isEditMode = false;
		// Clearing checks before notifyDataSetChanged makes the redrawn rows appear unchecked.
		setAllChecked(false);
		ll_bottom.setVisibility(View.GONE);
		adapter.setAllowCheck(true);
		adapter.notifyDataSetChanged();
		// initViews resets the plain title and hides the prompt again, replacing the select-all
		// title button.
		initViews();
	}

	//全选标志
	private void setAllChecked(boolean isAllCheck) {
		// Every item in every group gets the same flag.
		for (VideoPlaylist group : groups) {
			List<VideoInfo> videoInfos = group.getVideos();
			for (VideoInfo item : videoInfos) {
				item.setIsCheck(isAllCheck);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if(isEditMode){
			exitEditMode();
		}else{
			super.onBackPressed();
		}
	}

	//对本地视频按时间进行分类
	private List<VideoPlaylist> groupByShootTime(List<VideoInfo> videos) {

		// Items with equal shoot time strings share one list, so the map has one entry per
		// distinct time.
		Map<String, List<VideoInfo>> map = new HashMap<String, List<VideoInfo>>();
		for (VideoInfo item : videos) {
			String shootTime = item.getShootTime();
			if (map.containsKey(shootTime)) {
				List<VideoInfo> list = map.get(shootTime);
				list.add(item);
				map.put(shootTime, list);
			} else {
				List<VideoInfo> list = new ArrayList<VideoInfo>();
				list.add(item);
				map.put(shootTime, list);
			}
		}
		List<VideoPlaylist> group = new ArrayList<VideoPlaylist>();
		for (Map.Entry<String, List<VideoInfo>> entry : map.entrySet()) {
			VideoPlaylist videoGroup = new VideoPlaylist();
			videoGroup.setTitle(entry.getKey());
			videoGroup.setVideos(entry.getValue());
			// Insertion order does not matter because the list is sorted right after.
			group.add(0, videoGroup);
		}
		Collections.sort(group, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareByTitleDesc((VideoPlaylist) o1, (VideoPlaylist) o2);
			}

			public int compareByTitleDesc(VideoPlaylist videoGroup1,
					VideoPlaylist videoGroup2) {
				// Arguments are reversed to sort descending by plain string comparison: titles "b"
				// and "a" compare as "a".compareTo("b") < 0, so "b" comes first.
				return videoGroup2.getTitle().compareTo(videoGroup1.getTitle());
			}
		});
		return group;
	}
}
