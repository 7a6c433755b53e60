/*
 * Shows one user in the search list: the nickname as text, and the head portrait URL loaded into a
 * circular image with a placeholder. Row taps go through the base holder's listener.
 */
package com.wellabex.android.adpater.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.entity.Users;
import com.wellabex.android.event.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 搜索用户holder
 */
public class SearchUserHolder extends BaseRecyclerViewHolder<Users>{
	
	@InjectView(R.id.iv_image) ImageView ivImage;
	@InjectView(R.id.tv_name) TextView tvName;

    /**
     * Built once per holder and reused for each avatar load.
     */
    private DisplayImageOptions displayOptions = ImageOptions.getInstance().placeholderStretchedCircleOptions();
	
	public SearchUserHolder(Context context, ViewGroup itemView, ItemClickListener listener){
		super(context, itemView, R.layout.listitem_search_header, listener);

	}
	
	@Override
	public void bindData(Users data, int position) {
        // Both views are reassigned on every bind because holders are reused across rows.
        tvName.setText(data.getNickname());
        ImageLoader.getInstance().displayImage(data.getHeadportrait(), ivImage, displayOptions);

	}
}
