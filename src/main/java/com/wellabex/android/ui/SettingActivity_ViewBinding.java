/*
 * Binds a SettingActivity's layout views to its fields and click handlers, and later undoes that
 * binding. The constructor looks up each view id inside source, casts it to the field's type and
 * stores it on the target. Eleven clickable views get a debounced listener: eight forward to
 * onViewClicked and three to debug, and each of these views is also kept here. unbind clears the
 * target's fields, detaches those listeners through the kept references and drops target, so it
 * must follow the constructor and can run only once.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.ToggleButton;
import com.wellabex.android.widget.bar.TitleBar;

/**
 * The type parameter lets a subclass of SettingActivity reuse this binder while target keeps its
 * exact type.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the "already cleared" marker.
   */
  protected T target;

  /**
   * Each view field holds a view that received a click listener, so unbind can remove the listener
   * even after the target's own field has been nulled.
   */
  private View viewLlSetting1;

  private View viewLlSetting2;

  private View viewLlSetting3;

  private View viewLlSetting4;

  private View viewLlSetting5;

  private View viewLlSetting6;

  private View viewLlSetting7;

  private View viewBtnOut;

  private View viewDebugIpList;

  private View viewCommitDebugIp;

  private View viewBtNote;

  /**
   * Every lookup uses the required-view helpers, which throw IllegalStateException naming the
   * field if the id is missing from source, so a layout lacking any of these ids fails here rather
   * than later with a NullPointerException.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // A clickable view is found once as a plain View, then cast separately, because the same
    // reference is reused for the cast, the kept field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_setting_1, "field 'llSetting1' and method 'onViewClicked'");
    target.llSetting1 = Utils.castView(view, R.id.ll_setting_1, "field 'llSetting1'", LinearLayout.class);
    viewLlSetting1 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onViewClicked only once; the handler gets the clicked view and must branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_2, "field 'llSetting2' and method 'onViewClicked'");
    target.llSetting2 = Utils.castView(view, R.id.ll_setting_2, "field 'llSetting2'", LinearLayout.class);
    viewLlSetting2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_3, "field 'llSetting3' and method 'onViewClicked'");
    target.llSetting3 = Utils.castView(view, R.id.ll_setting_3, "field 'llSetting3'", LinearLayout.class);
    viewLlSetting3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are only looked up and cast in one step and are not kept here,
    // since unbind has no listener to detach from them.
    target.tbtnToggle = Utils.findRequiredViewAsType(source, R.id.tbtn_toggle, "field 'tbtnToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_4, "field 'llSetting4' and method 'onViewClicked'");
    target.llSetting4 = Utils.castView(view, R.id.ll_setting_4, "field 'llSetting4'", LinearLayout.class);
    viewLlSetting4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_5, "field 'llSetting5' and method 'onViewClicked'");
    target.llSetting5 = Utils.castView(view, R.id.ll_setting_5, "field 'llSetting5'", LinearLayout.class);
    viewLlSetting5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_6, "field 'llSetting6' and method 'onViewClicked'");
    target.llSetting6 = Utils.castView(view, R.id.ll_setting_6, "field 'llSetting6'", LinearLayout.class);
    viewLlSetting6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_7, "field 'llSetting7' and method 'onViewClicked'");
    target.llSetting7 = Utils.castView(view, R.id.ll_setting_7, "field 'llSetting7'", LinearLayout.class);
    viewLlSetting7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'onViewClicked'");
    // btnOut is cast to TextView, so its layout element only needs to be a TextView or a subclass
    // of it.
    target.btnOut = Utils.castView(view, R.id.btn_out, "field 'btnOut'", TextView.class);
    viewBtnOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputDebugIp = Utils.findRequiredViewAsType(source, R.id.input_debug_ip, "field 'inputDebugIp'", EditText.class);
    // The three debug views share one handler, debug, which must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.debug_ip_list, "field 'debugIpList' and method 'debug'");
    target.debugIpList = Utils.castView(view, R.id.debug_ip_list, "field 'debugIpList'", Button.class);
    viewDebugIpList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.debug(v);
      }
    });
    target.debugIpPort = Utils.findRequiredViewAsType(source, R.id.debug_ip_port, "field 'debugIpPort'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_debug_ip, "field 'commitDebugIp' and method 'debug'");
    target.commitDebugIp = Utils.castView(view, R.id.commit_debug_ip, "field 'commitDebugIp'", Button.class);
    viewCommitDebugIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.debug(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_note, "field 'btNote' and method 'debug'");
    target.btNote = Utils.castView(view, R.id.bt_note, "field 'btNote'", Button.class);
    viewBtNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.debug(v);
      }
    });
    // debugIpGroup is bound last but has no listener; the target can show or hide it as a whole.
    target.debugIpGroup = Utils.findRequiredViewAsType(source, R.id.debug_ip_group, "field 'debugIpGroup'", LinearLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this version so the target's fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of dereferencing the nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding views after the layout is
    // discarded.
    target.titlebar = null;
    target.llSetting1 = null;
    target.llSetting2 = null;
    target.llSetting3 = null;
    target.tbtnToggle = null;
    target.llSetting4 = null;
    target.tvSize = null;
    target.llSetting5 = null;
    target.llSetting6 = null;
    target.llSetting7 = null;
    target.btnOut = null;
    target.inputDebugIp = null;
    target.debugIpList = null;
    target.debugIpPort = null;
    target.commitDebugIp = null;
    target.btNote = null;
    target.debugIpGroup = null;

    // Setting each listener to null breaks the link from the view back to the target held by the
    // anonymous listener.
    viewLlSetting1.setOnClickListener(null);
    viewLlSetting1 = null;
    viewLlSetting2.setOnClickListener(null);
    viewLlSetting2 = null;
    viewLlSetting3.setOnClickListener(null);
    viewLlSetting3 = null;
    viewLlSetting4.setOnClickListener(null);
    viewLlSetting4 = null;
    viewLlSetting5.setOnClickListener(null);
    viewLlSetting5 = null;
    viewLlSetting6.setOnClickListener(null);
    viewLlSetting6 = null;
    viewLlSetting7.setOnClickListener(null);
    viewLlSetting7 = null;
    viewBtnOut.setOnClickListener(null);
    viewBtnOut = null;
    viewDebugIpList.setOnClickListener(null);
    viewDebugIpList = null;
    viewCommitDebugIp.setOnClickListener(null);
    viewCommitDebugIp = null;
    viewBtNote.setOnClickListener(null);
    viewBtNote = null;

    // Cleared last so an exception partway through leaves target set and the state check above
    // still passes on a retry.
    this.target = null;
  }
}
