/*
 * Detects horizontal flings on a view and reports them to an OnSwipeListener as LEFT or RIGHT. The
 * first DOWN or MOVE of a gesture records the start point and time. UP or CANCEL measures
 * horizontal distance and speed, then re-arms for the next gesture. Returning false leaves the
 * events to the view's own handling.
 */
package com.wellabex.android.helper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Simple class for determining swipe gesture.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    public interface OnSwipeListener {
        int LEFT = 0;
        int RIGHT = 1;

        void onSwipe(int type);
    }

    /**
     * Threshold in pixels per millisecond.
     */
    private final float sensitivity = 1;
    private float downX, downY;
    private boolean ready = true;
    private long downTime;
    private OnSwipeListener listener;

    public SwipeTouchListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only the first event of a gesture is recorded, so a MOVE that arrives without a
                // DOWN still starts one.
                if (ready) {
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    downTime = System.currentTimeMillis();
                    ready = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ready = true;
                float currentX = motionEvent.getX();
                float currentY = motionEvent.getY();
                float deltaX = Math.abs(currentX - downX);
                float deltaY = Math.abs(currentY - downY);
                float speed = deltaX / (System.currentTimeMillis() - downTime);
                // The gesture must be more horizontal than vertical and faster than 1 px/ms. 300
                // px in 200 ms gives 1.5 and fires; 150 px in 200 ms gives 0.75 and is ignored.
                if (deltaX <= deltaY || speed <= sensitivity) break;
                if (currentX > downX) listener.onSwipe(OnSwipeListener.RIGHT);
                else listener.onSwipe(OnSwipeListener.LEFT);
        }
        return false;
    }


}
