/*
 * Binds CommentFragment's empty-message TextView and pull-to-refresh list to their layout views by
 * id, and clears both fields again in reset.
 */
package com.wellabex.android.fragment;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class CommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.CommentFragment target, Object source) {
    // findRequiredView fails when the id is absent from the source, and this text names the field
    // in that failure.
    target.tv_no_comment = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_no_comment, "field 'tv_no_comment'");
    target.lv_comment_list = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.lv_comment_list, "field 'lv_comment_list'");
  }

  public static void reset(com.wellabex.android.fragment.CommentFragment target) {
    target.tv_no_comment = null;
    target.lv_comment_list = null;
  }
}
