/*
 * Runs a background service with no binding: when created it builds a MessageManager on itself and
 * starts its thread, and when destroyed it stops that manager and then asks for the service to be
 * started again.
 */
package com.wellabex.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.wellabex.android.manager.MessageManager;
import com.wellabex.android.utils.Log;

public class PrometheusService extends Service {
    public static final String CLASS_NAME = "com.wellabex.android.service.PrometheusService";

    private MessageManager messageManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients can only start this service, never bind to it.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.info("PrometheusService启动");
        messageManager = new MessageManager(this);
        messageManager.startThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
    @Override
    public void onDestroy() {
        messageManager.stop();
        // Requests a new start of this same service class after the manager is stopped, so another
        // instance can come up and build a fresh MessageManager in onCreate.
        startService(new Intent(this, PrometheusService.class));//保活
        super.onDestroy();
    }

}
