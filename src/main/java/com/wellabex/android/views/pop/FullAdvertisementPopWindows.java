/*
 * Full-screen advert that appears only after its image loads. loadAd fetches the bitmap through
 * ImageLoader and closes the popup if loading fails. On success it shows the image and starts a
 * five-second countdown: each tick writes the remaining whole seconds to the time label, and the
 * end closes the popup. The close area dismisses early, and a tap on the image goes to the
 * listener.
 */
package com.wellabex.android.views.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FullAdvertisementPopWindows extends PopupWindow implements
		View.OnClickListener {
	private View contentView;
	ImageView adImage;
	private LinearLayout closeLayout;
	/**
	 * Memory-only caching with RGB_565 decoding, like the other advert popup but without rounded
	 * corners.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).build();
	private TextView timeText;

	public FullAdvertisementPopWindows(Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		contentView = inflater.inflate(R.layout.pop_show_full_advertise, null);
		adImage = (ImageView) contentView
				.findViewById(R.id.main_advertise_img_show);
		closeLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_close_ad);
		timeText = (TextView) contentView.findViewById(R.id.tv_time);
		adImage.setOnClickListener(this);
		closeLayout.setOnClickListener(this);

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setWidth(ScreenUtil.getScreenWidth(activity));
		this.setHeight(ScreenUtil.getScreenHeight(activity));
		this.setContentView(contentView);
	}

	public void loadAd(String adUrl) {
		ImageLoader.getInstance().loadImage(adUrl, imageOptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						dismiss();
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						adImage.setImageBitmap(arg2);
						// Five seconds in steps of 980 ms; the label shows millisUntilFinished /
						// 1000 with integer division, so 4990 ms left shows 4.
						TimeCount time = new TimeCount(5000, 980);
						time.start();
						// update refreshes the popup's window after the new bitmap is set.
						update();
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}

				});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);

	}

	@Override
	public void onClick(View v) {
		if (v == adImage) {
			// The listener is called without a null check, so setListener must come before the
			// image can be tapped.
			listener.fullADClick(v);
		}
		if (v == closeLayout) {
			this.dismiss();
		}
	}

	public interface OnFullAdvertiseListener {
		public void fullADClick(View v);

	}

	public void setListener(OnFullAdvertiseListener listener) {
		this.listener = listener;
	}

	OnFullAdvertiseListener listener;

	
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			timeText.setClickable(true);
			dismiss();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			timeText.setClickable(true);
			timeText.setText((millisUntilFinished / 1000) + "");

		}

	}

}
