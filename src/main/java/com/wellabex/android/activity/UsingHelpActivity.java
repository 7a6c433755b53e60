/*
 * Shows a swipeable help guide with one image page per drawable and a row of dot indicators.
 * initPages builds every dot and page view up front; the adapter adds and removes those prebuilt
 * views as the pager needs them, and onPageSelected highlights the dot for the current page. The
 * exit layout finishes the activity.
 */
package com.wellabex.android.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellabex.android.R;

public class UsingHelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private ViewPager viewPager;
	private LinearLayout exitLayout;
	private LinearLayout dotContainer;
	private ImageView[] dotImages;
	private ImageView[] pageImages;

	/**
	 * Page order follows this array, and its length sets both the page count and the dot count.
	 */
	private int[] pageDrawables = {
			R.drawable.jiqiao1,
			R.drawable.jiqiao2,
			R.drawable.jiqiao3,
			R.drawable.jiqiao4,
			R.drawable.jiqiao5,
			R.drawable.jiqiao6, 
			R.drawable.jiqiao7, 
			R.drawable.jiqiao8, 
			R.drawable.jiqiao9, 
			R.drawable.jiqiao10, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_menu_using_help);
		setImmerseLayout(findViewById(R.id.activity_usinghelp2));
		
		exitLayout = (LinearLayout) findViewById(R.id.exit_userprotocol);
		exitLayout.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager_useing_help);
		dotContainer = (LinearLayout) findViewById(R.id.using_help_ll_doc);
		initPages();
	}

	private void initPages() {
		// The first dot starts highlighted to match the initial page 0.
		dotImages = new ImageView[pageDrawables.length];
		for (int i = 0; i < dotImages.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(10, 10);
			imageView.setLayoutParams(params1);
			dotImages[i] = imageView;
			if (i == 0) {
				dotImages[i].setBackgroundResource(R.drawable.bg_dot_green);
			} else {
				dotImages[i].setBackgroundResource(R.drawable.bg_dot_white);
			}
			// addView with these params replaces the 10x10 params set above, so each dot is sized
			// by its background, with 5 px margins on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 5;
			params.rightMargin = 5;
			dotContainer.addView(imageView, params);
		}
		pageImages = new ImageView[pageDrawables.length];
		for (int i = 0; i < pageImages.length; i++) {
			ImageView imageView = new ImageView(this);
			// Each page is a fixed 320x550 pixels, centered, with the drawable as its background.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(320,550);
			params2.gravity=Gravity.CENTER;
			imageView.setLayoutParams(params2);
			pageImages[i] = imageView;
			imageView.setBackgroundResource(pageDrawables[i]);
		}
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_userprotocol:
			finish();
			break;

		default:
			break;
		}
		
	}
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageDrawables.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageImages[position % pageDrawables.length]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageImages[position % pageDrawables.length], 0);
			return pageImages[position % pageDrawables.length];
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position % pageDrawables.length);
	}
	/**
	 * Greens the dot at the given position and whitens all the others, so exactly one dot is
	 * highlighted.
	 */
	private void selectDot(int position) {
		for (int i = 0; i < dotImages.length; i++) {
			if (i == position) {
				dotImages[i].setBackgroundResource(R.drawable.bg_dot_green);
			} else {
				dotImages[i].setBackgroundResource(R.drawable.bg_dot_white);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


}
