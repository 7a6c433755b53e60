/*
 * Adds horizontal gaps around video items: 8dp before the first, 5dp between items, and 8dp after
 * the last. The last item is found by comparing its adapter position with the size of the video
 * list.
 */
package com.wellabex.android.adpater.holder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.entity.Video;

import java.util.List;

/**
 * 视频列表item间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    List<Video> videos;
    public SpaceItemDecoration(List<Video> videos) {
        this.videos = videos;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        // The first branch wins, so a single-item list gets only the 8dp left gap and no right
        // gap.
        if (pos == 0) {
            outRect.left = DensityUtil.dp2px(8.0F);
        }
        else if (pos == videos.size()-1){
            outRect.left = DensityUtil.dp2px(5.0F);
            outRect.right = DensityUtil.dp2px(8.0F);
        }else{
            outRect.left = DensityUtil.dp2px(5.0F);
        }

    }
}
