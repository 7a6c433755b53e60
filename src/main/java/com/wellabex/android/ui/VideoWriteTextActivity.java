/*
 * Plays one video described by a VideoInfo from the intent extras, shows its uploader and counts,
 * and lets a logged-in user start a "write text" edit of it. initViews looks up views, builds the
 * two layout params and binds the download service, and initData relies on all of these, so
 * initViews must run first. initData then fills the views, sets up the player, sends the play-data
 * request, prepares sharing and bumps the play count. requestHandler receives async results and
 * acts only while isActive is true. Player events from buriedPointListener drive the loading
 * indicator and the isCompleted and isFullscreen flags.
 */
package com.wellabex.android.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.adpater.VideoPlayPageAdpater;
import com.wellabex.android.base.ActivityBase;
import com.wellabex.android.AppConstants;
import com.wellabex.android.common.async.RequestVideoPlayDataAsync;
import com.wellabex.android.common.async.VideoAddPlayCountAsync;
import com.wellabex.android.common.async.VideoReportAsync;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.interfaces.SubObjectDataCallBack;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.manager.MediaManager;
import com.wellabex.android.model.CommentInfo;
import com.wellabex.android.model.ItemWriteText;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.model.VideoPlayData;
import com.wellabex.android.service.DownLoadLenService;
import com.wellabex.android.utils.DateFormater;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.UmengShareUtils;
import com.wellabex.android.views.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.wellabex.android.views.pop.ReportVideoPopListWindows;
import com.wellabex.android.views.pop.ReportVideoPopWindows;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//视频播放界面
public class VideoWriteTextActivity extends ActivityBase {
    /**
     * initViews looks these up by the same ids as the injected ivUperAvatar, tvUperName,
     * ivUperSex, tvVideoUploadtime, tvViews and tvVideoTitle, so each such pair refers to one
     * view.
     */
    private ImageView avatarView;
    private TextView uperNameView;
    private ImageView uperSexView;
    private TextView uploadTimeView;
    private ImageView viewsIconView;
    private TextView viewsCountView;
    private TextView videoTitleView;
    private ImageView thumbView;
    private ListView commentListView;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    private TextView introTextView;
    private LinearLayout introLayout;
    private TextView statusTextView;
    private ImageView emptyIconView;
    private UserInfo currentUser;

    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions coverOptions;
    private String videoUrl;
    private String htmlDesc;
    private String videoTitle;
    private String uperName;
    private String writeTextParams;
    private String uperId;
    private String avatarUrl;
    private String coverUrl;

    private String userId;
    private String sourceId;
    private int pageIndex;
    private List<CommentInfo> commentList = new ArrayList<>();
    private List<CommentInfo> replyList = new ArrayList<>();
    private VideoPlayPageAdpater pageAdapter;
    private String uploadTimeText;
    private Integer uperSex;
    private Integer viewCount;
    private int playCount;
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private RequestVideoPlayDataAsync playDataRequest;

    /**
     * Set by the auto-complete player callbacks. onResume skips startPlayer while it is true, and
     * nothing in this class sets it back to false.
     */
    boolean isCompleted = false;
    /**
     * Set by setFullscreen and by the player's enter and quit fullscreen callbacks. It decides
     * which loading indicator is used and whether Back leaves fullscreen or finishes the screen.
     */
    boolean isFullscreen = false;

    /**
     * True from initViews until onDestroy. requestHandler and the download callbacks check it so
     * that results arriving late do not touch views or show toasts.
     */
    boolean isActive = false;


