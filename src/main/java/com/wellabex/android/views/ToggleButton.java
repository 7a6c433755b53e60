/*
 * A switch drawn as a rounded pill with a white knob that sits on the right when on. Clicks go
 * through toggle, which flips the state, redraws and then notifies the listener. setToggle, setOn
 * and setOff change the state and redraw without notifying. Both track colours have defaults and
 * can be replaced with setColors.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮。点击切换开/关并通知监听者；setOn/setOff/setToggle 只改变显示状态，不回调。
 */
public class ToggleButton extends View {

    public interface OnToggleChangeListener {
        void onToggleChanged(boolean on, View view);
    }

    /** 与 {@link OnToggleChangeListener} 相同的回调，部分页面使用这个名字 */
    public interface OnToggleChangedListener extends OnToggleChangeListener {
    }

    private boolean toggleOn;
    /**
     * Holds a single listener; setting a new one replaces the old.
     */
    private OnToggleChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = Color.parseColor("#FF5A5F");
    private int offColor = Color.parseColor("#DDDDDD");

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click, including a programmatic performClick, is routed through toggle and
                // so notifies the listener.
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangeListener listener) {
        this.listener = listener;
    }

    /** 用户切换：改变状态并回调 */
    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            // Called after the flip, so the listener receives the new state.
            listener.onToggleChanged(toggleOn, this);
        }
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setOn() {
        setToggle(true);
    }

    public void setOff() {
        setToggle(false);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setColors(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50x28 dp, which resolveSize keeps unless the parent's spec fixes the
        // size or limits it further; at density 2 this is 100x56 px.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is the half height less 8% of the height, leaving a margin; for h = 56
        // it is 28 - 4.48 = 23.52.
        float knobRadius = radius - h * 0.08f;
        // The knob centre sits one half-height in from the left or right edge, so it lines up with
        // the rounded end.
        float cx = toggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
