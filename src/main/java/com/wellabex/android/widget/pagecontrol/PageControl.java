/*
 * Shows a horizontal row of dots that follows a bound ViewPager, and can optionally auto-advance
 * its pages and let the user scrub through pages by dragging across the dots. bindViewPager stores
 * the pager, attaches pageChangeListener and builds the dots. The style setters can be called
 * before or after it, because rebuildDots does nothing while pageCount is still -1. Auto-play
 * posts autoPlayRunnable on a Handler, and that runnable reposts itself after each step.
 * setScrollDuration swaps the pager's internal scroller through reflection so that page animations
 * take a chosen time. When the pager's item count is a multiple of pageCount, item positions are
 * reduced modulo pageCount to pick a dot.
 */
package com.wellabex.android.widget.pagecontrol;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.wellabex.android.utils.FixedSpeedScroller;

import java.lang.reflect.Field;

public class PageControl extends LinearLayout {
    private Handler handler = new Handler();
    private ViewPager viewPager;
    /**
     * -1 means no pager is bound yet; onPageSelected uses it to ignore events.
     */
    private int pageCount = -1, currentIndex = -1;
    private int unselectedColor = Color.parseColor("#88ffffff");
    private int selectedColor = Color.parseColor("#ffffff");
    private int dotSize = 10;
    /**
     * Spacing is measured in dot widths and is split into equal left and right margins. For
     * example, size 10 and spacing 1 give 5 px on each side, which is a 10 px gap between dots.
     */
    private float dotSpacing = 1f;
    private int dotDrawMode;

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalOrientation();
    }


    private void setHorizontalOrientation() {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 捆绑ViewPager，在初始化之后，第一时间绑定
     *
     * @param viewPager ViewPager实例
     * @param pageCount 页数
     */
    public void bindViewPager(ViewPager viewPager, int pageCount) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        this.pageCount = pageCount;
        // If startAutoPlay ran before a pager existed, it skipped setScrollDuration, so the
        // duration is applied here instead.
        if (this.autoPlay) {
            setScrollDuration(this.scrollDuration);
        }
        rebuildDots();
    }

    /**
     * 重构状态点
     */
    private void rebuildDots() {
        // When there are no pages or more than MAX_DOT_COUNT, the existing children are left
        // untouched.
        if (pageCount <=MAX_DOT_COUNT && pageCount > 0) {
            // The modulo maps a looping adapter's position onto a dot. For example, item 23 with 5
            // pages selects dot 3.
            currentIndex = viewPager.getCurrentItem()%pageCount;
            this.removeAllViews();
            MyPointView pointView;
            LinearLayout.LayoutParams params;
            for (int i = 0; i < pageCount; i++) {
                pointView = new MyPointView(this.getContext());
                params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.setMargins((int) (dotSpacing * dotSize / 2), 0, (int) (dotSpacing * dotSize / 2), 0);
                pointView.setLayoutParams(params);
                pointView.setColors(unselectedColor, selectedColor);
                pointView.setDrawMode(dotDrawMode);
                pointView.setCheck(currentIndex == i);
                this.addView(pointView);
            }
        }
    }

    /**
     * 设置点的绘制类型
     *
     * @param drawMode 类型
     *                 <ul>
     *                 <li>MyPointView.MODE_CIRCLE</li>
     *                 <li>MyPointView.MODE_RECT</li>
     *                 <li>MyPointView.MODE_STAR</li>
     *                 </ul>
     * @return PageControl 实例
     */
    public PageControl setDrawMode(int drawMode) {
        this.dotDrawMode = drawMode;
        rebuildDots();
        return this;
    }

    /**
     * 设置点的大小
     *
     * @param size 大小
     * @return PageControl 实例
     */
    public PageControl setDotSize(int size) {
        this.dotSize = size;
        rebuildDots();
        return this;
    }

    /**
     * 设置点与点之间的间距
     *
     * @param spacing 间距 以 dotSize 为基本单位
     * @return PageControl 实例
     */
    public PageControl setDotSpacing(float spacing) {
        this.dotSpacing = spacing;
        rebuildDots();
        return this;
    }

    /**
     * 设置点的颜色
     *
     * @param unselected 未选中时圆点的颜色
     * @param selected   选中时圆点的颜色
     * @return PageControl 实例
     */
    public PageControl setDotColors(int unselected, int selected) {
        unselectedColor = unselected;
        selectedColor = selected;
        rebuildDots();
        return this;
    }

    /**
     * 滚动状态改变后的回调函数
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // The argument is the ViewPager scroll state, not a page index.
        public void onPageScrollStateChanged(int index) {
            if (autoPlay) {
                if (index == ViewPager.SCROLL_STATE_DRAGGING) {
                    //手滑动时停止自动播放
                    stopAutoPlay();
                    //设置滚动时间
                    setScrollDuration(300);
                    // Only a drag sets this flag, so only the idle state that follows a drag
                    // restarts the timer and restores the configured duration.
                    resumeAutoPlay = true;
                } else if (index == ViewPager.SCROLL_STATE_IDLE) {
                    if (resumeAutoPlay) {
                        scheduleAutoPlay();
                        //滚动时间恢复
                        setScrollDuration(scrollDuration);
                    }
                    resumeAutoPlay = false;
                }
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }


        public void onPageSelected(int index) {
            // This ignores events before binding, and also when no dots were built because there
            // are too many pages.
            if (pageCount == -1 || currentIndex == -1 || pageCount>MAX_DOT_COUNT)
                return;
            int newIndex = index%pageCount;
            // The child-count check avoids a null lookup if fewer dots exist than pageCount.
            if (newIndex < PageControl.this.getChildCount()) {
                //before swiped
                MyPointView old = (MyPointView) PageControl.this.getChildAt(currentIndex);
                //after swiped
                MyPointView current = (MyPointView) PageControl.this.getChildAt(newIndex);

                old.setCheck(false);
                current.setCheck(true);

                currentIndex = newIndex;
            }
        }
    };

    private boolean autoPlay;
    private boolean resumeAutoPlay;
    /**
     * The value is a postDelayed delay in milliseconds, here 4096.
     */
    private int autoPlayInterval = 4 * 1024;
    private int scrollDuration = 300;

    private static  int MAX_DOT_COUNT = 20;

    /**
     * Each run advances the pager by one item and wraps to 0 at the adapter count (with 5 items,
     * item 4 goes to 0). It then schedules itself again, so the loop continues until stopAutoPlay
     * removes it.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        public void run() {
            if (viewPager == null || viewPager.getAdapter() == null)
                return;
            int index = viewPager.getCurrentItem();
            int count = viewPager.getAdapter().getCount();
            index++;
            if (index >= count)
                index = 0;
            viewPager.setCurrentItem(index);

            scheduleAutoPlay();
        }
    };

    /**
     * 开启自动播放
     */
    public PageControl startAutoPlay(int interval, int duration) {
        this.autoPlayInterval = interval;
        this.scrollDuration = duration;
        autoPlay = true;

        if (viewPager != null) {
            setScrollDuration(duration);
        }
        scheduleAutoPlay();
        return this;
    }

    //touch to seek
    private boolean touchToSeek = false;
    private boolean touchInside = false;
    private int lastPage;

    /**
     * 设置手指在圆点处滑动切换页面
     */
    public PageControl setTouchToSeek(boolean enable) {
        this.touchToSeek = enable;
        return this;
    }

    //触发自动播放
    public void scheduleAutoPlay() {
        // Removing pending callbacks first keeps at most one run queued, even if this is called
        // repeatedly.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, autoPlayInterval);
    }

    //停止自动播放
    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    //重新配置ViewPager的scroller
    public void setScrollDuration(int duration) {
        // This replaces the ViewPager's private mScroller field with a FixedSpeedScroller, so
        // setCurrentItem animations last the given time. Any reflection failure is printed and
        // otherwise ignored.
        try {
            Field fld_sc = ViewPager.class.getDeclaredField("mScroller");
            fld_sc.setAccessible(true);
            FixedSpeedScroller sc = new FixedSpeedScroller(this.getContext(), new AccelerateDecelerateInterpolator());
            sc.setDuration(duration);
            fld_sc.set(viewPager, sc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle;
        // Without touch-to-seek or a valid dot row, touches get the default LinearLayout handling.
        if (!touchToSeek || pageCount <= 0 || pageCount > MAX_DOT_COUNT) {
            handle = super.onTouchEvent(event);
        } else {

            int x = (int) event.getX();
            // The touch area runs from the first dot's left edge to the last dot's right edge.
            int left = getChildAt(0).getLeft();
            int right = getChildAt(pageCount - 1).getRight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A 100 px margin on each side counts as inside, which makes the thin dot row
                    // easier to hit.
                    touchInside = (x >= left - 100 && x < right + 100);
                    if (!touchInside) {
                        return super.onTouchEvent(event);
                    }
                    if (autoPlay)
                        stopAutoPlay();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!touchInside) {
                        return super.onTouchEvent(event);
                    }
                    // The x position is mapped proportionally onto a dot index. For example, left
                    // 0, right 200, 5 pages and x 130 give 130*5/200 = 3.
                    int page = (x - left) * pageCount / (right - left);
                    if (page < 0) {
                        page = 0;
                    }

                    // The base of the current loop block is added back. With current item 12 and 5
                    // pages the base is 10, so dot 3 selects item 13.
                    page = (page > pageCount ? pageCount : page) + (viewPager.getCurrentItem() / pageCount) * pageCount;
                    // Remembering the last page avoids calling setCurrentItem again while the
                    // finger stays over the same dot.
                    if (lastPage != page) {
                        viewPager.setCurrentItem(page);
                        lastPage = page;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchInside = false;
                    if (autoPlay)
                        scheduleAutoPlay();
                    break;
            }
            // Returning true after a DOWN inside the area makes the view keep receiving the MOVE
            // events of that gesture.
            handle = touchInside;
        }
        return handle;
    }

}
