/*
 * Shows a carousel of banners: bindData builds a new BannerAdapter from the item's banners on
 * every bind, gives the PageControl one dot per banner and starts auto-play.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Banner;
import com.wellabex.android.http.model.result.bean.ColumnItemBean;
import com.wellabex.android.ui.adapter.choice.BannerAdapter;
import com.wellabex.android.widget.pagecontrol.PageControl;

import java.util.List;

public class ChoiceBannerHolder extends BaseRecyAdapter.ViewHolder<ColumnItemBean> {


    @BindView(R.id.item_choice_img)
    ImageView itemChoiceImg;
    @BindView(R.id.item_choice_vp)
    ViewPager itemChoiceVp;
    @BindView(R.id.item_choice_page_control)
    PageControl itemChoicePageControl;

    List<Banner> banners;

    public ChoiceBannerHolder(View itemView) {
        super(itemView);
        // Keeps the row at a 375:176 ratio to the screen width; with integer math a 1080 px wide
        // screen gives 1080*176/375 = 506 px.
        itemView.getLayoutParams().height = ScreenUtil.getScreenWidth()*176/375;
    }

    @Override
    public void bindData(int position, ColumnItemBean item) {
        banners = item.getBanners();
        BannerAdapter bannerAdapter = new BannerAdapter(itemContext, banners);
        itemChoiceVp.setAdapter(bannerAdapter);
        itemChoicePageControl.setDotSize(ScreenUtil.dpToPx(6.0F));
        // The dot count comes from the same list the adapter shows, so dots and pages stay in
        // step.
        itemChoicePageControl.bindViewPager(itemChoiceVp, banners.size());
        itemChoicePageControl.startAutoPlay(3000, 1000);
    }


}
