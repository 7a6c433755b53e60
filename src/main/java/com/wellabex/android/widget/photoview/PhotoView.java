/*
 * Adds pinch zoom, drag and double-tap zoom to an ImageView by drawing its normal content through
 * an extra scale-then-translate matrix. The two gesture detectors update the scale and
 * translation, zoomTo and clampTranslation keep them in bounds, and onDraw applies them. Until
 * enable is called, touches go to the ImageView as usual.
 */
package com.wellabex.android.widget.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片视图。调用 {@link #enable()} 后支持双指缩放、拖动和双击放大/还原；
 * 缩放叠加在原有的 scaleType 显示效果之上。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private boolean enabled;
    /**
     * Ranges from 1 to 4. After each clamp, transX and transY lie between the view size times (1 -
     * scale) and 0, so the scaled content covers the view.
     */
    private float scale = 1f;
    private float transX, transY;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 the content already fills the view, so dragging is ignored.
                if (scale > 1f) {
                    transX -= distanceX;
                    transY -= distanceY;
                    clampTranslation();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between 2.5x at the tap point and the unzoomed view.
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps become clicks only after the double-tap window has passed.
                return performClick();
            }
        });
    }

    /** 打开缩放手势 */
    public void enable() {
        enabled = true;
    }

    /** 关闭缩放手势并还原 */
    public void disable() {
        enabled = false;
        reset();
    }

    public float getScale() {
        return scale;
    }

    public void reset() {
        scale = 1f;
        transX = transY = 0f;
        invalidate();
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        // The factor is taken after clamping, so pinching past 4x or below 1x has no further
        // effect.
        float factor = newScale / scale;
        // 以焦点为中心缩放：焦点下的内容保持不动
        transX = focusX - (focusX - transX) * factor;
        // Example: at scale 1 with no translation, zooming to 2 at focus x 100 gives transX = 100
        // - 100 * 2 = -100. Content point 100 then maps to 100 * 2 - 100 = 100, still under the
        // finger.
        transY = focusY - (focusY - transY) * factor;
        scale = newScale;
        clampTranslation();
        invalidate();
    }

    private void clampTranslation() {
        // Example: a width of 1000 at scale 2 allows transX from -1000 to 0, keeping the scaled
        // content flush with both edges.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        transX = Math.max(minX, Math.min(0f, transX));
        transY = Math.max(minY, Math.min(0f, transY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大后由自己处理拖动，不让外层（ViewPager）拦截
        if (getParent() != null) {
            // At scale 1 with one finger the parent may still intercept, so a pager can swipe.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the translation bounds.
        clampTranslation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unzoomed drawing skips the matrix entirely.
        if (scale == 1f && transX == 0f && transY == 0f) {
            super.onDraw(canvas);
            return;
        }
        zoomMatrix.setScale(scale, scale);
        zoomMatrix.postTranslate(transX, transY);
        int save = canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
