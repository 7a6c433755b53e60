/*
 * Small content-sized popup holding a single report entry from video_play_report. A tap on the
 * entry calls the OnReportClickListener, if one is set, and closes the popup.
 */
package com.wellabex.android.views.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellabex.android.R;

public class VideoReportPopup extends PopupWindow implements OnClickListener{
	public interface OnReportClickListener{
		void onReport();
	}

	/**
	 * Optional. When it is null, a tap on the report entry only dismisses.
	 */
	private OnReportClickListener listener;


	private View reportButton;

	public VideoReportPopup(Activity activity) {
		super();
		LayoutInflater inflater = LayoutInflater.from(activity);
		// 引入窗口配置文件
	    View view = inflater.inflate(R.layout.video_play_report, null);

	    this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	    // 找到布局控件
	    reportButton = (TextView) view.findViewById(R.id.video_play_ppwindows_report);

	    // 设置按钮监听
	    reportButton.setOnClickListener(this);

	    setContentView(view);

	    // Sized to its content rather than the screen, with a transparent background, so only the
	    // report entry shows wherever the caller places the popup.
	    this.setWidth(LayoutParams.WRAP_CONTENT);
	    this.setHeight(LayoutParams.WRAP_CONTENT);
	    this.setFocusable(true);

	    // 设置外部可点击
	    this.setOutsideTouchable(true);

	    this.update();

	    ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
	    this.setBackgroundDrawable(dw);
	}

	public void setListener(OnReportClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, so the listener sees the popup still open.
		if(listener != null)
			listener.onReport();
		dismiss();
	}

}
