/*
 * A horizontal bar drawn as a background rectangle plus a filled rectangle whose width is
 * progress/max of the view width. The accessors share a lock with onDraw and redraw through
 * postInvalidate, so max and progress can be set from a background thread.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 上传进度条：一条横向的进度，已完成部分用主题色绘制。
 */
public class UploadProgressBar extends View {

    private int max = 100;
    private int progress;
    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();

    public UploadProgressBar(Context context) {
        this(context, null);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setColor(Color.parseColor("#FF5A5F"));
    }

    public synchronized void setMax(int max) {
        // A negative max is stored as 0, and any progress above the new max is cut down to it.
        this.max = Math.max(0, max);
        if (progress > this.max) {
            progress = this.max;
        }
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max; for example, setProgress(150) with max 100 stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, h, backgroundPaint);
        // With max 0 only the background is drawn, which also avoids dividing by zero.
        if (max > 0) {
            // For example, a width of 300 with progress 37 of 100 fills 111 px.
            canvas.drawRect(0, 0, w * (progress / (float) max), h, progressPaint);
        }
    }
}
