/*
 * Bottom share panel offering five Umeng social platforms plus a cancel button. Construction
 * inflates the panel and shows it straight away at the bottom of the activity's window. A platform
 * tap posts the share through the Umeng service. When the share completes with code 200, it
 * reports the share to the server, using userId for type 1 and videoId with userId for types 2 and
 * 3, then closes the panel whatever the outcome. userId and videoId must therefore be set before
 * the user picks a platform.
 */
package com.wellabex.android.views.pop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.kpie.KpieHttp;
import com.wellabex.android.http.kpie.KpieHttpCallback;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 
 * 自定义分享面板
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	/** 分享的标题 */
	private String shareTitle;
	/**
	 * Selects which server report follows a successful share: 1, 2 or 3; any other value skips the
	 * report.
	 */
	int shareType;//分享类型
	String userId;//用户id
	String videoId;//视频id
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private String shareContent;
	
	private Handler handler;
	public CustomShareBoard(Activity activity,int shareType) {
		super(activity);
		this.activity = activity;
		this.shareType = shareType;
		// initView reads the activity field, so that field is assigned first.
		initView(activity);
	}
	
	public CustomShareBoard(Activity activity,int shareType,Handler handler){
		super(activity);
		this.activity =activity;
		this.shareType =shareType;
		this.handler=handler;
		initView(activity);
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.umeng_share_custom_board, null);
		contentView.findViewById(R.id.wechat).setOnClickListener(this);
		contentView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		contentView.findViewById(R.id.qq).setOnClickListener(this);
		contentView.findViewById(R.id.sina).setOnClickListener(this);
		contentView.findViewById(R.id.qzone).setOnClickListener(this);
		contentView.findViewById(R.id.btn_cancle_share).setOnClickListener(this);
		contentView.findViewById(R.id.outside_view).setOnClickListener(this);
		
		setContentView(contentView);
		
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#76000000"));
		setBackgroundDrawable(dw);
		// yShift is the gap between the decor view's bottom and the visible frame's bottom, and it
		// lifts the panel above a navigation bar: a decor height of 1920 with a visible bottom of
		// 1794 gives 126.
		Rect outRect= new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int mDecorHeight = activity.getWindow().getDecorView().getHeight();
		int yShift = mDecorHeight - outRect.bottom;
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, yShift);
		
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The full-panel backdrop view and the cancel button both close the panel without sharing.
		case R.id.outside_view:
			this.dismiss();
			break;
		case R.id.wechat:
			shareTo(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			shareTo(SHARE_MEDIA.QQ);
			break;
		case R.id.sina:
			shareTo(SHARE_MEDIA.SINA);
			break;
		case R.id.qzone:
			shareTo(SHARE_MEDIA.QZONE);
			break;
		case R.id.btn_cancle_share:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Shared by both report requests; a successful response is cast to ResultObject and shown,
	 * while errors are dropped without feedback.
	 */
	KpieHttpCallback callback = new KpieHttpCallback() {

		@Override
		protected boolean isActive() {
			return false;
		}

		@Override
		protected void onSuccess2(Object object) {
			ResultObject result = (ResultObject) object;
			result.show();
		}

		@Override
		protected void onError(HttpException exception) {
			
		}
	};
	
	
	private void shareTo(final SHARE_MEDIA share_media){
		try {
			socialService.postShare(activity, share_media, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {	
				}
				
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
					// Code 200 marks a successful share; other codes skip the server report.
					if(eCode==200){
						if (shareType==1) {
							KpieHttp.buildRequest("/users/init").addPathSegment(new Object[]{userId}).responseClass(ResultObject.class).build().post(callback);
						}else if (shareType==2||shareType==3) {
							KpieHttp.buildRequest("/video/shares").addPathSegment(new Object[]{videoId,userId}).responseClass(ResultObject.class).build().post(callback);
						}
					}
					// Closes the panel on every completion, successful or not.
					dismiss();
				}
			});
		} catch (Exception e) {
			ToastUtil.showText("分享出错,请重试!");
		}
	}
	/**
	 * @return the navigation bar height
	 * 获取虚拟按键高度 
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private int computeNavigationBarHeight() {
		// Subtracts the usable display height from the real screen height: 1920 real against 1794
		// usable gives 126, and equal heights give 0. getRealMetrics needs API 17, which matches
		// the target annotation.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int navigationBarHeight = 0;
		int totalHeight = 0;
		totalHeight = dm.heightPixels;
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		navigationBarHeight = dm.heightPixels >totalHeight ? dm.heightPixels- totalHeight : 0;
		return navigationBarHeight;
	}
	
	
}
