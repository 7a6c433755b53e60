/*
 * Collapses and expands the first child (the header) of a vertical LinearLayout by rewriting its
 * layout height as the user drags vertically. onInterceptTouchEvent takes the gesture only after a
 * mostly vertical move beyond the touch slop, and only when the header can still shrink (drag up)
 * or grow (drag down, if the listener allows). onTouchEvent then adds each move's Y delta to the
 * header height. On release the header animates fully open or fully closed. The header's first
 * positive measured height is captured lazily and bounds all later resizing.
 */
package com.wellabex.android.views.expandablelistView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 粘性布局：第一个子视图是可折叠的头部，第二个是内容（通常是列表）。
 * 向上滑动先把头部收起；头部收起后向下滑动、且内容方同意交出触摸事件时（列表已到顶）再把头部展开。
 */
public class StickyLayout extends LinearLayout {

    /**
     * Asked only on downward drags while the header is partly collapsed; with no listener set
     * those drags are always taken.
     */
    public interface OnGiveUpTouchEventListener {
        /** 内容视图是否可以把触摸事件交给 StickyLayout（例如列表已经滚到顶部） */
        boolean canGiveUpTouchEvent(MotionEvent event);
    }

    private OnGiveUpTouchEventListener giveUpTouchEventListener;
    private View header;
    /**
     * -1 means not captured yet; it is set once, from the first positive measured height, and
     * never updated afterwards.
     */
    private int originalHeaderHeight = -1;
    /**
     * Current header height in pixels, kept within 0..originalHeaderHeight by setHeaderHeight.
     */
    private int headerHeight;
    private float lastY;
    /**
     * The intercept decision uses the total travel from the down point, not the per-event delta.
     */
    private float downX, downY;
    private final int touchSlop;
    /**
     * Kept so that starting a new settle animation can cancel a running one.
     */
    private ValueAnimator animator;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        this.giveUpTouchEventListener = listener;
    }

    /**
     * Picks child 0 as the header only when there are at least two children, and keeps that choice
     * afterwards. It returns false until the header has been measured with a positive height;
     * until then both touch methods fall back to LinearLayout behaviour.
     */
    private boolean ensureHeader() {
        if (header == null && getChildCount() > 1) {
            header = getChildAt(0);
        }
        if (header != null && originalHeaderHeight < 0 && header.getMeasuredHeight() > 0) {
            originalHeaderHeight = header.getMeasuredHeight();
            headerHeight = originalHeaderHeight;
        }
        return header != null && originalHeaderHeight > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!ensureHeader()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Vertical travel must exceed both the slop and the horizontal travel, e.g.
                // dy=-20, dx=5, slop=8 qualifies.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy < 0 && headerHeight > 0) {
                        // Resetting lastY here makes the first delta in onTouchEvent start from
                        // the intercept point rather than the down point.
                        lastY = ev.getY();
                        return true;
                    }
                    if (dy > 0 && headerHeight < originalHeaderHeight && (giveUpTouchEventListener == null
                            || giveUpTouchEventListener.canGiveUpTouchEvent(ev))) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!ensureHeader()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // A down reaches here only when no child consumed it; returning true keeps the rest of
            // the gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: header 120, lastY 300, new Y 290 gives 110; setHeaderHeight clamps the
                // result to the valid range.
                setHeaderHeight((int) (headerHeight + ev.getY() - lastY));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Strict comparison against integer half: with an original height of 200, 101
                // snaps open to 200 and 100 snaps closed to 0.
                smoothSetHeaderHeight(headerHeight > originalHeaderHeight / 2 ? originalHeaderHeight : 0);
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        height = Math.max(0, Math.min(height, originalHeaderHeight));
        // Skips a redundant relayout when both the cached height and the layout params already
        // match.
        if (height == headerHeight && header.getLayoutParams().height == height) {
            return;
        }
        headerHeight = height;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private void smoothSetHeaderHeight(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates from the current height over 200 ms; every frame goes through setHeaderHeight,
        // so clamping still applies.
        animator = ValueAnimator.ofInt(headerHeight, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
