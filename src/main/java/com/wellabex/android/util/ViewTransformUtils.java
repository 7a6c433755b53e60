/*
 * Static helpers that set a view's vertical translation or alpha, and do nothing when the view is
 * null, so callers need no null check.
 */
package com.wellabex.android.util;

import android.view.View;

/**
 * Moves and fades views while a list scrolls.
 */
public class ViewTransformUtils {

    public static void setViewTranslationY(View view, float translationY) {
        if (view != null) {
            view.setTranslationY(translationY);
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
