package com.wellabex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.widget.bar.TitleBar;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_ver)
    TextView tvVer;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        // When light status bar mode can be set, the bar gets an opaque near-white color.
        // Otherwise it falls back to opaque black.
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(0xFFF8F8F8, false);
        } else {
            setStatusBarColor(0xFF000000, false);
        }
        titlebar.setTitle("关于看拍");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(0xFF000000);
        // The version text is read once during view setup and stays fixed for the screen's
        // lifetime.
        tvVer.setText("版本:" + ScreenUtil.getVersionName());

    }

    @Override
    protected void initListener() {

    }


    /**
     * One handler serves all four rows and dispatches on the clicked view's id. The binding class
     * gives each row a debounced listener that forwards here.
     */
    @OnClick({R.id.me_update, R.id.me_xieyi, R.id.me_banquan, R.id.me_dafeng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_update:
                new com.wellabex.android.helper.AppEnvironment().checkUpdate(AboutActivity.this, false);
                break;
            case R.id.me_banquan:
                ToastUtil.showText("示例工作室 版权所有");
                break;
            case R.id.me_xieyi:

                // Opens the agreement screen with "mode" set to 2 in the extras bundle built by
                // buildBundle.
                openActivity(UserProtocolActivity.class, buildBundle("mode", 2));
                break;
            case R.id.me_dafeng:
                break;
        }
    }


}
