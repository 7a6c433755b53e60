/*
 * Lists groups of videos, where each item is a list of VideoInfo. A row shows the parent folder
 * name of the group's first video with the group size in parentheses, plus a thumbnail. The
 * thumbnail comes from the first video's screenshot file when that file exists and has content.
 * Otherwise it comes from a frame pulled with the MediaMetadataRetriever passed in by the caller.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.model.VideoInfo;

import java.util.List;

public class ImportPhoneByDirAdapter extends GenericListAdapter<List<VideoInfo>> {

    /**
     * Owned by the caller and reused by every row that needs a fallback frame.
     */
    private MediaMetadataRetriever retriever;

    public ImportPhoneByDirAdapter(Context context, List<List<VideoInfo>> items, MediaMetadataRetriever retriever) {
        super(context, items);
        this.retriever = retriever;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_phonevideo, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text and image are filled only when the adapter holds at least one group. Each group is
        // read through its first VideoInfo.
        if (getItems().size() > 0) {
            VideoInfo videoInfo = getItemAt(position).get(0);
            // The label is the parent name followed by the group size, so a parent named Camera
            // with 3 videos gives Camera(3).
            viewHolder.tvFolder.setText(FileUtils.getParentName(videoInfo.getVideoPath())
                    + "(" + getItemAt(position).size() + ")");
            String screenshotPath = videoInfo.getScreenshotPath();
            if (FileUtils.isNonEmptyFile(screenshotPath)) {
                viewHolder.ivScreenshot.setImageURI(Uri.parse(screenshotPath));
            } else {
                // setDataSource must come before getFrameAtTime. With no time given, the retriever
                // picks a representative frame.
                retriever.setDataSource(videoInfo.getVideoPath());
                viewHolder.ivScreenshot.setImageBitmap(retriever.getFrameAtTime());
            }
        }
        return convertView;
    }

    public class ViewHolder {

        @InjectView(R.id.tv_folder)
        TextView tvFolder;

        @InjectView(R.id.iv_screenshot)
        ImageView ivScreenshot;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
