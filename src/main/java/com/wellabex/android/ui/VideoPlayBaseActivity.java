/*
 * A base play screen. The static start methods pick a concrete player subclass from the video's
 * isvr and launch it with the video in the Intent, optionally scaling up from a tapped view.
 * initViews reads that video back, sizes the video area and inserts the subclass's player view and
 * comment fragment. A second path in onContentChanged instead inserts views for subclasses that
 * override the FrameLayout-taking createContentView. Playback hooks are empty defaults; the replay
 * mask, favor button, two recommendation boxes and report menu are shared, and finish notifies an
 * observer registry for screens opened from "news".
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Video;
import com.wellabex.android.fragment.VideoCommentFragment;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.client.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.VideoReports;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.views.popup.ReportListPopup;
import com.wellabex.android.views.popup.VideoReportPopup;

import java.io.Serializable;
import java.util.List;

/**
 * 播放界面的基类：上方是播放器（由子类创建），下方是评论等内容的 Fragment（由子类创建）。
 * 顶部有返回、标题和“更多”（举报）按钮；播放结束后显示重播遮罩，
 * 遮罩上有收藏、重播和两个推荐视频。
 * <p>
 * 播放页统一从 {@link #start} 打开，按视频的 isvr 选择具体的播放器。
 */
public abstract class VideoPlayBaseActivity extends BaseLoginShareActivity {

    /** Intent 里的视频 */
    public static final String EXTRA_VIDEO = "values";
    /** 打开播放页的来源，"news" 表示从消息/动态列表打开，关闭时通知列表刷新 */
    public static final String EXTRA_FROM = "fromWhere";

    // 布局里的视图（名称与 VideoPlayBaseActivity_ViewBinding 一致）
    FrameLayout flVideo;
    FrameLayout flContent;
    LinearLayout llContent;
    ImageView btnVideoplayBack;
    ImageView btnVideoplayMore;
    RelativeLayout rlVideoTopbar;
    TextView tvTitle;

    // 同一批视图在各播放器里使用的名称
    protected FrameLayout fl_video;
    /**
     * Filled in bindViews from the camel-case fields, so both names refer to the same views;
     * ll_replay_bg_mask exists only under this name.
     */
    protected LinearLayout ll_content;
    protected RelativeLayout rl_video_topbar;
    protected LinearLayout ll_replay_bg_mask;

    private ImageView ivFavor;
    /**
     * Index 0 is the left recommendation box and index 1 the right; all six arrays share that
     * index, and bindRecommendVideos and the click loop both iterate over this length of two.
     */
    private final View[] recommendBoxes = new View[2];
    private final ImageView[] recommendCovers = new ImageView[2];
    private final TextView[] recommendViews = new TextView[2];
    private final TextView[] recommendTitles = new TextView[2];
    private final ImageView[] recommendAvatars = new ImageView[2];
    private final TextView[] recommendNicknames = new TextView[2];

    /** 正在播放的视频（videoInfo 与之相同，部分播放器使用这个名字） */
    protected Video currentVideo;
    /**
     * Set to the same object as currentVideo in initViews; reassigning one field later does not
     * update the other.
     */
    protected Video videoInfo;
    protected String fromWhere;
    /** 播放结束、显示了重播遮罩（各播放器使用的名字不同） */
    protected boolean isReplay;
    /**
     * The replay button clears all three flags together; only isPlayCompleted is read here, in
     * resumePlaybackIfNotCompleted and isCommentEnabled.
     */
    protected boolean completed;
    protected boolean isPlayCompleted;

    private Fragment contentFragment;
    /**
     * Lets a tap on a recommendation box look its video up by index; it stays null until
     * bindRecommendVideos runs, and then taps do nothing.
     */
    private List<Video> recommendVideos;

    // ---------------------------------------------------------------- 打开播放页

    public static void start(Activity activity, Video video) {
        // The short overloads pass null for whichever of fromWhere and sharedView they lack.
        start(activity, video, null, null);
    }

    public static void start(Activity activity, Video video, View sharedView) {
        start(activity, video, null, sharedView);
    }

