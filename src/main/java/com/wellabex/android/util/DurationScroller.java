/*
 * Scroller whose scroll animations all run for one stored duration, 800 ms unless set through the
 * constructor or setDuration, in place of whatever duration callers pass to startScroll.
 */
package com.wellabex.android.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller{
    /**
     * Milliseconds used by both startScroll overloads; the Context-only and Interpolator
     * constructors keep the 800 default.
     */
    private int duration = 800;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the stored value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * 设置滚动动画持续时间
     * @param duration 持续时间毫秒
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 获取滚动动画持续时间
     * @return 毫秒
     */
    public int getScrollDuration() {
        return duration;
    }
}
