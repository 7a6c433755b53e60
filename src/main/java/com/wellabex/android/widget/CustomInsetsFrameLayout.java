/*
 * Frame layout that keeps its own top padding when system window insets are applied. setPadding
 * records the requested top value, and on API level 19 and above fitSystemWindows overwrites the
 * incoming top inset with that value before the default handling applies it.
 */
package com.wellabex.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CustomInsetsFrameLayout extends FrameLayout {
    /**
     * Top padding from the latest setPadding call; stays 0 until one is made.
     */
    private int paddingTop = 0;

    public CustomInsetsFrameLayout(Context context) {
        super(context);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        this.paddingTop = top;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    protected final boolean fitSystemWindows(final Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            insets.top = paddingTop;
        }

        return super.fitSystemWindows(insets);
    }
}
