/*
 * Embeds a UtoVR 360° player in a FrameLayout: the constructor inflates the toolbar layout,
 * creates the UVMediaPlayer and wires the toolbar buttons and seek bar to it. When the player
 * hands over a surface through createEnv, a handler obtained from the host's FullScreenListener
 * runs the player setup, attaches both listeners and sets an M3U8 source. Player callbacks then
 * drive the seek bar, the time text and the buffering animation through the shared fields
 * buffering, sourceSet and durationText. setFullScreenListener has to be called before createEnv,
 * and the host forwards its lifecycle through onResume, onPause and release.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.UtoPlayerVRTimeUtils;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;
import com.utovr.player.UVReaderType;

public class UtoPlayer extends FrameLayout implements UVPlayerCallBack {
	private RelativeLayout playView;
	private RelativeLayout toolbarLayout;
	protected android.widget.ToggleButton gyroButton;
	protected android.widget.ToggleButton screenButton;
	private android.widget.ToggleButton playPauseButton;
	protected SeekBar seekBar;
	private android.widget.ToggleButton fullScreenButton;
	private ImageView bufferImage;
	protected TextView timeText;
	private UVMediaPlayer mediaPlayer = null;
	/**
	 * Starts true so that the first state-4 callback or load completion runs the hide branch once;
	 * the flag keeps the animation from being stopped or started again on repeated callbacks.
	 */
	private boolean buffering = true;
	/**
	 * Set only after setSource returns without throwing; state 3 shows the buffer indicator only
	 * when it is true.
	 */
	private boolean sourceSet = false;
	private Handler handler = null;
	/**
	 * Stays null until refreshDuration sees a duration that differs from the seek bar max;
	 * updateProgress skips all UI updates while it is null.
	 */
	private String durationText = null;
	private FullScreenListener fullScreenListener;
	private UVEventListener eventListener = new UVEventListener() {

		@Override
		public void onRenderTypeChanged(UVReaderType renderType) {
			// 渲染方式改变时回调
		}

		@Override
		public void onError(Exception e, int errCode) {
			// 播放中出现错误时回调
			switch (errCode) {
			case 1:
				ToastUtil.postText("网络超时");
				break;
			case 2:
			case 3:
			case 4:
				ToastUtil.postText("检查代码setSource参数UVMediaType是否正确或不支持该视频格式");
				break;
			case 5:
				ToastUtil.postText("WriteError");
				break;
			case 6:
				ToastUtil.postText("获得数据失败");
				break;
			default:
				ToastUtil.postText("onError");
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
		}

		@Override
		public void onGyroCtrl(int CtrlState, String reserved) {
			// Checked means paused, as in the play/pause click handler, so state 1 shows playing
			// and state 2 shows paused; other states are ignored.
			switch (CtrlState) {
			case 1:
				playPauseButton.setChecked(false);
				break;
			case 2:
				playPauseButton.setChecked(true);
				break;
			}
		}

		@Override
		public void onStateChanged(int playbackState) {
			Log.i("utovr", "+++++++ playbackState:" + playbackState);
			// State 3 shows the buffer indicator only while a source is set and the player reports
			// playing; state 4 reads the duration and hides the indicator; state 5 calls replay.
			switch (playbackState) {
			case 3:
				if (sourceSet && mediaPlayer != null && mediaPlayer.isPlaying()) {
					buffering = true;
					setBufferVisibility(true);
				}
				break;
			case 5:
				mediaPlayer.replay();
				break;
			case 4:
				refreshDuration();
				if (buffering) {
					buffering = false;
					setBufferVisibility(false);
				}
				break;
			default:
			}
		}
	};

	public UtoPlayer(Context context) {
		super(context);
		initView(context);
	}

	public UtoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 刷新play seekBar
	 */
	public void refreshDuration(){
		// The duration falls back to 0 without a player and is narrowed to int. Only a change
		// resets the bar: with a duration of 125000 and the default max of 100, progress becomes
		// 0, max becomes 125000 and the text restarts at zero. A repeated state-4 callback with
		// the same duration leaves the progress as it is.
		int dur = 0;
		if(mediaPlayer!=null)
			dur = (int) mediaPlayer.getDuration();
		if(dur != seekBar.getMax()){
			seekBar.setProgress(0);
			seekBar.setMax(dur);
			durationText = UtoPlayerVRTimeUtils.formatTime(dur);
			timeText.setText("00:00:00/" + durationText);
		}
	}

	/**
	 * The animation is stopped before the image is hidden, and the image is made visible before
	 * the animation starts.
	 */
	private void setBufferVisibility(boolean show) {
		if (show) {
			bufferImage.setVisibility(View.VISIBLE);
			UtoPlayerVRTimeUtils.playAnimation(bufferImage, R.drawable.loading);
		} else {
			UtoPlayerVRTimeUtils.stopAnimation(bufferImage);
			bufferImage.setVisibility(View.GONE);
		}
	}

	private UVInfoListener infoListener = new UVInfoListener() {

		@Override
		public void onLoadStarted() {
		}

		@Override
		public void onLoadCompleted() {
			if (buffering) {
				buffering = false;
				setBufferVisibility(false);
			}
			// Secondary progress uses the same units as the duration that refreshDuration set as
			// the max.
			seekBar.setSecondaryProgress((int) mediaPlayer.getBufferedPosition());
		}

		@Override
		public void onBandwidthSample(int index, long bitrateEstimate, long totalBytesLoaded) {
		}
	};

	@Override
	public void createEnv(final Surface surface) {
		// The host supplies a handler for each new surface; fullScreenListener must already be set
		// here.
		handler = fullScreenListener.createHandler(surface);
		// If the player is already initialised, the new surface is attached at once and no setup
		// task is posted.
		if (mediaPlayer != null && mediaPlayer.isInited()) {
			mediaPlayer.setSurface(surface);
			return;
		}
		// Setup runs on the host's handler in this order: init, event listener, surface, info
		// listener, source. A setSource IllegalStateException is logged on its own and leaves
		// sourceSet false; any other exception in the sequence is logged with its message.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					mediaPlayer.initPlayer();
					mediaPlayer.setListener(eventListener);
					mediaPlayer.setSurface(surface);
					mediaPlayer.setInfoListener(infoListener);
					try {
						String url = "http://cache.utovr.com/201508270528174780.m3u8";
						mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, url);
						sourceSet = true;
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
	@Override
	public void updateProgress(long newPosition) {
		// Forwarded before the guard, so the listener also gets negative positions and those
		// reported before the duration is known.
		fullScreenListener.onProgress(newPosition);
		int position = (int) newPosition;
		// For example, position 65000 with a known duration sets progress 65000 and the text
		// formatTime(65000) + "/" + durationText.
		if (position >= 0 && durationText != null) {
			seekBar.setProgress(position);
			String posText = UtoPlayerVRTimeUtils.formatTime(position);
			timeText.setText(posText + "/" + durationText);
		}
	}

	/**
	 * Does nothing when no player exists; the host calls this and the two methods below from its
	 * own lifecycle.
	 */
	public void onResume() {
		if (mediaPlayer != null) {
			mediaPlayer.onResume(getContext());
		}
	}

	public void onPause() {
		if (mediaPlayer != null) {
			mediaPlayer.onPause();
		}
	}
	
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
	public void setFullScreenListener(FullScreenListener listener){
		this.fullScreenListener = listener;
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.uto_player_layout, this);
		gyroButton = (android.widget.ToggleButton) findViewById(R.id.video_toolbar_btn_gyro);
		screenButton = (android.widget.ToggleButton) findViewById(R.id.video_toolbar_btn_screen);
		playPauseButton = (android.widget.ToggleButton) findViewById(R.id.video_toolbar_btn_playpause);
		seekBar = (SeekBar) findViewById(R.id.video_toolbar_time_seekbar);
		fullScreenButton = (android.widget.ToggleButton) findViewById(R.id.video_toolbar_fullscreen);
		bufferImage = (ImageView) findViewById(R.id.video_imgBuffer);
		timeText = (TextView) findViewById(R.id.video_toolbar_time_tv);
		playView = (RelativeLayout) findViewById(R.id.video_rlPlayView);
		toolbarLayout = (RelativeLayout) findViewById(R.id.video_rlToolbar);
		// The player exists from construction on, with playView as its render container;
		// initPlayer is deferred to createEnv.
		mediaPlayer = new UVMediaPlayer(getContext(), playView);
		mediaPlayer.setToolbar(toolbarLayout, null, null);
		// 监听器在构造之后才设置，点击时再判断
		fullScreenButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(fullScreenListener!=null){
					fullScreenListener.onFullScreenClick();
				}
			}
		});
		gyroButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) {
					// The new state comes from the player's own flag, and the button is set from
					// the player afterwards so that both agree.
					mediaPlayer.setGyroEnabled(!mediaPlayer.isGyroEnabled());
					gyroButton.setChecked(mediaPlayer.isGyroEnabled());
				}
			}
		});

		screenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) {
					// Enabling dual screen forces the gyro on and locks its button; disabling it
					// turns the gyro off and unlocks the button.
					boolean enable = !mediaPlayer.isDualScreenEnabled();
					mediaPlayer.setDualScreenEnabled(enable);
					if (enable) {
						mediaPlayer.setGyroEnabled(true);
						gyroButton.setChecked(true);
						gyroButton.setEnabled(false);
					} else {
						mediaPlayer.setGyroEnabled(false);
						gyroButton.setChecked(false);
						gyroButton.setEnabled(true);
					}
				}
			}
		});

		playPauseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Before the player is initialised, a click only flips the button and sends no
				// command.
				boolean isChecked = ((android.widget.ToggleButton) v).isChecked();
				if (isChecked) {
					if (mediaPlayer != null && mediaPlayer.isInited())
						mediaPlayer.pause();
				} else {
					if (mediaPlayer != null && mediaPlayer.isInited())
						mediaPlayer.play();
				}
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks only when the drag is released, to the progress value, in the units of
				// getDuration.
				if (mediaPlayer != null && mediaPlayer.isInited()) {
					mediaPlayer.seekTo(seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}

	/**
	 * Host callbacks: each progress position, a handler for each new surface, and full-screen
	 * button clicks.
	 */
	public interface FullScreenListener {
		public void onProgress(long pro);
		public Handler createHandler(Surface surface);
		public void onFullScreenClick();
	}
}
