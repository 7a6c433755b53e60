// Stand-in for JieCaoVideoPlayer 3.x (fm.jiecao.jcvideoplayer_lib): the served 4.x/5.x artifacts have a
// different API (no JCBuriedPointStandard, no JCMediaManager.intance()) and 3.x is not served.
package fm.jiecao.jcvideoplayer_lib;

/**
 * Told about the user's actions on a player (for statistics): each call gets the video url and
 * the objects given to setUp. Only some events are needed by every listener; the rest are
 * optional.
 */
public interface JCBuriedPointStandard {
    void onClickStartIcon(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    default void onClickStartError(String url, Object... objects) {
    }

    default void onClickStop(String url, Object... objects) {
    }

    default void onClickStopFullscreen(String url, Object... objects) {
    }

    default void onClickResume(String url, Object... objects) {
    }

    default void onClickResumeFullscreen(String url, Object... objects) {
    }

    default void onClickSeekbar(String url, Object... objects) {
    }

    default void onClickSeekbarFullscreen(String url, Object... objects) {
    }

    default void onAutoComplete(String url, Object... objects) {
    }

    default void onAutoCompleteFullscreen(String url, Object... objects) {
    }

    default void onTouchScreenSeekVolume(String url, Object... objects) {
    }

    default void onTouchScreenSeekPosition(String url, Object... objects) {
    }

    default void onTouchScreenSeekLight(String url, Object... objects) {
    }

    default void onClickStartThumb(String url, Object... objects) {
    }

    default void onClickBlank(String url, Object... objects) {
    }

    default void onClickBlankFullscreen(String url, Object... objects) {
    }

    default void onVideoBufferStart(String url, Object... objects) {
    }

    default void onVideoBufferComplete(String url, Object... objects) {
    }

    default void onFullscreenVideoBufferStart(String url, Object... objects) {
    }

    default void onFullscreenVideoBufferComplete(String url, Object... objects) {
    }
}
