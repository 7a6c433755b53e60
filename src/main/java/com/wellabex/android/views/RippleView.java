/*
 * A RelativeLayout that draws a fading circle spreading from each touch-down point over its
 * children. A down event starts the ripple from either the intercept or the touch callback.
 * dispatchDraw then redraws each frame from the elapsed uptime until the duration ends, and
 * finally resets the start time to -1.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从触点扩散出水波纹的容器。水波纹时长为 0 时不绘制。
 */
public class RippleView extends RelativeLayout {

    private int rippleDuration = 400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX, rippleY;
    /**
     * -1 means no ripple is running; any other value is the uptime at which the current ripple
     * began.
     */
    private long rippleStart = -1;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public int getRippleDuration() {
        return rippleDuration;
    }

    public void setRippleColor(int color) {
        paint.setColor(color);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Catches downs that land on a child, since the child may consume the touch before
            // this view's onTouchEvent is reached.
            startRipple(event.getX(), event.getY());
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The rippleStart < 0 check stops a down already handled in onInterceptTouchEvent from
        // restarting the ripple when it also reaches here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && rippleStart < 0) {
            startRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        // A zero or negative duration, or a disabled view, starts nothing.
        if (rippleDuration <= 0 || !isEnabled()) {
            return;
        }
        rippleX = x;
        rippleY = y;
        rippleStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rippleStart < 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - rippleStart;
        if (rippleDuration <= 0 || elapsed >= rippleDuration) {
            rippleStart = -1;
            return;
        }
        float fraction = elapsed / (float) rippleDuration;
        // The radius grows to the distance from the touch to the farthest corner, so the circle
        // covers the whole view at the end. Example: a 200x100 view touched at (50, 20) gives
        // hypot(150, 80) = 170.
        float maxRadius = (float) Math.hypot(Math.max(rippleX, getWidth() - rippleX),
                Math.max(rippleY, getHeight() - rippleY));
        int color = paint.getColor();
        // Alpha fades linearly from 90 to 0, so it is 45 halfway through. setAlpha changes the
        // paint colour, so the saved colour is restored after drawing.
        paint.setAlpha((int) (90 * (1 - fraction)));
        canvas.drawCircle(rippleX, rippleY, maxRadius * fraction, paint);
        paint.setColor(color);
        // Schedules the next frame; the loop stops once elapsed reaches the duration.
        postInvalidateOnAnimation();
    }
}
