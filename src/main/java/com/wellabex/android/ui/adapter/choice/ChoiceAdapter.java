/*
 * Builds a feed of mixed sections with one row per column item. getDataItemType reports each
 * item's column type as its view type. createHolderByType turns that type into the matching layout
 * and holder, so the data alone decides which section a row becomes.
 */
package com.wellabex.android.ui.adapter.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.http.model.result.bean.ColumnItemBean;
import com.wellabex.android.ui.adapter.choice.holder.ChoiceArtistHolder;
import com.wellabex.android.ui.adapter.choice.holder.ChoiceBannerHolder;
import com.wellabex.android.ui.adapter.choice.holder.ChoiceImageHolder;
import com.wellabex.android.ui.adapter.choice.holder.ChoiceVideoHolder;

import java.util.List;

public class ChoiceAdapter extends BaseRecyAdapter<ColumnItemBean> {

    public ChoiceAdapter(Context context, List<ColumnItemBean> data) {
        super(context, data);
    }

    @Override
    public int getDataItemType(int position) {

        // The column type passes through unchanged, so two items with the same number always share
        // a layout and holder class.
        return getItem(position).getColumntype();
    }

    @Override
    public BaseRecyAdapter.ViewHolder createHolderByType(ViewGroup parent, LayoutInflater inflater, int viewType) {

        // view type is the column type: 0 banner, 1 video, 2 artist, 3 image
        if (viewType == 0) {
            // Every branch inflates against the parent without attaching, leaving the list to
            // place the row.
            View view = inflater.inflate(R.layout.item_choice_banner, parent, false);
            return new ChoiceBannerHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_choice_video, parent, false);
            return new ChoiceVideoHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_choice_artist, parent, false);
            return new ChoiceArtistHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_choice_image, parent, false);
            return new ChoiceImageHolder(view);
        }

        // Reached for any type other than 0 to 3, in which case the returned holder is null.
        return null;
    }
}
