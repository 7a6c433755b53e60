/*
 * Lets the user pick stored material videos, grouped by shoot date, and pass the chosen ones to
 * CreateVideoActivity. initData loads material videos from the database, deletes entries whose
 * file is missing or empty, may put a just-shot video first, and groups the videos for
 * MyMaterialAdapter. New videos arrive in onActivityResult from the shoot and import screens, and
 * each arrival triggers a regroup. The selection that the Next button checks is filled only by
 * update(), called through ObserverRegistry under the key registered in initViews and removed in
 * onDestroy.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.adpater.MyMaterialAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.model.VideoPlaylist;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MvCreateActivity extends BaseActivity implements Observer{
	@InjectView(R.id.lv_material)ListView lv_material;
	@InjectView(R.id.nil_iv)View tv_prompt;
	@InjectViews({ R.id.rl_import, R.id.rl_shoot })List<RelativeLayout> relativeLayouts;
	
	private MyMaterialAdapter materialAdapter;
	private VideoInfoManager videoDao;
	private List<VideoInfo> videos;
	/**
	 * The two request codes only need to differ so that onActivityResult can tell shoot results
	 * from import results.
	 */
	private final int shootRequestCode = 8;
	private final int importRequestCode = 9;
	/**
	 * Set from the intent. When true, the import screen opens at once, and its outcome decides
	 * whether this screen or the shooting screen is closed.
	 */
	private boolean isShootImport;
	
	private List<VideoPlaylist> groupedVideos;//分组后的视频
	/**
	 * Declared as an ArrayList so it can be put into the intent as an extra in onNext.
	 */
	private ArrayList<VideoInfo> selectedVideos = new ArrayList<VideoInfo>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_mv_create;
	}

	@Override
	public void initViews() {
		ObserverRegistry.getInstance().registerObserver("MvCreateActivity", this);
		setDoubleImageTitle("创作", 0, "下一步", new TitleLinearLayout.DraftListener() {
			@Override
			public void onNext() {
				// Only 1 to 10 selected videos may continue; 0 or 11 shows a message and stays on
				// this screen.
				if(selectedVideos.size() == 0){
					DialogHelper.showMessageDialog("提示", "请至少选择一个视频!");
				}else if(selectedVideos.size() > 10){
					DialogHelper.showMessageDialog("提示", "最多选择10个视频!");
				}else{
					Intent intent = new Intent(MvCreateActivity.this, CreateVideoActivity.class);
					intent.putExtra("selectedVideoList", selectedVideos);
					startActivity(intent);
					// This screen closes once the creation screen has started.
					finish();
				}
			}
		});
		videoDao = VideoInfoManagerImpl.getInstance(MvCreateActivity.this);
	}

	@Override
	public void initData() {
		videoDao = VideoInfoManagerImpl.getInstance(MvCreateActivity.this);
		videos = new ArrayList<VideoInfo>(videoDao.findVideoInfos("video_type_material"));
		if (null == videos) {
			videos = new ArrayList<VideoInfo>();
		}
		for (int i = 0; i < videos.size(); i++) {
			VideoInfo vInfo1 = videos.get(i);
			// Every stored video starts unchecked; only a video handed in as shootVideo is
			// checked.
			vInfo1.setIsCheck(false);
			if (!FileUtils.isNonEmptyFile(vInfo1.getVideoPath())) {
				videoDao.deleteVideoInfoByKey(vInfo1.getVideoid());
				videos.remove(vInfo1);
				// Steps back after a removal so the element that slid into index i is checked
				// next; e.g. removing index 2 makes the old index 3 the new index 2.
				i--;
			}
		}
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			VideoInfo vInfo = bundle.getParcelable("shootVideo");
			if (vInfo != null) {
				vInfo.setIsCheck(true);
				// Removing and then adding at 0 moves an equal existing entry to the front instead
				// of listing it twice.
				if (videos.contains(vInfo)) {
					videos.remove(vInfo);
				}
				videos.add(0, vInfo);
			}
			isShootImport = bundle.getBoolean("isShootImport", false);
		}
		//分组
		groupedVideos = groupByShootTime(videos);
		materialAdapter = new MyMaterialAdapter(this, groupedVideos, videoDao);
		materialAdapter.setAllowCheck(false);
		lv_material.setAdapter(materialAdapter);
		// The empty-state prompt shows only while there are no videos.
		tv_prompt.setVisibility(videos.size()>0?View.GONE:View.VISIBLE);
	}
	
	@Override
	public void initListeners() {
		if(isShootImport){
			toImportVideo();
		}
	}
	
	/**
	 * <p>
	 * 	对视频列表按拍摄日期进行分组
	 * </p>
	 * @param videos 视频列表
	 */
	private List<VideoPlaylist> groupByShootTime(List<VideoInfo> videos) {
		Map<String, List<VideoInfo>> videoGroup = new HashMap<String, List<VideoInfo>>();//拍摄日期分组好的视频
		for(VideoInfo video:videos){
			String shootTime = video.getShootTime();
			//根据shootTime为key分组
			if(videoGroup.containsKey(shootTime)){
				List<VideoInfo> v = videoGroup.get(shootTime);
				v.add(video);
				videoGroup.put(shootTime, v);
			}else{
				List<VideoInfo> v = new ArrayList<VideoInfo>();
				v.add(video);
				videoGroup.put(shootTime, v);
			}
		}
		List<VideoPlaylist> playList = new ArrayList<VideoPlaylist>();
		for(Map.Entry<String, List<VideoInfo>> entry :videoGroup.entrySet()){
			VideoPlaylist vp = new VideoPlaylist();
			vp.setTitle(entry.getKey());
			vp.setVideos(entry.getValue());
			// The insertion order here does not matter because the list is sorted next.
			playList.add(0, vp);
		}
		//根据日期排序
		Collections.sort(playList, new Comparator<VideoPlaylist>() {
			@Override
			public int compare(VideoPlaylist lhs, VideoPlaylist rhs) {
				// Titles are compared as text in reverse, so a title that sorts later comes first.
				// Within a group, videos keep the order of the input list.
				return rhs.getTitle().compareTo(lhs.getTitle());
			}
		});
		return playList;
	}
	
	@OnClick(R.id.rl_import)
	public void toImportVideo(){
		Intent intent1 = new Intent(this, ImportPhotoVideoActivity.class);
		startActivityForResult(intent1, importRequestCode);
	}
	
	@OnClick(R.id.rl_shoot)
	public void toAddMv() {
		Intent intent2 = new Intent(this, Transcribe640NativeActivity.class);
		startActivityForResult(intent2, shootRequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shooting result: the new video is checked, stamped with the current date as its shoot
		// time, and placed first before regrouping.
		if (requestCode == shootRequestCode && resultCode == RESULT_OK) {// 单独拍摄
			//清空分组后数据
			groupedVideos.clear();
			// 获取用户拍摄的视频
			VideoInfo vInfo = data.getParcelableExtra("shootVideo");
			vInfo.setIsCheck(true);
			vInfo.setShootTime(DateUtil.formatDate(System.currentTimeMillis()));
			videos.add(0, vInfo);
			//分组后数据
			groupedVideos = groupByShootTime(new ArrayList<VideoInfo>(videos));
			materialAdapter.replaceItems(groupedVideos);
			tv_prompt.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);
		}

		// 导入视频
		if (requestCode == importRequestCode) {
			if (resultCode == RESULT_OK) {
				ArrayList<VideoInfo> selectVideos = data.getParcelableArrayListExtra("selectVideos");
				// Imported videos are appended after the existing ones. This path updates only the
				// adapter's items, not groupedVideos.
				videos.addAll(selectVideos);
				materialAdapter.replaceItems(groupByShootTime(new ArrayList<VideoInfo>(videos)));
				tv_prompt.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);
			}
			// In shoot-import mode, a successful import also closes the shooting screen through
			// ActivityStack, and any other result closes this screen.
			if (isShootImport) {
				if (resultCode == RESULT_OK) {
					ActivityStack.finishActivity(Transcribe640NativeActivity.class);
				} else {
					finish();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ObserverRegistry.getInstance().unregisterObserver("MvCreateActivity", this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only a List sent by ObserverRegistry is accepted, and it fully replaces the previous
		// selection.
		if(observable instanceof ObserverRegistry && data instanceof List<?>){
			selectedVideos.clear();
			@SuppressWarnings("unchecked")
			List<VideoInfo> temp = (List<VideoInfo>)data;
			selectedVideos.addAll(temp);
		}
	}
}
