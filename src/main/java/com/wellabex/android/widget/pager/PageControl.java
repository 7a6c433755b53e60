/*
 * Binds to a ViewPager and shows one MyPointView per page in a horizontal row, checking the dot of
 * the current page. bindViewPager stores the pager and count, attaches the page listener once and
 * builds the dots. The listener then moves the checked dot on each selection, reads a late
 * adapter's count, and, through an optional Handler, pauses and resumes the auto-scroll messages
 * around user drags. It also swaps the pager's scroller by reflection so the paging speed can
 * change.
 */
package com.wellabex.android.widget.pager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.util.DurationScroller;

import java.lang.reflect.Field;

public class PageControl extends LinearLayout {
	/**
	 * Above this many pages no dots are built and selections are ignored.
	 */
	private static int MAX_INDICATOR_COUNT = 20;

	private DurationScroller scroller = null;

	private ViewPager viewPager;

	private Handler handler;

	/**
	 * -1 means the count is not known yet; onPageScrolled fills it in from the adapter.
	 */
	private int pageCount = -1;

	/**
	 * Stays -1 until updateIndicators has built the dots; onPageSelected checks this before
	 * reading any child view.
	 */
	private int currentPage = -1;

	private int unselectedColor = Color.parseColor("#666666");

	private int selectedColor = Color.parseColor("#62ceaa");

	private int diameter = 6;

	private int drawMode;

	/**
	 * Ensures the listener is added and the scroller installed only once, even if bindViewPager is
	 * called again.
	 */
	private boolean listenerAttached;

	/**
	 * Static, so this flag is shared by every PageControl and read through the static accessors.
	 */
	private static boolean scrollable = true;

	public PageControl(Context context) {
		super(context);
		init();
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager viewPager) {
		// With no adapter yet the count is passed as -1, and the listener reads the real count on
		// the first scroll.
		if (viewPager.getAdapter() == null)
			bindViewPager(viewPager, -1);
		else
			bindViewPager(viewPager, viewPager.getAdapter().getCount());
	}

	/**
	 * 
	 * @Title: bindViewPager
	 * @Description: 与ViewPager双向绑定
	 * @param viewPager
	 * @param pageCount
	 */
	public void bindViewPager(ViewPager viewPager, int pageCount) {
		bindViewPager(viewPager, pageCount, null);
	}

	/**
	 * 
	 * @Title: bindViewPager
	 * @Description: 与ViewPager双向绑定
	 * @param viewPager
	 * @param pageCount
	 * @param handler
	 */
	public void bindViewPager(ViewPager viewPager, int pageCount, Handler handler) {
		this.viewPager = viewPager;
		if (!listenerAttached) {
			viewPager.addOnPageChangeListener(pageChangeListener);
			// The scroller should exist before any drag, so onPageScrollStateChanged can adjust
			// its duration.
			setScrollDuration(1400);
			listenerAttached = true;
		}

		this.handler = handler;
		// Storing the count before updateIndicators matters, because updateIndicators reads it to
		// decide whether to build anything.
		this.pageCount = pageCount;

		updateIndicators();
	}

	private void updateIndicators() {
		// Returning early leaves any existing dots in place; before binding, pageCount is -1, so
		// setters called then only store their value.
		if (pageCount > MAX_INDICATOR_COUNT || pageCount <= 0)
			return;

		// The modulo maps looping pagers with large positions onto a dot: item 1003 with 5 pages
		// checks dot 3.
		currentPage = viewPager.getCurrentItem() % pageCount;
		removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			MyPointView imageView = new MyPointView(getContext());
			// With the default diameter of 6, round-rect dots are (int)13.2 = 13 wide with 2 of
			// margin on each side; other modes are 6 wide with 3 on each side.
			LinearLayout.LayoutParams para = new LayoutParams(drawMode == MyPointView.MODE_ROUND_RECT ? (int) (diameter * 2.2)
					: diameter, diameter);
			para.setMargins(drawMode == MyPointView.MODE_ROUND_RECT ? 2 : diameter / 2, 0,
					drawMode == MyPointView.MODE_ROUND_RECT ? 2 : diameter / 2, 0);
			imageView.setLayoutParams(para);
			imageView.setColors(unselectedColor, selectedColor);
			imageView.setDrawMode(drawMode);
			imageView.setCheck(currentPage == i);
			addView(imageView);
		}
	}

	/**
	 * 改变页面监听
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int page) {
			if (pageCount == -1 || currentPage == -1 || pageCount > MAX_INDICATOR_COUNT)
				return;

			page = page % pageCount;
			// Relies on child i being the dot for page i, which updateIndicators keeps by adding
			// the dots in page order.
			MyPointView pre = (MyPointView) getChildAt(currentPage);
			MyPointView cur = (MyPointView) getChildAt(page);
			pre.setCheck(false);
			cur.setCheck(true);
			currentPage = page;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (pageCount == -1) {
				// 适配器后加入的
				pageCount = viewPager.getAdapter().getCount();
				updateIndicators();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// A drag cancels any pending auto-scroll message and shortens the scroll to 200 ms so
			// the page follows the finger quickly.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				if (handler != null) {
					handler.removeMessages(R.id.SCROLL_NOTIFICATION);
				}
				if (scroller != null)
					scroller.setDuration(200);
				scrollable = false;
			}
			// When scrolling settles, auto-scroll is rescheduled for 5000 ms later and the 1400 ms
			// duration is restored.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (handler != null) {
					// 继续向handler发送滚动消息，否则自动滚动就此中断
					handler.removeMessages(R.id.SCROLL_NOTIFICATION);
					handler.sendEmptyMessageDelayed(R.id.SCROLL_NOTIFICATION, 5000);
				}
				scrollable = true;
				if (scroller != null)
					scroller.setDuration(1400);
			}
		}
	};

	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
		updateIndicators();
	}

	/**
	 * @Title: setDiameter
	 * @Description: 设置状态图形的大小
	 * @param diameter
	 */
	public void setDiameter(int diameter) {
		this.diameter = diameter;
		updateIndicators();
	}

	/**
	 * @Title: setColors
	 * @Description: 设自定义指示器定图形颜色
	 * @param unselectedColor
	 * @param selectedColor
	 */
	public void setColors(int unselectedColor, int selectedColor) {
		this.unselectedColor = unselectedColor;
		this.selectedColor = selectedColor;
		updateIndicators();
	}

	/**
	 * @Title: isScrollable
	 * @Description: 是否可以滚动
	 * @return boolean
	 */
	public static boolean isScrollable() {
		return scrollable;
	}

	/**
	 * @Title: setScrollable
	 * @Description: 设置页面是否可以滚动
	 * @param scrollable
	 */
	public static void setScrollable(boolean scrollable) {
		PageControl.scrollable = scrollable;
	}

	/**
	 * @Title: setScrollDuration
	 * @Description: 设置轮播速度
	 * @param duration
	 */
	public void setScrollDuration(int duration) {
		// Replaces ViewPager's private mScroller field with a DurationScroller, so viewPager must
		// be set first. Any failure is printed and otherwise ignored, so paging keeps running
		// without the custom duration.
		try {
			Field Scroller = ViewPager.class.getDeclaredField("mScroller");
			Scroller.setAccessible(true);

			scroller = new DurationScroller(getContext(), new AccelerateDecelerateInterpolator());
			scroller.setDuration(duration);
			Scroller.set(viewPager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
