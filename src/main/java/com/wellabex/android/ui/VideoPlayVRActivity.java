/*
 * Plays the current video through a UVMediaPlayer inside rlPlayView, with toggle controls for
 * gyro, dual-screen view, play/pause, fullscreen and seeking. createContentView inflates the
 * layout and builds the player. createEnv receives a render surface, initialises the player on the
 * UI thread, and picks M3U8 or MP4 from the URL's ending. After that, player events drive the UI:
 * eventListener shows the loading image, the replay mask and the fullscreen mode according to
 * state codes, infoListener shows buffered progress, and updateProgress passes positions through
 * progressHandler to the seek bar and time label. The activity's resume, pause and destroy calls
 * are passed on to the player.
 */
package com.wellabex.android.ui;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.UtoPlayerVRTimeUtils;
import com.wellabex.android.fragment.VideoCommentFragment;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;
import com.utovr.player.UVReaderType;

public class VideoPlayVRActivity extends VideoPlayBaseActivity implements UVPlayerCallBack {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private ToggleButton btnFullscreen;
	protected ToggleButton btnGyro;
	protected ToggleButton btnScreen;
	private ToggleButton btnPlayPause;
	private ImageView imgBuffer;
	protected TextView tvTime;
	protected SeekBar seekBar;
	private FrameLayout.LayoutParams portraitLayoutParams;
	private FrameLayout.LayoutParams fullscreenLayoutParams;
	private RelativeLayout rlPlayView;
	private RelativeLayout rlToolbar;
	private RelativeLayout rlTitlebarTop;
	private ImageView btnBack;
	private TextView tvTitle;
	/**
	 * Mirrors the last value given to setFullscreen. The fullscreen button and the completion
	 * state both read it.
	 */
	boolean fullscreen;

	private UVMediaPlayer player = null;
	/**
	 * Set only after setSource succeeds. State 3 shows the loading image only while this is true.
	 */
	private boolean sourceReady = false;
	/**
	 * Starts true so that the first state 4 or onLoadCompleted hides the loading image. State 3
	 * sets it back to true whenever it shows the image again.
	 */
	private boolean firstLoad = true;
	/**
	 * Stays null until updateDuration sees a new duration, and progressHandler skips updates while
	 * it is null.
	 */
	private String durationText = null;

	@Override
	public View createContentView() {
		View view = View.inflate(this, R.layout.activity_video_play_vr, null);

		rlTitlebarTop = (RelativeLayout) view.findViewById(R.id.vr_titlebar_top);
		btnGyro = (ToggleButton) view.findViewById(R.id.video_toolbar_btn_gyro);
		btnScreen = (ToggleButton) view.findViewById(R.id.video_toolbar_btn_screen);
		btnPlayPause = (ToggleButton) view.findViewById(R.id.video_toolbar_btn_playpause);
		seekBar = (SeekBar) view.findViewById(R.id.video_toolbar_time_seekbar);
		btnFullscreen = (ToggleButton) view.findViewById(R.id.video_toolbar_fullscreen);
		imgBuffer = (ImageView) view.findViewById(R.id.video_imgBuffer);
		tvTime = (TextView) view.findViewById(R.id.video_toolbar_time_tv);
		rlPlayView = (RelativeLayout) view.findViewById(R.id.video_rlPlayView);
		rlToolbar = (RelativeLayout) view.findViewById(R.id.video_rlToolbar);
		btnBack = (ImageView) view.findViewById(R.id.vr_back);
		tvTitle = (TextView) view.findViewById(R.id.vr_title);

		// Must run after the findViewById calls above, because it uses rlPlayView, rlToolbar,
		// tvTitle and the buttons.
		initPlayerAndControls();

		return view;
	}

	@Override
	public Fragment createCommentFragment() {
		return new VideoCommentFragment();
	}

	@Override
	public void replayPlayer() {
		// Going back to fullscreen also turns dual screen and gyro back on before the replay.
		setFullscreen(true);
		player.replay();
	}

	@Override
	public void setupPlayer() {
		// completed is set when state 5 arrives, so once the video has ended this does not restart
		// playback.
		if (!completed) {
			player.play();
		}
	}

	@Override
	public boolean isCommentEnabled() {
		// Pauses the player in every case and reports whether it was playing beforehand.
		boolean playing = player.isPlaying();
		player.pause();
		return playing;
	}