    @InjectView(R.id.videoView_com_back_img)
    ImageView videoViewComBackImg;   //公用的返回箭头
    @InjectView(R.id.rl_video_topbar)
    RelativeLayout rlVideoTopbar;   //视频播放第一行   公用部分
    String videoId;
    @InjectView(R.id.rl_write_text)
    RelativeLayout rlWriteText;
    @InjectView(R.id.iv_btn_write_text)
    ImageView ivBtnWriteText;
    @InjectView(R.id.tv_btn_write_text)
    TextView tvBtnWriteText;
    @InjectView(R.id.btn_videoplay_more)
    ImageView btnVideoplayMore;
    @InjectView(R.id.ll_vvreturn)
    LinearLayout llVvreturn;
    @InjectView(R.id.ll_to_videointro)
    LinearLayout llToVideointro;
    @InjectView(R.id.tv_views)
    TextView tvViews;
    @InjectView(R.id.iv_views)
    ImageView ivViews;
    @InjectView(R.id.tv_video_uploadtime)
    TextView tvVideoUploadtime;
    @InjectView(R.id.tv_uper_name)
    TextView tvUperName;
    @InjectView(R.id.iv_uper_sex)
    ImageView ivUperSex;
    @InjectView(R.id.iv_uper_avatar)
    ImageView ivUperAvatar;
    @InjectView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @InjectView(R.id.play_video)
    JCVideoPlayerStandardShowTitleAfterFullscreen playVideo;//播放器
    @InjectView(R.id.progress_dialog_tv)
    TextView progressDialogTv;
    @InjectView(R.id.progress_dialog_img)
    ImageView progressDialogImg;//加载中箭头
    @InjectView(R.id.rl_play_loading)
    RelativeLayout rlPlayLoading;//加载提示
    @InjectView(R.id.fl_video)
    FrameLayout flVideo;
    private View rootView;


    /**
     * Copied from VideoInfo in initData. setFullscreen changes nothing unless this equals 1.
     */
    private int layoutMode = 0;
    /**
     * requestExtra and commentTag are the last two format arguments of the play-data URL.
     * commentTag keeps its empty default in this class.
     */
    private String requestExtra = "";
    private String commentTag = "";

    private int writeTextCount;

    /**
     * Shown in tvViews by initData with a suffix. For example, 12 becomes "12次制作".
     */
    private int madeCount;

    private String fromWhere;
    VideoInfo videoInfo;
    /**
     * Created without a Looper during activity construction, so it handles messages on the main
     * thread. It dispatches on msg.what with independent if-blocks: the success id, 119, 120, 530,
     * the fail id and the network-error id.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroy every message is dropped, including toasts.
            if (isActive) {
                if (msg.what == R.id.async_request_success) {
                    VideoPlayData responseData = (VideoPlayData) msg.obj;
                    if (responseData == null) {
                        return;
                    }
                    updatePlayData(responseData);
                }
                if (msg.what == 119) {
                    VideoPlayData responseData = (VideoPlayData) msg.obj;
                    if (responseData == null) {
                        return;
                    }
                    // Case 119 marks the data saved, adds one to the VideoInfo write-text count
                    // and sets save state "1". Case 120 below reverses this. For example, a count
                    // of 3 becomes 4 and then goes back to 3. Both changes land in videoInfo,
                    // which openWriteTextEditor later passes on.
                    responseData.setSaved(true);
                    updatePlayData(responseData);

                    videoInfo.setWriteTextCount(videoInfo.getWriteTextCount() + 1);
                    videoInfo.setSaveState("1");

                    ToastUtil.showText(getResources().getString(R.string.save_video_success));
                }
                if (msg.what == 120) {
                    VideoPlayData responseData = (VideoPlayData) msg.obj;
                    responseData.setSaved(false);
                    updatePlayData(responseData);

                    videoInfo.setWriteTextCount(videoInfo.getWriteTextCount() - 1);
                    videoInfo.setSaveState("0");
                    ToastUtil.showText(getResources().getString(R.string.quit_video_success));
                }
                if (msg.what == 530) {
                    ToastUtil.showText(getResources().getString(R.string.report_video_success));
                }
                if (msg.what == R.id.async_request_fail) {
                    ToastUtil.showText(getResources().getString(R.string.operating_fail));
                }
                if (msg.what == R.id.async_request_net_error) {
                    ToastUtil.showText(getResources().getString(R.string.operating_fail));
                }
            }
        }
    };

    /**
     * Redraws the uploader avatar, name and sex icon from the fields initData read out of
     * VideoInfo.
     */
    private void updatePlayData(VideoPlayData responseData) {

        try{
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, coverOptions);
            uperNameView.setText(uperName);
            // A uperSex of 0 picks the male icon and any other value picks the female one. A
            // NullPointerException here, from a null uperSex being unboxed or from an unset view,
            // is caught and printed instead of crashing.
            if (uperSex == 0) {
                uperSexView.setBackgroundResource(R.mipmap.male);

            } else {
                uperSexView.setBackgroundResource(R.mipmap.female);
            }


        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }


