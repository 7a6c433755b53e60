/*
 * Binds Video entries into friendsnews_list_item2 rows through a FriendsNewsListHolder and turns
 * taps on a row's share area into an onShare callback. Every row shares one click listener. That
 * listener reads the holder from the tapped view's tag and finds the video by the position stored
 * there.
 */
package com.wellabex.android.adpater;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

import com.wellabex.android.R;
import com.wellabex.android.adpater.holder.FriendsNewsListHolder;
import com.wellabex.android.entity.Video;
import com.wellabex.android.ui.FriendsNewsAcitivity;

import java.util.List;

public class FriendsNewsAdapter extends GenericListAdapter<Video> {

	@Override
	public void replaceItems(List<Video> items) {
		super.replaceItems(items);
	}

	public FriendsNewsAdapter(FriendsNewsAcitivity context,
			List<Video> objects) {
		super(context, objects);
	}

	@TargetApi(17)
	@Override
	public View getItemView(final int position, View convertView,
			ViewGroup parent) {
		FriendsNewsListHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.friendsnews_list_item2, parent,
					false);
			holder = new FriendsNewsListHolder(convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (FriendsNewsListHolder) convertView.getTag();
		}
		// A recycled row keeps the holder of an earlier position, so the position is rewritten on
		// every bind before a click can read it.
		holder.position = position;
		holder.setVideo(this.getItems().get(position));
		holder.ll_vv_share.setTag(holder);
		holder.ll_vv_share.setOnClickListener(shareClickListener);
		return convertView;
	}

	public void dispatchShare(int position) {
		// With no listener set, a share tap is ignored.
		if (null != listener) {
			listener.onShare(this.getItems().get(position));
		}
	}

	public View.OnClickListener shareClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Only taps on the share view's id are acted on.
			switch (v.getId()) {
			case R.id.ll_vv_share:
				FriendsNewsListHolder holder = (FriendsNewsListHolder) v.getTag();
				dispatchShare(holder.position);
				break;
			}
		}
	};

	ShareListener listener;

	public interface ShareListener {
		public abstract void onShare(Video video);
	}

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

}
