/*
 * Tracks activities in one private static stack so any code can close the activities of one class,
 * close all of them, get the most recently added one or exit the app. The stack changes only
 * through these static methods and holds each activity until it is removed. exitApp closes
 * everything, then kills the process after 1573 ms if the stack is empty by then.
 */
package com.wellabex.android.manager;

import android.app.Activity;
import android.os.Handler;

import com.wellabex.android.base.BaseActivity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActivityManager {

    private static Stack<Activity> activityStack = new Stack<>();

    public ActivityManager() {
    }

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void finishActivity(Class<?> cls) {
        // Scans from the oldest entry and closes the first activity whose class equals cls
        // exactly, so subclasses do not match; the break is needed because closeActivity removes
        // from the stack, and the iterator would then throw ConcurrentModificationException.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                closeActivity(activity);
                break;
            }
        }
    }

    /**
     * 关闭Activity
     */
    public static void closeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        try {
            while (true) {
                // pop never returns null; the loop ends when pop on an empty stack throws
                // EmptyStackException, which the empty catch absorbs.
                Activity activity = activityStack.pop();
                if (activity == null) {
                    break;
                } else {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).finish();
                        System.out.println("finish->" + activity.getClass().getName());
                    } else {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
        }
        activityStack.clear();
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            // lastElement throws on an empty stack, so null comes back in that case.
            activity = activityStack.lastElement();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return activity;
    }

    /**
     * 退出应用程序
     */
    public static void exitApp() {
        finishAllActivities();
        // new Handler() needs a Looper on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    System.out.println("-----结束APP-----");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            }
        }, 1573);
    }
}
