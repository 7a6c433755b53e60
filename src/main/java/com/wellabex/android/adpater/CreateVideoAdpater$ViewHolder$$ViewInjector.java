/*
 * Binds the four views of a video editing row into a CreateVideoAdpater.ViewHolder by resource id,
 * and clears the same four fields again. Each lookup uses findRequiredView, which reports an id
 * missing from the row layout under the quoted field name.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.CreationRangeSeekBar;

public class CreateVideoAdpater$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CreateVideoAdpater.ViewHolder target, Object source) {
        target.ivScreenshot = (ImageView)finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
        target.sbCutVideo = (CreationRangeSeekBar)finder.findRequiredView(source, R.id.sb_cutVideo, "field 'sbCutVideo'");
        target.rlCreation = (RelativeLayout)finder.findRequiredView(source, R.id.rl_creation, "field 'rlCreation'");
        target.ivEditOrder = (ImageView)finder.findRequiredView(source, R.id.iv_edit_order, "field 'ivEditOrder'");
    }

    /**
     * Undoes inject by nulling each of the four fields, so the holder no longer references the
     * row's views.
     */
    public static void reset(CreateVideoAdpater.ViewHolder target) {
        target.ivScreenshot = null;
        target.sbCutVideo = null;
        target.rlCreation = null;
        target.ivEditOrder = null;
    }
}
