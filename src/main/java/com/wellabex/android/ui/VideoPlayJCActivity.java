/*
 * Plays one video in a JCVideoPlayer-based view beside a comment fragment, building on
 * VideoPlayBaseActivity, which supplies videoInfo, isPlayCompleted and showReplayMask. createView
 * binds the views and registers VideoPlayJCBuriedPointListener as the player library's static
 * event listener. That listener writes isFullscreen and isPlayCompleted back into this activity
 * and calls the buffer-animation methods. The lifecycle methods then read those flags: resuming
 * replays only an unfinished video, and pausing or stopping leaves the player alone while
 * fullscreen. onDestroy clears the static listener and releases all players.
 */
package com.wellabex.android.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellabex.android.R;
import com.wellabex.android.fragment.VideoCommentFragment;
import com.wellabex.android.manager.ObserverManage;
import com.wellabex.android.views.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayJCActivity extends VideoPlayBaseActivity {

    JCVideoPlayerStandardShowTitleAfterFullscreen videoPlayer;
    RelativeLayout loadingLayout;
    ImageView progressImage;

    protected VideoCommentFragment commentFragment;
    /**
     * Set and cleared only by the listener's enter/quit fullscreen callbacks; it picks which
     * buffer indicator is used and whether onPause and onStop touch the player.
     */
    boolean isFullscreen;
    /**
     * Built with this activity as its target, registered statically in createView and unregistered
     * in onDestroy.
     */
    private JCBuriedPointStandard buriedPointListener = new VideoPlayJCBuriedPointListener(this);

    @Override
    public View createView() {
        View view = View.inflate(this, R.layout.activity_video_play_jc, null);
        videoPlayer = (JCVideoPlayerStandardShowTitleAfterFullscreen) view.findViewById(R.id.play_video);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_play_loading);
        progressImage = (ImageView) view.findViewById(R.id.progress_dialog_img);
        ImageLoader.getInstance().displayImage(videoInfo.getPicturejpg(), videoPlayer.ivThumb);
        String videomp4 = videoInfo.getVideomp4();
        // Only URLs beginning with "http" are passed to setUp; a null or local path leaves the
        // player not set up, though the thumbnail is still requested.
        if (videomp4!=null&&videomp4.startsWith("http")) {
            videoPlayer.setUp(videoInfo.getVideomp4(), videoInfo.getVideotitle());
        }
        JCVideoPlayerStandard.setJcBuriedPointStandard(buriedPointListener);

        return view;
    }

    @Override
    public Fragment createCommentFragment() {
        return commentFragment = new VideoCommentFragment();
    }

    @Override
    public void startPlayback() {
        videoPlayer.doPlay();
    }

    @Override
    public void resumePlaybackIfNotCompleted() {
        // isPlayCompleted is set by the listener when playback auto-completes, so returning to a
        // finished video does not start it again.
        if (!isPlayCompleted) {
            videoPlayer.doPlay();
        }
    }

    @Override
    public void pausePlayback() {
        videoPlayer.onPause();
    }

    /**
     * 隐藏缓冲动画
     */
    final void hideBufferAnimation() {
        videoPlayer.dismissControlView();
        // In fullscreen the player's own buffer animation is ended; in the normal view the
        // activity's loading overlay is hidden and its spinner animation cleared.
        if (isFullscreen) {
            videoPlayer.endVideoBufferAnim();
        } else {
            loadingLayout.setVisibility(View.GONE);
            progressImage.clearAnimation();
        }
    }

    /**
     * 显示缓冲动画
     */
    public void showBufferAnimation() {
        // INVISIBLE keeps the start icon's layout space while the buffering indicator is shown.
        videoPlayer.ivStart.setVisibility(View.INVISIBLE);
        if (isFullscreen) {
            videoPlayer.startVideoBufferAnim();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            Animation translate = AnimationUtils.loadAnimation(this, R.anim.loding_anim);
            progressImage.startAnimation(translate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlaybackIfNotCompleted();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While isFullscreen is set, this activity can be paused without the player being paused.
        if(!isFullscreen) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing is skipped in fullscreen for the same reason; onDestroy releases all players
        // whatever the mode.
        if(!isFullscreen) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManage.getInstance().clearRegistrations();
        // Drops the static reference to the listener, which holds this activity, before all
        // players are released.
        JCVideoPlayerStandard.setJcBuriedPointStandard(null);
        JCVideoPlayer.releaseAllVideos();
    }
}
