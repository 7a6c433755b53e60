/*
 * Shows Wi-Fi and notification switches backed by the booleans iswifi and isnotifi in the "kpie"
 * preferences, both on by default. onCreate sets each switch from its stored value and writes that
 * value back, then registers onChanged, which commits each new state as the user flips a switch.
 */
package com.wellabex.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.view.ScrollSwitch;

public class SetupGeneralActivity extends BaseActivity implements View.OnClickListener, ScrollSwitch.OnChangedListener {
	
	private ScrollSwitch wifiSwitch;
	private ScrollSwitch notificationSwitch;
	private SharedPreferences prefs;
	private boolean defaultOn = true;
	private LinearLayout exitLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setup_general);
		setImmerseLayout(findViewById(R.id.activity_general));
		prefs = getSharedPreferences("kpie", MODE_PRIVATE);
		wifiSwitch = (ScrollSwitch) findViewById(R.id.scrollswitch_wifi);
		notificationSwitch = (ScrollSwitch) findViewById(R.id.scrollswitch_notification);
		exitLayout = (LinearLayout) findViewById(R.id.ll_exit_setupgeneral);
		//define on or off
		if (prefs.getBoolean("iswifi", defaultOn)) {
			wifiSwitch.setChecked(true);
			setWifiOn();
		} else {
			wifiSwitch.setChecked(false);
			setWifiOff();
		}
		if (prefs.getBoolean("isnotifi", defaultOn)) {
			notificationSwitch.setChecked(true);
			setNotifyOn();
		} else {
			notificationSwitch.setChecked(false);
			setNotifyOff();
		}
		//set listener
		wifiSwitch.setOnChangedListener(this);
		notificationSwitch.setOnChangedListener(this);
		wifiSwitch.setOnClickListener(this);
		notificationSwitch.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Switch clicks fall to default; their state changes arrive through onChanged.
		switch (v.getId()) {
		case R.id.ll_exit_setupgeneral:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void onChanged(ScrollSwitch switCh, boolean checkState) {
		// Dispatches by view id; each new state is committed at once.
		switch (switCh.getId()) {
		case R.id.scrollswitch_wifi:
			if (checkState) {
				setWifiOn();
			} else {
				setWifiOff();
			}
			break;
		case R.id.scrollswitch_notification:
			if (checkState) {
				setNotifyOn();
			} else {
				setNotifyOff();
			}
			break;

		default:
			break;
		}
	}
	private void setWifiOff(){
		// commit writes synchronously and returns a result, which is ignored here.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("iswifi", false);
		edit.commit();
	}
	private void setWifiOn(){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("iswifi", true);
		edit.commit();
	}
	private void setNotifyOff(){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isnotifi", false);
		edit.commit();
	}
	private void setNotifyOn(){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isnotifi", true);
		edit.commit();
	}
}
