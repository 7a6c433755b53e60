/*
 * Full-screen confirm popup built from the delete_user_comment layout that reports which of its
 * two buttons was pressed as an integer code to an OnChoiceListener. Any tap on either button
 * dismisses the popup, whether or not a listener is set.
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

/**选择Popup**/
public class ConfirmDeletePopup extends PopupWindow implements OnClickListener{

	public interface OnChoiceListener{
		void onChoice(int action); //action: 0=yes, 1=no
	}

	OnChoiceListener listener;
	private View contentView = null;
	private Button okButton, cancelButton;

	public ConfirmDeletePopup(Activity activity) {
		super();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		contentView = inflater.inflate(R.layout.delete_user_comment, null);
		// 找到布局控件
		Button Button = new Button(activity);
		okButton = (Button) contentView.findViewById(R.id.delete_ok);
		cancelButton = (Button) contentView.findViewById(R.id.delete_no);
		// 设置按钮监听
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		setContentView(contentView);

		this.setWidth(ScreenUtil.getScreenWidth(activity));
		this.setHeight(ScreenUtil.getScreenHeight(activity));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Translucent black backdrop across the whole screen: the ARGB value has alpha 0x30, about
		// 19% opacity.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#30000000"));
		this.setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {

		// Ok yields 0 and cancel yields 1. With no listener the choice is dropped, but the popup
		// still closes below.
		if (v==okButton && listener != null)
			listener.onChoice(0);
		if(v == cancelButton && listener != null)
		    listener.onChoice(1);
		dismiss();
	}

	/**
	 * Returns this so the caller can chain further calls, such as showing the popup, after setting
	 * the listener.
	 */
	public ConfirmDeletePopup setListener(OnChoiceListener listener) {
		this.listener = listener;
		return this;
	}
}
