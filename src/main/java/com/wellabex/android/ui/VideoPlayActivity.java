/*
 * Plays one video passed in as a VideoInfo extra and shows its uploader header, description,
 * recommendations and a pull-to-refresh comment list, using the embedded JC player when playerType
 * is 0 and a UVMediaPlayer panoramic player when it is 1 (forced to 0 below SDK 19). initData
 * copies the extra into fields, picks the player and starts RequestVideoPlayDataAsync. Every async
 * task reports back through dataHandler, which routes on the type of the message object: page data
 * fills the header and merges comments, a list fills the two recommendation slots, and an Integer
 * updates the follow button. Pull-to-refresh sets pageDirection plus an anchor comment and
 * requests again. Text comments are filtered and posted directly, while voice comments are
 * uploaded first and posted from the upload callback. Lifecycle methods pause, resume and release
 * both players, and the static activeInstance lets only the newest instance clear shared JC player
 * state.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.FaceViewPagerAdapter;
import com.wellabex.android.adpater.VideoPlayPageAdpater;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.common.async.RequestVideoPlayDataAsync;
import com.wellabex.android.common.async.SaveAndQuitVideoAsync;
import com.wellabex.android.common.async.UploadVoiceAsync;
import com.wellabex.android.common.async.VideoAddPlayCountAsync;
import com.wellabex.android.common.async.VideoDeleteCommentAsync;
import com.wellabex.android.common.async.VideoReportAsync;
import com.wellabex.android.common.async.VideoSendCommentAsync;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.task.FriendActionTask;
import com.wellabex.android.interfaces.ObjectDataCallBack;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.manager.MediaManager;
import com.wellabex.android.manager.ObserverManage;
import com.wellabex.android.model.CommentInfo;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.model.VideoPlayData;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.utils.CustomTagHandler;
import com.wellabex.android.utils.DateFormater;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.utils.GetAndUploadUtils;
import com.wellabex.android.utils.ImagePathUtils;
import com.wellabex.android.util.KeyboardHelper;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.utils.SensitiveWordInit;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.UmengShareUtils;
import com.wellabex.android.utils.UtoPlayerVRTimeUtils;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.views.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.wellabex.android.views.RippleView;
import com.wellabex.android.views.pop.CustomShareBoard;
import com.wellabex.android.views.pop.DeleteUserCommentPopWindows;
import com.wellabex.android.views.pop.ReportVideoPopListWindows;
import com.wellabex.android.views.pop.ReportVideoPopWindows;
import com.wellabex.android.widget.pager.PageControl;
import com.wellabex.android.widget.record.AudioRecordButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVPlayerCallBack;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 视频播放页面。
 */
public class VideoPlayActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, VideoPlayPageAdpater.OnPlayVoiceContentListener, DeleteUserCommentPopWindows.OnCommentDeleteListener, AudioRecordButton.AudioFinishRecorderListener, UVPlayerCallBack {

    private static final int NAME_LENGTH = 6;
    /**
     * Five parallel view lists indexed by recommendation slot, each holding two views; index 0
     * belongs to the left box and index 1 to the right box, and showRecommendVideos fills slot i
     * of every list from the i-th recommended video.
     */
    @InjectViews({R.id.iv_vedioImage_1, R.id.iv_vedioImage_2}) List<ImageView> recommendVideoBgs;
    @InjectViews({R.id.textview_times_1, R.id.textview_times_2}) List<TextView> recommendVideoViews;
    @InjectViews({R.id.tv_c_title_1, R.id.tv_c_title_2}) List<TextView> recommendVideoTitles;
    @InjectViews({R.id.iv_c_heanicon1, R.id.iv_c_heanicon2}) List<ImageView> recommendVideoUperAdvtars;
    @InjectViews({R.id.tv_username1, R.id.tv_username2}) List<TextView> recommendVideoUperNicknames;
    /** 下载上传类。 */
    private GetAndUploadUtils uploader;
    /** 是否显示表情。 */
    private boolean faceVisible;
    /** 获取表情ViewPager。 */
    @InjectView(R.id.vp_face)
    ViewPager vp_face;
    /** 自定义的分页器。 */
    @InjectView(R.id.vp_control)
    PageControl vp_control;

    // ==================视频播放View start ========================
    /** 可以播放视频。 */
    @InjectView(R.id.play_video)
    JCVideoPlayerStandardShowTitleAfterFullscreen mVideoView;
    /**
     * Stream address copied from the VideoInfo extra in initData and handed to the JC player's
     * setUp there.
     */
    String videoUrl;
    /**
     * Read by createEnv, which shows the buffering image only while this is false and enabled is
     * true.
     */
    boolean buffering;
    /**
     * Created in initViews; createEnv posts through it so the buffering image is changed on the
     * thread that created the handler rather than on the caller's thread.
     */
    private Handler mainHandler;
    /**
     * Seek position in whole seconds: updateDuration sets the max to the duration divided by 1000,
     * and progressHandler sets the progress to milliseconds divided by 1000.
     */
    protected SeekBar timeSeekBar;
    /**
     * Playback controls looked up by id in initViews and wired only in initUtoPlayer, so they
     * respond only when playerType is 1.
     */
    ToggleButton playPauseToggle;
    protected ToggleButton screenToggle;
    protected ToggleButton gyroToggle;
    private ToggleButton fullscreenToggle;
    protected TextView timeTextView;
    /** 外部Layout(切换为全屏)。 */
    @InjectView(R.id.fl_video)
    FrameLayout fl_video;
    // ==================视频播放View end ========================
    /** uto视频集成播放器的背景View。 */
    @InjectView(R.id.uto_player)
    FrameLayout utoPlayerFrameLayout;
    /**
     * Container that UVMediaPlayer renders into; buriedPointListener hides it while the JC player
     * is in its own fullscreen and shows it again afterwards.
     */
    private RelativeLayout playViewLayout;
    private RelativeLayout toolbarLayout;
    private ImageView backView;
    private TextView toolbarTitleView;
    /** 是否播放。 */
    private boolean playing;
    /**
     * Registered as the static JC listener in initData and unregistered in onDestroy by the owning
     * instance; only the fullscreen enter and quit events have a body, and each one flips
     * playViewLayout's visibility.
     */
    private JCBuriedPointStandard buriedPointListener = new JCBuriedPointStandard() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            playViewLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            playViewLayout.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Null until the first appendComments call, which creates it and attaches it to the list;
     * after that the same adapter only receives updated lists.
     */
    VideoPlayPageAdpater pageAdapter;
    private ListView commentListView;
    /**
     * Applied to fl_video when setFullscreen(true) runs, so the player frame fills the whole
     * window.
     */
    private LinearLayout.LayoutParams fullscreenLayoutParams;
    /**
     * Id of the signed-in user, read again in initData, onResume and requestVideoPlayData so that
     * a login completed elsewhere is picked up.
     */
    private String userId;
    /**
     * Id of the video's uploader; it is sent with every page request, lets the uploader delete any
     * comment, and opens the uploader's home page.
     */
    private String uperId;
    // ================== video start================
    private String userType;
    /**
     * Most recent page request; the pull handlers check its status so a second request is not
     * started while one is still RUNNING.
     */
    private RequestVideoPlayDataAsync videoPlayDataTask;
    /** 0 刷新，1 加载更多。 */
    private int pageDirection;
    /**
     * Paging anchors sent with each request. The id starts empty and the time starts null; a
     * pull-down copies them from primaryComments index 0, and a pull-up copies them from the last
     * index.
     */
    private String lastCommentId = "";
    private String lastPostTime;
    /**
     * Filled by onItemLongClick for the pressed comment, inserted into the delete URL by
     * onDeleteResult, then reset to empty whatever the user chose.
     */
    private String deleteCommentType;
    private String deleteCommentContent;
    /**
     * List position minus the two rows that are not comments, recorded when the delete popup is
     * shown.
     */
    int selectedCommentIndex;
    /*** 是否是语音模式。 * */
    private boolean voiceCommentMode = false;
    private UserInfo currentUser;
    /**
     * Created in initData; sengmassageClick runs every validated text comment through it before
     * sending.
     */
    private SensitiveWordInit sensitiveWordFilter;
    /**
     * Working text of the outgoing comment; buildCommentParams may prefix it with the reply target
     * and always clears it after use.
     */
    String commentText;
    private DeleteUserCommentPopWindows deleteCommentPopup;

