package com.wellabex.android.manage;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Display options of the V3 screens. The static methods give ready options; getInstance() and
 * getBuilder() start a set of options to change before build().
 */
public class ImageOptions {

    /**
     * Each ImageOptions owns its builder. getInstance() and getBuilder() both return a new object,
     * so changes on one never reach another.
     */
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT);

    public static ImageOptions getInstance() {
        return new ImageOptions();
    }

    public static ImageOptions getBuilder() {
        return new ImageOptions();
    }

    public ImageOptions displayer(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /**
     * Replaces the IN_SAMPLE_INT default. RGB_565 stays.
     */
    public ImageOptions setImageScaleType(ImageScaleType type) {
        builder.imageScaleType(type);
        return this;
    }

    public DisplayImageOptions build() {
        return builder.build();
    }

    /**
     * RGB_565 and in-sample decoding: half the memory of ARGB, at most twice the view size.
     */
    public static DisplayImageOptions getDefaultOptions() {
        // Builds a fresh set on every call. No options object is shared between callers.
        return new ImageOptions().build();
    }

    public static DisplayImageOptions defaultOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getDefault() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getOptions() {
        return getDefaultOptions();
    }

    /**
     * Head images get exactly the default options.
     */
    public static DisplayImageOptions getHeadOptions() {
        return getDefaultOptions();
    }

    /**
     * The default options with the image fading in over the given ms.
     */
    public static DisplayImageOptions getAnimOptions(int durationMillis) {
        // Only the displayer differs from the defaults. RGB_565 and IN_SAMPLE_INT stay.
        return new ImageOptions().displayer(new FadeInBitmapDisplayer(durationMillis)).build();
    }
}
