/*
 * Binds the product grid and the prompt text of MyProductionActivity from the given source by id,
 * each lookup requiring its view to exist. reset sets both fields back to null so the activity no
 * longer holds the views.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.wellabex.android.R;

public class MyProductionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.MyProductionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_my_product, "field 'gv_my_product'");
    target.gv_my_product = (PullToRefreshGridView) view;
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = (TextView) view;
  }

  public static void reset(com.wellabex.android.ui.MyProductionActivity target) {
    target.gv_my_product = null;
    target.tv_prompt = null;
  }
}
