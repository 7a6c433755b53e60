/*
 * Fills a grid of the user's videos, one cell per Video, with its title and a resized cover image
 * that is loaded asynchronously. Cells are recycled through the convertView tag, which carries a
 * holder whose fields are bound from the cell layout.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.entity.Video;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.util.ImagePathUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyProductionAdapter extends GenericListAdapter<Video> {

    private DisplayImageOptions displayOptions;

   
    public MyProductionAdapter(Context context, List<Video> dataList) {
        super(context, dataList);
        // The options are fetched once here and shared by every cell's image load.
        displayOptions = ImageOptions.getInstance().videoRoundedOptions();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the new cell is not attached and its root element's
            // layout attributes are not turned into layout params here.
            convertView = inflater.inflate(R.layout.my_product_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The video title is shown in tv_date.
        holder.tv_date.setText(getItems().get(position).getVideotitle());
        String cover = getItems().get(position).getPicturejpg();
        // ImagePathUtils rewrites the cover path with a target size of 200 by 200 before the image
        // is loaded.
        cover = ImagePathUtils.resizeDefault(cover, 200, 200, 1, 1);
        ImageLoader.getInstance().displayImage(cover, holder.iv_screentshot, displayOptions);
        // The selection marker is hidden on every bind, so this adapter never shows it.
        holder.iv_select.setVisibility(View.GONE);
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.iv_screenshot_myvideo)
        ImageView iv_screentshot;
        @InjectView(R.id.tv_date)
        TextView tv_date;
        @InjectView(R.id.iv_myvideo_select)
        ImageView iv_select;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
