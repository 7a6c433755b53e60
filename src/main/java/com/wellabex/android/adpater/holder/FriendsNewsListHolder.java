/*
 * Binds one Video entry of a friends' news feed row to its views and handles the row's taps:
 * playing the video, opening the uploader's page or the video page, and toggling a favor through
 * the server. setVideo must run before any click handler, since each handler reads the bound
 * video. A single static DemoQSVideoView is shared by every holder, so starting inline playback in
 * one row tears the player out of whichever row held it. Favor requests are tracked per holder
 * with favorVideo and favorPending, so a holder rebound to another video while a request is in
 * flight shows the right state.
 */
package com.wellabex.android.adpater.holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.util.CommentSender;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.util.ImagePathUtils;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.RequestCallback;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.ui.FriendsNewsAcitivity;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.TopicActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.views.DiyColorTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class FriendsNewsListHolder {
    /**
     * Must be an Activity, and for vrClick a FriendsNewsAcitivity, because both casts are made on
     * it.
     */
    private Context context;
    private Video video;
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
    @InjectView(R.id.iv_vip_mark)
    public View iv_vip_mark;
    @InjectView(R.id.ll_video)
    public LinearLayout ll_video;
    @InjectView(R.id.tv_friend_video_info)
    public DiyColorTextView tv_friend_video_info;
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
    @InjectView(R.id.ll_top_bar_zhuanfa)
    public RelativeLayout ll_top_bar_zhuanfa;
    @InjectView(R.id.ll_zhuanfa)
    public LinearLayout ll_zhuanfa;
    @InjectView(R.id.iv_friend_zhuanfa_head)
    public ImageView iv_friend_zhuanfa_head;
    @InjectView(R.id.tv_upername_zhuanfa)
    public TextView tv_upername_zhuanfa;
    @InjectView(R.id.iv_sex_zhuanfa)
    public ImageView iv_sex_zhuanfa;
    @InjectView(R.id.tv_date_zhuanfa)
    public TextView tv_date_zhuanfa;
    @InjectView(R.id.tv_info_zhuanfa)
    public TextView tv_info_zhuanfa;
    /**
     * Set by code outside this class; vrClick passes it to the list adapter's setSelectedPosition
     * before playing.
     */
    public int position;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions coverImageOptions;
    /**
     * Copied from the bound video in setVideo; a value of 1 sends playback to the video page
     * instead of the inline player.
     */
    private int isVr = 0;

    /**
     * Injects the views under root through the companion injector, then fetches circular options
     * for avatars and rounded options for the inline player's cover.
     */
    public FriendsNewsListHolder(View root, Context context) {
        ButterKnife.inject(this, root);
        this.context = context;
        imageOptions = ImageOptions.getInstance().circleOptions();
        coverImageOptions = ImageOptions.getInstance().videoRoundedOptions();
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
        isVr = video.getIsvr();
        // Re-derives the pending flag for the newly bound video. If this holder's favor request is
        // still running for this same object, favor taps stay blocked; for any other video they
        // are allowed. The comparison is by identity, so an equal but distinct Video object counts
        // as not pending.
        favorPending = video == favorVideo;
        // Built once per holder and reused. The width is ScreenUtil.getScreenMetric's value and
        // the height is three quarters of it, so a value of 1080 gives 1080 by 810.
        if(coverLayoutParams==null){
            coverLayoutParams = new LinearLayout.LayoutParams(
                    ScreenUtil.getScreenMetric((Activity) context), ScreenUtil.getScreenMetric((Activity) context) * 3 / 4);

        }
        friend_home_all.setLayoutParams(coverLayoutParams);

        ImageLoader.getInstance().displayImage(video.getUsers().getHeadportrait(), iv_friend_userid_head, imageOptions);
        iv_vip_mark.setVisibility(video.getUsers().isVip() ? View.VISIBLE : View.GONE);
        tv_upername.setText(video.getUsers().getNickname());

        // getSex false shows the boy icon, and true shows the girl icon.
        if (!video.getUsers().getSex()) {
            iv_sex.setImageResource(R.mipmap.dynamic_icon_boy);
        } else {
            iv_sex.setImageResource(R.mipmap.dynamic_icon_girl);
        }
        tv_date.setText(CommentSender.formatTimeAgo(video.getUploadtime()));
        tv_views.setText("播放" + video.getViews());

        // A null description becomes empty, and every literal "#review#" is removed before
        // highlighting.
        String info = StringUtils.nullToEmpty(video.getDescription()).replaceAll("#review#", "");
        // The non-greedy pattern marks each span from one # to the next, so "fun #beach# and
        // #sun#" highlights "#beach#" and "#sun#" separately. Tapping one opens TopicActivity with
        // the clicked text.
        tv_friend_video_info.setHighlight(info, "#[^#]+?#", Color.parseColor("#f89117"), new DiyColorTextView.OnDiyTextClickListener() {
            @Override
            public void onTextClick(String text) {
                Intent exIntent = new Intent(context, TopicActivity.class);
                exIntent.putExtra(TopicActivity.EXTRA_TOPIC, text);
                context.startActivity(exIntent);
            }
        });
        // Concatenating with "" turns the count into a string, so setText uses the text overload
        // rather than treating the int as a resource id.
        friend_video_comm.setText(video.getComments() + "");
        friend_video_coll.setText(video.getFavorites() + "");
        if (video.isfavor()) {
            iv_report_part.setImageResource(R.mipmap.dynamic_icon_like_h);
        } else {
            iv_report_part.setImageResource(R.drawable.btn_dongtai_zan);
        }
        // Any isVr other than 1 clears the badge with a transparent color resource.
        if (isVr == 1) {
            iv_vr.setImageResource(R.mipmap.vr);
        } else {
            iv_vr.setImageResource(R.color.transparent);
        }
        // Decodes the cover at 400 by 300, the same 4:3 ratio as the row's layout params.
        ImageSize coverSize = new ImageSize(400, 300);
        ImageLoader.getInstance().displayImage(video.getPicturejpg(), iv_cover, coverSize);
    }

    /**
     * Static and shared by all holders, so at most one inline player exists at a time across the
     * list.
     */
    public static DemoQSVideoView videoPlayer;
    private boolean favorPending;
    /**
     * The video whose favor request this holder last started; onFinish clears it only if no newer
     * request has replaced it.
     */
    private Video favorVideo;
	private LinearLayout.LayoutParams coverLayoutParams;

	@OnClick(R.id.rl_vr)
    public void vrClick(View view) {
        // The stored "iswifi" flag defaults to true when absent, so the confirmation is asked
        // unless the setting is turned off.
        boolean iswifi = (boolean) SharedPreferencesUtils.getValue(context, "iswifi",
                true);
        int currentNetType = DeviceUtils.getNetworkType();
        // Only when the flag is on and getNetworkType returns 2 does playback wait for the user to
        // confirm. Otherwise it plays at once, with a toast when the type is 2.
        if (iswifi && currentNetType == 2) {
            DialogHelper.showConfirmAlert("提示", "确认在3G/4G状态下播放吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((FriendsNewsAcitivity) context).listAdapter.setSelectedPosition(position);
                    playVideo();
                }
            });
        } else {
            if(currentNetType == 2) {
                ToastUtil.postText("当前为3G/4G网络状态，建议切换为Wifi状态");
            }
            ((FriendsNewsAcitivity) context).listAdapter.setSelectedPosition(position);
            playVideo();
        }
    }

    /**
     * VR videos go to the video page; all others play inline in this row.
     */
    private void playVideo() {
        if (isVr == 1) {
            openVideoPage();
        } else {
            playInlineVideo();
        }
    }

    @OnClick(R.id.iv_vr)
    public void hepaiClick() {
    }


    @OnClick(R.id.iv_friend_userid_head)
    public void userClick() {
        Intent exIntent = new Intent(context, MyHomePageActivity.class);
        exIntent.putExtra("toUserId", video.getUserid());
        context.startActivity(exIntent);
    }

    @OnClick(R.id.ll_zan)
    public void favorClick() {
        // While a request is pending for the bound video, further taps are ignored.
        if (!favorPending) {
            favorPending = true;
            // Captured as final so the callback updates the video the request was made for, even
            // if the holder is rebound in the meantime.
            final Video favoredVideo = video;
            favorVideo = video;
            // Sends the current favored state as 1 or 0, read before any change is made.
            HttpClient.create("/video/favor")
                    .params(UserStore.getUser().getUserid(), video
                            .getVideoid(), video
                            .isfavor() ? 1 : 0 )
                    .parseAs(ResultObject.class).build()
                    .execute(new HttpCallback() {

                        @Override
                        protected void onSuccess(Object obj) {
                            ResultObject response = (ResultObject) obj;
                            response.show();
                            // Toggles the flag first, then adjusts the count by the new state. A
                            // video not favored with 10 favorites becomes favored with 11, and a
                            // favored one with 11 goes back to 10.
                            favoredVideo.setIsfavor(!favoredVideo
                                    .isfavor());
                            favoredVideo.setFavorites(favoredVideo
                                    .getFavorites() + (favoredVideo
                                    .isfavor() ? 1 : -1));
                            // The views are refreshed only if the holder still shows this video;
                            // otherwise the new values appear when setVideo binds it again.
                            if (video == favoredVideo) {
                                iv_report_part.setImageResource(favoredVideo
                                        .isfavor() ? R.mipmap.dynamic_icon_like_h : R.drawable.btn_dongtai_zan);
                                friend_video_coll.setText(""
                                        + favoredVideo
                                        .getFavorites());
                            }
                        }

                        @Override
                        protected boolean isCancelled() {
                            return false;
                        }

                        @Override
                        protected void showError(HttpException error) {
                            error.show();
                        }

                        @Override
                        protected void onFinish() {
                            // Clears each marker only if it still points at this request's video,
                            // so a later request or a rebinding is not undone.
                            if (favorVideo == favoredVideo) {
                                favorVideo = null;
                            }
                            if (video == favoredVideo) {
                                favorPending = false;
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.ll_comment)
    public void conmmentClick(View view) {
        openVideoPage();
    }

    private void openVideoPage() {
        // Opens the video page from the top activity on the stack, passing the bound video, the
        // "news" tag and the play area view.
        VideoPlayBaseActivity.start(ActivityStack.getTopActivity(), video, "news", rl_vr);
    }


    PlayListener playListener = new PlayListener() {
        // Never reset, so the three restarts allowed below are counted over the holder's whole
        // lifetime, across every video it plays.
        int playCount;

        @Override
        public void onStatus(int status) {
        }

        @Override
        public void onEvent(int type, Integer... ints) {
            // on event 14 start playback again, at most three times
            if (type == 14 && playCount < 3 & videoPlayer != null) {
                videoPlayer.play();
                playCount++;
            }
        }

        @Override
        public void onMode(int mode) {
        }
    };

    public void playInlineVideo() {
        if (isVr == 1) {
            // Repeats playVideo's VR check, because this method is public and can be called
            // directly.
            return;
        }

        // A child in ll_video means this row already holds the player, so a second tap does not
        // restart it.
        int count = ll_video.getChildCount();
        if (count > 0) {
            return;
        }
        // The shared player may sit in another row. Clearing that row's container and releasing
        // the player frees it before a new one is built for this row.
        if (videoPlayer != null) {
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeAllViews();
            }
            videoPlayer.release();
        }
        videoPlayer = new DemoQSVideoView(context);
        videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        videoPlayer.setPlayListener(playListener);
        ll_video.addView(videoPlayer);
        // The player's cover uses the picture URL passed through ImagePathUtils.cropWidthDefault,
        // shown with the rounded options from the constructor.
        ImageLoader.getInstance().displayImage(ImagePathUtils.cropWidthDefault(video.getPicturejpg(), 0.5f ,0), videoPlayer.getCoverImageView(), coverImageOptions);
        videoPlayer.setUp(video.getVideomp4(), video.getVideotitle());
        videoPlayer.play();
        // Reports a view to the server each time inline playback starts here.
        recordVideoView();
    }

    /**
     * Does nothing unless this row currently holds the player. In that case it empties the row,
     * pauses and releases the player, and clears the static reference so the next playInlineVideo
     * builds a fresh one.
     */
    public void stopInlineVideo() {
        int count = ll_video.getChildCount();
        if (count > 0) {
            ll_video.removeAllViews();
            if (videoPlayer != null) {
                videoPlayer.pause();
                videoPlayer.release();
                videoPlayer = null;
            }
        }

    }

    /**
     * Posts the video id to "/video/views" with a null callback, so no result is read or reported
     * here.
     */
    private void recordVideoView() {
        HttpClient.create("/video/views")
                .params(new Object[]{video.getVideoid()})
                .build().execute((RequestCallback) null);
    }

}
