/*
 * A single shared instance forwards each call to the Universal Image Loader singleton, which must
 * be initialised before the first call. The overloads differ only in whether they pass options, a
 * loading listener or a target size.
 */
package com.wellabex.android.manage;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads images into views through the app's ImageLoader, with the V3 defaults of ImageOptions
 * where a call names no options.
 */
public class ImageLoaderManager {

    /**
     * Built eagerly and holds no state, so every caller shares this one instance.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * An alias of the three-argument displayImage; both end in the same loader call.
     */
    public void display(String url, ImageView view, DisplayImageOptions options) {
        displayImage(url, view, options);
    }

    public void displayImage(String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, view, options, listener);
    }

    /**
     * Decodes the image at about the given size.
     */
    public void displayImage(String url, ImageView view, ImageSize size) {
        // Uses the shared RGB_565 in-sample defaults when the caller gives only a size.
        displayImage(url, view, size, ImageOptions.getDefaultOptions());
    }

    public void displayImage(String url, ImageView view, ImageSize size, DisplayImageOptions options) {
        // Wraps the view in ImageViewAware so that a target size can be passed. The two null
        // listeners mean no one is told when loading ends or how far it has progressed.
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options, size, null, null);
    }
}
