/*
 * Shows a full-screen popup with an image downloaded through Universal Image Loader, a seconds
 * countdown and a close area. The constructor inflates the layout, wires both clickable views and
 * sizes the window to the screen. loadAd fetches the bitmap, and only when it arrives puts it in
 * the image view, starts a five-second AdCountDownTimer and refreshes the window. The timer
 * updates the seconds text on each tick and closes the popup when it ends, while a failed load
 * closes it at once. Taps on the image go to the OnAdClickListener given to setListener, and taps
 * on the close area dismiss.
 */
package com.wellabex.android.views.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 全屏广告显示和点击
 */
public class AdvertisePopup extends PopupWindow implements OnClickListener {

    /**
     * Callback that onClick hands image taps to, passing the tapped image view.
     */
    public interface OnAdClickListener {
        void fullADClick(View v);
    }

    /**
     * Decoding options for loadAd: bitmaps are kept in the memory cache but never written to disk,
     * decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), subsampled by an integer
     * factor, and rotated according to EXIF data.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .considerExifParams(true)
            .build();
    private View contentView;
    private ImageView adImage;
    private LinearLayout closeAdLayout;
    private TextView timeText;
    OnAdClickListener listener;

    public AdvertisePopup(Activity activity) {
        super();
        contentView = activity.getLayoutInflater().inflate(R.layout.pop_show_full_advertise, null);
        adImage = (ImageView) contentView.findViewById(R.id.main_advertise_img_show);
        closeAdLayout = (LinearLayout) contentView.findViewById(R.id.ll_close_ad);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);

        adImage.setOnClickListener(this);
        closeAdLayout.setOnClickListener(this);

        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtil.getScreenWidth(activity));
        setHeight(ScreenUtil.getScreenHeight(activity));
        setContentView(contentView);
    }

    /**
     * Starts an asynchronous download of url, so the popup content changes only later, inside the
     * listener callbacks below.
     */
    public void loadAd(String url) {
        ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // 加载广告图片失败，就不显示
                dismiss();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Each successful load creates and starts its own timer running 5000 ms with ticks
                // about every 980 ms, after which onFinish dismisses the popup.
                adImage.setImageBitmap(bitmap);
                AdCountDownTimer timer = new AdCountDownTimer(5000, 980);
                timer.start();
                // Refreshes the popup window after the bitmap is set.
                update();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    private class AdCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        private AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeText.setClickable(true);
            dismiss();
        }

        @Override
        public void onTick(long time) {
            timeText.setClickable(true);
            // Shows whole seconds by integer division, e.g. 4999 ms left gives "4" and 980 ms
            // gives "0".
            timeText.setText(time / 1000 + "");
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the two views registered in the constructor, so a click from any
        // other view does nothing.
        if (v == adImage) {
            listener.fullADClick(v);
        }

        if (v == closeAdLayout) {
            dismiss();
        }
    }

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }
}
