/*
 * A ListView whose rows are reordered by dragging. A touch-down on a visible handle in a data row
 * starts a drag: the handler builds a float view, the real row is hidden, and the list takes all
 * later events. Each move repositions the float view and tracks the row under its centre as the
 * target. Up ends the drag and reports the move, while cancel or detaching ends it without a
 * report. A non-null floatView marks an active drag, and srcPosition, dstPosition and hiddenRow
 * are only meaningful while it is set.
 */
package com.wellabex.android.views.dragsortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.wellabex.android.R;

/**
 * 可以拖动排序的 ListView。按住行里的拖动把手（默认 id 为 iv_edit_order，可用
 * {@link #setDragHandleId(int)} 修改）拖动，松手后把原位置和目标位置交给 {@link DropListener}。
 * 拖动时浮在列表上的视图由 {@link FloatViewHandler} 生成，默认是行的截图。
 */
public class DragSortListView extends ListView {

    /** 拖动结束且位置变化时回调，位置均为 adapter 中的数据位置 */
    public interface DropListener {
        void moveClip(int from, int to);
    }

    /** 生成、移动、销毁拖动中的浮动视图 */
    public interface FloatViewHandler {
        View createFloatView(int position);

        void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

        void destroyFloatView(View floatView);
    }

    /**
     * Drags never start until this is set, because onInterceptTouchEvent requires a listener.
     */
    private DropListener dropListener;
    private FloatViewHandler floatViewHandler;
    private int dragHandleId = R.id.iv_edit_order;
    private boolean dragEnabled = true;

    private View floatView;
    private View hiddenRow;
    /**
     * Flat list positions, header rows included; they are converted to data positions only when
     * reported.
     */
    private int srcPosition = INVALID_POSITION;
    private int dstPosition = INVALID_POSITION;
    /**
     * Distance from the row's top to the finger at drag start, so the float view keeps the finger
     * at the same spot instead of jumping.
     */
    private int touchOffsetY;
    /**
     * Top of the float view in list coordinates, used both to find the target row and to draw.
     */
    private int floatTop;
    private final Point floatPoint = new Point();
    private final Point touchPoint = new Point();
    private final Rect handleRect = new Rect();
    private final Paint indicatorPaint = new Paint();

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        floatViewHandler = new FloatViewManager(this);
        indicatorPaint.setColor(Color.parseColor("#FF5A5F"));
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setFloatViewManager(FloatViewHandler handler) {
        this.floatViewHandler = handler;
    }

    public void setDragHandleId(int id) {
        this.dragHandleId = id;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragging() {
        return floatView != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, every event is taken so children never see the gesture.
        if (floatView != null) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dragEnabled && dropListener != null
                && tryStartDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean tryStartDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // Only data rows can be dragged; header and footer rows are rejected.
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        // Children are indexed from the first visible position, so the flat position minus it
        // gives the child index.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = row.findViewById(dragHandleId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The handle's bounds are converted from its own coordinates into the list's, so they can
        // be compared with the touch point.
        handle.getDrawingRect(handleRect);
        offsetDescendantRectToMyCoords(handle, handleRect);
        if (!handleRect.contains(x, y)) {
            return false;
        }
        // The handler receives the data position, without headers; a null view means no drag.
        View created = floatViewHandler == null ? null : floatViewHandler.createFloatView(position - getHeaderViewsCount());
        if (created == null) {
            return false;
        }
        floatView = created;
        int width = row.getWidth(), height = row.getHeight();
        // The float view is never attached to a parent, so it is measured and laid out by hand at
        // exactly the row's size.
        floatView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        floatView.layout(0, 0, width, height);
        srcPosition = position;
        dstPosition = position;
        touchOffsetY = y - row.getTop();
        floatTop = row.getTop();
        hiddenRow = row;
        hiddenRow.setVisibility(View.INVISIBLE);
        if (getParent() != null) {
            // Stops a scrolling parent from taking over the gesture once the drag has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatView == null) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX(), y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The last position is applied before stopping, so an up with no preceding move
                // still records the target.
                dragTo(x, y);
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void dragTo(int x, int y) {
        int maxTop = Math.max(0, getHeight() - floatView.getHeight());
        // The float top is kept inside the list. For example, a list 800 tall with a float 100
        // tall allows 0..700, and a finger at y=50 with an offset of 30 gives top 20.
        floatTop = Math.max(0, Math.min(y - touchOffsetY, maxTop));
        floatPoint.set(0, floatTop);
        touchPoint.set(x, y);
        floatViewHandler.onDragFloatView(floatView, floatPoint, touchPoint);

        int center = floatTop + floatView.getHeight() / 2;
        // The target is the row under the float view's vertical centre; outside the data rows the
        // previous target is kept.
        int position = pointToPosition(getWidth() / 2, center);
        if (position != INVALID_POSITION && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount()) {
            dstPosition = position;
        }
        // 靠近上下边缘时自动滚动
        int edge = floatView.getHeight() / 2;
        // The edge zone is half the float height, and each move inside it scrolls a quarter of
        // that height over 50 ms, so scrolling continues only while moves keep arriving.
        if (y < edge) {
            smoothScrollBy(-edge / 2, 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(edge / 2, 50);
        }
        invalidate();
    }

    private void stopDrag(boolean drop) {
        if (hiddenRow != null) {
            hiddenRow.setVisibility(View.VISIBLE);
            hiddenRow = null;
        }
        View view = floatView;
        // floatView is cleared before the handler destroys the view, so isDragging already reports
        // false inside destroyFloatView.
        floatView = null;
        if (floatViewHandler != null && view != null) {
            floatViewHandler.destroyFloatView(view);
        }
        // Reported positions leave headers out: with one header, a drag from flat 3 to flat 5
        // reports moveClip(2, 4).
        int from = srcPosition - getHeaderViewsCount();
        int to = dstPosition - getHeaderViewsCount();
        srcPosition = dstPosition = INVALID_POSITION;
        invalidate();
        // Nothing is reported on cancel, when the position is unchanged, or when either position
        // is negative.
        if (drop && dropListener != null && from >= 0 && to >= 0 && from != to) {
            dropListener.moveClip(from, to);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // 行视图可能被复用，拖动中保持被拖动的那一行不可见
        if (floatView != null) {
            // The previously hidden view is shown again first, because after layout it may hold a
            // different row.
            if (hiddenRow != null) {
                hiddenRow.setVisibility(View.VISIBLE);
            }
            hiddenRow = getChildAt(srcPosition - getFirstVisiblePosition());
            if (hiddenRow != null) {
                hiddenRow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView == null) {
            return;
        }
        View target = getChildAt(dstPosition - getFirstVisiblePosition());
        if (target != null && dstPosition != srcPosition) {
            // The line marks the drop side, 4 px thick: below the target when moving down, above
            // it when moving up.
            float lineY = dstPosition > srcPosition ? target.getBottom() : target.getTop();
            canvas.drawRect(0, lineY - 2, getWidth(), lineY + 2, indicatorPaint);
        }
        canvas.save();
        // The float view is drawn last, over the rows and the line, shifted down to floatTop.
        canvas.translate(0, floatTop);
        floatView.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (floatView != null) {
            // A drag still running when the view leaves the window ends without a drop, which also
            // makes the hidden row visible again.
            stopDrag(false);
        }
        super.onDetachedFromWindow();
    }
}
