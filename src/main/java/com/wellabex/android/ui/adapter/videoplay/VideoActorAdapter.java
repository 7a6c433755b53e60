/*
 * Adapts a list of Actor objects to item_actor rows, showing each actor's user avatar, nickname
 * and role, and reports avatar taps to an AdapterEventListener. buildHolder inflates the row, and
 * Holder.bind fills it from one Actor. A user type of 3 shows the ivYiren mark and switches the
 * name to colorYiren. Any other type hides the mark and uses text4A.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Actor;
import com.wellabex.android.bean.Users;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoActorAdapter extends BaseRecyAdapter<Actor> {
    private AdapterEventListener listener;

    public VideoActorAdapter(Context context, List<Actor> list, AdapterEventListener listener) {
        super(context, list);
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return buildHolder(parent, inflater, viewType);
    }

    public BaseRecyAdapter.ViewHolder buildHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        View itemView = inflater.inflate(R.layout.item_actor, parent, false);
        return new Holder(itemView);
    }

    public class Holder extends BaseRecyAdapter.ViewHolder<Actor> {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_actor)
        TextView tvActor;
        @BindView(R.id.iv_yiren)
        ImageView ivYiren;

        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position,Actor bean) {
            Users user = bean.getUsers();
            // When the user is null, none of the four views is changed and no avatar click handler
            // is set in this call.
            if (user != null) {
                ivYiren.setVisibility(user.getUsertype() == 3 ? View.VISIBLE : View.GONE);
                tvName.setTextColor( user.getUsertype()==3? ContextCompat.getColor(itemContext,R.color.colorYiren):ContextCompat.getColor(itemContext,R.color.text4A));
                ImageLoader.getInstance().displayImage(user.getHeadportrait(), ivHead, ImageOptions.getOptions());
                tvName.setText(user.getNickname());
                tvActor.setText(bean.getActrole());
                // A new listener replaces the previous one on every bind. It sends code 10 with
                // the position passed to this bind and the item the adapter returns for that
                // position.
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdapterEvent(10,position,VideoActorAdapter.this.getItem(position));
                    }
                });
            }
        }
    }

}
