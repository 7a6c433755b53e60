/*
 * Pages banner images for a ViewPager and loops endlessly when there is more than one banner.
 * getCount reports a huge count, and instantiateItem maps each page index back into the list by
 * modulo. instantiateItem then inflates a page, loads its image and wires a click that hands the
 * banner its jump. destroyItem removes the page, and isViewFromObject compares by identity because
 * the page view itself is the returned key.
 */
package com.wellabex.android.ui.adapter.choice;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellabex.android.R;
import com.wellabex.android.bean.Banner;
import com.wellabex.android.manage.ImageLoaderManager;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Banner> banners;

    public BannerAdapter(Context context, List<Banner> banners) {
        // A null list becomes empty, so getCount returns 0 and no page is built.
        if (banners == null) {
            banners = new ArrayList<>();
        }

        this.context = context;
        this.banners = banners;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public int getCount() {

        // more than one banner: loop endlessly
        return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Wraps the pager index into the list: with 3 banners, page 7 shows banner 7 % 3 = 1.
        final Banner banner = banners.get(position % banners.size());
        View layout = inflater.inflate(R.layout.item_choice_banner_pager, container, false);
        ImageView ivCover = (ImageView) layout.findViewById(R.id.iv_cover);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderManager
                .getInstance().displayImage(banner.getImageurl(), ivCover, new ImageSize(600, 240));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // jump needs an Activity, so a click from a non-Activity context does nothing.
                if (context instanceof Activity) {
                    banner.jump((Activity) context, v);
                }
            }
        });

        // The page is attached to the container before it is returned, since the pager does not
        // attach it itself.
        container.addView(layout);
        return layout;
    }
}
