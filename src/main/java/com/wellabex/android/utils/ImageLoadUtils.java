/*
 * Lazily created single instance that hands image display to Universal Image Loader. Each call
 * builds its options from the given drawable through DisplayImageOptionsManager and reuses one
 * AnimateFirstDisplayListener.
 */
package com.wellabex.android.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wellabex.android.manager.AnimateFirstDisplayListener;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadUtils {

    private static ImageLoadUtils instance;

    private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

    private ImageLoadUtils() { }

    public static ImageLoadUtils getInstance() {
        if (instance == null) {
            instance = new ImageLoadUtils();
        }
        return instance;
    }

    public void displayImage(String videoImg, ImageView imageView, Drawable obj) {

        // Any exception from the loader or the options lookup is discarded, so callers get no
        // failure signal.
        try {
            ImageLoader.getInstance().displayImage(videoImg, imageView,
                    DisplayImageOptionsManager.getInstance().getDrawableOptions(obj), displayListener);
        } catch (Exception e) {
        }
    }


}
