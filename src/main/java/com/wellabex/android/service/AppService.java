/*
 * Runs as a started service that accepts no binding and adds nothing to the platform lifecycle.
 * The two static helpers start and stop it by action name.
 */
package com.wellabex.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.wellabex.android.util.ScreenUtil;

public class AppService extends Service {

    public static void stopAppService(Context context) {
        Intent intent = new Intent();
        // Start and stop build the same intent. Its action is this class's canonical name and its
        // package is pinned to the app, so the stop request matches the service the start request
        // created.
        intent.setAction(AppService.class.getCanonicalName());
        intent.setPackage(ScreenUtil.getPackageName());
        context.stopService(intent);
    }

    public static void startAppService(Context context) {
        Intent intent = new Intent();
        intent.setAction(AppService.class.getCanonicalName());
        intent.setPackage(ScreenUtil.getPackageName());
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to re-create the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
