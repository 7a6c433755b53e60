/*
 * Shows a list of Video items as RecyclerView rows. Each row holds the uploader's profile, an
 * inline video player, like and comment counts, an optional linked activity and, when audit
 * controls are on, a review-state icon. The adapter inflates item_audition for every row and
 * builds a Holder. The Holder's constructor sizes the player and installs one play listener, and
 * bind refills every view from the Video and its Users each time the row is reused. Clicks route
 * through onViewClicked by view id to profile, detail, share and like actions; likes are posted to
 * the server and applied to the Video object only on success.
 */
package com.wellabex.android.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Active;
import com.wellabex.android.bean.Users;
import com.wellabex.android.bean.Video;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.manage.CacheStore;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.manage.UserManager;
import com.wellabex.android.pop.SharePopup;
import com.wellabex.android.ui.HomeActivity;
import com.wellabex.android.ui.UserHomeActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.views.CircleImageView;

import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;
import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.QSVideoViewHelp;
import org.song.videoplayer.WMMWMMWWWWWMMMWM;

public class AuditionAdapter extends BaseRecyAdapter<Video> {

    /**
     * Read in bind, so a change shows only on rows bound afterwards. It is false by default, which
     * keeps ivMore hidden.
     */
    private boolean showAuditControls;
    /**
     * Receives the row position from each holder's play listener when event code 10 arrives. It is
     * called without a null check, so it must be non-null by then.
     */
    private VideoItemListener.LoadMoreHelper listener;

    /**
     * Delegates to createHolder, so every viewType gets the same Holder and layout.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return createHolder(parent, inflater, viewType);
    }

    public void setShowAuditControls(boolean showAuditControls) {
        this.showAuditControls = showAuditControls;
    }

    public AuditionAdapter(Context context, List<Video> list, VideoItemListener.LoadMoreHelper loadMoreHelper) {
        super(context, list);

        this.listener = loadMoreHelper;
    }

    public ViewHolder createHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // The row is inflated against parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new Holder(inflater.inflate(R.layout.item_audition, parent, false));
    }

    /**
     * Keeps the Video and Users of its current row, and both are replaced on each bind. The play
     * listener and the like callback read them when they run rather than when they were created.
     */
    public class Holder extends ViewHolder<Video> {
        Video video;
        Users user;

        Holder(View view) {
            super(view);
            // Keeps the player at a 16:9 ratio of the full screen width. Multiplying before
            // dividing keeps integer precision: a width of 1080 gives 9720 / 16 = 607 pixels.
            flVideoview.getLayoutParams().height = ScreenUtil.getScreenWidth() * 9 / 16;
            // The player's WMWMWWWMMMWMWMMM flag comes from the cached CONFIG_WIFI setting, with
            // true passed as the default. It is read once per holder, so a later change to the
            // setting does not reach existing holders.
            videoview.WMWMWWWMMMWMWMMM = (Boolean) CacheStore.get("CONFIG_WIFI", Boolean.valueOf(true));
            videoview.setPlayListener(new WMMWMMWWWWWMMMWM() {
                // Counts retries over the holder's whole lifetime. bind never resets it, so once
                // three retries have happened on any rows this holder shows, event 14 is no longer
                // retried.
                int retryCount;

                @Override
                public void WWMMWWWWMWMMWMMW(int playerState) {

                }

                @Override
                public void MMWWMWMMWMWWMWMW(int position) {

                }

                @Override
                public void WWMMWWWWMWMMWMMW(int eventCode, Integer... args) {
                    // report a view for this video
                    if (eventCode == 10) {
                        listener.onVideoPlayed(getLayoutPosition());
                        // The view report is sent with a null listener, so its result and any
                        // failure are ignored.
                        ApiClient.get("/video/views")
                                .params(video.getVideoid())
                                .request((com.wellabex.android.http.framework.HttpListener) null);
                    }
                    if (eventCode == QSVideoViewHelp.c) {
                        // Lets the player control scrolling of the home screen: scrolling is
                        // enabled only when the first extra argument is 1. Nothing happens if no
                        // HomeActivity is found on the activity stack.
                        HomeActivity activity = (HomeActivity) ActivityStack.getActivity(HomeActivity.class);
                        if (activity != null) activity.setScrollEnabled(args[0] == 1);
                    }
                    // at most three times per holder
                    if (eventCode == 14 && retryCount < 3) {
                        // The first three events with code 14 each call retryPlay and raise the
                        // count to 1, 2 and 3. A fourth fails the check and is ignored.
                        videoview.retryPlay();
                        retryCount++;
                    }
                }
            });
        }

