/*
 * A SurfaceView that hands its surface lifecycle to at most one SurfaceCallback at a time. init
 * swaps that callback on the holder and keeps the screen on while the surface is shown. It also
 * stores a looping flag, which this view only returns through isLooping and never acts on itself.
 */
package com.wellabex.android.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 预览视频用的画面：一个 SurfaceView，把 Surface 的生命周期交给 {@link SurfaceCallback}，
 * 播放器（PlayerService）通过 {@link #getHolder()} 输出画面。
 */
public class VideoView extends SurfaceView {

    public interface SurfaceCallback extends SurfaceHolder.Callback {
    }

    private SurfaceCallback surfaceCallback;
    private boolean looping;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param context  使用该画面的页面
     * @param callback Surface 创建/变化/销毁时的回调，重复调用时替换上一次的回调
     * @param looping  播放是否循环
     */
    public void init(Context context, SurfaceCallback callback, boolean looping) {
        this.looping = looping;
        SurfaceHolder holder = getHolder();
        // Removing the previous callback first means a repeated init never leaves two callbacks
        // receiving surface events. Passing null only detaches the old one.
        if (surfaceCallback != null) {
            holder.removeCallback(surfaceCallback);
        }
        surfaceCallback = callback;
        if (callback != null) {
            holder.addCallback(callback);
        }
        holder.setKeepScreenOn(true);
    }

    public boolean isLooping() {
        return looping;
    }
}
