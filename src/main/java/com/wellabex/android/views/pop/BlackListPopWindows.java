/*
 * Full-screen confirmation popup built from the comment-deletion layout. setConfirmListener sets
 * the confirm button's text, a tap on confirm calls the listener's onConfirm, and a tap on either
 * button closes the popup.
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

public class BlackListPopWindows extends PopupWindow implements View.OnClickListener{

	private OnBlackListListener listener;
	private Button okButton;
	private Button noButton;
	public BlackListPopWindows(Activity activity){
		
		LayoutInflater inflater =(LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View contentView =inflater.inflate(R.layout.delete_user_comment, null);
		Button blackButton=new Button(activity);
		okButton=(Button) contentView.findViewById(R.id.delete_ok);
		noButton=(Button) contentView.findViewById(R.id.delete_no);
		okButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		setContentView(contentView);
		setWidth(ScreenUtil.getScreenWidth(activity));
		setHeight(ScreenUtil.getScreenHeight(activity));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#30000000"));
		setBackgroundDrawable(dw);
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the confirm button reaches the listener, and only if one was set; both buttons
		// close the popup.
		if(v== okButton){
			if(listener != null){
				listener.onConfirm();
			}
		}
		this.dismiss();
	}
	/**
	 * Replaces the confirm button's label with text and stores the listener; returns this so the
	 * call can be chained.
	 */
	public BlackListPopWindows setConfirmListener(OnBlackListListener listener,String text) {
		this.listener = listener;
		okButton.setText(text);
		return this;
	}
	
	public interface OnBlackListListener {
        public void onConfirm() ;
    }
	
}
