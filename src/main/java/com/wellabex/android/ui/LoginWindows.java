/*
 * Shows the login-choice popup as an activity window stretched to the full screen width. Its
 * buttons either start a login through inherited methods (refresh, loginWeixin, loginSina) or open
 * the phone login, register or user-protocol screen and then finish this one. A touch that no
 * child view consumes also closes the popup. After a successful login the popup finishes and asks
 * the top activity to prompt for phone binding.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.utils.OtherUtil;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.views.RippleView;

public class LoginWindows extends BaseLoginShareActivity {

    @InjectView(R.id.pop_qqlogin)
    Button pop_qqlogin;

    @InjectView(R.id.pop_weixinlogin)
    Button pop_weixinlogin;

    @InjectView(R.id.pop_sinalogin)
    Button pop_sinalogin;

    @InjectView(R.id.ripple_login)
    RippleView ripple_login;

    @InjectView(R.id.pop_register)
    TextView pop_register;

    @InjectView(R.id.pop_user_pro)
    TextView pop_user_pro;

    @InjectView(R.id.login_windows)
    RelativeLayout login_windows;

    @Override
    public int getLayoutId() {
        return R.layout.login_windows_layout;
    }

    @Override
    public void initViews() {
        Window w = getWindow(); // 获取窗口对象
        WindowManager.LayoutParams lp = w.getAttributes(); // 获取窗口布局参数
        lp.width = ScreenUtil.getScreenWidth(this); // 设置宽度
        w.setAttributes(lp); // 设置窗口布局
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // setFlags replaces every paint flag with the underline flag, which also clears
        // anti-aliasing, so the next line turns anti-aliasing back on.
        pop_user_pro.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        pop_user_pro.getPaint().setAntiAlias(true);
    }

    @Override
    public void onLoginSuccess() {
        // The bind-phone prompt goes to the activity ActivityStack reports as top, not to this
        // one, which has just been asked to finish.
        finish();
        OtherUtil.promptBindPhone(ActivityStack.getTopActivity());
    }

    @Override
    public void onThemeChanged() {

    }

    @OnClick(R.id.pop_qqlogin)
    public void qqLogin() {
        // The QQ button calls the inherited refresh() rather than a QQ-named login method.
        refresh();
    }

    @OnClick(R.id.pop_weixinlogin)
    public void wxLogin() {
        loginWeixin();
    }

    @OnClick(R.id.pop_sinalogin)
    public void sinaLogin() {
        loginSina();
    }

    @OnClick(R.id.ripple_login)
    public void phoneLogin() {
        // finish() follows each startActivity so that Back from the opened screen does not return
        // to this popup.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @OnClick(R.id.pop_register)
    public void register() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @OnClick(R.id.pop_user_pro)
    public void userPro() {
        startActivity(new Intent(this, UserProtocolActivity.class));
        finish();
    }

    /**
     * An activity only receives touches that no view in its window consumed, so taps that miss the
     * buttons close the popup; returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
