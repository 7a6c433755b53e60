/*
 * Builds Universal Image Loader display presets: each public method returns a freshly built
 * DisplayImageOptions that combines memory and disk caching, bitmap config, scale type,
 * placeholder images and a displayer. getInstance hands out one lazily created instance, but that
 * instance holds no state besides itself, so presets can be requested in any order and a caller
 * may change the object it gets back without affecting later calls. Most presets decode to RGB_565
 * and honour EXIF orientation. They differ mainly in placeholders, whether the image is stretched
 * to the view, and the corner radius passed to RoundedBitmapDisplayer.
 */
package com.wellabex.android.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.wellabex.android.R;
import com.wellabex.android.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Preset display options for the image loader.
 */
public final class ImageOptions {

    /**
     * Shared instance, set on the first getInstance call and then reused; it is the only field, so
     * the presets below depend on nothing but their own builder calls.
     */
    private static ImageOptions instance;

    /**
     * Lazily creates the instance when the field is still null and returns the same object on
     * every later call.
     */
    public static ImageOptions getInstance() {
        if (instance == null) {
            instance = new ImageOptions();
        }
        return instance;
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, so a 1000x1000 bitmap takes about 2 MB rather
     * than 4 MB, at the cost of any alpha channel. IN_SAMPLE_INT subsamples by a whole-number
     * factor, so a 1000 px image for a 300 px view may decode at about a third of its size.
     * considerExifParams rotates or flips the image according to its EXIF data.
     */
    public DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }

