/*
 * Binds the activity's view fields to views looked up by resource id, and clears them again.
 * inject fills all five fields through the finder. Each lookup is required and fails with the
 * given field description if the view is absent. reset sets the same five fields back to null.
 */
package com.wellabex.android.ui;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.widget.EmptyView;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;

public class FriendsNewsAcitivity$$ViewInjector
{
    /**
     * Needs the layout already inflated in source, since every lookup expects its view to exist.
     */
    public static void inject(ButterKnife.Finder finder, final FriendsNewsAcitivity target, Object source)
    {
        target.list_view = (ListView) finder.findRequiredView(source, R.id.lv_explore_friends_list, "field 'list_view'");
        target.refreshLayout = (RefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.empty_text = (EmptyView) finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'");
        target.titlebar_common = (LinearLayout) finder.findRequiredView(source, R.id.titlebar_common, "field 'titlebar_common'");
        target.tv_empty = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    }

    /**
     * Drops the view references so the activity no longer holds them after teardown.
     */
    public static void reset(FriendsNewsAcitivity target)
    {
        target.list_view = null;
        target.refreshLayout = null;
        target.empty_text = null;
        target.titlebar_common = null;
        target.tv_empty = null;
    }
}
