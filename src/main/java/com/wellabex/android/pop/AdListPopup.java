/*
 * Shows a screen-sized, translucent popup holding a ViewPager with one image page per advert.
 * setAdverts stores the list and installs a fresh adapter that builds a clickable ImageView for
 * each advert from its image address. Tapping a page hands that advert to the listener, if one is
 * set, and then dismisses the popup; the cancel view only dismisses. The listener may be set
 * before or after setAdverts, since each click reads the field when the tap happens.
 */
package com.wellabex.android.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.bean.Advert;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.util.ScreenUtil;

import java.util.List;

/**
 * The card adverts over the home screen, one page each; a tapped card goes to the listener and
 * closes the popup, the cancel button closes it.
 */
public class AdListPopup extends PopupWindow implements View.OnClickListener {

    public interface OnAdClickListener {
        void onAdClick(Advert ad);
    }

    private final Activity activity;
    private final ViewPager viewPager;
    private final View cancelView;
    private OnAdClickListener listener;
    private List<Advert> adverts;

    public AdListPopup(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the layout root's own params are ignored; the popup's width,
        // height and content are set below.
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_show_advertise, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_ad);
        cancelView = contentView.findViewById(R.id.main_advertise_img_cancel);
        cancelView.setOnClickListener(this);
        setFocusable(true);
        setOutsideTouchable(true);
        // Sized to the full screen so the translucent background covers everything behind the
        // pages.
        setWidth(ScreenUtil.getScreenWidth(activity));
        setHeight(ScreenUtil.getScreenHeight(activity));
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30000000")));
    }

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    public void setAdverts(List<Advert> adverts) {
        this.adverts = adverts;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero pages, so the pager shows nothing until setAdverts is
                // given a list.
                return AdListPopup.this.adverts == null ? 0 : AdListPopup.this.adverts.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Captured as final so the click handler below reports this page's advert, not
                // whichever page is current later.
                final Advert ad = AdListPopup.this.adverts.get(position);
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderManager.getInstance().displayImage(ad.getAdvertimg(), image, ImageOptions.getDefaultOptions());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClick(ad);
                        }
                        // Dismisses whether or not a listener is set.
                        dismiss();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager has dropped. instantiateItem always builds a new
                // ImageView, so pages are never reused.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The cancel view is the only view registered with this listener.
        if (v == cancelView) {
            dismiss();
        }
    }
}
