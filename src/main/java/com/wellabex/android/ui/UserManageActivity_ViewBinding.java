/*
 * Binds UserManageActivity's title bar, phone text, change link and three toggles into its fields,
 * and sends clicks on the change link to the no-argument onViewClicked. Each lookup throws if the
 * id is missing or the view has another type. unbind clears the fields and the one listener, and
 * it may run only once.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.ToggleButton;
import com.wellabex.android.widget.bar.TitleBar;

public class UserManageActivity_ViewBinding<T extends UserManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the change link after nulling the activity's field, and remove
   * its listener, which captures the activity.
   */
  private View viewTvChange;

  @UiThread
  public UserManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The toggles get no click binding here, because the activity attaches its own toggle
    // listeners.
    target.tbtnWeibo = Utils.findRequiredViewAsType(source, R.id.tbtn_weibo, "field 'tbtnWeibo'", ToggleButton.class);
    target.tbtnQq = Utils.findRequiredViewAsType(source, R.id.tbtn_qq, "field 'tbtnQq'", ToggleButton.class);
    target.tbtnWeixin = Utils.findRequiredViewAsType(source, R.id.tbtn_weixin, "field 'tbtnWeixin'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvPhone = null;
    target.tvChange = null;
    target.tbtnWeibo = null;
    target.tbtnQq = null;
    target.tbtnWeixin = null;

    viewTvChange.setOnClickListener(null);
    viewTvChange = null;

    this.target = null;
  }
}
