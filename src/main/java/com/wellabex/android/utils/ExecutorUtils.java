/*
 * Runs background work on two shared pools that are created when the class loads. execute hands
 * tasks to a fixed pool of 10 threads. The schedule methods delay tasks on one scheduler thread,
 * so scheduled tasks never run in parallel with each other. The sleep helpers block the calling
 * thread.
 */
package com.wellabex.android.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 基于 ExecutorService 的任务执行器
 *
 */
public final class ExecutorUtils {

    private static final int POOL_SIZE = 10;

    private static final Executor threadPool = Executors.newFixedThreadPool(POOL_SIZE);
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public static void execute(final Runnable task) {
        threadPool.execute(task);
    }

    /**
     * A null delay throws NullPointerException when it is unboxed.
     */
    public static void scheduleSeconds(final Runnable task, final Long delay) {
        scheduler.schedule(task, delay, TimeUnit.SECONDS);
    }
    
    public static void scheduleMillis(final Runnable task, final Long delay) {
        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
    
    public static void sleepSeconds(final int seconds){
    	try {
    		Thread.sleep(seconds * 1000);
    	} catch (InterruptedException Ex) {
			android.util.Log.d("Error when sleeping", "");
    	}
    }
    
    public static void sleepMillis(final long millis){
    	try {
    		Thread.sleep(millis);
    	} catch (InterruptedException Ex) {
			android.util.Log.d("Error when sleeping", "");
    	}
    }

}
