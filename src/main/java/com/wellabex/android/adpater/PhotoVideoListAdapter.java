/*
 * Shows a list of VideoMeta items, one row per video, with a text line of duration and author and
 * a thumbnail frame taken from the video file. Rows are recycled: a row is inflated only when no
 * convertView is given, and its ViewHolder is stored as the view's tag for later reuse. One
 * MediaMetadataRetriever passed in by the caller serves every row and is pointed at each item's
 * path before a frame is read.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.model.VideoMeta;

import java.util.List;

public class PhotoVideoListAdapter extends GenericListAdapter<VideoMeta> {
    /**
     * Reused for every bound row: setDataSource is called again on each bind, so the retriever's
     * source changes with every row shown.
     */
    private MediaMetadataRetriever retriever;

    public PhotoVideoListAdapter(Activity context, List<VideoMeta> list, MediaMetadataRetriever retriever) {
        super(context, list);
        this.retriever = retriever;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_phonevideo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvFolder.setText(getItemAt(position).getDuration()+"("+getItemAt(position).getAuthor()+")");
        if(getItems().size() > 0) {
            VideoMeta imageFloder = getItemAt(position);
            holder.tvFolder.setText(imageFloder.getDuration()+"("+imageFloder.getAuthor()+")");
            try{
                retriever.setDataSource(imageFloder.getPath());
                holder.ivScreenshot.setImageBitmap(retriever.getFrameAtTime());
            }catch (Exception e){
                // frame could not be read; leave the thumbnail unchanged
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_screenshot)
        ImageView ivScreenshot;
        @InjectView(R.id.tv_folder)
        TextView tvFolder;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
