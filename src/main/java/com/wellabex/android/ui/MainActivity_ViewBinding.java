/*
 * Binds the main screen's tab host, four tab buttons and add controls to fields of a MainActivity
 * and forwards their clicks. Tab clicks go to onViewClicked with the tapped view, the main_add
 * button calls main_add with no argument, and both rl_ rows call override_main_add with the tapped
 * view. Those two rows are held only in this binding's private fields, never in the activity.
 * unbind clears the activity's fields, detaches all seven listeners and then drops the activity,
 * so a second call throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T activity;

  private View tab0View;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View mainAddView;

  private View rlShootView;

  private View rlDongtaiView;

  @UiThread
  public MainActivity_ViewBinding(final T activity, View source) {
    this.activity = activity;

    // tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent,
    // which TabHost expects of its children, while the host itself uses an app id.
    activity.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    activity.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    activity.tabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabHost'", TabHost.class);
    View view;
    // Each tab is looked up untyped so the listener can be attached to the plain view while the
    // activity field receives the LinearLayout cast.
    view = Utils.findRequiredView(source, R.id.tab0, "field 'tab0' and method 'onViewClicked'");
    activity.tab0 = Utils.castView(view, R.id.tab0, "field 'tab0'", LinearLayout.class);
    tab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onViewClicked'");
    activity.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", LinearLayout.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onViewClicked'");
    activity.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", LinearLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onViewClicked'");
    activity.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", LinearLayout.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // override_main_add names both this ViewGroup field and the click method the two rows call;
    // the field gets no listener.
    activity.override_main_add = Utils.findRequiredViewAsType(source, R.id.override_main_add, "field 'override_main_add'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.main_add, "field 'mainAdd' and method 'main_add'");
    activity.mainAdd = Utils.castView(view, R.id.main_add, "field 'mainAdd'", ImageView.class);
    mainAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.main_add();
      }
    });
    // Only the method is bound here, so there is no activity field for this row and rlShootView is
    // the only reference unbind has to detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_shoot, "method 'override_main_add'");
    rlShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both rows pass the tapped view, so override_main_add has to tell rl_shoot and rl_dongtai
        // apart by its id.
        activity.override_main_add(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dongtai, "method 'override_main_add'");
    rlDongtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.override_main_add(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = activity;
    // A second call fails here because the last step sets activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    // rl_shoot and rl_dongtai have no activity fields to clear, which is why nine fields are
    // nulled while seven listeners are removed.
    target.override_main_add = null;
    target.mainAdd = null;

    // The private copies are used because the activity fields were nulled above; detaching drops
    // each listener that captured the activity.
    tab0View.setOnClickListener(null);
    tab0View = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    mainAddView.setOnClickListener(null);
    mainAddView = null;
    rlShootView.setOnClickListener(null);
    rlShootView = null;
    rlDongtaiView.setOnClickListener(null);
    rlDongtaiView = null;

    this.activity = null;
  }
}
