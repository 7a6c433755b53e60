/*
 * Linear layout that forwards each size change to one optional listener after the framework's own
 * onSizeChanged handling.
 */
package com.wellabex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 *
 * 软键盘监听自定义布局，会把整个布局包起来，并根据布局尺寸改变（放入软键盘）响应
 * 长度、屏幕原点改变，需要通过{@link #setOnResizeListener(OnResizeListener)}设置
 * 尺寸改变监听，参数信息为：w,h,oldw,oldh, 依次为新宽度、新高度、原宽度、原高度
 *
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    /**
     * Single listener; a later set replaces it and null stops the callbacks.
     */
    private OnResizeListener resizeListener;

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs after super, so the view's width and height already report the new size when the
        // listener is called.
        if (null != resizeListener) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
