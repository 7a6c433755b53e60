/*
 * Shows ScriptInfo images as grid cells, each with a thumbnail and a delete button. The thumbnail
 * is loaded asynchronously at a 100 by 100 target size from a file URI built from the script path.
 * The holder's currentUri records which URI the cell last asked for, so a late result for an
 * earlier item is dropped. Delete taps go to the PhotoDeleteListener given through
 * setDeleteListener.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.model.ScriptInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ImportSelectPhotoGridViewAdapter extends GenericListAdapter<ScriptInfo> {

    public ImportSelectPhotoGridViewAdapter(Context context, List<ScriptInfo> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.griditem_drawer, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ScriptInfo scriptInfo = getItems().get(position);
        String screenshotPath = scriptInfo.getScriptPath();
        final String imageUri_ = "file://" + screenshotPath;
        // currentUri is updated before any load starts, even when the file check below fails, so a
        // load still pending for the previous item no longer matches.
        viewHolder.currentUri = imageUri_;
        // When the file is missing or empty, nothing is loaded and ivScreenshot keeps whatever it
        // showed before.
        if (FileUtils.isNonEmptyFile(screenshotPath)) {
            // A final copy is needed so the anonymous listener can capture the holder.
            final ViewHolder viewHolder_ = viewHolder;
            ImageLoader.getInstance()
                    .loadImage(imageUri_, new ImageSize(100, 100),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // The load is not bound to the view, so the bitmap is only
                                    // applied if the cell still shows the same item.
                                    if (imageUri_.equals(viewHolder_.currentUri)) {
                                        viewHolder_.ivScreenshot.setImageBitmap(loadedImage);
                                    }
                                }
                            });
        }
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteListener is read at tap time, so setDeleteListener only has to be called
                // before the first tap.
                deleteListener.onDelete(scriptInfo);
            }
        });

        return convertView;
    }

    public class ViewHolder {

        @InjectView(R.id.iv_screenshot)
        ImageView ivScreenshot;

        @InjectView(R.id.iv_delete)
        ImageView ivDelete;

        String currentUri;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Set through setDeleteListener and null until then.
     */
    PhotoDeleteListener deleteListener;

    public void setDeleteListener(PhotoDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface PhotoDeleteListener {
        void onDelete(ScriptInfo scriptInfo);
    }

}
