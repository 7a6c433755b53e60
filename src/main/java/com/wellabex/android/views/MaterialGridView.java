/*
 * Makes a GridView report the full height of all its cells, so an enclosing list does the
 * scrolling.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 素材列表每一行里嵌套的 GridView：高度展开为全部格子的高度，由外层列表负责滚动。
 */
public class MaterialGridView extends GridView {

    public MaterialGridView(Context context) {
        super(context);
    }

    public MaterialGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same near-unbounded AT_MOST height as the list variant; the largest size a MeasureSpec
        // can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
