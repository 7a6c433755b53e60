/*
 * Binds MyDraftActivity's draft list and empty-prompt fields to views that the ButterKnife finder
 * looks up by id, and reset nulls both fields again.
 */
package com.wellabex.android.ui;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyDraftActivity$$ViewInjector
{
  /**
   * findRequiredView fails with the quoted field name if source has no view with that id.
   */
  public static void inject(ButterKnife.Finder finder, MyDraftActivity activity, Object source)
  {
    activity.lv_draft = ((ListView)finder.findRequiredView(source, R.id.lv_draft, "field 'lv_draft'"));
    activity.empty_tv_prompt = ((TextView)finder.findRequiredView(source, R.id.empty_tv_prompt, "field 'empty_tv_prompt'"));
  }

  public static void reset(MyDraftActivity activity)
  {
    activity.lv_draft = null;
    activity.empty_tv_prompt = null;
  }
}
