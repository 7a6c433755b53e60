/*
 * Shows selected videos as grid cells, each with a screenshot thumbnail and a delete button.
 * Tapping delete hands that cell's VideoInfo to the VideoDeleteListener given through
 * setDeleteListener. Cells are recycled through a ViewHolder kept in the view tag, and the
 * thumbnail is bound to its ImageView through ImageLoader.displayImage.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.model.VideoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImportSelectVideoGridViewAdapter extends GenericListAdapter<VideoInfo> {

    public ImportSelectVideoGridViewAdapter(Context context, List<VideoInfo> items) {
        super(context, items);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_drawer, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final VideoInfo videoInfo = getItems().get(position);
        String screenshotPath = videoInfo.getScreenshotPath();
        // Only a non-empty screenshot file is displayed. Otherwise the ImageView is left as it
        // was, which for a recycled cell may be another video's image.
        if (FileUtils.isNonEmptyFile(screenshotPath)) {
            // displayImage ties the load to the ImageView itself, so unlike the photo grid this
            // holder needs no URI field to match results to cells.
            ImageLoader.getInstance().displayImage("file://" + screenshotPath, viewHolder.ivScreenshot);
        }
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not when the cell is bound.
                deleteListener.onDelete(videoInfo);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.iv_screenshot)
        ImageView ivScreenshot;

        @InjectView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Null until setDeleteListener is called.
     */
    VideoDeleteListener deleteListener;

    public void setDeleteListener(VideoDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface VideoDeleteListener {
        void onDelete(VideoInfo videoInfo);
    }

}
