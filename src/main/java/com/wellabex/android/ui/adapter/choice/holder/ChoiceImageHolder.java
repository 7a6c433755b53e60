/*
 * Shows a single advert image for a column and makes the whole row open that advert when tapped.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Advert;
import com.wellabex.android.http.model.result.bean.ColumnItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class ChoiceImageHolder extends BaseRecyAdapter.ViewHolder<ColumnItemBean> {


    @BindView(R.id.item_choice_image)
    ImageView itemChoiceImage;

    List<Advert> adverts;

    public ChoiceImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position, ColumnItemBean item) {
        adverts = item.getAdvertList();
        // Only the first advert is shown, so the list must hold at least one entry.
        final Advert advert = item.getAdvertList().get(0);
        // ImageSize asks the loader to decode the image at about 600 by 240 pixels rather than
        // full size.
        ImageLoader.getInstance().displayImage(advert.getAdvertimg(), itemChoiceImage, new ImageSize(600, 240));

        // The listener is replaced on every bind, so a reused holder opens its current item's
        // advert; the cast requires itemContext to be an Activity.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advert.jump((Activity) itemContext, v);
            }
        });
    }


}
