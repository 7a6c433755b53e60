/*
 * Small transparent popup holding one report entry; a tap on it calls the listener's onReport when
 * one is set and always closes the popup.
 */
package com.wellabex.android.views.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellabex.android.R;

/**
 * 
 *	视频举报弹出框
 * 
 */
public class ReportVideoPopWindows extends PopupWindow implements View.OnClickListener{
	
	private OnCommentDeleteListener listener;
	private View reportView;
	
	
	public ReportVideoPopWindows(Activity activity) {
		
		View view = LayoutInflater.from(activity).inflate(R.layout.video_play_report, null);
		setBackgroundDrawable(new ColorDrawable(0));
		// The entry is found as a TextView, though only its click listener is used.
		reportView = (TextView) view.findViewById(R.id.video_play_ppwindows_report);
		
		// Sized to the content rather than to the screen, unlike the other popups here.
		setWidth(LayoutParams.WRAP_CONTENT);   //设置PopupWindow的宽度  
        setHeight(LayoutParams.WRAP_CONTENT);  //设置PopupWindow的高度  
        setFocusable(true);  
        setOutsideTouchable(true);  
        
        setContentView(view);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));	 	//要为popWindow设置一个背景才有效 
		reportView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// setListener is optional; without it, the tap just dismisses.
		if (listener != null) {
			listener.onReport();
		}
		this.dismiss();
	}

	public interface OnCommentDeleteListener {
		public void onReport() ;
	}
	
	public void setListener(OnCommentDeleteListener listener) {
		this.listener = listener;
	}


}
