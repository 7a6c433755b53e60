/*
 * Binds a DontaiAddAdapter.Holder to its item view. It fills six view fields by id and routes
 * clicks on the delete icon to target.onViewClicked(). The delete view is also kept in ivDelView
 * so that unbind can remove its listener. unbind clears the target's fields, the listener and
 * target, and it fails if called a second time.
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

public class DontaiAddAdapter$Holder_ViewBinding<T extends DontaiAddAdapter.Holder> implements Unbinder {
  protected T target;

  private View ivDelView;

  @UiThread
  public DontaiAddAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    // viewUoloadPro is stored as a plain View, so no type check is made. The holder only resizes
    // it.
    target.viewUoloadPro = Utils.findRequiredView(source, R.id.view_uoload_pro, "field 'viewUoloadPro'");
    target.tvUoloadPro = Utils.findRequiredViewAsType(source, R.id.tv_uoload_pro, "field 'tvUoloadPro'", TextView.class);
    target.flUploadStatus = Utils.findRequiredViewAsType(source, R.id.fl_upload_status, "field 'flUploadStatus'", FrameLayout.class);
    // The delete icon is both stored as ivDel and given the click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    // Debouncing drops repeated taps until the first one has been handled, so a quick double tap
    // asks for removal only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes a second unbind throw instead of failing on ivDelView, which is null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.ivPlay = null;
    target.viewUoloadPro = null;
    target.tvUoloadPro = null;
    target.flUploadStatus = null;
    target.ivDel = null;

    // The listener captures target, so it is removed before the reference is dropped.
    ivDelView.setOnClickListener(null);
    ivDelView = null;

    this.target = null;
  }
}
