/*
 * Shows the signed-in user's draft videos as a list and lets the user preview, delete or send each
 * one. initData reads the draft records from the video database, drops any record whose video file
 * is missing or empty, reverses the order and passes the list to MyDraftAdapter. The activity and
 * the adapter share this one videoList, so a removal made here shows after notifyDataSetChanged.
 * initListeners uses the adapter that initData creates, so it must run after initData.
 */
package com.wellabex.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.adpater.MyDraftAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 草稿箱列表
 */
public class MyDraftActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, MyDraftAdapter.DraftActionListener {

	@InjectView(R.id.lv_draft)
	ListView lv_draft;
	@InjectView(R.id.empty_tv_prompt)
	TextView empty_tv_prompt;

	private MyDraftAdapter adapter;
	private List<VideoInfo> videoList;
	private VideoInfoManager videoDao;

	@Override
	public int getLayoutId() {
		return R.layout.activity_mydraft;
	}

	@Override
	public void initViews() {
		setLiftImageTitle("草稿箱");

		empty_tv_prompt.setVisibility(View.GONE);
		// The ListView shows or hides the prompt itself depending on whether the adapter is empty,
		// so hiding it here only sets its state before the first layout.
		lv_draft.setEmptyView(empty_tv_prompt);
	}

	@Override
	public void initData() {
		videoList = new ArrayList<VideoInfo>();
		videoDao = VideoInfoManagerImpl.getInstance(this);

		if (getCurrentUser() != null) {
			// With no signed-in user, videoList stays the empty ArrayList and the empty prompt is
			// shown.
			videoList = videoDao.findVideoInfosByKeys(getCurrentUser().getUserid(), "video_type_draft");
			Iterator<VideoInfo> iterator = videoList.iterator();

			while (iterator.hasNext()) {
				VideoInfo videoInfo = iterator.next();
				// 如果视频文件不存在，将数据库中的对应记录删除
				if (!FileUtils.isNonEmptyFile(videoInfo.getVideoPath())) {
					videoDao.deleteVideoInfoByKey(videoInfo.getVideoid());
					// Removing through the iterator keeps the loop valid; calling videoList.remove
					// here would throw ConcurrentModificationException on the next call to next.
					iterator.remove();
				}
			}
		}

		// Reverses the query order; the click positions used below index into this reversed list.
		Collections.reverse(videoList);

		adapter = new MyDraftAdapter(this, videoList);

		lv_draft.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		lv_draft.setOnItemClickListener(this);
		lv_draft.setOnItemLongClickListener(this);
		adapter.setActionListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PreviewVideoActivity.class);
		// A plain ListView with no header is used, so position maps directly to a videoList index.
		intent.putExtra("values", videoList.get(position));

		// The preview scales up from a zero-size rectangle 80 px from the row's left edge and
		// halfway down it, for example at y = 60 for a 120 px row.
		final int height = view.getHeight();
		// 跳转预览界面扩展动画
		ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(view, 80, height / 2,
				0, 0);
		ActivityCompat.startActivity(this, intent, compat.toBundle());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// These values are captured before the dialog opens, so the confirm handler deletes
		// exactly this entry even if the list changes meanwhile.
		final VideoInfo info = videoList.get(position);
		final String videoPath = info.getVideoPath();
		final String screenshotFolder = info.getCacheScreenshotFolderPath();
		final String videoId = info.getVideoid();
		DialogHelper.showMessageWithListener("确定删除视频吗？", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 删除视频文件
				FileUtils.deleteFile(videoPath);
				// 删除截图文件夹
				FileUtils.deleteRecursive(screenshotFolder);
				// 删除数据库记录
				VideoInfoManagerImpl.getInstance(MyDraftActivity.this).deleteVideoInfoByKey(videoId);
				// 删除数据源记录
				videoList.remove(info);
				// 更新数据
				adapter.notifyDataSetChanged();
			}
		});
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public void onDraftAction(VideoInfo videoInfo) {
		// 发送视频
		Intent intent = new Intent(this, UploadVideoActivity.class);
		intent.putExtra("uploadVideoInfo", videoInfo);
		// The draft record is removed from the database once the upload screen is started, and
		// finish closes this list, so videoList needs no update.
		startActivity(intent);
		// 删除草稿箱记录
		videoDao.deleteVideoInfoByKey(videoInfo.getVideoid());
		finish();
	}

}
