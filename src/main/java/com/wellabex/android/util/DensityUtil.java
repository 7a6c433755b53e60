/*
 * Converts between dp, sp and pixels using the display metrics of either a passed Context or one
 * static Context taken from the application instance when the class loads. Each result is rounded
 * by adding 0.5 before truncating to int. The overloads without a Context rely on that static one,
 * so the application instance must exist before the class is first used.
 */
package com.wellabex.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.wellabex.android.KpieApplication;

public class DensityUtil {
    private static Context context = KpieApplication.getInstance();

    /**
     * Scale is densityDpi over the 160 dpi baseline; at 480 dpi, 10 dp gives 10 * 3 + 0.5 = 30.5,
     * truncated to 30 px.
     */
    public static int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    /**
     * Inverse of dp2px: at 480 dpi, 31 px gives 31 * 160 / 480 + 0.5 ≈ 10.83, truncated to 10 dp.
     */
    public static int px2dp(float px) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (px * DisplayMetrics.DENSITY_DEFAULT / scale + 0.5f);
    }

    public static int px2dp(float px, Context context) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (px * DisplayMetrics.DENSITY_DEFAULT / scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale; when the static Context is null it falls back
     * to the system resources' metrics.
     */
    public static int sp2px(float sp) {
        final float density = context == null ? Resources.getSystem().getDisplayMetrics().scaledDensity
                : context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    public static int sp2px(float sp, Context context) {
        final float density = context == null ? Resources.getSystem().getDisplayMetrics().scaledDensity
                : context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    public static int px2sp(float px) {
        final float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / density + 0.5f);
    }

    public static int px2sp(float px, Context context) {
        final float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / density + 0.5f);
    }

    // The same conversion under the names and argument orders the callers use.

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dp2px(dp, context);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(dp, context);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(dp, context);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(dp, context);
    }

    /**
     * Same conversion under a one-letter name, taking the Context first like the other
     * Context-first aliases.
     */
    public static int e(Context context, float dp) {
        return dp2px(dp, context);
    }
}
