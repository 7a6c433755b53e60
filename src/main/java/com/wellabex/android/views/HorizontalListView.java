/*
 * Horizontal list that creates a child for every adapter position on each measure pass and lays
 * the children side by side. It scrolls by shifting the children rather than by scrolling the
 * view. scrollOffset is the shared scroll state: onLayout clamps it and places children from it,
 * and scrollTo moves it and offsets the children by the change. The gesture listener and the
 * Scroller drive scrollTo for drags and flings. Child indices equal adapter positions, so taps map
 * straight to items.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的列表。子项从左到右排列，可拖动、快速滑动，支持点击和长按事件。
 * 设置了 {@link #setCount(int)} 且子项总宽度小于控件宽度时，子项整体居中。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * The value given to setCount; a positive value turns on centring when the items fit.
     */
    private int count;
    /**
     * Pixels scrolled from the start, kept between 0 and maxScroll by onLayout and scrollTo.
     */
    private int scrollOffset;
    private int maxScroll;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    /**
     * The views the adapter returned on the last pass, indexed by position and handed back as
     * convert views.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final Rect hitRect = new Rect();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change only requests layout; onMeasure then rebuilds every child from the adapter.
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            itemViews.clear();
            scrollOffset = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * 预先告知子项数目，子项不足一屏时据此居中排列。
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        itemViews.clear();
        scrollOffset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        View child = position >= 0 && position < getChildCount() ? getChildAt(position) : null;
        if (child != null) {
            // Adding the current offset to the child's left removes the scrolling from its
            // position; scrollTo clamps the result to maxScroll.
            scrollTo(child.getLeft() + scrollOffset);
        }
    }

    private void fillChildren(int heightMeasureSpec) {
        // Every adapter position gets a view and is measured on each pass, reusing the view held
        // for that position. Views left over from a longer earlier list are trimmed at the end.
        removeAllViewsInLayout();
        int n = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < n; i++) {
            View convert = i < itemViews.size() ? itemViews.get(i) : null;
            View child = adapter.getView(i, convert, this);
            if (i < itemViews.size()) {
                itemViews.set(i, child);
            } else {
                itemViews.add(child);
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
            // Width is exact only for a positive fixed width; otherwise the child measures
            // unbounded and picks its own width. Height follows the list's spec minus vertical
            // padding.
            int childWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);
        }
        while (itemViews.size() > n) {
            itemViews.remove(itemViews.size() - 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
        }
        int height = maxHeight + getPaddingTop() + getPaddingBottom();
        // Width is whatever the parent offers; height is the tallest child plus padding, resolved
        // against the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        int start = getPaddingLeft();
        int content = width - getPaddingLeft() - getPaddingRight();
        // With 300px of content and 200px of children, the row starts 50px in and cannot scroll.
        // With 500px of children, maxScroll is 200.
        if (count > 0 && total < content) {
            start += (content - total) / 2;
        }
        maxScroll = Math.max(0, total - content);
        // Clamped again because a data or size change can shrink maxScroll below the old offset.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        int x = start - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + cw, getPaddingTop() + child.getMeasuredHeight());
            x += cw;
        }
    }

    private void scrollTo(int offset) {
        int target = Math.max(0, Math.min(offset, maxScroll));
        // Children move opposite to the offset: going from 0 to 40 gives dx -40, shifting every
        // child 40px left.
        int dx = scrollOffset - target;
        if (dx != 0) {
            scrollOffset = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs only while a fling is active, moving scrollOffset to the Scroller's position on
        // each frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // A down during a fling stops the fling and is intercepted at once, so the touch
                // halts the list instead of tapping a child. The detector gets the down here
                // because a child may consume it before onTouchEvent sees it.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the touch slop, the rest of the gesture goes to onTouchEvent and the
                // parent is told not to intercept.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        // Always returns true, so this view keeps receiving the rest of any gesture that reaches
        // it.
        return handled || super.onTouchEvent(event) || true;
    }

    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            // Hit rects are in this view's coordinates after shifting, so this finds the child
            // under the finger.
            if (hitRect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which scrolls further toward the
            // end.
            scrollTo(scrollOffset + (int) distanceX);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because the offset grows opposite to the finger's motion; the
            // fling is bounded to 0..maxScroll.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int index = childIndexAt(e.getX(), e.getY());
            if (index != INVALID_POSITION && adapter != null) {
                View child = getChildAt(index);
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                performItemClick(child, index, adapter.getItemId(index));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = childIndexAt(e.getX(), e.getY());
            OnItemLongClickListener longClickListener = getOnItemLongClickListener();
            if (index != INVALID_POSITION && adapter != null && longClickListener != null) {
                View child = getChildAt(index);
                // Haptic feedback plays only when the listener reports the long press as handled.
                if (longClickListener.onItemLongClick(HorizontalListView.this, child, index, adapter.getItemId(index))) {
                    performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }
}
