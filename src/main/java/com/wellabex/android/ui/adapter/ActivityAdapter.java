/*
 * Shows a list of Active items. createHolder inflates item_activity for every view type, and
 * Holder.bindData fills in the cover, the title, an ended or in-progress badge, and a bar with the
 * address and the getActors count. Clicking a row looks up the item at its layout position and
 * hands it to the hosting ActivityActivity's openDetail.
 */
package com.wellabex.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Active;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.ui.ActivityActivity;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class ActivityAdapter extends BaseRecyAdapter<Active> {

    public ActivityAdapter(Context context, List<Active> data) {
        super(context, data);
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return new ActivityAdapter.Holder(inflater.inflate(R.layout.item_activity, parent, false));
    }

    public class Holder extends ViewHolder<Active> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_place)
        TextView tvPlace;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.ll_bar)
        View ll_bar;


        Holder(View itemView) {
            super(itemView);

        }


        @Override
        public void bindData(int position, Active active) {
            // The ImageSize gives the loader a 600 by 240 target size for decoding the cover.
            ImageLoaderManager.getInstance().displayImage(active.getFirstcover(), ivCover, new ImageSize(600, 240));

            tvTitle.setText(active.getActivename());
            // getEndtime is compared with System.currentTimeMillis, so it must be epoch
            // milliseconds. An activity whose end time is exactly now still counts as running.
            boolean isOut = active.getEndtime() < System.currentTimeMillis();
            // 已结束 means ended and 进行中 means in progress, and the badge background switches
            // together with the text.
            tvType.setText(isOut ? "已结束" : "进行中");
            tvType.setBackgroundResource(isOut ? R.drawable.activity_item_type_out_bg : R.drawable.activity_item_type_bg);

            // The bar is hidden only when both the count is 0 and the address is empty. A count of
            // 0 with an address still shows the bar, and its count reads "0".
            ll_bar.setVisibility((active.getActors() == 0 && TextUtils.isEmpty(active.getActiveaddr())) ? View.GONE : View.VISIBLE);
            tvPlace.setText(active.getActiveaddr());
            // Concatenating with an empty string turns the count into text before setText receives
            // it.
            tvCount.setText(active.getActors() + "");

        }

        @Override
        public void onClick(View v) {
            // The cast requires the adapter's context to be an ActivityActivity, otherwise a click
            // throws ClassCastException.
            ActivityActivity activity = (ActivityActivity) itemContext;
            Active active = getItem(getLayoutPosition());
            activity.openDetail(active);
        }
    }
}
