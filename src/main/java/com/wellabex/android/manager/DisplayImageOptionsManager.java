/*
 * Builds Universal Image Loader display options, exposed through a lazily created shared instance.
 * Each getter assembles a new DisplayImageOptions on every call from the same small set of
 * choices: memory and disk caching, RGB_565 decoding, IN_SAMPLE_INT or EXACTLY_STRETCHED scaling,
 * EXIF orientation, placeholder images, and a RoundedBitmapDisplayer radius of 6, 20 or 360 px, or
 * PixelUtil.dpToPx(3.0F), or a fade-in. Nothing is kept between calls apart from the instance.
 */
package com.wellabex.android.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.wellabex.android.R;
import com.wellabex.android.utils.PixelUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载管理器
 */
public final class DisplayImageOptionsManager {

    private static DisplayImageOptionsManager instance;
    
    /**
     * Created on first use; the class has no instance fields, so any instance returns the same
     * settings.
     */
    public static DisplayImageOptionsManager getInstance() {
        if (instance == null) {
            instance = new DisplayImageOptionsManager();
        }
        return instance;
    }

    /**
     * 默认效果
     */
    public DisplayImageOptions getDefaultOptions() {
        // RGB_565 uses 2 bytes per pixel and drops alpha, half the memory of ARGB_8888;
        // IN_SAMPLE_INT decodes at a whole-number sample size, so a 1600 px image for an 800 px
        // view is decoded with sample size 2; EXIF orientation is applied. Same settings as
        // getCommonOptions.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)                     // 图片编码
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)            // 缩放类型
               .considerExifParams(true)
               .build();
    }

    /**
     * 图片加载 圆角
     */
    public DisplayImageOptions getRoundedOptions() {
        // The default settings plus a 360 px corner radius, which on a square bitmap up to 720 px
        // wide makes the corners meet as a circle.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new RoundedBitmapDisplayer(360))
               .considerExifParams(true)
               .build();
    }

    /**
     * 用户头像默认显示
     */
    public DisplayImageOptions getHeadIconOptions() {
        // Falls back to the default avatar mipmap for an empty URI or a failed load; no loading
        // placeholder is set.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .showImageForEmptyUri(R.mipmap.user_headicon_default)
               .showImageOnFail(R.mipmap.user_headicon_default)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)                     // 图片编码（解码）方式
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)            // 缩放类型
               .displayer(new RoundedBitmapDisplayer(360))              // 设置圆角图片
               .considerExifParams(true)
               .build();
    }

    /**
     * 简单显示
     */
    public DisplayImageOptions getPlainOptions() {
        // Only caching and EXIF handling are set; bitmap config and scale type stay at the
        // builder's defaults.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 图片加载 大部分类型
     */
    public DisplayImageOptions getCommonOptions() {
        // Identical settings to getDefaultOptions, built separately, so changing one does not
        // change the other.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .considerExifParams(true)
               .build();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     */
    public DisplayImageOptions getVideoOptions() {
        // The video placeholder covers loading, empty URI and failure; EXACTLY_STRETCHED scales
        // the bitmap to the target size, enlarging smaller images too.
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
     * 用户头像显示 圆形
     */
    public DisplayImageOptions getAvatarOptions() {
        // Like getVideoOptions, but with the default avatar as every placeholder and a 360 px
        // corner radius.
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.mipmap.user_headicon_default)
               .showImageForEmptyUri(R.mipmap.user_headicon_default)
               .showImageOnFail(R.mipmap.user_headicon_default)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(360))
               .considerExifParams(true)
               .build();
    }

    /**
     * 获取Drawable params
     */
    public DisplayImageOptions getDrawableOptions(Drawable drawable) {
        // Uses the caller's drawable for the loading, empty-URI and failure cases, with
        // IN_SAMPLE_INT scaling.
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(drawable)
               .showImageForEmptyUri(drawable)
               .showImageOnFail(drawable)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .considerExifParams(true)
               .build();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     */
    public DisplayImageOptions getRoundedVideoOptions() {
        // Same placeholders and stretching as getVideoOptions, with 20 px corners.
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.mipmap.video_loading_default)
               .showImageOnLoading(R.mipmap.video_loading_default)
               .showImageOnFail(R.mipmap.video_loading_default)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .considerExifParams(true)
               .build();
    }

    /**
     * 获取视频封面展示params
     */
    public DisplayImageOptions getNoCacheVideoOptions() {
        // Memory caching is off but disk caching stays on; no scale type or EXIF flag is set, so
        // builder defaults apply.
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
     * 获取视频封面展示params 设置圆形图片
     */
    public DisplayImageOptions getCircleOptions() {
        // 360 px radius with stretching and no placeholders; like getNoCacheVideoOptions it skips
        // the memory cache but keeps the disk cache.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(false)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(360))
               .considerExifParams(true)
               .build();
    }

    /**
     * 获取设置圆角视频封面展示params
     */
    public DisplayImageOptions getRoundedCornerOptions() {
        // getRoundedVideoOptions, getScriptBgOptions and getScriptBgRoundedOptions are these
        // settings plus placeholders.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .considerExifParams(true)
               .build();
    }

    /**
     * 行为脚本封面
     */
    public DisplayImageOptions getScriptBgOptions() {
        // Uses img_bg_script for loading, empty-URI and failed loads; getScriptBgRoundedOptions
        // builds exactly the same settings.
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.mipmap.img_bg_script)
               .showImageForEmptyUri(R.mipmap.img_bg_script)
               .showImageOnFail(R.mipmap.img_bg_script)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .considerExifParams(true)
               .build();
    }

    /**
     * 用户头像默认显示
     */
    public DisplayImageOptions getDrawableHeadOptions() {
        // Takes its avatar from R.drawable where getAvatarOptions uses R.mipmap; the other
        // settings match.
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.drawable.user_headicon_default)
               .showImageForEmptyUri(R.drawable.user_headicon_default)
               .showImageOnFail(R.drawable.user_headicon_default)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(360))
               .considerExifParams(true)
               .build();
    }

    /**
     * 头像默认显示 加载效果
     */
    public DisplayImageOptions getFadeHeadOptions() {
        // Placeholders only for an empty URI and a failed load, taken from R.drawable;
        // getFadeCircleOptions builds identical settings.
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.drawable.user_headicon_default)
               .showImageOnFail(R.drawable.user_headicon_default)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new FadeInBitmapDisplayer(300))
               .displayer(new RoundedBitmapDisplayer(360))
               .considerExifParams(true)
               .build();
    }

    /**
     * 拉伸至容器大小
     */
    public DisplayImageOptions getStretchedOptions() {
        // Plain caching and RGB_565 decoding with EXACTLY_STRETCHED scaling, and no placeholders
        // or displayer.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)                 // 图片编码
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)    // 缩放类型
               .considerExifParams(true)
               .build();
    }

    /**
     * 黑色背景
     */
    public DisplayImageOptions getBlackBgOptions() {
        // bg_black stands in for loading, empty-URI and failed images; no bitmap config or scale
        // type is set.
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
     * 行为脚本封面 圆角
     */
    public DisplayImageOptions getScriptBgRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.img_bg_script)
                .showImageForEmptyUri(R.mipmap.img_bg_script)
                .showImageOnFail(R.mipmap.img_bg_script)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(20))
                .considerExifParams(true)
                .build();
    }

    /**
     * 圆角图片
     */
    public DisplayImageOptions getRoundedInSampleOptions() {
        // 20 px corners with IN_SAMPLE_INT decoding instead of stretching, and no placeholders.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .displayer(new RoundedBitmapDisplayer(20))
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .considerExifParams(true)
               .build();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     * 图片拉伸显示
     */
    public DisplayImageOptions getStretchedVideoOptions() {
        // No cache flags are set, so caching follows the builder's defaults; the rest matches
        // getRoundedVideoOptions.
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.mipmap.video_loading_default)
               .showImageOnLoading(R.mipmap.video_loading_default)
               .showImageOnFail(R.mipmap.video_loading_default)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .considerExifParams(true)
               .build();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     * 小圆角
     */
    public DisplayImageOptions getSixCornerOptions() {
        // getVideoOptions placeholders and stretching with a 6 px corner radius.
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.mipmap.video_loading_default)
               .showImageOnLoading(R.mipmap.video_loading_default)
               .showImageOnFail(R.mipmap.video_loading_default)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .displayer(new RoundedBitmapDisplayer(6))
               .considerExifParams(true)
               .build();
    }

    /**
     * 用户头像默认显示
     */
    public DisplayImageOptions getFadeCircleOptions() {
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.drawable.user_headicon_default)
               .showImageOnFail(R.drawable.user_headicon_default)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new FadeInBitmapDisplayer(300))
               .displayer(new RoundedBitmapDisplayer(360))
               .considerExifParams(true)
               .build();
    }

    /**
     * 图片默认显示
     */
    public DisplayImageOptions getPictureFallbackOptions() {
        // without_picture covers an empty URI and a failed load; FadeInBitmapDisplayer(300) fades
        // the bitmap in over 300 ms.
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.mipmap.without_picture)
               .showImageOnFail(R.mipmap.without_picture)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new FadeInBitmapDisplayer(300))
               .considerExifParams(true)
               .build();
    }

    /**
     * 拉伸至容器大小 圆形
     */
    public DisplayImageOptions getCircleStretchedOptions() {
        // Same as getStretchedOptions with a 360 px corner radius.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)                 // 图片编码
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)    // 缩放类型
                .displayer(new RoundedBitmapDisplayer(360))          // 设置圆角图片
                .considerExifParams(true)
                .build();
    }

    /**
     * 小圆角图片
     */
    public DisplayImageOptions getSmallRoundedOptions() {
        // Only caching and a corner radius of PixelUtil.dpToPx(3.0F) are set; decoding and scaling
        // use builder defaults.
        return new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .displayer(new RoundedBitmapDisplayer(PixelUtil.dpToPx(3.0F)))
               .build();
    }
}
