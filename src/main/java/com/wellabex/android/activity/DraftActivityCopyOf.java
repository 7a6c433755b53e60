/*
 * Shows the current user's draft videos and lets them be deleted in an edit mode. loadDrafts reads
 * the user from the "kpie" preferences and queries that user's drafts, and onCreate then hands the
 * resulting videoList to the adapter. The manage button turns on edit mode with checkboxes and the
 * delete bar. Delete removes every checked draft from the database, from disk and from the list.
 * Cancel or the back key leaves edit mode through resetSelection, and back finishes only outside
 * edit mode.
 */
package com.wellabex.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.adapter.VideoListAdapter;
import com.wellabex.android.db.dao.VideoInfoDao;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.UserPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description: 草稿管理
 */

public class DraftActivityCopyOf extends BaseActivity implements OnClickListener {

	Button deleteButton;
	TextView tipView;
	private TextView cancelView;
	RelativeLayout editBar;
	private TextView manageText;
	private SharedPreferences prefs;
	private UserInfo userInfo;
	private VideoInfoDao videoInfoDao;
	private ListView listView;
	VideoListAdapter adapter;
	/**
	 * Raw list of VideoInfo. loadDrafts replaces it, and every change is pushed to the adapter
	 * with setData.
	 */
	List videoList;
	private TextView backView;
	// 表示当前状态的变量
	int mode = 0;
	/** 是否可以退出 */
	boolean canExit = true;

	private void initViews() {
		editBar = (RelativeLayout) findViewById(R.id.rl_drafts_bar);
		deleteButton = (Button) findViewById(R.id.draft_button_del);
		cancelView = (TextView) findViewById(R.id.draft_text_cancel);
		tipView = (TextView) findViewById(R.id.drafts_text_tip);
		manageText = (TextView) findViewById(R.id.draft_text_manager);
		backView = (TextView)findViewById(R.id.draft_text_back);
		listView = (ListView)findViewById(R.id.lv_drafts);
	}

	private void setListeners() {
		cancelView.setOnClickListener(this);
		manageText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		//listView可点击且可长按
		listView.setOnItemClickListener(new DraftItemClickListener(this));
		listView.setOnItemLongClickListener(new DraftItemLongClickListener(this));
	}

	/**
	 * 编辑选择效果消失
	 */
	private void resetSelection() {
		// Clears both the checked and the checkbox-visible flag on every draft, so the next edit
		// mode starts with nothing selected.
		for (int i = 0; i < videoList.size(); i++) {
			((VideoInfo) videoList.get(i)).setChecked(false);
			((VideoInfo) videoList.get(i)).setShowCheck(false);
		}
		deleteButton.setVisibility(View.GONE);
		editBar.setVisibility(View.GONE);
		adapter.setData(videoList);
		// mode is 0 while browsing and 1 in edit mode. canExit=true lets the back key finish the
		// screen again.
		mode = 0;
		manageText.setTextColor(getResources().getColor(R.color.transcribe_text_num_color));
		canExit = true;
	}

	public void loadDrafts() {
		// Starts empty so that the list is non-null and the adapter shows nothing when no user
		// info can be read.
		videoList = new ArrayList();

		videoInfoDao = new VideoInfoDao(this);

		prefs = getSharedPreferences("kpie",
				MODE_PRIVATE);
		if (prefs != null) {
			userInfo = UserPrefs.readUserInfo(prefs);
		}

		if (userInfo != null) {
			// Only rows of this user's id with type "video_type_draft" are loaded.
			videoList = videoInfoDao.queryByType(userInfo.getUserId(),
					"video_type_draft");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.draft_button_del:
				// An explicit iterator is used so that iterator.remove can drop entries while
				// walking the list. Calling list.remove inside a for-each would throw
				// ConcurrentModificationException.
				Iterator iterator = videoList.iterator();
				while(iterator.hasNext()){
					VideoInfo videoInfo = (VideoInfo)iterator.next();
					if(videoInfo.isChecked()){
						videoInfoDao.deleteById(videoInfo.getId());
						String path = videoInfo.getVideoPath();
						String thumbnailPath = videoInfo.getThumbnailPath();
						FileUtils.deleteFile(path);
						FileUtils.deleteFile(thumbnailPath);
						iterator.remove();
					}
				}
				adapter.setData(videoList);
				// resetSelection also clears the flags on the remaining drafts and closes the edit
				// bar, so deletion always ends edit mode.
				resetSelection();
				break;
			case R.id.draft_text_manager:
				// Starts edit mode, the reverse of resetSelection: every draft shows its checkbox
				// and the bar with delete and cancel opens.
				for (int i = 0; i < videoList.size(); i++) {
					((VideoInfo) videoList.get(i)).setShowCheck(true);
				}
				deleteButton.setVisibility(View.VISIBLE);
				editBar.setVisibility(View.VISIBLE);
				adapter.setData(videoList);
				mode = 1;
				canExit = false;
				break;
			case R.id.draft_text_cancel:
				resetSelection();
				break;
			case R.id.draft_text_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.draft_lv_copy_of);
		initViews();
		setListeners();
		// Must run before the adapter is built, because the adapter receives whatever list
		// videoList holds at that moment.
		loadDrafts();
		adapter = new VideoListAdapter(this, videoList);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, back only cancels the selection. The method returns true for every key, so
		// no key reaches the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(canExit){
				finish();
			} else {
				resetSelection();
			}
		}
		return true;
	}
}
