/*
 * Implements the player library's JCBuriedPointStandard callbacks. Every callback except the four
 * buffer ones logs under the "Buried_Point" tag with the title, taken from the first extra
 * argument, and the URL. Some events also drive the owning VideoPlayJCActivity: auto-completion in
 * either mode shows the replay mask and sets isPlayCompleted, and entering or leaving fullscreen
 * sets isFullscreen. Buffer start and completion, in both modes, show or hide the buffer
 * animation. The activity creates one instance with itself and registers it in createView.
 */
package com.wellabex.android.ui;

import android.util.Log;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;

class VideoPlayJCBuriedPointListener implements JCBuriedPointStandard {
    /**
     * The callbacks below write this activity's package-private fields and call its methods
     * directly.
     */
    final VideoPlayJCActivity activity;

    VideoPlayJCBuriedPointListener(VideoPlayJCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        // The title falls back to an empty string when no extra arguments arrive, so an empty
        // varargs array is never indexed; every logging callback repeats this guard.
        Log.i("Buried_Point", "onClickStartThumb title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        Log.i("Buried_Point", "onClickBlank title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        Log.i("Buried_Point", "onClickBlankFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Log.i("Buried_Point", "onClickStartIcon title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.i("Buried_Point", "onClickStartError title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.i("Buried_Point", "onClickStop title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.i("Buried_Point", "onClickStopFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.i("Buried_Point", "onClickResume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.i("Buried_Point", "onClickResumeFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.i("Buried_Point", "onClickSeekbar title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.i("Buried_Point", "onClickSeekbarFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.i("Buried_Point", "onAutoComplete title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        // The replay mask is shown and playback is marked complete.
        activity.showReplayMask();
        activity.isPlayCompleted = true;
    }

    @Override
    public void onAutoCompleteFullscreen(String url, Object... objects) {
        Log.i("Buried_Point", "onAutoCompleteFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        // Same effect as the normal-view completion, so isPlayCompleted is set whichever mode the
        // video ended in.
        activity.showReplayMask();
        activity.isPlayCompleted = true;
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.i("Buried_Point", "onEnterFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        // The activity's onPause, onStop and buffer-animation methods read this flag, so it has to
        // track the player's mode for the right indicator to show.
        activity.isFullscreen = true;

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        Log.i("Buried_Point", "onQuitFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        activity.isFullscreen = false;
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {//触摸调整声音
        Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {//触摸调整进度
        Log.i("Buried_Point", "onTouchScreenSeekPosition title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {//触摸调整亮度
        Log.i("Buried_Point", "onTouchScreenSeekLight title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

    }

    @Override
    public void onFullscreenVideoBufferStart(String url, Object... objects) {//全屏视频开始缓冲
        // Buffer callbacks skip logging, and the fullscreen and normal variants call the same
        // activity method, which itself chooses the indicator by isFullscreen.
        activity.showBufferAnimation();
    }

    @Override
    public void onVideoBufferStart(String url, Object... objects) {//普通视频开始缓冲
        activity.showBufferAnimation();
    }

    @Override
    public void onFullscreenVideoBufferComplete(String url, Object... objects) {//全屏视频缓冲完成
        // hideBufferAnimation also dismisses the player's control view.
        activity.hideBufferAnimation();
    }

    @Override
    public void onVideoBufferComplete(String url, Object... objects) {//普通视频缓冲完成
        activity.hideBufferAnimation();
    }
}
