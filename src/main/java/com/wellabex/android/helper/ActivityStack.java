/*
 * Tracks live activities in one static stack so code without a Context can reach the top activity
 * or finish activities by class. finishAll empties the stack, and exitApp then kills the process
 * if the stack is still empty after a delay.
 */
package com.wellabex.android.helper;

import android.app.Activity;
import android.os.Handler;

import com.wellabex.android.base.BaseActivity;

import java.util.Stack;

/**
 * activity栈
 */
public class ActivityStack {
    /**
     * Index 0 is the oldest entry and iteration starts there, while pop and lastElement work on
     * the newest.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    public static void push(Activity activity) {
        activityStack.add(activity);
    }

    public static void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭activity by class
     */
    public static void finishActivity(Class<?> clazz) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                finish2(activity);
                // Stop right after finish2 removes the match, so the for-each iterator never
                // advances over the changed stack; only the oldest matching activity is finished.
                break;
            }
        }
    }

    /**
     * The first activity on the stack whose class is exactly clazz, or null.
     */
    public static Activity getActivity(Class<?> clazz) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                return activity;
            }
        }
        return null;
    }

    public static void finish2(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public static void finishAll() {
        try {
            Activity activity;
            // Newest activities are finished first; on an empty stack pop throws
            // EmptyStackException, which ends the loop through the empty catch.
            while ((activity = activityStack.pop()) != null) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).finish();
                    System.out.println("finish->" + activity.getClass().getName());
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }
        activityStack.clear();
    }

    public static Activity getTopActivity() {
        Activity activity = null;
        try {
            // lastElement throws on an empty stack; the catch turns that into a null result, so
            // null means no activity is tracked.
            activity = activityStack.lastElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    /**
     * 退出整个APP
     */
    public static void exitApp() {
        // The no-arg Handler binds to the calling thread's Looper, so this must be called on a
        // Looper thread; any activity pushed during the 1573 ms delay keeps the process alive.
        finishAll();
        //延迟后若已无Activity则结束进程
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getTopActivity() == null) {
                    System.out.println("-----结束APP-----");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }, 1573);
    }

}
