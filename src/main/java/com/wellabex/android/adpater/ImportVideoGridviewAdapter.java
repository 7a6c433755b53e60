/*
 * Shows each VideoInfo of a list as a grid cell with a frame taken from the video file, its
 * formatted duration and a check mark. Taps on the frame are reported to a VideoSelectListener. A
 * MediaMetadataRetriever passed in by the caller is shared by all cells and pointed at each
 * video's path on every bind, so frames are decoded on the thread that binds the view.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.model.VideoInfo;

import java.util.List;

public class ImportVideoGridviewAdapter extends GenericListAdapter<VideoInfo> {
    private VideoSelectListener listener;
    /**
     * When true the check mark is made INVISIBLE, so it keeps its space in the layout; otherwise
     * it is shown.
     */
    private boolean hideChecks;
    private MediaMetadataRetriever retriever;

    public ImportVideoGridviewAdapter(Context context,
                                      List<VideoInfo> objects, VideoSelectListener listener, boolean hideChecks, MediaMetadataRetriever retriever) {
        super(context, objects);
        this.listener = listener;
        this.hideChecks = hideChecks;
        this.retriever = retriever;
    }

    public class ViewHolder {

        @InjectView(R.id.iv_screenshot)
        ImageView iv_screenshot;
        @InjectView(R.id.iv_checked)
        ImageView iv_checked;
        @InjectView(R.id.tv_duration)
        TextView tv_duration;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }

    }

    @Override
    public View getItemView(final int position, View view, ViewGroup adapter) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.my_material_grid_item, adapter, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (hideChecks) {
            holder.iv_checked.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_checked.setVisibility(View.VISIBLE);
        }
         VideoInfo videoInfo = this.getItems().get(position);
        // The retriever is re-targeted on each bind, so the frame is read again even for a cell
        // scrolled back into view.
        retriever.setDataSource(videoInfo.getVideoPath());
        Bitmap bitmap = retriever.getFrameAtTime();
        holder.iv_screenshot.setImageBitmap(bitmap);

        holder.tv_duration.setText(StringUtils.formatDuration(videoInfo.getDuration()));
        holder.iv_screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the cell was bound picks the item at tap time.
                listener.onVideoSelected(getItemAt(position));
            }
        });

        return view;
    }

    public interface VideoSelectListener {
        void onVideoSelected(VideoInfo video);

    }

}
