/*
 * Base for the app's activities. onCreate installs CrashHandler as the process-wide default
 * uncaught-exception handler and pushes the activity onto ActivityStack, and onDestroy removes it.
 * Umeng page tracking runs in onResume and onPause but is skipped for MainActivity and
 * PictureCameraLensActivity, matched by simple class name. The menu key is swallowed, and one
 * Toast is reused for all messages.
 */
package com.wellabex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.CrashHandler;
import com.wellabex.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    protected String className;
    private Toast toast;
    // 跳过页面监控
    private boolean pageTrackingDisabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 闪退处理
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
        // 把Activity加入堆栈
        ActivityStack.push(this);
        PushAgent.getInstance(this).onAppStart();

        // 页面监测，获取类名
        className = this.getClass().getName();
        String activityA = "MainActivity";
        String activityB = "PictureCameraLensActivity";
        // Matching by simple name means any subclass with either name, in any package, skips page
        // tracking.
        if (getClass().getSimpleName().equals(activityA) || getClass().getSimpleName().equals(activityB)) {
            pageTrackingDisabled = true;
        }
    }

    /**
     * Only on API 19 and later: turns the status bar translucent and shows the view_title_bar
     * placeholder if the layout has one. Earlier versions are left as they are.
     */
    public void setImmerseLayout(View headView) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            View statusBarView = this.findViewById(R.id.view_title_bar);
            if (statusBarView != null) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform dimen status_bar_height and returns 0 when no resource id is found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 把Activity从堆栈移除
        ActivityStack.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截MENU按钮点击事件，让他无任何操作
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true consumes the menu key, so nothing opens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showToast(String msg) {
        // Reusing one Toast makes a new message replace the visible one instead of queuing behind
        // it.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面监控
        if (!pageTrackingDisabled) {
            MobclickAgent.onPageStart(className);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!pageTrackingDisabled) {
            MobclickAgent.onPageEnd(className);
        }
        MobclickAgent.onPause(this);
    }
}
