/*
 * Relative layout with an animation-type enum whose start and stop methods switch on the type's
 * number. Both switches hold only a default branch, so every call returns without changing the
 * view.
 */
package com.wellabex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LoadingRelativeLayout extends RelativeLayout {
    /**
     * Each constant carries a fixed number from 0 to 3 in declaration order, read through
     * getValue.
     */
    public enum AnimationValue{
        RotateAnimation(0), TranslateAnimation(1), ScaleAnimation(2), AlphaAnimation(3);

        private int type;

        private AnimationValue(int type){
            this.type = type;
        }

        public int getValue(){
            return this.type;
        }
    }

    public LoadingRelativeLayout(Context context) {
        this(context, null);
    }

    public LoadingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    public void startAnimation(AnimationValue animation) {
        switch (animation.getValue()) {
            default:
                break;
        }
    }

    public void stopAnimation(AnimationValue animation) {
        switch (animation.getValue()) {
            default:
        }
    }

}
