/*
 * An ImageView that paints a filled circle in a settable colour behind its image. A fully
 * transparent colour skips the circle, and setColor redraws only when the colour actually changes.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 拍摄按钮背后的圆形底：先用当前录制进度的颜色画一个实心圆，再绘制图片（旋转的遮罩）。
 */
public class ShootBackgroudView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShootBackgroudView(Context context) {
        this(context, null);
    }

    public ShootBackgroudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShootBackgroudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.TRANSPARENT);
    }

    public void setColor(int color) {
        if (paint.getColor() != color) {
            paint.setColor(color);
            invalidate();
        }
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Color.alpha(paint.getColor()) != 0) {
            float w = getWidth() - getPaddingLeft() - getPaddingRight();
            float h = getHeight() - getPaddingTop() - getPaddingBottom();
            // The circle is centred in the area inside the padding, with a radius of half the
            // shorter side; for example, 100x80 of content gives radius 40.
            canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, paint);
        }
        // Called after the circle so the image is drawn on top of it.
        super.onDraw(canvas);
    }
}
