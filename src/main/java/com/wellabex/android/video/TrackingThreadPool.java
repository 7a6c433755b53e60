/*
 * Thread pool that lets a caller block until the pool runs out of work. After each task, the
 * worker thread checks under the pool's monitor whether it is the only active thread and the queue
 * is empty. If so, it sets a shared flag and calls notify. awaitFinished waits on that same
 * monitor until the flag is set. The four constructors only forward their arguments to
 * ThreadPoolExecutor.
 */
package com.wellabex.android.video;

import com.wellabex.android.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrackingThreadPool extends ThreadPoolExecutor  {

    /**
     * Written and read only while holding the pool's monitor, which is also the object waited on
     * and notified.
     */
    private boolean finished = false;

    public TrackingThreadPool(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public TrackingThreadPool(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public TrackingThreadPool(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public TrackingThreadPool(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        synchronized (this) {
        	Logger.logDebug("yunying", "this.getActiveCount =="+this.getActiveCount());
            // afterExecute runs on the worker thread before that worker stops counting as active.
            // A count of 1 therefore means the task that just ended was the last one running, and
            // an empty queue means nothing is left to start.
            if (this.getActiveCount() == 1 && this.getQueue().isEmpty()) {
                finished = true;
                this.notify();
            }
        }
    }

    public boolean awaitFinished() {
        synchronized (this) {
            // The loop rechecks the flag after every wake-up, so a spurious wake-up or a logged
            // interrupt sends the thread back to waiting. The method returns only when the flag is
            // true.
            while (!finished) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Logger.logError("yunying", "err", e);
                }
            }
            return finished;
        }
    }

}
