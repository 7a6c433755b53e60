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

    /**
     * Lazy singleton with no locking; two threads racing on the first call could each build one.
     * Every getter builds a new options object.
     */
    private static DisplayImageOptionsManager instance;
    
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
        return new DisplayImageOptions.Builder()
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)                     // 图片编码
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)            // 缩放类型
               .e(true)
               .d();
    }

    /**
     * 图片加载 圆角
     */
    public DisplayImageOptions getRoundedOptions() {
        return new DisplayImageOptions.Builder()
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new RoundedBitmapDisplayer(360))
               .e(true)
               .d();
    }

    /**
     * 用户头像默认显示
     */
    public DisplayImageOptions getHeadIconOptions() {
        return new DisplayImageOptions.Builder()
               .b(true)
               .c(R.mipmap.user_headicon_default)
               .d(R.mipmap.user_headicon_default)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)                     // 图片编码（解码）方式
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)            // 缩放类型
               .displayer(new RoundedBitmapDisplayer(360))              // 设置圆角图片
               .e(true)
               .d();
    }

    /**
     * 简单显示
     */
    public DisplayImageOptions getPlainOptions() {
        return new DisplayImageOptions.Builder()
                .b(true)
                .d(true)
                .e(true)
                .d();
    }

    /**
     * 图片加载 大部分类型
     */
    public DisplayImageOptions getCommonOptions() {
        return new DisplayImageOptions.Builder()
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .e(true)
               .d();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     */
    public DisplayImageOptions getVideoOptions() {
        return new DisplayImageOptions.Builder()
               .b(R.mipmap.video_loading_default)
               .c(R.mipmap.video_loading_default)
               .d(R.mipmap.video_loading_default)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .e(true)
               .d();
    }

    /**
     * 用户头像显示 圆形
     */
    public DisplayImageOptions getAvatarOptions() {
        return new DisplayImageOptions.Builder()
               .b(R.mipmap.user_headicon_default)
               .c(R.mipmap.user_headicon_default)
               .d(R.mipmap.user_headicon_default)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(360))
               .e(true)
               .d();
    }

    /**
     * 获取Drawable params
     */
    public DisplayImageOptions getDrawableOptions(Drawable drawable) {
        return new DisplayImageOptions.Builder()
               .a(drawable)
               .b(drawable)
               .c(drawable)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .e(true)
               .d();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     */
    public DisplayImageOptions getRoundedVideoOptions() {
        return new DisplayImageOptions.Builder()
               .c(R.mipmap.video_loading_default)
               .b(R.mipmap.video_loading_default)
               .d(R.mipmap.video_loading_default)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .e(true)
               .d();
    }

    /**
     * 获取视频封面展示params
     */
    public DisplayImageOptions getNoCacheVideoOptions() {
        return new DisplayImageOptions.Builder()
               .b(R.mipmap.video_loading_default)
               .c(R.mipmap.video_loading_default)
               .d(R.mipmap.video_loading_default)
               .b(false)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .d();
    }

    /**
     * 获取视频封面展示params 设置圆形图片
     */
    public DisplayImageOptions getCircleOptions() {
        return new DisplayImageOptions.Builder()
               .b(false)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(360))
               .e(true)
               .d();
    }

    /**
     * 获取设置圆角视频封面展示params
     */
    public DisplayImageOptions getRoundedCornerOptions() {
        return new DisplayImageOptions.Builder()
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .e(true)
               .d();
    }

    /**
     * 行为脚本封面
     */
    public DisplayImageOptions getScriptBgOptions() {
        return new DisplayImageOptions.Builder()
               .b(R.mipmap.img_bg_script)
               .c(R.mipmap.img_bg_script)
               .d(R.mipmap.img_bg_script)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .e(true)
               .d();
    }

    /**
     * 用户头像默认显示
     */
    public DisplayImageOptions getDrawableHeadOptions() {
        return new DisplayImageOptions.Builder()
               .b(R.drawable.user_headicon_default)
               .c(R.drawable.user_headicon_default)
               .d(R.drawable.user_headicon_default)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(360))
               .e(true)
               .d();
    }

    /**
     * 头像默认显示 加载效果
     */
    public DisplayImageOptions getFadeHeadOptions() {
        return new DisplayImageOptions.Builder()
               .c(R.drawable.user_headicon_default)
               .d(R.drawable.user_headicon_default)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new FadeInBitmapDisplayer(300))
               .displayer(new RoundedBitmapDisplayer(360))
               .e(true)
               .d();
    }

    /**
     * 拉伸至容器大小
     */
    public DisplayImageOptions getStretchedOptions() {
        return new DisplayImageOptions.Builder()
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)                 // 图片编码
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)    // 缩放类型
               .e(true)
               .d();
    }

    /**
     * 黑色背景
     */
    public DisplayImageOptions getBlackBgOptions() {
        return new DisplayImageOptions.Builder()
               .b(R.drawable.bg_black)
               .c(R.drawable.bg_black)
               .d(R.drawable.bg_black)
               .b(true)
               .d(true)
               .e(true)
               .d();
    }

    /**
     * 行为脚本封面 圆角
     */
    public DisplayImageOptions getScriptBgRoundedOptions() {
        return new DisplayImageOptions.Builder()
                .b(R.mipmap.img_bg_script)
                .c(R.mipmap.img_bg_script)
                .d(R.mipmap.img_bg_script)
                .b(true)
                .d(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(20))
                .e(true)
                .d();
    }

    /**
     * 圆角图片
     */
    public DisplayImageOptions getRoundedInSampleOptions() {
        return new DisplayImageOptions.Builder()
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .displayer(new RoundedBitmapDisplayer(20))
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .e(true)
               .d();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     * 图片拉伸显示
     */
    public DisplayImageOptions getStretchedVideoOptions() {
        return new DisplayImageOptions.Builder()
               .c(R.mipmap.video_loading_default)
               .b(R.mipmap.video_loading_default)
               .d(R.mipmap.video_loading_default)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .displayer(new RoundedBitmapDisplayer(20))
               .e(true)
               .d();
    }

    /**
     * 获取视频封面展示params(既适用保存到本地的缓存图片也适用其他Url图片）
     * 小圆角
     */
    public DisplayImageOptions getSixCornerOptions() {
        return new DisplayImageOptions.Builder()
               .c(R.mipmap.video_loading_default)
               .b(R.mipmap.video_loading_default)
               .d(R.mipmap.video_loading_default)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
               .b(true)
               .d(true)
               .displayer(new RoundedBitmapDisplayer(6))
               .e(true)
               .d();
    }

    /**
     * 用户头像默认显示
     */
    public DisplayImageOptions getFadeCircleOptions() {
        return new DisplayImageOptions.Builder()
               .c(R.drawable.user_headicon_default)
               .d(R.drawable.user_headicon_default)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new FadeInBitmapDisplayer(300))
               .displayer(new RoundedBitmapDisplayer(360))
               .e(true)
               .d();
    }

    /**
     * 图片默认显示
     */
    public DisplayImageOptions getPictureFallbackOptions() {
        return new DisplayImageOptions.Builder()
               .c(R.mipmap.without_picture)
               .d(R.mipmap.without_picture)
               .b(true)
               .d(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .displayer(new FadeInBitmapDisplayer(300))
               .e(true)
               .d();
    }

    /**
     * 拉伸至容器大小 圆形
     */
    public DisplayImageOptions getCircleStretchedOptions() {
        return new DisplayImageOptions.Builder()
                .b(true)
                .d(true)
                .bitmapConfig(Bitmap.Config.RGB_565)                 // 图片编码
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)    // 缩放类型
                .displayer(new RoundedBitmapDisplayer(360))          // 设置圆角图片
                .e(true)
                .d();
    }

    /**
     * 小圆角图片
     */
    public DisplayImageOptions getSmallRoundedOptions() {
        return new DisplayImageOptions.Builder()
               .b(true)
               .d(true)
               .displayer(new RoundedBitmapDisplayer(PixelUtil.dpToPx(3.0F)))
               .d();
    }
}