    public static void start(Activity activity, Video video, String fromWhere) {
        start(activity, video, fromWhere, null);
    }

    /**
     * @param fromWhere  来源，可为 null
     * @param sharedView 点击的视图，播放页从它的位置放大打开；可为 null
     */
    public static void start(Activity activity, Video video, String fromWhere, View sharedView) {
        // A null activity or video opens nothing and reports nothing.
        if (activity == null || video == null) {
            return;
        }
        Intent intent = new Intent(activity, playerFor(video));
        // The cast throws ClassCastException unless the Video is Serializable; initViews reads the
        // extra back with an instanceof check.
        intent.putExtra(EXTRA_VIDEO, (Serializable) video);
        if (fromWhere != null) {
            intent.putExtra(EXTRA_FROM, fromWhere);
        }
        // A view that has not been laid out yet has zero width or height, so it falls back to a
        // plain start; a 200×150 thumbnail instead scales up from its own bounds, 0,0 to 200,150.
        if (sharedView != null && sharedView.getWidth() > 0 && sharedView.getHeight() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                    sharedView, 0, 0, sharedView.getWidth(), sharedView.getHeight());
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 只知道视频 id 时打开普通播放页：评论页取到视频信息后通过 {@link #onVideoBound(Video)} 开始播放。
     */
    public static void start(Activity activity, String videoId, View sharedView) {
        // This Video carries only the id, and playerFor still reads its isvr to choose the player
        // class.
        Video video = new Video();
        video.setVideoid(videoId);
        start(activity, video, null, sharedView);
    }

    public static void startWithVideoId(Activity activity, String videoId, View sharedView) {
        start(activity, videoId, sharedView);
    }

    /** isvr：1 VR 视频，2 合拍视频，3 活动直播，其余为普通视频 */
    static Class<? extends VideoPlayBaseActivity> playerFor(Video video) {
        // Example: isvr 2 opens VideoPlayHPActivity, while 0 or any value outside 1 to 3 falls
        // through to VideoPlayNormalActivity.
        switch (video.getIsvr()) {
            case 1:
                return VideoPlayVRActivity.class;
            case 2:
                return VideoPlayHPActivity.class;
            case 3:
                return VideoPlayLiveActivity.class;
            default:
                return VideoPlayNormalActivity.class;
        }
    }

    // ---------------------------------------------------------------- 子类提供的内容

    /**
     * 创建放在视频区域里的播放器视图。子类覆盖 createView / createContentView /
     * saveRememberedPhone 三者之一即可（默认实现依次转调）。
     */
    public View createView() {
        // Because of the chain, a subclass overriding createView skips the other two, and one
        // overriding createContentView skips saveRememberedPhone; with none overridden the result
        // is null and initViews adds no player.
        return createContentView();
    }

    public View createContentView() {
        return saveRememberedPhone();
    }

    public View saveRememberedPhone() {
        return null;
    }

    /** 创建视频下方的内容（评论、合拍等）；V3 播放页（内容为视图）不用它 */
    public Fragment createCommentFragment() {
        return null;
    }

    /** 评论页取到服务器上的视频信息后回调 */
    public void onVideoBound(Video video) {
    }

    /** 恢复播放（播放已结束时不播放） */
    public void setupPlayer() {
        resumePlaybackIfNotCompleted();
    }

    public void resumePlaybackIfNotCompleted() {
        // Once playback has finished this does nothing until the replay button clears
        // isPlayCompleted.
        if (!isPlayCompleted) {
            startPlayback();
        }
    }

    public void startPlayback() {
    }

    public void pausePlayback() {
    }

    /** 重新播放 */
    public void replayPlayer() {
        startPlayback();
    }

    /**
     * 暂停播放（例如播放语音评论时），返回暂停前是否在播放，供之后 {@link #setupPlayer()} 恢复。
     */
    public boolean isCommentEnabled() {
        // The flag is read before pausing because the result must describe the state prior to the
        // pause; a completed video yields false.
        boolean playing = !isPlayCompleted;
        pausePlayback();
        return playing;
    }

    // ---------------------------------------------------------------- 页面

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play_base;
    }

    @Override
    public void initViews() {
        bindViews();

        // getExtras is checked first because an Intent without extras returns null there; a
        // missing or non-Video extra finishes the screen before any view is filled.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_VIDEO);
        if (!(extra instanceof Video)) {
            finish();
            // finish only schedules the close, so without this return the title line below would
            // dereference a null video.
            return;
        }
        currentVideo = (Video) extra;
        videoInfo = currentVideo;
        fromWhere = getIntent().getStringExtra(EXTRA_FROM);
        tvTitle.setText(currentVideo.getVideotitle());

        // 竖屏时视频区域宽为屏幕宽、高为宽的 3/4
        fl_video.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getScreenWidth() * 3 / 4));
        // The height set above is three quarters of the width, so a 1080-pixel-wide screen gets an
        // 810-pixel video area; index 0 puts the player beneath any children fl_video already has.
        View player = createView();
        if (player != null) {
            fl_video.addView(player, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // replace leaves only this fragment in fl_content; the commit is asynchronous, so the
        // fragment is not yet attached when initViews returns.
        contentFragment = createCommentFragment();
        if (contentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, contentFragment).commit();
        }
    }

