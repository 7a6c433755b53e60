/*
 * Shows the static user-help layout with immersive styling, and a UserHelpBackListener built with
 * this activity handles taps on the exit area.
 */
package com.wellabex.android.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.wellabex.android.R;

/**
 * 用户帮助
 * 
 *
 */
public class LeftMenuUserHelpActivity extends BaseActivity {
	private LinearLayout exitLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usinghelp);
		setImmerseLayout(findViewById(R.id.activity_usinghelp));
		
		exitLayout=(LinearLayout)findViewById(R.id.exit_userprotocol);
		exitLayout.setOnClickListener(new UserHelpBackListener(this));
	}
}
