package com.wellabex.android.util;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared static pools: up to 10 workers run concurrently with further tasks queued, and one
 * scheduler thread runs delayed tasks one at a time, so a slow delayed task holds back the rest.
 */
public final class ThreadUtils {

    /* 线程池数量 */
    private static final int POOL_SIZE = 10;

    /**
     * 线程池
     */
    private static final Executor workerPool = Executors.newFixedThreadPool(POOL_SIZE);
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Starts a long-running worker loop (a service's run()) on a thread of its own, so it does not
     * hold one of the pool's workers.
     */
    public static void init(Runnable worker) {
        Thread thread = new Thread(worker, "worker-" + worker.getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Run some work on the worker pool
     */
    public static void execute(Runnable runnable) {
        workerPool.execute(runnable);
    }

    /**
     * Do some work later (Delayed seconds)
     */
    public static void executeDelayedSeconds(Runnable runnable, Long delayedSeconds) {
        // A null delay fails when unboxed to long.
        scheduler.schedule(runnable, delayedSeconds, TimeUnit.SECONDS);
    }

    /**
     * Do some work later (Delayed milliseconds)
     */
    public static void executeDelayedMillis(Runnable runnable, Long delayedMillis) {
        scheduler.schedule(runnable, delayedMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Let the thread sleep for some time (in seconds)
     */
    public static void sleepSeconds(int seconds) {
        try {
            // seconds * 1000 is int arithmetic and overflows above about 2,147,483 seconds.
            Thread.sleep(seconds * 1000);
        } catch (InterruptedException e) {
            // The interrupt is logged and swallowed; the thread's interrupted flag stays cleared,
            // so callers cannot tell the sleep ended early.
            Log.d("Error when sleeping", "");
        }
    }

    /**
     * Let the thread sleep for some time (in milliseconds)
     */
    public static void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Log.d("Error when sleeping", "");
        }
    }
}
