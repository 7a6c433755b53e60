/*
 * Declares what the app exposes about itself: package and version info, the current user, display
 * metrics and screen size, network state, debug flag and channel name.
 */
package com.wellabex.android.activitybase;

import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.wellabex.android.entity.Users;

public interface AppEnvironment {


    PackageInfo getPackageInfo();

    Users getCurrentUser();

    DisplayMetrics getDisplayMetrics();

    boolean isNetworkConnected();

    int getVersionCode();

    boolean isDebuggable();

    int getScreenWidth();

    String getChannelName();

    int getScreenHeight();

    
}
