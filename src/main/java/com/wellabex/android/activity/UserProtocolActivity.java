/*
 * Shows the user agreement screen. Tapping the exit layout finishes it, while taps on the protocol
 * text reach onClick but match no case and do nothing.
 */
package com.wellabex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellabex.android.R;

public class UserProtocolActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout exitLayout;
	private TextView protocolText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userprotocol);
		setImmerseLayout(findViewById(R.id.activity_userprotocol));
		
		protocolText = (TextView) findViewById(R.id.tv_userprotocol);
		exitLayout = (LinearLayout) findViewById(R.id.exit_userprotocol);
		exitLayout.setOnClickListener(this);
		protocolText.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the exit layout closes the screen.
		case R.id.exit_userprotocol:
			finish();
			break;

		default:
			break;
		}
		
	}
}
