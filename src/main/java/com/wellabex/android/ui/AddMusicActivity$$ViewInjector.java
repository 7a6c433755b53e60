/*
 * Wires AddMusicActivity's views for ButterKnife: inject looks up six required views by id and
 * casts each one to its field's type, then finds btn_ok only to attach a click listener that calls
 * okClick. reset clears the six fields and leaves the button's listener in place.
 */
package com.wellabex.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class AddMusicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddMusicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_nav_content, "field 'rgNavContent'");
    target.rgNavContent = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.iv_nav_indicator, "field 'ivNavIndicator'");
    target.ivNavIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_nav, "field 'rlNav'");
    target.rlNav = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.rl_tab, "field 'rlTab'");
    target.rlTab = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vp_add_music, "field 'vpAddMusic'");
    target.vpAddMusic = (ViewPager) view;
    // The confirm button is not kept in a field, and its description names the method 'okClick',
    // so a missing id is reported against that method.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'okClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener filters out repeated clicks that come in too quickly, so a
        // fast double tap on OK calls okClick only once.
        @Override public void doClick(View p0) {
          target.okClick();
        }
      });
  }

  public static void reset(AddMusicActivity target) {
    target.rgNavContent = null;
    target.ivNavIndicator = null;
    target.rlNav = null;
    target.llIndicator = null;
    target.rlTab = null;
    target.vpAddMusic = null;
  }
}
