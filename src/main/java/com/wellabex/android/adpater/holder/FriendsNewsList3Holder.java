/*
 * Binds one VideoInfo to a row of a video list and handles that row's clicks and inline playback.
 * bindData fills the views and first stops any playback left from the row's previous item. Clicks
 * then open the owner's home page, start a collect or uncollect request, open VideoPlayActivity,
 * or play the video. Inline playback moves one shared player view into ll_video, and deactivate,
 * called through ListItem and by this class, removes it again. Request results come back through
 * Handler subclasses that update the item and the collect views, and player events arrive through
 * buriedPointListener.
 */
package com.wellabex.android.adpater.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.wellabex.android.R;
import com.wellabex.android.common.async.SaveAndQuitVideoAsync;
import com.wellabex.android.common.async.VideoAddPlayCountAsync;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.manager.ActivityManager;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.FriendsNewsAcitivity;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.VideoPlayActivity;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.utils.CustomTagHandler;
import com.wellabex.android.utils.DateFormater;
import com.wellabex.android.utils.ImagePathUtils;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.views.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.waynell.videolist.visibility.items.ListItem;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class FriendsNewsList3Holder implements ListItem {

    /**
     * Must be an Activity: bindData casts it to Activity and favorClick casts it to
     * FriendsNewsAcitivity.
     */
    Context context;

    /**
     * Item last passed to bindData; it is null until then, and the click handlers and addPlayCount
     * read it.
     */
    VideoInfo videoInfo;

    @InjectView(R.id.friend_home_all)
    public RelativeLayout friend_home_all;
    @InjectView(R.id.rl_vr)
    public RelativeLayout rl_vr;
    @InjectView(R.id.iv_vr)
    public ImageView iv_vr;
    @InjectView(R.id.iv_cover)
    public ImageView iv_cover;
    @InjectView(R.id.iv_friend_userid_head)
    public ImageView iv_friend_userid_head;
    @InjectView(R.id.tv_upername)
    public TextView tv_upername;
    @InjectView(R.id.iv_sex)
    public ImageView iv_sex;
    @InjectView(R.id.tv_date)
    public TextView tv_date;
    @InjectView(R.id.tv_views)
    public TextView tv_views;
    @InjectView(R.id.rl_play_loading)
    public RelativeLayout rl_play_loading;
    @InjectView(R.id.progress_dialog_img)
    public View progress_dialog_img;
    @InjectView(R.id.progress_dialog_tv)
    public TextView progress_dialog_tv;
    @InjectView(R.id.ll_video)
    public LinearLayout ll_video;
    @InjectView(R.id.tv_friend_video_name)
    public TextView tv_friend_video_name;
    @InjectView(R.id.tv_friend_video_info)
    public TextView tv_friend_video_info;
    @InjectView(R.id.ll_zan)
    public LinearLayout ll_zan;
    @InjectView(R.id.iv_report_part)
    public ImageView iv_report_part;
    @InjectView(R.id.friend_video_coll)
    public TextView friend_video_coll;
    @InjectView(R.id.ll_comment)
    public LinearLayout ll_comment;
    @InjectView(R.id.friend_video_comm)
    public TextView friend_video_comm;
    @InjectView(R.id.ll_vv_share)
    public LinearLayout ll_vv_share;

    public static FriendsNewsList3Holder activeHolder = null;
    public int position;
    /**
     * Set by favorClick and cleared by bindData and by the 119/120 handler messages; while it is
     * true, ll_zan clicks are ignored.
     */
    boolean favorPending;// 收藏处理未完成
    RequestManager requestManager;
    private LinearLayout.LayoutParams coverLayoutParams;
    private DisplayImageOptions avatarOptions, coverOptions;
    /**
     * Copied from the item in bindData; mode 1 sends playback to VideoPlayActivity and shows
     * iv_vr, while any other value plays inline.
     */
    private int videoMode = 0;
    /**
     * One player view serves every row of a screen. A holder creates it with its own context when
     * none exists for that context, and attachPlayer moves it from row to row.
     */
    public static JCVideoPlayerStandardShowTitleAfterFullscreen sharedVideoPlayer;
    /**
     * The field initializers for handler and buriedPointListener run before this body even though
     * they are declared below, so both exist once the constructor returns.
     */
    public FriendsNewsList3Holder(View view, Context context) {
        ButterKnife.inject(this, view);
        this.context = context;
        // The player is created once per context. Later holders with the same context reuse it, and
        // a holder with a new context replaces it.
        if (sharedVideoPlayer == null || sharedVideoPlayer.getContext() != context) {
            sharedVideoPlayer = new JCVideoPlayerStandardShowTitleAfterFullscreen(context);
            sharedVideoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        avatarOptions = DisplayImageOptionsManager.getInstance().getAvatarOptions();
        coverOptions = DisplayImageOptionsManager.getInstance().getCoverOptions();
    }

    /**
     * Shared by every addPlayCount call of this holder; collect requests get their own handler
     * instead.
     */
    private Handler handler = new FriendsNewsList3Holder$1(this);

    public boolean inFullscreen = false;

    private JCBuriedPointStandard buriedPointListener = new FriendsNewsList3Holder$4(this);

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Must run before any click is handled, because the handlers read videoInfo. deactivate runs
     * before the new views are filled, so a player still attached from the row's previous item is
     * paused and removed.
     */
    public void bindData(VideoInfo value) {

        videoInfo = value;
        videoMode = videoInfo.getVideoMode();

        deactivate(null, 0);// 先清理旧的播放状态

        // A request still pending for the previous item no longer blocks clicks on the new one;
        // its handler updates the old item it was created with.
        favorPending = false;
        // 使封面高度为屏幕宽度的3/4
        if (coverLayoutParams == null) {
            // Width is the screen width and height is three quarters of it, e.g. 1080 px wide
            // gives 1080 x 810; it is measured once per holder.
            coverLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth((Activity) context), ScreenUtil.getScreenWidth((Activity) context) * 3 / 4);
        }
        friend_home_all.setLayoutParams(coverLayoutParams);
        ImageLoader.getInstance().displayImage(value.getUserAvatar(), iv_friend_userid_head, avatarOptions);
        tv_upername.setText(value.getUserName());
        // Sex 0 selects the male icon; any other value selects the female one.
        if (value.getSex() == 0) {
            iv_sex.setBackgroundResource(R.mipmap.male); //male
        } else {
            iv_sex.setBackgroundResource(R.mipmap.female);
        }
        String time = value.getCreateTime();
        // Every 'T' in the value is replaced by a space before DateFormater parses it.
        time = time.replace("T", " ");
        tv_date.setText(DateFormater.formatRelativeTime(DateFormater.parseTimestamp(time)));
        tv_views.setText("播放次数:" + value.getPlayCount());
        tv_friend_video_name.setText(value.getVideoName());

        // 获取详情内容
        String whole_detail_html = "<html>" + value.getVideoDetail() + "</html>";
        // 如果存在#review#标签，则去掉.
        if (whole_detail_html.contains("#review#")) {
            whole_detail_html = whole_detail_html.replace("#review#", "");
        }
        // 使之同时支持文本解析、超链接解析、点击处理
        tv_friend_video_info.setText(Html.fromHtml(whole_detail_html, null, new CustomTagHandler(context, new FriendsNewsList3Holder$2(this))));
        tv_friend_video_info.setClickable(true);
        // LinkMovementMethod lets taps reach the link spans, whose clicks go through
        // CustomTagHandler to FriendsNewsList3Holder$2 and open WebActivity.
        tv_friend_video_info.setMovementMethod(LinkMovementMethod.getInstance());

        friend_video_comm.setText(value.getCommentCount() + "");
        friend_video_coll.setText(value.getCollectCount() + "");
        if ("1".equals(value.getIsCollected())) {
            iv_report_part.setBackgroundResource(R.mipmap.zan_select);
        } else {
            iv_report_part.setBackgroundResource(R.mipmap.zan);
        }

        iv_vr.setVisibility(videoMode == 1 ? View.VISIBLE : View.GONE);
        // The same scaled cover path is later shown by attachPlayer as the player's thumbnail.
        ImageLoader.getInstance().displayImage(ImagePathUtils.getScaledPath(value.getCoverPath(), 0.5f, 0), iv_cover, coverOptions);

    }

    @OnClick(R.id.rl_vr)
    public void vrClick(){
        // 移动网络下需先确认再播放
        int networkType = DeviceUtils.getNetworkType();
        // Network type 2 shows a confirmation dialog whose button runs FriendsNewsList3Holder$3,
        // which calls playVideo; any other type plays at once.
        if (networkType == 2) {
            DialogHelper.showConfirmAlert("提示", "确认在3G/4G状态下播放吗？", new FriendsNewsList3Holder$3(this));
        } else {
            playVideo();
        }
    }

    /**
     * Not private, so FriendsNewsList3Holder$3 can call it; mode 1 goes to VideoPlayActivity, and
     * every other mode plays inline in the row.
     */
    final void playVideo() {
        if (videoMode == 1) {
            openVideoPlayActivity();// 全景视频专门跳转到独立播放器里播放

        } else {
            playInline();
        }
    }

    /**
     * Opens MyHomePageActivity for the item's owner, passed as the "toUserId" extra.
     */
    @OnClick(R.id.iv_friend_userid_head)
    public void userClick(){
        Intent intent2 = new Intent(context,MyHomePageActivity.class);
        intent2.putExtra("toUserId",videoInfo.getUserId());
        context.startActivity(intent2);
    }

    /**
     * Chooses the request from the item's current state: collected ("1") sends QUIT_VIDEO and
     * anything else sends SAVE_VIDEO, each formatted with the activity user's id and the video id.
     */
    @OnClick(R.id.ll_zan)
    public void favorClick(){

        // 执行收藏或取消收藏的处理
        if (!favorPending) {
            favorPending = true;

            boolean selected = "1".equals(videoInfo.getIsCollected());
            String url = selected ?
                    StringUtils.format(ActionOfRequst.getUrl(ActionOfRequst.JsonAction.QUIT_VIDEO), new Object[]{((FriendsNewsAcitivity)context).getUser().getUserid(), videoInfo.getVideoId()}) :
                    StringUtils.format(ActionOfRequst.getUrl(ActionOfRequst.JsonAction.SAVE_VIDEO), new Object[]{((FriendsNewsAcitivity)context).getUser().getUserid(), videoInfo.getVideoId()});

            // A new handler bound to this videoInfo lets the result update the requested item even
            // if the row is rebound before it arrives.
            new SaveAndQuitVideoAsync(new FriendsNewsList3Holder$1(this, videoInfo), context, selected).execute(url);
        }

    }

    @OnClick(R.id.ll_comment)
    public void conmmentClick(){
        openVideoPlayActivity();
    }

    /**
     * Launches from ActivityManager's current activity rather than context, passing the item as
     * the "values" parcelable and "news" as fromWhere, then stops inline playback in this row.
     */
    private void openVideoPlayActivity() {
        if (videoMode == 1) {
        }

        Intent intent = new Intent(ActivityManager.getCurrentActivity(), VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", videoInfo);
        bundle.putString("fromWhere", "news");
        intent.putExtras(bundle);
        ActivityManager.getCurrentActivity().startActivity(intent);
        // When the current activity is a FriendsNewsAcitivity, the fade transition is applied on
        // its parent activity.
        if (ActivityManager.getCurrentActivity() instanceof FriendsNewsAcitivity) {
            ActivityManager.getCurrentActivity().getParent().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        deactivate(null, 0);
    }



    /**
     * Only records this holder as the static activeHolder; playback does not start here, and both
     * arguments are ignored.
     */
    @Override
    public void setActive(View view, int index) {
        activeHolder = this;
    }

    /**
     * Public entry that repeats the mode check, so a caller that skips playVideo still cannot play
     * a mode-1 item inline.
     */
    public void playInline() {
        if (videoMode != 1) {// 全景视频不直接播放
            attachPlayer();
            addPlayCount();
        }
    }

    private void attachPlayer() {
        // A non-empty ll_video means the player is already in this row, so a second call does not
        // restart playback.
        if (ll_video.getChildCount() == 0) {// 如果正在播放，就不要了
            // A view can have only one parent, so the player is taken out of the row it last
            // played in; removeAllViews empties that row's ll_video, and that row's later
            // detachPlayer then finds nothing to do.
            if (sharedVideoPlayer.getParent() != null) {
                ((ViewGroup) sharedVideoPlayer.getParent()).removeAllViews();
            }
            ll_video.addView(sharedVideoPlayer);
            ImageLoader.getInstance().displayImage(ImagePathUtils.getScaledPath(videoInfo.getCoverPath(), 0.5f, 0), sharedVideoPlayer.ivThumb, coverOptions);
            sharedVideoPlayer.setUp(videoInfo.getVideoUrl(), videoInfo.getVideoName());
            // The listener is held statically by the player library, so from now on player events
            // reach this holder rather than the one that attached before.
            JCVideoPlayerStandard.setJcBuriedPointStandard(buriedPointListener);
            sharedVideoPlayer.doPlay();
        }
    }

    private void detachPlayer() {
        // Does nothing when the player is not in this row, so a row that lost the player to
        // another row does not pause that other row's playback.
        if (ll_video.getChildCount() != 0) {// 如果没播放，就不要了
            ll_video.removeAllViews();
            sharedVideoPlayer.onPause();
        }
    }

    /**
     * Called by bindData, openVideoPlayActivity and the list's ListItem handling; both arguments
     * are ignored.
     */
    @Override
    public void deactivate(final View view, final int s) {
        detachPlayer();
        hideLoading();
    }

    /**
     * Called on inline buffer start; it reads sharedVideoPlayer, which the constructor always
     * creates.
     */
    public void showLoading(){
        sharedVideoPlayer.ivStart.setVisibility(View.INVISIBLE);
        rl_play_loading.setVisibility(View.VISIBLE);
        Animation mRotateAnimation = AnimationUtils.loadAnimation(progress_dialog_img.getContext(), R.anim.loding_anim);
        progress_dialog_img.startAnimation(mRotateAnimation);
    }

    /**
     * Runs on buffer complete and from every deactivate, including rows whose overlay was never
     * shown; it also hides the shared player's controls, whichever row the player is in.
     */
    public void hideLoading(){
        rl_play_loading.setVisibility(View.GONE);
        progress_dialog_img.clearAnimation();
        sharedVideoPlayer.dismissControlView();
    }

    /**
     * Formats VIDEO_TIP_COUNT with the video id and sends the result to the shared handler, which
     * redraws only the collect views; tv_views keeps the count from bindData.
     */
    final void addPlayCount() {
        String url = StringUtils.format(ActionOfRequst.getUrl(ActionOfRequst.JsonAction.VIDEO_TIP_COUNT), new Object[]{videoInfo.getVideoId()});
        new VideoAddPlayCountAsync(handler, context).execute(url);
    }
}
