/*
 * Binds the thumbnail and delete icon of a drawer grid cell into
 * DrawerGrid4PhotoAdapter.ViewHolder by resource id, and clears both fields again. A missing id is
 * reported under the quoted field name.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class DrawerGrid4PhotoAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DrawerGrid4PhotoAdapter.ViewHolder target, Object source) {
        target.ivScreenshot = (ImageView)finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
        target.ivDelete = (ImageView)finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    }

    /**
     * Nulls both fields so the holder no longer references the cell's views.
     */
    public static void reset(DrawerGrid4PhotoAdapter.ViewHolder target) {
        target.ivScreenshot = null;
        target.ivDelete = null;
    }
}
