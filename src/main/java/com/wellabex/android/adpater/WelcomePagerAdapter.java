/*
 * Pager adapter for welcome pages whose views are built by the caller. The page count is the
 * length of imageIds, and each page is the ImageView at the same index in pageViews, so pageViews
 * must be at least that long.
 */
package com.wellabex.android.adpater;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class WelcomePagerAdapter extends PagerAdapter {
	
	private int[] imageIds;
	private ImageView[] pageViews;
	
	/**
	 * 初始化引导页面列表对象
	 */
	public WelcomePagerAdapter(int[] imageIds,ImageView[] pageViews) {
		this.imageIds = imageIds;
		this.pageViews = pageViews;
	}
	
	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so a plain identity
		// check matches a page to its view.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView(pageViews[position % imageIds.length]);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager)container).addView(pageViews[position % imageIds.length], 0);
		// For positions 0 to count-1 the modulo leaves the index unchanged; the same view is added
		// to the pager and returned as its key.
		return pageViews[position % imageIds.length];
	}
	

}