    /**
     * Loading overlay used outside fullscreen; in fullscreen the JC player's own buffer animation
     * is used instead.
     */
    @InjectView(R.id.rl_play_loading)
    RelativeLayout rl_play_loading;
    @InjectView(R.id.progress_dialog_img)
    ImageView progress_dialog_img;
    /**
     *  用户点击暂停或是播放。
     */
    boolean userPaused = false;
    /**
     * Changed only inside setFullscreen, which acts only for playerType 1; it selects the loading
     * style and makes the back key leave fullscreen first.
     */
    boolean fullscreen = false;
    /** 发布视频人的头像地址。 */
    private String uperAvatarUrl;
    /**
     * Header values copied from the intent extra in initData; showVideoData reads title, sex, date
     * and avatar from these fields, while the counts come from the server data.
     */
    private String videoTitle;
    private Integer uperSex;
    private Integer playCount;
    private int likeCount;
    private int shareCount;
    private String postDateTime;
    /**
     * When it equals "news", finish publishes videoInfo through ObserverManage before closing.
     */
    private String fromWhere;
    /** 回复的评论editText。 */
    @InjectView(R.id.re_say)
    ContainsEmojiEditText re_say;
    /**
     * Reply target chosen by tapping a primary comment; empty strings mean a top-level comment,
     * and both fields are cleared by buildCommentParams after each text send.
     */
    String replyToCommentId = "";
    String replyToNickname = "";
    @InjectView(R.id.pl_description_and_comments)
    PullToRefreshListView description_and_comments_View;
    @InjectView(R.id.rl_video_topbar)
    RelativeLayout rl_video_topbar;
    /** 全屏播放顶部 View。 */
    @InjectView(R.id.vr_titlebar_top)
    RelativeLayout vr_titlebar_top;
    /**
     * Frame size outside fullscreen: full screen width and three quarters of it as height, so a
     * 1080-pixel-wide screen gives a 1080 by 810 frame.
     */
    private LinearLayout.LayoutParams smallLayoutParams;
    private ImageView uperAvatarView;
    private TextView uperNameView;
    private ImageView uperSexView;
    private ImageView focusButton;
    private TextView uploadTimeView;
    /** 浏览数量。 */
    TextView viewsView;
    private TextView titleView;
    private ImageView likeIconView;
    /** 点赞数量。 */
    TextView likeCountView;
    private ImageView commentsIconView;
    /** 评论数量。 */
    TextView commentsCountView;
    private LinearLayout shareLayout;
    private ImageView joinButton;
    private LinearLayout likeLayout;
    /** 视频介绍页面跳转。 */
    private LinearLayout introLayout;
    /** 是否喜欢。 */
    private AtomicBoolean favored = new AtomicBoolean(Boolean.FALSE.booleanValue());
    /**
     * Header row inflated from video_play_header and added to the list before the adapter is set,
     * which puts it in front of the comment rows.
     */
    private View headerView;
    private DisplayImageOptions backgroundOptions;
    private DisplayImageOptions avatarOptions;
    /**
     * Script id from the extra, sent as the last request argument; the join button is considered
     * only when this is non-null, not the text "null" and not empty.
     */
    private String scriptText = "";
    /**
     * Null until a non-empty recommendation list arrives; the left and right boxes do nothing
     * while it is null.
     */
    private List<VideoInfo> recommendVideos;
    VideoInfo videoInfo;
    // ================== 视频信息介绍 start  ================
    @InjectView(R.id.ll_video_info)
    LinearLayout ll_video_info;
    @InjectView(R.id.btn_close_intro)
    ImageButton btn_close_intro;
    @InjectView(R.id.tv_video_title_intro)
    TextView tv_video_title_intro;
    @InjectView(R.id.tv_video_description_intro)
    TextView tv_video_description_intro;
    // ================== 视频信息介绍 end  ================
    @InjectView(R.id.ll_vvreturn)
    LinearLayout ll_vvreturn;
    @InjectView(R.id.iv_favor)
    ImageView iv_favor;
    @InjectView(R.id.ll_replay_bg_mask)
    LinearLayout ll_replay_bg_mask;
    @InjectView(R.id.ll_btn_replay)
    LinearLayout ll_btn_replay;
    @InjectView(R.id.ll_btn_favor)
    LinearLayout ll_btn_favor;
    /**
     * 更多事件。
     */
    @InjectView(R.id.btn_videoplay_more)
    ImageView btn_videoplay_more;
    // ================================= 表情 start =================================
    /**
     * 发送文本信息。
     */
    @InjectView(R.id.sengmassage_text)
    TextView tv_sengmassage;
    /**
     * 输入框左边的表情。
     */
    @InjectView(R.id.video_face)
    ImageButton ib_face;
    /**
     * 评论表情。
     */
    @InjectView(R.id.ll_face)
    View ll_face;

    // ================================= 表情 end ===================================

    // ================================= 语音 start =================================
    /*** 按住一直录音按钮。 **/
    @InjectView(R.id.re_say_voice)
    AudioRecordButton mAudioRecordButton;
    @InjectView(R.id.iv_yuyin_switch)
    ImageView iv_yuyin_switch;
    @InjectView(R.id.rl_text_comment)
    RelativeLayout rl_text_comment;

    // ================================= 语音  end ==================================
    /**
     * 相关视频推荐。
     */
    @InjectView(R.id.rl_left_box)
    RippleView rl_left_box;
    @InjectView(R.id.rl_right_box)
    RippleView rl_right_box;
    /**
     * Both lists are capped at 100 and sorted newest first. In list positions, rows 0 and 1 are
     * treated as header rows, then come secondary comments and then primary ones; with 3 secondary
     * comments, position 6 maps to primaryComments index 6 - 2 - 3 = 1.
     */
    List<CommentInfo> primaryComments = new ArrayList<CommentInfo>();
    List<CommentInfo> secondaryComments = new ArrayList<CommentInfo>();
    /**
     * Set after a pull starts a request; the next message of any kind handled by dataHandler
     * completes the pull animation and clears it.
     */
    boolean refreshing = false;
    private String deleteCommentId = "";
    private String thumbUrl;
    private String videoId;
    private String descriptionHtml;
    private String uperNickname;
    /**
     * Chooses the player for this instance: 0 uses the embedded JC player and 1 uses UVMediaPlayer
     * with its toolbar.
     */
    private int playerType = 0; // 0为独立播放器 1为uto播放器
    /** 最近设置独立播放器监听的页面。 */
    private static VideoPlayActivity activeInstance;

