/*
 * Contract for shared environment values: debug flag, screen dimensions and metrics, package,
 * channel and version data, and the login state with the current Users object.
 */
package com.wellabex.android.interfaces;

import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.wellabex.android.entity.Users;

/**
 * @ClassName: IBaseCommon
 * @Description: 公共参数
 */
public interface IBaseCommon {

    boolean isDebugMode();

    int getScreenWidth();

    int getScreenHeight();

    DisplayMetrics getDisplayMetrics();

    PackageInfo getPackageInfo();

    String getChannelName();

    int getVersionCode();

    boolean isLoggedIn();

    Users getUser();

}