        @Override
        public void bind(int position, Video video) {
            // Set first, because play events and clicks read the current video later.
            this.video = video;
            user = video.getUsers();
            if (user == null) {
                // A placeholder Users keeps the getters below from hitting a null user, so a video
                // without an uploader still binds using whatever values a new Users holds.
                user = new Users();
            }

            ImageLoaderManager.getInstance().displayImage(user.getHeadportrait(), ivHead, ImageOptions.getHeadOptions());
            tvUpername.setText(user.getNickname());
            // User type 3 gets its own name colour, type icon and VIP mark. Any type above 1 shows
            // the type icon, so type 2 shows tag_icon_smrz_50 without the mark, while types 1 or
            // below hide both.
            tvUpername.setTextColor(user.getUsertype() == 3 ? ContextCompat.getColor(itemContext, R.color.colorYiren) : ContextCompat.getColor(itemContext, R.color.text4A));

            ivUserType.setImageResource(user.getUsertype() == 3 ? R.mipmap.tag_icon_rzyr_50 : R.mipmap.tag_icon_smrz_50);
            ivUserType.setVisibility(user.getUsertype() > 1 ? View.VISIBLE : View.GONE);
            // Upload time and play count are joined by three spaces. The count text comes from
            // formatPlayCount.
            tvDate.setText(DateUtil.formatTime(video.getLongOnmstime()) + "   " + formatPlayCount(video.getViews()));
            ivVipMark.setVisibility(user.getUsertype() == 3 ? View.VISIBLE : View.GONE);
            tvYear.setText(DateUtil.getAge(user.getBirthdate()));
            // true from getSex selects the girl tag and false selects the boy tag.
            llSex.setBackgroundResource(user.getSex() ? R.mipmap.tag_icon_girl_44 : R.mipmap.tag_icon_boy_44);

            tvContent.setText(video.getDescription());
            // Reading the text back covers both a null and an empty description, since TextView
            // stores null as empty text.
            if (TextUtils.isEmpty(tvContent.getText().toString())) tvContent.setText("分享视频");

            // Loads the mp4 address and title into the player on every bind, replacing whatever
            // the recycled holder played before.
            videoview.WWMMWWWWMWMMWMMW(video.getVideomp4(), video.getVideotitle());
            ImageLoaderManager.getInstance().displayImage(video.getPicturejpg(), videoview.getCoverImageView(),
                    new com.nostra13.universalimageloader.core.assist.ImageSize(400, 225));

            friendVideoColl.setText(video.getLikes() + "");
            friendVideoComm.setText(video.getComments() + "");
            // Shows the filled icon when the video is already a favourite and the outline icon
            // otherwise. The same choice is repeated after a successful like.
            ivReportPart.setImageResource(video.isfavor() ? R.mipmap.icon_like_32_h : R.mipmap.icon_like_32_n);

            // Visibility is reset to GONE first because holders are reused. Without this reset, a
            // row whose video has no activity would keep the bar from the previous row.
            llBottomBarInfo.setVisibility(View.GONE);
            if (video.getActive() != null) {
                llBottomBarInfo.setVisibility(View.VISIBLE);
                Active active = video.getActive();
                tvActivity.setText(active.getActivename());
            }

            // ivMore gets the same reset. With audit controls on, procestate 1 shows
            // img_wdsj_ytg_50, 2 shows img_wdsj_wtg_50, and any other value shows img_wdsj_shz_50.
            ivMore.setVisibility(View.GONE);
            if (showAuditControls) {
                ivMore.setVisibility(View.VISIBLE);
                int type = video.getProcestate();
                ivMore.setImageResource(type == 1 ? R.mipmap.img_wdsj_ytg_50 : (type == 2 ? R.mipmap.img_wdsj_wtg_50 : R.mipmap.img_wdsj_shz_50));
            }
        }

        /**
         * Counts of ten thousand and above are scaled to one decimal with the 万 unit: 12345
         * becomes 1.2345 and prints as "1.2万次播放". A count of 9999 stays "9999次播放", and negative
         * counts also take the second branch.
         */
        private String formatPlayCount(int playcount) {
            if (playcount >= 10000) {
                return String.format("%.1f万次播放", playcount / 10000f);
            } else {
                return String.valueOf(playcount) + "次播放";
            }
        }

