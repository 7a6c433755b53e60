/*
 * Shows a list of Users as avatar cells. Each cell loads the user's head portrait through the
 * shared ImageLoader into a circle placeholder style, shows a VIP mark only for VIP users, and
 * opens MyHomePageActivity for that user when the avatar is tapped. Rows are recycled through a
 * ViewHolder kept in the view's tag, so each bind must reset every per-item property, including
 * the click listener.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.entity.Users;
import com.wellabex.android.ui.MyHomePageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FavoriteAvatarAdapter extends GenericListAdapter<Users> {

    public FavoriteAvatarAdapter(Context context, List<Users> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Storing the holder in the tag
        // lets later reuse skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_favorite_avatar, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Users user = getItems().get(position);
        String headportraitUrl = user.getHeadportrait();
        ImageLoader.getInstance()
                .displayImage(headportraitUrl, viewHolder.ivFavoriteAvatar, ImageOptions.getInstance().placeholderCircleOptions());
        // Visibility is set both ways because a recycled row may still carry the previous user's
        // VIP state.
        viewHolder.iv_vip_mark.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
        // The new listener captures this position's user and replaces any listener left from the
        // row's previous item.
        viewHolder.ivFavoriteAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When StringUtils reports the id empty, the tap does nothing, so no page is
                // opened with an empty toUserId extra.
                if (!StringUtils.isEmpty(user.getUserid())) {
                    final Intent hisspacedetail = new Intent(context, MyHomePageActivity.class);
                    hisspacedetail.putExtra("toUserId", user.getUserid());
                    context.startActivity(hisspacedetail);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.iv_favorite_avatar)
        ImageView ivFavoriteAvatar;

        @InjectView(R.id.iv_vip_mark)
        View iv_vip_mark;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
