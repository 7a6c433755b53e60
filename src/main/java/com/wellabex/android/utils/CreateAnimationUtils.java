/*
 * Factory helpers that return view animations with duration and start offset already set. Short
 * overloads fill in defaults and delegate to the full ones: the two-argument fade uses 800 ms with
 * no offset, short translations measure in fractions of the view's own size, and short rotations
 * turn about the view's centre. Every rotation runs at constant speed. The circular-reveal
 * animator is only built on Lollipop and later and is null otherwise.
 */
package com.wellabex.android.utils;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class CreateAnimationUtils {
    /**
     * Used only by the two-argument fade.
     */
    private static final int DEFAULT_DURATION = 800;

    public static AlphaAnimation createFadeAnimation(float fromAlpha, float toAlpha) {
        return createFadeAnimation(fromAlpha, toAlpha, DEFAULT_DURATION, 0);
    }

    public static AlphaAnimation createFadeAnimation(float fromAlpha, float toAlpha, long duration, long startOffset) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(startOffset);
        return alphaAnimation;
    }

    public static TranslateAnimation createTranslateAnimation(float fromXValue, float toXValue,
                                                              float fromYValue, float toYValue, long duration, long startOffset) {
        // RELATIVE_TO_SELF makes each value a multiple of the view's own width or height: going
        // from 0 to 1 on X slides the view right by one full width.
        return createTranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue, duration, startOffset);
    }

    public static TranslateAnimation createTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue, long duration, long startOffset) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        translateAnimation.setDuration(duration);
        translateAnimation.setStartOffset(startOffset);
        return translateAnimation;
    }

    public static ScaleAnimation createScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, long duration, long startOffset) {
        // This constructor takes pivotX and pivotY as absolute pixel offsets from the view's left
        // and top edges, not as fractions.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartOffset(startOffset);
        return scaleAnimation;
    }

    public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, long duration, long startOffset) {
        // A pivot of 0.5 relative to self on both axes is the view's centre.
        return createRotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, duration, startOffset);
    }

    public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long duration, long startOffset) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setStartOffset(startOffset);
        // A linear interpolator keeps the turning speed constant instead of the default ease-in
        // and ease-out.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    @SuppressLint("NewApi")
    public static Animator createCircularRevealAnimator(View view, int centerX, int centerY,
                                                        float startRadius, float endRadius, long duration, long startOffset) {
        Animator animator = null;
        // Below Lollipop nothing is built and null is returned, so callers must check for null
        // before starting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                    startRadius, endRadius);
            animator.setDuration(duration);
            // setStartDelay does for this Animator what setStartOffset does for the view
            // animations above.
            animator.setStartDelay(startOffset);
        }
        return animator;
    }

}
