/*
 * Binds MeActivity's nine view fields and attaches fourteen debounced click listeners that forward
 * to its handler methods. inject first stores the field views, then looks up thirteen more views
 * only to attach listeners, keeping no reference to them. iv_me_head is the one view that is both
 * stored and clickable. reset nulls the nine stored fields.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.CircleImageView;

public class MeActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids stops binding at that id;
   * fields assigned earlier remain set and later ones stay null.
   */
  public static void inject(ButterKnife.Finder finder, final MeActivity target, Object source) {
    View view;
    // The avatar is stored for the activity's header updates and is also clickable; headClick in
    // MeActivity forwards to homeClick.
    view = finder.findRequiredView(source, R.id.iv_me_head, "field 'iv_me_head' and method 'headClick'");
    target.iv_me_head = (CircleImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.headClick();
        }
      });
    // Stored as a plain View with no cast, so the layout may use any view type for this id; the
    // activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
    target.iv_vip_mark = view;
    view = finder.findRequiredView(source, R.id.tv_me_name, "field 'tv_me_name'");
    target.tv_me_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_me_works, "field 'tv_me_works'");
    target.tv_me_works = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_me_zhuanfa, "field 'tv_me_zhuanfa'");
    target.tv_me_zhuanfa = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_me_attention, "field 'tv_me_attention'");
    target.tv_me_attention = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_me_fans, "field 'tv_me_fans'");
    target.tv_me_fans = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.titlebar_common, "field 'titlebar_common'");
    target.titlebar_common = (android.widget.LinearLayout) view;
    // The field name hotDotImg differs from the id set_hot_dot_img; the description string names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.set_hot_dot_img, "field 'hotDotImg'");
    target.hotDotImg = (android.widget.ImageView) view;
    // From here on, the local view is reused only to attach a listener, so these views stay
    // reachable just through the view hierarchy.
    view = finder.findRequiredView(source, R.id.tv_me_home, "method 'homeClick'");
    // Each anonymous listener captures the final target, so it keeps a reference to the activity
    // for as long as the view holds the listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.homeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_edit, "method 'editClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.editClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_works, "method 'worksClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.worksClick();
        }
      });
    // The listener is wired like the others; what it does depends entirely on
    // MeActivity.zhuanfaClick.
    view = finder.findRequiredView(source, R.id.ll_me_zhuanfa, "method 'zhuanfaClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.zhuanfaClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_attention, "method 'attentionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.attentionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_fans, "method 'fansClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.fansClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_draft, "method 'draftClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.draftClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_materialBox, "method 'materialBoxClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.materialBoxClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_zan, "method 'zanClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.zanClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_message, "method 'messageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.messageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_level, "method 'levelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.levelClick();
        }
      });
    // The tips and settings rows are bound the same way, but the activity opens their screens
    // without the connection check the other rows use.
    view = finder.findRequiredView(source, R.id.ll_me_jiqiao, "method 'jiqiaoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.jiqiaoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_me_setting, "method 'settingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.settingClick();
        }
      });
  }

  /**
   * Only the nine stored fields are cleared; the thirteen listener-only views were never stored,
   * and every listener stays attached.
   */
  public static void reset(MeActivity target) {
    target.iv_me_head = null;
    target.iv_vip_mark = null;
    target.tv_me_name = null;
    target.tv_me_works = null;
    target.tv_me_zhuanfa = null;
    target.tv_me_attention = null;
    target.tv_me_fans = null;
    target.titlebar_common = null;
    target.hotDotImg = null;
  }
}
