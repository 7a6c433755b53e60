/*
 * Connects HomeActivity's bound fields to the views in the given source by id. It also routes
 * clicks on the search image to onViewClicked through a debouncing listener. unbind clears those
 * fields, detaches the listener and forgets the target, so a second unbind throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.CustomViewPager;
import com.wellabex.android.widget.bar.StatusView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View jinxuanSearchView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Butter Knife throws if a required view is missing or of the wrong type; the quoted text
    // names the field in that message.
    target.status_view = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'status_view'", StatusView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.jinxuan_search, "field 'jinxuanSearch' and method 'onViewClicked'");
    target.jinxuanSearch = Utils.castView(view, R.id.jinxuan_search, "field 'jinxuanSearch'", ImageView.class);
    jinxuanSearchView = view;
    // The debouncing listener drops clicks that follow too closely after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.magicIndicator = null;
    target.jinxuanSearch = null;
    target.viewPager = null;

    // Detaching the listener releases its captured reference to the activity.
    jinxuanSearchView.setOnClickListener(null);
    jinxuanSearchView = null;

    this.target = null;
  }
}
