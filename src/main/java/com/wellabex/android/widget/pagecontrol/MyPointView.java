/*
 * Draws one page-indicator dot as a filled circle, square or five-pointed star, in one of two
 * colours depending on a checked flag. The colour, checked state and shape are set through
 * setters, and each setter calls invalidate so the next onDraw repaints with the new values. The
 * paint is rebuilt at the start of every onDraw, and drawStar reuses that field, so the star is
 * only drawn from inside onDraw.
 */
package com.wellabex.android.widget.pagecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MyPointView extends View {
    private boolean checked;
    /**
     * These defaults are ARGB hex strings, and they apply until setColors replaces them.
     */
    private int uncheckedColor = Color.parseColor("#88ffffff");
    private int checkedColor = Color.parseColor("#ffffff");

    public static final int MODE_CIRCLE = 0;
    public static final int MODE_RECT = 1;
    public static final int MODE_STAR = 2;
    /**
     * Any mode other than circle, rect or star, including this one, falls through to the empty
     * default case and draws nothing.
     */
    public static final int MODE_RESERVED = 3;
    private int drawMode = MODE_CIRCLE;
    private Paint paint;

    public MyPointView(Context context) {
        super(context);
    }

    public MyPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = this.getWidth();
        float h = this.getHeight();
        // This must be assigned before drawStar runs, because drawStar fills its path with this
        // field rather than creating its own Paint.
        paint = new Paint();
        paint.setColor(this.checked ? checkedColor : uncheckedColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        switch (drawMode) {
            case MODE_CIRCLE:
                // The radius is half the shorter side, so the circle fits within both dimensions.
                float radius = w < h ? w / 2 : h / 2;
                canvas.drawCircle(h / 2, h / 2, radius, paint);
                break;
            case MODE_RECT:
                // The square has side length w, starting at the top-left corner.
                canvas.drawRect(0, 0, w, w, paint);
                break;
            case MODE_STAR:
                drawStar(canvas);
                break;
            default:
                break;
        }
    }

    public void setColors(int uncheckedColor, int checkedColor) {
        this.uncheckedColor = uncheckedColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setCheck(boolean check) {
        this.checked = check;
        invalidate();
    }

    public void setDrawMode(int mode) {
        this.drawMode = mode;
        invalidate();
    }

    // Five-pointed star: ten vertices alternating between outer and inner radius
    private void drawStar(Canvas canvas) {
        // All star geometry is scaled from the view height. Because r is an int, r / 2 and r / 4
        // use integer division; with r = 21 they give radii 10 and 5.
        int r = this.getHeight();
        float mPI = 3.1415927f;
        // Each of the ten vertices is 36 degrees (2π/10) after the previous one.
        float mAngle = mPI * 2 / 10;
        float[][] point = new float[10][2];
        float bigradius = r / 2;
        float smallradius = r / 4;
        // Starting at -18 degrees, the fourth vertex (an outer one) lands at 90 degrees, so one
        // tip points straight down in screen coordinates. With r = 20, the first vertex is about
        // (9.51, -3.09) before centring.
        float angle = (-mPI) / 10;
        boolean isBig = true;
        for (int i = 0; i < 10; i++) {
            float radius = (isBig ? bigradius : smallradius);
            point[i][0] = (float) (radius * Math.cos(angle));
            point[i][1] = (float) (radius * Math.sin(angle));
            angle = angle + mAngle;
            isBig = !isBig;
        }
        Path path = new Path();
        // Adding r / 2 to both coordinates moves the star's centre from the origin to (r/2, r/2).
        path.moveTo(point[0][0] + r / 2, point[0][1] + r / 2);
        for (float[] pt : point) {
            // Path starts at the first vertex, so every lineTo joins two star points.
            path.lineTo(pt[0] + r / 2, pt[1] + r / 2);
        }
        path.lineTo(point[0][0] + r / 2, point[0][1] + r / 2);
        path.close();
        canvas.drawPath(path, paint);
    }
}
