/*
 * Receives the video player's event callbacks for one row and acts on six of them. A start-icon
 * click reports a play. Entering and leaving fullscreen toggle the holder's inFullscreen flag.
 * Inline buffering start and end show and hide the row's loading overlay. Every other event is
 * ignored. attachPlayer registers it through the player library's static setter, so it stays in
 * effect until another holder attaches the shared player.
 */
package com.wellabex.android.adpater.holder;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;

 class FriendsNewsList3Holder$4 implements JCBuriedPointStandard {
final FriendsNewsList3Holder holder;

FriendsNewsList3Holder$4(final FriendsNewsList3Holder holder) {
        this.holder = holder;
        }
    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    /**
     * Sends a play-count request for the holder's current item; playInline also sends one when it
     * attaches the player.
     */
    @Override
    public void onClickStartIcon(String s, Object... objects) {
        holder.addPlayCount();
    }

    @Override
    public void onAutoCompleteFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        holder.inFullscreen = true;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        holder.inFullscreen = false;
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    /**
     * Fullscreen buffering is ignored, so the row's overlay follows only the inline buffer events
     * below.
     */
    @Override
    public void onFullscreenVideoBufferStart(String url, Object... objects) {

    }

    @Override
    public void onVideoBufferStart(String url, Object... objects) {
        holder.showLoading();
    }

    @Override
    public void onFullscreenVideoBufferComplete(String url, Object... objects) {

    }

    @Override
    public void onVideoBufferComplete(String url, Object... objects) {
        holder.hideLoading();
    }
};
