/*
 * Feeds the script game's reel with square images that cycle through a fixed list of drawable
 * resources without end. Each position is mapped onto the list by remainder, and the item count is
 * made effectively unlimited, so scrolling never reaches an end.
 */
package com.wellabex.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellabex.android.util.DensityUtil;

import java.util.ArrayList;

/**
 * The script game's reel: the given drawables repeated endlessly, one square 72 dp image each, so
 * that the game can keep scrolling it while it draws.
 */
public class DrawableListAdapter extends RecyclerView.Adapter<DrawableListAdapter.Holder> {
	private final Context context;
	private final ArrayList<Integer> drawables;

	public DrawableListAdapter(Context context, ArrayList<Integer> drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView image = new ImageView(context);
		// 72 dp is converted to pixels for this display and used for both width and height, so
		// every cell is square.
		int size = DensityUtil.dip2px(context, 72f);
		image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new Holder(image);
	}

	/**
	 * Wraps the position around the list: with three drawables, position 7 shows drawables.get(7 %
	 * 3), which is the second one.
	 */
	@Override
	public void onBindViewHolder(Holder holder, int position) {
		((ImageView) holder.itemView).setImageResource(drawables.get(position % drawables.size()));
	}

	@Override
	public int getItemCount() {
		// An empty list reports no items, so onBindViewHolder is never called and its modulo never
		// divides by zero.
		return drawables.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	static class Holder extends RecyclerView.ViewHolder {
		Holder(ImageView itemView) {
			super(itemView);
		}
	}
}
