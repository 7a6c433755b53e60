/*
 * Fills a list of video themes where position 0 is a fixed "create" tile drawn from a bundled
 * drawable. Every other row shows its local cover if downloaded, or else its online cover plus a
 * download label. selectedPosition picks the one row that shows the shade overlay.
 * setSelectedPosition changes it and redraws the list.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.model.VideoDetail;
import com.wellabex.android.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class CreateThemeAdapter extends GenericListAdapter<VideoDetail> {

	private DisplayImageOptions imageOptions;

	/**
	 * Starts at 0, so the first row is shaded until another position is chosen.
	 */
	private int selectedPosition = 0;

	public CreateThemeAdapter(Context context, List<VideoDetail> dataList) {
		super(context, dataList);
		imageOptions = ImageOptions.getInstance().videoSixRoundedOptions();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// The redraw is needed so the shade moves from the old row to the new one.
		notifyDataSetChanged();
	}

	@Override
	public View getItemView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.create_video_theme_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VideoDetail model = getItemAt(position);

		// Both overlays are hidden on every bind because recycled rows may still show them from an
		// earlier position.
		holder.tvDownlaod.setVisibility(View.GONE);

		holder.ivShade.setVisibility(View.GONE);
		if (selectedPosition == position) {
			holder.ivShade.setVisibility(View.VISIBLE);
		}

		String imageUrl;
		// The resource id is turned into a string and wrapped in ImageLoader's drawable scheme.
		// The item at position 0 is still read for its name below, so the list needs an element
		// there.
		if (position == 0) {
			imageUrl = ImageDownloader.Scheme.DRAWABLE.wrap(R.mipmap.img_create_normal + "");
		} else {
			if (model.isDownloaded()) {
				imageUrl = model.getLocalCoverPath();
				// Wrapping in the file scheme makes ImageLoader read the cover from local storage.
				imageUrl = ImageDownloader.Scheme.FILE.wrap(imageUrl);

				Logger.logInfo("EffectListAdapter", "加载本地封面" + imageUrl);
			} else {
				// Only rows that are not yet downloaded show the download label.
				holder.tvDownlaod.setVisibility(View.VISIBLE);
				imageUrl = model.getCoverUrl();

				Logger.logInfo("EffectListAdapter", "加载在线封面" + imageUrl);
			}
		}

		ImageLoader.getInstance().displayImage(imageUrl, holder.ivImage, imageOptions);

		holder.tvName.setText(model.getName());
		return convertView;
	}

	public class ViewHolder {
		@InjectView(R.id.iv_image)
		ImageView ivImage;
		@InjectView(R.id.iv_shade)
		ImageView ivShade;
		@InjectView(R.id.tv_downlaod)
		TextView tvDownlaod;
		@InjectView(R.id.tv_name)
		TextView tvName;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
