/*
 * Lets the user order, trim and preview selected clips with an optional theme and looping
 * background music, then hands them to a background task that builds one video and opens the
 * upload screen. The clips live in videoInfos, which the list adapter shares. updateClip plays one
 * clip and schedules the handler to move to the next one. The handler draws a single seek bar for
 * the whole sequence from playStartTime and seekOffest. Surface callbacks start playback, and
 * reorder, theme or music changes restart it; while isProcessing is set during creation, playback
 * stays stopped.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.ActionConstants;
import com.wellabex.android.R;
import com.wellabex.android.db.greendao.cache.MusicStore;
import com.wellabex.android.db.greendao.contract.BgMusicManager;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.AudioPlayer;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ThreadUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.video.VideoCreateTask;
import com.wellabex.android.video.VideoHandler;
import com.wellabex.android.adpater.CreateThemeAdapter;
import com.wellabex.android.adpater.CreateVideoAdpater;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.model.VideoDetail;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.views.CreationRangeSeekBar;
import com.wellabex.android.views.HorizontalListView;
import com.wellabex.android.views.dragsortlistview.DragSortListView;
import com.wellabex.android.views.playerview.SMZPlayerView;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CreateVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		CreateVideoAdpater.VideoEditListener, DragSortListView.DropListener, SMZPlayerView.PlaybackListener {
	/**
	 * UI
	 */
	@InjectView(R.id.sv_player)
	SMZPlayerView svPlayer;
	@InjectView(R.id.rl_videoView)
	RelativeLayout rlVideoView;
	@InjectView(R.id.sb_progress)
	SeekBar sbProgress;

	@InjectView(R.id.lv_cutVideo)
	DragSortListView lvCutVideo;
	@InjectView(R.id.hlv_creation)
	HorizontalListView themeListView;
	@InjectView(R.id.theme_bg_mask)
	LinearLayout theme_bg_mask;

	@InjectView(R.id.iv_cut)
	ImageView ivCut;
	@InjectView(R.id.iv_theme)
	ImageView ivTheme;
	@InjectView(R.id.iv_addMusic)
	ImageView ivAddMusic;
	@InjectView(R.id.iv_sound)
	ImageView ivSound;

	/**
	 * Toggled by removeSound and also passed to the creation task, so the mute choice affects both
	 * the preview and the output.
	 */
	private boolean soundMuted = false;

	/**
	 * 视频
	 */
	private CreateVideoAdpater videoAdapter;
	private List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();

	/**
	 * 主题
	 */
	private CreateThemeAdapter themeAdapter;
	private List<VideoDetail> themeItems = new ArrayList<VideoDetail>();
	/**
	 * Index into videoInfos of the clip now playing. The handler advances it and wraps it back to
	 * 0.
	 */
	private int currentIndex = 0;
	private BgMusicManager themeDao;

	/**
	 * msg
	 */
	private static final int MSG_NEXT_CLIP = 0;
	private static final int MSG_PROGRESS = 1;

	/**
	 * 音乐和主图
	 */
	private String localMusicPath = "";
	/**
	 * Empty means no theme, and updateClip then passes an empty theme to the player.
	 */
	private String selectedThemeId = "";

	private final int maxVideoCount = 4;

	private VideoHandler musicHelper;

	/**
	 * Wall-clock start of the current playback run, with 0 meaning not started. updateClip sets it
	 * only when it is 0, so it carries over from one clip to the next.
	 */
	private long playStartTime = 0L;

	/**
	 * Milliseconds of the sequence that come before the clip playback started from. This is added
	 * to elapsed time to place the seek bar.
	 */
	private int seekOffest = 0;

	/**
	 * 用户昵称
	 */
	private String userNickname;

	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NEXT_CLIP:
				try {
					// Advances to the next clip. After the last clip it wraps to the first and
					// clears the timing so the bar restarts at 0; with three clips, index 2 goes
					// back to 0.
					if (currentIndex < videoInfos.size() - 1) {
						currentIndex++;
					} else {
						currentIndex = 0;
						playStartTime = 0L;
						seekOffest = 0;
					}
					updateClip(videoInfos.get(currentIndex), currentIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MSG_PROGRESS:
				try {
					long currentTime = System.currentTimeMillis();
					// Elapsed time plus the offset of the starting clip. For example, starting at
					// clip 2 after clips of 3000 and 5000 ms gives seekOffest 8000, so 1500 ms
					// later the bar shows 9500.
					long progressMS = currentTime - playStartTime + seekOffest;
					sbProgress.setProgress((int) progressMS);
					// Reposts itself every 30 ms until updateClip, startCutting, onPause or
					// onDestroy removes it.
					progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 30);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Messages with what 3 carry the creation result as a String array. Only a two-element
			// array closes the dialog, opens the upload screen and finishes this screen and two
			// earlier ones.
			case 3:
				String[] videoInfo = (String[]) msg.obj;
				if (videoInfo != null) {
					if (videoInfo.length == 2) { // length == 2才算成功
						loadingDialog.dismiss();
						Intent intent = new Intent(CreateVideoActivity.this,
								UploadVideoActivity.class);
						VideoInfo uploadVideoInfo = buildVideoInfo(videoInfo);
						intent.putExtra("uploadVideoInfo",
								uploadVideoInfo);
						startActivity(intent);
						ActivityStack
								.finishActivity(ColumnGenericActivity.class);
						ActivityStack
								.finishActivity(WriteTextEditActivity.class);
						finish();
					}
				}

				break;
			case 4:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Clearing isProcessing lets the next surface change restart the preview after a
				// failed creation.
				isProcessing = false;
				ToastUtil.postText(getResources().getString(
						R.string.video_cut_fail_try_argin));
				break;
			default:
				break;
			}
		}

	};

	private boolean isProcessing = false;

	private boolean isPrepared = false;

	/**
	 * res[0] is the finished video path and res[1] the screenshot folder. The id is the folder's
	 * file name without extension, unless the first clip has isVR 2, in which case that clip's own
	 * id is kept. The script fields also come from the first clip, so videoInfos must not be
	 * empty.
	 */
	private VideoInfo buildVideoInfo(String[] res) {
		VideoInfo uploadVideoInfo = new VideoInfo();
		uploadVideoInfo.setVideoid(FileUtils.getFileNameWithoutExtension(res[1]));
		uploadVideoInfo.setVideoPath(res[0]);
		uploadVideoInfo.setCacheScreenshotFolderPath(res[1]);
		String scriptid = videoInfos.get(0).getScriptid();
		if (!StringUtils.isEmpty(scriptid)) {
			uploadVideoInfo.setScriptid(scriptid);
		}
		String mScriptName = videoInfos.get(0).getScriptName();

		// isVR为2时为全景视频，沿用原始的视频id
		if (videoInfos.get(0).getIsVR() == 2) {
			uploadVideoInfo.setVideoid(videoInfos.get(0).getVideoid());
			uploadVideoInfo.setIsVR(2);
		}
		if (!StringUtils.isEmpty(mScriptName)) {
			uploadVideoInfo.setScriptName(mScriptName);
		}

		// The user id is filled in only when the network is connected.
		if (isNetworkConnected()) {
			uploadVideoInfo.setUserid(getCurrentUser().getUserid());
		}
		uploadVideoInfo.setIsUpload(0); // 未上传
		return uploadVideoInfo;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_create_video;
	}

	@Override
	public void initViews() {
		musicHelper = new VideoHandler(this);
		themeDao = MusicStore.getInstance(this);
		// Next shows the loading dialog before startCutting runs; the handler's result messages
		// dismiss it later.
		setDoubleImageTitle("编辑", 0, "下一步", new TitleLinearLayout.DraftListener() {

			@Override
			public void onNextClick() {
				setLoadingText("视频合成中...");
				loadingDialog.show();
				startCutting();
			}
		});

		lvCutVideo.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lvCutVideo.setDividerHeight(0);

		// 改变播放框的比例
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlVideoView.getLayoutParams();
		// Gives the player a 4:3 box, so a 1080-pixel-wide screen yields a height of 810.
		params.height = getScreenWidth() * 3 / 4;
		rlVideoView.setLayoutParams(params);

		// Level 1 marks the selected one of the two tab icons, and the editing tab starts out
		// selected.
		ivCut.setImageLevel(1);
		ivTheme.setImageLevel(0);
	}

	@Override
	public void initData() {
		// Expects the caller to supply the list. Each clip starts untrimmed, from 0 to its full
		// duration, and the bar's maximum is the sum of durations; clips of 4000 and 6000 ms give
		// 10000.
		List<VideoInfo> infos = getIntent().getParcelableArrayListExtra(
				"selectedVideoList");
		long totalDurationMS = 0L;
		for (VideoInfo videoInfo : infos) {
			long duration = videoInfo.getDuration();
			videoInfo.setStarttime(0L);
			videoInfo.setEndtime(duration);
			totalDurationMS += duration;
			videoInfo.setCreating(0);
			videoInfos.add(videoInfo);
		}

		sbProgress.setMax((int) totalDurationMS);
		sbProgress.setProgress(0);
		videoAdapter = new CreateVideoAdpater(this, videoInfos);
		if (videoInfos.size() > 0) {
			// Only the first clip is flagged as being edited at the start.
			videoInfos.get(0).setCreating(1);
		}
		lvCutVideo.setAdapter(videoAdapter);

		// Position 0 is always the no-theme entry with an empty name, placed ahead of the stored
		// music items. Adapter positions are therefore one higher than positions in the stored
		// list.
		VideoDetail themeNone = new VideoDetail();
		themeNone.setTitle("无主题");
		themeNone.setName("");
		themeNone.setDate("");
		themeItems.add(themeNone);

		List<VideoDetail> bgItems = themeDao.findAllMusicInfos();
		for (VideoDetail item : bgItems) {
			item.setEnabled(true);
			themeItems.add(item);

		}

		themeAdapter = new CreateThemeAdapter(this, themeItems);
		themeListView.setAdapter(themeAdapter);
		if (isNetworkConnected()) {
			// The nickname is read only when connected; otherwise it stays null when passed to the
			// creation task.
			userNickname = getCurrentUser().getNickname();
		}
	}

	@Override
	public void initListeners() {
		svPlayer.setListener(this);
		lvCutVideo.setDropListener(this);
		videoAdapter.setListener(this);
		themeListView.setOnItemClickListener(this);
	}

	/**
	 * createVideo and selectTheme swap the icon levels between the editing and theme tabs, and
	 * hide or show the theme mask.
	 */
	@OnClick(R.id.iv_cut)
	public void createVideo() {
		ivCut.setImageLevel(1);
		ivTheme.setImageLevel(0);
		theme_bg_mask.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_theme)
	public void selectTheme() {
		ivCut.setImageLevel(0);
		ivTheme.setImageLevel(1);
		theme_bg_mask.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.iv_addMusic)
	public void addMusic() {
		Intent intent = new Intent(CreateVideoActivity.this,
				AddMusicActivity.class);
		// onActivityResult matches request code 4 to pick up the chosen music path.
		startActivityForResult(intent, 4);
	}

	@OnClick(R.id.iv_sound)
	public void removeSound() {
		soundMuted = !soundMuted;
		if (soundMuted) {
			svPlayer.setEnableAudio(false);
			ivSound.setImageLevel(1);
		} else {
			svPlayer.setEnableAudio(true);
			ivSound.setImageLevel(0);
		}
	}

	@Override
	public void onSurfaceCreated() {

	}

	@Override
	public void onSurfaceChanged() {
		// Skipped during creation so the preview does not restart while the task runs. Otherwise
		// it restarts at the first clip along with the music, which needs at least one clip.
		if (!isProcessing) {
			isPrepared = true;
			updateClip(videoInfos.get(0), 0);
			playMusic(localMusicPath);
		}
	}

	@Override
	public void onSurfaceDestroyed() {
		isPrepared = false;
	}
	/**
	 * 点击主题
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		themeAdapter.setSelectedPosition(position);
		// The theme id comes from the item's description and the music from its url. Both feed
		// later playback and the creation task.
		selectedThemeId = themeItems.get(position).getDescription();

		localMusicPath = themeItems.get(position).getUrl();

		// Resets the bar and the timing before replaying from clip 0, so the bar and the music
		// restart together.
		setCurrentPosition(0);
		playMusic(localMusicPath);
		updateClip(videoInfos.get(0), 0);

	}

	@Override
	public void moveClip(int from, int to) {
		// Removing the clip and then inserting it at to keeps the other clips in order; moving
		// from 0 to 2 in [A,B,C] gives [B,C,A].
		if (from != to) {
			for (VideoInfo iterator : videoInfos) {
				iterator.setCreating(0);
			}
			VideoInfo videoInfo = videoInfos.get(from);
			videoInfos.remove(from);
			videoInfos.add(to, videoInfo);

			// The range bar is shared through a static field, and its pressed state is cleared
			// because the list rows have changed.
			CreationRangeSeekBar rangeSeekBar = ActionConstants.rangeSeekBar;
			if (rangeSeekBar != null) {
				rangeSeekBar.setPressing(0);
				rangeSeekBar.invalidate();
			}

			videoAdapter.replaceItems(videoInfos);
			setCurrentPosition(to);
			updateClip(videoInfos.get(to), to);

		}
	}

	@Override
	public void setTotalDuration(int seconds) {
		sbProgress.setMax(seconds);
	}

	@Override
	public void updateClip(VideoInfo videoInfo, int position) {
		currentIndex = position;
		// Removing pending messages first means only one next-clip chain and one progress chain
		// ever run.
		progressHandler.removeMessages(MSG_NEXT_CLIP);
		progressHandler.removeMessages(MSG_PROGRESS);

		svPlayer.stopPlayback();
		long startTime = videoInfo.getStarttime();
		long endTime = videoInfo.getEndtime();
		if (StringUtils.isEmpty(selectedThemeId)) {
			svPlayer.setRenderParams(videoInfo.getVideoPath(), "",
					videoInfo.getAudioPath(), null);
		} else {
			svPlayer.setRenderParams(videoInfo.getVideoPath(), selectedThemeId,
					videoInfo.getAudioPath(), null);
		}

		svPlayer.startPlayback();
		if (playStartTime == 0L) {
			playStartTime = System.currentTimeMillis();
		}

		// The player jumps to the trim start after it starts. The next-clip delay is the trimmed
		// length, so start 1000 and end 4000 ms switch clips after 3000 ms.
		if (startTime > 0L) {
			svPlayer.seekTo((int) startTime);
		}

		// 当前片段播完后切换到下一个片段
		progressHandler.sendEmptyMessageDelayed(MSG_NEXT_CLIP, endTime
				- startTime);

		progressHandler.sendEmptyMessage(MSG_PROGRESS);

	}

	@Override
	public void refresh() {
		playMusic(localMusicPath);
	}

	@Override
	public void seekTo(int position) {
		svPlayer.seekTo(position);
	}

	@Override
	public void removeClip(int clipIndex) {
		// Clearing playStartTime and rebuilding the bar maximum from each remaining clip's trimmed
		// length keeps the bar matched to the shorter sequence.
		playStartTime = 0L;
		videoInfos.remove(clipIndex);
		long totalTime = 0L;
		for (VideoInfo videoInfo : videoInfos) {
			videoInfo.setStarttime(videoInfo.getStarttime());
			videoInfo.setEndtime(videoInfo.getEndtime());
			long everyTime = videoInfo.getEndtime() - videoInfo.getStarttime();
			totalTime += everyTime;
			videoInfo.setCreating(0);
		}

		sbProgress.setMax((int) totalTime);
		setCurrentPosition(0);
		videoAdapter.replaceItems(videoInfos);
	}

	@Override
	public void setCurrentPosition(int clipIndex) {
		// Sums the trimmed lengths of the clips before clipIndex; index 2 after clips of 3000 and
		// 5000 ms gives 8000. That total becomes both the bar position and seekOffest, and
		// playStartTime is cleared so updateClip restarts the count.
		int totalTime = 0;
		for (int i = 0; i < clipIndex; i++) {
			long everyTime = videoInfos.get(i).getEndtime()
					- videoInfos.get(i).getStarttime();
			totalTime += everyTime;
		}
		sbProgress.setProgress(totalTime);
		playStartTime = 0;
		seekOffest = totalTime;
	}

	private void playMusic(final String path) {
		// An empty path stops any music that is playing.
		if (!StringUtils.isEmpty(path)) {
			// 播放完成后重新播放，循环背景音乐
			AudioPlayer.play(path, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playMusic(path);
				}
			}, new AudioPlayer.PlaybackCallback() {
				@Override
				public void onComplete() {
				}
			});
		} else {
			AudioPlayer.stop();
		}
	}

	private void startCutting() {
		try {
			// isProcessing is set before playback stops so surface callbacks do not restart the
			// preview while the task runs. The handler is passed in so the task can post its
			// result.
			isProcessing = true;
			AudioPlayer.stop();
			svPlayer.stopPlayback();
			ThreadUtils.execute(new VideoCreateTask(videoInfos, localMusicPath,
					musicHelper, this, soundMuted, progressHandler,
					selectedThemeId, userNickname));
		} catch (Exception e) {
			e.printStackTrace();
			isProcessing = false;
			Logger.logDebug("异常");
		}
		// These run even if starting the task failed, so the preview timers stop either way.
		progressHandler.removeMessages(MSG_NEXT_CLIP);
		progressHandler.removeMessages(MSG_PROGRESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 4 applies the new music path and restarts playback
		// from clip 0, and data must then carry extras.
		if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				localMusicPath = bundle.getString("localMusicPath");
				playMusic(localMusicPath);
				setCurrentPosition(0);
				updateClip(videoInfos.get(0), 0);

			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the clip chain and rewinds the bar to the start when the screen is left.
		progressHandler.removeMessages(MSG_NEXT_CLIP);
		progressHandler.removeMessages(MSG_PROGRESS);
		setCurrentPosition(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The surface is gone while the screen is hidden; onSurfaceChanged restarts the music.
		AudioPlayer.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static range bar reference so it does not outlive this screen.
		ActionConstants.rangeSeekBar = null;
		progressHandler.removeMessages(MSG_NEXT_CLIP);
		progressHandler.removeMessages(MSG_PROGRESS);
		videoInfos.clear();
		AudioPlayer.stop();
	}

}
