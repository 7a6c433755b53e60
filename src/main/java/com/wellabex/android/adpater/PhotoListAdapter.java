/*
 * Lists phone videos, one row per VideoMeta, each with a text line built from duration and author
 * and a thumbnail read from a local file. Rows are recycled through a holder kept in the
 * convertView tag. The image view's own tag holds the URI the row currently wants, so late loads
 * for a recycled row are dropped.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.model.VideoMeta;
import com.wellabex.android.util.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class PhotoListAdapter extends GenericListAdapter<VideoMeta> {

    public PhotoListAdapter(Activity activity, List<VideoMeta> modelList) {
        super(activity, modelList);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_phonevideo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The line is the duration followed by the author in parentheses. For example, a duration
        // of 125 and an author of x give 125(x).
        holder.tvFolder.setText(getItemAt(position).getDuration() + "(" + getItemAt(position).getAuthor() + ")");

        // A thumbnail is loaded only when FileUtils reports its path as a non-empty file. Anything
        // else goes to the placeholder branch.
        if (FileUtils.isNonEmptyFile(getItemAt(position).getThumbnail())) {
            ImageSize imageSize = new ImageSize(100, 100);
            // The holder is captured for the callback; the view is tagged with its current uri so
            // an older, slower load for a recycled row is ignored.
            final ViewHolder itemHolder = holder;
            final String uri = "file://" + getItemAt(position).getThumbnail();
            itemHolder.ivScreenshot.setTag(uri);
            ImageLoader.getInstance()
                    .loadImage(uri, imageSize,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri,
                                        View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view,
                                            loadedImage);
                                    // Compares against the tag as it is when the callback runs. If
                                    // the row has since been rebound to another thumbnail or to
                                    // the placeholder branch, the tag differs and this bitmap is
                                    // discarded.
                                    if (uri.equals(itemHolder.ivScreenshot.getTag())) {
                                        itemHolder.ivScreenshot.setImageBitmap(loadedImage);
                                    }
                                }

                                @Override
                                public void onLoadingStarted(String imageUri,
                                        View view) {
                                    // Clears the old bitmap before loading, so a recycled row does
                                    // not briefly show the previous video's thumbnail.
                                    itemHolder.ivScreenshot.setImageBitmap(null);
                                    super.onLoadingStarted(imageUri, view);
                                }
                            });
        } else {
            // Clearing the tag makes any load still pending for this view fail the URI check, so
            // the placeholder stays.
            holder.ivScreenshot.setTag(null);
            holder.ivScreenshot.setImageResource(R.mipmap.without_picture_noalpha);
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_folder)
        TextView tvFolder;
        @InjectView(R.id.iv_screenshot)
        ImageView ivScreenshot;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
