/*
 * Shows a grid of local photos, one cell per ScriptInfo, loading each file from its script path as
 * a small bitmap. Instead of recycling convertView, it keeps one inflated cell per position in a
 * map and reuses that cell whenever the same position is requested again. setLoadingDisabled can
 * switch image loading off, and cells then only get the placeholder background.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.model.ScriptInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhonePhotoAdpater extends GenericListAdapter<ScriptInfo> {
	private AnimateFirstDisplayListener helper;
	/**
	 * Cells are keyed by position. Entries are added here and never removed, so the map grows to
	 * one view per position shown.
	 */
	private Map<Integer, View> viewCache;
	private boolean loadingDisabled;
	private DisplayImageOptions displayOptions;
	public PhonePhotoAdpater(Context context, List<ScriptInfo> dataList) {
		super(context, dataList);
		helper = new AnimateFirstDisplayListener();
		viewCache = new HashMap<Integer, View>();
		loadingDisabled = false;
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.without_picture_noalpha)
			.showImageForEmptyUri(R.mipmap.without_picture_noalpha)
			.showImageOnFail(R.mipmap.without_picture_noalpha)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	}

	/**
	 * Takes effect on the next getItemView call, and cells already bound keep their current image.
	 */
	public void setLoadingDisabled(boolean disabled) {
		this.loadingDisabled = disabled;
	}
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// convertView is ignored. Each position takes its cell from the cache, so it keeps its own
		// view and holder.
		if (viewCache.containsKey(position) && viewCache.get(position) != null) {
			view = viewCache.get(position);
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.griditem_photo, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
			viewCache.put(position, view);
		}
		final String path = getItemAt(position).getScriptPath();
		if (!loadingDisabled) {
			final ViewHolder itemHolder = holder;
			ImageLoader.getInstance()
							.loadImage("file://" + path,
									new ImageSize(100, 100),
									displayOptions,
									new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											itemHolder.ivScreenshot.setImageBitmap(loadedImage);
										}

										@Override
										public void onLoadingStarted(String imageUri, View view) {
											// While loading, the placeholder is set as the
											// background, and the loaded bitmap later goes in as
											// the image.
											itemHolder.ivScreenshot.setBackgroundResource(R.mipmap.without_picture_noalpha);
										}

									});
		} else {
			holder.ivScreenshot.setBackgroundResource(R.mipmap.without_picture_noalpha);
		}
		return view;
	}

	public class ViewHolder {
		@InjectView(R.id.iv_screenshot)
		ImageView ivScreenshot;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
