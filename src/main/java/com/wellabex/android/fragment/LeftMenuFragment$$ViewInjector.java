/*
 * Binds LeftMenuFragment's view fields to views found in its layout, and clears them again. inject
 * looks up each id through the finder, casts the view to the field's type and stores it. Ten of
 * the views also get a listener object that calls the matching fragment method, numbered 1 to 10
 * in the order they are attached here. The header avatar, nickname and red dot get no listener.
 * reset only nulls the fields and leaves the listeners on the views.
 */
package com.wellabex.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.RippleView;

public class LeftMenuFragment$$ViewInjector
{
  /**
   * source is the object the finder searches for each id. findRequiredView fails when an id is
   * absent from it, and the description string names the field and method in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final LeftMenuFragment fragment, Object source)
  {
    // Each id must resolve to a view of the declared field type, or the cast throws
    // ClassCastException. login must be a LinearLayout, the two header views and the dot must be
    // ImageView or TextView, and the nine rows must be RippleView.
    View loginView = finder.findRequiredView(source, R.id.login, "field 'login' and method 'toMyHomePage'");
    fragment.login = ((LinearLayout)loginView);
    // The listener keeps a reference to the fragment, so a click on this view reaches the fragment
    // for as long as the view lives.
    loginView.setOnClickListener(new LeftMenuFragment$$ViewInjector$1(fragment));
    fragment.iv_headicon = ((ImageView)finder.findRequiredView(source, R.id.iv_headicon, "field 'iv_headicon'"));
    fragment.fg_nickname = ((TextView)finder.findRequiredView(source, R.id.fg_nickname, "field 'fg_nickname'"));
    fragment.hotDotImg = ((ImageView)finder.findRequiredView(source, R.id.set_hot_dot_img, "field 'hotDotImg'"));
    View productionView = finder.findRequiredView(source, R.id.rl_shiping, "field 'rl_shiping' and method 'toMyProduction'");
    fragment.rl_shiping = ((RippleView)productionView);
    productionView.setOnClickListener(new LeftMenuFragment$$ViewInjector$2(fragment));
    View draftView = finder.findRequiredView(source, R.id.rl_draft, "field 'rl_draft' and method 'toMyDraft'");
    fragment.rl_draft = ((RippleView)draftView);
    draftView.setOnClickListener(new LeftMenuFragment$$ViewInjector$3(fragment));
    View materialBoxView = finder.findRequiredView(source, R.id.rl_materialBox, "field 'rl_materialBox' and method 'toMyLibrary'");
    fragment.rl_materialBox = ((RippleView)materialBoxView);
    materialBoxView.setOnClickListener(new LeftMenuFragment$$ViewInjector$4(fragment));
    View messagesView = finder.findRequiredView(source, R.id.me_massage, "field 'me_massage' and method 'toMyMessages'");
    fragment.me_massage = ((RippleView)messagesView);
    messagesView.setOnClickListener(new LeftMenuFragment$$ViewInjector$5(fragment));
    View focusView = finder.findRequiredView(source, R.id.my_friends, "field 'my_friends' and method 'toMyFocus'");
    fragment.my_friends = ((RippleView)focusView);
    focusView.setOnClickListener(new LeftMenuFragment$$ViewInjector$6(fragment));
    View likesView = finder.findRequiredView(source, R.id.add_my_fv, "field 'add_my_fv' and method 'toMyLikes'");
    fragment.add_my_fv = ((RippleView)likesView);
    likesView.setOnClickListener(new LeftMenuFragment$$ViewInjector$7(fragment));
    View levelView = finder.findRequiredView(source, R.id.rl_level, "field 'rl_level' and method 'toMyLevelUp'");
    fragment.rl_level = ((RippleView)levelView);
    levelView.setOnClickListener(new LeftMenuFragment$$ViewInjector$8(fragment));
    View technologyView = finder.findRequiredView(source, R.id.rl_jiqiao, "field 'rl_jiqiao' and method 'toTechnology'");
    fragment.rl_jiqiao = ((RippleView)technologyView);
    technologyView.setOnClickListener(new LeftMenuFragment$$ViewInjector$9(fragment));
    View settingView = finder.findRequiredView(source, R.id.rl_shezhi, "field 'rl_shezhi' and method 'toSetting'");
    fragment.rl_shezhi = ((RippleView)settingView);
    settingView.setOnClickListener(new LeftMenuFragment$$ViewInjector$10(fragment));
  }

  /**
   * Sets all thirteen fields that inject filled back to null. The click listeners attached in
   * inject are not removed and still point at the fragment.
   */
  public static void reset(LeftMenuFragment fragment)
  {
    fragment.login = null;
    fragment.iv_headicon = null;
    fragment.fg_nickname = null;
    fragment.hotDotImg = null;
    fragment.rl_shiping = null;
    fragment.rl_draft = null;
    fragment.rl_materialBox = null;
    fragment.me_massage = null;
    fragment.my_friends = null;
    fragment.add_my_fv = null;
    fragment.rl_level = null;
    fragment.rl_jiqiao = null;
    fragment.rl_shezhi = null;
  }
}
