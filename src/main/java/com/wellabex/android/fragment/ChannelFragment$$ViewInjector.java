/*
 * Binds the fragment's channel grid and refresh layout to the views with those ids in the source,
 * and reset clears both references again.
 */
package com.wellabex.android.fragment;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;

public class ChannelFragment$$ViewInjector {
  /**
   * Each lookup is required, so a source without either id fails here instead of leaving the field
   * null.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.ChannelFragment target, Object source) {
    target.gv_channel = (HeaderGridView) finder.findRequiredView(source, R.id.gv_channel, "field 'gv_channel'");
    target.refreshLayout = (RefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
  }

  public static void reset(com.wellabex.android.fragment.ChannelFragment target) {
    target.gv_channel = null;
    target.refreshLayout = null;
  }
}
