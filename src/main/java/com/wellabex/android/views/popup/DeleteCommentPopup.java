/*
 * Full-screen confirmation popup on the delete_user_comment layout whose ok button runs an
 * OnConfirmListener and carries text the caller chooses. Callers configure it with
 * setConfirmAction before showing it. Both buttons close the popup, but only ok triggers the
 * callback.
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

public class DeleteCommentPopup extends PopupWindow implements OnClickListener {

	private OnConfirmListener listener;

	public DeleteCommentPopup(Activity activity) {
		super();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View view = inflater.inflate(R.layout.delete_user_comment, null);
		// 找到布局控件
		Button Button = new Button(activity);
		okButton = (Button) view.findViewById(R.id.delete_ok);
		cancelButton = (Button) view.findViewById(R.id.delete_no);
		// 设置按钮监听
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		setContentView(view);

		this.setWidth(ScreenUtil.getScreenWidth(activity));
		this.setHeight(ScreenUtil.getScreenHeight(activity));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Same translucent black full-screen backdrop as the confirm popup, with alpha 0x30.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#30000000"));
		this.setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {
		// Cancel has no callback of its own and only reaches the dismiss below.
		if (v == okButton && listener != null)
			listener.onConfirm();
		dismiss();
	}

	/** 实现此回调方法用来处理确定动作 */
	public interface OnConfirmListener {
		void onConfirm();
	}

	private Button okButton, cancelButton;

	/**
	 * Sets the action and the ok label in one call and returns this for chaining. The label
	 * replaces whatever text the layout gave the button.
	 */
	public DeleteCommentPopup setConfirmAction(OnConfirmListener l, String okText) {
		listener = l;
		okButton.setText(okText);
		return this;
	}
}
