/*
 * Wraps the library's standard video player for inline use on a page. The title is hidden after
 * initialisation and again after every setUp, a centred indeterminate spinner is added as a
 * buffering indicator, and small helpers let the page start, pause or hide the controls.
 * setStateAndUi runs its own visibility rules after the base class's state handling, so its
 * choices for the bottom bar and the spinner override whatever the base just set.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 页面内嵌的 JC 播放器：标题只在全屏时显示（内嵌时隐藏），并提供页面需要的
 * 播放/暂停、隐藏控制栏和缓冲动画。
 */
public class JCVideoPlayerStandardShowTitleAfterFullscreen extends JCVideoPlayerStandard {

    private ProgressBar bufferProgress;

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        bufferProgress = new ProgressBar(context);
        bufferProgress.setIndeterminate(true);
        bufferProgress.setVisibility(GONE);
        // The spinner is added last and starts hidden; startVideoBufferAnim shows it and brings it
        // above the player's other views.
        addView(bufferProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvTitle.setVisibility(GONE);
    }

    @Override
    public boolean setUp(String url, Object... objects) {
        boolean set = super.setUp(url, objects);
        // 内嵌播放时不显示标题
        tvTitle.setVisibility(GONE);
        return set;
    }

    /** 开始播放：未播放时开始，暂停时继续，正在播放或准备中时不做处理 */
    public void doPlay() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPAREING) {
            return;
        }
        // Reuses the base class's start-button click handling, so a normal or paused player goes
        // through the same path as a user tap.
        onClick(ivStart);
    }

    /** 正在播放时暂停 */
    public void onPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            // Pauses the shared media player directly, then setStateAndUi updates the controls to
            // the paused state.
            JCMediaManager.intance().mediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** 隐藏播放按钮和底部控制栏 */
    public void dismissControlView() {
        llBottomControl.setVisibility(INVISIBLE);
        ivStart.setVisibility(INVISIBLE);
    }

    public void startVideoBufferAnim() {
        bufferProgress.setVisibility(VISIBLE);
        bufferProgress.bringToFront();
    }

    public void endVideoBufferAnim() {
        bufferProgress.setVisibility(GONE);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The null checks keep this override from touching views that do not exist yet. Any state
        // other than normal forces the bottom bar visible.
        if (llBottomControl != null && state != CURRENT_STATE_NORMAL) {
            llBottomControl.setVisibility(VISIBLE);
        }
        // The spinner survives only the preparing state; moving to any other state hides it.
        if (bufferProgress != null && state != CURRENT_STATE_PREPAREING) {
            bufferProgress.setVisibility(GONE);
        }
    }
}
