/*
 * A Gallery that draws each child with a 3D camera transform. A child is rotated about the Y axis
 * by an angle proportional to its horizontal distance from the gallery centre, capped at
 * maxRotationAngle. It is also shifted along Z by an amount that depends on that rotation. Static
 * transformations are enabled in the constructor, so the framework asks
 * getChildStaticTransformation for every child while drawing. The centre used is cached in
 * onSizeChanged.
 */
package com.wellabex.android.views.gallery3D;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 3D 画廊：居中的图片正对屏幕，两侧的图片按离中心的距离绕 Y 轴旋转并推远。
 */
@SuppressWarnings("deprecation")
public class GalleryView extends Gallery {

    private final Camera camera = new Camera();
    /**
     * In degrees; also the rotation at which the extra Z offset stops being applied.
     */
    private int maxRotationAngle = 50;
    /**
     * Base Z offset, combined with rotation times 1.5 in transformImageBitmap.
     */
    private int maxZoom = -120;
    /**
     * Centre X of the padded content area; stays 0 until the first size change.
     */
    private int coveflowCenter;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    public void setMaxRotationAngle(int maxRotationAngle) {
        this.maxRotationAngle = maxRotationAngle;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    private int getCenterOfCoverflow() {
        // Example: width 1000, padding 20 left and 40 right gives 940/2 + 20 = 490.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        coveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenter = getCenterOfView(child);
        int childWidth = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        // Zero width is excluded here because it would divide by zero below; such children and the
        // centred child get no rotation.
        if (childWidth <= 0 || childCenter == coveflowCenter) {
            transformImageBitmap(child, t, 0);
        } else {
            // Example: centre 500, child centre 300, width 200 gives (200/200)*50 = 50 degrees; a
            // child centred at 400 gives 25. Children to the left get positive angles.
            int rotationAngle = (int) (((float) (coveflowCenter - childCenter) / childWidth) * maxRotationAngle);
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                rotationAngle = rotationAngle < 0 ? -maxRotationAngle : maxRotationAngle;
            }
            transformImageBitmap(child, t, rotationAngle);
        }
        // Returning true makes the framework apply the matrix set into t.
        return true;
    }

    private void transformImageBitmap(View child, Transformation t, int rotationAngle) {
        // save and restore keep one child's camera moves from building up on the shared Camera.
        camera.save();
        Matrix matrix = t.getMatrix();
        // An explicit positive layout size is preferred over the laid-out size for the pivot.
        int height = child.getLayoutParams() != null && child.getLayoutParams().height > 0
                ? child.getLayoutParams().height : child.getHeight();
        int width = child.getLayoutParams() != null && child.getLayoutParams().width > 0
                ? child.getLayoutParams().width : child.getWidth();
        int rotation = Math.abs(rotationAngle);
        camera.translate(0.0f, 0.0f, 100.0f);
        // Example with the defaults: rotation 20 adds -120 + 30 = -90 to the fixed +100; at the
        // full 50 degrees only the +100 shift applies.
        if (rotation < maxRotationAngle) {
            float zoomAmount = (float) (maxZoom + rotation * 1.5);
            camera.translate(0.0f, 0.0f, zoomAmount);
        }
        camera.rotateY(rotationAngle);
        camera.getMatrix(matrix);
        // The pre and post translations move the rotation pivot from the child's corner to its
        // centre.
        matrix.preTranslate(-(width / 2f), -(height / 2f));
        matrix.postTranslate(width / 2f, height / 2f);
        camera.restore();
    }
}
