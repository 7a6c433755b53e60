/*
 * Connects the row views of a UserHomeMokaAdapter.Holder to its fields by id lookups in the row's
 * root view. Clicks on the seven cover images and on the save, delete and edit views all go to the
 * holder's one onViewClicked method. The constructor binds all fourteen fields and installs ten
 * debouncing listeners, keeping each clicked view in its own private field. unbind first nulls the
 * holder's fields, then removes the ten listeners through those private fields, then clears
 * target, so calling unbind twice throws IllegalStateException.
 */
package com.wellabex.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class UserHomeMokaAdapter$Holder_ViewBinding<T extends UserHomeMokaAdapter.Holder> implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * viewIvCover0 through viewIvCover6 hold the cover views apart from the holder's fields, so
   * their listeners can still be removed after those fields are nulled.
   */
  private View viewIvCover0;

  private View viewIvCover1;

  private View viewIvCover2;

  private View viewIvCover3;

  private View viewIvCover4;

  private View viewIvCover5;

  private View viewIvCover6;

  /**
   * Plays the same role for the save view, and the next two fields do so for the delete and edit
   * views.
   */
  private View viewTvSave;

  private View viewTvDel;

  private View viewTvEdit;

  @UiThread
  public UserHomeMokaAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so the same reference is cast into the holder
    // field, stored in a private field and given a listener.
    View view;
    // findRequiredView throws when iv_cover0 is not in the row layout; the message string names
    // the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.iv_cover0, "field 'ivCover0' and method 'onViewClicked'");
    target.ivCover0 = Utils.castView(view, R.id.iv_cover0, "field 'ivCover0'", ImageView.class);
    viewIvCover0 = view;
    // Every clickable view gets its own listener instance, but all of them call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover1, "field 'ivCover1' and method 'onViewClicked'");
    target.ivCover1 = Utils.castView(view, R.id.iv_cover1, "field 'ivCover1'", ImageView.class);
    viewIvCover1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover2, "field 'ivCover2' and method 'onViewClicked'");
    target.ivCover2 = Utils.castView(view, R.id.iv_cover2, "field 'ivCover2'", ImageView.class);
    viewIvCover2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover3, "field 'ivCover3' and method 'onViewClicked'");
    target.ivCover3 = Utils.castView(view, R.id.iv_cover3, "field 'ivCover3'", ImageView.class);
    viewIvCover3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover4, "field 'ivCover4' and method 'onViewClicked'");
    target.ivCover4 = Utils.castView(view, R.id.iv_cover4, "field 'ivCover4'", ImageView.class);
    viewIvCover4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover5, "field 'ivCover5' and method 'onViewClicked'");
    target.ivCover5 = Utils.castView(view, R.id.iv_cover5, "field 'ivCover5'", ImageView.class);
    viewIvCover5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover6, "field 'ivCover6' and method 'onViewClicked'");
    target.ivCover6 = Utils.castView(view, R.id.iv_cover6, "field 'ivCover6'", ImageView.class);
    viewIvCover6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views take no clicks, so lookup and cast happen in one call and no private
    // reference is kept.
    target.llMoka = Utils.findRequiredViewAsType(source, R.id.ll_moka, "field 'llMoka'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // tv_save is wired like the covers: one lookup, a cast into tvSave, a reference kept in
    // viewTvSave and a listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The guard reads target before anything is changed, so a repeated call fails without leaving
    // partial state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover0 = null;
    target.ivCover1 = null;
    target.ivCover2 = null;
    target.ivCover3 = null;
    target.ivCover4 = null;
    target.ivCover5 = null;
    target.ivCover6 = null;
    target.llMoka = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvSave = null;
    target.tvDel = null;
    target.tvEdit = null;
    target.flButtom = null;

    // Listeners are detached through the private references because the holder's copies were
    // nulled just above.
    viewIvCover0.setOnClickListener(null);
    viewIvCover0 = null;
    viewIvCover1.setOnClickListener(null);
    viewIvCover1 = null;
    viewIvCover2.setOnClickListener(null);
    viewIvCover2 = null;
    viewIvCover3.setOnClickListener(null);
    viewIvCover3 = null;
    viewIvCover4.setOnClickListener(null);
    viewIvCover4 = null;
    viewIvCover5.setOnClickListener(null);
    viewIvCover5 = null;
    viewIvCover6.setOnClickListener(null);
    viewIvCover6 = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;

    // Clearing target last arms the guard at the top of unbind.
    this.target = null;
  }
}
