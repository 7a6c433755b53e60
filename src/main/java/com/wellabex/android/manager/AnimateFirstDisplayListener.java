/*
 * Image-loading listener that fades a bitmap in the first time its URI finishes loading on this
 * listener instance and skips the fade on later loads of that URI; the other callbacks only defer
 * to the base class.
 */
package com.wellabex.android.manager;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Image loading listener for ImageLoader
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    /**
     * Grows by one entry per distinct URI and is never pruned, so it lasts as long as the
     * listener; contains is a linear scan of the list.
     */
    private final List<String> displayedImageUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The view must be an ImageView or this cast throws; a null bitmap skips both the fade
            // and the record.
            ImageView imageView1 = (ImageView) imageView;
            boolean firstDisplay = !displayedImageUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView1, 500);
                displayedImageUris.add(imageUri);
            }
        }
    }

}
