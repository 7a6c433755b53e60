/*
 * Lists background music entries with their type and name. It marks at most one row as selected,
 * by position, with a check icon and a highlight text colour.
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
import com.wellabex.android.model.BgMusicInfo;

import java.util.List;

public class LocalMusicAdapter extends GenericListAdapter<BgMusicInfo> {

    /**
     * -1 matches no row, so nothing is marked until a position is set.
     */
    private int selectedPosition = -1;

    public LocalMusicAdapter(Context context, List<BgMusicInfo> objects) {
        super(context, objects);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Forces a rebind of the visible rows so the old mark is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    public class ViewHolder {
        @InjectView(R.id.iv_checked)
        ImageView ivChecked;

        @InjectView(R.id.tv_type)
        TextView tvType;

        @InjectView(R.id.tv_song)
        TextView tvSong;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }

    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.local_music_list_item, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BgMusicInfo bgMusicInfo = this.getItems().get(position);
        holder.tvType.setText(bgMusicInfo.getType());
        holder.tvSong.setText(bgMusicInfo.getName());
        // A recycled row may carry the selected look from another position, so the colour and
        // check icon are reset to the defaults before the selection test.
        holder.tvSong.setTextColor(context.getResources().getColor(R.color.text_color_6C));

        holder.ivChecked.setVisibility(View.GONE);
        // For example, with selectedPosition 2, only the row bound at position 2 shows the icon
        // and the checked colour.
        if (selectedPosition == position) {
            holder.ivChecked.setVisibility(View.VISIBLE);
            holder.tvSong.setTextColor(context.getResources().getColor(R.color.text_checked));
        }
        return convertView;
    }

}
