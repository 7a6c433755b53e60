/*
 * Binds the views of the Transcribe640NativeActivity layout to that activity's fields and wires
 * its click handlers. inject looks up each id in source through the Finder, casts the view to the
 * field's type and assigns it. For clickable controls it then attaches a DebouncingOnClickListener
 * that calls the matching activity method. reset sets the bound fields back to null.
 */
package com.wellabex.android.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.ProgressView;
import com.wellabex.android.views.ShootBackgroudView;

public class Transcribe640NativeActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with the given description instead of
   * leaving a null field behind.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.Transcribe640NativeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceview_camera, "field 'surfaceviewCamera'");
    target.surfaceviewCamera = (SurfaceView) view;
    view = finder.findRequiredView(source, R.id.pr_camera, "field 'prCamera'");
    target.prCamera = (ProgressView) view;
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = (TextView) view;
    // The description names both the field and the method, and only appears in the error raised
    // when the view is not found.
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'swithLens'");
    target.ivSwitch = (ImageView) view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not call the activity method twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.swithLens();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'openLight'");
    target.ivLight = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openLight();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteVideo'");
    target.ivDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.deleteVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'clickPhoto'");
    target.ivPhoto = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickPhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_import, "field 'iv_import' and method 'clickImport'");
    // No cast is needed here because the field is declared as a plain View.
    target.iv_import = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickImport();
        }
      });
    view = finder.findRequiredView(source, R.id.imageview_camera_bg, "field 'imageviewCameraBg'");
    target.imageviewCameraBg = (ShootBackgroudView) view;
    view = finder.findRequiredView(source, R.id.iv_shoot, "field 'ivShoot' and method 'startPreview'");
    target.ivShoot = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.startPreview();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'encodeVideo'");
    target.ivConfirm = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.encodeVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_coverbottom, "field 'll_coverbottom'");
    target.ll_coverbottom = (LinearLayout) view;
    // The back button is not stored in a field. Only its click handler is attached, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  public static void reset(com.wellabex.android.ui.Transcribe640NativeActivity target) {
    target.surfaceviewCamera = null;
    target.prCamera = null;
    target.tvDuration = null;
    target.ivSwitch = null;
    target.ivLight = null;
    target.ivDelete = null;
    target.ivPhoto = null;
    target.iv_import = null;
    target.imageviewCameraBg = null;
    target.ivShoot = null;
    target.ivConfirm = null;
    target.ll_coverbottom = null;
  }
}
