package com.wellabex.android.activity;

import android.app.Activity;
import android.view.View;

/** The exit row of a help page: closes the page. */
class ExitClickListener implements View.OnClickListener {
	private final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This only finishes the page it was built with.
		activity.finish();
	}
}
