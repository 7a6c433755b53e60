/*
 * Lets the user browse image folders in a fragment area, pick between 3 and 12 images into a grid,
 * and compose them into a video on a background task. The selectedPhotos list is shared by the
 * grid adapter, the refresh handler and the compose task. When composition succeeds, a database
 * record is stored and the next screen is opened. The showingPhotoPage flag decides whether back
 * returns to the folder list or leaves the activity. initListeners uses the adapter that initViews
 * creates, so initViews must run first.
 */
package com.wellabex.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.ItemsCallback;
import com.wellabex.android.adpater.ImportSelectPhotoGridViewAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.fragment.ImportPhoneImgDataDirFragment;
import com.wellabex.android.fragment.PhonePhotoFragment;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.model.ScriptInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.model.VideoMeta;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.video.VideoHandler;
import com.wellabex.android.widget.TitleLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机里的图片
 */
public class ImportPhonePhotoActivity extends BaseActivity implements
		ItemsCallback, ImportSelectPhotoGridViewAdapter.PhotoDeleteListener {

	@InjectView(R.id.photo_content)
	FrameLayout photoContent; // 选择文件夹或者图片界面
	@InjectView(R.id.tv_count)
	TextView tvCount; // 选中的图片数量
	@InjectView(R.id.btn_complete)
	Button btnComplete; // 完成按钮
	@InjectView(R.id.gd_checked)
	GridView gdChecked; // 选中的图片列表
	private ImportSelectPhotoGridViewAdapter photoAdapter;
	/**
	 * The same list instance is given to the adapter and is iterated by the compose task on a
	 * background thread.
	 */
	private List<ScriptInfo> selectedPhotos = new ArrayList<ScriptInfo>(); // 选择的图片
	/**
	 * Set by openFolder and cleared whenever the folder list is shown again.
	 */
	private boolean showingPhotoPage = false;// 是否正在显示照片选择列表
	/**
	 * A single retriever is reused for each composition and released in onDestroy.
	 */
	private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	private VideoHandler videoTool; // 视频类
	/**
	 * Written by the background task and read in onComposeResult, which only reads it when result
	 * is 0.
	 */
	private VideoInfo videoInfo;

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.wellabex.android.base.BaseActivity#getLayoutId()
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_import_phone_photo;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.wellabex.android.base.BaseActivity#initViews()
	 */
	@Override
	public void initViews() {
		// 点击返回事件
		setLiftImageTitleWithCallback("图库", new TitleLinearLayout.OnLeftButtonClickListener() {

			@Override
			public void onLeftButtonClick() {
				// Same branching as the back key in onKeyDown: leave the photo page first, then
				// ask before discarding a non-empty selection.
				if (showingPhotoPage) {
					showImportDirFragment();
					showingPhotoPage = false;
				} else {
					if (selectedPhotos.size() == 0) {
						finish();
					} else {
						confirmDiscardSelection();
					}
				}
			}
		});
		// The adapter receives the selectedPhotos list itself, and the refresh handler later
		// passes that list back to it.
		photoAdapter = new ImportSelectPhotoGridViewAdapter(this,
				selectedPhotos);
		gdChecked.setAdapter(photoAdapter);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.wellabex.android.base.BaseActivity#initData()
	 */
	@Override
	public void initData() {
		// videoTool is created here; doComplete starts a task that calls it, so this must run
		// before the complete button is used.
		showImportDirFragment();
		// 视频操作类
		videoTool = new VideoHandler(this);
	}

	/**
	 * 图片文件夹列表
	 */
	private void showImportDirFragment() {
		FragmentManager fm = getSupportFragmentManager();
		ImportPhoneImgDataDirFragment fragment = ImportPhoneImgDataDirFragment
				.newInstance();
		FragmentTransaction ft = fm.beginTransaction();
		// Not added to the back stack; callers must reset showingPhotoPage themselves.
		ft.replace(R.id.photo_content, fragment);
		ft.commit();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.wellabex.android.base.BaseActivity#initListeners()
	 */
	@Override
	public void initListeners() {
		photoAdapter.setDeleteListener(this);
	}

	/**
	 * 打开文件夹中的图片
	 * 
	 * @param position
	 *            选中的文件夹序号
	 * @param items
	 *            文件夹列表
	 * @see com.wellabex.android.ItemsCallback#openFolder(int,
	 *      java.util.List)
	 */
	@Override
	public void openFolder(int position, List<VideoMeta> items) {
		// The chosen folder item's description is what the photo fragment receives.
		PhonePhotoFragment fragment = PhonePhotoFragment.newInstance(items
				.get(position).getDescription());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.photo_content, fragment);
		// The back key is consumed in onKeyDown, so leaving this page goes through
		// showImportDirFragment rather than popping this entry.
		ft.addToBackStack(null);
		ft.commit();
		showingPhotoPage = true;
	}

	/**
	 * 选择图片事件
	 */
	@Override
	public void onPhotoChecked(int position, List<ScriptInfo> items) {
		// The cap is 12: with 12 already selected, the next pick only shows a toast. Existing
		// entries are not checked, so each accepted callback adds exactly one element.
		if (selectedPhotos.size() >= 12) {
			ToastUtil.postText("最多只能选取12张图片");
		} else {
			selectedPhotos.add(items.get(position));
			// The count text and the grid are updated through refreshHandler rather than directly;
			// the message code 0 is not read.
			refreshHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 点击删除图片事件
	 */
	@Override
	public void onDelete(ScriptInfo info) {
		// List.remove uses equals and removes only the first match; an absent item leaves the list
		// unchanged.
		selectedPhotos.remove(info);
		refreshHandler.sendEmptyMessage(0);
	}

	/**
	 * 图片列表点击完成
	 */
	@OnClick(R.id.btn_complete)
	public void doComplete() {
		// At least 3 images are required, so 2 selected shows a toast and starts no task.
		if (selectedPhotos.size() < 3) {
			ToastUtil.postText("请至少选择3张图片");
		} else {
			loadingDialog.setMessage("正在合成视频...");
			loadingDialog.show();
			// Started with no arguments; composeVideo never reads params.
			new VideoComposeTask().execute();
		}
	}

	/**
	 * 合成视频的异步处理
	 */
	public class VideoComposeTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return composeVideo(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onComposeResult(result);
		}

		protected void onComposeResult(Integer result) {
			loadingDialog.dismiss();
			// composeVideo only returns 0 or -1, so every result dismisses the dialog and shows
			// one of these two toasts.
			if (result == 0) {
				ToastUtil.postText("影集合成成功");
				Intent intent = new Intent(ImportPhonePhotoActivity.this, MvCreateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("shootVideo", videoInfo);
				intent.putExtras(bundle);
				startActivity(intent);
				// The recording screen is also closed, so finishing here does not return to it.
				ActivityStack.finishActivity(Transcribe640NativeActivity.class);
				ImportPhonePhotoActivity.this.finish();
			} else if (result == -1) {
				ToastUtil.postText("合成处理失败");
			}
			super.onPostExecute(result);
		}

		/**
		 * 合成视频方法
		 * 
		 * @param params
		 * @return
		 */
		protected Integer composeVideo(String[] params) {
			// Stays -1 unless video creation, screenshot extraction and the database insert all
			// succeed.
			int result = -1;

			ArrayList<String> pathList = new ArrayList<String>();
			for (ScriptInfo info : selectedPhotos) {
				// Each item's script name is used as the input file path.
				pathList.add(info.getScriptName());
			}
			// One timestamp names both files and becomes the video id; for 123456, path is
			// VIDEO_DIR_CACHE followed by "123456".
			String timestamp = String.valueOf(System.currentTimeMillis());
			String path = String.format("%s%s", AppConstants.VIDEO_DIR_CACHE,
					timestamp);
			String screenshot = String.format("%s%s",
					AppConstants.SCREENSHOT_DIR_CACHE, timestamp);
			String[] pathArray = new String[pathList.size()];
			pathList.toArray(pathArray);

			/**
			 * 
			 * 将选好的照片打包成MP4视频
			 */
			int videoCode = videoTool.createVideoFromPhoto(pathArray,
					pathArray.length, path);
			if (videoCode == 0) {// 合成视频成功
				videoInfo = new VideoInfo(); // 新建一条数据库记录数据
				videoInfo.setVideoid(timestamp);
				videoInfo.setVideoName(FileUtils.getFileName(path));
				videoInfo.setVideoPath(path);
				videoInfo.setVideotype("video_type_material");
				videoInfo.setUserid(getCurrentUser().getUserid());

				// The composed file doubles as the audio source.
				videoInfo.setAudioPath(path);// 合成视频同时带音频流
				long duration;
				try {
					// If the duration metadata is null or not numeric, Long.valueOf throws. The
					// exception is logged, and the duration is left unset without failing the
					// task.
					retriever.setDataSource(path);
					duration = Long.valueOf(retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
					videoInfo.setDuration(duration); // 设置视频时长
				} catch (Exception e) {
					Logger.logError("获取视频长度异常", e.getMessage());
				}

				// ---------------------------拍摄成功后完成视频截图-----------------------------------------
				int screenShotCode = videoTool.extractJpegFrame(path, screenshot,
						1, 320, 240);

				// A failed screenshot only logs; result stays -1 even though videoInfo has been
				// filled.
				if (screenShotCode == 0) {
					VideoInfoManagerImpl videoInfoManager = VideoInfoManagerImpl
							.getInstance(getApplicationContext());
					videoInfo.setScreenshotPath(screenshot);
					if (videoInfoManager.insertVideoInfo(videoInfo)) {
						result = 0;
					} else { // 视频信息插入失败
						result = -1;
						Logger.logError("拍摄成功后写入到数据库失败");
					}
				} else {
					Logger.logError("视频截图失败");
				}
			}

			return result;
		}
	}

	/**
	 * 添加正在刷新UI的消息,刷新图片勾选数量
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A Handler built without a Looper uses the thread that creates the activity, so this
			// runs on the UI thread.
			photoAdapter.replaceItems(selectedPhotos);
			tvCount.setText("共添加" + selectedPhotos.size() + "张图片");
		};
	};

	/**
	 * 是否放弃选择
	 */
	private void confirmDiscardSelection() {
		// Only the confirm action finishes the activity; dismissing the dialog keeps the
		// selection.
		DialogHelper.showConfirmAlert("提示", "你确定要放弃选择的图片么?",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.wellabex.android.base.BaseActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * 返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This returns true for every key code, not only back, so no key down reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (showingPhotoPage) {
				showImportDirFragment();
				showingPhotoPage = false;
			} else {
				if (selectedPhotos.size() == 0) {
					finish();
				} else {
					confirmDiscardSelection();
				}
			}
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the retriever on destroy frees its native resources.
		try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
	}

}
