/*
 * Pages a fixed set of Views in a ViewPager. The view at a position is added to the container when
 * it is needed and removed when it is destroyed, and the view itself serves as the page key.
 */
package com.wellabex.android.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	/**
	 * ViewPager的适配器
	 */
	public ViewPagerAdapter(View... views) {
		this.views = new ArrayList<>();
		for (View view : views)
			this.views.add(view);
	}

	public ViewPagerAdapter(List<? extends View> views) {
		// The caller's list is kept, not copied, so later changes to it change getCount.
		this.views = (List<View>) views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's View itself, so an identity comparison matches a page
		// to its key.
		return view == (object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
