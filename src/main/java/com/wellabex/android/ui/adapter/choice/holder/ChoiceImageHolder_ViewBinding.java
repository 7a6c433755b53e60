/*
 * Connects ChoiceImageHolder's image field to its view by id, and clears it on unbind.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class ChoiceImageHolder_ViewBinding<T extends ChoiceImageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an ImageView.
    target.itemChoiceImage = Utils.findRequiredViewAsType(source, R.id.item_choice_image, "field 'itemChoiceImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemChoiceImage = null;

    this.target = null;
  }
}
