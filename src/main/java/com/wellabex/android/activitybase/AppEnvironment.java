package com.wellabex.android.activitybase;

import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.wellabex.android.entity.Users;

/**
 * Read-only view of app, device and user state shared across activities.
 */
public interface AppEnvironment {


    PackageInfo getPackageInfo();

    Users getUser();

    DisplayMetrics getDisplayMetrics();

    boolean isLoggedIn();

    int getVersionCode();

    boolean isTablet();

    int getScreenWidth();

    String getChannel();

    int getSdkVersion();

    
}
