/*
 * Splash screen that starts a background auto-login when a network is available. On the very first
 * launch it then opens WelcomeActivity; otherwise it shows the splash layout and posts a delayed
 * message to SplashHandler. Umeng push is enabled in every case after that choice.
 */
package com.wellabex.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.wellabex.android.activity.BaseActivity;
import com.wellabex.android.activity.WelcomeActivity;
import com.wellabex.android.util.AutoLoginThread;
import com.wellabex.android.util.NetworkChecker;
import com.umeng.message.PushAgent;

/**
 * 开机闪屏界面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Message code that SplashHandler receives once the splash delay ends.
     */
    private final int initialState = 1;
    private Handler handler;
    private PushAgent pushAgent;

    public SplashActivity() {
        handler = new SplashHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 检测是否有网络
        NetworkChecker helper = new NetworkChecker(this);

        if (helper.isNetworkAvailable()) {
            // 自动登陆到服务器
            new AutoLoginThread(this, null).start();
        }

        SharedPreferences pref = getSharedPreferences("kpie", MODE_PRIVATE);

        // Missing key means first launch, since the default is true.
        Boolean userFirst = pref.getBoolean("FIRST", true);
        if (userFirst) {// 第一次
            // The flag is committed before leaving, so every later launch takes the splash branch.
            // The welcome branch sets no layout of its own.
            pref.edit().putBoolean("FIRST", false).commit();
            Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
            startActivity(intent);
        } else {
            setContentView(R.layout.begin_now);
            // SplashHandler gets message 1 about 2500 ms after onCreate.
            handler.sendEmptyMessageDelayed(initialState, 2500);
        }

        pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(KPieApp.registerCallback);
    }
}
