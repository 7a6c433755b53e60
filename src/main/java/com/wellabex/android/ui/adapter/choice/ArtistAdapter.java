/*
 * Turns a list of users into fixed-height artist cells, each showing a round avatar and a
 * nickname. Tapping the avatar opens that user's home page. createViewHolder inflates a cell and
 * forces its height, and Holder.bind fills the cell from one user.
 */
package com.wellabex.android.ui.adapter.choice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseListAdapter;
import com.wellabex.android.bean.Users;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.ui.UserHomeActivity;
import com.wellabex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 精选-歌手
 */
public class ArtistAdapter extends BaseListAdapter<Users> {

    /**
     * Height in pixels applied to every inflated cell, overriding whatever height the layout
     * itself declares.
     */
    private int itemHeight;

    public ArtistAdapter(Context context, List<Users> data, int itemHeight) {
        super(context, data);
        this.itemHeight = itemHeight;
    }

    @Override
    public BaseHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_artist, parent, false);
        // Inflating with the parent but without attaching gives the root layout params, so the
        // height can be overwritten here.
        view.getLayoutParams().height = itemHeight;
        return new Holder(view);
    }

    public class Holder extends BaseHolder<Users> {

        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;

        Holder(View view) {
            super(view);
        }

        @Override
        public void bind(int position, final Users item) {

            ImageLoader.getInstance().displayImage(item.getHeadportrait(), ivHead, ImageOptions.getOptions());
            tvName.setText(item.getNickname());

            // The listener is set again on every bind, so a recycled cell opens the user it now
            // shows.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires that the adapter was built with an Activity context; any
                    // other context fails here.
                    UserHomeActivity.start((Activity) context, item.getUserid(), item.getUsertype());
                }
            });
        }
    }

}
