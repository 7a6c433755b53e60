/*
 * Looks up eleven views in a shooting screen's layout and stores them in the target's fields: five
 * by type alone, and six found first and then cast. Those six also get a debouncing click listener
 * that forwards to the target's onViewClicked. The constructor does all of the binding at once.
 * Later, unbind nulls the target's fields, detaches the six listeners, drops its own references
 * and finally clears target.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.camera.CameraView;

/**
 * Binds the views of a ShootActivity and routes six button clicks to its onViewClicked; unbind()
 * must be called at most once, since a second call throws.
 */
public class ShootActivity_ViewBinding<T extends ShootActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; a null here is how unbind recognises a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the back button's listener; the five View fields below play the
   * same role for their own buttons.
   */
  private View backView;

  private View lightView;

  private View jingtouView;

  private View cancelView;

  private View shootView;

  private View okView;

  @UiThread
  public ShootActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is absent from source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.flShootControl = Utils.findRequiredViewAsType(source, R.id.fl_shoot_control, "field 'flShootControl'", FrameLayout.class);
    target.flShootingUi = Utils.findRequiredViewAsType(source, R.id.fl_shooting_ui, "field 'flShootingUi'", FrameLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.cameraview = Utils.findRequiredViewAsType(source, R.id.cameraview, "field 'cameraview'", CameraView.class);
    // The view is found once untyped and then cast into the field, so the same View object can
    // also take the click listener and be remembered in backView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks fired in quick succession, so a fast double
    // tap reaches onViewClicked once; all six listeners have this shape and differ only in their
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so the target tells the six buttons apart by p0's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'onViewClicked'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jingtou, "field 'ivJingtou' and method 'onViewClicked'");
    target.ivJingtou = Utils.castView(view, R.id.iv_jingtou, "field 'ivJingtou'", ImageView.class);
    jingtouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTime gets no listener, so it is bound by type only and has no matching View field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoot, "field 'ivShoot' and method 'onViewClicked'");
    target.ivShoot = Utils.castView(view, R.id.iv_shoot, "field 'ivShoot'", ImageView.class);
    shootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onViewClicked'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity no longer holds the bound views through these fields.
    target.flShootControl = null;
    target.flShootingUi = null;
    target.progressbar = null;
    target.cameraview = null;
    target.ivBack = null;
    target.ivLight = null;
    target.ivJingtou = null;
    target.tvTime = null;
    target.ivCancel = null;
    target.ivShoot = null;
    target.ivOk = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity.
    backView.setOnClickListener(null);
    backView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    jingtouView.setOnClickListener(null);
    jingtouView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    shootView.setOnClickListener(null);
    shootView = null;
    okView.setOnClickListener(null);
    okView = null;

    // Cleared last; any later unbind call fails at the null check above.
    this.target = null;
  }
}
