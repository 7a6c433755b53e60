/*
 * Extends SwipeRefreshLayout with a pull-up footer. Pull-down refresh stays with the superclass
 * and is forwarded to RefreshListener. dispatchTouchEvent watches each gesture for an upward drag
 * while the content child cannot scroll further down; it then starts the footer spinner and fires
 * the load callbacks once for that gesture. The spinner is drawn over the content until
 * setFooterRefreshing(false) is called, and nothing here clears it on its own.
 */
package com.wellabex.android.widget.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 支持下拉刷新和上拉加载更多的布局，包住一个可滚动的子视图（列表/网格）。
 * 下拉由 {@link SwipeRefreshLayout} 处理；子视图滚到底部后继续上拉则触发加载更多，
 * 加载期间在底部显示转圈。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * 刷新回调。不同页面实现的方法名不同：下拉时调用 onRefresh/onHeaderRefresh，
     * 上拉时调用 onLoadMore/onFooterRefresh/onFooterLoad。页面只需实现自己用到的。
     */
    public interface RefreshListener {
        default void onRefresh() {
        }

        default void onHeaderRefresh() {
        }

        default void onLoadMore() {
        }

        default void onFooterRefresh() {
        }

        default void onFooterLoad() {
        }
    }

    private RefreshListener refreshListener;
    private boolean enableSwipeHeader = true;
    private boolean enableSwipeFooter = true;
    private boolean footerRefreshing;
    private final CircularProgressDrawable footerProgress;
    private final int footerSize;
    private final int touchSlop;
    private float downY;
    /**
     * Limits load-more to one trigger per touch gesture; it is reset on each down event.
     */
    private boolean footerTriggeredInGesture;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        footerProgress = new CircularProgressDrawable(context);
        footerProgress.setStyle(CircularProgressDrawable.DEFAULT);
        // With this callback set and verifyDrawable accepting the drawable, the spinner's
        // animation invalidates this view so it keeps turning.
        footerProgress.setCallback(this);
        // ViewGroups skip drawing by default, which would hide the footer.
        setWillNotDraw(false);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    // Both header callbacks fire on every pull-down refresh.
                    refreshListener.onRefresh();
                    refreshListener.onHeaderRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setHeaderColorSchemeResources(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    public void setFooterColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        footerProgress.setColorSchemeColors(colors);
    }

    public void setEnableSwipeHeader(boolean enable) {
        enableSwipeHeader = enable;
        // Disabling the view turns off SwipeRefreshLayout's pull-down gesture; the footer is
        // controlled separately.
        setEnabled(enable);
    }

    public boolean isEnableSwipeHeader() {
        return enableSwipeHeader;
    }

    public void setEnableSwipeFooter(boolean enable) {
        enableSwipeFooter = enable;
    }

    public boolean isEnableSwipeFooter() {
        return enableSwipeFooter;
    }

    public void setHeaderRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public boolean isHeaderRefreshing() {
        return isRefreshing();
    }

    public void setFooterRefreshing(boolean refreshing) {
        // Repeated calls with the same value neither restart the animation nor redraw.
        if (footerRefreshing == refreshing) {
            return;
        }
        footerRefreshing = refreshing;
        if (refreshing) {
            footerProgress.start();
        } else {
            footerProgress.stop();
        }
        invalidate();
    }

    public boolean isFooterRefreshing() {
        return footerRefreshing;
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // SwipeRefreshLayout 自己的转圈视图不是 AbsListView 等目标
            if (!child.getClass().getName().startsWith("android.support.v4.widget.")) {
                // Returns the first child outside that package, so the content view must not
                // itself come from it.
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                footerTriggeredInGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Triggers once the finger has moved up by more than twice the touch slop, e.g. 48
                // px with a slop of 24. The check runs on each move until it fires.
                if (!footerTriggeredInGesture && downY - ev.getY() > touchSlop * 2 && canLoadMore()) {
                    footerTriggeredInGesture = true;
                    setFooterRefreshing(true);
                    if (refreshListener != null) {
                        refreshListener.onLoadMore();
                        refreshListener.onFooterRefresh();
                        refreshListener.onFooterLoad();
                    }
                }
                break;
            default:
                break;
        }
        // Every event still goes to the superclass, so the content keeps scrolling and pull-down
        // keeps working.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        // No load-more runs during either refresh, when the footer is disabled, or with no
        // listener to call.
        if (!enableSwipeFooter || footerRefreshing || isRefreshing() || refreshListener == null) {
            return false;
        }
        View target = getTarget();
        // A false canScrollVertically(1) means the content is at its bottom.
        return target != null && !target.canScrollVertically(1);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == footerProgress || super.verifyDrawable(who);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (footerRefreshing) {
            int left = (getWidth() - footerSize) / 2;
            // Centers a 40 dp spinner horizontally, a quarter of its size above the bottom edge:
            // at density 3 that is 120 px with a 30 px gap.
            int top = getHeight() - footerSize - footerSize / 4;
            footerProgress.setBounds(left, top, left + footerSize, top + footerSize);
            footerProgress.draw(canvas);
        }
    }
}