    /**
     * Passes the same format arguments as initData, requestExtra included. getLoginUser()
     * must return a non-null user here.
     */
    @Override
    public void reloadData() {
        beforeReload();
        userId = getLoginUser().getUserid();
        String url = StringUtils.format(ActionOfRequst.getActionUrl(ActionOfRequst.JsonAction.REQUEST_VIDEOPLAY_DATA), userId, uperId, videoId, sourceId, pageIndex, commentTag, requestExtra);
        // Each reload builds a new request object that reports to the same requestHandler as the
        // first request.
        playDataRequest = new RequestVideoPlayDataAsync(requestHandler, this);
        request(url, playDataRequest);
    }


    @Override
    public void initTitleBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_text_preview;
    }

    @Override
    public void initViews() {

        // Both option sets come from the shared DisplayImageOptionsManager instance.
        avatarOptions = DisplayImageOptionsManager.getInstance().getAvatarOptions();
        coverOptions = DisplayImageOptionsManager.getInstance().getCoverOptions();

        fullscreenParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 非全屏时播放区域为屏宽的 4:3
        normalParams = new LinearLayout.LayoutParams(getScreenWidth(), this.getScreenWidth() * 3 / 4);
        avatarView = (ImageView) findViewById(R.id.iv_uper_avatar);
        uperNameView = (TextView) findViewById(R.id.tv_uper_name);
        uperSexView = (ImageView) findViewById(R.id.iv_uper_sex);
        uploadTimeView = (TextView) findViewById(R.id.tv_video_uploadtime);
        viewsCountView = (TextView) findViewById(R.id.tv_views);
        videoTitleView = (TextView) findViewById(R.id.tv_video_title);
        // isActive turns true before initData sends any request. The service is bound right after
        // this, and downloadService stays null until onServiceConnected arrives asynchronously.
        isActive = true;

        // 绑定下载服务
        bindService(new Intent(this, DownLoadLenService.class), downloadConnection, Context.BIND_AUTO_CREATE);

    }

    DownLoadLenService downloadService;
    /**
     * Fills downloadService when the bind completes and clears it on disconnect. onDestroy unbinds
     * with this same connection object.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return its DownLoadBinder, so that getService can
            // hand back the instance directly.
            downloadService = ((DownLoadLenService.DownLoadBinder) service).getService();
        }
    };


    private RelativeLayout topBarLayout;
    private RelativeLayout fullscreenLayout;
    private LinearLayout.LayoutParams fullscreenParams;
    private LinearLayout.LayoutParams normalParams;

    /**
     * Applies or leaves fullscreen only when layoutMode is 1. It hides or shows the top bar,
     * forces landscape or portrait, toggles the window fullscreen flag, swaps the player's layout
     * params and records the state. In any other mode the call has no effect, so isFullscreen is
     * then changed only by the player callbacks.
     */
    private void setFullscreen(boolean isFullscreen) {
        if (layoutMode == 1) {
            rlVideoTopbar.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
            // 强制横竖屏切换
            this.setRequestedOrientation(isFullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // 显示或隐藏全屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if (isFullscreen) {
                // OR sets only the fullscreen bit, and AND with its complement clears only that
                // bit, so the other window flags are left alone. setAttributes below is what
                // applies the change.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            getWindow().setAttributes(attrs);

            // 切换竖屏全屏样式
            flVideo.setLayoutParams(isFullscreen ? fullscreenParams : normalParams);

            // 更新全屏状态
            this.isFullscreen = isFullscreen;
        }
    }

    /**
     * With no extras, the screen is finished and this method returns before touching any view.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromWhere = bundle.getString("fromWhere");
            videoInfo = (VideoInfo) bundle.getParcelable("values");
            // Once any extras exist, a VideoInfo must be present under "values", because every
            // field below is read from it.
            coverUrl = videoInfo.getCoverUrl();
            videoUrl = videoInfo.getVideoUrl();
            htmlDesc = videoInfo.getHtmlDesc();
            uperName = videoInfo.getUperName();

            videoId = videoInfo.getVideoId();
            videoTitle = videoInfo.getVideoTitle();
            uperId = videoInfo.getUperId();
            viewCount = videoInfo.getViewCount();
            avatarUrl = videoInfo.getAvatarUrl();
            requestExtra = videoInfo.getRequestExtra();
            writeTextCount = videoInfo.getWriteTextCount();
            playCount = videoInfo.getPlayCount();
            uperSex = videoInfo.getUperSex();
            uploadTimeText = videoInfo.getUploadTime();

            layoutMode = videoInfo.getLayoutMode();
            writeTextParams = videoInfo.getWriteTextParams();
            madeCount = videoInfo.getMadeCount();

        } else {
            finish();
            return;
        }
        // From here on, the views found in initViews and the injected views must already exist.
        viewsCountView.setText(madeCount + "次制作");
        videoTitleView.setText(videoTitle);
        // A timestamp whose date and time are split by "T" has the "T" turned into a space before
        // parsing, and the result is then shown as relative time.
        uploadTimeView.setText(DateFormater.formatRelativeTime(DateFormater.parseTimestamp(uploadTimeText.replace("T", " "))));
        String html = "<html>" + htmlDesc + "</html>";
        if (html.contains("#review#")) {
            html.replace("#review#", "");
        }

        tvVideoTitle.setText(videoTitle);

        // The cover image fills the player's thumbnail before playback, and setUp then gives the
        // player its URL and title.
        ImageLoader.getInstance().displayImage(coverUrl, playVideo.ivThumb);
        flVideo.setLayoutParams(normalParams);
        playVideo.setUp(videoUrl, videoTitle);

        // The listener is registered statically on the player class, so it applies beyond this
        // activity. onDestroy clears it by passing null.
        JCVideoPlayerStandard.setJcBuriedPointStandard(buriedPointListener);

        // userId is filled only for a logged-in user. Otherwise the URL is built with userId
        // unset.
        if (isLogin()) {
            userId = getLoginUser().getUserid();
        }
        String url = StringUtils.format(ActionOfRequst.getActionUrl(ActionOfRequst.JsonAction.REQUEST_VIDEOPLAY_DATA), userId, uperId, videoId, sourceId, pageIndex, commentTag, requestExtra);
        playDataRequest = new RequestVideoPlayDataAsync(requestHandler, this);
        request(url, playDataRequest);

        // Sharing setup and the play-count bump run after the play-data request has been sent and
        // do not wait for its reply.
        shareVideo();
        addPlayCount();

    }

    /**
     * The start button is hidden in both modes. In fullscreen the player's own buffer animation is
     * used. Otherwise the rlPlayLoading overlay is shown with a rotating arrow. A
     * NullPointerException from a missing view is caught and printed.
     */
    public void showLoading() {
        playVideo.ivStart.setVisibility(View.INVISIBLE);

        try {
            if (isFullscreen) {
                playVideo.startVideoBufferAnim();
            } else {
                rlPlayLoading.setVisibility(View.VISIBLE);
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loding_anim);
                progressDialogImg.startAnimation(operatingAnim);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏提示箭头等
     */
    final void hideLoading() {
        // Reverses showLoading for the mode that isFullscreen currently holds, after dismissing
        // the player's controls. Unlike showLoading, it has no catch.
        playVideo.dismissControlView();
        if (isFullscreen) {
            playVideo.endVideoBufferAnim();
        } else {
            rlPlayLoading.setVisibility(View.GONE);
            progressDialogImg.clearAnimation();
        }
    }

    //分享
    private void shareVideo() {
        // The share link is the PLAY_VIDEO action URL formatted with videoId. The description,
        // title and cover go in as share content.
        String shareUrl = StringUtils.format(ActionOfRequst.getActionUrl(ActionOfRequst.JsonAction.PLAY_VIDEO), videoId);
        UmengShareUtils umengShare = new UmengShareUtils(VideoWriteTextActivity.this);
        umengShare.setShareContent(htmlDesc, videoTitle, coverUrl, shareUrl);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause releases all players, so returning to the screen restarts playback through
        // doPlay unless the video has already played to the end.
        if (!isCompleted) {
            startPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // releaseAllVideos is static and stops every player, not only playVideo.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isActive is cleared first, so queued handler messages and pending download callbacks do
        // nothing after this point.
        isActive = false;
        if (downloadService != null) {
            // Detaching the callback stops the service from calling back into this destroyed
            // activity.
            downloadService.setDownloadCallBack(null);
        }
        MediaManager.release();
        JCVideoPlayerStandard.setJcBuriedPointStandard(null);
        JCMediaManager.intance().mediaPlayer.release();
        this.unbindService(downloadConnection);
    }

    // 返回按钮
    @OnClick(R.id.ll_vvreturn)
    public void finishBack() {
        this.finish();
    }

    /**
     * 更多操作
     */
    @OnClick(R.id.btn_videoplay_more)
    public void moreActions() {
        // 获取按钮位置
        int[] location = new int[2];
        btnVideoplayMore.getLocationOnScreen(location);

        // 初始化并显示菜单
        ReportVideoPopWindows reportVideoPopWindows = new ReportVideoPopWindows(this);
        // The menu's delete callback is used here only to open the report reason list.
        reportVideoPopWindows.setOnCommentDeleteListener(new ReportVideoPopWindows.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete() {
                VideoWriteTextActivity.this.showReportList();

            }
        });
        reportVideoPopWindows.showAsDropDown(btnVideoplayMore);
    }


    /**
     * 举报列表
     */
    final void showReportList() {
        // The reason list is shown centered in the window that holds the more button. The reason
        // the user picks is passed to reportVideo.
        new ReportVideoPopListWindows(this).setOnReportListListener(
                new ReportVideoPopListWindows.OnReportListListener() {

                    @Override
                    public void onReport(String value) {
                        VideoWriteTextActivity.this.reportVideo(value);
                    }
                })
                .showAtLocation(btnVideoplayMore, Gravity.CENTER, 0, 0);

    }

    /**
     * 举报视频
     */
    private void reportVideo(String value) {
        // Sends the user id, video id and reason as form fields. requestHandler is handed to the
        // request; of its cases, 530 shows the report-success toast, and the fail and
        // network-error ids show the failure toast.
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("userReports.userid", userId));
        data.add(new BasicNameValuePair("userReports.reportvideoid", videoId));
        data.add(new BasicNameValuePair("userReports.reportreason", value));
        request(ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.REPORT_VIDEO), new VideoReportAsync(this, requestHandler, data));

    }

    private boolean isPlaying;

    /**
     * Stores the flag, then starts or pauses the player to match it.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (isPlaying) {
            startPlayer();
        } else {
            pausePlayer();
        }
    }

    private boolean autoPlay = true;
    private boolean isPaused = false;
    private Handler uiHandler = null;

    //到up主播页
    @OnClick(R.id.iv_uper_avatar)
    void clickUperAvatar() {

        // Opens the uploader's home page, passing uperId as "toUserId".
        Intent intent = new Intent(this, MyHomePageActivity.class);
        intent.putExtra("toUserId", uperId);
        startActivity(intent);
    }

    //我来制作
    @OnClick(R.id.rl_write_text)
    void clickWriteTextBtn() {
        // A user who is not logged in is sent to login. Otherwise an accessible "wt" file for this
        // video is reused directly. If there is none, any leftover "temp" file is deleted and a
        // download starts. For example, videoId "42" gives VIDEO_TEMP_DIR + "wt42" and
        // VIDEO_TEMP_DIR + "temp42".
        if (!isLogin()) {
            openActivity(LoginWindows.class, null);
        } else {
            String wtTempPath = AppConstants.VIDEO_TEMP_DIR + "wt" + videoId;
            File wtTempFile = new File(wtTempPath);

            if (FileUtils.isAccessiblePath(wtTempFile)) {
                openWriteTextEditor(wtTempPath);
            } else {
                File tempFile = new File(AppConstants.VIDEO_TEMP_DIR + "temp" + videoId);
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                SubObjectDataCallBack downloadTaskCallBack = new SubObjectDataCallBack() {
                    @Override
                    public void onProgress(final int... values) {
                        // Each callback posts to the UI thread before touching views and does
                        // nothing once isActive is false.
                        VideoWriteTextActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (VideoWriteTextActivity.this.isActive) {
                                    // values[0] is shown as a percentage. For example, 37 is shown
                                    // as "37%".
                                    tvBtnWriteText.setText(values[0] + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object... values) {
                        VideoWriteTextActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                if (VideoWriteTextActivity.this.isActive) {
                                    ToastUtil.showText("下载完成");
                                    File tempFile = new File(AppConstants.VIDEO_TEMP_DIR + "temp" + videoId);
                                    File wtTempFile = new File(AppConstants.VIDEO_TEMP_DIR + "wt" + videoId);
                                    // Renaming "temp" to "wt" means the reuse check above only
                                    // finds a file after a successful download.
                                    if (FileUtils.isAccessiblePath(tempFile)) {
                                        tempFile.renameTo(wtTempFile);
                                    }
                                    tvBtnWriteText.setText("我来合拍");
                                    rlWriteText.setEnabled(true);

                                    openWriteTextEditor(AppConstants.VIDEO_TEMP_DIR + "wt" + videoId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int httpCode, String error) {
                        VideoWriteTextActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (VideoWriteTextActivity.this.isActive) {
                                    File tempFile = new File(AppConstants.VIDEO_TEMP_DIR + "temp" + videoId);
                                    if (tempFile.exists()) {
                                        tempFile.delete();
                                    }
                                    tvBtnWriteText.setText("我来合拍");
                                    rlWriteText.setEnabled(true);
                                    ToastUtil.showText("下载失败");
                                }
                            }
                        });
                    }
                };
                // This callback replaces any earlier one on the service. The button is disabled
                // until success or failure enables it again, so a second download cannot be
                // started from it in the meantime.
                downloadService.setDownloadCallBack(downloadTaskCallBack);
                downloadService.download(videoUrl, videoId);
                tvBtnWriteText.setText("下载中");
                rlWriteText.setEnabled(false);
            }
        }
    }

    /**
     * 打开合拍编辑器
     */
    private void openWriteTextEditor(String tempFilePath) {
        Intent intent = new Intent(VideoWriteTextActivity.this, WriteTextEditActivity.class);

        // The local path is written into videoInfo itself, which is then passed to the editor.
        videoInfo.setLocalPath(tempFilePath);
        intent.putExtra("videoInfo", videoInfo);

        ArrayList<ItemWriteText> itemList = new ArrayList<ItemWriteText>();
        String sourceWriteTextParams = writeTextParams;
        ItemWriteText data = new ItemWriteText();
        // Turns writeTextParams into JSON-like text, and the order of the replacements matters.
        // For example, "templateNo=2|offset=0.5|ps=320,240|po=10,20" first becomes
        // "templateNo=2|offset=0.5|ps=320&240|po=10&20". It then becomes
        // "templateNo=2,offset=0.5,ps=320&240,po=10&20". After that it becomes
        // "templateNo:2,offset:0.5,ps:320&240,po:10&20", and finally it is wrapped in braces.
        // org.json accepts these unquoted keys and values.
        sourceWriteTextParams = sourceWriteTextParams.replace(",", "&");
        sourceWriteTextParams = sourceWriteTextParams.replace("|", ",");
        sourceWriteTextParams = sourceWriteTextParams.replace("=", ":");
        sourceWriteTextParams = "{" + sourceWriteTextParams + "}";
        try {
            JSONObject jsonObject = new JSONObject(sourceWriteTextParams);
            data.setTemplateNo(jsonObject.optInt("templateNo"));

            // Float.valueOf throws NumberFormatException when a key is missing, because optString
            // then returns "". The catch below handles it.
            data.setOffset(Float.valueOf(jsonObject.optString("offset")));
            data.setVideoFadeIn(Float.valueOf(jsonObject.optString("videoFadeIn")));
            data.setOverlayMax(Float.valueOf(jsonObject.optString("overlayMax")));
            data.setFontSize(Float.valueOf(jsonObject.optString("fs")));
            // Size comes from "ps" and position from "po". Each is split on "&", so "320&240"
            // gives a width of 320 and a height of 240.
            String[] po = jsonObject.optString("ps").split("&");
            String[] pos = jsonObject.optString("po").split("&");

            data.setSizeWidth(Integer.valueOf(po[0]));
            data.setSizeHeight(Integer.valueOf(po[1]));
            data.setPositionX(Integer.valueOf(pos[0]));
            data.setPositionY(Integer.valueOf(pos[1]));

        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            ToastUtil.showText("数据解析异常");
            e.printStackTrace();
        }


        itemList.add(data);

        intent.putParcelableArrayListExtra("WriteTextList", itemList);
        startActivity(intent);
    }

    private void pausePlayer() {
        playVideo.onPause();
    }

    private void startPlayer() {
        playVideo.doPlay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen, Back calls setFullscreen(false) and consumes the key. Otherwise all
        // players are released, the screen finishes, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen) {
                setFullscreen(false);
                return true;
            } else {
                JCVideoPlayer.releaseAllVideos();
                this.finish();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            playVideo.skProgress.getProgress();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            playVideo.skProgress.getProgress();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs its request directly with execute instead of through request(). It also adds one to the
     * local view count right away, without waiting for the reply.
     */
    private void addPlayCount() {

        String url = StringUtils.format(ActionOfRequst.getActionUrl(ActionOfRequst.JsonAction.VIDEO_TIP_COUNT), videoId);
        VideoAddPlayCountAsync asyncRequest = new VideoAddPlayCountAsync(requestHandler, this);
        asyncRequest.execute(url);
        videoInfo.setViewCount(videoInfo.getViewCount() + 1);
    }

    /**
     * Most callbacks only log the event, with the title taken from objects[0] or an empty string
     * when no extras are given. The auto-complete callbacks set isCompleted, the enter and quit
     * callbacks set isFullscreen, and the buffer callbacks show or hide the loading indicator.
     */
    private JCBuriedPointStandard buriedPointListener = new JCBuriedPointStandard() {

        @Override
        public void onClickStartThumb(String url, Object... objects) {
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
            // Once this is set, onResume no longer restarts the video.
            isCompleted = true;
        }

        @Override
        public void onAutoCompleteFullscreen(String url, Object... objects) {
            Log.i("Buried_Point", "onAutoCompleteFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            isCompleted = true;
        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            Log.i("Buried_Point", "onEnterFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            // Only the flag changes here. setFullscreen is not called, so the top bar, orientation
            // and window flags are not changed by this callback.
            isFullscreen = true;
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            Log.i("Buried_Point", "onQuitFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            isFullscreen = false;
        }

        @Override
        public void onTouchScreenSeekVolume(String url, Object... objects) {
            Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onTouchScreenSeekPosition(String url, Object... objects) {
            Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onTouchScreenSeekLight(String url, Object... objects) {
            Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onFullscreenVideoBufferStart(String url, Object... objects) {
            // The fullscreen and normal buffer events share showLoading and hideLoading, which
            // choose the indicator from isFullscreen.
            showLoading();
        }

        @Override
        public void onVideoBufferStart(String url, Object... objects) {
            showLoading();
        }

        @Override
        public void onFullscreenVideoBufferComplete(String url, Object... objects) {
            hideLoading();
        }

        @Override
        public void onVideoBufferComplete(String url, Object... objects) {
            hideLoading();
        }
    };

}
