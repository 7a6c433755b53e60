/*
 * Shows a video's detail and comment page inside a VideoPlayBaseActivity: a list header with
 * uploader info and description, a pull-to-refresh list of comments with tcComments rows ahead of
 * ordComments rows, and a footer for liking, sharing and commenting by text, emoji or recorded
 * voice. initViews first binds the video handed over by the activity, then requestPlayData posts
 * to /comments/play, and applyPlayData swaps in the server's copy, merges comments and pushes like
 * state and recommendations back to the activity. Pull gestures, posting, liking and a login
 * broadcast all end in another requestPlayData. That call reads the shared paging fields upType,
 * requestCommentId and lastPostDateTime and resets them when it finishes.
 */
package com.wellabex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.helper.AudioPlayer;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.util.KeyboardHelper;
import com.wellabex.android.util.ShareHelper;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.CreateAnimationUtils;
import com.wellabex.android.util.CensorFilter;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.adpater.FaceViewPagerAdapter;
import com.wellabex.android.adpater.FavoriteAvatarAdapter;
import com.wellabex.android.adpater.VideoPlayPageAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.entity.UserComments;
import com.wellabex.android.entity.Users;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UserCommentsRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.model.result.ScriptRO;
import com.wellabex.android.http.model.result.VideoPlayDataRO;
import com.wellabex.android.http.model.result.data.VideoPlayDataObject;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.ScriptMvActivity;
import com.wellabex.android.ui.TopicActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.VideoPlayLiveActivity;
import com.wellabex.android.ui.VideoThumbsActivity;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.views.DiyColorTextView;
import com.wellabex.android.views.popup.SharePopupWindow;
import com.wellabex.android.views.popup.ConfirmDeletePopup;
import com.wellabex.android.widget.pager.PageControl;
import com.wellabex.android.widget.record.AudioRecordButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener ,
        PullToRefreshBase.OnRefreshListener2<ListView>, VideoPlayPageAdapter.VoiceClickListener, AudioRecordButton.AudioFinishRecorderListener {

    /**
     * Filled by the view injector. The pull-to-refresh wrapper's inner ListView carries the
     * header, the click listeners and the comment rows.
     */
    @InjectView(R.id.pl_description_and_comments)
    PullToRefreshListView description_and_comments_View;
    private ImageView uperAvatarView;
    private TextView viewsText;
    private TextView uperNameTextView;
    private ImageView uperSexView;
    private ImageView focusButton;
    private TextView videoUploadTimeView;
    private DiyColorTextView descriptionView;
    private ImageView joinButton;
    private View vipMarkView;
    private GridView favorGridView;
    private View headView;
    private VideoPlayPageAdapter commentAdapter;
    private DisplayImageOptions avatarOptions;
    /**
     * Local copy of the like state. It is flipped only after a successful /video/favor call and
     * overwritten from the server in applyPlayData.
     */
    private boolean isFavored;
    /**
     * While true, long presses are ignored and deleteComment refuses to start a second
     * /comments/delete request.
     */
    private boolean isDeleting;
    private Video pageVideo;// VideoPlayBaseActivity 带过来的视频，刚开始以它显示
    private Video currentVideo;// 请求视频播放信息 /comments/play 回来的
    private OssFileManager ossUploader;
    /**
     * Set for the duration of a favor request so that ll_likeClick drops extra taps until onFinish
     * clears it.
     */
    private boolean isFavorRequesting;
    private int videoType;
    /**
     * 0 默认 1 下拉 <br/>
     * 2 上拉
     */
    private int upType;

    /**
     * 视频Id
     */
    private String videoId;
    /**
     * 刷新时参照的评论 id
     */
    private String requestCommentId;
    /**
     * 刷新时参照的评论 时间
     */
    private Long lastPostDateTime;

    /**
     * Built in initAdapters and applied to text comments after the length check.
     */
    private CensorFilter censorFilter;
    /**
     * Toggles between play and pause in onVoiceClick. Both completion callbacks set it back to
     * false.
     */
    private boolean isVoicePlaying;

    @InjectView(R.id.video_face)
    ImageButton ib_face;

    @InjectView(R.id.ll_face)
    View ll_face;
    @InjectView(R.id.ll_like)
    LinearLayout ll_like;

    @InjectView(R.id.iv_like)
    ImageView iv_like;
    @InjectView(R.id.tv_like)
    TextView tv_like;
    @InjectView(R.id.ll_share)
    LinearLayout ll_share;

    @InjectView(R.id.iv_comments)
    ImageView iv_comments;

    @InjectView(R.id.tv_comments)
    TextView tv_comments;

    @InjectView(R.id.tv_input)
    TextView tv_input;
    @InjectView(R.id.ll_info_footbar)
    LinearLayout rl_info_footbar;

    @InjectView(R.id.iv_yuyin_switch)
    ImageView iv_yuyin_switch;

    @InjectView(R.id.re_say_voice)
    AudioRecordButton mAudioRecordButton;

    @InjectView(R.id.rl_text_comment)
    RelativeLayout rl_text_comment;

    @InjectView(R.id.re_say)
    ContainsEmojiEditText re_say;

    @InjectView(R.id.vp_face)
    ViewPager vp_face;

    @InjectView(R.id.vp_control)
    PageControl vp_control;

    /**
     * A single request object reused by every requestPlayData call. videoId is set once in
     * initAdapters, and the paging fields are overwritten before each send.
     */
    private UserCommentsRequest userCommentsRequest;

    /**
     * The same ordComments instance is given to the adapter and mutated in place. tcComments is
     * replaced by reference on each response and re-sent through updateData.
     */
    private List<UserComments> ordComments = new ArrayList<>();
    private List<UserComments> tcComments = new ArrayList<>();
    /**
     * An empty or null value means the next text comment is top-level. A tap on an ordComments row
     * sets it, and postComment's onFinish clears it.
     */
    private String replyCommentId;
    private String replyNickname;
    private String replyText;
    /**
     * selectedCommentId, selectedVoiceFlag and voiceContent are filled by onItemLongClick.
     * voiceContent is written only when the pressed comment is a voice comment.
     */
    private String selectedCommentId = "";
    private boolean isVoiceMode;
    private boolean isFaceShown;

    private String voiceContent;
    private String selectedVoiceFlag;
    private ConfirmDeletePopup commentPopup;

    /**
     * Index into the combined row order, tcComments first and then ordComments, as computed by
     * onItemLongClick. deleteComment uses it to remove the row locally.
     */
    private int selectedPosition;

    /**
     * Captured from the activity when voice playback starts, so stopVoicePlayback knows whether to
     * call setupPlayer.
     */
    private boolean isCommentEnabled;
    private FavoriteAvatarAdapter favorAvatarAdapter;
    /**
     * The "more" entry in the header. Its click opens VideoThumbsActivity with the users who liked
     * the video.
     */
    private View moreAvatarView;

    public VideoCommentFragment() {
        // The request is created here rather than in initViews, so it exists before any view
        // callback or login broadcast can use it.
        userCommentsRequest = new UserCommentsRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so a login broadcast reloads play
        // data for as long as the fragment lives, even while its view is gone.
        getActivity().registerReceiver(loginReceiver, createLoginIntentFilter());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_comment, null);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Casts the host without a check; this fragment only works inside a VideoPlayBaseActivity,
        // and any other host throws ClassCastException here.
        pageVideo = ((VideoPlayBaseActivity) getActivity()).getCurrentVideo();
        // bindVideoInfo dereferences getUsers() several times, so an empty Users is supplied to
        // avoid a NullPointerException.
        if (pageVideo.getUsers() == null) {
            pageVideo.setUsers(new Users());
        }
        videoId = pageVideo.getVideoid();
        videoType = pageVideo.getIsvr();

        // Inflating the header and adding it in initHeader happens before initAdapters sets the
        // adapter. Older Android ListView versions reject addHeaderView after setAdapter.
        headView = inflater.inflate(R.layout.head_video_play, null);
        initHeader(headView);
        bindVideoInfo(pageVideo);

        initAdapters();
        requestPlayData();
    }

    private void initHeader(View view) {
        viewsText = (TextView) view.findViewById(R.id.tv_views);
        uperAvatarView = (ImageView) view.findViewById(R.id.iv_uper_avatar);
        uperNameTextView = (TextView) view.findViewById(R.id.tv_uper_name);
        uperSexView = (ImageView) view.findViewById(R.id.iv_uper_sex);
        focusButton = (ImageView) view.findViewById(R.id.btn_focus);
        videoUploadTimeView = (TextView) view.findViewById(R.id.tv_video_uploadtime);
        vipMarkView = (View) view.findViewById(R.id.iv_vip_mark);
        joinButton = (ImageView) view.findViewById(R.id.btn_join);
        descriptionView = (DiyColorTextView) view.findViewById(R.id.tv_video_description_intro);
        favorGridView = (GridView) view.findViewById(R.id.grid_favorite);
        moreAvatarView = view.findViewById(R.id.ll_more_avatar);
        moreAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is created on the first play-data response; before that there are
                // no users to show.
                if (favorAvatarAdapter == null || favorAvatarAdapter.getItems() == null || favorAvatarAdapter.getItems().size() == 0) {
                    ToastUtil.showText("还没有人点赞哦");
                    return;
                }
                Intent intent = new Intent(getActivity(), VideoThumbsActivity.class);
                // The cast assumes getItems returns an ArrayList whose elements are Parcelable, as
                // putParcelableArrayListExtra requires.
                intent.putParcelableArrayListExtra("users", (ArrayList<? extends Parcelable>) favorAvatarAdapter.getItems());
                startActivity(intent);
            }

        });
        description_and_comments_View.getRefreshableView().addHeaderView(view);
    }

    /**
     * 绑定 视频展示信息
     *
     * @param video
     */
    private void bindVideoInfo(Video video) {
        // Runs twice per screen: first with pageVideo from the activity, then with currentVideo
        // once /comments/play answers.
        avatarOptions = ImageOptions.getInstance().circleOptions();
        ImageLoader.getInstance().displayImage(video.getUsers().getHeadportrait(), uperAvatarView, avatarOptions);
        vipMarkView.setVisibility(video.getUsers().isVip() ? View.VISIBLE : View.GONE);
        uperNameTextView.setText(video.getUsers().getNickname());
        // A sex value of true selects the female icon, false the male icon.
        uperSexView.setBackgroundResource(video.getUsers().getSex() == true ? R.mipmap.female : R.mipmap.male);
        viewsText.setText("播放数:" + video.getViews());
        videoUploadTimeView.setText(DateUtil.formatTime(video.getUploadtime()));
        // Removes every "#review#" token, then colours each #...# span (the non-greedy pattern
        // needs at least one non-# character) in #f89117. Tapping a span opens TopicActivity with
        // the tapped text. In "nice #dance# clip", only "#dance#" is highlighted.
        descriptionView.setHighlight(video.getDescription().replace("#review#", ""), "#[^#]+?#", Color.parseColor("#f89117"),
                new DiyColorTextView.OnDiyTextClickListener() {
                    @Override
                    public void onTextClick(String text) {
                        Intent intent = new Intent(getActivity(), TopicActivity.class);
                        intent.putExtra(TopicActivity.EXTRA_TOPIC, text);
                        startActivity(intent);
                    }
                });

        // A scriptid that is empty or the literal string "null" counts as absent. The join button
        // is only ever made visible here and is not hidden again on a later bind.
        if (!TextUtils.isEmpty(video.getScriptid()) && !"null".equals(video.getScriptid()))
            joinButton.setVisibility(View.VISIBLE);
    }

    private void initAdapters() {
        ossUploader = new OssFileManager(getActivity());
        commentPopup = new ConfirmDeletePopup(getActivity());
        censorFilter = new CensorFilter(getContext());
        // The adapter receives both comment lists by reference, so updateData calls after in-place
        // changes redraw the same data.
        commentAdapter = new VideoPlayPageAdapter(getContext(), ordComments, tcComments, this);
        description_and_comments_View.setAdapter(commentAdapter);

        userCommentsRequest.setVideoId(videoId);
        description_and_comments_View.setOnRefreshListener(this);
        focusButton.setOnClickListener(this);
        description_and_comments_View.getRefreshableView().setOnItemLongClickListener(this);
        description_and_comments_View.getRefreshableView().setOnItemClickListener(this);
        mAudioRecordButton.setAudioFinishRecorderListener(this);
        description_and_comments_View.setOnScrollListener(this);
        uperAvatarView.setOnClickListener(this);
        joinButton.setOnClickListener(this);


        FaceViewPagerAdapter faceViewPagerAdapter = new FaceViewPagerAdapter(getActivity(), vp_face);
        faceViewPagerAdapter.setEditText(re_say);
        vp_face.setAdapter(faceViewPagerAdapter);

        vp_control.setColors(Color.parseColor("#666666"), getResources().getColor(R.color.main_color));
        vp_control.setDiameter((int) (ScreenUtil.getDensity(getActivity()) * 4));
        vp_control.setViewPager(vp_face);

        // Pressing delete in an already empty box resets the hint and clears the reply target, so
        // the next send becomes a top-level comment. Returning false lets the key event continue
        // to the edit text.
        re_say.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (re_say.getText().length() == 0) {
                            re_say.setText("");
                            re_say.setHint("写评论…");
                            replyCommentId = replyText = "";
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * 请求 当前视频信息(点赞，粉丝，评论，赞过的人，关联脚本)
     */
    private void requestPlayData() {
        // Copies the paging state set by the pull handlers. On the first load and after any
        // finished request these are 0 and null, which asks for a full reload.
        userCommentsRequest.setCommentId(requestCommentId);
        userCommentsRequest.setPostdatetime(lastPostDateTime);
        userCommentsRequest.setUpType(upType);
        // User ids are set only when isNetworkConnected() holds. Otherwise the reused request
        // keeps the ids from an earlier call, if there was one.
        if (isNetworkConnected()) {
            userCommentsRequest.setUserId(getCurrentUser().getUserid());
            userCommentsRequest.setToUserId(pageVideo.getUserid());//评论对象Id为视频上传者
        }

        HttpClient.post("/comments/play ")
                .body(userCommentsRequest)
                .responseType(VideoPlayDataRO.class)
                .execute().send(new HttpCallback() {
            @Override
            protected void onSuccess(Object result) {
                VideoPlayDataObject data = ((VideoPlayDataRO) result).getData();
                applyPlayData(data);
                if (getActivity() instanceof VideoPlayLiveActivity) {
                    ((VideoPlayLiveActivity) getActivity()).updateLiveData(data);
                }
            }

            @Override
            protected void onFinish() {
                // Clears paging after every outcome, so the refreshes triggered by liking, posting
                // or login run as full reloads with upType 0.
                upType = 0;
                lastPostDateTime = null;
                requestCommentId = null;
                description_and_comments_View.onRefreshComplete();
            }

            @Override
            protected void showError(HttpException httpEx) {
                httpEx.show();
            }

            @Override
            protected boolean isCancelled() {
                // Reports viewDestroyed, which ties this callback to the lifetime of the
                // fragment's view.
                return viewDestroyed;
            }
        });
    }

    /**
     * 请求结果之后绑定视频数据
     *
     * @param data :数据
     */
    private void applyPlayData(VideoPlayDataObject data) {
        // Falls back to pageVideo when the response carries no video, so currentVideo is non-null
        // after the first successful response.
        currentVideo = data.getVideoData();
        if (currentVideo == null)
            currentVideo = pageVideo;


        ((VideoPlayBaseActivity) getActivity()).onVideoBound(currentVideo);
        bindVideoInfo(currentVideo);
        tcComments = data.getTcCommentData();
        // oldSize is taken before the merge so the "no more data" check can tell whether anything
        // was added.
        int oldSize = ordComments.size();
        // Reads upType from the request rather than the field, because the request holds the value
        // actually sent with this call. Type 0 replaces the list, 1 inserts new items at the front
        // in server order, and 2 appends them. For example, with [C,D] and a pull-down result of
        // [A,B,C], the list becomes [A,B,C,D]; C is skipped by contains, which relies on
        // UserComments.equals.
        if (userCommentsRequest.getUpType() == 0) {
            ordComments.clear();
            ordComments.addAll(data.getOrdCommentData());
        } else {
            int index = 0;
            for (UserComments comments : data.getOrdCommentData()) {
                if (!ordComments.contains(comments)) {
                    if (userCommentsRequest.getUpType() == 1) {
                        ordComments.add(index, comments);
                        index++;
                    } else {
                        ordComments.add(comments);
                    }
                }
            }
        }
        // Toasts only when a non-empty list gained nothing. An empty first load shows no toast.
        if (ordComments.size() == oldSize && oldSize != 0) {
            ToastUtil.showText("没有更多数据");
        }
        // With fewer than 10 comments only pull-down is allowed. With 10 or more, pulling up also
        // loads older comments through onPullUpToRefresh.
        if (ordComments.size() < 10)
            description_and_comments_View.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else
            description_and_comments_View.setMode(PullToRefreshBase.Mode.BOTH);
        commentAdapter.updateData(ordComments, tcComments);

        // Attention states 1 and 2 count as followed. Any other value leaves the follow button as
        // it is, without resetting it to the unfollowed look.
        boolean atentioned = data.getAttentionstate() == 1 || data.getAttentionstate() == 2;
        if (atentioned) {
            showFollowedState();
        }

        ((VideoPlayBaseActivity) getActivity()).bindRecommendVideos(data.getRandVideoData());

        isFavored = currentVideo.isfavor();
        iv_like.setImageResource(isFavored ? R.mipmap.icon_like_p : R.mipmap.icon_like_n);
        ((VideoPlayBaseActivity) getActivity()).setFavorState(isFavored);

        tv_comments.setText(currentVideo.getComments() + "");
        tv_like.setText(currentVideo.getFavorites() + "");
        viewsText.setText("播放数:" + currentVideo.getViews());

        // A new avatar adapter is built on every response, replacing the one the "more" click
        // reads.
        favorAvatarAdapter = new FavoriteAvatarAdapter(getActivity(), data.getFavorUserData());
        favorGridView.setAdapter(favorAvatarAdapter);
    }

    /**
     * 点赞 点击事件
     */
    @OnClick(R.id.ll_like)
    public void ll_likeClick() {
        if (!isNetworkConnected()) {
            startActivity(new Intent(getActivity(), LoginWindows.class));
        } else if (currentVideo != null && !isFavorRequesting) {
            requestFavor(!isFavored);
        }
    }

    /**
     * 保存赞、取消赞
     */
    private void requestFavor(final boolean favor) {
        isFavorRequesting = true;

        // The third parameter is 0 to like and 1 to remove a like, derived from the requested
        // state.
        HttpClient.post("/video/favor")
                .params(getCurrentUser().getUserid(), videoId, !favor ? 1 : 0)
                .responseType(ResultObject.class)
                .execute().enqueue(new HttpCallback() {
            @Override
            protected void onSuccess(Object result) {
                ((ResultObject)result).show();
                // Toggles the stored flag rather than copying favor, then adjusts both video
                // copies by one. For example, 5 likes become 6 on a like and 4 on an unlike,
                // before requestPlayData brings in the server's counts.
                isFavored = !isFavored;
                iv_like.setImageResource(isFavored ? R.mipmap.icon_like_p : R.mipmap.icon_like_n);
                ((VideoPlayBaseActivity) getActivity()).setFavorState(isFavored);
                pageVideo.setFavorites(pageVideo.getFavorites() + (isFavored ? 1 : -1));
                pageVideo.setIsfavor(isFavored);
                currentVideo.setFavorites(currentVideo.getFavorites() + (isFavored ? 1 : -1));
                currentVideo.setIsfavor(isFavored);
                tv_like.setText(currentVideo.getFavorites() + "");
                requestPlayData();
            }

            @Override
            protected void onFinish() {
                isFavorRequesting = false;
            }

            @Override
            protected void showError(HttpException httpEx) {
                httpEx.show();
            }

            @Override
            protected boolean isCancelled() {
                return viewDestroyed;
            }
        });
    }


    /**
     * 分享 点击事件
     */
    @OnClick(R.id.ll_share)
    public void ll_share() {
        if (!isNetworkConnected()) {
            startActivity(new Intent(getActivity(), LoginWindows.class));
            getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        } else {
            VideoPlayBaseActivity activity = ((VideoPlayBaseActivity) getActivity());
            // The share type is 3 for videos whose isvr is 3 and 2 for all others. The share
            // content is built from pageVideo, not from currentVideo.
            SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, pageVideo.getIsvr() == 3 ? 3 : 2, ShareHelper.buildVideoShare(activity, pageVideo));
            sharePopupWindow.setAccountId(getCurrentUser().getUserid());
            sharePopupWindow.setVideoId(videoId);
        }
    }


    /**
     * 评论 点击事件
     */
    @OnClick(R.id.tv_input)
    public void tv_input() {
        re_say.requestFocus();
        KeyboardHelper.showKeyboard(getActivity(), re_say);
        // When the input is empty, opening it starts a new top-level comment. Text already typed
        // keeps its reply target.
        if (StringUtils.isEmpty(re_say.getText().toString())) {
            re_say.setHint("写评论…");
            replyCommentId = replyText = "";
        }
        hideFooterBar();
    }

    /**
     * 语音切换 点击事件
     */
    @OnClick(R.id.iv_yuyin_switch)
    public void switchCommentType() {
        // Hides the emoji panel in both modes but leaves isFaceShown unchanged, so the next
        // faceClick may only flip the flag back without showing the panel.
        ll_face.setVisibility(View.GONE);
        isVoiceMode = !isVoiceMode;
        // Voice mode shows the record button and hides the text row and keyboard. Text mode
        // restores the row but does not reopen the keyboard.
        if (isVoiceMode) {
            mAudioRecordButton.setVisibility(View.VISIBLE);
            rl_text_comment.setVisibility(View.GONE);
            KeyboardHelper.hideKeyboard(getActivity(), iv_yuyin_switch);
        } else {
            mAudioRecordButton.setVisibility(View.GONE);
            rl_text_comment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 表情切换 点击事件
     */
    @OnClick(R.id.video_face)
    public void faceClick() {
        isFaceShown = !isFaceShown;
        if (isFaceShown) {
            ll_face.setVisibility(View.VISIBLE);
            KeyboardHelper.hideKeyboard(getActivity(), ib_face);
        } else
            ll_face.setVisibility(View.GONE);

    }

    /**
     * 输入框 点击事件
     */
    @OnClick(R.id.re_say)
    public void editClick() {
        // Forcing the flag to true makes faceClick flip it to false, so a tap on the input always
        // hides the emoji panel instead of toggling it.
        isFaceShown = true;
        faceClick();
    }

    /**
     * 发送 点击事件
     */
    @OnClick(R.id.sengmassage_text)
    public void sengmassageClick() {
        if (!isNetworkConnected()) {
            startActivity(new Intent(getActivity(), LoginWindows.class));
        } else {
            replyText = re_say.getText().toString().trim();
            // The length check runs on trimmed text before censoring. An empty string or more than
            // 140 characters only shows a toast and keeps the text in the box.
            if (checkCommentInput(replyText)) {
                replyText = censorFilter.filter(replyText);
                UserComments comments = new UserComments();
                comments.setUserid(getCurrentUser().getUserid());
                comments.setIsvoice(false);
                comments.setVideoid(videoId);
                if (!TextUtils.isEmpty(replyCommentId)) {
                    comments.setTocommentid(replyCommentId);
                    // A reply is sent with tocommentid and the text prefixed by "回复@nickname:",
                    // using the nickname stored by onItemClick.
                    comments.setContent("回复@" + replyNickname + ":" + replyText);
                } else {
                    comments.setContent(replyText);
                }
                // The user objects are cleared so they are not sent as part of the comment body.
                comments.setUsers(null);
                comments.setToUsers(null);
                postComment(comments);
                KeyboardHelper.hideKeyboard(getActivity(), ib_face);
                // The footer is shown again before editClick hides the emoji panel and the box is
                // emptied. The reply fields stay set until postComment's onFinish.
                showFooterBar();
                editClick();
                re_say.setText("");
            }
        }
    }

    /**
     * Shared by text and voice comments. On success it reloads play data and raises pageVideo's
     * comment count. onFinish clears the reply target whether or not the post succeeded.
     */
    public void postComment(UserComments comments) {

        HttpClient.post("/comments/post")
                .body(comments)
                .responseType(ResultObject.class)
                .execute().send(new HttpCallback() {
            @Override
            protected void onSuccess(Object result) {
                ((ResultObject)result).show();
                requestPlayData();
                pageVideo.setComments(pageVideo.getComments() + 1);
            }

            @Override
            protected void onFinish() {
                replyCommentId = replyText = replyNickname = "";
            }

            @Override
            protected void showError(HttpException httpEx) {
                httpEx.show();
            }

            @Override
            protected boolean isCancelled() {
                return viewDestroyed;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts 2 so that list positions map to comment rows: position 2 becomes row 0.
        // Positions 0 and 1 are clamped to row 0 as well.
        position = position - 2;
        if (position < 0) {
            position = 0;
        }
        int tsize = tcComments.size();
        // Only ordComments rows start a reply; taps on tcComments rows do nothing. For example,
        // with tsize 2, list position 5 becomes row 3, which is ordComments index 1.
        if (position >= tsize && position - tsize < ordComments.size()) {
            replyCommentId = ordComments.get(position - tsize).getCommentid();
            replyNickname = ordComments.get(position - tsize).getUsers().getNickname();
            re_say.setHint("回复@" + replyNickname + ":");
            KeyboardHelper.showKeyboard(getActivity(), re_say);
            hideFooterBar();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press in every branch, so it never also fires
        // onItemClick.
        if (!isNetworkConnected() || isDeleting) {
            return true;
        }
        position = position - 2;
        if (position < 0) {
            position = 0;
        }
        // Positions past the last comment row, such as a footer row, are ignored.
        if (position >= tcComments.size() + ordComments.size()) {
            return true;
        }
        isDeleting = false;
        String usersid = getCurrentUser().getUserid();
        int tsize = tcComments.size();
        boolean result;
        // Rows below tsize come from tcComments and the rest from ordComments at position - tsize,
        // the same mapping deleteComment uses later.
        if (position < tsize) {
            result = usersid.equals(tcComments.get(position).getUserid());
            selectedCommentId = tcComments.get(position).getCommentid();
            selectedVoiceFlag = tcComments.get(position).getIsvoice() ? "1" : "0";
            if ("1".equals(selectedVoiceFlag)) {
                voiceContent = tcComments.get(position).getContent();
            }
        } else {
            result = usersid.equals(ordComments.get(position - tsize).getUserid());
            selectedCommentId = ordComments.get(position - tsize).getCommentid();
            selectedVoiceFlag = ordComments.get(position - tsize).getIsvoice() ? "1" : "0";
            if ("1".equals(selectedVoiceFlag)) {
                voiceContent = ordComments.get(position - tsize).getContent();
            }
        }
        // The delete popup appears only if the current user uploaded the video or wrote the
        // pressed comment. Choice 0 deletes.
        if (usersid.equals(pageVideo.getUserid()) || result) {
            selectedPosition = position;
            commentPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            commentPopup.setListener(new ConfirmDeletePopup.OnChoiceListener() {
                @Override
                public void onChoice(int whichOne) {
                    if (whichOne == 0) {
                        deleteComment();
                    }
                }
            });
        }
        return true;
    }

    private void deleteComment() {
        if (isDeleting) {
            ToastUtil.showText("删除执行中...");
        } else {
            isDeleting = true;
            HttpClient.post("/comments/delete")
                    .params(selectedCommentId, videoId)
                    .responseType(ResultObject.class)
                    .execute().enqueue(new HttpCallback() {
                @Override
                protected void onSuccess(Object result) {
                    ((ResultObject)result).show();
                    // Removes the row by the index saved at long-press time, so this depends on
                    // both lists keeping the same contents until the server answers. The count
                    // shown comes from pageVideo, decremented by one.
                    if (selectedPosition < tcComments.size()) {
                        tcComments.remove(selectedPosition);
                    } else {
                        ordComments.remove(selectedPosition - tcComments.size());
                    }
                    commentAdapter.updateData(ordComments, tcComments);
                    pageVideo.setComments(pageVideo.getComments() - 1);
                    tv_comments.setText(pageVideo.getComments() + "");
                }

                @Override
                protected void onFinish() {
                    isDeleting = false;
                }

                @Override
                protected void showError(HttpException httpEx) {
                    httpEx.show();
                }

                @Override
                protected boolean isCancelled() {
                    return viewDestroyed;
                }
            });
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down uses the first ordComments item, the top of the list, as its reference and
        // sets upType 1. With an empty list the reference stays null and the server gets no
        // anchor.
        upType = 1;
        if (!ordComments.isEmpty()) {
            requestCommentId = ordComments.get(0).getCommentid();
            lastPostDateTime = ordComments.get(0).getPostdatetime();
        }
        requestPlayData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up uses the last ordComments item as its reference and sets upType 2, so
        // applyPlayData appends the results.
        upType = 2;
        if (!ordComments.isEmpty()) {
            requestCommentId = ordComments.get(ordComments.size() - 1).getCommentid();
            lastPostDateTime = ordComments.get(ordComments.size() - 1).getPostdatetime();
        }
        requestPlayData();
    }

    /**
     * item 中的评论语音按钮的点击事件
     */
    @Override
    public void onVoiceClick(final View view, String url) {
        // The first tap swaps in the playing drawable, starts its animation and plays the URL. A
        // tap while anything is playing pauses instead, even if it lands on a different comment's
        // button.
        if (!isVoicePlaying) {
            isVoicePlaying = true;
            view.setBackgroundResource(R.drawable.yuyin_playing);
            AnimationDrawable mVoiceAnimation = (AnimationDrawable) view.getBackground();
            mVoiceAnimation.start();
            AudioPlayer.play(url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On natural completion the icon is restored and audio stopped.
                    // stopVoicePlayback then uses the isCommentEnabled value captured below when
                    // playback began.
                    isVoicePlaying = false;
                    view.setBackgroundResource(R.drawable.x_yuyin_image);
                    stopVoicePlayback();
                    AudioPlayer.stop();
                }
            }, new AudioPlayer.PlaybackCallback() {
                @Override
                public void onComplete() {
                    isVoicePlaying = false;
                    view.setBackgroundResource(R.drawable.x_yuyin_image);
                }
            });

            // Reads the activity's comment-enabled state after starting playback, so
            // stopVoicePlayback later knows whether to restore the video player.
            refreshCommentEnabled();
        } else {
            isVoicePlaying = false;
            view.setBackgroundResource(R.drawable.x_yuyin_image);
            AudioPlayer.pause();
            stopVoicePlayback();
        }
    }

    /**
     * 评论语音录制完成
     *
     * @param seconds 录制时长
     * @param filePath 语音文件路径
     */
    @Override
    public void onAudioRecorded(final float seconds,final  String filePath) {
        if (!isNetworkConnected())
            startActivity(new Intent(getActivity(), LoginWindows.class));
        else {
            // The OSS URL is computed before the upload starts and posted as the comment only in
            // onSuccess. A failed upload just shows the error text and posts nothing.
            ossUploader.setBucket("demo-videos");
            final String objectKey = ossUploader.buildObjectKey(filePath, 6);
            final String ossUrl = StringUtils.buildOssUrl(getResources().getString(R.string.getOSSHost), "demo-videos", objectKey);
            ossUploader.uploadFileInBackground(filePath, objectKey, new SaveCallback() {
                @Override
                public void onProgress(String s, int i, int i2) {
                }

                @Override
                public void onSuccess(String s) {
                    postVoiceComment(ossUrl, seconds);
                }

                @Override
                public void onFailure(String s, OSSException e) {
                    ToastUtil.postText(s);
                }
            });
        }
    }

    /**
     * 发表语音评论 语音文件路径+录制时长
     *
     * @param voiceUrl
     * @param duration
     */
    private void postVoiceComment(String voiceUrl, float duration) {
        // A voice comment carries the uploaded file URL as its content and the recorded length in
        // seconds. It never has a reply target.
        UserComments comments = new UserComments();
        comments.setContent(voiceUrl);
        comments.setUserid(getCurrentUser().getUserid());
        comments.setIsvoice(true);
        comments.setVideoid(videoId);
        comments.setSeconds(duration);
        comments.setUsers(null);
        postComment(comments);
    }

    @Override
    public void refreshCommentEnabled() {
        // Reads the current state from the host activity at call time.
        isCommentEnabled = ((VideoPlayBaseActivity) getActivity()).isCommentEnabled();
    }

    @Override
    public void stopVoicePlayback() {
        // Only when comments were enabled at playback start does it ask the activity to set up its
        // player again.
        if (isCommentEnabled)
            ((VideoPlayBaseActivity) getActivity()).setupPlayer();
    }
    /*--------------------View点击事件--------------------*/

    @Override
    public void onClick(View view) {
        // Follow and join require isNetworkConnected(), otherwise LoginWindows opens. A tap on the
        // avatar opens the uploader's home page with no such check.
        switch (view.getId()) {
            case R.id.btn_focus:

                if (!isNetworkConnected()) {
                    startActivity(new Intent(getActivity(), LoginWindows.class));
                } else {
                    followUser();
                }

                break;

            case R.id.btn_join:
                // Fetches the video's script details and opens ScriptMvActivity with them.
                followUploader();
                break;

            case R.id.iv_uper_avatar:
                Intent intent = new Intent(getActivity(), MyHomePageActivity.class);
                intent.putExtra("toUserId", pageVideo.getUserid());
                startActivity(intent);
                break;
        }
    }

    private void followUploader() {
        if (!isNetworkConnected()) {
            startActivity(new Intent(getActivity(), LoginWindows.class));
            return;
        }

        // Sends pageVideo's scriptid. The join button is only shown when that id is non-empty and
        // not "null".
        HttpClient.post("/script/details")
                .params(pageVideo.getScriptid())
                .responseType(new com.wellabex.android.http.script.ScriptParser())
                .execute().enqueue(new HttpCallback() {
            @Override
            protected void onSuccess(Object result) {
                Intent intent = new Intent(getActivity(), ScriptMvActivity.class);
                intent.putExtra("script", ((ScriptRO)result).getData());
                startActivity(intent);
            }

            @Override
            protected void showError(HttpException httpEx) {
                httpEx.show();
            }

            @Override
            protected boolean isCancelled() {
                return viewDestroyed;
            }
        });


    }

    /**
     * 关注 POST用户Id + 关注的用户Id
     */
    private void followUser() {
        // Posts the current user id and the uploader id. On success the button switches to the
        // followed state, and the change is published to other observers.
        HttpClient.post("/userInfo/save")
                .params(getCurrentUser().getUserid(), pageVideo.getUserid())
                .responseType(ResultObject.class)
                .execute().enqueue(new HttpCallback() {
            @Override
            protected void onSuccess(Object result) {
                ((ResultObject)result).show();
                showFollowedState();
                // Sets attention state 2, one of the two values applyPlayData treats as followed,
                // then notifies ObserverRegistry with the user under the key "userInfo".
                pageVideo.getUsers().setAttentionstate(2);
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("userInfo", pageVideo.getUsers());
                ObserverRegistry.getInstance().notifyChanged(dataMap);
            }

            @Override
            protected void showError(HttpException httpEx) {
                httpEx.show();
            }

            @Override
            protected boolean isCancelled() {
                return viewDestroyed;
            }
        });
    }

    private void showFollowedState() {
        focusButton.setImageResource(R.mipmap.video_btn_guanzhu_h);
        // fillAfter keeps the button at zero opacity once the fade ends, and disabling it blocks
        // further follow taps.
        AlphaAnimation animation = CreateAnimationUtils.createFadeAnimation(1.0f, 0f, 1800, 1000);
        animation.setFillAfter(true);
        focusButton.startAnimation(animation);
        focusButton.setEnabled(false);
    }

    private void hideFooterBar() {
        // The guard skips the animations when the footer is already gone, so repeated calls do not
        // replay them.
        if (rl_info_footbar.getVisibility() != View.GONE) {
            rl_info_footbar.setVisibility(View.GONE);
            Animation scaleHideAnim = CreateAnimationUtils.createScaleAnimation(1f, 1.6f, 0f, 0f, 0, 0, 500, 0);
            tv_input.startAnimation(scaleHideAnim);
            Animation fadeHideAnim = CreateAnimationUtils.createFadeAnimation(1f, 0, 500, 0);
            rl_info_footbar.startAnimation(fadeHideAnim);
        }
    }

    private void showFooterBar() {
        // The footer stays hidden while the voice record button is showing, so it does not appear
        // in voice mode.
        if (rl_info_footbar.getVisibility() != View.VISIBLE && mAudioRecordButton.getVisibility() != View.VISIBLE) {
            rl_info_footbar.setVisibility(View.VISIBLE);
            Animation fadeShowAnim = CreateAnimationUtils.createFadeAnimation(0, 1f);
            rl_info_footbar.startAnimation(fadeShowAnim);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state, including the end of a fling, brings the footer back.
        showFooterBar();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Returns false and shows a matching toast for an empty comment or one over 140 characters.
     * Any length from 1 to 140 passes.
     */
    private boolean checkCommentInput(String comment) {
        boolean result = true;
        if (comment.length() == 0) {
            result = false;
            ToastUtil.showText(getResources().getString(R.string.input_comment));
        } else if (comment.length() > 140) {
            result = false;
            ToastUtil.showText(getResources().getString(R.string.input_comment_om));
        }
        return result;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any comment voice playback before the fragment goes away.
        AudioPlayer.stop();
        // Any exception from unregistering, such as a receiver that is no longer registered, is
        // swallowed so onDestroy always completes.
        try {
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            //just ignore the problem
        }
    }

    /**
     * Created as a field initializer, so the receiver object exists before onCreate registers it.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestPlayData();
        }

    };

    public IntentFilter createLoginIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // Only the "user_login" action is matched, so the receiver reloads play data after a login
        // broadcast.
        filter.addAction("user_login");
        return filter;
    }

}
