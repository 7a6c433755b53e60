/*
 * Draws a back chevron as two anti-aliased strokes scaled by screen density, and switches its
 * color while touched. Touch events drive setCheck, which redraws only when the pressed state
 * changes, and onDraw picks the checked or unchecked color from that state. setColors replaces
 * both colors and redraws.
 */
package com.wellabex.android.widget.bar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BackView extends View {
    private Paint paint;
    private boolean checked;

    /**
     * Stroke width, arm length and left inset in dp; onDraw multiplies each by the display density
     * to get pixels.
     */
    private final float strokeBaseWidth = 1.6f;
    private final float tickLength = 10.0f;
    private final float loadingView = 12.0f;
    private int uncheckedColor = Color.parseColor("#ffffff");
    private int checkedColor = Color.parseColor("#aaffffff");

    public BackView(Context context) {
        super(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = getWidth();
        float h = getHeight();
        // For example, at density 2 in a 96px-tall view the stroke is 3.2px, the arms are 20px,
        // the tip sits 24px from the left, and the arms end at x 44, y 30 and y 66.
        float density = getContext().getResources().getDisplayMetrics().density;
        float strokeWidth = strokeBaseWidth * density;
        float length = tickLength * density;
        float padding = loadingView * density;

        // 绘制返回箭头
        paint = new Paint();
        paint.setColor(checked ? checkedColor : uncheckedColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // The arms start a quarter stroke below and above the vertical centre, so the two strokes
        // overlap at the tip.
        canvas.drawLine(padding, (h / 2) + (strokeWidth / 4), (length+padding), (h / 2) - (length * 0.9f), paint);
        canvas.drawLine(padding, (h / 2) - (strokeWidth / 4), (length+padding), (h / 2) + (length * 0.9f), paint);
    }

    public void setColors(int uncheckedColor, int checkedColor) {
        this.uncheckedColor = uncheckedColor;
        this.checkedColor = checkedColor;
        this.invalidate();
    }

    /**
     * Invalidates only on a real change, so repeated move events do not each trigger a redraw.
     */
    public void setCheck(boolean checked) {
        if (this.checked == checked) {
            return;
        } else {
            this.checked = checked;
            this.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move show the pressed color, and every other action restores the normal one.
        // The event still goes to the superclass, so View's own click handling runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                | event.getAction() == MotionEvent.ACTION_MOVE) {
            setCheck(true);
        } else {
            setCheck(false);
        }

        return super.onTouchEvent(event);
    }

}
