/*
 * Helpers for view animations: one plays three resource-defined animations on three layouts while
 * fading in three views, and two factories build configured alpha and rotate animations.
 */
package com.wellabex.android.manager;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.wellabex.android.R;

import java.util.List;

/**
 * @ClassName: AnimManager
 * @Description: 动画控制
 */
public class AnimManager {
    /**
     * Both lists need at least three entries, or get throws IndexOutOfBoundsException; each view
     * gets its own alpha animation, fading from 0 to 1 over 300 ms after a 400 ms offset, so it is
     * fully visible at 700 ms.
     */
    public static void startShootAnimation(Context mContext, List<LinearLayout> llEventSystem, List<View> viewList) {
        Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.shoot_anim1);
        Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.shoot_anim2);
        Animation anim3 = AnimationUtils.loadAnimation(mContext, R.anim.shoot_anim3);
        llEventSystem.get(0).startAnimation(anim1);
        llEventSystem.get(1).startAnimation(anim2);
        llEventSystem.get(2).startAnimation(anim3);
        viewList.get(0).startAnimation(createAlphaAnimation(0.0f, 1.0f, 300, 400));
        viewList.get(1).startAnimation(createAlphaAnimation(0.0f, 1.0f, 300, 400));
        viewList.get(2).startAnimation(createAlphaAnimation(0.0f, 1.0f, 300, 400));
    }

    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration, long startTime) {
        AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnim.setDuration(duration);
        alphaAnim.setStartOffset(startTime);
        return alphaAnim;
    }

    public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, long duration) {
        // Pivots at the view's centre (0.5 of its own width and height); the overshoot
        // interpolator carries past toDegrees and then settles back on it.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new OvershootInterpolator());
        return rotateAnimation;
    }
}
