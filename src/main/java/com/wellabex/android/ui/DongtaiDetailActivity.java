/*
 * Shows the detail page for one post, identified by a video id passed as an intent extra.
 * createFooterView builds the title bar, inflates the detail layout and stores its views. loadData
 * then inserts the title bar, reads the id and posts a play request. On success, the returned
 * video and comment list are bound to those views. A loading indicator is scheduled 300 ms after
 * each request and cancelled in onFinish, so fast responses never show it. A change of user info
 * sends the same request again.
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.R;
import com.wellabex.android.bean.Users;
import com.wellabex.android.bean.Video;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.VideoPlayNetModel;
import com.wellabex.android.http.model.result.bean.VideoPlayDataModel;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.ui.adapter.DontaiImgAdapter;
import com.wellabex.android.views.CircleImageView;
import com.wellabex.android.widget.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

public class DongtaiDetailActivity extends VideoPlayNormalBaseActivity {
    /**
     * Intent extra key: startWithVideoId stores the id under it and loadData reads it back.
     */
    public static final String KEY_VIDEO_ID = "KEY_VIDEO_ID";

    TitleBar titleBar;

    LinearLayout headLayout;
    CircleImageView avatarImage;
    ImageView vipIcon;
    TextView nameText;
    TextView yearText;
    LinearLayout sexLayout;
    ImageView userTypeIcon;
    TextView dateText;
    TextView contentText;
    RecyclerView recyclerView;

    String videoId;

    /**
     * Data from the last successful /video/play response; replaced on each success and read by
     * bindPlayData.
     */
    VideoPlayDataModel playData;

    DontaiImgAdapter imageAdapter;
    /**
     * Backing list for the image grid; the same instance is cleared and refilled on every bind
     * that has a non-empty videomp4 value.
     */
    List<String> imageUrls = new ArrayList<>();

    /**
     * Puts the id into the intent and hands the transition view to startWithTransition for the
     * opening animation.
     */
    public static void startWithVideoId(Activity activity, String videoId, View transitionView) {
        Intent intent = new Intent(activity, DongtaiDetailActivity.class);
        intent.putExtra(KEY_VIDEO_ID, videoId);
        startWithTransition(activity, intent, transitionView);
    }

    /**
     * Supplies no view for the video container on this screen.
     */
    @Override
    protected View createVideoView(FrameLayout videoViewContainer) {

        return null;
    }

    /**
     * Also creates titleBar, which loadData later inserts, so loadData and bindVideo2 depend on
     * this method having run first.
     */
    @Override
    protected View createFooterView(ViewGroup llContent) {

        titleBar=new TitleBar(this);

        // attachToRoot is false, so llContent only supplies layout params and the returned view is
        // attached by the caller.
        View view=inflater.inflate(R.layout.activity_dongtai_detail,llContent, false);

        headLayout =  view.findViewById(R.id.video_head_normal);
        avatarImage =  view.findViewById(R.id.iv_head);
        vipIcon =  view.findViewById(R.id.iv_vip_mark);
        nameText =  view.findViewById(R.id.tv_upername);
        yearText =  view.findViewById(R.id.tv_year);
        sexLayout =  view.findViewById(R.id.ll_sex);
        userTypeIcon =  view.findViewById(R.id.iv_user_type);
        dateText =  view.findViewById(R.id.tv_date);
        contentText =  view.findViewById(R.id.tv_content);
        recyclerView= view.findViewById(R.id.recyclerview);

        // Images are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }


    @Override
    protected void loadData() {
        // setStatusBarLightMode reports whether light mode took effect; a white bar is used only
        // then, otherwise black.
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(Color.WHITE, false);
        } else {
            setStatusBarColor(Color.BLACK, false);
        }
        // The video top bar is hidden because this page uses its own title bar.
        rlVideoTopbar.setVisibility(View.GONE);

        titleBar.setStyleColor(Color.BLACK);
        titleBar.setDividerVisible(true);
        titleBar.setTitle("动态详情");

        // Index 0 puts the title bar above the inflated detail view inside llContent.
        llContent.addView(titleBar, 0,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // A missing extra yields an empty string, and the request is still sent with it.
        videoId = (String) getExtra(KEY_VIDEO_ID, "");
        likeVideo();
    }


    /**
     * Shows the loading indicator only if the request is still running when the 300 ms delay
     * expires.
     */
    Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading(false);
        }
    };
    /**
     * Posts the play request with the video id and the current user's id, and binds the result or
     * closes the screen on error.
     */
    private void likeVideo(){
        //观看视频
        handler.postDelayed(reloadRunnable, 300);
        ApiClient.post("/video/play")
                .param("videoid", videoId)
                .param("userid", currentUser().getUserid())
                .model(VideoPlayNetModel.class)
                .request(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams httpResult) {
                        // The cast holds because .model(VideoPlayNetModel.class) chose the parse
                        // type.
                        playData = ((VideoPlayNetModel) httpResult.parserObject()).getData();
                        bindPlayData();
                    }

                    @Override
                    protected void onError(HttpException e) {
                        // With no data to show, any error displays its message and closes the
                        // activity.
                        e.show();
                        finish();
                    }

                    @Override
                    protected boolean isAttached() {
                        // Returns false once the activity is destroyed.
                        return !destroyed;
                    }

                    @Override
                    protected void onFinish() {
                        // Removing the pending runnable first keeps the indicator from appearing
                        // after the response; dismissLoading covers the case where it already
                        // appeared.
                        handler.removeCallbacks(reloadRunnable);
                        dismissLoading();
                    }
                });
    }


    /**
     * Reloads so the request carries the new user's id.
     */
    @Override
    protected void onUserInfoChanged(Users user) {
        likeVideo();
    }

    private void bindPlayData() {
        // bindVideo2 ignores a null video, but the comment list is passed on whatever the video
        // is.
        bindVideo2(playData.getVideo());
        showComments(playData.getCommentList());
    }

    /**
     * Sets currentVideo, lets bindVideo fill the shared parts, then fills the author header.
     * Example: usertype 3 gives the colorYiren name, the VIP icon and the rzyr tag; usertype 2
     * gives the text4A name and the smrz tag; 1 or below hides the tag.
     */
    private void bindVideo2(Video video) {
        if (video != null) {
            currentVideo = video;
            bindVideo(currentVideo);
            Users users = currentVideo.getUsers();

            headLayout.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(users.getHeadportrait(), avatarImage, ImageOptions.getDefaultOptions());
            nameText.setText(users.getNickname());
            nameText.setTextColor(users.getUsertype() == 3 ? ContextCompat.getColor(this, R.color.colorYiren) : ContextCompat.getColor(this, R.color.text4A));
            userTypeIcon.setImageResource(users.getUsertype() == 3 ? R.mipmap.tag_icon_rzyr_50 : R.mipmap.tag_icon_smrz_50);
            userTypeIcon.setVisibility(users.getUsertype() > 1 ? View.VISIBLE : View.GONE);
            dateText.setText(DateUtil.formatTime(currentVideo.getLongOnmstime()));
            vipIcon.setVisibility(users.getUsertype() == 3 ? View.VISIBLE : View.GONE);
            yearText.setText(DateUtil.formatYear(users.getBirthdate()));
            // getSex() true selects the girl background, false the boy one.
            sexLayout.setBackgroundResource(users.getSex() ? R.mipmap.tag_icon_girl_44 : R.mipmap.tag_icon_boy_44);
            // An empty or null description falls back to a fixed literal.
            if (!TextUtils.isEmpty(currentVideo.getDescription())) {
                contentText.setText(currentVideo.getDescription());
            } else {
                contentText.setText("分享");
            }



            // For example, "a.jpg,b.jpg" adds two URLs. The list is cleared first, so each rebind
            // shows only the current URLs.
            if (!TextUtils.isEmpty(video.getVideomp4())) {
                imageUrls.clear();
                String[] arr = video.getVideomp4().split(",");
                for (String url : arr) {
                    imageUrls.add(url);
                }
                // A new adapter is built over the same list on each bind; when videomp4 is empty,
                // the previous images stay.
                imageAdapter = new DontaiImgAdapter(this, imageUrls);
                recyclerView.setAdapter(imageAdapter);
            }
        }
    }


    /**
     * Retry does nothing here; reloading happens only through onUserInfoChanged.
     */
    @Override
    protected void onRetry() {

    }

}
