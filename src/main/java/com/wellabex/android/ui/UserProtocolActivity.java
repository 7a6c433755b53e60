/*
 * Static user-agreement screen that supplies its layout and title to BaseActivity and has no data
 * to load and no listeners to attach.
 */
package com.wellabex.android.ui;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;

/**
 * 设置--用户协议
 */
public class UserProtocolActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("用户协议");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }
}
