// Stand-in for hackware1993's MagicIndicator (net.lucode.hackware.magicindicator): published on
// JitPack only, not on a Maven registry this build uses.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