        /**
         * One handler serves all seven clickable views, chosen by id. itemContext must be an
         * Activity, and for the like branch a BaseActivity, or the casts throw.
         */
        @OnClick({R.id.iv_head, R.id.iv_more, R.id.tv_content, R.id.tv_activity, R.id.ll_vv_share, R.id.ll_comment, R.id.ll_zan})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_head:
                    UserHomeActivity.start((Activity) itemContext, user.getUserid(), user.getUsertype());
                    break;

                case R.id.tv_activity:
                    video.getActive().startActivity((Activity) itemContext);
                    break;

                // The comment area and the description open the same detail screen. They pass the
                // clicked view along with the id of the item at the current layout position.
                case R.id.ll_comment:
                case R.id.tv_content:
                    VideoPlayNormalActivity.start((Activity) itemContext, AuditionAdapter.this.getItem(getLayoutPosition()).getVideoid(), view);
                    break;

                case R.id.ll_zan:
                    // The like is sent only when checkLogin() returns true. What isLogin does when
                    // the user is not logged in is left to BaseActivity.
                    if (((BaseActivity) itemContext).checkLogin()) sendLikeRequest();
                    break;

                case R.id.ll_vv_share:
                    new SharePopup((Activity) itemContext, 2, SharePopup.buildShareInfo((Activity) itemContext, AuditionAdapter.this.getItem(getLayoutPosition())));
                    break;

            }
        }

        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.iv_vip_mark)
        ImageView ivVipMark;
        @BindView(R.id.tv_upername)
        TextView tvUpername;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.ll_sex)
        LinearLayout llSex;
        @BindView(R.id.iv_user_type)
        ImageView ivUserType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.videoview)
        DemoQSVideoView videoview;
        @BindView(R.id.fl_videoview)
        FrameLayout flVideoview;
        @BindView(R.id.tv_activity)
        TextView tvActivity;
        @BindView(R.id.ll_bottom_bar_info)
        LinearLayout llBottomBarInfo;
        @BindView(R.id.ll_vv_share)
        LinearLayout llVvShare;
        @BindView(R.id.juji_photo_part)
        ImageView jujiPhotoPart;
        @BindView(R.id.friend_video_comm)
        TextView friendVideoComm;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.iv_report_part)
        ImageView ivReportPart;
        @BindView(R.id.friend_video_coll)
        TextView friendVideoColl;
        @BindView(R.id.ll_zan)
        LinearLayout llZan;
        @BindView(R.id.ll_bottom_bar_videoplay)
        LinearLayout llBottomBarVideoplay;

        /**
         * Stops this holder from sending a second like while one is in flight. onFinish clears it.
         */
        private boolean likeRequesting;

        /**
         * The request type is 0 when the video is already a favourite and 1 otherwise, so one tap
         * toggles the state.
         */
        private void sendLikeRequest() {
            if (!likeRequesting) {
                likeRequesting = true;
                // Captured because the holder may be rebound to another video before the reply
                // arrives.
                final Video likedVideo = video;
                ApiClient.post("/video/likes")
                        .param("userId", UserManager.getInstance().getUserid())
                        .param("videoId", video.getVideoid())
                        .param("type", video.isfavor() ? 0 : 1)
                        .model(BaseNetModel.class)
                        .execute(new HttpCallback() {
                            @Override
                            protected void onSuccess(ResponseParams result) {
                                ((BaseNetModel) result.parserObject()).show();
                                // The count must change before isfavor flips, since the sign is
                                // read from the old state. With 5 likes and not favoured, success
                                // gives 6 and favoured; from 6 and favoured it gives 5.
                                likedVideo.setLikes(likedVideo.getLikes() + (likedVideo.isfavor() ? -1 : 1));
                                likedVideo.setIsfavor(!likedVideo.isfavor());
                                // Views are updated only if the holder still shows the same video.
                                // Otherwise only the Video object holds the new state, and the
                                // next bind of that video shows it.
                                if (video == likedVideo) {
                                    ivReportPart.setImageResource(likedVideo.isfavor() ? R.mipmap.icon_like_32_h : R.mipmap.icon_like_32_n);
                                    friendVideoColl.setText(likedVideo.getLikes() + "");
                                }
                            }

                            @Override
                            protected void onError(HttpException e) {
                                // An error leaves the count and the favourite flag unchanged.
                                e.show();
                            }

                            @Override
                            protected boolean isSilent() {
                                return false;
                            }

                            @Override
                            protected void onFinish() {
                                // Clearing the flag here lets sendLikeRequest send again for this
                                // holder.
                                likeRequesting = false;
                            }
                        });
            }
        }
    }
}
