/*
 * Shows each ScriptInfo's script path as a thumbnail in a grid. When the path is a non-empty file,
 * its image is loaded asynchronously at 100x100 through ImageLoader.loadImage. The path is stored
 * as the image view's tag, so a result that arrives after the cell was recycled for another path
 * is dropped. Missing or empty files get the placeholder as the background instead.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.model.ScriptInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class DrawerGrid4PhotoAdapter extends GenericListAdapter<ScriptInfo> {
	private DisplayImageOptions displayOptions;
	private TextView textView;

	public DrawerGrid4PhotoAdapter(Activity ac,
			List<ScriptInfo> list, TextView view) {
		super(ac, list);
		this.textView = view;
		// The placeholder is shown while loading, and results are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.without_picture_noalpha)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	static class ViewHolder {
		@InjectView(R.id.iv_screenshot)
		ImageView ivScreenshot;
		@InjectView(R.id.iv_delete)
		ImageView ivDelete;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

	@Override
	public View getItemView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.griditem_drawer,
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A final copy of the holder, so the anonymous loading listener can reach it.
		final ViewHolder viewHolder1 = viewHolder;
		final String imgPath = getItemAt(position).getScriptPath();
		// The tag must be set before the load starts, because the completion callback compares
		// against it.
		viewHolder.ivScreenshot.setTag(imgPath);
		if (FileUtils.isNonEmptyFile(imgPath)) {
			// Asks the loader to decode to about 100x100 pixels rather than full size.
			ImageSize targetSize = new ImageSize(100,
					100);
			ImageLoader.getInstance().loadImage(
					"file://" + imgPath, targetSize, displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// The bitmap is set by hand because loadImage is not bound to a view;
							// it is skipped if the row has since been recycled for another path.
							if (imgPath.equals(viewHolder1.ivScreenshot.getTag())) {
								viewHolder1.ivScreenshot
										.setImageBitmap(loadedImage);
							}
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							// Clears the old bitmap as the load starts, so a recycled cell does
							// not show the previous image while waiting.
							viewHolder1.ivScreenshot.setImageBitmap(null);
						}
					});
		} else {
			// Used when FileUtils.isNonEmptyFile rejects the path.
			viewHolder.ivScreenshot
					.setBackgroundResource(R.mipmap.without_picture_noalpha);
		}

		return convertView;
	}
}
