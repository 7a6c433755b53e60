/*
 * Lists the signed-in user's draft videos. onCreate wires the views and listeners, then loadDrafts
 * reads the stored user from the "kpie" preferences and asks VideoDao for that user's entries of
 * type "video_type_draft". The result feeds a DraftAdapter, and a prompt text is shown when the
 * list is empty.
 */
package com.wellabex.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.adapter.DraftAdapter;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱：列出用户尚未发布的草稿视频
 */
public class DraftActivity extends BaseActivity {
	private static final String TAG4 = "DraftActivity";
	private ListView draftList;
	private LinearLayout backLayout;
	List<VideoInfo> drafts;
	DraftAdapter draftAdapter;
	private TextView emptyText;
	private VideoDao draftDao;
	private SharedPreferences prefs;
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_draft);
		setImmerseLayout(findViewById(R.id.activity_draft));

		initViews();
		bindListeners();
		loadDrafts();
		
		// drafts is never null here, because loadDrafts starts from an empty list and keeps it
		// when no stored user is found.
		if(drafts.size()==0){
			emptyText.setVisibility(View.VISIBLE);
		}

		draftAdapter = new DraftAdapter(this, drafts);
		draftList.setAdapter(draftAdapter);
	}

	/**
	 * Each call builds a new list and a new VideoDao. drafts is replaced only when a user could be
	 * read from the preferences.
	 */
	public void loadDrafts() {
		drafts = new ArrayList<VideoInfo>();
		draftDao = new VideoDao(this);
		prefs=getSharedPreferences("kpie", MODE_PRIVATE);
		if (prefs != null) {
			userInfo = StringUtils.getUserInfo(prefs);
		}
		if (userInfo != null) {
			drafts = draftDao.query(userInfo.getUserId(), "video_type_draft");
		}
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		draftList = (ListView) findViewById(R.id.lv_draft);
		emptyText = (TextView) findViewById(R.id.tv_prompt);
	}

	private void bindListeners() {
		// Each listener gets this activity, so it can act on the list and the screen.
		backLayout.setOnClickListener(new DraftBackClickListener(this));
		draftList.setOnItemClickListener(new DraftItemClickListener(this));
		draftList.setOnItemLongClickListener(new DraftItemLongClickListener(
				this));
	}
}
