/*
 * Looks up each required child view of a script row by id and assigns it to the matching
 * ScriptViewHolder field. It fails with the quoted field name if a view is absent, and reset
 * clears all six references.
 */
package com.wellabex.android.adpater.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ScriptViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ScriptViewHolder target, Object source)
    {
        target.ivScript = (ImageView) finder.findRequiredView(source, R.id.iv_script, "field 'ivScript'");
        target.ivShadeForScript = (ImageView) finder.findRequiredView(source, R.id.iv_shade_for_script, "field 'ivShadeForScript'");
        target.ivChoiced = (ImageView) finder.findRequiredView(source, R.id.iv_choiced, "field 'ivChoiced'");
        target.loadingBall = (ImageView) finder.findRequiredView(source, R.id.loading_ball, "field 'loadingBall'");
        target.testInfo = (ImageView) finder.findRequiredView(source, R.id.test_info, "field 'testInfo'");
        target.tvScript = (TextView) finder.findRequiredView(source, R.id.tv_script, "field 'tvScript'");
    }

    /**
     * Nulling the fields drops this holder's references to the row's views.
     */
    public static void reset(ScriptViewHolder target)
    {
        target.ivScript = null;
        target.ivShadeForScript = null;
        target.ivChoiced = null;
        target.loadingBall = null;
        target.testInfo = null;
        target.tvScript = null;
    }
}
