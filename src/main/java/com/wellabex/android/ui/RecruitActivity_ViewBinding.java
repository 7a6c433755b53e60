/*
 * Fills ten view fields of a RecruitActivity from the inflated source and wires the select-role
 * button to onViewClicked, then clears them all in unbind. Each lookup is required, so a missing
 * id or a view of another type throws, with the field named in the message. The button has no
 * target field; the binding keeps it in selectRoleView only so the listener can be removed later.
 * unbind can run once, because it nulls the target and a second call throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.StatusView;
import com.wellabex.android.widget.bar.TitleBar;
import com.wellabex.android.widget.pagecontrol.PageControl;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of a RecruitActivity; the select-role button goes to onViewClicked().
 */
public class RecruitActivity_ViewBinding<T extends RecruitActivity> implements Unbinder {
  protected T target;

  private View selectRoleView;

  @UiThread
  public RecruitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds the one view that is bound to a method rather than a field.
    View view;
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.viewPagerBanner = Utils.findRequiredViewAsType(source, R.id.view_pager_banner, "field 'viewPagerBanner'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPagerContent = Utils.findRequiredViewAsType(source, R.id.view_pager_content, "field 'viewPagerContent'", ViewPager.class);
    target.pageControl = Utils.findRequiredViewAsType(source, R.id.page_control, "field 'pageControl'", PageControl.class);
    target.ivShijin = Utils.findRequiredViewAsType(source, R.id.iv_shijin, "field 'ivShijin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_role, "method 'onViewClicked'");
    selectRoleView = view;
    // Butter Knife's debouncing listener drops repeat clicks that come in quick succession.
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
    // target is nulled at the end of unbind, so this check stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusView = null;
    target.titlebar = null;
    target.viewPagerBanner = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvType = null;
    target.magicIndicator = null;
    target.viewPagerContent = null;
    target.pageControl = null;
    target.ivShijin = null;

    // Clearing the listener drops the anonymous class, which holds the activity through target.
    selectRoleView.setOnClickListener(null);
    selectRoleView = null;

    this.target = null;
  }
}