	private void initPlayerAndControls() {
		fullscreenLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Portrait height is three quarters of the screen width, so a 1080-pixel-wide screen gives
		// 1080 by 810. The fullscreen params fill the parent.
		portraitLayoutParams = new FrameLayout.LayoutParams(getScreenWidth(), getScreenWidth() * 3 / 4);

		player = new UVMediaPlayer(this, rlPlayView);
		player.setToolbar(rlToolbar, rlTitlebarTop, null);
		tvTitle.setText(currentVideo.getVideotitle());

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back image is visible only in fullscreen, and it leaves fullscreen rather
				// than closing the activity.
				setFullscreen(false);
			}
		});

		btnFullscreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setFullscreen(!fullscreen);
			}
		});
		btnGyro.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					return;
				}
				// The checked state is read back from the player after the toggle, so the button
				// shows what the player actually holds.
				player.setGyroEnabled(!player.isGyroEnabled());
				btnGyro.setChecked(player.isGyroEnabled());
			}
		});
		btnScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					return;
				}

				// Turning dual screen on also forces gyro on. Turning it off leaves gyro as it
				// was.
				boolean enabled = !player.isDualScreenEnabled();
				player.setDualScreenEnabled(enabled);
				if (enabled) {
					player.setGyroEnabled(true);
					btnGyro.setChecked(true);
				}
			}
		});

		btnPlayPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ToggleButton has already flipped its state when onClick runs, so checked means
				// pause and unchecked means play. Nothing happens until the player is initialised.
				if (((ToggleButton) v).isChecked()) {
					if (player != null && player.isInited()) {
						player.pause();
					}
				} else {
					if (player != null && player.isInited()) {
						player.play();
					}
				}
			}
		});

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (player != null && player.isInited()) {
					// Seeks only when the user releases the thumb. The progress is in the same
					// units as the max that updateDuration set.
					player.seekTo(seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});

		// The activity starts in landscape fullscreen.
		setFullscreen(true);
	}

	/**
	 * Applies one mode to the top bar, the orientation, the window fullscreen flag, the video
	 * frame size and the player options. Dual screen and gyro are reset to match the mode, which
	 * overrides any choices made with their buttons.
	 */
	private void setFullscreen(boolean fullscreen) {
		rl_video_topbar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		if (fullscreen) {
			btnBack.setVisibility(View.VISIBLE);
			attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			btnBack.setVisibility(View.GONE);
			attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		getWindow().setAttributes(attr);
		fl_video.setLayoutParams(fullscreen ? fullscreenLayoutParams : portraitLayoutParams);
		btnFullscreen.setChecked(fullscreen);

		player.setDualScreenEnabled(fullscreen);
		player.setGyroEnabled(fullscreen);
		btnScreen.setChecked(fullscreen);
		btnGyro.setChecked(fullscreen);

		// Stored last, so the field keeps the previous mode while every change above is applied.
		this.fullscreen = fullscreen;
	}

	@Override
	public void createEnv(final Surface surface) {// 初始化播放器环境，并设置视频源
		// If the player is already set up, only the surface is swapped and the method returns
		// without re-initialising it or setting the source.
		if (player != null && player.isInited()) {
			player.setSurface(surface);
			return;
		}

		// Initialisation is posted to the UI thread. A later call that finds the player already
		// initialised only swaps the surface.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					player.initPlayer();
					player.setListener(eventListener);
					player.setSurface(surface);
					player.setInfoListener(infoListener);
					try {
						// set data path
						String url = currentVideo.getVideomp4();
						// The ending is the text after the last dot, lowercased, so
						// ".../clip.M3U8" gives "m3u8" and the M3U8 type. Any other ending is
						// treated as MP4, including a URL with no dot, where the whole string is
						// compared.
						String tempurl = url.substring(url.lastIndexOf(".") + 1).toLowerCase();
						if ("m3u8".equals(tempurl)) {
							player.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, url);
						} else {
							player.setSource(UVMediaType.UVMEDIA_TYPE_MP4, url);
						}
						sourceReady = true;
					} catch (IllegalStateException e) {
						Log.e("utovr", "media setSource failed");
						e.printStackTrace();
					}
				} catch (Exception e) {
					Log.e("utovr", e.getMessage(), e);
				}
			}
		});
	}

	private UVEventListener eventListener = new UVEventListener() {
		@Override
		public void onError(Exception e, int errcode) {
			// Codes 1 to 4 each post their own message, and any other code posts a general
			// load-failure message.
			switch (errcode) {
			case 1:
				// 网络超时
				ToastUtil.postText("网络超时");
				break;
			case 2:
				// 不支持的视频格式
				ToastUtil.postText("不支持该视频格式");
				break;
			case 3:
				// 渲染初始化失败
				ToastUtil.postText("渲染初始化出错");
				break;
			case 4:
				// 初始化出错
				ToastUtil.postText("初始化出错");
				break;
			default:
				ToastUtil.postText("视频加载失败");
				break;
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
		}

		@Override
		public void onStateChanged(int state) {
			Log.i("utovr", "+++++++ playbackState:" + state);

			switch (state) {
			// State 3 shows the loading image only when a source is set and the player reports
			// that it is playing. It also sets firstLoad again so that the image is hidden later.
			case 3:
				if (sourceReady) {
					if (player != null && player.isPlaying()) {
						firstLoad = true;
						showLoading(true);
					}
				}
				break;
			// State 5 shows the replay mask and marks the video completed, so setupPlayer will not
			// play it again. It also leaves fullscreen.
			case 5:
				ll_replay_bg_mask.setVisibility(View.VISIBLE);
				completed = true;
				if (fullscreen) {
					setFullscreen(false);
				}
				break;
			// State 4 refreshes the duration and hides the loading image the first time after it
			// was shown.
			case 4:
				updateDuration();
				if (firstLoad) {
					firstLoad = false;
					showLoading(false);
				}
				break;
			// State 2 turns dual screen and gyro on without changing the checked state of their
			// buttons.
			case 2:
				player.setDualScreenEnabled(true);
				player.setGyroEnabled(true);
				break;
			default:
				break;
			}
		}

		@Override
		public void onRenderTypeChanged(UVReaderType renderType) {
		}

		@Override
		public void onGyroCtrl(int mode, String toast) {
			// Mode 1 unchecks the play/pause button and mode 2 checks it. In that button's
			// listener, unchecked is the playing side. Any other mode is ignored.
			switch (mode) {
			case 1:
				btnPlayPause.setChecked(false);
				break;

			case 2:
				btnPlayPause.setChecked(true);
				break;
			}
		}
	};

	private UVInfoListener infoListener = new UVInfoListener() {
		@Override
		public void onLoadStarted() {
		}

		@Override
		public void onLoadCompleted() {
			if (firstLoad) {
				firstLoad = false;
				showLoading(false);
			}
			// The buffered position is narrowed to int to match the int max that updateDuration
			// set.
			seekBar.setSecondaryProgress((int) player.getBufferedPosition());
		}

		@Override
		public void onBandwidthSample(int bitratesample, long bytes, long duration) {
		}
	};

	@Override
	public void updateProgress(long progress) {
		// Progress is posted to progressHandler, which was created on the main thread with the
		// activity, so the views are updated there. The long position is narrowed to int in arg1.
		Message message = progressHandler.obtainMessage(0, (int) progress, 0);
		progressHandler.sendMessage(message);
	}

	public void updateDuration() {
		int duration = 0;
		if (player != null) {
			duration = (int) player.getDuration();
		}
		// The bar and label are reset only when the duration differs from the current max, so
		// repeated state 4 events leave them alone. With no player, the duration is 0.
		if (duration != seekBar.getMax()) {
			seekBar.setProgress(0);
			seekBar.setMax(duration);
			durationText = UtoPlayerVRTimeUtils.formatTime(duration);
			tvTime.setText("00:00:00" + "/" + durationText);
		}
	}

	public Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			int time = msg.arg1;
			// Negative times are dropped, and so are updates that arrive before the duration text
			// is known.
			if (time >= 0 && durationText != null) {
				seekBar.setProgress(time);

				String tcurrent = UtoPlayerVRTimeUtils.formatTime(time);
				tvTime.setText(tcurrent + "/" + durationText);
			}
		}
	};

	public void showLoading(boolean show) {
		if (show) {
			imgBuffer.setVisibility(View.VISIBLE);
			UtoPlayerVRTimeUtils.playAnimation(imgBuffer, R.drawable.loading);
		} else {
			UtoPlayerVRTimeUtils.stopAnimation(imgBuffer);
			imgBuffer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (player != null) {
			player.onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (player != null) {
			player.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// Releasing the player on destroy ends its use. The callbacks above check for a null
		// player, but the player is not set to null here.
		super.onDestroy();
		if (player != null) {
			player.release();
		}
	}
}
