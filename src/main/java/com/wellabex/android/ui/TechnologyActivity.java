/*
 * Shows a swipeable series of images with a row of dot indicators that follows the current page.
 * The constructor fixes the ordered image resource ids. initData builds one dot and one ImageView
 * per id, then attaches a private PagerAdapter and registers the activity as the page listener.
 * The adapter adds the prebuilt ImageView for a position and loads its image through ImageLoader.
 * onPageSelected calls selectDot, which paints the matching dot green and every other dot white.
 * All three arrays share one length, so page i, dot i and image id i line up.
 */
package com.wellabex.android.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TechnologyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.viewpager_useing_help)
    ViewPager viewpager_useing_help;

    @InjectView(R.id.using_help_ll_doc)
    LinearLayout using_help_ll_doc;

    /**
     * Ordered drawable ids, one per page; its length sets both the page count and the dot count.
     */
    private int[] imageResIds;
    private ImageView[] pageViews;
    private ImageView[] dotViews;

    public TechnologyActivity() {
        // Eleven ids, with jiqiao11 shown first; reordering this array reorders the pages.
        int[] imageResIds = {R.mipmap.jiqiao11, R.mipmap.jiqiao1, R.mipmap.jiqiao2, R.mipmap.jiqiao3,
                R.mipmap.jiqiao4, R.mipmap.jiqiao5, R.mipmap.jiqiao6, R.mipmap.jiqiao7, R.mipmap.jiqiao8,
                R.mipmap.jiqiao9, R.mipmap.jiqiao10};
        this.imageResIds = imageResIds;
    }

    @Override
    public int getLayoutId() {
        return R.layout.left_menu_using_technology;
    }

    @Override
    public void initViews() {
        System.gc();

        setLiftImageTitle("技巧");
    }

    @Override
    public void initData() {
        // 实例化小圆点
        dotViews = new ImageView[imageResIds.length];
        for (int i = 0; i < dotViews.length; i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
            dotView.setLayoutParams(lp);
            dotViews[i] = dotView;
            // Only the first dot starts green, matching page 0, which the pager shows first.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.drawable.bg_dot_green);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.bg_dot_white);
            }
            LinearLayout.LayoutParams lp_rb = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With 5px margins on both sides, neighbouring dots sit 10px apart.
            lp_rb.leftMargin = 5;
            lp_rb.rightMargin = 5;
            using_help_ll_doc.addView(dotView, lp_rb); // 添加到布局里面显示
        }

        // 实例化图片资源
        pageViews = new ImageView[imageResIds.length];
        for (int i = 0; i < pageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            // Each page image gets a fixed 320 by 550 pixel size and is centred in its parent.
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(320, 550);
            ll_params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(ll_params);
            // Views are created once here and reused; the adapter hands out these same instances
            // instead of creating new ones.
            pageViews[i] = imageView;
        }

        viewpager_useing_help.setAdapter(new ImagePagerAdapter());
        viewpager_useing_help.setOnPageChangeListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // getCount equals imageResIds.length, so arg0 is already below that length and the modulo
        // leaves it unchanged; for example, page 3 of 11 selects dot 3.
        selectDot(arg0 % imageResIds.length);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * 当滑动到下一页的时候点也要切换到下一个点
     */
    private void selectDot(int selectItems) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == selectItems) { // 该小圆点对应的索引和被选中的pager的索引一样
                dotViews[i].setBackgroundResource(R.drawable.bg_dot_green); // 就把改点设置为绿色
            } else { // 否则
                dotViews[i].setBackgroundResource(R.drawable.bg_dot_white); // 设置为白色
            }
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so comparing by identity is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Any NullPointerException raised while tearing the page down is printed instead of
            // reaching the pager.
            try {
                ImageView iv = pageViews[position % pageViews.length];
                iv.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(iv.getDrawingCache());
                iv.setDrawingCacheEnabled(false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                ((ViewPager) container).removeView(iv);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pageViews[position % pageViews.length], 0);
            ImageLoader.getInstance().displayImage(
                    "drawable://" + imageResIds[position % pageViews.length], pageViews[position % pageViews.length]);
            return pageViews[position % pageViews.length];
        }
    }

}
