/*
 * Full-screen popup over a translucent backdrop that shows a list of adverts in a ViewPager,
 * loading each image through the shared ImageLoader. showAdverts must be called after
 * construction: it builds one ImageView per advert and installs the adapter. For more than one
 * advert it also binds the page dots and starts a four-second auto-advance, which stops once
 * dismiss sets the dismissed flag. Taps on an image go to the optional listener, and the cancel
 * button dismisses.
 */
package com.wellabex.android.views.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.entity.Advert;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.utils.PixelUtil;
import com.wellabex.android.widget.pager.PageControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class AdvertisementPopWindows extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private ImageView[] adImageViews;
    private PageControl pageControl;
    ViewPager viewPager;
    private ImageView cancelButton;
    /**
     * Images are cached in memory only, decoded as RGB_565 and drawn with 5 dp rounded corners.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .displayer(new RoundedBitmapDisplayer(PixelUtil.dpToPx(5.0F)))
            .considerExifParams(true)
            .build();
    Handler handler = new Handler();

    List<Advert> adverts;

    /**
     * Set by dismiss and read by the auto-advance runnable, which stops rescheduling itself once
     * it sees true.
     */
    boolean dismissed;

    public AdvertisementPopWindows(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(R.layout.pop_show_advertise, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_ad);
        pageControl = (PageControl) contentView.findViewById(R.id.page_control);

        cancelButton = (ImageView) contentView
                .findViewById(R.id.main_advertise_img_cancel);
        cancelButton.setOnClickListener(this);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ScreenUtil.getScreenWidth(activity));
        this.setHeight(ScreenUtil.getScreenHeight(activity));
        this.setContentView(contentView);
        this.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#30000000")));
    }

    /**
     * One ImageView is made per advert and reused for every virtual page that maps to it while it
     * is not already shown, so an empty list leaves a pager whose page lookup divides by zero.
     */
    public void showAdverts(List<Advert> adverts) {
        this.adverts = adverts;
        adImageViews = new ImageView[adverts.size()];
        for (int i = 0; i < adImageViews.length; i++) {
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.parseColor("#bbbbbb"));
            adImageViews[i] = iv;
        }
        viewPager.setAdapter(new adAdapter());
        // Starting at size × 100 leaves room to swipe backwards on the near-endless page count
        // while still landing on the first advert: with 3 adverts the pager opens at item 300, and
        // 300 % 3 = 0.
        if (adverts.size() > 1) {
            pageControl.setDiameter(PixelUtil.dpToPx(8.0F));
            pageControl.setColors(Color.parseColor("#aaaaaa"), Color.parseColor("#62ceaa"));
            pageControl.bindViewPager(viewPager, adverts.size());
            viewPager.setCurrentItem(adverts.size() * 100);
            // 自动轮播，弹框关闭后停止
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // A runnable that was already posted still runs once after dismiss, finds the
                    // flag set and does not post again.
                    if(!dismissed) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        handler.postDelayed(this, 4000);
                    }
                }
            }, 4000);
        }
        update();
    }

    /**
     * Makes a spare view with the same layout as those built in showAdverts, for when an advert's
     * cached view is still attached to the pager.
     */
    private ImageView createAdImageView() {
        ImageView iv = new ImageView(activity);
        iv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(Color.parseColor("#bbbbbb"));
        return iv;
    }

    @Override
    public void dismiss(){
        super.dismiss();
        dismissed = true;
    }

    class adAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one advert gives an effectively endless page count, so swiping wraps
            // around; a single advert gets exactly one page.
            return adImageViews.length > 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Any NullPointerException here, such as Bitmap.createBitmap receiving a null
                // drawing cache, is printed, and the page view is then not removed from the
                // container.
                ImageView image = adImageViews[position % adverts.size()];
                image.setDrawingCacheEnabled(true);
                Bitmap cacheBitmap = Bitmap.createBitmap(image.getDrawingCache());
                image.setDrawingCacheEnabled(false);
                if (cacheBitmap != null && cacheBitmap.isRecycled() == false) {// 回收
                    cacheBitmap.recycle();
                }
                ((ViewPager) container).removeView((View) object);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container,final int position) {
            // A virtual position maps onto an advert by modulo. With 2 adverts, pages 199 and 201
            // both map to index 1, so while one of them holds the cached view the other gets a
            // fresh view from createAdImageView.
            int index = position % adverts.size();
            ImageView iv = adImageViews[index];
            if (iv.getParent() != null) {
                iv = createAdImageView();
            }
            ((ViewPager) container).addView(iv, 0);
            ImageLoader.getInstance().displayImage(adverts.get(index).getAdvertimg(), iv, imageOptions);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if(listener != null){
                        // The listener is looked up at tap time, so setting it after the pages are
                        // built still takes effect.
                        listener.onAdvertiseClicked(adverts.get(position % adverts.size()));
                    }
                }
            });
            return iv;
        }
    }

    /**
     * Optional; when null, taps on advert images are ignored.
     */
    OnAdvertiseListener listener;

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            this.dismiss();
        }
    }

    public interface OnAdvertiseListener{
        public void onAdvertiseClicked(Advert advert);
    }

    public void setListener(OnAdvertiseListener listener) {
        this.listener = listener;
    }
}
