/*
 * Shows video theme names in a grid. It passes the themes to GenericListAdapter and uses that
 * class's inflater and getItems. getItemView reuses row views through a ButterKnife holder kept in
 * each view's tag.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.entity.VideoTheme;

import java.util.List;

public class VideoTopicGridAdapter extends GenericListAdapter<VideoTheme> {

    public VideoTopicGridAdapter(Context context, List<VideoTheme> entities) {
        super(context, entities);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder ;
        if( convertView == null){
            convertView = inflater.inflate(R.layout.video_topic_list_item,parent,false);
            holder = new ViewHolder(convertView) ;
            convertView.setTag(holder) ;
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike VideoThemeAdapter, this shows the raw theme name with no "#" markers removed.
        holder.tvOne.setText(getItems().get(position).getThemename());
        return convertView;
    }

    public class ViewHolder{
        @InjectView(R.id.tv_one)
        TextView tvOne;

        /**
         * Binding runs once per inflated row; recycled rows reuse the holder stored in the tag.
         */
        ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
