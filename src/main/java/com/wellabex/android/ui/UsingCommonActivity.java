/*
 * General-settings screen with three switches backed by the SharedPreferences keys iswifi,
 * isnotifi and isautoplay. initData restores each switch from its stored value. initListeners then
 * registers the activity as the toggle listener, so onToggleChanged writes each change back. The
 * wifi and autoplay switches only store a flag, while the notification switch also calls into
 * KpieApplication to enable or clear notifications.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.InjectView;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.views.ToggleButton;

/**
 * 设置--通用
 */
public class UsingCommonActivity extends BaseActivity implements ToggleButton.OnToggleChangeListener {

    @InjectView(R.id.tbtn_toggle)
    ToggleButton tbtn_toggle;
    @InjectView(R.id.tbtn_toggle_notifi)
    ToggleButton tbtn_toggle_notifi;
    @InjectView(R.id.tbtn_autoplay)
    ToggleButton tbtn_autoplay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_using_common;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("通用");
    }

    @Override
    public void initData() {
        // A missing iswifi or isnotifi defaults to on, and a missing isautoplay to off. The helper
        // calls in each branch rewrite the same value, and for notifications they also rerun the
        // KpieApplication call on every opening of the screen.
        if ((boolean) SharedPreferencesUtils.getValue(UsingCommonActivity.this, "iswifi", true)) {
            tbtn_toggle.setOn();
            setWifiOn();
        } else {
            tbtn_toggle.setOff();
            refresh();
        }

        if ((boolean) SharedPreferencesUtils.getValue(UsingCommonActivity.this, "isnotifi", true)) {
            tbtn_toggle_notifi.setOn();
            setNotifiOn();
        } else {
            tbtn_toggle_notifi.setOff();
            setNotifiOff();
        }

        if ((boolean) SharedPreferencesUtils.getValue(UsingCommonActivity.this, "isautoplay", false)) {
            tbtn_autoplay.setOn();
        } else {
            tbtn_autoplay.setOff();
        }
    }

    @Override
    public void initListeners() {
        tbtn_toggle.setOnToggleChanged(this);
        tbtn_toggle_notifi.setOnToggleChanged(this);
        tbtn_autoplay.setOnToggleChanged(this);
    }

    @Override
    public void onToggleChanged(boolean on, View view) {
        // The source is told apart by reference against the injected fields; a view that matches
        // none of the three is ignored.
        if (view == tbtn_toggle) {
            if (on) {
                setWifiOn();
            } else {
                refresh();
            }
        } else if (view == tbtn_toggle_notifi) {
            if (on) {
                setNotifiOn();
            } else {
                setNotifiOff();
            }
        } else if (view == tbtn_autoplay) {
            SharedPreferencesUtils.putValue(UsingCommonActivity.this, "isautoplay", on);
        }

    }

    /**
     * Stores iswifi as false; this is the off branch for tbtn_toggle in both initData and
     * onToggleChanged.
     */
    private void refresh() {
        SharedPreferencesUtils.putValue(UsingCommonActivity.this, "iswifi", false);
    }

    private void setWifiOn() {
        SharedPreferencesUtils.putValue(UsingCommonActivity.this, "iswifi", true);
    }

    private void setNotifiOff() {
        SharedPreferencesUtils.putValue(UsingCommonActivity.this, "isnotifi", false);
        // clearCache turns the push notifications off.
        KpieApplication.getInstance().clearCache();
    }

    private void setNotifiOn() {
        SharedPreferencesUtils.putValue(UsingCommonActivity.this, "isnotifi", true);
        KpieApplication.getInstance().enableNotifications();
    }
}
