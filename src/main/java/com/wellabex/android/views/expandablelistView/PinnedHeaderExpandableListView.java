/*
 * An ExpandableListView that draws a header for the group at the first visible position over its
 * rows. The list registers itself as its own scroll listener and passes events on to any listener
 * set through setOnScrollListener. Each scroll refreshes which group is pinned, binds it through
 * OnHeaderUpdateListener, and shifts the header up while the next group's row reaches the top.
 * Touches that start inside the header are kept from the list, and a release inside it expands or
 * collapses that group. Expanding or collapsing forgets the pinned group and refreshes after the
 * next layout.
 */
package com.wellabex.android.views.expandablelistView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的 ExpandableListView：当前第一个可见分组的标题固定绘制在列表顶部，
 * 下一个分组滚上来时把它顶出去。点击吸顶标题展开/收起该分组。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** 吸顶标题的创建与绑定 */
    public interface OnHeaderUpdateListener {
        /** 创建吸顶标题视图 */
        View refresh();

        /** 把分组 groupPosition 的内容绑定到吸顶标题上 */
        void bindGroupView(View headerView, int groupPosition);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    /**
     * The caller's listener; the list itself stays the listener registered with the base class.
     */
    private OnScrollListener userScrollListener;
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * Vertical shift of the pinned header: 0, or negative while the next group pushes it up.
     */
    private int headerOffset;
    /**
     * The group currently bound into the header, or -1 when none is shown; -1 also forces the next
     * refresh to rebind.
     */
    private int headerGroup = -1;
    /**
     * Whether the current gesture began inside the header.
     */
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFadingEdgeLength(0);
        // super is needed because the override below only stores the listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // l is never registered with the base class; onScroll and onScrollStateChanged call it
        // instead.
        userScrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // With a null listener the header is dropped, so nothing is measured, drawn or pinned.
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.refresh();
        // measureChild reads the child's layout params, so a header created without them gets
        // match-parent width and wrap-content height.
        if (headerView != null && headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Reset so that the first refresh binds whatever group is currently on top.
        headerGroup = -1;
        requestRefreshHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child of the list, so it is measured here against the list's own
            // specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, headerOffset, headerWidth, headerOffset + headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them, and clipped to the header's size.
        if (headerView != null && headerGroup >= 0) {
            canvas.save();
            canvas.translate(0, headerOffset);
            canvas.clipRect(0, 0, headerWidth, headerHeight);
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && headerGroup >= 0) {
            // A touch hits the header when its y lies inside the header's current, possibly
            // shifted, band.
            boolean inHeader = ev.getY() >= headerOffset && ev.getY() <= headerOffset + headerHeight;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    headerTouched = inHeader;
                    // A down in the header is consumed so the list does not start a click or
                    // scroll under it.
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (headerTouched) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (headerTouched) {
                        headerTouched = false;
                        // The group toggles only if the release is still inside the header; a
                        // release outside just ends the gesture.
                        if (inHeader) {
                            toggleGroup(headerGroup);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    headerTouched = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toggleGroup(int group) {
        if (isGroupExpanded(group)) {
            collapseGroup(group);
        } else {
            expandGroup(group);
        }
        // setSelectedGroup moves the toggled group's row to the top of the list.
        setSelectedGroup(group);
    }

    /** 根据第一个可见条目刷新吸顶标题的内容和位置 */
    protected void requestRefreshHeader() {
        refreshHeader();
        invalidate();
    }

    private void refreshHeader() {
        if (headerView == null || getExpandableListAdapter() == null) {
            headerGroup = -1;
            return;
        }
        int firstVisible = getFirstVisiblePosition();
        // The first visible flat position is turned into its group; a negative group hides the
        // pinned header.
        int group = getPackedPositionGroup(getExpandableListPosition(firstVisible));
        if (group < 0) {
            headerGroup = -1;
            return;
        }
        if (group != headerGroup) {
            headerGroup = group;
            // Rebinding only when the group changes means scrolling within one group does not
            // rebind on every frame.
            headerUpdateListener.bindGroupView(headerView, group);
            if (headerWidth > 0) {
                // Re-measured at the known width with unlimited height, since the new group's
                // content may change the header's height.
                headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                headerHeight = headerView.getMeasuredHeight();
            }
        }
        // 下一分组标题到达顶部时，把当前吸顶标题往上推
        headerOffset = 0;
        // The header is pushed up by how far the next group's row has entered its area: with a
        // header 60 tall and the next row's top at 40, the offset is -20. If the next group's row
        // is not on screen, the offset stays 0.
        int nextGroupPosition = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int nextIndex = nextGroupPosition - firstVisible;
        if (nextGroupPosition >= 0 && nextIndex >= 0 && nextIndex < getChildCount()) {
            View next = getChildAt(nextIndex);
            if (next.getTop() < headerHeight) {
                headerOffset = next.getTop() - headerHeight;
            }
        }
        if (headerWidth > 0) {
            // The layout is also updated here, because onLayout runs only on layout passes, not on
            // every scroll.
            headerView.layout(0, headerOffset, headerWidth, headerOffset + headerHeight);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list skips the refresh; otherwise every scroll callback refreshes the header.
        if (totalItemCount > 0) {
            requestRefreshHeader();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean expandGroup(int groupPos) {
        boolean result = super.expandGroup(groupPos);
        refreshHeaderLater();
        return result;
    }

    @Override
    public boolean collapseGroup(int groupPos) {
        boolean result = super.collapseGroup(groupPos);
        refreshHeaderLater();
        return result;
    }

    /** Forgets the pinned group and refreshes the header once the list has laid out again. */
    private void refreshHeaderLater() {
        // Clearing the group forces bindGroupView on the next refresh, even if the same group is
        // still on top.
        headerGroup = -1;
        post(new Runnable() {
            @Override
            public void run() {
                requestRefreshHeader();
            }
        });
    }
}
