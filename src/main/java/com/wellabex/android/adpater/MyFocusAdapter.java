/*
 * Shows a list of Users as rows, each with a nickname, a description, a sex icon, a round avatar
 * and a VIP mark. getItemView reuses a recycled row through its ViewHolder tag and then rebinds
 * every one of these views from the user at that position, so nothing from the row's previous user
 * survives. Avatars load asynchronously through Universal Image Loader, using the rounded,
 * non-cached options and the first-display listener held as fields.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.entity.Users;
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.helper.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFocusAdapter extends BaseListAdapter<Users> {
	/**
	 * A single listener instance is passed to every displayImage call.
	 */
	private AnimateFirstDisplayListener helper = new AnimateFirstDisplayListener();
	/**
	 * The options are fetched once when the adapter is built and reused for every avatar.
	 */
	private DisplayImageOptions displayOptions = ImageOptions.getInstance().nonCachedRoundedOptions();
	
	public MyFocusAdapter(Context context, List<Users> items) {
		super(context, items);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_focus_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Odd and even positions get different, nearly transparent backgrounds (alpha 05):
		// position 3 takes the white tint and position 4 the black. Both branches set a color, so
		// a reused row never keeps its old tint.
		if (position%2==1) {
			viewHolder.listitem_friends.setBackgroundColor(Color.parseColor("#05FFFFFF"));
		}else{
			viewHolder.listitem_friends.setBackgroundColor(Color.parseColor("#05000000"));
		}
		viewHolder.myfriends_item_text.setText(getItems().get(position).getNickname());
		// getUserInfo() is dereferenced directly, so each user needs a non-null UserInfo.
		viewHolder.myfriends_item_text_name.setText(getItems().get(position).getUserInfo().getMydescription());
		// getSex() false selects the male icon and true the female icon. Both branches set one, so
		// a recycled row's icon is always replaced.
		if (!getItems().get(position).getSex()) {
			viewHolder.iv_friends_item_sex.setBackgroundResource(R.mipmap.male);
		}else{
			viewHolder.iv_friends_item_sex.setBackgroundResource(R.mipmap.female);
		}
		
		ImageLoader.getInstance().displayImage(getItems().get(position).getHeadportrait(),viewHolder.myfriends_item_image,displayOptions,helper);
		viewHolder.iv_vip_mark.setVisibility(getItems().get(position).isVip() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * ButterKnife.inject in the constructor fills the annotated fields from the row before
	 * getItemView uses them.
	 */
	public class ViewHolder {
		@InjectView(R.id.listitem_friends)
		RelativeLayout listitem_friends;
		@InjectView(R.id.myfriends_item_image)
		ImageView myfriends_item_image;
		@InjectView(R.id.iv_friends_item_sex)
		ImageView iv_friends_item_sex;
		@InjectView(R.id.myfriends_item_text)
		TextView myfriends_item_text;
		@InjectView(R.id.myfriends_item_text_name)
		TextView myfriends_item_text_name;
		@InjectView(R.id.iv_vip_mark)
		View iv_vip_mark;
		public ViewHolder(View convertView){
			ButterKnife.inject(this,convertView);
		}
	}
}
