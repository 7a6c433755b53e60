/*
 * Looks up the pull-to-refresh notice list and the empty-state text view in source through the
 * Finder and assigns them to NoticeFragment's fields. Reset sets both fields to null.
 */
package com.wellabex.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;

public class NoticeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeFragment target, Object source) {
    View view;
    // findRequiredView receives the field description to use in its error when the id is not found
    // in source.
    view = finder.findRequiredView(source, R.id.lv_notice_list, "field 'lv_notice_list'");
    target.lv_notice_list = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_without_notification, "field 'tv_without_notification'");
    target.tv_without_notification = (TextView) view;
  }

  public static void reset(NoticeFragment target) {
    target.lv_notice_list = null;
    target.tv_without_notification = null;
  }
}
