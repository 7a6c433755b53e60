/*
 * Shows a user's posts in a RecyclerView, where each row is either a playable video or a
 * three-column grid of images. The adapter builds one Holder per row from item_user_home_dt. Each
 * holder sets up its grid and player once in its constructor, and bindData then resets and refills
 * those same views for every item the holder shows. Clicks are routed by view id through
 * onViewClicked: they open a detail screen, share, send a like, or start the item's activity. A
 * long press lets the item's owner remove it and send a delete request.
 */
package com.wellabex.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.wellabex.android.bean.Video;
import com.wellabex.android.fragment.adapter.VideoItemListener;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.manage.UserManager;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.CacheStore;
import com.wellabex.android.pop.SharePopup;
import com.wellabex.android.ui.DongtaiDetailActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpListener;
import com.wellabex.android.http.framework.HttpResult;
import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.VideoPlayListener;

public class UserHomeDTAdapter extends BaseRecyAdapter<Video> {
    /**
     * Used only to report finished playback, passing the row's layout position.
     */
    VideoItemListener.LoadMoreHelper callback;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // Delegates to inflateHolder, which ignores viewType, so every row uses the same layout
        // and holder type.
        return inflateHolder(parent, inflater, viewType);
    }

    public UserHomeDTAdapter(Context context, List<Video> data, VideoItemListener.LoadMoreHelper callback) {
        super(context, data);
        this.callback = callback;
    }

    public ViewHolder inflateHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // Inflating with parent but attachToRoot false applies the parent's layout params, while
        // the RecyclerView adds the row itself.
        return new Holder(inflater.inflate(R.layout.item_user_home_dt, parent, false));
    }

    public class Holder extends ViewHolder<Video> {
        @BindView(R.id.iv_report_part)
        ImageView ivReportPart;
        @BindView(R.id.tv_views)
        TextView tvViews;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.videoview)
        DemoQSVideoView videoview;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.fl_videoview)
        FrameLayout flVideoview;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_time1)
        TextView tvTime1;
        /**
         * Replaced with a new adapter each time the holder binds an image item.
         */
        DontaiImgAdapter imageAdapter;

        @BindView(R.id.friend_video_comm)
        TextView friendVideoComm;
        @BindView(R.id.friend_video_coll)
        TextView friendVideoColl;
        @BindView(R.id.juji_photo_part)
        ImageView jujiPhotoPart;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.ll_zan)
        LinearLayout llZan;
        @BindView(R.id.tv_activity)
        TextView tvActivity;
        @BindView(R.id.ll_bottom_bar_info)
        LinearLayout llBottomBarInfo;
        @BindView(R.id.ll_bottom_bar_videoplay)
        LinearLayout llBottomBarVideoplay;
        @BindView(R.id.ll_vv_share)
        LinearLayout llVvShare;
        @BindView(R.id.ll_top)
        View ll_top;

        /**
         * True from sending a like request until onFinish runs. While it is set, taps on the like
         * button send nothing.
         */
        private boolean likeInFlight;

        public Holder(View itemView) {
            super(itemView);
            // The grid setup runs once per holder, since holders are reused across items.
            GridLayoutManager layoutManager = new GridLayoutManager(itemContext, 3);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // spacing between the columns of the image grid
                    if (parent.getChildAdapterPosition(view) % 3 != 0){
                        // Positions 0, 3, 6 start a row and get no offset. For example, position 4
                        // is in column 1 and gets an 8dp left gap.
                        outRect.left = ScreenUtil.dp2px(8.0F);
                    }
                }
            });
            // Keeps a 16:9 player. For example, a 1080px-wide screen gives 1080*9/16 = 607 with
            // integer division.
            videoview.getLayoutParams().height = ScreenUtil.getScreenWidth() * 9 / 16;
            // Read from the cache with true as the default. The cast expects a Boolean to be
            // stored under that key.
            videoview.wifiConfirm = (Boolean) CacheStore.get("CONFIG_WIFI", true);
            videoview.setPlayListener(new VideoPlayListener() {
                // This listener is created once per holder, so this count is shared by every item
                // the holder binds, not kept per video.
                int retryCount = 0;
                @Override
                public void onPositionChanged(int progress) {

                }

                @Override
                public void onPlayStateChanged(int state) {

                }

                @Override
                public void onPlayerInfo(int what, Integer... extra) {
                    // 10: playback completed
                    if (what == 10) {
                        // The position is read when the event fires, so it reflects where the row
                        // is at that moment.
                        callback.onVideoCompleted(Holder.this.getLayoutPosition());
                    }
                    // 14: playback error, retried up to three times
                    if (what == 14 && retryCount < 3) {
                        videoview.retryPlay();
                        retryCount++;
                    }
                }
            });
        }

        Video video;
        @Override
        public void bindData(int position, Video data) {
            // Sent on every bind with no listener, so its response is never looked at. Rebinding
            // after a like also sends it.
            ApiClient.get("/video/views").params(data.getVideoid()).request((HttpListener) null);
            video = data;
            // The value 4 selects the image-grid branch, and any other value is treated as a
            // video.
            boolean isShortVideo = data.getIsvr() != 4;
            // Both the player and the grid are reset and hidden before the branch is chosen,
            // because a reused holder may still show the previous item's player or grid.
            videoview.reset();
            videoview.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
            // An empty or null description shows a fixed fallback text.
            if (TextUtils.isEmpty(data.getDescription()))tvContent.setText("分享");else tvContent.setText(data.getDescription());
            tvViews.setText(formatViewCount(data.getViews()));
            // The formatted date is split on '-': the first part goes to tvTime and the second to
            // tvTime1. With no '-', tvTime1 keeps whatever text it already had.
            String[] times = DateUtil.formatDate(data.getLongOnmstime()).split("-");
            tvTime.setText(times[0]);
            if (times.length > 1){
                tvTime1.setText(times[1]);
            }
            if (isShortVideo){
                videoview.setVisibility(View.VISIBLE);
                videoview.setUp(data.getVideomp4(), data.getVideotitle());
                // The cover is loaded at 400x225, the same 16:9 ratio as the player.
                ImageLoaderManager.getInstance().displayImage(data.getPicturejpg(), videoview.getCoverImageView(), new ImageSize(400, 225));
                llBottomBarInfo.setVisibility(View.GONE);
            }else {
                recyclerview.setVisibility(View.VISIBLE);
                List<String> pathList = new ArrayList<>();
                // For image posts, the videomp4 field carries a comma-separated list of image
                // paths. When it is empty, the grid gets an empty adapter.
                if (!TextUtils.isEmpty(data.getVideomp4())) {
                    for (String path : data.getVideomp4().split(","))
                        pathList.add(path);
                }
                // Each image bind builds a new adapter over the paths split from the comma list.
                recyclerview.setAdapter(imageAdapter = new DontaiImgAdapter(itemContext, pathList));
            }

            friendVideoColl.setText(video.getLikes() + "");
            friendVideoComm.setText(video.getComments() + "");
            // The icon and the counts come from the item's local fields, which likeVideo updates
            // after a successful request.
            ivReportPart.setImageResource(video.isfavor() ? R.mipmap.icon_like_32_h : R.mipmap.icon_like_32_n);
            // The holder itself is the long-click handler for the top area.
            ll_top.setOnLongClickListener(this);
        }

        /**
         * Counts of 10000 or more are shown in units of ten thousand with one decimal, rounded by
         * String.format. For example, 12345 becomes "1.2" plus the suffix, and 9999 stays "9999"
         * plus the other suffix.
         */
        private String formatViewCount(int count) {
            if (count >= 10000){
                return String.format("%.1f万次查看", (count / 10000f));
            }else {
                return String.valueOf(count) + "次查看";
            }
        }

        @OnClick({R.id.ll_comment, R.id.ll_vv_share, R.id.ll_zan, R.id.tv_activity})
        public void onViewClicked(View view) {
            // The item is looked up by its current layout position. The comment, share and like
            // branches use this, while tv_activity uses the bound video field.
            Video video = getItem(getLayoutPosition());
            switch (view.getId()) {
                case R.id.ll_comment:
                    // The same value that chose the image grid in bindData sends the tap to the
                    // detail screen; other items open the video player screen.
                    if (video.getIsvr()==4)
                        DongtaiDetailActivity.startWithVideoId((Activity) itemContext, video.getVideoid(), view);
                    else
                        VideoPlayNormalActivity.startWithVideoId((Activity) itemContext, video.getVideoid(), view);
                    break;
                case R.id.ll_vv_share:
                    new SharePopup((Activity) itemContext, 2, SharePopup.buildShareInfo((Activity) itemContext, video));
                    break;
                case R.id.ll_zan:
                    // The like is sent only if checkLogin returns true. This cast requires the
                    // holder's context to be a BaseActivity.
                    if (((BaseActivity) itemContext).checkLogin())
                    likeVideo();
                    break;
                case R.id.tv_activity:
                    this.video.getActive().startActivity((Activity) itemContext);
                    break;
            }
        }

        private void likeVideo() {
            if (!likeInFlight) {
                likeInFlight = true;
                // Captures the item at request time, so the callback updates that item even if the
                // holder has since been rebound to another one.
                final Video liked = video;
                ApiClient.POST("/video/likes")
                        .addParam("userId", UserManager.getInstance().getUserid())
                        .addParam("videoId", video.getVideoid())
                        .addParam("type", Integer.valueOf(video.isfavor() ? 0 : 1))
                        .resultType(BaseNetModel.class)
                        .request(new HttpCallback() {
                            @Override
                            protected boolean isShowProgress() {
                                return false;
                            }

                            @Override
                            protected void onSuccess(HttpResult result) {
                                ((BaseNetModel) result.getModel()).show();
                                // The count is adjusted using the old flag before the flag is
                                // flipped. For example, 5 likes and not favoured becomes 6 likes
                                // and favoured.
                                liked.setLikes(liked.getLikes() + (liked.isfavor() ? -1 : 1));
                                liked.setIsfavor(!liked.isfavor());
                                // Rebinds the row, if it still shows the liked item, to refresh the
                                // counts and icon. The position argument is not used by bindData.
                                if (video == liked)
                                    bindData(0, liked);
                            }

                            @Override
                            protected void onError(HttpException e) {
                                e.show();
                            }

                            @Override
                            protected void onFinish() {
                                // Clears the guard so the next tap can send a new request.
                                likeInFlight = false;
                            }
                        });
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Only the item's owner gets the dialog. Other users' long presses are consumed
            // without any effect.
            if (UserManager.getInstance().getUserid().equals(video.getUserid())) {
                new AlertDialog.Builder(itemContext).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is removed locally first, then the delete request is sent
                        // without waiting; its result is not observed.
                        removeItem(video);
                        ApiClient.get("/video/delete").params(UserManager.getInstance().getUserid(), video.getVideoid()).execute();
                    }
                }).show();
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
