/*
 * Builds a full-size overlay that shows either an episode picker or a details panel inside a
 * caller-supplied FrameLayout. The child layout is inflated and bound once in the constructor, and
 * every show method reuses those same child views. Each show method first switches which child is
 * visible between the scroll view and the grid, then fills in the text. It then detaches the
 * overlay from any current parent before adding it to the new one. The back button and
 * removeFromParent take the overlay off screen again.
 */
package com.wellabex.android.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.R;
import com.wellabex.android.bean.Video;
import com.wellabex.android.bean.VideoCategory;
import com.wellabex.android.ui.adapter.videoplay.VideoSetAdapter;
import com.wellabex.android.ui.adapter.videoplay.AdapterEventListener;

import java.util.List;

public class VideoPlayOverride extends FrameLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.ll_ategory)
    LinearLayout llAtegory;
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_detail)
    TextView tvDetail;


    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_video_detail)
    TextView tvVideoDetail;

    /**
     * Only a Context constructor exists, so this view is created in code and cannot be inflated
     * from XML, which needs the (Context, AttributeSet) constructor.
     */
    public VideoPlayOverride(@NonNull Context context) {
        super(context);
        init();
    }

    VideoCategory category;

    private void init() {
        // Inflating with a null root means the child gets its layout params from the addView call
        // below, which fills this frame.
        View override = View.inflate(getContext(), R.layout.video_play_override, null);
        addView(override, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, override);
        // A clickable view consumes touches, so taps on the overlay do not fall through to views
        // underneath it in the parent.
        setClickable(true);
    }

    /**
     * The category must be non-null because it is read right away. The grid has 6 columns and each
     * cell is one sixth of the screen width, e.g. 1080 px gives 180 px cells. The position is
     * marked as selected after the adapter is attached.
     */
    public void showVideoSets(AdapterEventListener listener, FrameLayout parent, VideoCategory category, int position) {
        scrollView.setVisibility(GONE);
        recyclerview.setVisibility(VISIBLE);
        tvTitle.setText("选集");
        tvSet.setText(StringUtils.format("更新至$集/共$集>", category.getUpdatenum(), category.getTotalnum()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        recyclerview.setLayoutManager(gridLayoutManager);
        VideoSetAdapter adapter = new VideoSetAdapter(getContext(), category.getVideoList(), listener, ScreenUtil.getScreenWidth() / 6);
        recyclerview.setAdapter(adapter);
        adapter.setSelectedPosition(position);
        // ViewGroup.addView throws if the child already has a parent, so the overlay is detached
        // first. This also lets the same instance move between containers.
        removeFromParent();
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Either argument may be null, and its section is then hidden. When both are given, the
     * category title wins because it is set last.
     */
    public void showDetail(FrameLayout parent, Video video, VideoCategory category) {
        scrollView.setVisibility(VISIBLE);
        recyclerview.setVisibility(GONE);
        // Clears the episode-count text that showVideoSets may have left behind.
        tvSet.setText("");
        llVideo.setVisibility(video == null ? GONE : VISIBLE);
        llAtegory.setVisibility(category == null ? GONE : VISIBLE);
        if (null != video) {
            tvTitle.setText("视频详情");
            tvVideoTitle.setText(video.getVideotitle());
            tvVideoDetail.setText(video.getDescription());
        }

        if (null != category) {
            tvTitle.setText("剧集详情");
            tvViews.setText(formatTotalViews(category.getVideoList()));
            tvDetail.setText(category.getCatedesc());
            String team = "名称: " + category.getCatename() + "\n类型: " + category.getCatetype() + "\n导演: " + category.getDirector() + "\n主演: " + category.getMainactor();
            tvTeam.setText(team);
        }
        removeFromParent();
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @OnClick(R.id.iv_back)
    public void iv_back() {
        removeFromParent();
    }

    /**
     * Returns true only if the overlay was attached and removed. It assumes any parent is a
     * ViewGroup.
     */
    public boolean removeFromParent() {
        boolean isRemove = false;
        if (null != getParent()) {
            ((ViewGroup) getParent()).removeView(this);
            isRemove = true;
        }
        return isRemove;
    }

    /**
     * Adds up the views of every video. A null or empty list gives 0, which formats as "0".
     */
    private String formatTotalViews(List<Video> videoList) {
        int views = 0;
        if (null != videoList) {
            for (Video video : videoList) {
                views += video.getViews();
            }
        }
        return formatViews(views);
    }

    /**
     * Counts below 10000 come out as plain digits, e.g. 9999 gives "9999". Larger counts are
     * divided by 10000 and rounded to one decimal, e.g. 25300 gives 2.53, shown as "2.5" plus the
     * suffix. String.format uses the default locale, so the decimal separator may vary.
     */
    private String formatViews(int views) {
        return views >= 10000 ? String.format("%.1f万次播放", (views / 10000f)) : String.valueOf(views);
    }


}
