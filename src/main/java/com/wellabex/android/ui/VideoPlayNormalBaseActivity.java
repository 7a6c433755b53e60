/*
 * Base activity for a screen that plays one video above a comment list, with footer buttons to
 * like, comment and share. Subclasses supply loadData and createFooterView; initViews builds the
 * list and calls loadData, and a subclass passes the video to bindVideo, which fills the counters
 * and starts playback the first time a given video arrives. Comments load in pages through
 * loadComments and are shown by showComments, while CommentDialog and VideoReplyActivity results
 * trigger reloads. Likes, comment deletes and new comments change counts on currentVideo, rebind
 * it and post "PlayVideoChange" through EventBus. Lifecycle callbacks pause the player, release it
 * ten seconds after onStop while keeping its position, and restore both on resume.
 */
package com.wellabex.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.bean.Comment;
import com.wellabex.android.bean.Reply;
import com.wellabex.android.bean.Users;
import com.wellabex.android.bean.Video;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.GetVideoCommentRequest;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.http.model.result.CommentNetModel;
import com.wellabex.android.http.model.result.ReplyNetModel;
import com.wellabex.android.manage.EventBus;
import com.wellabex.android.manage.UserManager;
import com.wellabex.android.manage.CacheStore;
import com.wellabex.android.pop.CommentDialog;
import com.wellabex.android.pop.SharePopup;
import com.wellabex.android.ui.adapter.videoplay.CommentAdapter;
import com.wellabex.android.ui.adapter.videoplay.AdapterEventListener;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;
import org.song.refreshlayout.QSRefreshLayout;
import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.OrientationHelper;
import org.song.videoplayer.VideoPlayListener;

/**
 * Also serves as the adapter's action listener, the refresh layout's load listener and the
 * player's state listener, so callbacks from all three arrive in this one object.
 */
public abstract class VideoPlayNormalBaseActivity extends VideoPlayBaseActivity implements View.OnClickListener, EventBus.EventListener, AdapterEventListener, QSRefreshLayout.RefreshListener, VideoPlayListener {
    /**
     * True only while the last state reported to onPlayStateChanged was 5; any other state clears
     * it.
     */
    public boolean playCompleted = false;
    protected Video currentVideo;

    protected CommentAdapter commentAdapter;
    /**
     * This same list instance is handed to CommentAdapter, appended to when a page is added, and
     * searched by comment id in the reply actions and in onEventReceived.
     */
    protected List<Comment> comments = new ArrayList<>();

    QSRefreshLayout refreshLayout;
    DemoQSVideoView videoView;

    RecyclerView commentList;

    protected View commentFooter;

    ImageView likeIcon;
    TextView likesText;
    LinearLayout likeLayout;

    ImageView commentsIcon;
    TextView commentsText;
    LinearLayout commentsLayout;

    LinearLayout infoFootbar;
    TextView inputText;

    ImageView shareIcon;
    LinearLayout shareLayout;

    /**
     * Set by the reply-related item actions so that a result code of 100 from the comment dialog
     * knows whose replies to reload.
     */
    private Comment selectedComment;

    /**
     * Counts restarts done for player info code 14; code 11 resets it, so at most three restarts
     * happen between two code-11 events.
     */
    private int seekRetryCount;
    /**
     * True while a like request is in flight; taps during that time are ignored.
     */
    private boolean liking;

    /**
     * Filled in onPause and read in onResume, so playback resumes only if it was running when the
     * screen left.
     */
    boolean wasPlaying = false;
    int savedPosition;
    Handler handler = new Handler();

    /**
     * Posted by onStop and removed in onResume, so the player is only released if the screen stays
     * stopped for the full delay.
     */
    Runnable positionSaver = new Runnable() {
        @Override
        public void run() {
            if (videoView != null) {
                // The position is not kept when the state is 5 (treated as completion), so
                // resuming does not seek back to the end.
                if (videoView.getCurrentState() != 5)
                    savedPosition = videoView.getPosition();
                videoView.release();
            }
        }
    };

    @Override
    protected View createVideoView(FrameLayout parent) {
        videoView = new DemoQSVideoView(this);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Reads the saved setting, defaulting to true when nothing was stored.
        videoView.wifiAlert = (boolean) CacheStore.get("CONFIG_WIFI", true);
        return videoView;
    }

