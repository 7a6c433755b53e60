/*
 * Turns a list of videos into fixed-height cells showing a cover, a tag badge, a title, a
 * description and a formatted view count. Tapping a cell starts playback of its video.
 * createViewHolder inflates a cell and forces its height, and the Holder constructor attaches one
 * click listener for the cell's whole life. bind then refreshes the content from the item at that
 * position.
 */
package com.wellabex.android.ui.adapter.choice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.util.StringUtils;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseListAdapter;
import com.wellabex.android.bean.Video;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class VideoAdapter extends BaseListAdapter<Video> {

    /**
     * Height in pixels forced onto every inflated cell, overriding the layout's own height.
     */
    private int itemHeight;

    public VideoAdapter(Context context, List<Video> data, int itemHeight) {
        super(context, data);
        this.itemHeight = itemHeight;
    }

    @Override
    public BaseHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_video, parent, false);
        view.getLayoutParams().height = itemHeight;
        return new Holder(view);
    }

    public class Holder extends BaseHolder<Video> {

        @BindView(R.id.iv_type)
        ImageView tvType;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_detail)
        TextView tvDelta;

        Holder(View view) {
            super(view);

            // Attached once in the constructor rather than on every bind. The video is fetched by
            // position at click time, not captured, so the click follows whatever item position
            // then names.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // As with the artist cell, the cast requires an Activity context.
                    VideoPlayNormalActivity.start((Activity) context, getItem(position).getVideoid(), v);
                }
            });
        }

        @Override
        public void bind(int position, Video item) {

            ImageLoaderManager
                    .getInstance().displayImage(item.getPicturejpg(), ivCover, new ImageSize(300, 225));

            tvTitle.setText(item.getFormatTitle());
            tvDelta.setText(item.getDescription());
            // The raw view count goes through StringUtils.formatCount before it is shown.
            tvTime.setText(StringUtils.formatCount(item.getViews()));
            // Tags 1 to 4 each select one of four badge images. Any other tag passes resource id
            // 0, which leaves the badge empty, so a recycled cell does not keep a stale badge.
            tvType.setImageResource(
                    item.getTag() == 1 ? R.mipmap.img_bq_gfzz : (item.getTag() == 2 ? R.mipmap.img_bq_sj
                            : (item.getTag() == 3 ? R.mipmap.img_bq_mxkt : (item.getTag() == 4 ? R.mipmap.img_bq_tj : 0))));
        }
    }

}
