/*
 * Converts between dp, sp and pixels using display metrics: dp scales by densityDpi over the
 * default 160, and sp scales by scaledDensity. Adding 0.5 before the int cast rounds positive
 * results to the nearest whole pixel. Example: 16 dp at 480 dpi gives 16 × 3 + 0.5 = 48.5, which
 * truncates to 48.
 */
package com.wellabex.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.wellabex.android.KpieApplication;

public class PixelUtil {

    /**
     * Read once when the class is first used; the overloads without a Context rely on this value.
     */
    private static Context appContext = KpieApplication.getContext();

    public static int dpToPx(float dp)
    {
        return (int) (dp * ((float) appContext.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    public static int dpToPx(float dp, Context context)
    {
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    public static int pxToDp(float px)
    {
        return (int) ((px * (float) DisplayMetrics.DENSITY_DEFAULT) / (float) appContext.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    public static int pxToDp(float px, Context context)
    {
        return (int) ((px * (float) DisplayMetrics.DENSITY_DEFAULT) / (float) context.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    public static int spToPx(float sp)
    {
        // Only the sp-to-pixel methods fall back to system resources when the context is null.
        Resources r = appContext == null ? Resources.getSystem() : appContext.getResources();
        return (int) (sp * r.getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(float sp, Context context)
    {
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return (int) (sp * r.getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(float px)
    {
        return (int) (px / appContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(float px, Context context)
    {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
