/*
 * Connects a JingLiAddActivity to its views. The constructor looks up each required view in source
 * by id, casts it to the field's type and stores it on the target. It also gives the three setting
 * rows and the cover a debouncing click listener that forwards taps to onViewClicked. Those four
 * views are also kept in their own fields so that unbind can detach their listeners. unbind then
 * nulls every target field and the target reference, and a second call throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

public class JingLiAddActivity_ViewBinding<T extends JingLiAddActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and unbind uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View setting3View;

  private View setting4View;

  private View setting5View;

  private View coverView;

  @UiThread
  public JingLiAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type. The
    // quoted text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.etNameMovie = Utils.findRequiredViewAsType(source, R.id.et_name_movie, "field 'etNameMovie'", EditText.class);
    target.llSetting1 = Utils.findRequiredViewAsType(source, R.id.ll_setting_1, "field 'llSetting1'", LinearLayout.class);
    target.etNameRole = Utils.findRequiredViewAsType(source, R.id.et_name_role, "field 'etNameRole'", EditText.class);
    target.llSetting2 = Utils.findRequiredViewAsType(source, R.id.ll_setting_2, "field 'llSetting2'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    // Rows with a click handler are first found as a plain View and then cast, so one object both
    // fills the field and receives the listener. The description also names the method for the
    // error text.
    view = Utils.findRequiredView(source, R.id.ll_setting_3, "field 'llSetting3' and method 'onViewClicked'");
    target.llSetting3 = Utils.castView(view, R.id.ll_setting_3, "field 'llSetting3'", LinearLayout.class);
    setting3View = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_4, "field 'llSetting4' and method 'onViewClicked'");
    target.llSetting4 = Utils.castView(view, R.id.ll_setting_4, "field 'llSetting4'", LinearLayout.class);
    setting4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_5, "field 'llSetting5' and method 'onViewClicked'");
    target.llSetting5 = Utils.castView(view, R.id.ll_setting_5, "field 'llSetting5'", LinearLayout.class);
    setting5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text fields and rows have no handler and are only stored.
    target.etHzdy = Utils.findRequiredViewAsType(source, R.id.et_hzdy, "field 'etHzdy'", EditText.class);
    target.llSetting6 = Utils.findRequiredViewAsType(source, R.id.ll_setting_6, "field 'llSetting6'", LinearLayout.class);
    target.etHzyy = Utils.findRequiredViewAsType(source, R.id.et_hzyy, "field 'etHzyy'", EditText.class);
    target.llSetting7 = Utils.findRequiredViewAsType(source, R.id.ll_setting_7, "field 'llSetting7'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The listeners are removed through the saved views rather than the target fields, because those
   * fields are already null by that point.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebar = null;
    target.etNameMovie = null;
    target.llSetting1 = null;
    target.etNameRole = null;
    target.llSetting2 = null;
    target.tvLine = null;
    target.llSetting3 = null;
    target.tvYear = null;
    target.llSetting4 = null;
    target.tvType = null;
    target.llSetting5 = null;
    target.etHzdy = null;
    target.llSetting6 = null;
    target.etHzyy = null;
    target.llSetting7 = null;
    target.ivCover = null;

    // Removing each listener means the view no longer references an anonymous listener that holds
    // target.
    setting3View.setOnClickListener(null);
    setting3View = null;
    setting4View.setOnClickListener(null);
    setting4View = null;
    setting5View.setOnClickListener(null);
    setting5View = null;
    coverView.setOnClickListener(null);
    coverView = null;

    this.target = null;
  }
}
