/*
 * Binds UserHomeActivity's annotated fields and click methods. The constructor looks up each
 * required view by id in the source view, casts it, and stores it in the activity's
 * package-visible fields. It also wires four click listeners, for head, add, back and share, that
 * call the matching activity methods. unbind reverses all of this, and it can run only once.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.CircleImageView;
import com.wellabex.android.widget.bar.StatusView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserHomeActivity_ViewBinding<T extends UserHomeActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners. Back and share
   * have no activity field and are held only here.
   */
  private View headView;

  private View addView;

  private View backView;

  private View shareView;

  @UiThread
  public UserHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The description string names the field or
    // method in that error.
    target.topBar = Utils.findRequiredView(source, R.id.fl_topbar, "field 'topBar'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // The head view serves both the ivHead field and headClick, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'headClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    headView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not open the preview
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.ivVipMark = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark, "field 'ivVipMark'", ImageView.class);
    target.meName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'meName'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_add_dongtai, "field 'ivAddDongtai' and method 'addClick'");
    target.ivAddDongtai = Utils.castView(view, R.id.iv_add_dongtai, "field 'ivAddDongtai'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.ivCover = null;
    target.ivHead = null;
    target.ivVipMark = null;
    target.meName = null;
    target.tvYear = null;
    target.llSex = null;
    target.ivUserType = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.ivAddDongtai = null;
    target.statusView = null;

    // Clearing the listeners drops their references to the activity before the views are released.
    headView.setOnClickListener(null);
    headView = null;
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
