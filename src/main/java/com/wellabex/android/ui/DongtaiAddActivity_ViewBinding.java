/*
 * Binds DongtaiAddActivity to its layout, filling the title bar, content field, list, add area,
 * photo and video buttons, cover image, delete icon and video frame from their view ids. The photo
 * button, video button and cover image share onViewClicked, the delete icon calls delVideo, and
 * each clickable view is kept in a field. unbind nulls every activity field, removes the four
 * click listeners and drops the target, and it throws if called twice.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

public class DongtaiAddActivity_ViewBinding<T extends DongtaiAddActivity> implements Unbinder {
  protected T target;

  private View btnPhotoView;

  private View btnVideoView;

  private View ivCoverView;

  private View ivDelView;

  @UiThread
  public DongtaiAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    View view;
    // btnPhoto and btnVideo are stored as plain View without a cast, so any view type with these
    // ids will bind.
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onViewClicked'");
    target.btnPhoto = view;
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = view;
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other clickable views, this one routes to delVideo and passes no view.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'delVideo'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delVideo();
      }
    });
    // The video frame is only looked up and gets no click listener, so unbind has no listener to
    // clear for it.
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.etContent = null;
    target.recyclerview = null;
    target.llAdd = null;
    target.btnPhoto = null;
    target.btnVideo = null;
    target.ivCover = null;
    target.ivDel = null;
    target.flVideo = null;

    // Each stored view has its listener removed before it is dropped, breaking the link from the
    // view back to the activity.
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;

    this.target = null;
  }
}
