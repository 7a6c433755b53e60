/*
 * Shows a help layout and attaches an ExitClickListener, built with this activity, to its exit
 * layout; onDestroy only defers to the base class.
 */
package com.wellabex.android.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.wellabex.android.R;

public class UsingHelpForScrGame extends BaseActivity {

	private LinearLayout exitLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usinghelp_for_scrgame);
		setImmerseLayout(findViewById(R.id.usinghelp_for_scrgame));
		
		exitLayout = (LinearLayout) findViewById(R.id.ll_exit_uh_for_scrgame);
		exitLayout.setOnClickListener(new ExitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
