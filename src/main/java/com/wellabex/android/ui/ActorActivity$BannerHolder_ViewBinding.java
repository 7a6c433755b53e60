/*
 * Fills a BannerHolder's image, pager and page-control fields from the banner layout the holder
 * inflates, and clears them on unbind. Each lookup throws, naming the field, when the id is absent
 * or the view type differs. A second unbind throws because the first one drops the target
 * reference.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.pagecontrol.PageControl;

public class ActorActivity$BannerHolder_ViewBinding<T extends ActorActivity.BannerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActorActivity$BannerHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemChoiceImg = Utils.findRequiredViewAsType(source, R.id.item_choice_img, "field 'itemChoiceImg'", ImageView.class);
    target.itemChoiceVp = Utils.findRequiredViewAsType(source, R.id.item_choice_vp, "field 'itemChoiceVp'", ViewPager.class);
    target.itemChoicePageControl = Utils.findRequiredViewAsType(source, R.id.item_choice_page_control, "field 'itemChoicePageControl'", PageControl.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemChoiceImg = null;
    target.itemChoiceVp = null;
    target.itemChoicePageControl = null;

    this.target = null;
  }
}
