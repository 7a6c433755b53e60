/*
 * Lists the videos a user has liked, one row per Video showing its title, formatted upload time
 * and screenshot. Rows reuse a ViewHolder stored in the view tag, so the layout is inflated only
 * when no recycled view is offered.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ImageLoaderHelper;
import com.wellabex.android.entity.Video;

import java.util.List;

public class MyLikesAdapter extends GenericListAdapter<Video> {

    public MyLikesAdapter(Context context, List<Video> objects) {
        super(context, objects);
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent) {

        ViewHolder h = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mylikes_list_item, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        final Video v = (Video) this.getItems().get(pos);
        h.tv_videotitle.setText(v.getVideotitle());
        // The upload time is converted to a Long before DateUtil formats it for display.
        h.tv_videotime.setText(DateUtil.formatTime(Long.valueOf(v.getUploadtime())));
        // Each bind issues a new display request for the row's ImageView, so a recycled row is
        // pointed at its new position's picture. icon_no_picture is passed as the third argument.
        ImageLoaderHelper.getInstance().displayImage(v.getPicturejpg(), h.iv_videoscreent, context.getResources().getDrawable(R.mipmap.icon_no_picture));

        return convertView;
    }
    public class ViewHolder {
        @InjectView(R.id.listitem)
        RelativeLayout listitem;
        @InjectView(R.id.tv_myhomepage_videotitle)
        TextView tv_videotitle;
        @InjectView(R.id.tv_myhomepage_videotime)
        TextView tv_videotime;
        @InjectView(R.id.iv_myhomepage_screenshot)
        ImageView iv_videoscreent;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
