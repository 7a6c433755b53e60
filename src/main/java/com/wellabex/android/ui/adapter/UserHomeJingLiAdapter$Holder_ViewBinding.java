/*
 * Connects the row views of a UserHomeJingLiAdapter.Holder to the holder's fields by looking each
 * id up in the row's root view. Clicks on the cover, delete and edit views all go to the holder's
 * single onViewClicked. The constructor fills all nine fields and installs three listeners. unbind
 * reverses both and then clears target, so a second unbind throws IllegalStateException.
 */
package com.wellabex.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class UserHomeJingLiAdapter$Holder_ViewBinding<T extends UserHomeJingLiAdapter.Holder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.ivCover so unbind can still reach the view and drop its listener after
   * the holder's fields have been nulled.
   */
  private View viewIvCover;

  private View viewTvDel;

  private View viewTvEdit;

  @UiThread
  public UserHomeJingLiAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the row layout; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewIvCover = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable step runs, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step, and no private reference
    // is kept for them.
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv04'", TextView.class);
    target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv05'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    viewTvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flButtom = Utils.findRequiredViewAsType(source, R.id.fl_buttom, "field 'flButtom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard reads target before anything is changed, so a repeated call fails without touching
    // any state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.tvDel = null;
    target.tvEdit = null;
    target.flButtom = null;

    // Listeners are detached through the private references because the holder's own fields were
    // nulled just above.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;

    this.target = null;
  }
}
