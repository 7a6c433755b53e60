/*
 * Binds the profile screen's header and menu rows to fields of a MeActivity and sends clicks on
 * the avatar and seven rows to its single onViewClicked handler. The constructor resolves each id
 * against the given root and casts to the declared widget class. For clickable views it also keeps
 * the view in a private field and attaches a debouncing listener. Display-only views get fields
 * but no listener. unbind clears the fourteen activity fields, detaches the eight listeners
 * through the private copies and then drops the activity, so a repeat call throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.CircleImageView;

public class MeActivity_ViewBinding<T extends MeActivity> implements Unbinder {
  protected T activity;

  /**
   * Holds the avatar for listener removal; unbind nulls activity.ivHead first, so this copy is
   * what still reaches the view.
   */
  private View ivHeadView;

  private View meAuditionView;

  private View meMsgView;

  private View meHomeView;

  private View meRenzhengView;

  private View meGonglueView;

  private View meCallView;

  private View meSettingView;

  @UiThread
  public MeActivity_ViewBinding(final T activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    // The avatar is cast to CircleImageView, so the view at iv_head must be of that class or the
    // cast throws.
    activity.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores a click arriving before the previous one's reset has been
    // posted to the main thread, and that flag is shared across these listeners, so
    // near-simultaneous taps on two rows produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // These six views are found and cast in one call because nothing listens to them and no
    // private copy is needed.
    activity.meName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'meName'", TextView.class);
    activity.ivVipMark = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark, "field 'ivVipMark'", ImageView.class);
    activity.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    activity.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    activity.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    activity.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    // Each menu row repeats the avatar's pattern of untyped lookup, cast into the activity field,
    // private copy and listener; onViewClicked must branch on the view id to know which row was
    // tapped.
    view = Utils.findRequiredView(source, R.id.me_audition, "field 'meAudition' and method 'onViewClicked'");
    activity.meAudition = Utils.castView(view, R.id.me_audition, "field 'meAudition'", LinearLayout.class);
    meAuditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_msg, "field 'meMsg' and method 'onViewClicked'");
    activity.meMsg = Utils.castView(view, R.id.me_msg, "field 'meMsg'", LinearLayout.class);
    meMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_home, "field 'meHome' and method 'onViewClicked'");
    activity.meHome = Utils.castView(view, R.id.me_home, "field 'meHome'", LinearLayout.class);
    meHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_renzheng, "field 'meRenzheng' and method 'onViewClicked'");
    activity.meRenzheng = Utils.castView(view, R.id.me_renzheng, "field 'meRenzheng'", LinearLayout.class);
    meRenzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_gonglue, "field 'meGonglue' and method 'onViewClicked'");
    activity.meGonglue = Utils.castView(view, R.id.me_gonglue, "field 'meGonglue'", LinearLayout.class);
    meGonglueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_call, "field 'meCall' and method 'onViewClicked'");
    activity.meCall = Utils.castView(view, R.id.me_call, "field 'meCall'", LinearLayout.class);
    meCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting, "field 'meSetting' and method 'onViewClicked'");
    activity.meSetting = Utils.castView(view, R.id.me_setting, "field 'meSetting'", LinearLayout.class);
    meSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call because activity is nulled as the last step; an
   * overriding subclass must call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields makes any later access from the activity fail with NullPointerException
    // rather than act on a detached layout.
    target.ivHead = null;
    target.meName = null;
    target.ivVipMark = null;
    target.tvYear = null;
    target.llSex = null;
    target.ivUserType = null;
    target.rlTopbar = null;
    target.meAudition = null;
    target.meMsg = null;
    target.meHome = null;
    target.meRenzheng = null;
    target.meGonglue = null;
    target.meCall = null;
    target.meSetting = null;

    // Detaching removes each anonymous listener, which captured the activity, so the views no
    // longer reference it.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    meAuditionView.setOnClickListener(null);
    meAuditionView = null;
    meMsgView.setOnClickListener(null);
    meMsgView = null;
    meHomeView.setOnClickListener(null);
    meHomeView = null;
    meRenzhengView.setOnClickListener(null);
    meRenzhengView = null;
    meGonglueView.setOnClickListener(null);
    meGonglueView = null;
    meCallView.setOnClickListener(null);
    meCallView = null;
    meSettingView.setOnClickListener(null);
    meSettingView = null;

    // Set last so the guard at the top rejects any further call.
    this.activity = null;
  }
}
