/*
 * Connects ChoiceVideoHolder's title, grid and swap button to views by id and sends the button's
 * clicks to onViewClicked; unbind undoes both.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class ChoiceVideoHolder_ViewBinding<T extends ChoiceVideoHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View huanyihuanView;

  @UiThread
  public ChoiceVideoHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.itemChoiceTitle = Utils.findRequiredViewAsType(source, R.id.item_choice_title, "field 'itemChoiceTitle'", TextView.class);
    target.itemChoiceGridview = Utils.findRequiredViewAsType(source, R.id.item_choice_gridview, "field 'itemChoiceGridview'", GridView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.item_choice_huanyihuan, "field 'itemChoiceHuanyihuan' and method 'onViewClicked'");
    target.itemChoiceHuanyihuan = Utils.castView(view, R.id.item_choice_huanyihuan, "field 'itemChoiceHuanyihuan'", LinearLayout.class);
    huanyihuanView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemChoiceTitle = null;
    target.itemChoiceGridview = null;
    target.itemChoiceHuanyihuan = null;

    // Removing the listener drops its reference to target, whose fields are already null.
    huanyihuanView.setOnClickListener(null);
    huanyihuanView = null;

    this.target = null;
  }
}
