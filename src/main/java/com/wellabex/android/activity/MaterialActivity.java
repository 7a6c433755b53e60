/*
 * Shows the signed-in user's material clips in a grid and lets the user pick clips for a
 * composition. The "fromWhereToAddVideo" extra sets the behaviour: 0 for create, 1 for edit, 2 for
 * a browse-only library. The selection arrives and leaves through the "selectedVideoList" extra,
 * and MaterialGridAdapter is given both the clip list and the selection list. Shooting opens
 * TranscribeActivity640 for a result, and onActivityResult reloads the clips and takes over the
 * selection it returns. In edit mode Next returns the edited selection, while back returns the
 * snapshot taken at start, so the caller's selection stays as it was.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.adapter.MaterialGridAdapter;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.AppLog;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialActivity extends BaseActivity implements OnClickListener {
	private GridView gridView;
	private VideoDao videoDao;
	private List<VideoInfo> videoList;
	private ArrayList<VideoInfo> selectedVideos; //已选中的视频列表
	/**
	 * Snapshot of the selection as received, returned on back in edit mode so the caller's earlier
	 * choice is restored.
	 */
	private ArrayList<VideoInfo> initialSelectedVideos;
	private RelativeLayout backLayout;
	private RelativeLayout nextLayout;
	private Button shootButton;
	private TextView titleText;
	private MaterialGridAdapter materialAdapter;
	private int sourceType;
	/**
	 * Values of the "fromWhereToAddVideo" extra; a missing extra counts as sourceCreate.
	 */
	private final int sourceCreate = 0;
	private final int sourceEdit = 1;
	private final int sourceLibrary = 2;
	private int defaultMode = 2;
	private UserInfo userInfo;
	private SharedPreferences prefs;
	private static final String TAG7 = "AddVideoActivity";
	private String videoDir;
	private String audioDir;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_materiallibrary);
		setImmerseLayout(findViewById(R.id.activity_materiallibrary));
		intent = getIntent();
		sourceType = intent.getIntExtra("fromWhereToAddVideo", sourceCreate);
		// Library mode only browses: the next control is hidden and the shoot button is removed
		// from the layout.
		if (sourceType == sourceLibrary) {
			titleText.setText("素材库");
			nextLayout.setVisibility(View.INVISIBLE);
			shootButton.setVisibility(View.GONE);
		}
		// The literal 1 equals sourceEdit; INVISIBLE hides the shoot button but keeps its space in
		// the layout, unlike GONE above.
		if(sourceType == 1){
			shootButton.setVisibility(View.INVISIBLE);
		}
		videoDao = new VideoDao(this);
		prefs = this.getSharedPreferences("kpie", 0);
		userInfo = StringUtils.loadUserInfo(prefs);
		// Null when the caller passed no selection, so the empty-list fallback lets later size()
		// checks run without a null test.
		selectedVideos = intent.getParcelableArrayListExtra("selectedVideoList");
		if (selectedVideos == null) {
			selectedVideos = new ArrayList<VideoInfo>();
		}
		// A separate list object, so later changes to selectedVideos, or its replacement in
		// onActivityResult, leave it untouched; the VideoInfo entries themselves are shared.
		initialSelectedVideos = new ArrayList<VideoInfo>();
		initialSelectedVideos.addAll(selectedVideos);
		videoDir = AppConfig.VIDEO_DIR;
		audioDir = AppConfig.AUDIO_DIR;
		// Held in a list owned here, so onActivityResult can clear and refill the same object the
		// adapter was built with.
		videoList = new ArrayList<VideoInfo>();
		videoList.addAll(videoDao.findByUserAndType(userInfo.getUserId(), "video_type_material"));
		materialAdapter = new MaterialGridAdapter(this, videoList, R.layout.griditem_video, selectedVideos, sourceType);
		gridView.setAdapter(materialAdapter);
		if(videoList.size() == 0){
			showToast("快去拍摄第一个视频吧！");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_shoot:
			// Caps the selection: with 10 clips already chosen, shooting is refused with a dialog
			// sized to 70% of screen width and 20% of height, and the break skips the launch.
			if (selectedVideos.size() >= 10) {
				DialogHelper dialogHelper = new DialogHelper(this);
				Dialog dialog = dialogHelper.createAlertDialog("选取视频个数不能超过十个!");
				dialog.show();
				Window window = dialog.getWindow();
				window.setLayout((int) (dialogHelper.screenWidth * 0.7),
						(int) (dialogHelper.screenHeight * 0.2));
				break;
			}
			intent = new Intent();
			intent.setClass(this, TranscribeActivity640.class);
			intent.putParcelableArrayListExtra("selectedVideoList", selectedVideos);
			intent.putExtra("where", 0);
			// Request code 0 is the one onActivityResult checks for; the current selection is sent
			// along so the recorder can return it extended.
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_back:
			// In edit mode back acts as cancel: the start-time snapshot and the caller's audio
			// file name go back with RESULT_OK.
			if (sourceType == sourceEdit) {
				intent = new Intent();
				intent.putParcelableArrayListExtra("selectedVideoList", initialSelectedVideos);
				intent.putExtra("audioFileName", this.intent.getStringExtra("audioFileName"));
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.rl_next:
			// Moving on needs at least one clip; an empty selection shows a dialog and stays on
			// this screen.
			if (selectedVideos.size() == 0) {
				DialogHelper dialogHelper = new DialogHelper(this);
				Dialog dialog = dialogHelper.createAlertDialog("请至少选择一个视频！");
				dialog.show();
				Window window = dialog.getWindow();
				window.setLayout((int) (dialogHelper.screenWidth * 0.7),
						(int) (dialogHelper.screenHeight * 0.2));
				break;
			}
			// Edit mode returns the edited selection and create mode opens CreationActivity with
			// it; library mode matches neither branch, so nothing happens.
			if (sourceType == sourceEdit) {
				intent = new Intent();
				intent.putParcelableArrayListExtra("selectedVideoList", selectedVideos);
				intent.putExtra("audioFileName", this.intent.getStringExtra("audioFileName"));
				setResult(RESULT_OK, intent);
				finish();
			}
			if (sourceType == sourceCreate) {
				intent = new Intent();
				intent.setClass(this, CreationActivity.class);
				intent.putParcelableArrayListExtra("selectedVideoList", selectedVideos);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppLog.debug(TAG7, "方法执行了");
		// Only answers to the shoot request that carry data are used; a recording that returns no
		// data leaves the list and the selection unchanged.
		if (requestCode == 0 && data != null) {
			if(userInfo!=null){
				// Clearing and refilling keeps the list object the adapter holds, so newly
				// recorded clips appear in the grid.
				videoList.clear();
				videoList.addAll(videoDao.findByUserAndType(userInfo.getUserId(),"video_type_material"));
			}
			else{
				videoList = new ArrayList<VideoInfo>();
			}
			// The returned list replaces the field, so later shoot and next actions use it, and
			// the adapter is pointed at it as well.
			selectedVideos = data.getParcelableArrayListExtra("selectedVideoList");
			materialAdapter.setSelectedVideos(selectedVideos);
			materialAdapter.setVideos(videoList);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Gives the same cancel result as the back button in edit mode; the key is still passed to
		// the superclass afterwards, and in other modes back sets no result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (sourceType == sourceEdit) {
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("selectedVideoList", initialSelectedVideos);
				intent.putExtra("audioFileName", this.intent.getStringExtra("audioFileName"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
