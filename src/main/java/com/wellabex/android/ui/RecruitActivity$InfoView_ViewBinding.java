/*
 * Wires an InfoView to the views in its inflated layout. The constructor assigns the content text
 * view, fills the shoots list from seven text views and the teams list from five, and sets a click
 * listener on one view that calls the target's onViewClicked. unbind undoes all of this by
 * detaching that listener and nulling every field it set, and it may run only once per binding.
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

public class RecruitActivity$InfoView_ViewBinding<T extends RecruitActivity.InfoView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View contactView;

  @UiThread
  public RecruitActivity$InfoView_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tv_15 is both the click target here and the last entry of the teams list below, so the
    // contact text is itself the clickable element.
    contactView = Utils.findRequiredView(source, R.id.tv_15, "method 'onViewClicked'");
    contactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.shoots = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'shoots'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'shoots'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'shoots'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'shoots'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'shoots'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_06, "field 'shoots'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_07, "field 'shoots'", TextView.class));
    target.teams = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'teams'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'teams'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_13, "field 'teams'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_14, "field 'teams'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_15, "field 'teams'", TextView.class));
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Repeating unbind throws because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.shoots = null;
    target.teams = null;

    contactView.setOnClickListener(null);
    contactView = null;

    this.target = null;
  }
}
