/*
 * Renders one playlist's videos as grid cells with a screenshot, duration and check mark, and
 * forwards each user action to an OnGridItemListener. allowCheck is fixed at construction. While
 * it is true, marks are hidden and a long press starts selection; while it is false, marks show
 * and tapping one toggles the video. Listeners are set again on every bind so they capture the
 * cell's current position and video.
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
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyMaterialGridviewAdapter extends GenericListAdapter<VideoInfo> {

    /**
     * One set of display options is shared by every screenshot this adapter loads.
     */
    private DisplayImageOptions displayOptions = ImageOptions.getInstance().stretchedRoundedOptions();
    private OnGridItemListener listener;
    private boolean allowCheck;

    public MyMaterialGridviewAdapter(Context context, List<VideoInfo> objects, OnGridItemListener listener, boolean allowCheck) {
        super(context, objects);
        this.listener = listener;
        this.allowCheck = allowCheck;
    }

    /**
     * Callbacks for the cell actions. The grid keeps no selection list of its own and only reads
     * each video's check flag.
     */
    public interface OnGridItemListener {
        void onUnchecked(VideoInfo video);

        void onChecked(VideoInfo video);

        void onPreview(VideoInfo video);

        void onSelectionStart(List<VideoInfo> videos, int pos);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_material_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Check marks stay hidden until a long press has started selection
        if (allowCheck){
            holder.iv_checked.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_checked.setVisibility(View.VISIBLE);
        }
        final VideoInfo video =  getItems().get(position);
        String url = video.getScreenshotPath();
        if (FileUtils.isNonEmptyFile(url))
        ImageLoader.getInstance().displayImage("file://" + url, holder.iv_screenshot, displayOptions);
        holder.tv_duration.setText(StringUtils.formatDuration(video.getDuration()));
        // A video already flagged as checked shows the checked icon and is also reported through
        // onChecked each time its cell is bound.
        if (video.getIsCheck()) {
            holder.iv_checked.setImageResource(R.mipmap.btn_is_checked);
            listener.onChecked(video);
        }else{
            holder.iv_checked.setImageResource(R.mipmap.btn_no_checked);
        }

        holder.iv_screenshot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts selection only while marks are hidden. Returning true
                // consumes the press in both modes, so it does not also count as a click.
                if (allowCheck)
                    listener.onSelectionStart(getItems(), position);
                return true;
            }
        });

        holder.iv_screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap opens the preview whether or not selection has started.
                listener.onPreview(getItemAt(position));
            }
        });

        holder.iv_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the video's flag at tap time, so repeated taps alternate
                // between onUnchecked and onChecked.
                if (video.getIsCheck()) {
                    listener.onUnchecked(video);
                } else {
                    listener.onChecked(video);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.iv_screenshot)
        ImageView iv_screenshot;
        @InjectView(R.id.tv_duration)
        TextView tv_duration;
        @InjectView(R.id.iv_checked)
        ImageView iv_checked;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
