/*
 * Fills the single text field of the record row holder from its row view by id, and reset clears
 * it again; the holder's constructor reaches this through ButterKnife.inject.
 */
package com.wellabex.android.ui;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

/**
 * Binds the views of the search record list item holder.
 */
public class SearchActivity$SearchRecordAdpater$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.SearchActivity.SearchRecordAdpater.ViewHolder target, Object source) {
        target.tvSerachrecord = (TextView) finder.findRequiredView(source, R.id.tv_serachrecord, "field 'tvSerachrecord'");
    }

    public static void reset(com.wellabex.android.ui.SearchActivity.SearchRecordAdpater.ViewHolder target) {
        target.tvSerachrecord = null;
    }
}