    /** 处理异步请求的结果。 */
    private Handler dataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The message object's runtime type, not msg.what, decides the work: page data updates
            // header and comments, a List fills recommendations, and an Integer is a follow result
            // code.
            if (msg.obj instanceof VideoPlayData) {
                VideoPlayData data = (VideoPlayData) msg.obj;
                showVideoData(data);
                appendComments(data);
            } else if (msg.obj instanceof List) {
                showRecommendVideos((List<VideoInfo>) msg.obj);
            } else if (msg.obj instanceof Integer) {
                updateFocusButton((Integer) msg.obj);
            }
            // Report success is recognised by msg.what alone and is checked in addition to the
            // type dispatch above.
            if (msg.what == VideoReportAsync.MSG_REPORT_VIDEO) {
                ToastUtil.showText(getResources().getString(R.string.report_video_success));
            }
            // Any arriving message ends a pending pull-to-refresh, including messages from tasks
            // that are not page requests.
            if (refreshing) {
                description_and_comments_View.onRefreshComplete();
                refreshing = false;
            }
        }
    };

    /**
     * 显示相关视频推荐。
     *
     * @param data 数据源
     */
    private void showRecommendVideos(List<VideoInfo> data) {
        // A null or empty result returns early, so earlier recommendations and recommendVideos
        // stay as they were.
        if (data == null || data.size() == 0 || recommendVideoViews == null)// 相关推荐错误不给予提示
            return;
        this.recommendVideos = data;
        // Index i is used directly on the two-slot view lists, so data is expected to hold at most
        // two videos.
        for (int i = 0; i < data.size(); i++) {
            VideoInfo item = data.get(i);
            recommendVideoViews.get(i).setText(item.getViews() + "");
            recommendVideoTitles.get(i).setText(item.getVideotitle());
            recommendVideoUperNicknames.get(i).setText(item.getUperNickName());
            ImageLoader.getInstance().displayImage(ImagePathUtils.appendWidthPercent(item.getPicturejpg(), 0.5f, 0), recommendVideoBgs.get(i), backgroundOptions, null);
            ImageLoader.getInstance().displayImage(item.getUser().getHeadportrait(), recommendVideoUperAdvtars.get(i), avatarOptions);
        }
    }

    /**
     * 加载更多评论或是刷新评论。
     *
     * @param data videoPlay
     */
    private void appendComments(VideoPlayData data) {
        // Merges newly fetched primary and secondary comments into the kept lists, caps each list
        // at 100, sorts them newest first and hands them to the adapter.
        List<CommentInfo> content = data.getPrimaryComments();

        // 处理第一栏的评论
        if (content != null) {
            for (CommentInfo i : content) {
                // 不重新添加
                if (primaryComments.contains(i)) {
                    continue;
                }
                // Below the cap, a refresh (pageDirection 0) inserts at the front and a load-more
                // (1) appends; any other direction value adds nothing.
                if (primaryComments.size() < 100) {
                    if (pageDirection == 0) {
                        primaryComments.add(0, i);
                    } else if (1 == pageDirection) {
                        primaryComments.add(i);
                    }
                } else {// 大于 100
                    // At the cap the size stays at 100: a refresh drops the last element before
                    // inserting at the front, and a load-more drops the first before appending, so
                    // 5 new comments on load-more remove the first 5 held ones.
                    if (pageDirection == 0) {
                        primaryComments.remove(primaryComments.size() - 1);
                        primaryComments.add(0, i);
                    } else if (1 == pageDirection) {
                        primaryComments.remove(0);
                        primaryComments.add(i);
                    }
                }
            }
        }
        /* 处理2级评论 */
        List<CommentInfo> content2 = data.getSecondaryComments();
        if (content2 != null) { // 不重新添加
            for (CommentInfo i : content2) {
                if (secondaryComments.contains(i)) {
                    continue;
                }
                // Same rules as for primary comments: skip duplicates, add at the front or back
                // below 100, and trade one element for one at the cap.
                if (secondaryComments.size() < 100) {
                    if (pageDirection == 0) {
                        secondaryComments.add(0, i);
                    } else if (1 == pageDirection) {
                        secondaryComments.add(i);
                    }
                } else {// 大于 100
                    if (pageDirection == 0) {
                        secondaryComments.remove(secondaryComments.size() - 1);
                        secondaryComments.add(0, i);
                    } else if (1 == pageDirection) {
                        secondaryComments.remove(0);
                        secondaryComments.add(i);
                    }
                }
            }
        }

        // Orders newest first: each post time has its T separator replaced by a space before
        // parsing, and time2 is compared with time1 to reverse the natural order. Sorting runs
        // after the merge, so insertion position does not affect the final order.
        Comparator<CommentInfo> cpr = new Comparator<CommentInfo>() {
            public int compare(CommentInfo commentInfo1, CommentInfo commentInfo2) {
                Date time1 = DateUtil.parseDate(commentInfo1.getPostdatetime().replace("T", " "));
                Date time2 = DateUtil.parseDate(commentInfo2.getPostdatetime().replace("T", " "));
                return time2.compareTo(time1);
            }
        };
        if (primaryComments.size() > 0) {
            Collections.sort(primaryComments, cpr);
        }
        if (secondaryComments.size() > 0) {
            Collections.sort(secondaryComments, cpr);
        }

        // 第一次显示
        if (pageAdapter == null) {
            // First result: the adapter is built around the two live lists, and the header was
            // already added in initViews, so the header stays in front.
            pageAdapter = new VideoPlayPageAdpater(this, primaryComments, secondaryComments, this);
            if (description_and_comments_View != null) {
                description_and_comments_View.setAdapter(pageAdapter);
            }
        } else {
            pageAdapter.updateComments(primaryComments, secondaryComments);
        }
    }

    /**
     * 显示视频的数据。
     *
     * @param data {@link VideoPlayData}
     */
    private void showVideoData(VideoPlayData data) {
        // A NullPointerException anywhere in the header update, for example from a view not yet
        // found or a null uperSex being unboxed, is printed and the remaining fields are left
        // unchanged.
        try {
            /* 请求头像图像 */
            ImageLoader.getInstance().displayImage(uperAvatarUrl, uperAvatarView, avatarOptions);
            uperNameView.setText(uperNickname);
            // Sex code 0 selects the male icon; any other value selects the female icon.
            if (uperSex == 0) {
                uperSexView.setBackgroundResource(R.mipmap.male);
            } else {
                uperSexView.setBackgroundResource(R.mipmap.female);
            }
            // The join button becomes visible only when the script id is meaningful and the server
            // returned a Script; a tap opens ScriptMvActivity with that script and its name.
            if (scriptText != null && !scriptText.equals("null") && !StringUtils.isEmpty(scriptText)) {
                final Script script = data.getScript();
                if (script != null) {
                    joinButton.setVisibility(View.VISIBLE);
                }
                joinButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoPlayActivity.this, ScriptMvActivity.class);
                        intent.putExtra("script", script);
                        intent.putExtra("title", script.getScriptName());
                        startActivity(intent);
                    }
                });
            }
            // Counts come from the server response, while the title, avatar and upload time come
            // from fields copied out of the intent extra.
            commentsCountView.setText(data.getCommentCount() + "");
            likeCountView.setText(data.getLikeCount() + "");
            viewsView.setText(data.getViewCount() + "");

            titleView.setText(videoTitle);
            // The upload time has its T separator replaced by a space before parsing, then is
            // shown as relative time.
            uploadTimeView.setText(DateFormater.formatRelativeTime(DateFormater.parseTimestamp(postDateTime.replace("T", " "))));
            // The server's like state sets both the header like icon and the bottom favor icon,
            // and it seeds favored for the next toggle.
            if (data.isFavored()) {
                likeIconView.setImageResource(R.mipmap.icon_like_p);
                iv_favor.setImageResource(R.mipmap.icon_favor_press);
                favored.set(true);
            } else {
                likeIconView.setImageResource(R.mipmap.icon_like_n);
                iv_favor.setImageResource(R.mipmap.icon_favor);
                favored.set(false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求视频的数据。
     */
    public void requestVideoPlayData() {
        // Shows the loading state, re-reads the current user, and requests page data with the
        // current paging anchors; the result arrives in dataHandler.
        showLoading(true);
        userId = getCurrentUser().getUserid();
        userType = String.valueOf(getCurrentUser().getUsertype());
        String url = StringUtils.format(ActionOfRequst.getUrl(ActionOfRequst.JsonAction.REQUEST_VIDEOPLAY_DATA),
                userId, uperId, videoId, lastPostTime, pageDirection, lastCommentId, scriptText);
        videoPlayDataTask = new RequestVideoPlayDataAsync(dataHandler, this);
        videoPlayDataTask.execute(url);
    }

    public void onLoadComplete() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initViews() {
        backgroundOptions = DisplayImageOptionsManager.getInstance().getVideoOptions();
        avatarOptions = DisplayImageOptionsManager.getInstance().getAvatarOptions();
        deleteCommentPopup = new DeleteUserCommentPopWindows(this);

        // ------------------------------------加载视频profile start------------------------------------------------
        uploader = new GetAndUploadUtils(this);
        // FILL_PARENT in both directions for fullscreen, and a 4:3 frame sized from the screen
        // width for the small layout.
        fullscreenLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        smallLayoutParams = new LinearLayout.LayoutParams(getScreenWidth(), getScreenWidth() * 3 / 4);
        headerView = LayoutInflater.from(this).inflate(R.layout.video_play_header, null);
        initHeaderViews(headerView);

        // The inner ListView is needed for header, click and long-click handling, which the
        // pull-to-refresh wrapper does not expose itself.
        commentListView = description_and_comments_View.getRefreshableView();

        // --------------------------añadir los encabezados y pies, debe ser antes que el adaptador-------------------
        commentListView.addHeaderView(headerView);
        // Toolbar controls belong to the activity layout, not the header, so they are found with
        // the activity's findViewById.
        gyroToggle = (ToggleButton) findViewById(R.id.video_toolbar_btn_gyro);
        screenToggle = (ToggleButton) findViewById(R.id.video_toolbar_btn_screen);
        playPauseToggle = (ToggleButton) findViewById(R.id.video_toolbar_btn_playpause);
        timeSeekBar = (SeekBar) findViewById(R.id.video_toolbar_time_seekbar);
        fullscreenToggle = (ToggleButton) findViewById(R.id.video_toolbar_fullscreen);
        bufferImageView = (ImageView) findViewById(R.id.video_imgBuffer);
        timeTextView = (TextView) findViewById(R.id.video_toolbar_time_tv);
        mainHandler = new Handler();
        playViewLayout = (RelativeLayout) findViewById(R.id.video_rlPlayView);
        toolbarLayout = (RelativeLayout) findViewById(R.id.video_rlToolbar);
        backView = (ImageView) findViewById(R.id.vr_back);
        toolbarTitleView = (TextView) findViewById(R.id.vr_title);
        // ------------------------------------加载视频profile end------------------------------------------------
    }

    /**
     * 加载uto播放器。
     */
    private void initUtoPlayer() {
        // 一系列的集成View start
        uvMediaPlayer = new UVMediaPlayer(this, playViewLayout);
        // Hands the toolbar and the fullscreen title bar to the player so it can control them; the
        // title shows the video title copied in initData.
        uvMediaPlayer.setToolbar(toolbarLayout, vr_titlebar_top, null);
        toolbarTitleView.setText(videoTitle);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        fullscreenToggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The toggle has already flipped when onClick runs, so isChecked gives the state
                // being requested.
                setFullscreen(fullscreenToggle.isChecked());
            }
        });
        gyroToggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (uvMediaPlayer != null) {
                    uvMediaPlayer.setGyroEnabled(gyroToggle.isChecked());
                }

            }
        });
        screenToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (uvMediaPlayer != null) {
                    uvMediaPlayer.setDualScreenEnabled(screenToggle.isChecked());
                }
            }
        });

        // Acts on the player's own state rather than the toggle's checked state; if the player is
        // neither playing nor pausing, a tap does nothing.
        playPauseToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (uvMediaPlayer != null) {
                    if (uvMediaPlayer.isPlaying()) {
                        uvMediaPlayer.pause();
                    } else if (uvMediaPlayer.isPausing()) {
                        uvMediaPlayer.play();
                    }
                }
            }
        });

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only user drags seek. Progress is in seconds, so 90 becomes seekTo(90000)
            // milliseconds, while the setProgress calls in progressHandler report fromUser as
            // false and cause no seek.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (uvMediaPlayer != null) {
                        uvMediaPlayer.seekTo((progress) * 1000);
                    }
                }
            }
        });

        // A panoramic video starts in landscape fullscreen with dual screen and gyro enabled.
        setFullscreen(true);
        // end ui set

    }

    /**
     * 全屏或半全屏设置
     *
     * @param fullSel true 为全屏; false 为半全屏.
     */
    final void setFullscreen(final boolean fullSel) {
        // Acts only for the UV player, because the JC player handles its own fullscreen through
        // buriedPointListener. initUtoPlayer creates uvMediaPlayer before its first call here.
        if (playerType == 1) {
            rl_video_topbar.setVisibility(fullSel ? LinearLayout.GONE : LinearLayout.VISIBLE);
            // true requests landscape and hides the top bar; false returns to portrait and shows
            // it again.
            setRequestedOrientation(!fullSel ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window fullscreen flag is set or cleared bitwise so other window flags are kept,
            // and the back arrow is shown only in fullscreen.
            if (fullSel) {
                backView.setVisibility(View.VISIBLE);
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                backView.setVisibility(View.GONE);
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            getWindow().setAttributes(params);
            fl_video.setLayoutParams(fullSel ? fullscreenLayoutParams : smallLayoutParams);
            fullscreenToggle.setChecked(fullSel);
            // Dual screen and gyro follow the fullscreen state, and the toggles are checked to
            // match so their next tap flips from the correct state.
            uvMediaPlayer.setDualScreenEnabled(fullSel);
            uvMediaPlayer.setGyroEnabled(fullSel);
            screenToggle.setChecked(fullSel);
            gyroToggle.setChecked(fullSel);
            fullscreen = fullSel;
        }
    }


    /**
     * Binds the header widgets from the inflated header view, which lives outside the activity
     * layout and so needs its own findViewById.
     */
    private void initHeaderViews(View headerView) {
        uperAvatarView = (ImageView) headerView.findViewById(R.id.iv_uper_avatar);
        uperNameView = (TextView) headerView.findViewById(R.id.tv_uper_name);
        uperSexView = (ImageView) headerView.findViewById(R.id.iv_uper_sex);
        focusButton = (ImageView) headerView.findViewById(R.id.btn_focus);
        uploadTimeView = (TextView) headerView.findViewById(R.id.tv_video_uploadtime);
        viewsView = (TextView) headerView.findViewById(R.id.tv_views);
        titleView = (TextView) headerView.findViewById(R.id.tv_video_title);
        likeIconView = (ImageView) headerView.findViewById(R.id.iv_like);
        likeCountView = (TextView) headerView.findViewById(R.id.tv_like);
        commentsIconView = (ImageView) headerView.findViewById(R.id.iv_comments);
        commentsCountView = (TextView) headerView.findViewById(R.id.tv_comments);
        shareLayout = (LinearLayout) headerView.findViewById(R.id.ll_share);
        joinButton = (ImageView) headerView.findViewById(R.id.btn_join);
        likeLayout = (LinearLayout) headerView.findViewById(R.id.ll_like);
        introLayout = (LinearLayout) headerView.findViewById(R.id.ll_to_videointro);

        headerInitialized = true;
    }

    @Override
    public void initData() {
        // A missing extras bundle finishes the page; otherwise every display field is copied from
        // the parcelable VideoInfo stored under "values", the same key openVideo uses.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromWhere = bundle.getString("fromWhere");
            videoInfo = (VideoInfo) bundle.getParcelable("values");
            thumbUrl = videoInfo.getPicturejpg();
            videoUrl = videoInfo.getVideoUrl();
            descriptionHtml = videoInfo.getDescription();
            uperNickname = videoInfo.getUperNickName();
            videoId = videoInfo.getVideoid();
            videoTitle = videoInfo.getVideotitle();
            uperId = videoInfo.getUserid();
            playCount = videoInfo.getViews();
            uperAvatarUrl = videoInfo.getUser().getHeadportrait();
            scriptText = videoInfo.getScriptid();
            likeCount = videoInfo.getLikes();
            uperSex = videoInfo.getSex();
            postDateTime = videoInfo.getUploadtime();
            // The VR flag of the video selects the player, but devices below SDK 19 fall back to
            // the JC player and see a short notice.
            playerType = videoInfo.getIsVR();
            if (Build.VERSION.SDK_INT < 19) {
                playerType = 0;
                ToastUtil.showText("设备版本低,不支持全景视频播放.");
            }
        } else {
            finish();
        }
        // The description is wrapped in html tags and the "#review#" marker is removed before it
        // is rendered as HTML.
        String text = "<html>" + descriptionHtml + "</html>";
        if (text.contains("#review#"))
            text = text.replace("#review#", "");
        // CustomTagHandler makes tagged spans clickable; a click opens MyHomePageActivity with the
        // span's text as toUserId.
        tv_video_description_intro.setText(Html.fromHtml(text, null, new CustomTagHandler(this, new CustomTagHandler.ClickableSpanListener() {
            @Override
            public void onSpanClick(View view, String sequence) {
                Intent intent = new Intent(VideoPlayActivity.this, MyHomePageActivity.class);
                intent.putExtra("toUserId", sequence);
                startActivity(intent);
            }
        })));
        tv_video_description_intro.setClickable(true);
        // LinkMovementMethod is what routes touches to the clickable spans; without it the spans
        // render but do not react.
        tv_video_description_intro.setMovementMethod(LinkMovementMethod.getInstance());

        tv_video_title_intro.setText(videoTitle);
        // The thumbnail is loaded into the JC player's image view for both player types.
        ImageLoader.getInstance().displayImage(thumbUrl, mVideoView.ivThumb);
        if (playerType == 1) {
            mVideoView.setVisibility(View.GONE);
            utoPlayerFrameLayout.setVisibility(View.VISIBLE);
            initUtoPlayer();
        } else { // 初始化播放器.
            fl_video.setLayoutParams(smallLayoutParams);
            // JC path: the small 4:3 frame is set, the stream is prepared, and this instance
            // registers the fullscreen listener and records itself as its owner.
            mVideoView.setUp(videoUrl, videoTitle);
            JCVideoPlayerStandard.setJcBuriedPointStandard(buriedPointListener);
            activeInstance = this;
        }
        if (UserStore.hasUser()) {
            userId = getCurrentUser().getUserid();
            userType = String.valueOf(getCurrentUser().getUsertype());
        }
        // First page request: pageDirection is 0, lastCommentId is empty and lastPostTime is still
        // null.
        String url = StringUtils.format(ActionOfRequst.getUrl(ActionOfRequst.JsonAction.REQUEST_VIDEOPLAY_DATA), userId, uperId, videoId,
                lastPostTime, pageDirection, lastCommentId,scriptText);
        videoPlayDataTask = new RequestVideoPlayDataAsync(dataHandler, this);
        videoPlayDataTask.execute(url);
        sensitiveWordFilter = new SensitiveWordInit(this);
        // Share content and the play count request are prepared once per opened video.
        shareVideo();
        addPlayCount();
    }
    /* ====================================视频相关方法 start==================================== */
    /**
     * 隐藏加载资源
     */
    final void hideLoading() {
        // The choice depends on fullscreen so that it undoes the animation showLoading started in
        // the same mode.
        mVideoView.dismissControlView();
        if (fullscreen) {
            mVideoView.endVideoBufferAnim();
        } else {
            rl_play_loading.setVisibility(View.GONE);
            progress_dialog_img.clearAnimation();
        }
    }

    /**
     * 展示loading资源。不包括缓存
     */
    public void showLoading() {
        // The start icon is hidden before the loading animation begins; a missing view in either
        // branch is caught and printed.
        mVideoView.ivStart.setVisibility(View.INVISIBLE);
        try {
            if (fullscreen) {
                mVideoView.startVideoBufferAnim();
            } else { // 非全屏才显示
                rl_play_loading.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.loding_anim);
                progress_dialog_img.startAnimation(animation);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void shareVideo() {
        // The share page link is built from the PLAY_VIDEO template and videoId, then passed with
        // the description, title and thumbnail to UmengShareUtils.
        String playUrl = StringUtils.format(ActionOfRequst.getUrl(ActionOfRequst.JsonAction.PLAY_VIDEO), videoId);
        UmengShareUtils shareUtils = new UmengShareUtils(this);
        shareUtils.shareWebContent(descriptionHtml, videoTitle, thumbUrl, playUrl);
    }

    @Override
    public void initListeners() {
        // The activity itself handles refresh, header clicks, list clicks and long clicks, delete
        // results, finished recordings and scroll events.
        description_and_comments_View.setOnRefreshListener(this);
        likeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        commentListView.setOnItemLongClickListener(this);
        commentListView.setOnItemClickListener(this);
        deleteCommentPopup.setListener(this);
        mAudioRecordButton.setAudioFinishRecorderListener(this);
        description_and_comments_View.setOnScrollListener(this);
        uperAvatarView.setOnClickListener(this);

        // The face adapter receives the comment box so a chosen emoji is inserted into it.
        FaceViewPagerAdapter faceViewPagerAdapter = new FaceViewPagerAdapter(VideoPlayActivity.this, vp_face);
        faceViewPagerAdapter.setEditText(re_say);// 把edittext传过去,
        vp_face.setAdapter(faceViewPagerAdapter);
        /* with VpControl */
        vp_control.setColors(Color.parseColor("#666666"), getResources().getColor(R.color.main_color));
        // Dot diameter is 4 density units converted to pixels, so a density of 3 gives 12 pixels.
        float dimensionPixelSize = ScreenUtil.getDensity(VideoPlayActivity.this) * 4;
        vp_control.setDiameter((int) dimensionPixelSize);
        vp_control.setViewPager(vp_face);
        re_say.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down sends the comment, and returning true consumes the key so no
                // newline is added.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    sengmassageClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stays null unless initUtoPlayer ran, which is why every use outside the UV-only paths checks
     * for null.
     */
    UVMediaPlayer uvMediaPlayer = null;
    /**
     * Gates progressHandler and the buffering post in createEnv; it starts true.
     */
    boolean enabled = true;

    /**
     * 开始播放视频。
     */
    @Override
    public void onResume() {
        // Resumes the UV player, refreshes the user (for example after returning from
        // LoginWindows), and restarts the JC video unless the user paused it.
        super.onResume();
        if (uvMediaPlayer != null) {
            uvMediaPlayer.onResume(this);
        }
        if (UserStore.hasUser()) {
            userId = getCurrentUser().getUserid();
            userType = String.valueOf(getCurrentUser().getUsertype());
        }
        if (!userPaused) { // 用户没暂停
            playVideo();
        }
    }


    /**
     * 停止播放视频。
     */
    @Override
    public void onPause() {
        // Pauses the UV player and releases every JC video, so JC playback restarts through
        // playVideo in onResume.
        super.onPause();
        if (uvMediaPlayer != null) {
            uvMediaPlayer.onPause();
        }
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * 销毁播放的所有资源。 uto还是独立接口的.
     */
    @Override
    public void onDestroy() {
        // Releases the UV player, removes ObserverManage registrations and stops any voice comment
        // playing.
        super.onDestroy();
        if (uvMediaPlayer != null) {
            uvMediaPlayer.release();
        }
        ObserverManage.getInstance().clearRegistrations();
        MediaManager.release();
        /* ==================== 独立播放器的释放资源start============================= */
        if (activeInstance == this) {
            activeInstance = null;
            JCVideoPlayerStandard.setJcBuriedPointStandard(null);
            JCMediaManager.intance().mediaPlayer.release();
        }
        /* ==================== 独立播放器的释放资源end============================= */
        destroyed = true;
    }
    /* ====================================视频相关方法 end==================================== */
    /* ====================================  更多 start==================================== */
    @OnClick(R.id.fl_back)
    public void finishBack() {
        finish();
    }

    /**
     * 更多事件。
     */
    @OnClick(R.id.btn_videoplay_more)
    public void moreActions() {
        // Opens the more-actions popup under the button; choosing report chains to the list of
        // report reasons.
        int[] location = new int[2];
        btn_videoplay_more.getLocationOnScreen(location);
        ReportVideoPopWindows windows = new ReportVideoPopWindows(VideoPlayActivity.this);
        windows.setListener(new ReportVideoPopWindows.OnCommentDeleteListener() {
            public void onReport() {
                showReportList();
            }
        });
        windows.showAsDropDown(btn_videoplay_more);
    }

    /**
     * 显示举报。
     */
    final void showReportList() {
        // The chosen reason from the list popup is passed straight to reportVideo.
        ReportVideoPopListWindows listWindows = new ReportVideoPopListWindows(VideoPlayActivity.this);
        listWindows.setListener(new ReportVideoPopListWindows.OnReportListListener() {
            public void onReportSelected(String reportReason) {
                VideoPlayActivity.this.reportVideo(reportReason);
            }
        }).showAtLocation(btn_videoplay_more, Gravity.CENTER, 0, 0);
    }

    /**
     * 举报视频。
     */
    private void reportVideo(String reportReason) {
        // Sends the user id, video id and reason as form fields; success comes back to dataHandler
        // tagged MSG_REPORT_VIDEO and shows a toast.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userReports.userid", userId));
        params.add(new BasicNameValuePair("userReports.reportvideoid", videoId));
        params.add(new BasicNameValuePair("userReports.reportreason", reportReason));
        String url = ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.REPORT_VIDEO);
        VideoReportAsync videoReportAsync = new VideoReportAsync(this, dataHandler, params);
        videoReportAsync.execute(url);
    }
    /* ====================================  更多 end==================================== */
    /**
     * 设置是否播放。
     */
    public void setPlaying(boolean b) {
        // Records the requested state and forwards to the JC player's play or pause.
        playing = b;
        if (b) {
            playVideo();
        } else {
            pauseVideo();
        }
    }

    /**
     * 视频表情按钮。
     */
    @OnClick(R.id.video_face)
    public void faceClick() {
        // Each tap flips the panel; opening it also hides the soft keyboard so the two do not
        // overlap.
        faceVisible = !faceVisible;
        if (faceVisible) {
            ll_face.setVisibility(View.VISIBLE);
            KeyboardHelper.hideSoftInput(VideoPlayActivity.this, ib_face);
        } else {
            ll_face.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.re_say)
    public void editClick() {
        // Forcing faceVisible to true before the toggle always ends with the face panel hidden.
        faceVisible = true;
        faceClick();
    }

    /**
     * TV发送地方。
     */
    @OnClick(R.id.sengmassage_text)
    public void sengmassageClick() {
        // Without a user, a tap opens the login window. Otherwise the trimmed text is validated,
        // filtered, sent, and then the keyboard and face panel are closed.
        if (!UserStore.hasUser()) {
            startActivity(new Intent(this, LoginWindows.class));
        } else {
            commentText = re_say.getText().toString().trim();
            if (validateComment(commentText)) {
                commentText = sensitiveWordFilter.filterSensitiveWords(commentText);
                sendComment();
                KeyboardHelper.hideSoftInput(VideoPlayActivity.this, ib_face);
                editClick();
            }
        }
    }

    private void sendComment() {
        // Parameters are built before the box is cleared; buildCommentParams also clears the reply
        // target, so the hint returns to the default prompt.
        String url = ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.SEND_COMMENT_CONTENT);
        new VideoSendCommentAsync(this, dataHandler, buildCommentParams()).execute(url);
        re_say.setText("");
        re_say.setHint("你想对Ta说？");
    }

    /**
     * 构建发送文本评论的params
     *
     * @return to where VideoSendCommentAsync
     */
    private List<NameValuePair> buildCommentParams() {
        // The reply id is added before the content is prefixed. A reply to nickname "nick" with
        // text "hi" sends "回复@nick:hi", while a top-level comment sends an empty tocommentid and
        // the text unchanged.
        List<NameValuePair> params;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userComments.userid", userId));
        params.add(new BasicNameValuePair("userComments.tocommentid", replyToCommentId));
        params.add(new BasicNameValuePair("userComments.videoid", videoId));
        if (!TextUtils.isEmpty(replyToCommentId)) {
            commentText = "回复@" + replyToNickname + ":" + commentText;
        }
        params.add(new BasicNameValuePair("userComments.content", commentText));
        params.add(new BasicNameValuePair("usertype", userType));
        // Reply target and text are cleared here so the next comment starts as a top-level
        // comment.
        replyToNickname = "";
        commentText = "";
        replyToCommentId = "";
        return params;
    }

    @OnClick(R.id.iv_yuyin_switch)
    public void switchCommentType() {
        // Each tap swaps between the hold-to-record button and the text row; entering voice mode
        // also hides the keyboard, and the face panel is always closed.
        ll_face.setVisibility(View.GONE); // 点击后切换输入框
        voiceCommentMode = !voiceCommentMode;
        if (voiceCommentMode) {
            mAudioRecordButton.setVisibility(View.VISIBLE);
            rl_text_comment.setVisibility(View.GONE);
            KeyboardHelper.hideSoftInput(this, iv_yuyin_switch);
        } else {
            mAudioRecordButton.setVisibility(View.GONE);
            rl_text_comment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Buffering image shown by setBufferingVisible; it is found in initViews.
     */
    private ImageView bufferImageView;
    boolean headerInitialized = false;


    /* ==================================== toggle info start ================================== */
    @OnClick(R.id.btn_close_intro)
    public void infoCloseClick() {
        toggleVideoInfo();
    }

    /**
     * 切换显示视频信息。
     */
    private void toggleVideoInfo() {
        // Slides the description panel out when visible and in when hidden, setting the animation
        // before the visibility change.
        if (ll_video_info.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
            ll_video_info.setAnimation(animation);
            ll_video_info.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            ll_video_info.setAnimation(animation);
            ll_video_info.setVisibility(View.VISIBLE);
        }
    }
    /* ==================================== toggle info end ==================================== */


    /**
     * 收藏。
     */
    @OnClick(R.id.ll_btn_favor)
    public void favorClick() {
        // A signed-in user toggles the like state with the current value; others are sent to
        // login.
        if (UserStore.hasUser()) {
            toggleFavor(favored.get());
        } else {
            startActivity(new Intent(this, LoginWindows.class));
        }
    }

    @OnClick(R.id.ll_btn_replay)
    public void replayClick() {
        // UV path: the replay mask is hidden, fullscreen is restored and the player replays. JC
        // path: playback restarts and a view is counted. Both clear userPaused so lifecycle
        // resumes play again.
        if (playerType == 1) {
            ll_replay_bg_mask.setVisibility(View.GONE);
            setFullscreen(true);
            uvMediaPlayer.replay();
        } else {
            setPlaying(true);// 重新播放
            addPlayCount();
            ll_replay_bg_mask.setVisibility(View.GONE);
        }
        userPaused = false;
    }


    @OnClick(R.id.rl_left_box)
    public void left_boxClick() {
        // The left box opens recommendation index 0 and the right box index 1.
        if (recommendVideos != null) {
            openVideo(recommendVideos.get(0));
        }
    }

    @OnClick(R.id.rl_right_box)
    public void right_boxClick() {
        if (recommendVideos != null) {
            openVideo(recommendVideos.get(1));
        }
    }

    private void openVideo(VideoInfo videoInfo) {
        // Starts a new instance for the chosen video and finishes this one, with a fade in place
        // of the default transition.
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("values", videoInfo);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 除headerView以外的项上点击可以接受,为二级菜单添加回复.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows that map to primaryComments set a reply target. With 2 secondary comments,
        // position 5 gives primary index 5 - 2 - 2 = 1, while positions 0 to 3 do nothing.
        int commentIndex1 = secondaryComments.size();
        // 二级菜单 position -2 = index.
        if (position - 2 >= commentIndex1) {
            replyToCommentId = primaryComments.get(position - 2
                    - commentIndex1).getCommentid();
            replyToNickname = primaryComments.get(position - 2
                    - commentIndex1).getNickname();
            re_say.setHint("回复@" + replyToNickname + ":");// 回复给用户名称(昵称)
            KeyboardHelper.showSoftInput(this, re_say);
        }
    }

    /**
     * 长点事件处理
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Requires a signed-in user. The first two rows are consumed without action; any other row
        // records the comment's id, type and content and opens the delete popup when the user
        // wrote the comment or is the uploader.
        if (UserStore.hasUser()) {
            if (position < 2) { // 头部不是评论
                return true;
            }
            int commentIndex1 = secondaryComments.size();
            boolean allowed;
            if (position - 2 < commentIndex1) { // 检查是一级评论的长点还是二级评论的长点
                if (userId.equals(secondaryComments.get(
                        position - 2).getUserid())) {
                    allowed = true;
                } else {
                    allowed = false;
                }
                deleteCommentId = secondaryComments.get(position - 2)
                        .getCommentid();
                // Type "1" is stored when isCommentType is true, and only then is the content kept
                // for the delete URL.
                deleteCommentType = secondaryComments.get(position - 2)
                        .isCommentType() ? "1" : "0";
                if ("1".equals(deleteCommentType)) {
                    deleteCommentContent = secondaryComments.get(position - 2).getContent();
                }
            } else {
                if (userId.equals(primaryComments.get(
                        position - 2 - commentIndex1).getUserid())) {
                    allowed = true;
                } else {
                    allowed = false;
                }
                deleteCommentId = primaryComments.get(position - 2
                        - commentIndex1).getCommentid();
                deleteCommentType = primaryComments.get(position - 2
                        - commentIndex1).isCommentType() ? "1" : "0";
                if ("1".equals(deleteCommentType)) {
                    deleteCommentContent = primaryComments.get(
                            position - 2 - commentIndex1).getContent();
                }
            }

            if (userId.equals(uperId) || allowed) {
                selectedCommentIndex = position - 2;
                deleteCommentPopup.showAtLocation(view, Gravity.CENTER, 0, 0); // 是否删除评论
            }// end if 是否有权限删除当前点击的评论
        } else {
            ToastUtil.showText(getResources().getString(
                    R.string.user_can_not_login));
        }
        // Returning true consumes the long press so the same touch does not also count as a click.
        return true;
    }

    /**
     * 删除评论。
     */
    @Override
    public void onDeleteResult(int delete) {
        // 0 from the popup confirms deletion and sends id, type and content. Any choice clears the
        // three fields so a later popup cannot reuse them.
        if (delete == 0) {
            String url = StringUtils.format(
                    ActionOfRequst.getUrl(ActionOfRequst.JsonAction.USER_DELETE_COMMENT),
                    deleteCommentId, deleteCommentType, deleteCommentContent);
            new VideoDeleteCommentAsync(dataHandler,
                    VideoPlayActivity.this).execute(url);
        }

        // 删除完选择完类型后需要立即初始化
        deleteCommentContent = "";
        deleteCommentType = "";
        deleteCommentId = "";
    }

    @Override
    public void onClick(View v) {
        // Header actions that change data or share require a signed-in user and send others to
        // LoginWindows; the avatar and intro rows work without one.
        switch (v.getId()) {
            case R.id.btn_focus:
                if (!UserStore.hasUser()) {
                    startActivity(new Intent(this, LoginWindows.class));
                } else {
                    followUser();
                }
                break;
            case R.id.iv_uper_avatar:
                Intent intent = new Intent(this, MyHomePageActivity.class);
                intent.putExtra("toUserId", uperId);
                startActivity(intent);
                break;
            case R.id.ll_to_videointro:
                toggleVideoInfo();
                break;
            case R.id.ll_share://分享
                if (UserStore.hasUser()) {
                    CustomShareBoard shareBoard = new CustomShareBoard(this, 2);
                    shareBoard.setUserId(getCurrentUser().getUserid());
                    shareBoard.setVideoId(videoId);
                    shareBoard.showAtLocation(
                            getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                } else {
                    startActivity(new Intent(this, LoginWindows.class));
                }
                break;
            case R.id.ll_like:  // 点赞
                if (UserStore.hasUser()) {
                    toggleFavor(favored.get());
                } else {
                    startActivity(new Intent(this, LoginWindows.class));
                }
                break;
            default:
                break;
        }
    }

    private void followUser() {
        // The follow request needs only the uploader's id, and the first result object is posted
        // to dataHandler so an Integer code reaches updateFocusButton.
        UserInfo uper = new UserInfo();
        uper.setUserid(uperId);
        String url = StringUtils.format(
                ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.ADD_FRIEND));
        new FriendActionTask(this, userId).addFriend(uper, url, new ObjectDataCallBack() {
            public void onResult(int result, String msg) {
            }

            public void onResults(Object... objects) {
                dataHandler.obtainMessage(0, objects[0]).sendToTarget();
            }
        });
    }

    /**
     * Result 3 hides the follow button, 1 restores the normal selector, and 0 marks it followed,
     * fades it from 1.0 to 0.0 keeping the end state, and disables it; other codes are ignored.
     */
    private void updateFocusButton(int type) {
        switch (type) {
            case 3:
                // hide
                focusButton.setVisibility(View.GONE);
                break;
            case 1:
                focusButton.setBackgroundResource(R.drawable.btn_videoplay_focus_selector);
                break;
            case 0:
                focusButton.setBackgroundResource(R.mipmap.btn_focused);
                // do animation
                AlphaAnimation aa = CreateAnimationUtils.createFadeAnimation(1.0f, 0.0f, 1800, 1000);
                aa.setFillAfter(true);
                focusButton.startAnimation(aa);
                focusButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * 喜欢或是取消喜欢。fav 原来的喜欢状态，true为已喜欢。
     */
    private void toggleFavor(boolean fav) {
        // fav true means the video is already liked, so the QUIT_VIDEO URL is used; false uses
        // SAVE_VIDEO. The old state also goes to the task.
        String url;
        if (fav) {
            url = StringUtils.format(
                    ActionOfRequst.getUrl(ActionOfRequst.JsonAction.QUIT_VIDEO),
                    getCurrentUser().getUserid(), videoId);
        } else {
            url = StringUtils.format(
                    ActionOfRequst.getUrl(ActionOfRequst.JsonAction.SAVE_VIDEO),
                    getCurrentUser().getUserid(), videoId);
        }
        new SaveAndQuitVideoAsync(dataHandler, this, fav).execute(url);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Refresh anchors on index 0 of the newest-first list and requests comments in direction
        // 0; an empty list keeps the previous anchors.
        if (videoPlayDataTask
                .getStatus() != AsyncTask.Status.RUNNING) {
            setRefreshLabels(description_and_comments_View, true);
            pageDirection = 0;
            if (!primaryComments.isEmpty()) {
                lastCommentId = primaryComments.get(0).getCommentid();
                lastPostTime = primaryComments.get(0).getPostdatetime();
            }
            requestComments();
            refreshing = true;
        }
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Load-more anchors on the last, oldest primary comment and requests direction 1.
        if (videoPlayDataTask
                .getStatus() != AsyncTask.Status.RUNNING) {
            setRefreshLabels(description_and_comments_View, false);
            pageDirection = 1;
            if (!primaryComments.isEmpty()) {
                lastCommentId = primaryComments.get(primaryComments.size() - 1).getCommentid();
                lastPostTime = primaryComments.get(primaryComments.size() - 1).getPostdatetime();
            }
            requestComments();
            refreshing = true;
        }
    }

    /**
     * 请求评论列表。
     */
    final void requestComments() {
        // Online, a new page request replaces videoPlayDataTask and the last-updated label is set;
        // offline, the pull animation is ended at once.
        String url = StringUtils.format(
                ActionOfRequst.getUrl(ActionOfRequst.JsonAction.REQUEST_VIDEOPLAY_DATA), userId,
                uperId, videoId, lastPostTime, pageDirection, lastCommentId, scriptText);
        if (isNetworkConnected()) {
            videoPlayDataTask = new RequestVideoPlayDataAsync(dataHandler, this);
            videoPlayDataTask.execute(url);
            setLastUpdatedTime(description_and_comments_View, true);
        } else {
            if (pageDirection == 0) {
                finishRefresh(description_and_comments_View);
            } else if (1 == pageDirection) {
                finishRefresh(description_and_comments_View);
            }
        }
    }

    /**
     * 语音监听回调。
     */
    @Override
    public void uploadVoice(final float seconds, String path) {
        // Without a user, the recording opens login instead. Otherwise the file goes to a fixed
        // bucket under a key built from the path, and the public URL is built from the getOSSHost
        // template with that bucket and key.
        if (!UserStore.hasUser()) {
            startActivity(new Intent(this, LoginWindows.class));
        } else {
            uploader.setBucket("sz-kpie-videos");// 设置推送空间
            final String fileKey = uploader.buildObjectKey(path, 6);
            final String fileUrl = StringUtils.format(getResources().getString(R.string.getOSSHost), "sz-kpie-videos", fileKey);
            uploader.uploadFileAsync(path, fileKey, new SaveCallback() {
                public void onSuccess(String objectKey) {
                    // The comment is posted only after a successful upload with a non-null key, so
                    // a failed upload sends nothing.
                    if (objectKey != null) {
                        sendVoiceComment(fileUrl, seconds);
                    }
                }
            });
        }
    }

    /**
     * 发送语音评论到服务器。
     */
    private void sendVoiceComment(String fileUrl, float length) {
        // userType here is a local that defaults to "0" and shadows the field. A reply id is sent
        // only when one is set.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String userType = "0";
        if (UserStore.hasUser()) {
            userType = String.valueOf(getCurrentUser().getUsertype());
        }
        ToastUtil.showText(getResources().getString(R.string.voice_uploading));
        if (!StringUtils.isEmpty(replyToCommentId)) { // tocommentid
            params.add(new BasicNameValuePair("userComments.tocommentid", replyToCommentId));
        }
        params.add(new BasicNameValuePair("usertype", userType));
        params.add(new BasicNameValuePair("userComments.userid", userId));
        params.add(new BasicNameValuePair("userComments.videoid", videoId));
        params.add(new BasicNameValuePair("userComments.content", fileUrl));
        params.add(new BasicNameValuePair("userComments.isvoice", "1"));
        // Length is rounded up and sent as a double string, so a 3.2-second recording is sent as
        // "4.0".
        params.add(new BasicNameValuePair("userComments.seconds", Math.ceil(length) + ""));
        String action = ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.SEND_COMMENT_CONTENT);
        new UploadVoiceAsync(dataHandler, this, params).execute(action);
    }

    /**
     * Called when a voice comment starts; it pauses the JC and UV players unless the user already
     * paused them.
     */
    public void onPlayerPaused() {
        if (!userPaused) {
            pauseVideo();
            if (uvMediaPlayer != null) {
                uvMediaPlayer.pause();
            }
        }
    }

    /**
     * 暂停进度。会被语音暂停
     */
    private void pauseVideo() {
        mVideoView.onPause();
    }


    /**
     * Called when a voice comment ends or is stopped; playback resumes only if the user had not
     * paused it.
     */
    public void onPlayerResumed() {
        if (!userPaused) { // 用户没暂停就开始播放
            playVideo();
            if (uvMediaPlayer != null) {
                uvMediaPlayer.play();
            }
        }
    }

    /**
     * 播放视频，播放进度。
     */
    private void playVideo() {
        mVideoView.doPlay();
    }


    /**
     * Accepts 1 to 140 characters of trimmed text, so 141 characters are rejected with the
     * too-long message. The reply prefix is added later and is not counted.
     */
    private boolean validateComment(String text) {
        boolean validate = false;
        if (text.length() == 0) {
            ToastUtil.showText(getResources().getString(R.string.input_comment));
        } else if (text.length() > 140) {
            ToastUtil.showText(getResources().getString(R.string.input_comment_om));
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * 是否正在播放语音。
     */
    boolean voicePlaying = false;

    /**
     * First tap animates the voice icon, plays the clip and pauses the video. A second tap while
     * playing stops it in place. Completion and cancel both restore the icon, and completion
     * resumes playback unless the user paused it.
     */
    @Override
    public void onVoiceContentClick(final View view, String path) {
        if (!voicePlaying) {
            voicePlaying = true;
            view.setBackgroundResource(R.drawable.yuyin_playing);
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
            animationDrawable.start();
            MediaManager.play(path, new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    voicePlaying = false;
                    view.setBackgroundResource(R.drawable.x_yuyin_image);
                    if (!userPaused) {
                        onPlayerResumed();
                    }
                }
            }, new MediaManager.CancelListener() {
                public void onCancel() {
                    voicePlaying = false;
                    view.setBackgroundResource(R.drawable.x_yuyin_image);
                }
            });
            onPlayerPaused();
        } else { // 原地停止
            voicePlaying = false;
            view.setBackgroundResource(R.drawable.x_yuyin_image);
            MediaManager.release();
            if (!userPaused) {
                onPlayerResumed();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change hides the keyboard and closes the face panel.
        KeyboardHelper.hideSoftInput(VideoPlayActivity.this, ib_face);
        editClick();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from UV fullscreen only returns to the half-screen layout and is consumed.
        // Otherwise JC videos are released and the page finishes before the key reaches the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullscreen) {
                setFullscreen(false); // 切换成半屏
                return true;
            }
            JCVideoPlayer.releaseAllVideos();
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {// 菜单键
            int progress = mVideoView.skProgress.getProgress();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {//Home键
            int progress = mVideoView.skProgress.getProgress();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加播放次数。
     */
    private void addPlayCount() {
        // Counts a view on the server and adds one to the local videoInfo, which finish may
        // publish back to the news screen.
        String url = StringUtils.format(ActionOfRequst
                .getUrl(ActionOfRequst.JsonAction.VIDEO_TIP_COUNT), videoId);
        new VideoAddPlayCountAsync(dataHandler, this).execute(url);
        videoInfo.setViews(videoInfo.getViews() + 1);
    }

    @Override
    public void finish() {
        // The possibly updated videoInfo is published before super.finish so a page opened from
        // news can refresh.
        if ("news".equals(fromWhere)) // 从消息界面进来时，关闭界面时通知消息界面刷新
            ObserverManage.getInstance().publish(videoInfo);
        super.finish();
    }

    //*****************************uto 集成播放器处理方法***************************************************************************

    // 创建环境
    @Override
    public void createEnv(Surface surface) {
        // The surface is handed over only once the player reports it is initialised. The buffering
        // image is shown through mainHandler unless the page is disabled or buffering is already
        // set.
        if (uvMediaPlayer != null && uvMediaPlayer.isInited()) {
            uvMediaPlayer.setSurface(surface);
        }
        mainHandler.post(new Runnable() {
            public void run() {
                if (enabled && !buffering) {
                    setBufferingVisible(true);
                }
            }
        });
    }

    // 更新播放进度
    @Override
    public void updateProgress(long position) {
        // Position in milliseconds is cast to int and sent as arg1, so progressHandler updates the
        // views on its own thread.
        Message msg = progressHandler.obtainMessage(
                0, (int) position, 0);
        progressHandler.sendMessage(msg);
    }

    // 用于更新进度条时间
    String durationText = null;
    /**
     * Updates the seek bar and time text from each progress report and ends the buffering image
     * once progress arrives.
     */
    public Handler progressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!enabled) {
                return; // 如果Activity被停止不执行下面的代码
            }
            if (timeSeekBar == null) {
                return;
            }
            try {
                 /* 显示进度和拖动进度条滚动 */
                int progress = msg.arg1;
                if (uvMediaPlayer != null) {
                    int length = (int) uvMediaPlayer.getDuration();
                    // A zero duration means the length is not known yet, so the report is dropped
                    // before anything is drawn.
                    if (length == 0) {
                        return;
                    }
                    updateDuration();
                }
                if (progress != 0) {
                    // While buffering is shown, secondary progress is buffer percent times
                    // milliseconds divided by 100000, giving seconds; 50 percent at 60000 ms gives
                    // 30. The buffering image is then hidden.
                    if (bufferImageView.getVisibility() == View.VISIBLE) {
                        int buffer = uvMediaPlayer.getBufferPercentage();
                        timeSeekBar.setSecondaryProgress((buffer * progress) / 100000);
                        setBufferingVisible(false);
                    }
                    timeTextView.setText(UtoPlayerVRTimeUtils.formatTime(progress) + "/" + durationText);
                    timeSeekBar.setProgress(progress / 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 更新记载视频的时间。
     */
    public void updateDuration() {
        // Resets the bar only when the length in seconds differs from its max; a duration of
        // 125500 ms gives max 125 and resets the time text to zero over the new duration.
        int duration = 0;
        if (uvMediaPlayer != null)
            duration = (int) uvMediaPlayer.getDuration();
        if (duration / 1000 != timeSeekBar.getMax()) {
            timeSeekBar.setProgress(0);
            timeSeekBar.setMax(duration / 1000);
            durationText = UtoPlayerVRTimeUtils.formatTime(duration);
            timeTextView.setText("00:00:00" + "/" + durationText);
        }
    }

    /**
     * Set at the end of onDestroy.
     */
    boolean destroyed = false;

    /**
     * 是否显示缓存框。
     *
     * @param visible 是否显示
     */
    final void setBufferingVisible(final boolean visible) {
        // Starting the loading animation and making the image visible happen together, and hiding
        // stops the animation before the image is removed.
        if (visible) {
            bufferImageView.setVisibility(View.VISIBLE);
            UtoPlayerVRTimeUtils.playAnimation(bufferImageView, R.drawable.loading);
        } else {
            UtoPlayerVRTimeUtils.stopAnimation(bufferImageView);
            bufferImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty implementations for every UVEventListener callback, so these player events change
     * nothing on this page.
     */
    UVEventListener eventListener = new UVEventListener() {

        @Override
        public void timeModeUpdate(int arg) {

        }

        @Override
        public void playInAdvanceStateUpdate() {

        }

        @Override
        public void playInAdvanceErrorUpdate() {

        }

        @Override
        public void mediaPlayerInitError(int errorCode) {
        }

        @Override
        public void hotspotUpdateRestoreSensor() {

        }

        @Override
        public void hotspotUpdatePinchRatio(float arg) {

        }

        @Override
        public void hotspotUpdateControlMode(int arg) {

        }

        @Override
        public void graphicCardNotSupportedError() {
        }
    };

    /**
     * Empty implementations for every UVInfoListener callback, so these info updates change
     * nothing on this page.
     */
    UVInfoListener infoListener = new UVInfoListener() {

        public void onTimeModeUpdateInfo(int arg0) {
        }

        public void onStereoTypeUpdateInfo(int arg0) {
        }

        public void onStereoMirrorModeUpdateInfo(int arg0) {
        }

        public void onStereoFOVUpdateInfo(float arg0) {
        }

        public void onStereoFOVMaxUpdateInfo(float arg0) {
        }

        public void onInitedUpdateInfo(boolean arg0) {
        }

        public void onGyroStatusUpdateInfo(boolean arg0) {
        }

        public void onDualScreenStatusUpdateInfo(boolean arg0) {
        }

        @Override
        public void onCurrentHotspotNumChangeInfo(int arg0) {

        }
    };

}
