/*
 * Connects ChoiceArtistHolder's three view fields to views in the item layout by id, and clears
 * them again on unbind.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.pagecontrol.PageControl;

public class ChoiceArtistHolder_ViewBinding<T extends ChoiceArtistHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceArtistHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must hold all three views.
    target.itemChoiceTitle = Utils.findRequiredViewAsType(source, R.id.item_choice_title, "field 'itemChoiceTitle'", TextView.class);
    target.itemChoiceViewpager = Utils.findRequiredViewAsType(source, R.id.item_choice_viewpager, "field 'itemChoiceViewpager'", ViewPager.class);
    target.pageControl = Utils.findRequiredViewAsType(source, R.id.page_control, "field 'pageControl'", PageControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemChoiceTitle = null;
    target.itemChoiceViewpager = null;
    target.pageControl = null;

    this.target = null;
  }
}
