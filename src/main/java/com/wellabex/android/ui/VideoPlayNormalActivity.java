/*
 * Player screen built on DemoQSVideoView. saveRememberedPhone inflates the player layout and loads
 * currentVideo. As the player's listener, the class shows the replay mask at state 5, toggles the
 * top bar in mode 100 and calls WMMMMWWMWMWMWWWM again for event 14 up to three times. onPause
 * records whether onResume should call WMMMMWWMWMWMWWWM, and onStop schedules positionTracker to
 * save the position ten seconds later.
 */
package com.wellabex.android.ui;

import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.wellabex.android.R;
import com.wellabex.android.entity.Video;
import com.wellabex.android.fragment.VideoCommentFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.MWMWWMWMWWWWWWWM;
import org.song.videoplayer.WMMWMMWWWWWMMMWM;

/**
 * 播放界面
 */
public class VideoPlayNormalActivity extends VideoPlayBaseActivity implements WMMWMMWWWWWMMMWM {

    protected DemoQSVideoView videoView;

    @Override
    public View saveRememberedPhone() {
        View content = View.inflate(this, R.layout.activity_video_play_jc, null);
        videoView = (DemoQSVideoView) content.findViewById(R.id.play_video);
        // videoView must be assigned before openRecommendVideo, which calls into it straight away.
        openRecommendVideo(currentVideo);
        return content;
    }

    protected VideoCommentFragment commentFragment;

    @Override
    public Fragment createCommentFragment() {
        // The instance is kept in commentFragment; VideoPlayHPActivity overrides this method
        // without assigning it, so the field stays null there.
        return commentFragment = new VideoCommentFragment();
    }

    @Override
    public void onVideoBound(Video secondVideo) {
        // Only when currentVideo has no mp4 url is secondVideo loaded in its place and
        // WMMMMWWMWMWMWWWM called at once.
        if (TextUtils.isEmpty(currentVideo.getVideomp4())) {
            openRecommendVideo(secondVideo);
            videoView.WMMMMWWMWMWMWWWM();
        }
    }

    private void openRecommendVideo(Video secondVideo) {
        videoView.setPlayListener(this);
        ImageLoader.getInstance().displayImage(secondVideo.getPicturejpg(), videoView.getCoverImageView());
        String url1 = secondVideo.getVideomp4();
        if (!TextUtils.isEmpty(url1)) {
            videoView.WWMMWWWWMWMMWMMW(url1, new Object[]{secondVideo.getVideotitle()});
        } else {
            // With no url nothing is handed to the player, so onResume skips its WMMMMWWMWMWMWWWM
            // call.
            playOnResume = false;
        }
    }

    @Override
    public void replayPlayer() {
        videoView.WMMMMWWMWMWMWWWM();
    }

    @Override
    public void setupPlayer() {
        if (!isReplay) {
            videoView.WMMMMWWMWMWMWWWM();
        }
    }

    @Override
    public boolean isCommentEnabled() {
        // The state is read before MMWMWMMWMWWMMMMM is called, so the returned value reflects the
        // player as it was on entry; onPause uses the same order.
        boolean playing = videoView.MMWWWMMMMMWWWMWM();
        videoView.MMWMWMMWMWWMMMMM();
        return playing;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The translucent status flag lets the window draw under the status bar, so the top
            // bar is padded down by the bar's height to keep its controls visible.
            rl_video_topbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    int savedPosition;
    boolean playOnResume = true;
    int replayCount;

    @Override
    public void WWMMWWWWMWMMWMMW(int state) {
        // 5: 播放结束
        if (state == 5) {
            videoView.WMMWWMMWWMWWMWWM();
            showReplayMask();
            isReplay = true;
        } else {
            ll_replay_bg_mask.setVisibility(View.GONE);
            isReplay = false;
        }
    }

    @Override
    public void MMWWMWMMWMWWMWMW(int percent) {

    }

    @Override
    public void WWMMWWWWMWMMWMMW(int event, Integer... extra) {
        // 100: 全屏模式
        if (event == DemoQSVideoView.WMMWWWWWMWMMMMMM & videoView.getCurrentMode() == 100) {
            // extra must hold at least one value here; 0 shows the top bar and any other value
            // hides it.
            if (extra[0] == 0) {
                rl_video_topbar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 19) {
                    MWMWWMWMWWWWWWWM.WMMWMMWWWWWMMMWM(this);
                }
            } else {
                rl_video_topbar.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 19) {
                    MWMWWMWMWWWWWWWM.WMMMWMWWMMMMWWMW(this);
                }
            }
        }
        // replayCount is never reset in this class, so at most three such calls happen per
        // activity instance.
        if (event == 14 && replayCount < 3) {
            videoView.WMMMMWWMWMWMWWWM();
            replayCount++;
        }
    }

    @Override
    public void onBackPressed() {
        if (!videoView.MWMWMMMMWMMWMWMM()) {
            super.onBackPressed();
            MWMWWMWMWWWWWWWM.WMMWMMWWWWWMMMWM(this);
        }
    }

    Handler handler = new Handler();
    Runnable positionTracker = new Runnable() {
        @Override
        public void run() {
            // The position is not overwritten while the state is 5, so a finished video keeps the
            // value saved earlier.
            if (videoView.getCurrentState() != 5) {
                savedPosition = videoView.getPosition();
            }
            videoView.WWWMMMWWMWMMMWMM();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (playOnResume) {
            videoView.WMMMMWWMWMWMWWWM();
        }
        // Returning within ten seconds of onStop cancels the pending tracker. A saved value such
        // as 42000 is passed once to MMWWMWMMWMWWMWMW and then reset to 0, so a later resume does
        // not repeat it.
        handler.removeCallbacks(positionTracker);
        if (savedPosition > 0) {
            videoView.MMWWMWMMWMWWMWMW(savedPosition);
            savedPosition = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures MMWWWMMMMMWWWMWM's result now; onResume calls WMMMMWWMWMWMWWWM only when it was
        // true.
        playOnResume = videoView.MMWWWMMMMMWWWMWM();
        videoView.MMWMWMMWMWWMMMMM();

    }

    @Override
    public void onStop() {
        super.onStop();
        handler.postDelayed(positionTracker, 10000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener set in openRecommendVideo is cleared before WWWMMMWWMWMMMWMM, so videoView
        // no longer holds this activity as its listener.
        videoView.setPlayListener(null);
        videoView.WWWMMMWWMWMMMWMM();
    }

}
