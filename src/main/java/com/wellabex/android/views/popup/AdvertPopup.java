/*
 * Full-screen popup that shows adverts as images in a ViewPager with a page indicator and a cancel
 * button. setAdverts builds one ImageView per advert and the adapter. With more than one advert,
 * the pager acts as nearly endless, starts in the middle and advances every four seconds until
 * dismiss sets the dismissed flag. The adapter loads each image through ImageLoader and passes
 * taps to the optional OnAdvertClickListener.
 */
package com.wellabex.android.views.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.entity.Advert;
import com.wellabex.android.widget.pager.PageControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class AdvertPopup extends PopupWindow implements View.OnClickListener{
    private View contentView;
    private ViewPager viewPager;
    private PageControl pageControl;
    private ImageView cancelImage;
    private List<Advert> adverts;
    private ImageView[] imageViews;
    /**
     * Images are cached in memory only, decoded as RGB_565 with integer subsampling, and drawn
     * with 5 dp rounded corners.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dp2px(5)))
            .considerExifParams(true)
            .build();

    private Activity activity;
    /**
     * Set by dismiss; the auto-advance runnable checks it and stops rescheduling once it is true.
     */
    private boolean dismissed;
    /**
     * Bound to the constructing thread's Looper, so the auto-advance callbacks run on that thread.
     */
    private Handler handler = new Handler();
    public AdvertPopup(Activity activity) {
        this.activity = activity;
        contentView = activity.getLayoutInflater().inflate(R.layout.pop_show_advertise, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_ad);
        pageControl = (PageControl) contentView.findViewById(R.id.page_control);
        cancelImage = (ImageView)contentView.findViewById(R.id.main_advertise_img_cancel);
        cancelImage.setOnClickListener(this);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ScreenUtil.getScreenWidth(activity));
        this.setHeight(ScreenUtil.getScreenHeight(activity));
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30000000")));
    }

    public void setAdverts(List<Advert> adverts){
        this.adverts = adverts;
        //设置图片
        imageViews = new ImageView[adverts.size()];
        for(int i=0;i<imageViews.length;i++){
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#bbbbbb"));
            imageViews[i] = imageView;
        }
        viewPager.setAdapter(new AdvertPagerAdapter());
        // A single advert gets no indicator or auto-scroll, and the adapter reports one page.
        if(adverts.size()>1){
            pageControl.setDiameter(DensityUtil.dp2px(8));
            pageControl.setColors(Color.parseColor("#aaaaaa"), Color.parseColor("#62ceaa"));
            pageControl.bindViewPager(viewPager, adverts.size());
            // Starting at size*100 leaves room to swipe left and keeps position % size on the
            // first advert; for example, with 3 adverts the pager starts at page 300, which shows
            // advert 0.
            viewPager.setCurrentItem(adverts.size()*100);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!dismissed){
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,true);
                        // The runnable reschedules itself; one pending post may still run after
                        // dismiss, but it does nothing.
                        handler.postDelayed(this,4000);
                    }
                }
            },4000);
        }
        update();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is set after the window closes, which ends the auto-advance loop at its next
        // tick.
        dismissed = true;
    }

    @Override
    public void onClick(View v) {
        if(v == cancelImage){
            dismiss();
        }
    }
    /**
     * Optional; it is read on each tap, so it can be set before or after setAdverts.
     */
    OnAdvertClickListener clickListener;
    public interface OnAdvertClickListener{
        public void onAdvertClick(Advert advert);
    }

    public void setOnAdvertClickListener(OnAdvertClickListener clickListener){
        this.clickListener = clickListener;
    }

    private class AdvertPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Integer.MAX_VALUE makes paging effectively endless; instantiateItem maps positions
            // back to adverts by modulo.
            return imageViews.length>1?Integer.MAX_VALUE:1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the ImageView itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Any NullPointerException in the copy or removal is printed, and the view then stays
            // in the container.
            try {
                ImageView view = (ImageView) object;
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                view.setDrawingCacheEnabled(false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                ((ViewPager) container).removeView(view);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Maps the virtual position to an advert; for example, position 301 with 3 adverts
            // gives index 1.
            final int index = position % adverts.size();
            // Views are shared per advert, so with two adverts the pager's default one-page
            // offscreen limit keeps pages 299, 300 and 301, and 299 and 301 both need index 1.
            ImageView imageView = imageViews[index];
            if (imageView.getParent() != null) {
                // The shared view is already on another page, so this page gets its own copy.
                imageView = new ImageView(activity);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.parseColor("#bbbbbb"));
            }
            ((ViewPager) container).addView(imageView, 0);
            // The image is loaded again for each instantiated page and may be served from the
            // memory cache set in displayOptions.
            ImageLoader.getInstance().displayImage(
                    adverts.get(index).getAdvertimg(), imageView, displayOptions);
            // A new listener is set for each page so that it captures that page's index and a tap
            // reports the matching advert; nothing happens when no listener is set.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null)
                        clickListener.onAdvertClick(adverts.get(index));
                }
            });
            return imageView;
        }

    }
}
