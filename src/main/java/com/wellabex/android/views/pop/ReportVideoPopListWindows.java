/*
 * Full-screen report menu whose two reason buttons pass their own displayed text to the listener
 * as the report reason. Cancel, a tap on the background, or any button closes the popup.
 */
package com.wellabex.android.views.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.util.ScreenUtil;

public class ReportVideoPopListWindows extends PopupWindow implements View.OnClickListener {
	
	private Button harassButton;
	private Button otherButton;
	private Button cancelButton;//取消
	private View contentView;
	OnReportListListener listener;
	
	public ReportVideoPopListWindows(Activity activity){
		LayoutInflater inflater=(LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		contentView=inflater.inflate(R.layout.pop_report_list, null);
		harassButton=(Button)contentView.findViewById(R.id.btn_h);
		otherButton=(Button)contentView.findViewById(R.id.btn_other);
		cancelButton=(Button)contentView.findViewById(R.id.btn_cancle);
		harassButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Makes a tap on the backdrop outside the buttons close the menu, through the default
		// branch of onClick.
		contentView.setOnClickListener(this);
		setContentView(contentView);
		setWidth(ScreenUtil.getScreenWidth(activity));
		setHeight(ScreenUtil.getScreenHeight(activity));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30000000")));
	}

	@Override
	public void onClick(View v) {
	   if(listener!=null){
		   // Switches on view id: the two reason ids forward their labels, while the cancel button
		   // and the content view fall to default and report nothing.
		   switch (v.getId()) {
		case R.id.btn_h:
			listener.onReportSelected(harassButton.getText().toString());
			break;
        case R.id.btn_other:
        	listener.onReportSelected(otherButton.getText().toString());
        	break;
		default:
			break;
		}
	   }
	   dismiss();
	}

	/**
	 * Returns this for chaining; without a listener, every tap only closes the menu.
	 */
	public ReportVideoPopListWindows setListener(OnReportListListener listener) {
		this.listener = listener;
		return this;
	}

	public interface OnReportListListener {
        public void onReportSelected(String report) ;
    }

}
