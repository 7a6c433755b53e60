/*
 * Reads display metrics and package information from a given Context or, in the no-argument forms,
 * from the application Context that KpieApplication provides, which must be set first. Many
 * methods are other names for the same call: screenWidth and getScreenMetric return the width, and
 * the four dp methods all go to DensityUtil.dp2px. Brightness changes act only on an Activity's
 * window, and dial starts the dialer from any Context.
 */
package com.wellabex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.utils.ChannelUtil;

/**
 * Screen size and density, window brightness, and the app's package facts. Calls without a Context
 * use the application.
 */
public class ScreenUtil {

    private static Context app() {
        return KpieApplication.getContext();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(app());
    }

    public static int getScreenHeight() {
        return getScreenHeight(app());
    }

    public static int screenWidth(Activity activity) {
        return getScreenWidth(activity);
    }

    public static int getScreenMetric(Activity activity) {
        return getScreenWidth(activity);
    }

    /**
     * Width and height in pixels.
     */
    public static Point c(Activity activity) {
        DisplayMetrics dm = getDisplayMetrics(activity);
        // Both values are pixels, taken from the activity's display metrics.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static float getDensity() {
        return getDensity(app());
    }

    /**
     * One physical pixel line, at least 1.
     */
    public static float getBorderWidth() {
        // Density 3 gives 1.5, and density 1 gives 0.5, which is raised to 1, so the line never
        // drops below one pixel.
        return Math.max(1f, getDensity() / 2f);
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return DensityUtil.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dp2px(dp);
    }

    public static int dp(float dp) {
        return DensityUtil.dp2px(dp);
    }

    /**
     * Brightness of the activity's window, 0..1; a negative value gives the system setting back.
     * Does nothing for a Context that is not an Activity.
     */
    public static void setScreenBrightness(Context context, float brightness) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE makes the window follow the system brightness again; values
            // above 1 pass through unchanged.
            lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
            // The changed attributes take effect only when they are set back on the window.
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void a(Context context, float brightness) {
        setScreenBrightness(context, brightness);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask for the basic package fields only, which is enough for the version
            // code and name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this exception is wrapped as an
            // unchecked one rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getVersionName() {
        return getVersionName(app());
    }

    public static String getPackageName() {
        return app().getPackageName();
    }

    public static String getChannelName(Context context) {
        return ChannelUtil.getChannel(context);
    }

    /**
     * Opens the dialer with the number.
     */
    public static void dial(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            // Starting an activity from a Context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
