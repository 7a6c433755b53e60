/*
 * Shows a full-screen analytics screen that ends the whole app process a few seconds after it
 * opens. onCreate sets up the window, starts the push agent, and reads the "umeng" extra, which is
 * true when absent. It then posts reportRunnable at once; that runnable flushes and logs an
 * analytics event, then schedules exitRunnable after reportIntervalMs, 3000 ms, which calls
 * exitApp. When umengEnabled is false every analytics call is skipped, and destroying the activity
 * by any route also kills the process.
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.wellabex.android.helper.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ShieldActivity
        extends Activity
{
    private Handler handler = new Handler();
    private int reportIntervalMs = 3000;
    /**
     * context is set in onCreate before this is posted, so the null check only guards a run before
     * that point.
     */
    private Runnable reportRunnable = new Runnable()
    {
        public void run()
        {
            if ((ShieldActivity.this.context != null) && (ShieldActivity.this.umengEnabled))
            {
                MobclickAgent.flush(ShieldActivity.this.context);
                MobclickAgent.onEvent(ShieldActivity.this.context, "ShieldActivity");
            }
            // The exit is scheduled even when analytics is off, so the process still ends about
            // 3000 ms after the screen opens.
            ShieldActivity.this.handler.postDelayed(ShieldActivity.this.exitRunnable, ShieldActivity.this.reportIntervalMs);
        }
    };
    private Runnable exitRunnable = new Runnable()
    {
        public void run()
        {
            ShieldActivity.this.exitApp();
        }
    };
    private Context context;
    private boolean umengEnabled;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is attached, so this stays ahead of
        // other window setup.
        requestWindowFeature(1);
        getWindow().addFlags(67108864);

        StatusBarHelper helper = new StatusBarHelper(this);
        helper.setFullScreen(true);
        helper.setTranslucent(true);
        helper.setStatusBarColor(0);

        // The push agent starts on every creation, whatever the "umeng" extra says.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        this.context = this;
        this.umengEnabled = getIntent().getBooleanExtra("umeng", true);
        if (this.umengEnabled)
        {
            MobclickAgent.openActivityDurationTrack(false);

            MobclickAgent.setDebugMode(false);
        }
        this.handler.post(this.reportRunnable);
    }

    protected void onResume()
    {
        super.onResume();
        // Analytics failures are printed and swallowed so they never break a resume.
        try
        {
            if (this.umengEnabled)
            {
                MobclickAgent.onPageStart("ShieldActivity");
                MobclickAgent.onResume(this);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void onPause()
    {
        super.onPause();
        try
        {
            if (this.umengEnabled)
            {
                MobclickAgent.onPageEnd("ShieldActivity");
                MobclickAgent.onPause(this);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // The process is killed after super.onDestroy, so no other screen of the app outlives this
        // one.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void exitApp()
    {
        if (this.umengEnabled) {
            // Lets the analytics library save its session before the process ends.
            MobclickAgent.onKillProcess(this);
        }
        // finish is requested first, and the kill on the next line ends the process without
        // waiting for onDestroy.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
