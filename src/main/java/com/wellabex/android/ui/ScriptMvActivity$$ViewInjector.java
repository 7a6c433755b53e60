/*
 * Binds the views of a ScriptMvActivity layout to the activity's fields and routes four clicks to
 * its handler methods. inject looks up each view in the source through the finder, casts it to the
 * field's type and assigns it; four of those views also get click listeners. reset clears the same
 * fields later, so inject must run before any field is read, and reset undoes only the field
 * assignments.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

// Generated code from Butter Knife. Do not modify!
public class ScriptMvActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so a missing id fails here. The quoted text names
   * the field or method that needed the view, and Butter Knife puts it in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ScriptMvActivity target, Object source) {
    View view;
    // Each cast must match the view's class in the layout, or this line throws ClassCastException.
    target.videoviewScript = (android.widget.VideoView) finder.findRequiredView(source, R.id.videoview_script, "field 'videoviewScript'");
    target.scriptImg = (android.widget.ImageView) finder.findRequiredView(source, R.id.script_img, "field 'scriptImg'");
    target.tvSceneTextContent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_scene_text_content, "field 'tvSceneTextContent'");
    target.tvVvStarttimeScript = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_vv_starttime_script, "field 'tvVvStarttimeScript'");
    target.tvVvTotaltimeScript = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_vv_totaltime_script, "field 'tvVvTotaltimeScript'");
    target.vvPrbarScript = (android.widget.SeekBar) finder.findRequiredView(source, R.id.vv_prbar_script, "field 'vvPrbarScript'");
    target.vvRlControlbarScript = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.vv_Rl_controlbar_script, "field 'vvRlControlbarScript'");
    target.scriptShowCon = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.script_show_con, "field 'scriptShowCon'");
    target.scriptSceneList = (com.wellabex.android.views.HorizontalListView) finder.findRequiredView(source, R.id.script_scene_list, "field 'scriptSceneList'");
    // The local view is reused so one lookup serves both the field and its click listener.
    view = finder.findRequiredView(source, R.id.script_more, "field 'scriptMore' and method 'toScriptLibrary'");
    target.scriptMore = (android.widget.RelativeLayout) view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one is handled,
    // so a double tap runs toScriptLibrary once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toScriptLibrary();
        }
      });
    target.scriptList = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.script_list, "field 'scriptList'");
    view = finder.findRequiredView(source, R.id.btn_replace, "field 'btnReplace' and method 'replaceTheCheckLen'");
    target.btnReplace = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.replaceTheCheckLen();
        }
      });
    target.ivGuide = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide'");
    // The back and next buttons have no fields, so only their listeners are set and reset never
    // touches them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickNext();
        }
      });
  }

  /**
   * Nulls the thirteen fields that inject assigned. Listeners stay attached to their views.
   */
  public static void reset(com.wellabex.android.ui.ScriptMvActivity target) {
    target.videoviewScript = null;
    target.scriptImg = null;
    target.tvSceneTextContent = null;
    target.tvVvStarttimeScript = null;
    target.tvVvTotaltimeScript = null;
    target.vvPrbarScript = null;
    target.vvRlControlbarScript = null;
    target.scriptShowCon = null;
    target.scriptSceneList = null;
    target.scriptMore = null;
    target.scriptList = null;
    target.btnReplace = null;
    target.ivGuide = null;
  }
}