    /**
     * The layout must contain every id; findViewById returns null for a missing one, and the first
     * later use of that view throws.
     */
    private void bindViews() {
        flVideo = (FrameLayout) findViewById(R.id.fl_video);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        btnVideoplayBack = (ImageView) findViewById(R.id.btn_videoplay_back);
        btnVideoplayMore = (ImageView) findViewById(R.id.btn_videoplay_more);
        rlVideoTopbar = (RelativeLayout) findViewById(R.id.rl_video_topbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The aliases are assigned after the lookups, so a repeated bindViews, as in
        // onContentChanged, refreshes both names together.
        fl_video = flVideo;
        ll_content = llContent;
        rl_video_topbar = rlVideoTopbar;

        ll_replay_bg_mask = (LinearLayout) findViewById(R.id.ll_replay_bg_mask);
        ivFavor = (ImageView) findViewById(R.id.iv_favor);
        recommendBoxes[0] = findViewById(R.id.rl_left_box);
        recommendBoxes[1] = findViewById(R.id.rl_right_box);
        recommendCovers[0] = (ImageView) findViewById(R.id.iv_vedioImage_1);
        recommendCovers[1] = (ImageView) findViewById(R.id.iv_vedioImage_2);
        recommendViews[0] = (TextView) findViewById(R.id.textview_times_1);
        recommendViews[1] = (TextView) findViewById(R.id.textview_times_2);
        recommendTitles[0] = (TextView) findViewById(R.id.tv_c_title_1);
        recommendTitles[1] = (TextView) findViewById(R.id.tv_c_title_2);
        recommendAvatars[0] = (ImageView) findViewById(R.id.iv_c_heanicon1);
        recommendAvatars[1] = (ImageView) findViewById(R.id.iv_c_heanicon2);
        recommendNicknames[0] = (TextView) findViewById(R.id.tv_username1);
        recommendNicknames[1] = (TextView) findViewById(R.id.tv_username2);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // One listener serves both top-bar buttons; onViewClicked separates them by id.
        View.OnClickListener topBarListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        btnVideoplayBack.setOnClickListener(topBarListener);
        btnVideoplayMore.setOnClickListener(topBarListener);

        findViewById(R.id.ll_btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mask is hidden and every completion flag cleared before replayPlayer, so
                // resumePlaybackIfNotCompleted works again afterwards.
                ll_replay_bg_mask.setVisibility(View.GONE);
                isReplay = false;
                completed = false;
                isPlayCompleted = false;
                replayPlayer();
            }
        });
        findViewById(R.id.ll_btn_favor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收藏与下方评论页的点赞是同一个操作
                if (contentFragment instanceof VideoCommentFragment) {
                    ((VideoCommentFragment) contentFragment).ll_likeClick();
                }
            }
        });
        // i is copied into the final local index so each anonymous listener captures a fixed box
        // number.
        for (int i = 0; i < recommendBoxes.length; i++) {
            final int index = i;
            recommendBoxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecommendVideo(index);
                }
            });
        }
    }

    /** 顶部返回和“更多”按钮 */
    public void onViewClicked(View view) {
        // Ids other than the two top-bar buttons are ignored here.
        switch (view.getId()) {
            case R.id.btn_videoplay_back:
                onBackPressed();
                break;
            case R.id.btn_videoplay_more:
                showReportMenu();
                break;
            default:
                break;
        }
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public boolean isLoggedIn() {
        return UserStore.hasUser();
    }

    // ---------------------------------------------------------------- 重播遮罩

    /** 播放结束时显示重播遮罩 */
    public void showReplayMask() {
        ll_replay_bg_mask.setVisibility(View.VISIBLE);
        // bringToFront lifts the mask above its siblings in the same parent, so it covers content
        // that was added there later.
        ll_replay_bg_mask.bringToFront();
    }

    /** 遮罩上的收藏状态，与评论页的点赞同步 */
    public void setFavorState(boolean favored) {
        ivFavor.setImageResource(favored ? R.mipmap.icon_favor_press : R.mipmap.icon_favor);
    }

    /** 遮罩上的两个推荐视频 */
    public void bindRecommendVideos(List<Video> videos) {
        recommendVideos = videos;
        for (int i = 0; i < recommendBoxes.length; i++) {
            // A null list, or one shorter than two, hides the unfilled boxes; for example, a
            // one-item list shows the left box and makes the right one INVISIBLE, which keeps its
            // space in the layout.
            Video video = videos != null && i < videos.size() ? videos.get(i) : null;
            if (video == null) {
                recommendBoxes[i].setVisibility(View.INVISIBLE);
                continue;
            }
            recommendBoxes[i].setVisibility(View.VISIBLE);
            recommendTitles[i].setText(video.getVideotitle());
            recommendViews[i].setText(String.valueOf(video.getViews()));
            ImageLoader.getInstance().displayImage(video.getPicturejpg(), recommendCovers[i],
                    ImageOptions.getInstance().defaultOptions());
            // Without an uploader the nickname and avatar are cleared, so values from an earlier
            // binding do not stay in these views.
            if (video.getUsers() != null) {
                recommendNicknames[i].setText(video.getUsers().getNickname());
                ImageLoader.getInstance().displayImage(video.getUsers().getHeadportrait(), recommendAvatars[i],
                        ImageOptions.getInstance().circleOptions());
            } else {
                recommendNicknames[i].setText("");
                recommendAvatars[i].setImageDrawable(null);
            }
        }
    }

    private void openRecommendVideo(int index) {
        // Guards against taps made before any list was bound, or on a box beyond the list's size.
        if (recommendVideos != null && index < recommendVideos.size()) {
            // fromWhere is passed on, so the next screen also notifies the list when it finishes.
            start(this, recommendVideos.get(index), fromWhere);
            // 推荐视频替换当前页，连续观看不叠加页面
            finish();
            // Called after starting the new screen and finishing this one, so the fade replaces
            // the default switch animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    // ---------------------------------------------------------------- 举报

    private void showReportMenu() {
        VideoReportPopup reportPopup = new VideoReportPopup(this);
        reportPopup.setListener(new VideoReportPopup.OnReportClickListener() {
            @Override
            public void onReport() {
                // Logged-out users are sent to the login screen instead of the reason list.
                if (!isLoggedIn()) {
                    startActivity(new Intent(VideoPlayBaseActivity.this, LoginWindows.class));
                    return;
                }
                new ReportListPopup(VideoPlayBaseActivity.this).setListener(new ReportListPopup.OnReportSelectListener() {
                    @Override
                    public void onReportSelected(String reason) {
                        reportVideo(reason);
                    }
                }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        // The first popup drops down under the "more" button; the reason list opens at the bottom
        // of the window only after a report is chosen.
        reportPopup.showAsDropDown(btnVideoplayMore);
    }

    private void reportVideo(String reason) {
        VideoReports report = new VideoReports();
        // Reached only after the login check in showReportMenu; the report names the reporter, the
        // video and the video's uploader.
        report.setUserid(getCurrentUser().getUserid());
        report.setReportvideoid(currentVideo.getVideoid());
        report.setReportuserid(currentVideo.getUserid());
        report.setReportreason(reason);
        // Posts the report as JSON to the reports endpoint; result.show and e.show present the
        // outcome for success and for failure.
        HttpClient.buildRequest(ApiEndpoints.REPORTS_POST)
                .setJsonBody(report)
                .setResponseClass(ResultObject.class)
                .build()
                .executeSync(new HttpCallback<ResultObject>() {
                    @Override
                    protected void onSuccess(ResultObject result) {
                        result.show();
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Once the activity is destroyed the callback reports itself cancelled, so
                        // a late response does not touch the closed screen.
                        return destroyed;
                    }
                });
    }

    // ---------------------------------------------------------------- 登录状态

    @Override
    public void onLoginSuccess() {
        // Hands the newly logged-in user to onUserInfoChanged, which is empty in this class.
        onUserInfoChanged(com.wellabex.android.manage.UserManager.getUser());
    }

    @Override
    public void onThemeChanged() {
    }

    // ---------------------------------------------------------------- V3 播放页

    /*
     * V3 的播放页（VideoPlayNormalBaseActivity）用视图而不是 Fragment：布局一设置好，
     * createContentView(FrameLayout) / createVideoView(FrameLayout) 的结果就放进 fl_content / fl_video，
     * 之后才调用它自己的 initViews。其他播放页的 createContentView(FrameLayout) 返回 null，这里什么也不做。
     */
    protected LayoutInflater layoutInflater;
    protected LayoutInflater inflater;
    /**
     * Keeps the V3 setup to a single run, since onContentChanged fires on every content-view
     * change.
     */
    private boolean contentViewsCreated;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        FrameLayout content = (FrameLayout) findViewById(R.id.fl_content);
        // A layout without fl_content, or any call after the first, returns at once; the flag is
        // set before createContentView, so even a null result stops later attempts.
        if (contentViewsCreated || content == null) {
            return;
        }
        contentViewsCreated = true;
        // Both inflater fields are filled before createContentView, so an override can inflate
        // with either name.
        inflater = layoutInflater = getLayoutInflater();
        View contentView = createContentView(content);
        if (contentView == null) {
            return;
        }
        // flVideo is only assigned by bindViews, so it must run before createVideoView(flVideo)
        // below.
        bindViews();
        content.addView(contentView);
        View player = createVideoView(flVideo);
        if (player != null) {
            flVideo.addView(player, 0);
        }
    }

    /** V3：视频区域里的播放器视图，可为 null */
    protected View createVideoView(FrameLayout parent) {
        return null;
    }

    /** V3：视频下方的内容视图 */
    protected View createContentView(FrameLayout parent) {
        return null;
    }

    /** V3：播放器开始播放 */
    protected void onVideoStart() {
    }

    /** V3：EventBus 的事件交给 onEventReceived */
    public void onEvent(Object data) {
        onEventReceived(data);
    }

    public void onEventReceived(Object event) {
    }

    /** V3：登录的用户变了 */
    protected void onUserInfoChanged(com.wellabex.android.bean.Users user) {
    }

    /** V3：加载失败后重试 */
    protected void onRetry() {
    }

    /** V3：状态栏透明，内容延伸到状态栏下 */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** V3：打开播放页，从点击的视图位置放大 */
    public static void startWithTransition(Activity activity, Intent intent, View transitionView) {
        // Uses the same zero-size guard as start: a view that has not been measured falls back to
        // a plain launch.
        if (transitionView != null && transitionView.getWidth() > 0 && transitionView.getHeight() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                    transitionView, 0, 0, transitionView.getWidth(), transitionView.getHeight());
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // 从消息/动态列表进来时，把视频交回列表刷新
        if ("news".equals(fromWhere) && currentVideo != null) {
            // This runs on every finish path, including openRecommendVideo, so each screen opened
            // from "news" reports its own video.
            ObserverRegistry.getInstance().notifyChanged(currentVideo);
        }
        super.finish();
    }
}