    /**
     * Like defaultOptions, but adds a RoundedBitmapDisplayer with a 360 px corner radius. On an
     * image no wider or taller than 720 px, that radius meets in the middle and the result is a
     * circle or pill shape.
     */
    public DisplayImageOptions circleOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * Circular preset with a default head icon for a null or empty URI and for a failed load. No
     * loading image is set.
     */
    public DisplayImageOptions placeholderCircleOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.user_headicon_default)
                .showImageOnFail(R.mipmap.user_headicon_default)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * Sets only caching and EXIF handling, so the bitmap config and scale type stay at the builder
     * defaults (ARGB_8888 for the config), which keeps transparency that the RGB_565 presets drop.
     */
    public DisplayImageOptions cachedOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Uses exactly the same settings as defaultOptions.
     */
    public DisplayImageOptions simpleOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }

    /**
     * Despite the name, no rounding displayer is set. The video placeholder covers loading, empty
     * URI and failure. EXACTLY_STRETCHED scales the decoded image to the exact target size,
     * enlarging it when it is smaller than the view.
     */
    public DisplayImageOptions videoCircleOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.video_loading_default)
                .showImageForEmptyUri(R.mipmap.video_loading_default)
                .showImageOnFail(R.mipmap.video_loading_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .build();
    }

    /**
     * Head-icon placeholder for all three states, stretched to the view and rounded with a 360 px
     * radius.
     */
    public DisplayImageOptions placeholderStretchedCircleOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.user_headicon_default)
                .showImageForEmptyUri(R.mipmap.user_headicon_default)
                .showImageOnFail(R.mipmap.user_headicon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * The given drawable is reused as the loading, empty-URI and failure image, so one argument
     * controls every placeholder. Scaling is IN_SAMPLE_INT with no rounding.
     */
    public DisplayImageOptions drawableOptions(Drawable defaultDrawable) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultDrawable)
                .showImageForEmptyUri(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }

    /**
     * Video placeholder for all three states, stretched to the view, with a 20 px corner radius,
     * so corners are rounded rather than circular.
     */
    public DisplayImageOptions videoRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.video_loading_default)
                .showImageOnLoading(R.mipmap.video_loading_default)
                .showImageOnFail(R.mipmap.video_loading_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                .considerExifParams(true)
                .build();
    }

    /**
     * Keeps no decoded copy in memory, so each display decodes again from the disk cache. No scale
     * type, EXIF handling or displayer is set, so those stay at the builder defaults.
     */
    public DisplayImageOptions nonCachedVideoOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.video_loading_default)
                .showImageForEmptyUri(R.mipmap.video_loading_default)
                .showImageOnFail(R.mipmap.video_loading_default)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Circular (360 px radius) and stretched, with memory caching off and no placeholders.
     */
    public DisplayImageOptions nonCachedRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * Stretched to the view with a 20 px corner radius, cached in memory and on disk, with no
     * placeholders.
     */
    public DisplayImageOptions stretchedRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                .considerExifParams(true)
                .build();
    }

    /**
     * Script background image for loading, empty URI and failure, stretched and rounded with a 20
     * px radius. Same settings as scriptRoundedOptions.
     */
    public DisplayImageOptions scriptBackgroundOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.img_bg_script)
                .showImageForEmptyUri(R.mipmap.img_bg_script)
                .showImageOnFail(R.mipmap.img_bg_script)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                .considerExifParams(true)
                .build();
    }

    /**
     * Takes its head-icon placeholder from R.drawable rather than R.mipmap, and uses it for all
     * three states. The image is stretched and made circular with a 360 px radius.
     */
    public DisplayImageOptions roundedDrawableOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_headicon_default)
                .showImageForEmptyUri(R.drawable.user_headicon_default)
                .showImageOnFail(R.drawable.user_headicon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * Sets two displayers in sequence. The placeholder shows only for an empty URI or a failed
     * load, not while loading. Same settings as drawableRoundedOptions.
     */
    public DisplayImageOptions drawableDualRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_headicon_default)
                .showImageOnFail(R.drawable.user_headicon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * Stretched to the view with caching and RGB_565, but with no placeholders and no rounding.
     */
    public DisplayImageOptions drawableStretchedOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .build();
    }

    /**
     * Black background drawable for all three states. Bitmap config and scale type stay at the
     * builder defaults.
     */
    public DisplayImageOptions blackBackgroundOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_black)
                .showImageForEmptyUri(R.drawable.bg_black)
                .showImageOnFail(R.drawable.bg_black)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Same settings as scriptBackgroundOptions: a script background placeholder, stretching and a
     * 20 px corner radius.
     */
    public DisplayImageOptions scriptRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.img_bg_script)
                .showImageForEmptyUri(R.mipmap.img_bg_script)
                .showImageOnFail(R.mipmap.img_bg_script)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                .considerExifParams(true)
                .build();
    }

    /**
     * IN_SAMPLE_INT scaling with a 20 px corner radius, so the image keeps its decoded proportions
     * instead of being stretched to the view.
     */
    public DisplayImageOptions roundedOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }

    /**
     * Same as videoRoundedOptions except that neither cache flag is set, so caching follows the
     * builder defaults.
     */
    public DisplayImageOptions videoRoundedCachedOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.video_loading_default)
                .showImageOnLoading(R.mipmap.video_loading_default)
                .showImageOnFail(R.mipmap.video_loading_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                .considerExifParams(true)
                .build();
    }

    /**
     * Video placeholder, stretched, with a smaller 6 px corner radius. It is otherwise the same as
     * videoRoundedOptions.
     */
    public DisplayImageOptions videoSixRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.video_loading_default)
                .showImageOnLoading(R.mipmap.video_loading_default)
                .showImageOnFail(R.mipmap.video_loading_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(6))
                .considerExifParams(true)
                .build();
    }

    /**
     * Head-icon drawable for an empty URI or a failed load, with FadeInBitmapDisplayer(300) set
     * first and RoundedBitmapDisplayer(360) set second on the same builder.
     */
    public DisplayImageOptions drawableRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_headicon_default)
                .showImageOnFail(R.drawable.user_headicon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * Shows the without_picture image for an empty URI or a failed load, and fades a loaded image
     * in over 300 ms. No rounding is applied.
     */
    public DisplayImageOptions imageWithoutPictureOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.without_picture)
                .showImageOnFail(R.mipmap.without_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .considerExifParams(true)
                .build();
    }

    /**
     * Stretched and made circular with a 360 px radius, cached in memory and on disk. It is the
     * memory-cached counterpart of nonCachedRoundedOptions.
     */
    public DisplayImageOptions stretchedOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
                .considerExifParams(true)
                .build();
    }

    /**
     * The corner radius comes from DensityUtil.dip2px(3.0F) and is worked out on each call. Bitmap
     * config, scale type and EXIF handling stay at the builder defaults, and no placeholders are
     * set.
     */
    public DisplayImageOptions withoutPictureDualOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtil.dip2px(3.0F)))
                .build();
    }

}
