/*
 * Two-thumb range bar over an integer range set with setAbsoluteMinValue and setAbsoluteMaxValue.
 * The selection is stored as two fractions from 0 to 1, and the min is never above the max. Helper
 * methods convert between values, fractions and x positions. Because only fractions are stored,
 * changing the absolute range rescales the selected values. A touch grabs a thumb and move events
 * drag it; on up the range is reported once, while cancel ends the drag without reporting.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * 视频裁剪用的双滑块拖动条：左右两个滑块选出 [最小值, 最大值] 区间（单位毫秒）。
 * 手指抬起时把选中的区间通知给监听者。
 */
public class CreationRangeSeekBar extends View {

    /**
     * 区间变化监听。不同页面实现的回调名不同，抬起手指时两个回调都会被调用。
     */
    public interface OnRangeSeekListener {
        /**
         * Both defaults do nothing, so a listener overrides only the one it needs; notifyRange
         * calls them in this order with the same values.
         */
        default void onRangeSeek(CreationRangeSeekBar bar, Integer minValue, Integer maxValue) {
        }

        default void onRangeChanged(CreationRangeSeekBar bar, Integer minValue, Integer maxValue) {
        }
    }

    private enum Thumb {MIN, MAX}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private int absoluteMinValue = 0;
    private int absoluteMaxValue = 100;
    /**
     * The selection as fractions of the track. setNormalizedMin and setNormalizedMax keep 0 <=
     * normalizedMin <= normalizedMax <= 1.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /** 1 表示该片段正在编辑，高亮显示 */
    private int pressing;
    /**
     * The thumb being dragged, or null when no drag is active; onDraw draws this thumb at full
     * radius.
     */
    private Thumb pressedThumb;
    private OnRangeSeekListener listener;

    public CreationRangeSeekBar(Context context) {
        this(context, null);
    }

    public CreationRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreationRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp and converted to pixels once. The track is inset by one radius at each
        // end so the thumbs stay inside the view.
        thumbRadius = 10 * density;
        trackHeight = 4 * density;
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekListener listener) {
        this.listener = listener;
    }

    public void setPressing(int pressing) {
        this.pressing = pressing;
        invalidate();
    }

    public int getPressing() {
        return pressing;
    }

    public void setAbsoluteMinValue(int absoluteMinValue) {
        this.absoluteMinValue = absoluteMinValue;
        invalidate();
    }

    public void setAbsoluteMaxValue(int absoluteMaxValue) {
        this.absoluteMaxValue = absoluteMaxValue;
        invalidate();
    }

    public int getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public int getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public void setSelectedMinValue(int value) {
        // An empty range would make valueToNormalized divide by zero, so the min falls back to the
        // track's start and the max to its end. With range 0..10000, a value of 2500 gives 0.25.
        setNormalizedMin(absoluteMaxValue == absoluteMinValue ? 0d : valueToNormalized(value));
    }

    public void setSelectedMaxValue(int value) {
        setNormalizedMax(absoluteMaxValue == absoluteMinValue ? 1d : valueToNormalized(value));
    }

    public Integer getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    public Integer getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }

    private void setNormalizedMin(double value) {
        // Clamped to 0..1 and to the current max, so setting the min past the max pins it at the
        // max.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    private void setNormalizedMax(double value) {
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    private double valueToNormalized(int value) {
        return (value - absoluteMinValue) / (double) (absoluteMaxValue - absoluteMinValue);
    }

    private Integer normalizedToValue(double normalized) {
        // The cast truncates: range 0..10000 at 0.33337 gives 3333.
        return (int) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private float normalizedToX(double normalized) {
        // With width 220 and radius 10 the track is 200px starting at x=10, so 0.5 maps to x=110.
        // xToNormalized reverses this and clamps the result.
        return (float) (thumbRadius + (getWidth() - 2 * thumbRadius) * normalized);
    }

    private double xToNormalized(float x) {
        float track = getWidth() - 2 * thumbRadius;
        if (track <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / track));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The wanted height is one thumb diameter plus vertical padding. EXACTLY uses the given
        // size, AT_MOST caps the wanted height, and UNSPECIFIED keeps it.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec)
                    : Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float minX = normalizedToX(normalizedMin);
        float maxX = normalizedToX(normalizedMax);
        paint.setColor(Color.parseColor("#55FFFFFF"));
        canvas.drawRect(thumbRadius, cy - trackHeight / 2, getWidth() - thumbRadius, cy + trackHeight / 2, paint);
        // When pressing is 1 the selected part is red; any other value draws it yellow.
        paint.setColor(pressing == 1 ? Color.parseColor("#FF5A5F") : Color.parseColor("#FFCC4A"));
        canvas.drawRect(minX, cy - trackHeight / 2, maxX, cy + trackHeight / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(minX, cy, pressedThumb == Thumb.MIN ? thumbRadius : thumbRadius * 0.8f, paint);
        canvas.drawCircle(maxX, cy, pressedThumb == Thumb.MAX ? thumbRadius : thumbRadius * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = findThumb(x);
                // A down that misses both thumbs goes to the default View handling and starts no
                // drag.
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the gesture while a thumb is being
                    // dragged.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                track(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    track(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != null) {
                    // The last position is applied before the thumb is released, and the final
                    // range is then reported once.
                    track(x);
                    pressedThumb = null;
                    setPressed(false);
                    invalidate();
                    notifyRange();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag keeps the position reached so far but notifies nobody.
                pressedThumb = null;
                setPressed(false);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void track(float x) {
        if (pressedThumb == Thumb.MIN) {
            setNormalizedMin(xToNormalized(x));
        } else if (pressedThumb == Thumb.MAX) {
            setNormalizedMax(xToNormalized(x));
        }
    }

    private Thumb findThumb(float x) {
        float minX = normalizedToX(normalizedMin);
        float maxX = normalizedToX(normalizedMax);
        // A thumb is hit when the touch is within 1.5 radii of it horizontally. If both thumbs sit
        // at x=290 on a 300px bar, a touch at 288 hits both; since 288/300 > 0.5, MIN is picked.
        boolean minHit = Math.abs(x - minX) <= thumbRadius * 1.5f;
        boolean maxHit = Math.abs(x - maxX) <= thumbRadius * 1.5f;
        if (minHit && maxHit) {
            // overlapping thumbs: pick the one that can still move toward the touch side
            return x / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        }
        return minHit ? Thumb.MIN : maxHit ? Thumb.MAX : null;
    }

    private void notifyRange() {
        if (listener != null) {
            Integer min = getSelectedMinValue();
            Integer max = getSelectedMaxValue();
            listener.onRangeSeek(this, min, max);
            listener.onRangeChanged(this, min, max);
        }
    }
}
