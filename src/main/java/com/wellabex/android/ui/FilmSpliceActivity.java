/*
 * Declares an activity whose setup hooks are all empty and whose layout id is 0.
 */
package com.wellabex.android.ui;

import com.wellabex.android.base.BaseActivity;

public class FilmSpliceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

}
