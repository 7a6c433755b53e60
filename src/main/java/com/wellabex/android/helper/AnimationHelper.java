/*
 * Plays a fixed entrance sequence: each of three buttons runs its own XML shoot animation while
 * three dots fade in behind them. Two factories build alpha and rotate animations with their
 * timing already set. startShootAnimations reads indexes 0 to 2 of both lists directly, so each
 * list needs at least three entries.
 */
package com.wellabex.android.helper;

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

public class AnimationHelper {
    public static void startShootAnimations(Context context, List<LinearLayout> btns, List<View> dots) {
        Animation btnAnim = AnimationUtils.loadAnimation(context, R.anim.shoot_anim1);
        btns.get(0).startAnimation(btnAnim);

        btnAnim = AnimationUtils.loadAnimation(context, R.anim.shoot_anim2);
        btns.get(1).startAnimation(btnAnim);

        btnAnim = AnimationUtils.loadAnimation(context, R.anim.shoot_anim3);
        btns.get(2).startAnimation(btnAnim);

        // Each dot gets its own AlphaAnimation from transparent to opaque lasting 300 ms. It is
        // held back 400 ms, so each dot is fully visible 700 ms after the call.
        AlphaAnimation dotAnim = createAlphaAnimation(0f, 1f, 300, 400);
        dots.get(0).startAnimation(dotAnim);
        dotAnim = createAlphaAnimation(0f, 1f, 300, 400);
        dots.get(1).startAnimation(dotAnim);
        dotAnim = createAlphaAnimation(0f, 1f, 300, 400);
        dots.get(2).startAnimation(dotAnim);

    }

    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration, long startOffset) {
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        alpha.setStartOffset(startOffset);
        return alpha;
    }

    public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, long duration) {
        // The pivot is 0.5 of the view's own width and height, its center. The overshoot
        // interpolator swings past toDegrees before settling back on it.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setInterpolator(new OvershootInterpolator());
        return rotate;
    }

}
