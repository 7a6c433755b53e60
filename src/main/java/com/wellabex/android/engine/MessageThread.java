package com.wellabex.android.engine;

import android.util.Log;

import com.wellabex.android.service.PrometheusService;

/**
 * The worker of PrometheusService: it lives as long as the service keeps it, waking once a minute,
 * and ends when interrupted (MessageManager.stop).
 */
public class MessageThread extends Thread {

    private static final long INTERVAL = 60 * 1000L;

    private final PrometheusService service;

    public MessageThread(PrometheusService service) {
        super("MessageThread");
        this.service = service;
    }

    @Override
    public void run() {
        // Tested each round so an interrupt arriving between sleeps also ends the loop.
        while (!isInterrupted()) {
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            Log.d("MessageThread", "alive: " + service.getClass().getSimpleName());
        }
    }
}
