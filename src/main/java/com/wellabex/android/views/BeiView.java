/*
 * Fills the two lower corners of the view, white by default, below a quadratic curve that dips
 * from both top corners to the bottom center. It then strokes that curve in #f2f4f6. setColor
 * changes the fill and redraws. Touches set a checked flag on down or move and clear it otherwise,
 * then go on to View's default handling.
 */
package com.wellabex.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellabex.android.util.ScreenUtil;

public class BeiView extends View {
    private Paint paint;
    private int color = Color.parseColor("#ffffff");
    private Path path = new Path();

    public BeiView(Context context) {
        super(context, null);
    }

    public BeiView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BeiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        //画贝塞尔曲线
        path.reset();
        // The outline runs down the left edge, along the bottom, up the right edge, then curves
        // back to the start. The area above the curve is left unpainted.
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, 0);
        // The control point at twice the height makes the curve's middle land exactly on the
        // bottom edge. At t=0.5, y = 0.5 × 2h = h, so with w=100 and h=40 the lowest point is (50,
        // 40).
        path.quadTo(width / 2, height * 2, 0, 0);
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(0, 0);
        // Re-traces the same curve, now open and left to right, so the border stroke covers only
        // the curved edge.
        path.quadTo(width / 2, height * 2, width, 0);
        paint.setColor(Color.parseColor("#f2f4f6"));
        paint.setStrokeWidth(ScreenUtil.getBorderWidth());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private boolean checked = false;

    /**
     * Redraws only when the value actually changes, so repeated move events do not keep
     * invalidating.
     */
    public void setCheck(boolean check) {
        if (checked != check) {
            checked = check;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN | event.getAction() == MotionEvent.ACTION_MOVE) {
            setCheck(true);
        } else {
            setCheck(false);
        }

        // Passing the event on keeps View's normal click handling. Changing the flag never
        // consumes the event.
        return super.onTouchEvent(event);
    }
}
