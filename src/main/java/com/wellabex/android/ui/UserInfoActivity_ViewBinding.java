/*
 * Binds the views of UserInfoActivity's layout into the activity's fields and sends clicks on six
 * of them to one handler. The constructor looks up each view by id under the given root and
 * assigns it into the target; a missing id or a view of the wrong type throws at this point. The
 * head image, settings rows three to six and vFristOk all call target.onViewClicked(View), which
 * tells them apart by the view it receives. Those six views are also kept in private fields so
 * unbind can detach their listeners, and unbind may run only once per binding.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;
import com.wellabex.android.widget.flow.TagFlowLayout;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The activity that receives the bindings; it is set to null at the end of unbind, which is how
   * a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here as well as in the target, because unbind nulls the target's
   * fields first and still needs these views to clear their listeners.
   */
  private View viewIvHead;

  private View viewLlSetting3;

  private View viewLlSetting4;

  private View viewLlSetting5;

  private View viewLlSetting6;

  private View viewVFristOk;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not a TitleBar, so a layout change fails here instead of later as a null field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // For clickable views, lookup and cast are separate steps so the untyped View can also be kept
    // for removing its listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    // The debouncing listener runs the handler once for a rapid double tap instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSetting1 = Utils.findRequiredViewAsType(source, R.id.ll_setting_1, "field 'llSetting1'", LinearLayout.class);
    target.llSetting2 = Utils.findRequiredViewAsType(source, R.id.ll_setting_2, "field 'llSetting2'", LinearLayout.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_3, "field 'llSetting3' and method 'onViewClicked'");
    target.llSetting3 = Utils.castView(view, R.id.ll_setting_3, "field 'llSetting3'", LinearLayout.class);
    viewLlSetting3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_4, "field 'llSetting4' and method 'onViewClicked'");
    target.llSetting4 = Utils.castView(view, R.id.ll_setting_4, "field 'llSetting4'", LinearLayout.class);
    viewLlSetting4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_5, "field 'llSetting5' and method 'onViewClicked'");
    target.llSetting5 = Utils.castView(view, R.id.ll_setting_5, "field 'llSetting5'", LinearLayout.class);
    viewLlSetting5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_6, "field 'llSetting6' and method 'onViewClicked'");
    target.llSetting6 = Utils.castView(view, R.id.ll_setting_6, "field 'llSetting6'", LinearLayout.class);
    viewLlSetting6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.v_frist_ok, "field 'vFristOk' and method 'onViewClicked'");
    // vFristOk is typed as a plain View, so no cast is needed.
    target.vFristOk = view;
    viewVFristOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference means the activity no longer holds the view tree after unbind.
    target.titlebar = null;
    target.ivHead = null;
    target.llSetting1 = null;
    target.llSetting2 = null;
    target.tvPlace = null;
    target.llSetting3 = null;
    target.tvBirthday = null;
    target.llSetting4 = null;
    target.tvHeight = null;
    target.llSetting5 = null;
    target.tvWeight = null;
    target.llSetting6 = null;
    target.flowlayout = null;
    target.rgSex = null;
    target.etName = null;
    target.vFristOk = null;

    // Listeners are removed because each anonymous listener captures target, and a view that kept
    // its listener would keep the activity reachable.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewLlSetting3.setOnClickListener(null);
    viewLlSetting3 = null;
    viewLlSetting4.setOnClickListener(null);
    viewLlSetting4 = null;
    viewLlSetting5.setOnClickListener(null);
    viewLlSetting5 = null;
    viewLlSetting6.setOnClickListener(null);
    viewLlSetting6 = null;
    viewVFristOk.setOnClickListener(null);
    viewVFristOk = null;

    this.target = null;
  }
}
