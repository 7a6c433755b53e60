/*
 * Horizontal list adapter that shows the text of each ItemWriteText, or a placeholder prompt when
 * the item has none, and marks items whose selected flag is set. Rows are inflated once and reused
 * through a holder kept in the view tag.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.model.ItemWriteText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 写字横向滚动列表视图的adapter
 */
public class WriteTextHListViewAdapter extends BaseAdapter {

	private Context context;
	private List<ItemWriteText> items;
	private DisplayImageOptions displayOptions;

	public WriteTextHListViewAdapter(Context context, List<ItemWriteText> items) {
		// items may be null until setItems or updateItems; getCount returns 0 while it is null.
		super();
		this.context = context;
		this.items = items;
		// The same drawable serves for loading, an empty URI and failure, with memory and disk
		// caching, RGB_565 decoding and a corner radius of 20.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.iv_part_theme_item)
				.showImageForEmptyUri(R.drawable.iv_part_theme_item)
				.showImageOnFail(R.drawable.iv_part_theme_item)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(20)).considerExifParams(true);
		displayOptions = builder.build();
	}

	public void setItems(List<ItemWriteText> items) {
		this.items = items;
		notifyDataSetInvalidated();
	}
	
	/**
	 * notifyDataSetChanged asks the widget to rebind its rows, whereas the
	 * notifyDataSetInvalidated used by setItems reports the old data as no longer valid.
	 */
	public void updateItems(List<ItemWriteText> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {

		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {

		return items.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;

		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_edit_write_text, parent, false);

			holderView.textView = (TextView) convertView
					.findViewById(R.id.tv_write_text_item);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		if (items.get(position).hasText()) {
			holderView.textView.setText(items.get(position).getText());
		} else {
			holderView.textView.setText("点击修改此处文字");
		}
		// Set on every bind so a recycled row drops the selection of the item it showed before.
		holderView.textView.setSelected(items.get(position).isSelected());
		
		return convertView;
	}

	private class HolderView {
		private TextView textView;
	}

}
