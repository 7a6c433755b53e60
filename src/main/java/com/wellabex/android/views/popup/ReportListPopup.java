/*
 * Full-screen list of report reasons from pop_report_list that hands the chosen button's label to
 * an OnReportSelectListener and then closes. Clicks on the two reason buttons, the cancel button
 * and the root view all go through one onClick, which dismisses the popup in every case.
 */
package com.wellabex.android.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.util.ScreenUtil;

public class ReportListPopup extends PopupWindow implements OnClickListener{
	public interface OnReportSelectListener{
		void onReportSelected(String reason);
	}

	OnReportSelectListener listener;
	private View contentView;
	private Button btnOptionH, btnOther, btnCancel;

	public ReportListPopup(Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_report_list, null);
		btnOptionH = (Button)contentView.findViewById(R.id.btn_h);
		btnOther = (Button)contentView.findViewById(R.id.btn_other);
		btnCancel = (Button)contentView.findViewById(R.id.btn_cancle);
		btnOptionH.setOnClickListener(this);
		btnOther.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Listening on the root view lets a tap on the empty backdrop close the popup through
		// onClick.
		contentView.setOnClickListener(this);

		setContentView(contentView);

		setWidth(ScreenUtil.getScreenWidth(activity));
		setHeight(ScreenUtil.getScreenHeight(activity));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#30000000"));
		setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {
		if(listener != null){
			// Dispatch is by view id. The cancel button and the root view fall to the default
			// branch, so they only dismiss.
			switch (v.getId()) {
			case R.id.btn_h:
				// The reason passed on is the button's displayed text, so changing the layout
				// strings changes what the listener receives.
				listener.onReportSelected(btnOptionH.getText().toString());
				break;
			case R.id.btn_other:
				listener.onReportSelected(btnOther.getText().toString());
				break;
			default:
				break;
			}
		}
		dismiss();
	}

	/**
	 * Returns this so configuration can be chained.
	 */
	public ReportListPopup setListener(OnReportSelectListener listener) {
		this.listener = listener;
		return this;
	}
}
