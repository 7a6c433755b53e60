/*
 * Full-screen popup with confirm and cancel buttons that reports the choice to an optional
 * listener as a numeric result and then closes.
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

public class DeleteUserCommentPopWindows extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Package-visible and may be null; onClick checks it before each call.
	 */
	OnCommentDeleteListener listener;
	private View contentView;
	private Button deleteNoButton;
	private Button deleteOkButton;

	public DeleteUserCommentPopWindows(Activity context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.delete_user_comment, null);
		Button delete = new Button(context);
		delete = (Button) contentView.findViewById(R.id.delete_ok);
		deleteOkButton=delete;
		deleteNoButton = (Button)contentView.findViewById(R.id.delete_no);
		deleteOkButton.setOnClickListener(this);
		deleteNoButton.setOnClickListener(this);
		setContentView(contentView);
		setWidth(ScreenUtil.getScreenWidth(context));
		setHeight(ScreenUtil.getScreenHeight(context));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#30000000"));
		setBackgroundDrawable(dw);
	}

	@Override
	public void onClick(View v) {
		// Confirm reports 0 and cancel reports 1; with no listener set, the tap only closes the
		// popup.
		if (v == deleteOkButton && listener != null) {
			listener.onDeleteResult(0);
		}
		if(v== deleteNoButton &&listener!= null){
			listener.onDeleteResult(1);
		}
		this.dismiss();
	}

	/**
	 * Returns this so setting the listener can be chained with showing the popup.
	 */
	public DeleteUserCommentPopWindows setListener(OnCommentDeleteListener listener) {
		this.listener = listener;
		return this;
	}

	public interface OnCommentDeleteListener {
		public void onDeleteResult(int result) ;
	}


}
