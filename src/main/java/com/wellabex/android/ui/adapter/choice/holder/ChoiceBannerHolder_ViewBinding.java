/*
 * Connects ChoiceBannerHolder's image, pager and page control fields to views in the item layout
 * by id, and clears them on unbind.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.pagecontrol.PageControl;

public class ChoiceBannerHolder_ViewBinding<T extends ChoiceBannerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceBannerHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must hold all three views.
    target.itemChoiceImg = Utils.findRequiredViewAsType(source, R.id.item_choice_img, "field 'itemChoiceImg'", ImageView.class);
    target.itemChoiceVp = Utils.findRequiredViewAsType(source, R.id.item_choice_vp, "field 'itemChoiceVp'", ViewPager.class);
    target.itemChoicePageControl = Utils.findRequiredViewAsType(source, R.id.item_choice_page_control, "field 'itemChoicePageControl'", PageControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemChoiceImg = null;
    target.itemChoiceVp = null;
    target.itemChoicePageControl = null;

    this.target = null;
  }
}