    @Override
    protected View createContentView(FrameLayout parent) {
        View v = layoutInflater.inflate(R.layout.activity_video_player, parent, false);

        commentList = (RecyclerView) v.findViewById(R.id.recyclerview);
        refreshLayout = (QSRefreshLayout) v.findViewById(R.id.qsRefreshLayout);

        inputText = (TextView) v.findViewById(R.id.tv_input);
        likeIcon = (ImageView) v.findViewById(R.id.iv_like);
        likesText = (TextView) v.findViewById(R.id.tv_like);
        likeLayout = (LinearLayout) v.findViewById(R.id.ll_like);
        commentsIcon = (ImageView) v.findViewById(R.id.iv_comments);
        commentsText = (TextView) v.findViewById(R.id.tv_comments);
        commentsLayout = (LinearLayout) v.findViewById(R.id.ll_comments);
        shareIcon = (ImageView) v.findViewById(R.id.iv_share);
        shareLayout = (LinearLayout) v.findViewById(R.id.ll_share);
        infoFootbar = (LinearLayout) v.findViewById(R.id.ll_info_footbar);

        inputText.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        commentsLayout.setOnClickListener(this);

        return v;
    }

    @Override
    public void initViews() {
        // Only with a video view on API 19+ the status bar is made translucent and the top bar
        // padded by its height, so the bar is not drawn under it.
        if (videoView != null && Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus();
            rlVideoTopbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        refreshLayout.setRefreshListener(this);
        // The subclass's view is installed with setHeaderView and must exist before the adapter is
        // attached.
        commentFooter = createFooterView((ViewGroup) flContent);

        commentAdapter = new CommentAdapter(this, comments, this);
        commentAdapter.setHeaderView(commentFooter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayoutManager);
        commentList.setAdapter(commentAdapter);

        // Runs last, after the adapter and refresh listener are in place, because loaded data goes
        // through them.
        loadData();
    }

    protected abstract void loadData();

    /**
     * Subclasses return true to keep the player from being reset on completion; playCompleted is
     * still set either way.
     */
    protected boolean interceptCompletion(int current) {
        //是否拦截播放完成事件 在onPlayStateChanged事件中
        //如果拦截,不进行播放器的reset
        return false;
    }

    protected abstract View createFooterView(ViewGroup parent);

    protected void bindVideo(Video video) {
        // A null video cannot be shown, so a toast appears and the screen closes.
        if (video == null) {
            ToastUtil.showText("视频是空的");
            finish();
        } else {
            likesText.setText(video.getLikes() + "");
            commentsText.setText(video.getComments() + "");
            likeIcon.setImageResource(video.isfavor() ? R.mipmap.icon_like_32_h : R.mipmap.icon_like_32_n);

            // Only a video that is not equal to the current one restarts the player; rebinding the
            // same object after a like or comment change just refreshes the counters and icon.
            if (!video.equals(currentVideo)) {
                currentVideo = video;
                if (videoView != null) {
                    flVideo.setVisibility(View.VISIBLE);
                    videoView.setUp(currentVideo.getVideomp4(), new Object[]{currentVideo.getVideotitle()});
                    videoView.setPlayListener(this);
                    videoView.start();
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Anything other than state 5 clears playCompleted, so a replay after completion resets
        // it.
        if (state == 5) {
            if (!interceptCompletion(state)) videoView.reset();
            playCompleted = true;
        } else {
            playCompleted = false;
        }
        // State 1 is forwarded to onVideoStart.
        if (state == 1) {
            onVideoStart();
        }
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onPlayerInfo(int code, Integer... args) {
        if (code == DemoQSVideoView.EVENT_ORIENTATION) {
            // A zero argument shows the top bar and unlocks rotation; any other value hides the
            // bar and locks rotation, with locking skipped below API 19.
            if (args[0] == 0) {
                rlVideoTopbar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 19) {
                    OrientationHelper.unlockOrientation(this);
                }
            } else {
                rlVideoTopbar.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 19) {
                    OrientationHelper.lockOrientation(this);
                }
            }
        }
        // Code 11 clears the restart counter so a later run of code 14 gets three new attempts.
        if (code == 11) {
            seekRetryCount = 0;
        }
        if (code == 14) {
            // Each code 14 calls start again until three attempts have been made since the last
            // reset.
            if (seekRetryCount < 3) {
                videoView.start();
                seekRetryCount++;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; only when it does not consume it does the activity
        // close and orientation get unlocked.
        if (videoView == null || !videoView.handleBackPressed()) {
            super.onBackPressed();
            OrientationHelper.unlockOrientation(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            if (wasPlaying) videoView.start();
            // Cancels a pending release so a quick return keeps the existing player.
            handler.removeCallbacks(positionSaver);
            // After a release the saved position is sought once and cleared, so a later resume
            // does not seek again.
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
                savedPosition = 0;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Captured before pause, since isPlaying would be false afterwards.
            wasPlaying = videoView.isPlaying();
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Release is deferred ten seconds so a brief trip away does not rebuild the player.
        handler.postDelayed(positionSaver, 10 * 1000/*10S后释放播放器*/);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // The listener is removed before release so no state callback reaches a destroyed
            // activity.
            videoView.setPlayListener(null);
            videoView.release();
        }
    }

    protected void showComments(List<Comment> data) {
        // Load-more is enabled only for ten or more items; a list of 7 turns it off and a list of
        // 10 leaves it on.
        refreshLayout.setLoadMoreEnabled(data != null && data.size() >= 10);
        commentAdapter.setData(data);
    }

    @Override
    public void onItemAction(int action, final int position, final Object data) {
        // Action 20 opens the tapped user's home page with their id and type.
        if (action == 20) {
            UserHomeActivity.start(this, ((Users) data).getUserid(), ((Users) data).getUsertype());
        }
        if (action == 21) {
            final Comment comment = (Comment) data;
            // Action 21 opens the dialog to reply to a comment and remembers it for the reply
            // reload.
            CommentDialog.launch(this, buildBundle("commentid", comment.getCommentid(), "hint", "回复 @" + comment.getUsers().getNickname()));
            selectedComment = comment;
        }
        if (action == 22) {
            final Reply reply = (Reply) data;

            // Tapping one's own reply does nothing; otherwise the loop leaves selectedComment on
            // the last comment whose id matches the reply.
            if (currentUser().equals(reply.getUsers())) return;

            for (Comment comment : comments) {
                if (comment.getCommentid().equals(reply.getCommentid())) {
                    selectedComment = comment;
                }
            }

            CommentDialog.launch(this, buildBundle("commentid", reply.getCommentid(), "replyid", reply.getReplyid(), "hint", "回复 @" + reply.getUsers().getNickname()));
        }
        if (action == 23) {
            // Action 23 hands the comment to VideoReplyActivity through its static field before
            // starting it with request code 1.
            selectedComment = (Comment) data;
            VideoReplyActivity.pendingComment = selectedComment;
            startActivityForResult(VideoReplyActivity.class, 1);
        }

        if (action == 30) {
            final Comment comment = (Comment) data;
            // Only the comment's author gets the delete option; choosing it removes the row,
            // lowers the count and rebinds before the request is sent, and the request result is
            // not checked.
            if (currentUser().getUserid().equals(comment.getUserid())) {
                new AlertDialog.Builder(this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commentAdapter.removeItem(comment);
                        currentVideo.setComments(currentVideo.getComments() - 1);
                        bindVideo(currentVideo);
                        EventBus.post("PlayVideoChange", currentVideo);
                        ApiClient.post("/comment/v2/delete")
                                .param("commentId", comment.getCommentid())
                                .param("videoId", currentVideo.getVideoid())
                                .execute();
                    }
                }).show();
            }
        }

        if (action == 31) {
            final Reply reply = (Reply) data;
            if (currentUser().getUserid().equals(reply.getUserid())) {
                new AlertDialog.Builder(this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reply is removed from every comment whose id matches before the
                        // whole list is redrawn.
                        for (Comment comment : comments) {
                            if (comment.getCommentid().equals(reply.getCommentid())) {
                                comment.getReplyList().remove(reply);
                            }
                        }
                        commentAdapter.notifyDataSetChanged();
                        ApiClient.post("/reply/delete").param("replyId", reply.getReplyid()).execute();
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommentDialog.requestCode) {
            // A new comment reloads the first page and raises the count by one; result code 100
            // reloads replies for selectedComment.
            if (resultCode == RESULT_OK) {
                loadComments(null, 0);
                currentVideo.setComments(currentVideo.getComments() + 1);
                bindVideo(currentVideo);
                EventBus.post("PlayVideoChange", currentVideo);
            } else if (resultCode == 100) {
                loadReplies(selectedComment);
            }
        }
    }

    @Override
    public void onLoadStateChanged(boolean categoryLoading, int mode) {
        // Mode 3 with categoryLoading false appends the page after the last loaded comment; with
        // it true the first page is reloaded.
        if (mode == 3) {
            if (!categoryLoading) {
                loadComments(comments.get(comments.size() - 1), 2);
            } else {
                loadComments(null, 0);
            }
        }
    }

    protected void loadComments(Comment firstOrLast, final int upType) {
        GetVideoCommentRequest request = new GetVideoCommentRequest();
        request.setUpType(upType);
        request.setUserId(UserManager.getUser().getUserid());
        request.setVideoId(currentVideo.getVideoid());
        request.setToUserId(currentVideo.getUserid());
        // With an anchor, its id and post time tell the server where the next page starts; without
        // one (upType 0 here) the list starts from the top.
        if (firstOrLast != null) {
            request.setCommentId(firstOrLast.getCommentid());
            request.setPostdatetime(firstOrLast.getPostdatetime());
        }
        ApiClient.post("/comment/v2/list")
                .body(request)
                .resultType(CommentNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        CommentNetModel model = (CommentNetModel) result.getModel();
                        List<Comment> data = model.getData();
                        if (data == null) data = new ArrayList<>();
                        // The "no more" toast appears only for an empty appended page, not for an
                        // empty first page.
                        boolean noMoreData = data.size() == 0 & upType == 2;
                        if (noMoreData) ToastUtil.showText("没有更多数据");
                        // Append mode adds to the shared list and shows it whole; otherwise the
                        // fetched page replaces what the adapter shows.
                        if (upType == 2) {
                            comments.addAll(data);
                            showComments(comments);
                        } else showComments(data);
                    }

                    @Override
                    protected void onError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isDestroyed() {
                        // Reports the activity's destroyed flag to the callback.
                        return destroyed;
                    }

                    @Override
                    public void onFinish() {
                        // The refresh indicator is stopped in onFinish, whichever outcome the
                        // request had.
                        refreshLayout.stopRefresh();
                    }
                });
    }

    private void loadReplies(final Comment comment) {
        // A null comment sends no request; on success the reply list is replaced and
        // onEventReceived refreshes that comment's row.
        if (comment != null) {
            ApiClient.get("/reply/list")
                    .params(new Object[]{comment.getCommentid()})
                    .resultType(ReplyNetModel.class)
                    .execute(new HttpCallback() {
                        @Override
                        protected void onSuccess(HttpResult result) {
                            comment.setReplyList(((ReplyNetModel)result.getModel()).getData());
                            onEventReceived(comment);
                        }

                        @Override
                        protected void onError(HttpException e) {

                        }

                        @Override
                        protected boolean isDestroyed() {
                            return destroyed;
                        }
                    });
        }
    }

    @Override
    public void onEventReceived(Object event) {
        super.onEventReceived(event);
        if (event instanceof Comment) {
            Comment comment = (Comment) event;
            // The row is found with indexOf on the shared list, which relies on Comment equality.
            commentAdapter.setItem(comments.indexOf(comment), comment);
        }
    }

    @Override
    public void onClick(View v) {
        // The input field and the comments button both open the dialog for a new top-level
        // comment.
        switch (v.getId()) {
            case R.id.tv_input:
            case R.id.ll_comments:
                CommentDialog.launch(this, buildBundle("videoid", currentVideo.getVideoid()));
                break;
            case R.id.ll_like:
                // A like is sent only when checkLogin returns true.
                if (checkLogin()) {
                    likeVideo();
                }
                break;
            case R.id.ll_share:
                new SharePopup(this, 2, SharePopup.buildShareInfo(this, currentVideo));
                break;
        }
    }

    private void likeVideo() {
        // The flag set here and cleared in onFinish lets only one like request run at a time.
        if (!liking) {
            liking = true;
            ApiClient.post("/video/likes")
                    .param("userId", currentUser().getUserid())
                    .param("videoId", currentVideo.getVideoid())
                    .param("type", currentVideo.isfavor() ? 0 : 1)
                    .resultType(BaseNetModel.class)
                    .execute(new HttpCallback() {
                        @Override
                        protected void onSuccess(HttpResult result) {
                            ((BaseNetModel) result.getModel()).show();
                            // The count moves against the old state before it flips: 10 likes with
                            // isfavor true becomes 9 and false, then 9 with false becomes 10 and
                            // true.
                            currentVideo.setLikes(currentVideo.getLikes() + (currentVideo.isfavor() ? -1 : 1));
                            currentVideo.setIsfavor(!currentVideo.isfavor());
                            bindVideo(currentVideo);
                            EventBus.post("PlayVideoChange", currentVideo);
                        }

                        @Override
                        protected void onError(HttpException e) {
                            e.show();
                        }

                        @Override
                        protected boolean isDestroyed() {
                            return destroyed;
                        }

                        @Override
                        protected void onFinish() {
                            // Cleared here so the button works again after either success or
                            // error.
                            liking = false;
                        }
                    });
        }
    }
}
